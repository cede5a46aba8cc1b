/*
 * Hosts CheckoutResumeFragment for the checkout summary step, passing it the total and payment
 * data taken from the launching Intent. On back, the soft keyboard is hidden first, and the
 * activity leaves only if the fragment's onBackPressed returns true. Keyboard visibility comes
 * from IME window insets on the fragment's root layout and is forwarded to the fragment's
 * onShowKeyboard and onHideKeyboard. The keyboard hook is set at most once and depends on the
 * fragment's rootLayout being non-null when attachKeyboardListeners is called.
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

public class CheckoutResumeActivity extends BaseFlowActivity {
    public static final String CHECKOUT_SELECTED_PAYMENT_DUES = "selected_payment_dues";
    public static final String CHECKOUT_SELECTED_PAYMENT_CARD = "selected_payment_card";
    public static final String CHECKOUT_SELECTED_FIDELITY_CARD = "selected_fidelity_card";
    /**
     * These two keys are the Intent extras onCreate reads for the total and the payment data.
     */
    public static final String CHECKOUT_MAIN_TOTAL_TO_PAY = "checkout_total_to_pay";
    public static final String CHECKOUT_MAIN_DATOS_DEL_PAGO = "checkout_datos_del_pago";
    public static final String CHECKOUT_MAIN_CUITS = "checkout_cuits";
    public static final String CHECKOUT_MAIN_PAYMENT_TYPE_ID = "checkout_payment_type_id";

    Boolean isBackPressed = false;
    String paymentTypeId;
    private BenefitCard selectedFidelityCard;
    private DtoTarjetaCredito selectedCreditCard;
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;

    String totalToPay;
    public static final String CHECKOUT_MAIN_SELECTED_DATE = "checkout_selected_date";
    public static final String CHECKOUT_MAIN_PAYMENT_METHOD = "checkout_payment_method";
    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";
    public Activity activity;

    @Override
    protected Fragment getFragment() {
        activity = this;
        return CheckoutResumeFragment.newInstance(datosDelPago, totalToPay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns off the transition animation each time the activity resumes, including when
        // returning from another screen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so both fields are already set for getFragment, which passes
        // them to CheckoutResumeFragment.newInstance.
        this.totalToPay = getIntent().getStringExtra(CHECKOUT_MAIN_TOTAL_TO_PAY);
        this.datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra(CHECKOUT_MAIN_DATOS_DEL_PAGO);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before any exit so it doesn't stay open over the previous screen.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The fragment decides: false keeps the user on this screen.
        if (this.fragment.onBackPressed()) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    protected void onShowKeyboard() {
        this.fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        this.fragment.onHideKeyboard();
    }

    private boolean keyboardListenersAttached = false;
    /**
     * Treats the keyboard as hidden when the visible frame reaches the display's full height. With
     * a 2000 px display and a frame bottom of 1200, it reports the keyboard as shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();

            //r will be populated with the coordinates of your view that area still visible.
            Display display = getWindowManager().getDefaultDisplay();

            // Height of the display
            Point size = new Point();
            display.getSize(size);
            int height = size.y;

            CheckoutResumeActivity.this.fragment.rootLayout.getWindowVisibleDisplayFrame(r);

            int currentVisibleScreenHeight = r.bottom;
            if (height <= currentVisibleScreenHeight) {
                CheckoutResumeActivity.this.onHideKeyboard();
            } else {
                CheckoutResumeActivity.this.onShowKeyboard();
            }
        }

    };

    /**
     * Attaches only once, and only when the fragment and its rootLayout exist. If either is still
     * null, nothing is attached and the flag stays false, so a later call can retry.
     */
    protected void attachKeyboardListeners() {
         if (!keyboardListenersAttached) {
            if (this.fragment != null && this.fragment.rootLayout != null) {
                ViewCompat.setOnApplyWindowInsetsListener(this.fragment.rootLayout,
                        (v, insets) -> {
                            // Fires on each insets dispatch, so the same show or hide callback can
                            // repeat. The insets are returned unconsumed.
                            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                                CheckoutResumeActivity.this.onShowKeyboard();
                            } else {
                                CheckoutResumeActivity.this.onHideKeyboard();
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
        // Guarded by the flag because rootLayout is only known to be non-null once
        // attachKeyboardListeners has succeeded.
        if (keyboardListenersAttached) {
            this.fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
