package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.MisCarrosActivity;
import com.galvedex.cotodigital.ui.MisCarrosProductosActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Save the cart, see it in "Mis carros", open it, repeat it into the cart, delete it. */
@RunWith(RobolectricTestRunner.class)
public class SavedCartsJobTest extends AppTestBase {

    @Test
    public void saveListOpenRepeatAndDelete() {
        HomeActivity home = MiCuenta.ingresar();
        JsonObject carro = backend.store.usuario("jperez").getAsJsonObject("carro");
        // The cart is filled directly in the server store: 3 of one product and 1 of another.
        carro.addProperty("prod00001004", 3.0);
        carro.addProperty("prod00001008", 1.0);

        home.findViewById(R.id.menu_cart).performClick();
        CartActivity cart = TestHost.follow(CartActivity.class);
        TestHost.waitFor("the cart", () -> texto(cart).contains("Fideos tirabuzón 500 g"));
        cart.findViewById(R.id.header_options_dots).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called through the shadow, as a tap on that item would call it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_save_cart));
        // Lets the save dialog fragment's commit run before it is looked up by tag.
        shadowOf(cart.getMainLooper()).idle();
        DialogFragment guardar = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("AddCart");
        ((EditText) guardar.getView().findViewById(R.id.fragment_guardar_carro_edittext_nombre_carro)).setText("ASADO del domingo");
        guardar.getView().findViewById(R.id.fragment_guardar_carro_button_save).performClick();
        // The save form is itself the latest dialog until the message replaces it.
        TestHost.waitFor("the saved message", () -> ShadowDialog.getLatestDialog() != guardar.getDialog()
                && texto(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Tu carro se ha agregado con exito."));
        assertEquals("ASADO del domingo", backend.requests("carritoWs/guardarCarro").get(0).param("nombreCarro"));
        // The cart is emptied after saving, so the later repeat can be seen refilling it.
        backend.store.usuario("jperez").add("carro", new JsonObject());

        cart.findViewById(R.id.header_back).performClick();
        MisCarrosActivity carros = MiCuenta.abrir(TestHost.follow(HomeActivity.class), "Mis carros", MisCarrosActivity.class);
        // Saved as "ASADO del domingo" but listed as "Asado del domingo".
        TestHost.waitFor("the saved carts", () -> texto(carros).contains("Asado del domingo"));
        assertTrue(texto(carros).contains("Compra semanal"));
        assertTrue(texto(carros).contains("2 artículos"));
        fila(carros, "Asado del domingo").performClick();

        MisCarrosProductosActivity productos = TestHost.follow(MisCarrosProductosActivity.class);
        // Two products, though they add up to four units.
        TestHost.waitFor("the saved cart's products", () -> texto(productos).contains("2 resultados"));
        String filas = MiCuenta.filas(productos.findViewById(R.id.recycler_view));
        assertTrue(filas, filas.contains("Fideos tirabuzón 500 g") && filas.contains("Queso rallado 150 g"));
        productos.findViewById(R.id.fragment_mis_carros_button_repetir_carro).performClick();

        CartActivity repetido = TestHost.follow(CartActivity.class);
        TestHost.waitFor("the repeated cart", () -> texto(repetido).contains("Fideos tirabuzón 500 g"));
        // The repeat puts the saved quantity of 3.0 back into the emptied cart.
        assertEquals(3.0, backend.store.usuario("jperez").getAsJsonObject("carro").get("prod00001004").getAsDouble(), 0);

        MisCarrosActivity lista = Robolectric.buildActivity(MisCarrosActivity.class,
                new Intent(repetido, MisCarrosActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)).setup().get();
        TestHost.waitFor("the saved carts", () -> texto(lista).contains("Asado del domingo"));
        // Delete mode changes the rows; the idle lets them redraw before a row's delete control is
        // clicked.
        lista.findViewById(R.id.header_delete).performClick();
        shadowOf(lista.getMainLooper()).idle();
        fila(lista, "Asado del domingo").findViewById(R.id.mis_carros_delete_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_confirmar).performClick();
        // Deleting starts the list again, so the new instance is followed, not the old one.
        MisCarrosActivity recargada = TestHost.follow(MisCarrosActivity.class);
        TestHost.waitFor("the list reloaded", () -> texto(recargada).contains("Compra semanal"));
        assertFalse(texto(recargada).contains("Asado del domingo"));
        assertEquals(1, backend.requests("carritoWs/borrarCarro").size());
    }

    private static String texto(Activity a) {
        return texto(a.getWindow().getDecorView());
    }

    private static String texto(View v) {
        return TestHost.text(v);
    }

    private static View fila(Activity a, String nombre) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestHost.text(rv.getChildAt(i)).contains(nombre)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + nombre);
    }
}
