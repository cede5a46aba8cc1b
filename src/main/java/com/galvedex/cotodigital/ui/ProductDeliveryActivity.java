/*
 * Hosts the product delivery flow. The product is read from the intent extra, and getFragment
 * builds the delivery fragment from it. Back presses go through PickupSucursalFragment's own
 * handler when that fragment is current. A static field tracks the live instance, and starting any
 * activity from here also finishes this one.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.model.product.Product;

/** Pantalla de entrega de un producto. */
public class ProductDeliveryActivity extends BaseFlowActivity {
    private Product product;
    /**
     * Set in getFragment and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance leaves a newer one's reference in place.
     */
    public static ProductDeliveryActivity activity;
    // PREPARA EL FRAGMENT
    @Override
    protected Fragment getFragment() {
        activity = this;
        setTitle(getString(R.string.general_dialog_title));

        return ProductDeliveryFragment.newInstance(product);
    }

    @Override
    protected void onResume() {

        // Turns off the transition animation each time the screen resumes.
        overridePendingTransition(0, 0);
        super.onResume();

    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = this.getSupportFragmentManager();
        // Only the pickup fragment gets its own back handling. When it reports that it can exit,
        // the back stack is popped or the activity finishes; with any other fragment, back
        // finishes the activity at once.
        if (this.fragment instanceof PickupSucursalFragment) {
            PickupSucursalFragment pickupSucursalFragment = (PickupSucursalFragment) this.fragment;
            if (pickupSucursalFragment.onBackPressed()) {
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    finish();
                }
            }

        } else {
            finish();
        }
    }

    public static final String TYPE = "type";
    public static final String PRODUCT = "product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so product is already set when the base class runs its
        // setup.
        product = (Product) getIntent().getSerializableExtra(PRODUCT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {

        // For search intents, resets DialogHelper.hasToRecreate if it was set.
        if(intent.getAction() !=null) {
            if (intent.getAction().equals(Intent.ACTION_SEARCH)  && DialogHelper.hasToRecreate) {
                DialogHelper.hasToRecreate = false;
            }
        }
        super.startActivity(intent);
        // Every activity launched from here also closes this one.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
