package com.galvedex.cotodigital.ui.checkout;

import android.content.Intent;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.HomeActivity;

/**
 * First screen after a confirmed payment (started as a new task): reminds the delivery code.
 * The purchase is over, so back goes home.
 */
public class CheckoutReminderCodeActivity extends BaseFlowActivity {

    /**
     * Stops a second insets listener from being attached to the same layout.
     */
    private boolean keyboardListenersAttached = false;

    @Override
    protected Fragment getFragment() {
        fragment = CheckoutReminderCodeFragment.newInstance();
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The fragment decides. When it returns false, back stays on this screen.
        if (fragment.onBackPressed()) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Keyboard visibility comes from the IME insets of the fragment's root layout; attached once,
     * and only when that layout exists.
     */
    public void attachKeyboardListeners() {
        // With no fragment or layout yet, nothing is attached and the flag stays false, so a later
        // call can retry.
        if (!keyboardListenersAttached && fragment != null && fragment.rootLayout != null) {
            // Runs on every insets dispatch, so the fragment may receive onShowKeyboard or
            // onHideKeyboard several times in a row. The insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    fragment.onShowKeyboard();
                } else {
                    fragment.onHideKeyboard();
                }
                return insets;
            });
            keyboardListenersAttached = true;
        }
    }
}
