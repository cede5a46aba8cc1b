/*
 * Hosts the login fragment and routes the user out of the login flow, finishing itself whenever it
 * launches another screen. It records whether it stops because of such a launch, so that only
 * other stops mark the app as in the background.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class LoginActivity extends BaseFlowActivity {

    private Boolean isChangingActivity = false;
    private boolean isPopUp = false;

    /**
     * Finishes this activity before launching, then marks the switch so that onStop skips the
     * background flag.
     */
    @Override
    public void startActivity(Intent intent) {
        finish();
        super.startActivity(intent);
        isChangingActivity = true;
    }

    @Override
    protected void onStop(){
        super.onStop();
        if(!isChangingActivity)
            SessionHelper.storeIsBackground(LoginActivity.this, true);

    }

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Login));
        // The extra is a string; Boolean.valueOf gives true only for "true" in any letter case, so
        // a value such as "yes" leaves the flag false.
        if(getIntent().getExtras() != null && !getIntent().getExtras().getString("isPopUp").equals("")){
            isPopUp = Boolean.valueOf(getIntent().getExtras().getString("isPopUp"));
        }
        return LoginFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        // Because startActivity is overridden, this jump to MyAccountActivity also finishes this
        // activity.
        super.onBackPressed();
        Intent intent = new Intent(LoginActivity.this, MyAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionHelper.storeIsBackground(LoginActivity.this, false);
        overridePendingTransition( 0, 0);
    }

    public void goToAddressActivity() {
        Intent intent = new Intent(LoginActivity.this, AddressActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The flag is forwarded only when true, as a string, in the same form getFragment reads
        // it.
        if(isPopUp)
            intent.putExtra("isPopUp", String.valueOf(isPopUp));
        startActivity(intent);
    }
}
