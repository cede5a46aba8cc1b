/*
 * Hosts CheckoutPaymentDuesFragment and gives it the payment data, the chosen credit card, the
 * fidelity cards, the total and the IVA and CUIT keys, all read from the launching intent before
 * super.onCreate. Most extras use the key constants of CheckoutNewFidelityCardActivity; the IVA
 * and CUIT extras use string literals. isBackPressed is set while a back press is handled, so
 * startActivity adds a CheckoutDeliveryData entry to ActivitiesDataQueue only for forward
 * navigation. Keyboard visibility reaches the fragment through an IME insets listener attached
 * once on its rootLayout.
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

import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.CheckoutDeliveryData;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

import java.util.ArrayList;

public class CheckoutPaymentDuesActivity extends BaseFlowActivity {

    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";
    public static final String GET_GRUPOS_RESPONSE_DATOS_DEL_PAGO = "get_grupos_response_datos_del_pago";
    public static final String TOTAL_TO_PAY = "total_to_pay";
    public Activity activity;
    CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    String totalToPay;
    String paymentTypeId;
    Boolean isBackPressed = false;
    private DtoTarjetaCredito selectedCreditCard;
    String ivaKey;
    String cuitKey;
    private ArrayList<BenefitCard> fidelityCards;

    @Override
    protected Fragment getFragment() {
        activity = this;


        // All six values come from the intent in onCreate; any missing extra reaches the fragment
        // as null.
        return CheckoutPaymentDuesFragment.newInstance(datosDelPago, totalToPay, selectedCreditCard, fidelityCards, ivaKey, cuitKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra(CheckoutNewFidelityCardActivity.CHECKOUT_MAIN_DATOS_DEL_PAGO);
        selectedCreditCard = (DtoTarjetaCredito) getIntent().getSerializableExtra(CheckoutNewFidelityCardActivity.CHECKOUT_SELECTED_PAYMENT_CARD);
        // Read as a Parcelable list, so the sender must put a parcelable ArrayList of BenefitCard
        // under this key, despite the key's singular name.
        fidelityCards = getIntent().getParcelableArrayListExtra(CheckoutNewFidelityCardActivity.CHECKOUT_SELECTED_FIDELITY_CARD);
        totalToPay = getIntent().getStringExtra(CheckoutNewFidelityCardActivity.CHECKOUT_MAIN_TOTAL_TO_PAY);
        // Plain string keys rather than constants; the sender must use exactly "selected_iva" and
        // "selected_cuit".
        ivaKey = getIntent().getStringExtra("selected_iva");
        cuitKey = getIntent().getStringExtra("selected_cuit");
        // Called last so the fields are set before the base class may request the fragment.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        View view = this.getCurrentFocus();
        // Set before the fragment is asked, and reset when the fragment keeps the activity open.
        isBackPressed = true;
        // getCurrentFocus is null when nothing has focus, and then the keyboard hide is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // If the fragment allows it, the activity finishes. Otherwise the flag is reset so that
        // later startActivity calls record queue entries again.
        if (fragment.onBackPressed()) {
            super.onBackPressed();
            finish();
        } else {
            isBackPressed = false;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Only forward navigation pushes a CheckoutDeliveryData. A start that happens while back
        // is being handled adds nothing to the queue.
        if (!isBackPressed) {
            ActivitiesDataQueue.getInstance().agregarActivity(new CheckoutDeliveryData());
        }
        super.startActivity(intent);
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    /**
     * Same height check as the fidelity card screen. With a 2000 px screen, a visible bottom of
     * 1200 reports the keyboard as shown, and a bottom of 2000 reports it hidden.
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
     * Prevents attachKeyboardListeners from registering a second insets listener.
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
                // Reacts to IME visibility in the insets, so any change to them triggers a show or
                // hide call to the fragment.
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    onShowKeyboard();
                } else {
                    onHideKeyboard();
                }
                // Passes the insets on unconsumed.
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
            // Reached only if attachKeyboardListeners set the flag, which required
            // fragment.rootLayout to be non-null at that time.
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
