/*
 * Hosts the new-card payment step of checkout. onCreate reads the payment type id and payment
 * method from the launching intent, and getFragment builds a NewCardCheckoutFragment from them.
 * Back presses close the activity when the fragment agrees, and every activity started from here
 * also finishes this one.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class NewCardCheckoutActivity extends BaseFlowActivity {

    /**
     * These are the intent extra keys the caller uses to pass the payment type id and method.
     */
    public final static String NEW_CARD_PAYMENT_TYPE_ID = "new_card_payment_type_id";
    public final static String NEW_CARD_PAYMENT_METHOD = "new_card_payment_method";

    public final static String TYPE = "type";
    public final static String TEXT = "text";

    private String paymentTypeId;
    private String paymentMethod;
    public static NewCardCheckoutActivity activity;

    @Override
    protected Fragment getFragment() {
        // Publishes this instance through a static field, which holds a reference until it is
        // replaced or this instance is destroyed.
        activity = this;
        setTitle(getString(R.string.general_dialog_title));
        fragment = NewCardCheckoutFragment.newInstance(paymentTypeId, paymentMethod);

        return fragment;
    }

    @Override
    protected void onResume() {
        // Turns off the transition animation when the activity comes back to the foreground.
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points to this instance, so a newer
        // instance stays published.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and the activity then finishes only when the
        // fragment's onBackPressed returns true.
        super.onBackPressed();
        if (fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        paymentTypeId = getIntent().getStringExtra(NEW_CARD_PAYMENT_TYPE_ID);
        paymentMethod = getIntent().getStringExtra(NEW_CARD_PAYMENT_METHOD);
        // The extras are read before super.onCreate so they are already set if the base class
        // builds the fragment during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // A search intent resets the DialogHelper recreate flag before it is started.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH) && DialogHelper.hasToRecreate) {
            DialogHelper.hasToRecreate = false;
        }
        super.startActivity(intent);
        finish();
    }
}
