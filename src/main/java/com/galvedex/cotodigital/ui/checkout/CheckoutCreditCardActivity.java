/*
 * Hosts the credit-card checkout screen and supplies its fragment through BaseFlowActivity's
 * getFragment hook. onCreate first calls ActivitiesDataQueue's obtenerUltimoActivity, then reads
 * the payment data and the total from the intent extras before super.onCreate. Each forward launch
 * through startActivity pushes a new CheckoutDeliveryData onto the ActivitiesDataQueue singleton,
 * except while the isBackPressed flag is raised. Keyboard events come from an insets listener
 * attached once the fragment's rootLayout exists. The screen closes only when the fragment's
 * onBackPressed returns true.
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
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

import java.util.ArrayList;

public class CheckoutCreditCardActivity extends BaseFlowActivity {

    ///region START CONSTANTS DETAIL

    public static final String GET_GRUPOS_RESPONSE_DATOS_DEL_PAGO = "get_grupos_response_datos_del_pago";
    public static final String TOTAL_TO_PAY = "total_to_pay";
    public static final String GET_GRUPOS_PAYMENT_TYPES = "get_grupos_payment_types";

    ///endregion

    ///region START PROPERTIES CHECKOUT DELIVER

    String                                                      paymentTypeId;
    CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    Boolean isBackPressed = false;

    ///endregion

    public Activity activity;
    private ArrayList<KeyValue> paymentTypes;
    String totalToPay;
    private boolean keyboardListenersAttached = false;


    /**
     * Compares the display height with the bottom of the visible frame. A bottom equal to or past
     * the screen height means the keyboard is hidden, and a smaller one means it is shown.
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
        this.activity = this;
        return CheckoutCreditCardFragment.newInstance(datosDelPago, totalToPay);
    }

    @Override
    protected void onResume() {
        super.onResume();

        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivitiesDataQueue.getInstance().obtenerUltimoActivity();

        this.datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) getIntent().getSerializableExtra("checkout_datos_del_pago");
        this.totalToPay = getIntent().getStringExtra("checkout_total_to_pay");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        View view = getCurrentFocus();
        // The flag is raised before the fragment is consulted, so any startActivity during the
        // back press skips queueing. It is cleared when the fragment refuses, so later forward
        // launches queue again.
        isBackPressed = true;
        if(view != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        if(fragment.onBackPressed()) {
            super.onBackPressed();
            finish();
        } else {
            isBackPressed=false;
        }
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Each forward launch queues a fresh CheckoutDeliveryData; for example, two launches from
        // this screen add two entries.
        if (!isBackPressed)
        {
            CheckoutDeliveryData checkoutCreditCardData = new CheckoutDeliveryData();
            ActivitiesDataQueue.getInstance().agregarActivity(checkoutCreditCardData);
        }
        super.startActivity(intent);
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    protected void attachKeyboardListeners() {
        // Registration happens at most once, and only after the fragment and its rootLayout exist;
        // earlier calls do nothing.
        if (keyboardListenersAttached || fragment == null || fragment.rootLayout == null) {
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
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

        // Removal is attempted only after attachKeyboardListeners has set the flag.
        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
