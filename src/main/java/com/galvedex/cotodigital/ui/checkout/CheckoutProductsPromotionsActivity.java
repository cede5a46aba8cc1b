/*
 * Hosts CheckoutProductsPromotionsFragment and defines the intent extra keys that the checkout
 * screens share. onCreate reads the total and payment data from the intent before calling
 * super.onCreate, and getFragment passes them to the fragment's factory. Back presses hide the
 * soft keyboard and then ask the fragment whether to close. Once attachKeyboardListeners has been
 * called, keyboard visibility is read from IME insets on the fragment's root layout and passed to
 * the fragment's show and hide callbacks.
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

public class CheckoutProductsPromotionsActivity extends BaseFlowActivity {


    /**
     * Extra keys shared across checkout activities; CheckoutPaymentDuesFragment uses the total and
     * payment data keys to start CheckoutMainActivity and CheckoutCreditCardActivity.
     */
    public static final String CHECKOUT_MAIN_TOTAL_TO_PAY = "checkout_total_to_pay";
    public static final String CHECKOUT_MAIN_DATOS_DEL_PAGO = "checkout_datos_del_pago";

    public static final String CHECKOUT_SELECTED_PAYMENT_CARD = "selected_payment_card";
    public static final String CHECKOUT_SELECTED_FIDELITY_CARD = "selected_fidelity_card";
    public static final String CHECKOUT_SELECTED_PAYMENT_DUES = "selected_payment_dues";
    public final static String CHECKOUT_MAIN_SELECTED_DATE = "checkout_selected_date";
    public final static String CHECKOUT_MAIN_PAYMENT_TYPE_ID = "checkout_payment_type_id";
    public static final String CHECKOUT_MAIN_CUITS = "checkout_cuits";
    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";


    public static final String CHECKOUT_MAIN_PAYMENT_METHOD = "checkout_payment_method";



    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    String paymentTypeId;
    Boolean isBackPressed = false;
    String totalToPay;
    private DtoTarjetaCredito selectedCreditCard;
    private BenefitCard selectedFidelityCard;
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList;


    public Activity activity;

    @Override
    protected Fragment getFragment() {
        // Set on every call so the field refers to this activity whenever a fragment is created.
        activity = this;
        return CheckoutProductsPromotionsFragment.newInstance(datosDelPago, totalToPay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero animation resources suppress the transition when returning to this screen.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so both values are already set when the base class runs.
        totalToPay = getIntent().getStringExtra(CHECKOUT_MAIN_TOTAL_TO_PAY);
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra(CHECKOUT_MAIN_DATOS_DEL_PAGO);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

        // Closes the soft keyboard before the fragment decides, so it does not stay open over the
        // previous screen.
        View currentFocusedView = this.getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }

        // The activity closes only when the fragment returns true; otherwise the fragment has
        // handled the back press itself.
        if (fragment.onBackPressed()) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    //region Keyboard methods
    private boolean keyboardListenersAttached = false;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        public void onGlobalLayout() {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenHeight = size.y;

            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);

            // If the visible frame reaches the full screen height nothing covers the bottom of the
            // window; a smaller bottom means the keyboard occupies that area.
            if (screenHeight <= r.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };

    protected void attachKeyboardListeners() {
        // Attaches only once, and only when the fragment and its root layout exist; an early call
        // returns without setting the flag, so a later call can still attach.
        if (keyboardListenersAttached || fragment == null || fragment.rootLayout == null) {
            return;
        }

        // Keyboard visibility is detected through the IME window insets
        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {

            // Decides from the IME insets whether the keyboard is currently shown and forwards
            // that state to the fragment.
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
        // Removal is skipped when attachKeyboardListeners never completed.
        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
    //endregion
}
