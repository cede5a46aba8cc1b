/*
 * Hosts AddCountryStep2Fragment for the alias passed in the intent and forwards keyboard show and
 * hide events to it. attachKeyboardListeners installs a window insets listener on the fragment's
 * rootLayout that reports IME visibility. It installs at most once, and only after the fragment
 * and its root view exist. Like the address step activity, it finishes itself before starting any
 * activity.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class AddCountryStep2Activity extends BaseFlowActivity {

    public static final String ALIAS = "alias";
    private String alias = "";

    AddCountryStep2Fragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = AddCountryStep2Fragment.newInstance(alias);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requires the launching intent to carry extras. The alias is read before super.onCreate
        // so it is set if getFragment is called during it.
        alias = getIntent().getExtras().getString(ALIAS);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, then the fragment's back handling. The fragment step is skipped while
        // fragment is null.
        if (fragment instanceof AddCountryStep2Fragment) ((AddCountryStep2Fragment) fragment).onBackPressed();
    }

    @Override
    public void startActivity(Intent intent) {
        finish();
        super.startActivity(intent);
    }

    /**
     * Both hooks forward to the fragment, so getFragment must have run before they fire.
     */
    protected void onShowKeyboard() {
        this.fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        this.fragment.onHideKeyboard();
    }

    /**
     * Compares the full display height with the bottom of rootLayout's visible window frame. For
     * example, a screen height of 2000 with a visible bottom of 1200 counts as keyboard shown, and
     * a bottom of 2000 counts as hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int screenHeight = screenSize.y;
        Rect rect = new Rect();
        (((AddCountryStep2Fragment)fragment).rootLayout).getWindowVisibleDisplayFrame(rect);

        if (screenHeight <= rect.bottom) {
            // El teclado está oculto
            onHideKeyboard();
        } else {
            // El teclado se está mostrando
            onShowKeyboard();
        }
    }  };

    /**
     * Guards attachKeyboardListeners so the insets listener is installed only once per activity.
     */
    private boolean keyboardListenersAttached = false;

    protected void attachKeyboardListeners() {
        if(!keyboardListenersAttached && fragment != null && ((AddCountryStep2Fragment)fragment).rootLayout != null){
            ViewCompat.setOnApplyWindowInsetsListener(((AddCountryStep2Fragment)fragment).rootLayout, (v, insets) -> {
                // Checks IME visibility on every insets dispatch. The same hook can therefore fire
                // repeatedly for an unchanged keyboard state.
                boolean isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
                if (isKeyboardVisible) {
                    onShowKeyboard();
                } else {
                    onHideKeyboard();
                }
                return insets;
            });
            keyboardListenersAttached = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only after listeners were attached, and relies on fragment and its rootLayout still
        // being set after super.onDestroy.
        if(keyboardListenersAttached) {
            (((AddCountryStep2Fragment)fragment).rootLayout).getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }

}
