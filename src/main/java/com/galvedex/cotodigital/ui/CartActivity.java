package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.CartData;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Hosts the cart. A CartData entry is queued when it opens another screen, so the screens it
 * opens can come back to it; the entry is dropped again when the cart is created.
 */
public class CartActivity extends BaseFlowActivity {

    /**
     * Set just before leaving by back, so that starting the back intent does not queue a CartData
     * entry.
     */
    private Boolean isBackPressed = false;
    /**
     * Limits attachKeyboardListeners to a single insets listener, however often it is called.
     */
    private boolean keyboardListenersAttached = false;

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Cart_Title));
        fragment = CartFragment.newInstance();
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Coming back to the cart drops the entry queued when the cart opened another screen. This
        // keeps the queue from holding a stale cart entry.
        if (ActivitiesDataQueue.getInstance().obtenerUltimoActivity() instanceof CartData) {
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels the transition animation, in line with the NO_ANIMATION starts used between
        // these screens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cart is left only when the fragment answers true. The back intent then replaces this
        // screen.
        if (fragment.onBackPressed()) {
            isBackPressed = true;
            startActivity(getBackIntent());
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every screen opened from here, except the back target, queues a CartData entry so that
        // screen can return to the cart.
        if (!isBackPressed) ActivitiesDataQueue.getInstance().agregarActivity(new CartData());
        super.startActivity(intent);
    }

    /**
     * "Vaciar carro": the server empties the cart, then both lists are cleared, the cart is
     * reloaded (which draws the empty-cart state) and the badge is refreshed.
     */
    public void emptyCart() {
        RetroClient.showProgress(this);
        getService().emptyCart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe((BaseResponse response) -> {
                    RetroClient.hideDialog(this);
                    // "0" is the success code; any other code goes to the shared error handling.
                    if (response.getResultError().getCodError().equals("0")) {
                        // The stored quantity becomes 0, so the badge count shows an empty cart.
                        SessionHelper.storeProductQuantityInCart(this, 0);
                        CartFragment cartFragment = (CartFragment) fragment;
                        cartFragment.clearAdapter();
                        cartFragment.buttonComprar.setVisibility(View.GONE);
                        cartFragment.getCarro();
                        cartFragment.changeCartCount();
                    } else {
                        evaluarErrorRetrofit(response);
                    }
                }, throwable -> {
                    RetroClient.hideDialog(this);
                    // The generic dialog is shown only while the network is up; an offline failure
                    // shows nothing from here.
                    if (isNetworkAvailable()) {
                        DialogHelper.showErrorDialog(this, getString(R.string.Generic_Error));
                    }
                });
    }

    /**
     * Keyboard visibility comes from the IME insets of the cart's root layout; attached once.
     */
    public void attachKeyboardListeners() {
        View rootLayout = ((CartFragment) fragment).rootLayout;
        // rootLayout is null before the fragment's view exists. The flag then stays false, so a
        // later call can still attach the listener.
        if (!keyboardListenersAttached && rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    fragment.onShowKeyboard();
                } else {
                    fragment.onHideKeyboard();
                }
                // The insets are returned unchanged, so the layout still receives them.
                return insets;
            });
            keyboardListenersAttached = true;
        }
    }
}
