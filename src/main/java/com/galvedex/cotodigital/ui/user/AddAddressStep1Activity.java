/*
 * Hosts the home delivery step of adding an address: it builds an AddAddressStep1Fragment from the
 * current alias, passes back presses to that fragment, and drops the animation on resume.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

public class AddAddressStep1Activity extends BaseFlowActivity {

    /**
     * Starts empty. getFragment passes the value held at that moment, so a setAlias call after the
     * fragment is built does not reach it.
     */
    private String alias = "";
    private Boolean isBackPressed = false;

    BaseFragment fragment;

    @Override
    protected Fragment getFragment() {

        setTitle(getString(R.string.Address_New_address));

        fragment = AddAddressStep1Fragment.newInstance(alias);

        return fragment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called on the shared queue before super.onCreate, and the result is not used.
        ActivitiesDataQueue.getInstance().obtenerUltimoActivity();

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {

        // With no super call, back does not finish this activity on its own; the fragment handles
        // it.
        isBackPressed = true;

        if (fragment instanceof AddAddressStep1Fragment) {

            AddAddressStep1Fragment add = (AddAddressStep1Fragment) fragment;
            add.onBackPressed();

        }

    }

    @Override
    protected void onResume() {

        super.onResume();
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
