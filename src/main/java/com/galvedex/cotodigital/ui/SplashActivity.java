package com.galvedex.cotodigital.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.user.DeliveryUserCheckActivity;

/**
 * Launcher: clears the stored "in background" flag (BaseActivity sends the task back while it is set)
 * and opens the home screen, or the delivery check when a notification brings its case or tracking id.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on every launch, before leaving, so the next screen is not sent straight back to
        // the background.
        SessionHelper.storeIsBackground(this, false);

        Intent intent;
        Bundle extras = getIntent().getExtras();
        // Extras are null on a plain launch. Either id is enough, and all extras are forwarded to
        // the delivery check.
        if (extras != null && (extras.containsKey(DeliveryUserCheckActivity.ARG_CASE_ID)
                || extras.containsKey(DeliveryUserCheckActivity.ARG_TRACKING_SHARED_ID))) {
            intent = new Intent(this, DeliveryUserCheckActivity.class);
            intent.putExtras(extras);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        // Finished so that back never returns to the splash.
        finish();
    }
}
