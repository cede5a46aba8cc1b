package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.user.HorariosEntregaActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Delivery slot grids of the selected address from the account menu, groceries and large items. */
@RunWith(RobolectricTestRunner.class)
public class HorariosEntregaJobTest extends AppTestBase {
    private HorariosEntregaActivity act;

    @Test
    public void diasYBandasConCupos() {
        act = MiCuenta.abrir(MiCuenta.ingresar(), "Horarios de entrega", HorariosEntregaActivity.class);
        // The grids are taken as loaded once the latest dialog is no longer showing.
        TestHost.waitFor("the slot grids", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("d1001", backend.requests("checkoutWs/grillaCupos").get(0).param("idDomicilio"));

        act.findViewById(R.id.almacen_container).performClick();
        assertEquals("Cupos de almacén", texto(R.id.header_title));
        // Groceries skip Sunday, so the first day is tomorrow unless tomorrow is a Sunday; a band
        // with no notice has no "Apurate" line.
        assertEquals(dia(DayOfWeek.SUNDAY) + "\n09:00 a 13:00 hs\nApurate! Solo quedan 4 disponibles\n14:00 a 18:00 hs\n"
                + "18:00 a 21:00 hs\nApurate! Solo quedan 1 disponibles\n", primerDia());

        // Back returns to the category chooser rather than leaving the screen.
        act.onBackPressed();
        assertEquals("Elegí una categoría", texto(R.id.horarios_entrega_title));
        act.findViewById(R.id.grandes_electros_container).performClick();
        assertEquals("Cupos de electro", texto(R.id.header_title));
        // Large items skip Saturday and Sunday; a band with no slots left reads "Sin cupos".
        assertEquals(dia(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY) + "\n08:00 a 14:00 hs\nApurate! Solo quedan 3 disponibles\n"
                + "14:00 a 20:00 hs\nSin cupos\n", primerDia());
    }

    private String texto(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private String primerDia() {
        RecyclerView lista = act.findViewById(R.id.recycler_view);
        // The first row exists only once the list has laid it out.
        TestHost.waitFor("the first day", () -> lista.findViewHolderForAdapterPosition(0) != null);
        View fila = lista.findViewHolderForAdapterPosition(0).itemView;
        return TestHost.text(fila);
    }

    /** The first day from tomorrow the service delivers, as the screen writes it: "05 de Marzo". */
    private static String dia(DayOfWeek... sinEntrega) {
        // Starts from tomorrow and skips the given days; passing all seven days would never end
        // the loop.
        LocalDate d = LocalDate.now().plusDays(1);
        while (java.util.Arrays.asList(sinEntrega).contains(d.getDayOfWeek())) d = d.plusDays(1);
        String mes = d.format(DateTimeFormatter.ofPattern("MMMM", new Locale("es")));
        // Spanish month names come lowercase, so the first letter is raised: 5 March gives "05" +
        // " de " + "Marzo".
        return d.format(DateTimeFormatter.ofPattern("dd")) + " de " + mes.substring(0, 1).toUpperCase() + mes.substring(1);
    }
}
