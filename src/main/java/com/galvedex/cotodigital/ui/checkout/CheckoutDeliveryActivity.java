/*
 * Hosts CheckoutDeliveryFragment in the base flow, passing it the payment data and total read from
 * the starting intent. A back press hides the soft keyboard and lets the fragment decide whether
 * to leave. Each forward startActivity records a delivery entry in ActivitiesDataQueue, except
 * during back handling. Keyboard visibility reaches the fragment through a window-insets listener
 * on its root layout.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.app.Activity;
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

import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.CheckoutDeliveryData;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class CheckoutDeliveryActivity extends BaseFlowActivity {
    /**
     * Suppresses the queue entry for any activity started while a back press is being handled. It
     * is reset only when the fragment refuses the back press.
     */
    Boolean isBackPressed = false;
    /**
     * Ensures the insets listener is attached at most once.
     */
    private boolean keyboardListenersAttached = false;
    CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    String totalToPay;
    public Activity activity;
    public static final String GET_GRUPOS_RESPONSE_DATOS_DEL_PAGO = "get_grupos_response_datos_del_pago";
    public static final String TOTAL_TO_PAY = "total_to_pay";
    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";
        String paymentTypeId;

    @Override
    protected Fragment getFragment() {
        activity = this;
        return CheckoutDeliveryFragment.newInstance(datosDelPago, totalToPay);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Turns off the transition animation on every resume.
        overridePendingTransition(0, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before super.onCreate, so datosDelPago and totalToPay are
        // already set whenever getFragment builds the fragment.
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra("checkout_datos_del_pago");
        totalToPay = getIntent().getStringExtra("checkout_total_to_pay");
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onBackPressed() {
        // Hides the soft keyboard for the focused view before the fragment handles back.
        View view = this.getCurrentFocus();
        isBackPressed=true;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // True closes the screen; false keeps the user here and clears the flag, so later
        // navigation is queued again.
        if (fragment.onBackPressed()) {
            super.onBackPressed();
            finish();
        } else {
            isBackPressed=false;
        }

    }
    @Override
    public void startActivity(Intent intent) {
        // Each forward navigation pushes a CheckoutDeliveryData entry before the new activity
        // starts.
        if (!isBackPressed)
            ActivitiesDataQueue.getInstance().agregarActivity(new CheckoutDeliveryData());
        super.startActivity(intent);
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners() {
        // Does nothing until the fragment and its rootLayout exist, so callers can retry once the
        // view is built.
        if(keyboardListenersAttached || fragment ==null || fragment.rootLayout ==null) return;
        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (view, windowInsets) -> {
            // Whether the IME is visible in the insets decides which keyboard callback the
            // fragment receives.
            if(windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                onShowKeyboard();
            } else {
                onHideKeyboard();
            }
            return windowInsets;
        });
        keyboardListenersAttached = true;
    }

    /**
     * Compares the screen height with the bottom of the visible window frame. For example, with a
     * 2000 px screen, a frame bottom of 1200 px means the keyboard is showing, while a bottom of
     * 2000 px means it is hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            Display display = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            int screenHeight = screenSize.y;

            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);
            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            if (screenHeight <= r.bottom) {
                onHideKeyboard();
            }
            else {
                onShowKeyboard();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
