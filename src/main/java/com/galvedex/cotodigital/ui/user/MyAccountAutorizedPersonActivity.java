/*
 * Hosts the screen for editing the authorized people of one address. It reads the address id and
 * two DtoAutorizado values from the launching Intent and passes them to
 * MyAccountAutorizedPersonFragment through getFragment. Keyboard and back events go to the
 * inherited fragment field. attachKeyboardListeners, called from the fragment's onCreateView, maps
 * IME visibility on the fragment's rootLayout to onShowKeyboard or onHideKeyboard. Back hides the
 * soft keyboard, then, when the fragment allows it, opens AddressActivity and finishes.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.model.checkout.DtoAutorizado;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class MyAccountAutorizedPersonActivity extends BaseFlowActivity {
    private String addressId;
    private DtoAutorizado autorizado1;
    private DtoAutorizado autorizado2;
    public Activity activity;
    /**
     * Intent extra keys for the address id and the two authorized people; a missing extra leaves
     * the matching field null.
     */
    public static final String AUTORIZED_ADDRESS_ID = "autorized_address_id";
    public static final String AUTORIZED_1 = "autorized_1";
    public static final String AUTORIZED_2 = "autorized_2";

    Boolean isBackPressed = false;
    /**
     * Set once the insets listener is installed; it stops a second registration and tells
     * onDestroy whether to unregister.
     */
    private boolean keyboardListenersAttached = false;
    // Compares the screen height with the visible frame to tell whether the keyboard is shown
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenHeight = size.y;
            Rect visibleFrame = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
            // A bottom equal to the screen height means nothing covers the window, e.g. screen
            // 2000 with bottom 2000 hides, bottom 1200 shows.
            if (screenHeight <= visibleFrame.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };

    protected Fragment getFragment() {
        // Also records this activity in the public activity field as a side effect.
        activity=this;
        return MyAccountAutorizedPersonFragment.newInstance(addressId, autorizado1, autorizado2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero resource ids turn off the transition animation when the screen comes back.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are filled before the base onCreate runs, so they are already set if the
        // fragment is built there.
        this.addressId = getIntent().getStringExtra(MyAccountAutorizedPersonActivity.AUTORIZED_ADDRESS_ID);
        this.autorizado1 = getIntent().getParcelableExtra(MyAccountAutorizedPersonActivity.AUTORIZED_1);
        this.autorizado2 = getIntent().getParcelableExtra(MyAccountAutorizedPersonActivity.AUTORIZED_2);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed(){

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The fragment decides whether leaving is allowed; MyAccountAutorizedPersonFragment always
        // answers true.
        if(fragment.onBackPressed()){
            super.onBackPressed();
            // After the default back handling, AddressActivity is opened and this activity is
            // finished.
            startActivity(new Intent(this, AddressActivity.class));
            this.finish();
        }
    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
    }


    protected void onShowKeyboard(){
        fragment.onShowKeyboard();
    }


    protected void onHideKeyboard(){
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners() {
        // Returns early when already attached or when the fragment's root view does not exist yet.
        if (keyboardListenersAttached || fragment == null || fragment.rootLayout == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
            boolean keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            if (keyboardVisible) {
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
        if(keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }

}
