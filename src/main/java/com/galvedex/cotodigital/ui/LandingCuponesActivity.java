/*
 * Shows LandingCuponesFragment. Before the base onCreate runs, it drops a GiftListData entry from
 * the top of ActivitiesDataQueue. Every startActivity call finishes this activity first. A back
 * press also starts the intent from getBackIntent, which goes through that same override.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.GiftListData;

public class LandingCuponesActivity extends BaseFlowActivity{
    private Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {

        setTitle("Landing Cupones");
        return LandingCuponesFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
        // This launch goes through the override below, so the activity is finished again before
        // the back intent starts.
        startActivity(getBackIntent());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only the last queued entry is checked, and it is removed only when it is a GiftListData.
        ActivityData lastReferer = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        // Descarta de la cola un GiftListData pendiente
        if (lastReferer != null) {
            if (lastReferer instanceof GiftListData) {
                ActivitiesDataQueue.getInstance().removerUltimoActivity();
            }
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {

        super.onResume();
        // The transition animation is turned off after the base class resumes.
        overridePendingTransition(0,0);

    }

    @Override
    public void startActivity(Intent intent) {
        // The activity finishes before the new one starts, so it does not stay in the back stack.
        finish();
        super.startActivity(intent);
    }
}
