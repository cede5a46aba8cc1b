package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.ProductDeliveryActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.galvedex.cotodigital.ui.home.BannerProductoView;
import com.galvedex.cotodigital.ui.user.LoginActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A product's page (name, prices, discount), its quantity steps, its installment table and pickup at a branch with stock. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest extends AppTestBase {

    @Test
    public void productoDesdeLaPortadaConSuTablaDeCuotas() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = TestHost.follow(HomeActivity.class);
        View decor = home.getWindow().getDecorView();
        TestHost.waitFor("the offers slider", () -> find(decor, BannerProductoView.class, "OFF") != null);
        ((ViewPager) decor.findViewById(R.id.slider_productos_viewPager)).setCurrentItem(2);
        TestHost.waitFor("the third offer", () -> find(decor, BannerProductoView.class, "Aceite de girasol 900 ml") != null);
        BannerProductoView tile = find(decor, BannerProductoView.class, "Aceite de girasol 900 ml");
        tile.findViewById(R.id.slider_producto_image).performClick();

        ProductDetailActivity detail = TestHost.follow(ProductDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        TestHost.waitFor("the product page", () -> TestHost.text(page).contains("PLU: 001001"));
        String text = TestHost.text(page);
        assertTrue(text, text.contains("Aceite de girasol 900 ml"));
        assertTrue(text, text.contains("20% OFF"));
        assertTrue(text, text.contains("$1.51200")); // $1.512 with the cents raised
        assertTrue(text, text.contains("Precio regular: $1890.00"));
        assertTrue(text, text.contains("Peso neto\n900 ml\nOrigen"));

        page.findViewById(R.id.product_detail_financiacion).performClick();
        TestHost.waitFor("the banks", () -> list(page, R.id.fragment_finance_listview_bancos).getCount() > 0);
        page.findViewById(R.id.fragment_finance_banco).performClick();
        pick(list(page, R.id.fragment_finance_listview_bancos), "Banco del Plata");
        TestHost.waitFor("the cards", () -> list(page, R.id.fragment_finance_listview_tarjetas).getCount() > 0);
        page.findViewById(R.id.fragment_finance_tarjeta).performClick();
        pick(list(page, R.id.fragment_finance_listview_tarjetas), "Visa");
        page.findViewById(R.id.fragment_finance_button_calcular).performClick();

        RecyclerView cuotas = page.findViewById(R.id.rv_cuotas);
        TestHost.waitFor("the installment table", () -> cuotas.getAdapter() != null && cuotas.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        String tabla = TestHost.text(cuotas);
        assertTrue(tabla, tabla.contains("3 " + detail.getString(R.string.cuotas_sin_interes_de) + "\n$504\n$1512.00"));
        assertEquals("10-VI", backend.requests("productws/financiacionCuotas").get(0).param("idTarjeta"));
    }

    @Test
    public void pasosDeCantidadSinBajarDelMinimo() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, "prod00001007");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        TextView cantidad = page.findViewById(R.id.product_current_quantity);
        TestHost.waitFor("the product page", () -> TestHost.text(page).contains("Queso cremoso"));

        page.findViewById(R.id.product_detail_button_add).performClick();
        TestHost.waitFor("the minimum in the cart", () -> cantidad.getText().toString().equals("0.5"));
        page.findViewById(R.id.button_add_product).performClick();
        TestHost.waitFor("one step more", () -> cantidad.getText().toString().equals("0.75"));
        page.findViewById(R.id.button_remove_product).performClick();
        TestHost.waitFor("one step less", () -> cantidad.getText().toString().equals("0.5"));

        // At the minimum, "-" asks to remove the product instead of sending 0.25.
        page.findViewById(R.id.button_remove_product).performClick();
        AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Esta seguro que desea eliminar el producto Queso cremoso ?",
                ((TextView) pregunta.findViewById(android.R.id.message)).getText().toString());
        assertEquals("[0.5, 0.75, 0.5]", cantidades().toString());
        pregunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("the product out of the cart", () -> cantidades().size() == 4);
        assertEquals("0.0", cantidades().get(3));
    }

    @Test
    public void retiroEnUnaSucursalConStock() {
        login();
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, "prod00001002")).setup();
        ProductDetailActivity detail = controller.get();
        TestHost.waitFor("the product page", () -> TestHost.text(detail.getWindow().getDecorView()).contains("Aceite de oliva extra virgen 500 ml"));
        detail.findViewById(R.id.product_detail_button_add).performClick();

        ProductDeliveryActivity entrega = TestHost.follow(ProductDeliveryActivity.class);
        View decor = entrega.getWindow().getDecorView();
        decor.findViewById(R.id.cv_forma_entrega_retiro_domicilio).performClick();
        TestHost.waitFor("the branches", () -> list(decor, R.id.pickup_sucursal_listview) != null && list(decor, R.id.pickup_sucursal_listview).getCount() == 2);
        ListView sucursales = list(decor, R.id.pickup_sucursal_listview);
        assertEquals("Av. Córdoba 4500, Palermo\nDisponible\nSUCURSAL Palermo (45)", fila(sucursales, 0));
        assertEquals("Av. Calchaquí 3950, Quilmes\nNo disponible\nSUCURSAL Quilmes (112)", fila(sucursales, 1));

        pick(sucursales, "(45)");
        decor.findViewById(R.id.pickup_sucursal_seleccionar_sucursal).performClick();
        TestHost.waitFor("the delivery screen closed", entrega::isFinishing);
        assertEquals("45", backend.requests("carritoWs/agregarQuitarItemCarrito").get(0).json().get("sucPickup").getAsString());
        assertEquals(1.0, backend.store.usuario("jperez").getAsJsonObject("carro").get("prod00001002").getAsDouble(), 0);

        controller.pause().resume(); // back on the product page
        TextView entregaEnPagina = detail.findViewById(R.id.product_detail_entrega);
        TestHost.waitFor("the pickup on the product page", () -> entregaEnPagina.getText().toString().equals("Retiro en sucursal"));
        assertEquals("SUCURSAL Palermo (45)", ((TextView) detail.findViewById(R.id.product_detail_forma_retiro)).getText().toString());
    }

    /** The quantities sent to carritoWs/agregarQuitarItemCarrito, oldest first. */
    private List<String> cantidades() {
        return backend.requests("carritoWs/agregarQuitarItemCarrito").stream()
                .map(r -> r.json().get("quantity").getAsString()).collect(Collectors.toList());
    }

    /** Logs jperez in through the login screen and waits for the first address to be chosen. */
    private void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText("jperez");
        ((EditText) login.findViewById(R.id.login_password)).setText("Clave123");
        login.findViewById(R.id.go_login_button).performClick();
        TestHost.waitFor("the session and its branch", () -> SessionHelper.isLogged(login) && !SessionHelper.getSucursal(login).equals("200"));
    }

    private static String fila(ListView list, int i) {
        return TestHost.text(list.getAdapter().getView(i, null, list)).trim();
    }

    private static ListView list(View root, int id) {
        return root.findViewById(id);
    }

    private static void pick(ListView list, String texto) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestHost.text(row).contains(texto)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError(texto + " not listed");
    }

    private static <T extends View> T find(View root, Class<T> type, String texto) {
        if (type.isInstance(root) && TestHost.text(root).contains(texto)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, texto);
                if (found != null) return found;
            }
        }
        return null;
    }
}
