/*
 * Hosts FinanceFragment for the product id given in the intent. It also gets the intent for
 * returning to ProductDetailActivity and adds the order-history list id and category titles to it.
 * Back first closes the fragment's bank or card list if either is visible; otherwise it returns to
 * that product screen. The activity finishes itself whenever it starts another activity and
 * whenever it stops. Keyboard show and hide events reach the fragment through a window-insets
 * listener that attachKeyboardListeners installs once.
 */
package com.galvedex.cotodigital.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.Product;

public class FinanceActivity extends BaseFlowActivity {

    static final long serialVersionUID = 1561561L;
    public FinanceFragment fragment;
    public Activity activity;
    public static String PRODUCT_ID = "product_id";
    public static String PEDIDO_HISTORY_LIST_ID = "pedido_history_list_id";
    public static String CATEGORY_TITLE = "category_title";
    public static String CATEGORY_SUBTITLE = "category_subtitle";
    private Product product;
    private Intent previousIntent;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenHeight = size.y;

            Rect r = new Rect();
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);
            int contentViewBottom = r.bottom;

            if (screenHeight <= contentViewBottom)
                onHideKeyboard();
            else onShowKeyboard();
        }
    };
    private boolean keyboardListenersAttached = false;

    @Override
    protected Fragment getFragment() {
        this.setTitle(getString(R.string.finance_title));
        String productId = getIntent().getStringExtra(PRODUCT_ID);
        String pedidoHisorytListId = getIntent().getStringExtra(PEDIDO_HISTORY_LIST_ID);
        String categoryTitle = getIntent().getStringExtra(CATEGORY_TITLE);
        String categorySubtitle = getIntent().getStringExtra(CATEGORY_SUBTITLE);
        // Needs ProductDetailActivity.activity to be set, or this throws NullPointerException. The
        // extras below are put on that activity's own Intent object, which onBackPressed later
        // starts again.
        this.previousIntent = ProductDetailActivity.activity.getIntent();
        this.previousIntent.putExtra(ProductDetailActivity.PEDIDO_HISTORY_LISTID,pedidoHisorytListId);
        this.previousIntent.putExtra(ProductDetailActivity.CATEGORY_TITLE,categoryTitle);
        this.previousIntent.putExtra(ProductDetailActivity.CATEGORY_SUBTITLE,categorySubtitle);
        fragment = FinanceFragment.newInstance(productId, product);
        activity = this;
        return fragment;
    }

    /**
     * Every launch from this activity finishes it first. finish only marks the activity to close,
     * so the new activity still starts.
     */
    @Override
    public void startActivity(Intent intent) {
        finish();
        super.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving this screen for any reason closes it, so it is never shown again from the back
        // stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the bank list or the card list is open, back only hides the lists and the screen
        // stays.
        if (fragment.listviewBancos.getVisibility() == View.VISIBLE || fragment.listviewTarjetas.getVisibility() == View.VISIBLE) {
            fragment.hideListviews();
        } else {
            super.onBackPressed();
            startActivity(previousIntent);
            finish();
        }
    }

    protected void onShowKeyboard() {
        fragment.onShowKeyboard();
    }

    protected void onHideKeyboard() {
        fragment.onHideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing 0 for both animations turns off the transition when the activity resumes.
        overridePendingTransition(0, 0);
    }

    protected void attachKeyboardListeners() {
        // Returns early until the fragment and its root layout exist; the flag makes sure the
        // listener is installed only once.
        if (keyboardListenersAttached || fragment == null || fragment.rootLayout == null) {
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (v, insets) -> {
            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());

            if (imeVisible) {
                onShowKeyboard();
            } else {
                onHideKeyboard();
            }

            // The insets are passed on unconsumed, so the keyboard check leaves the insets
            // themselves as they were.
            return insets;
        });

        keyboardListenersAttached = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardListenersAttached) {
            ViewTreeObserver observer = fragment.rootLayout.getViewTreeObserver();
            observer.removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
