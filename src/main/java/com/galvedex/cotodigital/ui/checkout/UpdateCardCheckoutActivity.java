/*
 * Hosts UpdateCardCheckoutFragment for a card taken from the launching Intent. onCreate reads the
 * card before super.onCreate, so getFragment sees it whenever it is called after that. getFragment
 * also publishes this instance in the static field, and onDestroy clears that field only when it
 * still points here. Each activity started from here finishes this one.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class UpdateCardCheckoutActivity extends BaseFlowActivity {

    /**
     * Static reference to the latest instance, cleared when that instance is destroyed.
     */
    public static UpdateCardCheckoutActivity activity;

    public static final String TYPE= "type";
    public static final String TEXT= "text";

    private DtoTarjetaCredito selectedCreditCard;

    @Override
    protected Fragment getFragment() {
        // Sets the static reference here rather than in onCreate, so it points at the instance
        // that built the fragment.
        activity = this;
        super.setTitle(getString(R.string.general_dialog_title));
        fragment = UpdateCardCheckoutFragment.newInstance(selectedCreditCard);
        return fragment;
    }

    @Override
    protected void onResume() {
        // Zero enter and exit animations disable the transition each time this activity returns to
        // the front.
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base handling runs first; the activity finishes only when the fragment's
        // onBackPressed returns true.
        if(fragment.onBackPressed())
            finish();
    }

    @Override
    protected void onDestroy() {
        // An older instance being destroyed does not clear a reference that a newer instance has
        // already taken.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the card is set before any getFragment call made during
        // base creation; it is null when the extra is absent.
        selectedCreditCard = (DtoTarjetaCredito) getIntent().getSerializableExtra("selected_payment_card");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // al lanzar una busqueda se limpia el flag de recreacion del dialogo
        if (intent.getAction()!= null && intent.getAction().equals(Intent.ACTION_SEARCH)
                && DialogHelper.hasToRecreate){
            DialogHelper.hasToRecreate = false;
        }
        super.startActivity(intent);
        // Every launch finishes this activity, whether or not the intent was a search.
        finish();
    }

}
