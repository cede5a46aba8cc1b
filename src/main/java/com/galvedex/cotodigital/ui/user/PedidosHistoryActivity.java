/*
 * Hosts the order history list. Every startActivity finishes this screen and, unless a back press
 * started it, pushes a PedidoHistoryData marker onto ActivitiesDataQueue. onCreate pops that
 * marker when it is on top, so coming back here consumes it.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.PedidoHistoryData;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class PedidosHistoryActivity extends BaseFlowActivity {

    private Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Menu_Pedidos_History));
        return PedidosHistoryFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set before startActivity so that going back pushes no marker.
        isBackPressed = true;
        startActivity(getBackIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityData data = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        if(data != null && data instanceof PedidoHistoryData){
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // finish runs before the new activity starts, so this screen is not kept beneath it.
        finish();
        if(!isBackPressed){
            ActivitiesDataQueue.getInstance().agregarActivity(new PedidoHistoryData());
        }
        super.startActivity(intent);
    }
}
