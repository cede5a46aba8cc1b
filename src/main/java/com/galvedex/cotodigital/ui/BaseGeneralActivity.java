package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Root of every screen of the app: going back to the home screen and recording analytics events.
 */
public abstract class BaseGeneralActivity extends AppCompatActivity {

    /**
     * Home starts as the only screen of a new task, so nothing opened before it stays behind.
     */
    public void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // NO_ANIMATION makes the jump to home show no transition. The screens it leaves also
        // cancel their own transitions in onResume.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Logs one event and its parameters through the Firebase Analytics instance for this context.
     */
    public void trackEvent(String nombreEvento, Bundle parametros) {
        FirebaseAnalytics.getInstance(this).logEvent(nombreEvento, parametros);
    }
}
