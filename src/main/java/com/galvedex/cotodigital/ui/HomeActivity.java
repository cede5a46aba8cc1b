/*
 * Hosts the home screen by returning a new HomeFragment from getFragment, which also sets the
 * title and calls estaMantenimiento. The running instance is published in the static activity
 * field and cleared in onDestroy. Every startActivity call made on this activity finishes it after
 * the launch, and a search intent also clears DialogHelper.hasToRecreate. A back press ends the
 * whole process.
 */
package com.galvedex.cotodigital.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class HomeActivity extends BaseFlowActivity {

    /**
     * Static flag set to true just before a back press ends the process.
     */
    public static Boolean EXIT = false;

    public static final String ARG_RESPONSE = "arg_response";
    AlertDialog dialogNecesitaActualizar;
    /**
     * Set in getFragment and cleared in onDestroy only by the instance that still holds it.
     */
    public static HomeActivity activity;
    final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    protected Fragment getFragment() {
        activity = this;

        setTitle(getString(R.string.general_dialog_title));
        try {
            String versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        estaMantenimiento();

        return HomeFragment.newInstance();
    }

    @Override
    protected void onResume() {

        SessionHelper.storeIsBackground(HomeActivity.this, false);
        // Zero for both animation resources turns off the transition when the home screen comes
        // back.
        overridePendingTransition(0, 0);

        // The session is marked as foreground before the base class resumes.
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // EXIT is set before System.exit(0), which terminates the process.
        EXIT = true;
        System.exit(0);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

    }

    @Override
    public void startActivity(Intent intent) {

        // The null check comes first because explicit intents often have no action, and calling
        // equals on a null action would throw.
        if (intent.getAction() != null &&
                intent.getAction().equals(Intent.ACTION_SEARCH)) {
            if (DialogHelper.hasToRecreate) {
                DialogHelper.hasToRecreate = false;
            }
        }

        super.startActivity(intent);
        // The home activity closes after every launch it starts, including the search case above.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A newer HomeActivity may already have replaced the static reference, so an older
        // instance only clears its own entry.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
