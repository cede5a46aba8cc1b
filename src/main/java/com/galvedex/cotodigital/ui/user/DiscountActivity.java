/*
 * Hosts DiscountFragment in BaseFlowActivity and ends itself whenever it starts another activity
 * or stops. Back is offered to the fragment first. Only when the fragment lets it go does the
 * activity either finish, if the back intent targets CheckoutDeliveryActivity, or open
 * MyAccountActivity. Keyboard shown and hidden events reach the fragment through an insets
 * listener on the fragment's root layout, which attachKeyboardListeners installs once.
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

public class DiscountActivity extends BaseFlowActivity {

    /**
     * Set to this activity in getFragment.
     */
    public Activity activity;
    public DiscountFragment fragment;

    /**
     * Permite que al realizar el llamado al Activity posterior
     * se realice el ".finish()" de dicha actividad y no quede en el stack
     */
    @Override
    public void startActivity(Intent activity) {
        this.finish();
        super.startActivity(activity);
    }

    public static String CATEGORY_TITLE = "category_title";
    public static String CATEGORY_SUBTITLE = "category_subtitle";

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop finishes the activity, so the screen is not kept once something else covers it
        // or the app goes to the background.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true only while its menu cards are showing. With a list open it
        // switches back to the menu and returns false, so the activity stays.
        if (fragment.onBackPressed()) {
            String activityName = getBackIntent().getComponent().getClassName();
            // Matches on a substring of the fully qualified class name, so any class whose name
            // contains CheckoutDeliveryActivity counts.
            if(activityName.contains("CheckoutDeliveryActivity")){
                finish();
            }else{
                Intent intent = new Intent(this, MyAccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Goes through the overridden startActivity, which finishes this activity first.
                this.startActivity(intent);
            }
        }
    }

    // function to return fragment instance as inner-fragment of BaseFlowActivity
    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Menu_Descuentos));

        fragment = DiscountFragment.newInstance();
        activity = DiscountActivity.this;

        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0,0);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //                      KEYBOARD DETECTOR
    //--------------------------------------------------------------------------------------------------------------------------------------------

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int displayHeight = size.y;
            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);

            // The keyboard counts as hidden when the visible frame reaches the display bottom. For
            // example, on a 1920 px display a visible bottom of 1100 reports shown, and a bottom
            // of 1920 reports hidden.
            if(displayHeight <= r.bottom)
                DiscountActivity.this.onHideKeyboard();
            else
                DiscountActivity.this.onShowKeyboard();
        }
    };

    /**
     * Set once the insets listener is installed, so repeated calls do not install it again and
     * onDestroy knows whether to clean up.
     */
    private boolean keyboardListenersAttached = false;

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners() {

        if (keyboardListenersAttached) {
            return;
        }

        // If the fragment or its root layout does not exist yet, nothing is installed and the flag
        // stays false, so a later call can try again.
        if (fragment != null && fragment.rootLayout != null){
            ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (view, windowInsets) -> {
                if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                    onShowKeyboard();
                } else {
                    onHideKeyboard();
                }
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            });

            keyboardListenersAttached = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
