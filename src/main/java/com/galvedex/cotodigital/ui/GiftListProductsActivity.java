/*
 * Hosts the products of one gift list. The list id and name come either from a GiftListProductData
 * entry queued when the user navigated away, or from the launching intent's extras. Before every
 * forward start it pushes the current id and name onto the shared queue so the screen can be
 * rebuilt on return; back navigation skips that push. The delete menu item is routed to the
 * fragment's toggleButtons.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.GiftListProductData;

public class GiftListProductsActivity extends BaseFlowActivity {

    public static final String LIST_PRODUCT_ID = "list_product_id";
    public static final String LIST_PRODUCT_NAME = "list_product_name";
    private String listProductsId;
    private String giftListName;
    /**
     * Kept so the menu handler can reach the fragment. It is assigned only when getFragment runs.
     */
    public GiftListProductsFragment fragment;

    private Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Listados));
        fragment = GiftListProductsFragment.newInstance(listProductsId, giftListName);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_cart) {
            fragment.toggleButtons();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    /**
     * Overridden with an empty body, so no cart setup is applied to this screen's menu.
     */
    @Override
    protected void setupCartOptionMenu(Menu menu) {
    }

    @Override
    protected int getMenuRes() {
        return R.menu.cart;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
        Intent intent = getBackIntent();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityData ultimoActivity = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();

        // A queued entry takes priority over the intent extras, and it is removed after reading so
        // a later screen sees the entry beneath it. Both fields are assigned before
        // super.onCreate, and getFragment reads them when building the fragment.
        if ((ultimoActivity != null) && (ultimoActivity instanceof GiftListProductData)) {
            //Restaurar activity
            GiftListProductData giftListProductData = (GiftListProductData) ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
            listProductsId = giftListProductData.getListId();
            giftListName = giftListProductData.getName();
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        } else {
            listProductsId = getIntent().getStringExtra(LIST_PRODUCT_ID);
            giftListName = getIntent().getStringExtra(LIST_PRODUCT_NAME);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // Unlike the list screen, this activity is not finished before starting the next one.
        if (!isBackPressed) {
            //Encolar información de activity que se inicia, para ser restaurada cuando vuelva
            ActivitiesDataQueue.getInstance().agregarActivity(new GiftListProductData(listProductsId, giftListName));
        }
        super.startActivity(intent);
    }
}
