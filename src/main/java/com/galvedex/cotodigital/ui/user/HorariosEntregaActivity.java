/*
 * Hosts HorariosEntregaFragment and forwards back presses and keyboard visibility changes to it. A
 * back press goes to the fragment first, and only when the fragment declines does the activity
 * close and open MyAccountActivity. Every startActivity call and every onStop finishes this
 * activity, so it does not stay in the back stack. Keyboard changes reach the fragment through an
 * insets listener that attachKeyboardListeners installs on the fragment's rootLayout.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class HorariosEntregaActivity extends BaseFlowActivity {
    public static String CATEGORY_TITLE = "category_title";
    public static String CATEGORY_SUBTITLE = "category_subtitle";
    public Activity activity;
    public HorariosEntregaFragment fragment;

    /**
     * Also stores the fragment and this activity in fields. The back and keyboard methods below
     * dereference fragment, so they depend on this method having run.
     */
    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Menu_Horarios_Entrega));
        fragment = HorariosEntregaFragment.newInstance();
        activity = this;
        return fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        // Finishing before starting means any navigation away replaces this screen.
        finish();
        super.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing zero for both resources disables the enter and exit animations.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {
        // The fragment returns false when it handled the back press itself by going from the slot
        // list back to the category menu.
        if (fragment.onBackPressed()) {
            super.onBackPressed();
            Intent intent = new Intent(this, MyAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    private boolean keyboardListenersAttached;
    /**
     * Treats the keyboard as hidden when the visible frame reaches the screen bottom. With a
     * screen height of 2000, rect.bottom 2000 means hidden and rect.bottom 1200 means shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Display display = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            int screenHeight = screenSize.y;

            Rect rect = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(rect);

            if (screenHeight <= rect.bottom) {
                // Keyboard is hidden
                onHideKeyboard();
            } else {
                // Keyboard is visible
                onShowKeyboard();
            }
        }
    };

    /**
     * Returns early without setting the flag while the fragment or its rootLayout is not yet
     * available, so a later call can still attach the listener.
     */
    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }
        if (fragment == null || fragment.rootLayout == null) {
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (view, insets) -> {
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                // Keyboard is visible
                onShowKeyboard();
            } else {
                // Keyboard is hidden
                onHideKeyboard();
            }
            // The insets are returned unchanged, so the view's normal inset handling still
            // applies.
            return insets;
        });

        keyboardListenersAttached = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
