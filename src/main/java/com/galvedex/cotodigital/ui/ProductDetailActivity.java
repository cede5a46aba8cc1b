/*
 * Hosts ProductDetailFragment for one product and keeps a shared navigation history in
 * ActivitiesDataQueue, so the detail screen can be rebuilt with the same product id, scroll
 * position and page. onCreate takes these values from the top queued ProductDetailData when there
 * is one, popping it, and otherwise from the intent; it does this before super.onCreate so they
 * are in place for getFragment. startActivity pushes the current state before leaving for most
 * targets. onBackPressed copies the product's cart count to the screen it returns to, then either
 * relaunches the back intent or just finishes.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.ProductDetailData;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.ui.user.PedidoHistoryDetailFragment;

public class ProductDetailActivity extends BaseFlowActivity {

    public static String EXTRA_PRODUCT_ID = "extra_product_id";
    public static String SEARCH_TEXT = "search_text";
    public static String ACTIVITY_COMES_FROM = "activity_comes_from";
    public static String SEARCH_ORDER_TYPE = "search_order_type";
    public static String SEARCH_SCROLL_POSITION = "search_scroll_position";
    public static String SEARCH_CURRENT_PAGE = "search_current_page";
    public static String CATEGORY_TITLE = "category_title";
    public static String CATEGORY_SUBTITLE = "category_subtitle";
    public static String PEDIDO_HISTORY_LISTID = "pedido_history_listid";
    public static String PEDIDO_HISTORY_NAME = "pedido_history_name";
    /**
     * This static field holds the most recent instance and is assigned in getFragment.
     */
    public static FragmentActivity activity;
    private String productId;
    /**
     * This flag is true only while onBackPressed runs, so any startActivity call made during back
     * navigation does not push a new history entry.
     */
    private Boolean isBackPressed = false;
    private Integer currentPage;
    private String scrollPosition;


    @Override
    protected Fragment getFragment() {
        this.setTitle(getString(R.string.product_detail));
        activity = this;
        fragment = ProductDetailFragment.newInstance(productId, scrollPosition, currentPage);
        return fragment;
    }

    @Override
    protected void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A queued entry wins over the intent extras only if it is a ProductDetailData. Its
        // product id is copied into the intent extra and the entry is popped. Any other kind of
        // entry stays in the queue, and the intent extras are used instead.
        ActivityData data = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        if (data != null && data instanceof ProductDetailData) {
            ProductDetailData pdd = (ProductDetailData) ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
            productId = pdd.getProductId();
            scrollPosition = pdd.getScrollPosition();
            currentPage = pdd.getCurrentPage();
            //cargar data de sesion, no del intent y eliminar el ultimo
            getIntent().putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, productId);
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        } else {
            productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
            scrollPosition = getIntent().getStringExtra(SEARCH_SCROLL_POSITION);
            //El current page no viene por argumento sino se inicializa a 1
            currentPage = getIntent().getIntExtra(SEARCH_CURRENT_PAGE, 1);
        }
        // super.onCreate comes after the fields are filled, so the fragment built in getFragment
        // receives them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onBackPressed() {
        isBackPressed = true;
        FragmentManager fm = this.getSupportFragmentManager();
        // Nothing happens unless the fragment's onBackPressed returns true. If the fragment back
        // stack has entries, addFragmentOnTop handles the press; otherwise the back intent's class
        // name decides what happens.
        if (fragment.onBackPressed()) {
            if (fm.getBackStackEntryCount() > 0) {
                addFragmentOnTop();
            } else {
                Intent intent = getBackIntent();
                // The cart count is handed to a static setter on the fragment class matched by a
                // substring of the target class name. Search results receive it only while their
                // static activity is still alive and not destroyed.
                if (intent.getComponent().getClassName().contains("SearchResultsActivity") && SearchResultsActivity.activity != null && !SearchResultsActivity.activity.isDestroyed() && fragment != null && ((ProductDetailFragment) fragment).getProduct() != null) {
                    SearchResultFragment.setCantidadCarro(((ProductDetailFragment) fragment).getProduct().getCantidadCarro());

                } else if(intent.getComponent().getClassName().contains("PedidoHistoryDetailActivity") && ((ProductDetailFragment) fragment).getProduct() != null){
                    PedidoHistoryDetailFragment.setCantidadCarro(((ProductDetailFragment) fragment).getProduct().getCantidadCarro());
                } else if(intent.getComponent().getClassName().contains("GiftListProductsActivity") && ((ProductDetailFragment) fragment).getProduct() != null){
                    GiftListProductsFragment.setCantidadCarro(((ProductDetailFragment) fragment).getProduct().getCantidadCarro());
                }

                // For example, a back intent to CartActivity is not started: the top history entry
                // is popped and finish returns to the existing screen. A back intent to any class
                // outside the five listed is started fresh, and the queue is left as it is.
                if (!intent.getComponent().getClassName().contains("SearchResultsActivity") && !intent.getComponent().getClassName().contains("MisCarrosProductosActivity") && !intent.getComponent().getClassName().contains("GiftListProductsActivity") && !intent.getComponent().getClassName().contains("PedidoHistoryDetailActivity") && !intent.getComponent().getClassName().contains("CartActivity"))
                    startActivity(intent);

                if (intent.getComponent().getClassName().contains("SearchResultsActivity") || intent.getComponent().getClassName().contains("MisCarrosProductosActivity") || intent.getComponent().getClassName().contains("GiftListProductsActivity") || intent.getComponent().getClassName().contains("PedidoHistoryDetailActivity") || intent.getComponent().getClassName().contains("CartActivity")) {
                    ActivitiesDataQueue.getInstance().removerUltimoActivity();
                }
                finish();
            }
        }
        isBackPressed = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The switch has only a default branch, so every menu item falls through to the
        // superclass.
        switch (id) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        // A ProductDetailData holding the current id, scroll position and page is pushed unless
        // the activity is going back, the action contains "SEARCH", or the target is the media,
        // scan or delivery screen. For example, opening ProductMediaActivity pushes nothing, and a
        // plain intent to another screen pushes one entry.
        if (!isBackPressed && (((intent.getAction() != null && !intent.getAction().contains("SEARCH")) || intent.getAction() == null)
                && !intent.getComponent().getClassName().contains("ProductMediaActivity")
                && !intent.getComponent().getClassName().contains("EscanearProductoActivity")
                && !intent.getComponent().getClassName().contains("ProductDeliveryActivity")))
            ActivitiesDataQueue.getInstance().agregarActivity(new ProductDetailData(productId, scrollPosition, currentPage));

        // An action containing "SEARCH" pushes nothing and also pops the entry that was on top
        // before.
        if (intent.getAction() != null && intent.getAction().contains("SEARCH")) {
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        }
        super.startActivity(intent);
    }

    private void addToListDialog() {

        DialogHelper.showAddToListDialog(this, this.productId);
    }


}
