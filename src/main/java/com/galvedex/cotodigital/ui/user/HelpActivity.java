package com.galvedex.cotodigital.ui.user;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;

/**
 * Hosts the legal and help pages; back closes an open page, else returns to the account screen.
 */
public class HelpActivity extends BaseFlowActivity {

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Menu_Legales));
        // The fragment is kept in the field because onBackPressed asks it first.
        return fragment = HelpFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns false when it only closed an open page; then the screen stays.
        if (!fragment.onBackPressed()) {
            return;
        }
        // With no page open, back leaves for the account screen, not the login; startActivity
        // below finishes this one.
        super.onBackPressed();
        Intent intent = new Intent(this, MyAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no transition animation, the screen swap looks in place.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every screen opened from here replaces this one.
        finish();
        super.startActivity(intent);
    }
}
