/*
 * Hosts the screen for choosing the people authorized at an address, and supplies its fragment
 * through BaseFlowActivity's getFragment hook. onCreate reads the payment data and the total from
 * the intent extras before calling super.onCreate, so both are set before the base setup runs.
 * Keyboard show and hide events reach the inherited fragment field through onShowKeyboard and
 * onHideKeyboard, fed by a window-insets listener. The fragment triggers that listener by calling
 * attachKeyboardListeners once its rootLayout exists. A back press hides the keyboard and closes
 * the screen only when the fragment's onBackPressed returns true.
 */
package com.galvedex.cotodigital.ui.checkout;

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

import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

import java.util.ArrayList;

public class CheckoutAutorizedPersonActivity extends BaseFlowActivity {

    ///region START CONSTANTS DETAIL

    public static final String CHECKOUT_MAIN_PAYMENT_TYPE_ID = "checkout_payment_type_id";

    /**
     * These are the intent extra keys. CHECKOUT_MAIN_TOTAL_TO_PAY and CHECKOUT_MAIN_DATOS_DEL_PAGO
     * are the ones read in onCreate.
     */
    public static final String CHECKOUT_MAIN_CUITS = "checkout_cuits";
    public static final String CHECKOUT_MAIN_PAYMENT_METHOD = "checkout_payment_method";
    public static final String CHECKOUT_MAIN_TOTAL_TO_PAY = "checkout_total_to_pay";
    public static final String CHECKOUT_SELECTED_PAYMENT_CARD = "selected_payment_card";
    public static final String CHECKOUT_SELECTED_PAYMENT_DUES = "selected_payment_dues";
    public static final String CHECKOUT_SELECTED_FIDELITY_CARD = "selected_fidelity_card";
    public static final String CHECKOUT_MAIN_SELECTED_DATE = "checkout_selected_date";
    public static final String CHECKOUT_MAIN_DATOS_DEL_PAGO = "checkout_datos_del_pago";
    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";

    ///endregion

    ///region START PROPERTIES CHECKOUT DELIVER

    String    paymentTypeId;
    Boolean isBackPressed = false;

    ///endregion

    public Activity activity;
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList;
    private DtoTarjetaCredito selectedCreditCard;
    private BenefitCard selectedFidelityCard;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    String totalToPay;
    private boolean keyboardListenersAttached = false;


    /**
     * Infers the keyboard state by comparing the full display height with the bottom of the
     * visible window frame. For example, on a 2000 px screen a frame bottom of 2000 means hidden,
     * and 1200 means shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenHeight = size.y;

            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before
            if (screenHeight <= r.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };

    @Override
    protected Fragment getFragment() {
        // Stores this activity in the public activity field, then builds the fragment from the
        // values onCreate read.
        this.activity = this;
        return CheckoutAutorizedPersonFragment.newInstance(datosDelPago, totalToPay);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passing 0 for both animations turns off the transition animation each time the screen
        // resumes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        totalToPay = getIntent().getStringExtra(CHECKOUT_MAIN_TOTAL_TO_PAY);
        this.datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra(CHECKOUT_MAIN_DATOS_DEL_PAGO);

        // The extras are read first so that datosDelPago and totalToPay already hold values during
        // the base class setup.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden through the focused view's window token. With no focused view,
        // there is no token, so this step is skipped.
        View view = getCurrentFocus();
        if(view != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        // The fragment decides whether back leaves the screen; finish runs after the default back
        // handling.
        if(fragment.onBackPressed()) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Forwards the intent unchanged; unlike the credit-card activity, nothing is queued here.
        super.startActivity(intent);
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners() {
        // Registration happens at most once, and only after the fragment and its rootLayout exist.
        // Earlier calls return without registering, and calls after registration are ignored.
        if (keyboardListenersAttached || fragment == null || fragment.rootLayout == null) {
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
            // The insets report IME visibility directly. They are returned unchanged, so normal
            // inset handling continues.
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

        // Removal is attempted only when attachKeyboardListeners has set the flag.
        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
