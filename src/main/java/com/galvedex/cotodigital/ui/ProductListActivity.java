/*
 * Hosts ProductListFragment, built from the TIPO_GRUPO, ID_FORMA_PAGO, ID_PROMO_PLAN_CUOTA and
 * TYPE extras that onCreate reads before super.onCreate. The activity finishes itself after going
 * back and after every activity it starts. A static field exposes the live instance, and onDestroy
 * clears it only while it still points to this instance.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;

public class ProductListActivity extends BaseFlowActivity {

    public static final String TYPE = "type";
    public static final String TIPO_GRUPO = "tipo_grupo";
    public static final String ID_FORMA_PAGO = "id_formar_pago";
    public static final String ID_PROMO_PLAN_CUOTA = "id_promo_plan_cuota";

    public static ProductListActivity activity;

    private String type;
    private String tipoGrupo;
    private String idFormaPago;
    private String idPromoPlanCuota;

    @Override
    protected Fragment getFragment() {
        activity = this;
        this.setTitle(getString(R.string.general_dialog_title));
        return ProductListFragment.newInstance(tipoGrupo, idFormaPago, idPromoPlanCuota, type);
    }

    @Override
    protected void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each extra is read as a Serializable and cast to String. A missing extra becomes null
        // and is passed to the fragment as null.
        tipoGrupo = (String) getIntent().getSerializableExtra(TIPO_GRUPO);
        idFormaPago = (String) getIntent().getSerializableExtra(ID_FORMA_PAGO);
        idPromoPlanCuota = (String) getIntent().getSerializableExtra(ID_PROMO_PLAN_CUOTA);
        type = (String) getIntent().getSerializableExtra(TYPE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Se remueve la activity del back stack al iniciar otra.
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // A search launch clears the pending recreate flag
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SEARCH") && DialogHelper.hasToRecreate) {
            DialogHelper.hasToRecreate = false;
        }

        super.startActivity(intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's reference intact when an older instance is
        // destroyed after it.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
