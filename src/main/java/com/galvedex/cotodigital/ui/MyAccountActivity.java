/*
 * Hosts MyAccountFragment and publishes the running instance in the static activity field. On
 * destroy the field is cleared only if it still points to this instance. Starting another screen
 * through startActivity pushes MyAccountData onto ActivitiesDataQueue and then finishes this
 * activity. A back press instead goes to HomeActivity with isBackPressed set, so no data is
 * pushed.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.MyAccountData;
import com.galvedex.cotodigital.helper.SessionHelper;

public class MyAccountActivity extends BaseFlowActivity {

    public static MyAccountActivity activity;
    Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {
        activity = this;
        setTitle(getString(R.string.general_dialog_title));
        return MyAccountFragment.newInstance();
    }

    @Override
    protected void onResume() {
        // Marks the session as not in the background each time the screen resumes, and suppresses
        // the transition animation.
        SessionHelper.storeIsBackground(this, false);
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        isBackPressed = true;
        Intent intent = new Intent(this,HomeActivity.class);
        this.finish();
        startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void startActivity(Intent intent) {
        try {
            if (!isBackPressed)
                ActivitiesDataQueue.getInstance().agregarActivity(new MyAccountData());
        } catch (Exception e){
            // A failure while pushing is printed and ignored, so the start still happens.
            e.printStackTrace();
        }
        super.startActivity(intent);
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
