/*
 * Hosts a LandingWebFragment that shows the URL received in the LANDING_URL extra under the home
 * title. Every launch from this activity finishes it first and sets isChangingActivity, so onStop
 * does not record the app as backgrounded. onResume clears that background flag. Back leads to
 * HomeActivity.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.user.AddressActivity;

public class LandingWebActivity extends BaseFlowActivity {

    public static final String LANDING_URL = "landing_url";

    private String landingUrl;
    private Boolean isChangingActivity = false;

    private boolean isPopUp = false;

    @Override
    public void startActivity(Intent intent) {
        // finish() is requested before the launch. The flag is set right after, while onStop has
        // not yet run, so onStop sees it.
        finish();
        super.startActivity(intent);
        isChangingActivity = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If this screen stops without launching another, the app is stored as in the background.
        // onResume stores false again.
        if(!isChangingActivity) {
            SessionHelper.storeIsBackground(this, true);
        }
    }

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.footer_menu_home));
        return LandingWebFragment.newInstance(landingUrl);
    }

    @Override
    public void onBackPressed() {
        // The HomeActivity launch below goes through the overridden startActivity, which finishes
        // this activity and sets isChangingActivity.
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getFragment reads this field, so it is assigned before control passes to the base
        // onCreate.
        this.landingUrl = (String) getIntent().getSerializableExtra(LANDING_URL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionHelper.storeIsBackground(this, false);

        // Passing zero for both animations turns off the enter and exit transition.
        overridePendingTransition(0, 0);
    }

    public void goToAddressActivity(){
        Intent intent = new Intent(this, AddressActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The extra is the string "true" when isPopUp is set. Otherwise it is absent.
        if(isPopUp){
            intent.putExtra("isPopUp", String.valueOf(isPopUp));
        }
        startActivity(intent);
    }
}
