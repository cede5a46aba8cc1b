/*
 * Hosts the checkout main screen inside the shared flow activity and relays keyboard visibility
 * and back presses to its fragment. The launching intent's total to pay and payment data are read
 * before super.onCreate, so any call to getFragment from within it already sees them when building
 * CheckoutMainFragment. Keyboard show and hide events come from the insets listener set in
 * attachKeyboardListeners, or from the layout listener field if it is registered, and both forward
 * to the fragment's onShowKeyboard or onHideKeyboard.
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

import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.CartActivity;

import java.util.ArrayList;

public class CheckoutMainActivity extends BaseFlowActivity {
    // Constants for extras of the fragments
    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";
    public static final String CHECKOUT_MAIN_CUITS = "checkout_cuits";
    public static final String CHECKOUT_MAIN_PAYMENT_METHOD = "checkout_payment_method";
    public static final String CHECKOUT_MAIN_PAYMENT_TYPE_ID = "checkout_payment_type_id";
    public static final String CHECKOUT_MAIN_TOTAL_TO_PAY = "checkout_total_to_pay";
    public static final String CHECKOUT_SELECTED_PAYMENT_CARD = "selected_payment_card";
    public static final String CHECKOUT_SELECTED_FIDELITY_CARD = "selected_fidelity_card";
    public static final String CHECKOUT_SELECTED_IVA = "selected_iva";
    public static final String CHECKOUT_SELECTED_CUIT = "selected_cuit";
    public static final String CHECKOUT_SELECTED_PAYMENT_DUES = "selected_payment_dues";
    public static final String CHECKOUT_SELECTED_DATE = "checkout_selected_date";
    public static final String CHECKOUT_MAIN_DATOS_DEL_PAGO = "checkout_datos_del_pago";
    public Activity activity;
    Boolean isBackPressed = false;
    String paymentTypeId, totalToPay;

    private DtoTarjetaCredito selectedCreditCard;
    private BenefitCard selectedFidelityCard;
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;

    private boolean keyboardListenersAttached = false;
    /**
     * Treats the keyboard as open whenever the visible window frame ends above the full display
     * height. For example, with a screen height of 2000 and a visible bottom of 1200 it calls
     * onShowKeyboard, and with a visible bottom of 2000 it calls onHideKeyboard.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Display display = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            int screenHeight = screenSize.y;
            Rect rect = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(rect);
            if (screenHeight <= rect.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These must be read before super.onCreate, since getFragment passes them to the fragment
        // factory.
        totalToPay = getIntent().getStringExtra(CHECKOUT_MAIN_TOTAL_TO_PAY);
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra(CHECKOUT_MAIN_DATOS_DEL_PAGO);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        // Stores this activity in the public field when the fragment is created, so the field
        // stays null until getFragment runs.
        activity = this;
        return CheckoutMainFragment.newInstance(datosDelPago, totalToPay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero resource ids disable the transition animation when the screen returns.
        overridePendingTransition(0, 0);
        // If maintenance is flagged the screen closes at once; otherwise estaMantenimiento runs on
        // each resume.
        if(CheckoutUtils.getInstance().getOnMaintenance()){
            finish();
        }else{
            estaMantenimiento();
        }

    }
    @Override
    public void onBackPressed() {
        // Hides the soft keyboard first, so it never stays open over the next screen.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The fragment decides whether the back press leaves checkout; only then does the activity
        // go back, open the cart and finish itself.
        if(fragment.onBackPressed()){
            super.onBackPressed();
            startActivity(new Intent(this, CartActivity.class));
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

    protected void attachKeyboardListeners() {
        // The flag keeps the insets listener from being set twice, and the null checks defer
        // attaching until the fragment's root layout exists.
        if (!keyboardListenersAttached && fragment != null && fragment.rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(
                    fragment.rootLayout,
                    (view, insets) -> {
                        // Uses the IME inset visibility reported for the root layout rather than
                        // measuring the frame.
                        if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                            onShowKeyboard();
                        } else {
                            onHideKeyboard();
                        }
                        // Returns the insets unchanged, so the root layout still receives them.
                        return insets;
                    }
            );
            keyboardListenersAttached = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the global layout listener only when the attach flag was set.
        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
