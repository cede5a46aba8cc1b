/*
 * Hosts the fidelity card entry screen by handing CheckoutNewFidelityFragment the payment data and
 * total it reads from the launching intent. Both values are read before super.onCreate, so the
 * fields are already filled if the base class asks getFragment for the fragment while it is being
 * created. A back press first hides the soft keyboard and then lets the fragment decide whether
 * the activity finishes. The fragment calls attachKeyboardListeners, which watches IME insets on
 * the fragment's rootLayout and forwards keyboard show and hide events back to the fragment.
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

public class CheckoutNewFidelityCardActivity extends BaseFlowActivity {

    /**
     * Intent extra keys. CheckoutPaymentDuesActivity reads its extras with several of these
     * constants, so changing a value changes what both screens exchange.
     */
    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";
    public static final String CHECKOUT_MAIN_DATOS_DEL_PAGO = "checkout_datos_del_pago";
    public static final String CHECKOUT_MAIN_SELECTED_DATE = "checkout_selected_date";
    public static final String CHECKOUT_MAIN_TOTAL_TO_PAY = "checkout_total_to_pay";
    public static final String CHECKOUT_MAIN_PAYMENT_TYPE_ID = "checkout_payment_type_id";
    public static final String CHECKOUT_MAIN_PAYMENT_METHOD = "checkout_payment_method";
    public Activity activity;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    String totalToPay;
    String paymentTypeId;
    Boolean isBackPressed = false;
    public static final String CHECKOUT_MAIN_CUITS = "checkout_cuits";
    public static final String CHECKOUT_SELECTED_FIDELITY_CARD = "selected_fidelity_card";
    private BenefitCard selectedFidelityCard;
    private DtoTarjetaCredito selectedCreditCard;
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList;

    public static final String CHECKOUT_SELECTED_PAYMENT_CARD = "selected_payment_card";

    public static final String CHECKOUT_SELECTED_PAYMENT_DUES = "selected_payment_dues";

    @Override
    protected Fragment getFragment() {
        activity = this;


        // Hands over the fields filled in onCreate; if the intent lacked either extra, the
        // fragment receives null for it.
        return CheckoutNewFidelityFragment.newInstance(datosDelPago, totalToPay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 for both animations turns off the transition effect each time the screen
        // resumes.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        totalToPay = getIntent().getStringExtra(CHECKOUT_MAIN_TOTAL_TO_PAY);
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra(CHECKOUT_MAIN_DATOS_DEL_PAGO);

        // Runs only after the fields above are set, so the fragment built during creation sees the
        // intent values.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // getCurrentFocus returns null when no view has focus, and in that case there is no
        // keyboard to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // CheckoutNewFidelityFragment returns true here, so a back press finishes this screen.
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

    /**
     * Compares the display height with the bottom of the visible window frame. With a 2000 px
     * screen, a visible bottom of 2000 reports hidden, while a bottom of 1200 means something such
     * as the keyboard covers the lower 800 px and reports shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Usar el rootLayout del fragmento activo
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenHeight = size.y;
            Rect rect = new Rect();
            // Obtener el rootLayout del fragmento
            fragment.rootLayout.getWindowVisibleDisplayFrame(rect);
            if (screenHeight <= rect.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }
        }
    };

    /**
     * Keeps attachKeyboardListeners from registering a second listener when it is called again.
     */
    private boolean keyboardListenersAttached = false;

    /**
     * Listens for window insets changes to detect when the keyboard is shown or hidden.
     */
    protected void attachKeyboardListeners() {
        // Verificar que no se haya adjuntado antes
        if (!keyboardListenersAttached && fragment != null && fragment.rootLayout != null) {
            // Para todos los niveles de API
            ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
                // Decides from the IME inset visibility rather than from measured heights, so the
                // result does not depend on display size.
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    onShowKeyboard();
                } else {
                    onHideKeyboard();
                }
                // Returns the insets unconsumed so the view's normal inset handling still gets
                // them.
                return insets;
            });

            keyboardListenersAttached = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remover el listener para evitar memory leaks
        if (keyboardListenersAttached) {
            // Runs only when attachKeyboardListeners succeeded, which required the fragment and
            // its rootLayout to be non-null at that time.
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
