/*
 * Hosts the saved-cards screen and keeps the current fragment in a static field, so the activity
 * and that fragment can call each other. getFragment builds the fragment through
 * MyCardsFragment.newInstance, which also stores it in the static field. Once its root layout is
 * bound, the fragment calls attachKeyboardListeners, and keyboard visibility is then relayed back
 * to it. On back, the fragment is asked first; with an empty back stack the account screen opens
 * without animation. Starting any activity from here finishes this one first.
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
import androidx.fragment.app.FragmentManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class MyCardsActivity extends BaseFlowActivity {

    /**
     * Also assigned by MyCardsFragment.newInstance. Back handling and the keyboard callbacks read
     * it, so they need it set and, for keyboard work, its rootLayout bound.
     */
    public static BaseFragment fragment = null;
    public static final String BACK_STACK_ROOT_TAG = "BACK_STACK_ROOT";

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.mis_tarjetas));
        // Assigns the static field again so the back and keyboard handlers reach the same instance
        // that is returned to the base class.
        return fragment = MyCardsFragment.newInstance();
    }

    public void changeFragment(Fragment f) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Replaces whatever sits in the container with the given fragment. No back-stack entry is
        // added, so back cannot return to the replaced fragment.
        fragmentManager.beginTransaction().replace(R.id.rlContainer , f).commit();
        fragmentManager.beginTransaction().commit();
    }

    @Override
    public void startActivity(Intent intent) {
        // Finishing before delegating means each screen launched from here takes this activity's
        // place instead of stacking over it. This includes the account screen opened on back.
        finish();
        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero for both resources turns off the enter and exit transition each time the activity
        // comes to the front.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment's result gates any further navigation. A false result leaves only the
        // default back behaviour already run by super.
        if (fragment.onBackPressed()) {
            // Remaining entries lead to addFragmentOnTop; an empty stack sends the user to the
            // account screen instead.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                addFragmentOnTop();
            } else {
                Intent i = new Intent(MyCardsActivity.this, MyAccountActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // ************* Keyboard interface *******************//
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            Display display = MyCardsActivity.this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenHeight = size.y;

            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);

            // The keyboard counts as shown when the visible frame ends above the display bottom.
            // For example, a height of 2000 with a visible bottom of 1200 gives true.
            boolean isKeyboardShown = screenHeight > r.bottom;

            if (!isKeyboardShown) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    /**
     * Guards attachKeyboardListeners so the insets listener is installed only once per activity
     * instance.
     */
    private boolean keyboardListenersAttached = false;

    protected void attachKeyboardListeners() {
        // Returns early until the fragment has set rootLayout in onViewCreated, so earlier calls
        // attach nothing and leave the flag false.
        if (keyboardListenersAttached || fragment == null || fragment.rootLayout == null) {
            return;
        }

        // Runs on each insets dispatch to the root layout and maps IME visibility to the show or
        // hide callback. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {

            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());

            if (imeVisible) {
                onShowKeyboard();
            } else {
                onHideKeyboard();
            }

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
