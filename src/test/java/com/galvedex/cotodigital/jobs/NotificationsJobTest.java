package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.user.NotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notifications inbox of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest extends AppTestBase {

    @Test
    public void noticesOfEachKind() {
        HomeActivity home = MiCuenta.ingresar();
        // The row title comes from the string resource, so it follows any change to that text.
        NotificationsActivity avisos = MiCuenta.abrir(home, home.getString(R.string.Menu_Notifications), NotificationsActivity.class);
        RecyclerView lista = avisos.findViewById(R.id.rvNotifications);
        TestHost.waitFor("the notices", () -> lista.getAdapter() != null);
        // Two order-status notices from the user's orders, two coupons and a plain notice; the status notice without state is left out.
        assertEquals(5, lista.getAdapter().getItemCount());
        // Binds every position, so notices off screen are checked too.
        String texto = MiCuenta.filas(lista);
        // Only the label is fixed; the delivery code after it is not checked.
        assertTrue(texto, texto.contains("Tu pedido esta en camino!\nCodigo de entrega: "));
        assertTrue(texto, texto.contains("Nro de pedido: 5002") && texto.contains("Nro de pedido: 5001"));
        assertTrue(texto, texto.contains("Tu pedido ha sido entregado!"));
        assertTrue(texto, texto.contains("Tenés un cupón de 15% OFF en Lácteos"));
        assertTrue(texto, texto.contains("Desde el 1/04 las entregas del sábado son de 9 a 13 hs."));
        // The status notice without a state belongs to order 4999; nothing from it may appear.
        assertFalse(texto, texto.contains("4999"));
    }
}
