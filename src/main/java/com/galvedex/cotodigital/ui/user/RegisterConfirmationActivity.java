package com.galvedex.cotodigital.ui.user;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

/**
 * Hosts the notice shown after a successful registration; back returns to the login.
 */
public class RegisterConfirmationActivity extends BaseFlowActivity {

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.RegisterView_Title));
        return RegisterConfirmationFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the login next. This override's startActivity then finishes this
        // screen, so it does not remain under the login.
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no transition animation, the swap to the login looks in place.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every screen opened from here replaces this one.
        finish();
        super.startActivity(intent);
    }
}
