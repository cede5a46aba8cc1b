/*
 * Hosts the notifications screen and opens it without a transition animation. Before the base
 * onCreate runs, it drops the newest ActivitiesDataQueue entry when that entry is
 * NotificationsData. Back opens the account screen. Because startActivity finishes this activity
 * first, the notifications screen does not remain behind the account screen.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.NotificationsData;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class NotificationsActivity extends BaseFlowActivity {


    Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.notifications_title));
        return NotificationsFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
        Intent i = new Intent(NotificationsActivity.this, MyAccountActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityData ultimoData = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        if (ultimoData != null && ultimoData instanceof NotificationsData) {
            // Only a NotificationsData entry is popped; an entry of any other type stays queued.
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // Finishing before delegating applies to every launch from this activity, including the
        // account screen opened on back.
        finish();
        super.startActivity(intent);
    }

}
