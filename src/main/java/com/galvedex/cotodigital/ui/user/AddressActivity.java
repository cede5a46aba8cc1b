/*
 * Hosts AddressFragment inside the flow activity, records foreground and background state in the
 * session, and passes keyboard show and hide events on to the fragment. getFragment creates the
 * fragment with an isPopUp string taken from the intent extras. The fragment calls
 * attachKeyboardListeners once its rootLayout exists, which registers a window-insets listener on
 * that layout. Pressing back opens MyAccountActivity without animation.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class AddressActivity extends BaseFlowActivity {

    BaseFragment fragment;
    private boolean keyboardListenersAttached = false;
    /**
     * Treats the keyboard as hidden when the visible frame reaches the bottom of the display. For
     * example, a display height of 2000 with a visible bottom of 1200 counts as the keyboard being
     * shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        public void onGlobalLayout() {
            Display d = getWindowManager().getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            int size = p.y;

            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);
            if (size <= r.bottom) {
                onHideKeyboard();
            }else{
                onShowKeyboard();
            }
        }
    };

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Address));

        // With no extras, or an empty isPopUp value, the fragment gets "false". Otherwise the
        // extra's value is passed through unchanged.
        fragment = AddressFragment.newInstance((getIntent().getExtras()==null || getIntent().getExtras().getString("isPopUp").equals(""))? "false":getIntent().getExtras().getString("isPopUp"));
        return fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground; onPause sets the flag back.
        SessionHelper.storeIsBackground(this, false);
        // Turns off the transition animation when this activity resumes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MyAccountActivity is started with no animation.
        super.onBackPressed();
        Intent intent;
        intent = new Intent(this, MyAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        SessionHelper.storeIsBackground(this, true);
        super.onPause();
    }

    protected void onShowKeyboard(){
        fragment.onShowKeyboard();
    }
    protected void onHideKeyboard(){
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners(){
        // The flag keeps the listener from being registered twice. If the fragment or its
        // rootLayout is not ready yet, nothing happens and the call can be made again later.
        if (!keyboardListenersAttached) {
            if(fragment != null && fragment.rootLayout!= null){
                ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
                    // Keyboard visibility is read from the IME insets on each insets dispatch.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only runs cleanup if attachKeyboardListeners actually attached something.
        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
