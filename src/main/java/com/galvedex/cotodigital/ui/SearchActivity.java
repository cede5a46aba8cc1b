/*
 * Hosts SearchFragment and passes keyboard show and hide events on to it. The current instance is
 * kept in a static field that is cleared only by that same instance. Each time the screen starts
 * another activity it queues a SearchData entry in ActivitiesDataQueue. Leaving through back is
 * the exception: a flag is raised before getBackIntent() is started, so nothing is queued.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.SearchData;

public class SearchActivity extends BaseFlowActivity {

    /**
     * Set in getFragment and cleared in onDestroy only if it still points at this instance, so a
     * later SearchActivity is never cleared by an earlier one.
     */
    public static SearchActivity activity;
    public static final String TEXT = "text";
    public static final String TYPE = "type";

    Boolean isBackPressed = false;
    private String text;
    private String type;

    @Override
    protected Fragment getFragment() {
        activity = this;
        setTitle(getString(R.string.general_dialog_title));
        fragment = SearchFragment.newInstance();

        return fragment;

    }

    @Override
    protected void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag must be set before the startActivity call below, because the startActivity
        // override checks it to skip queueing.
        isBackPressed = true;
        startActivity(this.getBackIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-String extra under these keys throws ClassCastException; a missing one leaves the
        // field null.
        text = (String) getIntent().getSerializableExtra(TEXT);
        type = (String) getIntent().getSerializableExtra(TYPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch queues a new SearchData, including repeated ones, unless back was pressed
        // first.
        if (!isBackPressed) ActivitiesDataQueue.getInstance().agregarActivity(new SearchData());
        super.startActivity(intent);
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners() {
        // Runs only once, and only when the fragment and its rootLayout already exist. Until then
        // the call does nothing and can be repeated.
        if (!keyboardListenersAttached && fragment != null && fragment.rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
                // Keyboard visibility is read from the IME inset type in each inset update. The
                // insets are returned unchanged so other views still receive them.
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    onShowKeyboard();
                } else {
                    onHideKeyboard();
                }
                return insets;
            });
            keyboardListenersAttached = true;
        }
    }

    /**
     * Infers the keyboard from the visible frame: with a display height of 1920 and a frame bottom
     * of 1200, the keyboard counts as shown; a bottom of 1920 or more counts as hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            Display display = getWindowManager().getDefaultDisplay();
            Point displaySize = new Point();
            display.getSize(displaySize);
            int height = displaySize.y;

            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);

            if (height <= r.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };
    private boolean keyboardListenersAttached = false;

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();

        // removeGlobalOnLayoutListener is the older name for removeOnGlobalLayoutListener.
        // rootLayout was non-null when the flag was set.
        if (keyboardListenersAttached) {
            ViewTreeObserver observer = fragment.rootLayout.getViewTreeObserver();
            observer.removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
