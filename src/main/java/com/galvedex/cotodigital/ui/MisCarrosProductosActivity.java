/*
 * Hosts MisCarrosProductosFragment for one carroId and name. These come either from the newest
 * MisCarrosProductosData in ActivitiesDataQueue or from the launching intent's extras. Forward
 * navigation through startActivity pushes that pair back onto the queue so a later instance can
 * recover it, and finishes this activity unless the target is the product detail screen. Keyboard
 * visibility is relayed to the fragment once the fragment calls attachKeyboardListeners with its
 * rootLayout ready.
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

import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.MisCarrosProductosData;

public class MisCarrosProductosActivity extends BaseFlowActivity {

    /**
     * Extra keys shared with MisCarrosProductosFragment, which reuses them as its argument keys.
     */
    public static final String MIS_CARROS_ID = "mis_carros_id";
    public static final String MIS_CARROS_NAME = "mis_carros_name";

    /**
     * Assigned in getFragment; the keyboard callbacks call into it directly.
     */
    public MisCarrosProductosFragment fragment;

    private Boolean isBackPressed = false;
    private Integer carroId;
    private String name;

    @Override
    protected Fragment getFragment() {
        setTitle(name);
        return fragment = MisCarrosProductosFragment.newInstance(carroId, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityData activityData = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        // Queue data wins over intent extras, and the entry is removed once read so it is consumed
        // only once. Both fields are set before super.onCreate, so they are ready if the base
        // class builds the fragment there.
        if (activityData != null && activityData instanceof MisCarrosProductosData) {

            MisCarrosProductosData misCarrosProductosData = (MisCarrosProductosData) ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
            carroId = misCarrosProductosData.getCarroId();
            name = misCarrosProductosData.getName();
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        } else {
            // A missing id extra yields 0.
            carroId = getIntent().getIntExtra(MIS_CARROS_ID, 0);
            name = getIntent().getStringExtra(MIS_CARROS_NAME);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
        startActivity(getBackIntent());
    }


    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    public void startActivity(Intent intent) {
        // For the detail screen this activity stays alive, so its back navigation returns here;
        // any other target finishes it first.
        if (!intent.getComponent().getClassName().contains("ProductDetailActivity")) {
            this.finish();
        }
        if (!isBackPressed) {
            ActivitiesDataQueue.getInstance().agregarActivity(new MisCarrosProductosData(carroId, name));
        }
        super.startActivity(intent);
    }

    public String getName() {
        return name;
    }

    /**
     * Guards attachKeyboardListeners so the insets listener is installed at most once.
     */
    private boolean keyboardListenersAttached = false;

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners() {
        // Returns quietly until the fragment and its rootLayout both exist.
        if (keyboardListenersAttached || fragment == null || fragment.rootLayout == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
            // The insets are returned unchanged, so other inset handling still sees them.
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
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

    /**
     * Treats a visible frame bottom above the screen's lower edge as an open keyboard. With a 1920
     * px screen and a bottom of 1200, onShowKeyboard runs; with a bottom of 1920, onHideKeyboard
     * runs.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            defaultDisplay.getSize(screenSize);
            int screenHeight = screenSize.y;

            Rect windowVisibleRect = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(windowVisibleRect);

            if (screenHeight <= windowVisibleRect.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };
}
