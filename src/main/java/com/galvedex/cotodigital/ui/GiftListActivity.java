/*
 * Hosts the gift-list screen's fragment and keeps a shared navigation queue in step with it. Each
 * forward start pushes a GiftListData marker and closes this activity. On creation, that marker is
 * popped back off when it sits on top.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.GiftListData;

public class GiftListActivity extends BaseFlowActivity {

    /**
     * Set by back navigation so that the following startActivity call does not push a marker for a
     * screen that is being left.
     */
    private Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Listados));
        return GiftListFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
        Intent intent = getBackIntent();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityData ultimoActivity = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();

        // The marker is removed before super.onCreate builds the fragment, so a returning visit
        // leaves no stale entry behind in the queue.
        if ((ultimoActivity != null) && (ultimoActivity instanceof GiftListData)) {
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        finish();
        if (!isBackPressed) {
            //Encolar información de activity que se inicia, para ser restaurada cuando vuelva
            ActivitiesDataQueue.getInstance().agregarActivity(new GiftListData());
        }
        super.startActivity(intent);
    }
}
