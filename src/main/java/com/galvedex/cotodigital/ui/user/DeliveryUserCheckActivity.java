/*
 * Hosts the delivery check screen in BaseFlowActivity. onCreate copies the case id, tracking
 * shared id and pre-load flag from the launching intent into fields, and getFragment passes them
 * to DeliveryUserCheckFragment. Every activity started through this class finishes this one first,
 * and back leads to SplashActivity without animation.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.SplashActivity;

public class DeliveryUserCheckActivity extends BaseFlowActivity {

    /**
     * These keys name both the intent extras read in onCreate and the argument keys that
     * DeliveryUserCheckFragment uses.
     */
    public static String ARG_CASE_ID = "arg_case_id";
    public static String ARG_PRE_LOAD_MESSAGE = "arg_pre_load_message";
    public static String ARG_TRACKING_SHARED_ID = "arg_tracking_shared_id";

    private String caseId;
    /**
     * Not null once onCreate has run, since getBooleanExtra falls back to false when the extra is
     * absent.
     */
    private Boolean preLoadMessage;
    private String trackingSharedId;

    //Al invocar a activity, se destruye el activityAnterior.
    @Override
    public void startActivity(Intent activity) {
        this.finish();
        super.startActivity(activity);
    }

    // function to return fragment instance as inner-fragment of BaseFlowActivity
    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Chat));

        fragment = DeliveryUserCheckFragment.newInstance(preLoadMessage, trackingSharedId, caseId);

        return fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Goes through the overridden startActivity, so finish is called before SplashActivity
        // starts.
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //limpiamos queue data
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
        // Read before super.onCreate so the fields are already set if the base class asks
        // getFragment for the fragment while it is being created.
        caseId = this.getIntent().getStringExtra(ARG_CASE_ID);
        trackingSharedId = this.getIntent().getStringExtra(ARG_TRACKING_SHARED_ID);
        preLoadMessage = this.getIntent().getBooleanExtra(ARG_PRE_LOAD_MESSAGE, false);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        overridePendingTransition(0,0);
    }
}
