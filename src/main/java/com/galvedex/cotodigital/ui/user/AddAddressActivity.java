/*
 * Hosts the first step of adding an address: it supplies an AddAddressFragment as its content,
 * hands back presses to that fragment, and drops the transition animation when it resumes.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

public class AddAddressActivity extends BaseFlowActivity {

    private String alias = "";
    private Boolean isBackPressed = false;

    BaseFragment fragment;

    @Override
    protected Fragment getFragment() {

        setTitle(getString(R.string.Address_New_address));

        // The instance is kept in fragment so that onBackPressed can forward the press to it.
        fragment = AddAddressFragment.newInstance();

        return fragment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called on the shared queue before super.onCreate, and its result is discarded.
        ActivitiesDataQueue.getInstance().obtenerUltimoActivity();

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so the default finish does not happen; the fragment
        // decides where back leads.
        isBackPressed = true;

        if (fragment instanceof AddAddressFragment) {

            AddAddressFragment add = (AddAddressFragment) fragment;
            add.onBackPressed();

        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Passing 0 for both the enter and exit animation shows the screen with no transition.
        overridePendingTransition( 0, 0);

    }

    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);

    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
