package com.galvedex.cotodigital.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.CartData;
import com.galvedex.cotodigital.helper.ActivityData.CategoryPerLevelData;
import com.galvedex.cotodigital.helper.ActivityData.CheckoutDeliveryData;
import com.galvedex.cotodigital.helper.ActivityData.CheckoutMainData;
import com.galvedex.cotodigital.helper.ActivityData.GiftListData;
import com.galvedex.cotodigital.helper.ActivityData.GiftListProductData;
import com.galvedex.cotodigital.helper.ActivityData.MisCarrosData;
import com.galvedex.cotodigital.helper.ActivityData.MisCarrosProductosData;
import com.galvedex.cotodigital.helper.ActivityData.MyAccountData;
import com.galvedex.cotodigital.helper.ActivityData.NotificationsData;
import com.galvedex.cotodigital.helper.ActivityData.PedidoHistoryData;
import com.galvedex.cotodigital.helper.ActivityData.PedidoHistoryDetailData;
import com.galvedex.cotodigital.helper.ActivityData.ProductDetailData;
import com.galvedex.cotodigital.helper.ActivityData.SearchData;
import com.galvedex.cotodigital.helper.ActivityData.SearchFilterData;
import com.galvedex.cotodigital.helper.ActivityData.SearchResultData;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.checkout.CheckoutDeliveryActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutMainActivity;
import com.galvedex.cotodigital.ui.user.NotificationsActivity;
import com.galvedex.cotodigital.ui.user.PedidoHistoryDetailActivity;
import com.galvedex.cotodigital.ui.user.PedidosHistoryActivity;

/**
 * Base of the navigation screens: the options menu, the way back through ActivitiesDataQueue and
 * hiding the keyboard on touches outside the text fields. The fragment field is inherited from
 * BaseActivity; back handling stays with each screen, which asks its fragment itself.
 */
public abstract class BaseFlowActivity extends BaseActivity {

    /**
     * Menu inflated by onCreateOptionsMenu; screens with other actions return their own.
     */
    protected int getMenuRes() {
        // Default menu for screens that do not override this.
        return R.menu.home;
    }

    /**
     * The empty-cart action is only offered while the stored cart count is above zero.
     */
    protected void setupCartOptionMenu(Menu menu) {
        MenuItem itemVaciar = menu.findItem(R.id.action_delete_cart);
        // Menus without the empty-cart action skip this.
        if (itemVaciar != null) {
            // The count is read only when this runs, so the item follows a cart change only once
            // this runs again.
            itemVaciar.setVisible(SessionHelper.getProductQuantityInCart(this) > 0);
        }
    }

    /**
     * The search view submits to SearchResultsActivity as an ACTION_SEARCH intent; the search and
     * scan items are styled later by onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuRes(), menu);

        MenuItem itemBusqueda = menu.findItem(R.id.action_search);
        // Only menus that have the search action get the searchable info.
        if (itemBusqueda != null) {
            // getSearchableInfo returns null unless SearchResultsActivity is declared searchable
            // in the manifest.
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            ((SearchView) itemBusqueda.getActionView()).setSearchableInfo(
                    searchManager.getSearchableInfo(new ComponentName(this, SearchResultsActivity.class)));
        }

        setupCartOptionMenu(menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            Intent intentCart = new Intent(this, CartActivity.class);
            // Opens without a transition animation, like the other navigation in this class.
            intentCart.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentCart);
            return true;
        }
        // Any other item goes to BaseActivity's handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The screen to return to is the one whose data is on top of the queue; the entry is left in
     * place, because that screen reads and removes it while it is created. With an empty queue,
     * or data of a screen that cannot be rebuilt, the way back is Home.
     */
    public Intent getBackIntent() {
        ActivityData ultimoActivity = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();

        // instanceof is false for null, so an empty queue keeps this Home default without a
        // separate null check.
        Class<? extends Activity> destino = HomeActivity.class;
        // The first matching check wins. If one data class extends another, the subclass must be
        // tested first.
        if (ultimoActivity instanceof ProductDetailData) {
            destino = ProductDetailActivity.class;
        } else if (ultimoActivity instanceof SearchResultData) {
            destino = SearchResultsActivity.class;
        } else if (ultimoActivity instanceof SearchData) {
            destino = SearchActivity.class;
        } else if (ultimoActivity instanceof SearchFilterData) {
            destino = SearchFilterActivity.class;
        } else if (ultimoActivity instanceof CategoryPerLevelData) {
            destino = CategoryPerLevelActivity.class;
        } else if (ultimoActivity instanceof CartData) {
            destino = CartActivity.class;
        } else if (ultimoActivity instanceof MyAccountData) {
            destino = MyAccountActivity.class;
        } else if (ultimoActivity instanceof MisCarrosData) {
            destino = MisCarrosActivity.class;
        } else if (ultimoActivity instanceof MisCarrosProductosData) {
            destino = MisCarrosProductosActivity.class;
        } else if (ultimoActivity instanceof GiftListData) {
            destino = GiftListActivity.class;
        } else if (ultimoActivity instanceof GiftListProductData) {
            destino = GiftListProductsActivity.class;
        } else if (ultimoActivity instanceof PedidoHistoryData) {
            destino = PedidosHistoryActivity.class;
        } else if (ultimoActivity instanceof PedidoHistoryDetailData) {
            destino = PedidoHistoryDetailActivity.class;
        } else if (ultimoActivity instanceof NotificationsData) {
            destino = NotificationsActivity.class;
        } else if (ultimoActivity instanceof CheckoutMainData) {
            destino = CheckoutMainActivity.class;
        } else if (ultimoActivity instanceof CheckoutDeliveryData) {
            destino = CheckoutDeliveryActivity.class;
        }

        Intent intent = new Intent(this, destino);
        // The caller starts this intent; nothing here finishes the current screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * Walks the whole tree below view: a touch on anything that is not an EditText hides the
     * keyboard. The listeners return false, so clicks and scrolling still work.
     */
    public void setupUI(View view) {
        // EditTexts get no listener, so touching a field keeps the keyboard open.
        if (!(view instanceof EditText)) {
            // This replaces any touch listener the view already had.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ocultarTeclado();
                    return false;
                }
            });
        }

        // Containers recurse into their children, and leaf views stop here.
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            // Only the children present now are covered; views added later get no listener unless
            // this runs again.
            for (int i = 0; i < grupo.getChildCount(); i++) {
                setupUI(grupo.getChildAt(i));
            }
        }
    }

    private void ocultarTeclado() {
        View foco = getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing is done.
        if (foco != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 hide the keyboard even when it was opened explicitly.
            imm.hideSoftInputFromWindow(foco.getWindowToken(), 0);
        }
    }
}
