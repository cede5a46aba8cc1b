package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Adding to the cart from product pages, the badge, and the cart screen (lines, total, remove, save, empty). */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest extends AppTestBase {

    @Test
    public void agregarVerGuardarYVaciarElCarro() {
        // Without a session, adding opens the login screen instead, as the second test checks.
        login();
        View aceite = producto("prod00001001", "Aceite de girasol 900 ml");
        aceite.findViewById(R.id.product_detail_button_add).performClick();
        TestHost.waitFor("one unit in the cart", () -> cantidad(aceite).equals("1"));
        assertEquals("1", ((TextView) aceite.findViewById(R.id.cart_count)).getText().toString());

        View banana = producto("prod00001009", "Banana");
        banana.findViewById(R.id.product_detail_button_add).performClick();
        // Weighed products start at their minimum weight, here 0.5, on the first add.
        TestHost.waitFor("the minimum weight in the cart", () -> cantidad(banana).equals("0.5"));
        banana.findViewById(R.id.product_current_quantity).performClick();
        // Idling lets the quantity dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.modificar_cantidad_producto_cantidad)).setText("1.5");
        dialogo.findViewById(R.id.modificar_cantidad_producto_button_agregar).performClick();
        TestHost.waitFor("1.5 kg in the cart", () -> cantidad(banana).equals("1.5"));
        // The oil's 1 is sent as 1.0, and the edit sends the new total, 1.5, not a difference of
        // 1.0.
        assertEquals("[1.0, 0.5, 1.5]", cantidades().toString());
        // The badge counts distinct products, 2, not units or kilograms.
        assertEquals("2", ((TextView) banana.findViewById(R.id.cart_count)).getText().toString());

        banana.findViewById(R.id.menu_cart).performClick();
        CartActivity cart = TestHost.follow(CartActivity.class);
        View carro = cart.getWindow().getDecorView();
        TextView total = carro.findViewById(R.id.cart_total_cart_price);
        TestHost.waitFor("the cart lines", () -> ((RecyclerView) carro.findViewById(R.id.cart_recycle_view_envios)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        String text = TestHost.text(carro);
        assertTrue(text, text.contains("Aceite de girasol 900 ml") && text.contains("Banana") && text.contains("2 productos"));
        assertEquals("$3.91200", total.getText().toString()); // 1512.00 + 1.5 × 1600.00, cents raised
        assertEquals("no bottom bar for a cart with products", View.GONE, carro.findViewById(R.id.container_menu).getVisibility());

        carro.findViewById(R.id.header_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fila(carro, "Aceite de girasol 900 ml").findViewById(R.id.cart_button_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_confirmar).performClick();
        // After removing the oil the total is 1.5 × 1600.00 = 2400.00, shown as "$2.40000".
        TestHost.waitFor("the new total", () -> total.getVisibility() == View.VISIBLE && total.getText().toString().equals("$2.40000"));
        // Removing a line sends that item with quantity "0".
        assertEquals("[1.0, 0.5, 1.5, 0]", cantidades().toString());

        menu(carro, R.id.option_save_cart);
        DialogFragment guardar = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("AddCart");
        ((EditText) guardar.getDialog().findViewById(R.id.fragment_guardar_carro_edittext_nombre_carro)).setText("Semana%");
        guardar.getDialog().findViewById(R.id.fragment_guardar_carro_button_save).performClick();
        TestHost.waitFor("the saved notice", () -> TestHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Tu carro se ha agregado con exito."));
        // The name is typed as "Semana%" but sent as "Semana"; the '%' is dropped.
        assertEquals("Semana", backend.requests("carritoWs/guardarCarro").get(0).param("nombreCarro"));

        menu(carro, R.id.option_clear_cart);
        // An empty cart brings the bottom bar back.
        TestHost.waitFor("the empty cart", () -> carro.findViewById(R.id.container_menu).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, carro.findViewById(R.id.cart_no_products_container).getVisibility());
        assertEquals("no total box for an empty cart", View.GONE, carro.findViewById(R.id.cart_total_price_container).getVisibility());
        assertEquals(1, backend.requests("carritoWs/vaciarCarrito").size());
        // Emptying clears both the stored cart and the session's count.
        assertEquals(0, backend.store.usuario("jperez").getAsJsonObject("carro").size());
        assertEquals(0, SessionHelper.getProductQuantityInCart(cart));
    }

    @Test
    public void agregarSinSesionAbreElIngreso() {
        View page = producto("prod00001001", "Aceite de girasol 900 ml");
        page.findViewById(R.id.product_detail_button_add).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login is opened as a popup, with the extra being the string "true", and no cart
        // request is sent.
        assertEquals("true", next.getStringExtra("isPopUp"));
        assertTrue(cantidades().isEmpty());
    }

    /** The quantities sent to carritoWs/agregarQuitarItemCarrito, oldest first. */
    private List<String> cantidades() {
        return backend.requests("carritoWs/agregarQuitarItemCarrito").stream()
                .map(r -> r.json().get("quantity").getAsString()).collect(Collectors.toList());
    }

    /** A product page opened with the extra the home and list rows put in. */
    private static View producto(String id, String nombre) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, id);
        View page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // The page shows the PLU as the id without its first 6 characters, so "prod00001001" shows
        // "PLU: 001001".
        TestHost.waitFor("the page of " + nombre, () -> TestHost.text(page).contains("PLU: " + id.substring(6)));
        return page;
    }

    private static String cantidad(View page) {
        return ((TextView) page.findViewById(R.id.product_current_quantity)).getText().toString();
    }

    /** Logs jperez in through the login screen and waits for the first address to be chosen. */
    private static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText("jperez");
        ((EditText) login.findViewById(R.id.login_password)).setText("Clave123");
        login.findViewById(R.id.go_login_button).performClick();
        // The session's branch moves off "200" once the first address is chosen, which is the sign
        // login has finished.
        TestHost.waitFor("the session and its branch", () -> SessionHelper.isLogged(login) && !SessionHelper.getSucursal(login).equals("200"));
    }

    /** Opens the cart's options menu and picks an item. */
    private static void menu(View carro, int item) {
        carro.findViewById(R.id.header_options_dots).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item listener is called through the shadow instead of tapping the shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // Idling lets the chosen action run before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View fila(View carro, String nombre) {
        RecyclerView lista = carro.findViewById(R.id.cart_recycle_view_envios);
        // Only laid-out rows are searched, and a missing name fails at once rather than returning
        // null.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (TestHost.text(lista.getChildAt(i)).contains(nombre)) return lista.getChildAt(i);
        }
        throw new AssertionError(nombre + " not in the cart");
    }
}
