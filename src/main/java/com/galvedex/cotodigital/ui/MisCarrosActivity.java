/*
 * Hosts MisCarrosFragment inside the BaseFlowActivity flow and keeps ActivitiesDataQueue in step
 * with navigation. On create it drops a MisCarrosData entry left at the queue's end. When leaving
 * forward through startActivity it finishes itself and pushes a new MisCarrosData. A back press
 * sets isBackPressed first, so nothing is pushed.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.MisCarrosData;

public class MisCarrosActivity extends BaseFlowActivity {

    private Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Menu_Mis_Carros));
        return MisCarrosFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityData activityData = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        if (activityData != null && activityData instanceof MisCarrosData) {
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set before startActivity runs, so the back navigation pushes no MisCarrosData.
        isBackPressed = true;
        startActivity(getBackIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    /**
     * Every start made through this method finishes the activity, whether or not data is pushed.
     */
    public void startActivity(Intent intent) {
        this.finish();
        if (!isBackPressed) {
            ActivitiesDataQueue.getInstance().agregarActivity(new MisCarrosData());
        }
        super.startActivity(intent);
    }
}
