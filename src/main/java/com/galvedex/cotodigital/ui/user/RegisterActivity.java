/*
 * Hosts RegisterFragment inside the base flow activity and routes back presses to it. The shared
 * activity data queue is cleared before creation. Every startActivity call finishes this screen
 * first, so leaving registration removes it from the back stack.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class RegisterActivity extends BaseFlowActivity {

    /**
     * Kept so onBackPressed can check which registration step is visible.
     */
    RegisterFragment fragment;

    @Override
    protected Fragment getFragment() {
        setTitle( getString(R.string.RegisterView_Title));
        fragment = RegisterFragment.newInstance();

        return fragment;
    }

    @Override
    public void onBackPressed() {
        try {
            // The default back action runs only when steps 2 and 3 are both hidden.
            // changesOnBackPressed is then called in every case. Any exception, such as from a
            // null fragment, is caught and printed instead of crashing.
            if (fragment != null && fragment.registrationStep2 != null && fragment.registrationStep2.getVisibility() == View.GONE && fragment.registrationStep3.getVisibility() == View.GONE)
                super.onBackPressed();

            fragment.changesOnBackPressed();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 for both animations turns off the transition when the screen resumes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The queue is cleared before super.onCreate runs.
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        finish();
        super.startActivity(intent);
    }
}
