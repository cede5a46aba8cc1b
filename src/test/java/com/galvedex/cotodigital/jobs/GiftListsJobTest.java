package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.GiftListActivity;
import com.galvedex.cotodigital.ui.GiftListProductsActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Create a gift list, add a product from its page, see it in the list, remove it, delete the list. */
@RunWith(RobolectricTestRunner.class)
public class GiftListsJobTest extends AppTestBase {

    @Test
    public void createFillEmptyAndDeleteAList() {
        HomeActivity home = MiCuenta.ingresar();
        GiftListActivity listas = MiCuenta.abrir(home, "Mis listas de productos", GiftListActivity.class);
        // The existing "Cumpleaños" list has to show before a new list is created.
        TestHost.waitFor("the lists", () -> TestHost.text(decor(listas)).contains("Cumpleaños"));

        listas.findViewById(R.id.button_add_gift_list).performClick();
        DialogFragment alta = dialogo(listas, "AddGiftList");
        // With the name left empty, tapping add shows a field error and sends no create request.
        alta.getView().findViewById(R.id.gift_list_add).performClick();
        assertEquals("Campo obligatorio", ((TextInputLayout) alta.getView().findViewById(R.id.editText_gift_list_nameTIL)).getError().toString());
        assertTrue(backend.requests("giftListWs/createGiftlist").isEmpty());
        ((EditText) alta.getView().findViewById(R.id.editText_gift_list_name)).setText("Navidad");
        alta.getView().findViewById(R.id.gift_list_add).performClick();
        TestHost.waitFor("the new list", () -> TestHost.text(decor(listas)).contains("Navidad"));

        // The product page is opened directly by product id.
        ProductDetailActivity detalle = Robolectric.buildActivity(ProductDetailActivity.class, new Intent(home, ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, "prod00001002")).setup().get();
        TestHost.waitFor("the product page", () -> TestHost.text(decor(detalle)).contains("Aceite de oliva extra virgen 500 ml"));
        detalle.findViewById(R.id.product_detail_listas_container).performClick();
        DialogFragment agregar = dialogo(detalle, "AddGiftListProduct");
        ListView elegir = agregar.getView().findViewById(R.id.lv_gift_list);
        // Two lists can be chosen. Position 1 is the one the product must end up in, later found
        // under "Navidad".
        TestHost.waitFor("the lists to choose from", () -> elegir.getAdapter() != null && elegir.getAdapter().getCount() == 2);
        elegir.performItemClick(elegir, 1, elegir.getItemIdAtPosition(1));
        agregar.getView().findViewById(R.id.button_add_gift_list_product).performClick();
        // The add dialog closes when the request finishes. A dialog that is already gone also
        // counts as closed.
        TestHost.waitFor("the product added", () -> agregar.getDialog() == null || !agregar.getDialog().isShowing());

        // A new lists screen is opened from the product page so it loads the lists afresh.
        GiftListActivity otra = MiCuenta.abrir(detalle, "Mis listas de productos", GiftListActivity.class);
        TestHost.waitFor("the lists", () -> TestHost.text(decor(otra)).contains("Navidad"));
        fila(otra, "Navidad").findViewById(R.id.list_user_cardview).performClick();
        GiftListProductsActivity productos = TestHost.follow(GiftListProductsActivity.class);
        TestHost.waitFor("the list's products", () -> TestHost.text(decor(productos)).contains("Aceite de oliva extra virgen 500 ml"));

        productos.findViewById(R.id.header_delete).performClick();
        // Delete buttons appear only after the header's delete toggle is pressed.
        TestHost.waitFor("delete mode", () -> fila(productos, "Aceite de oliva").findViewById(R.id.cart_button_delete).getVisibility() == View.VISIBLE);
        fila(productos, "Aceite de oliva").findViewById(R.id.cart_button_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_confirmar).performClick();
        TestHost.waitFor("the empty list", () -> productos.findViewById(R.id.empty_products_view).getVisibility() == View.VISIBLE);
        // Removing the product sends exactly one request.
        assertEquals(1, backend.requests("giftListWs/removeItemFromGiftlist").size());

        productos.findViewById(R.id.header_back).performClick();
        // Header back starts a new lists screen, so that new screen is followed.
        GiftListActivity ultima = TestHost.follow(GiftListActivity.class);
        TestHost.waitFor("the lists", () -> TestHost.text(decor(ultima)).contains("Navidad"));
        ultima.findViewById(R.id.header_delete).performClick();
        TestHost.waitFor("delete mode", () -> fila(ultima, "Navidad").findViewById(R.id.giftlist_delete_container).getVisibility() == View.VISIBLE);
        fila(ultima, "Navidad").findViewById(R.id.giftlist_delete_container).performClick();
        Dialog confirmar = ShadowDialog.getLatestDialog();
        confirmar.findViewById(R.id.custom_dialog_button_confirmar).performClick();
        TestHost.waitFor("the list gone", () -> !TestHost.text(decor(ultima)).contains("Navidad"));
        assertTrue(TestHost.text(decor(ultima)).contains("Cumpleaños"));
        // The confirmation dialog closes once the list is deleted.
        assertFalse(confirmar.isShowing());
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Waits until a fragment with the given tag is attached, then returns it. The cast fails if
     * that fragment is not a DialogFragment.
     */
    private static DialogFragment dialogo(FragmentActivity a, String tag) {
        TestHost.waitFor(tag, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns the first attached row whose text contains the given text. Rows not attached to the
     * RecyclerView are not searched. With no match, it fails naming the text.
     */
    private static View fila(Activity a, String texto) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestHost.text(rv.getChildAt(i)).contains(texto)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + texto);
    }
}
