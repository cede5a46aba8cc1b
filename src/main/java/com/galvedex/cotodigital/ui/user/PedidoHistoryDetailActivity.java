/*
 * Hosts the order detail fragment for one order, taking the order id and name either from the top
 * entry of ActivitiesDataQueue or from the launching intent. Whenever it starts another activity,
 * except when going back, it pushes its id and name onto that queue so that a later onCreate can
 * restore them. Back presses go to the fragment first, and the fragment may consume them. Keyboard
 * visibility is forwarded to the fragment once the fragment calls attachKeyboardListeners after
 * its root layout exists.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.PedidoHistoryDetailData;
import com.galvedex.cotodigital.ui.BaseFlowActivity;

public class PedidoHistoryDetailActivity extends BaseFlowActivity {

    private String listId;
    private String name;
    public static final String PEDIDO_HISTORY_ORDER_ID = "pedido_history_order_id";
    public static final String PEDIDO_HISTORY_NAME = "pedido_history_order_name";
    public static final String PEDIDO_HISTORY_CRE = "pedido_history_order_cre";

    public PedidoHistoryDetailFragment fragment;

    private Boolean isBackPressed = false;

    @Override
    protected Fragment getFragment() {

        setTitle(getString(R.string.Menu_Pedidos_History_Productos));
        fragment =  PedidoHistoryDetailFragment.newInstance(listId, name);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment returns false while it steps back from one shipping group to the group
        // list, and only true lets the activity go back. The flag is set before startActivity so
        // that the override below does not push this screen onto the queue again.
        if(fragment.onBackPressed()){
            super.onBackPressed();
            isBackPressed = true;
            startActivity(getBackIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0,0);
    }

    public String getName() {
        return name;
    }

    public String getListId() {
        return listId;
    }

    @Override
    public void startActivity(Intent intent) {
        // Records this screen's id and name on forward navigation, so that coming back later
        // rebuilds the same order.
        if(!isBackPressed){
            ActivitiesDataQueue.getInstance().agregarActivity(new PedidoHistoryDetailData(this.listId, this.name));
        }
        super.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A PedidoHistoryDetailData on top of the queue takes priority over the intent extras and
        // is popped once it is read. Both values are assigned before super.onCreate runs.
        ActivityData data = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        if(data != null && data instanceof PedidoHistoryDetailData){
            PedidoHistoryDetailData pedidoHistoryDetailData = (PedidoHistoryDetailData)ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
            this.listId = pedidoHistoryDetailData.getListId();
            this.name = pedidoHistoryDetailData.getName();
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
        }else{
            this.listId = getIntent().getStringExtra(PEDIDO_HISTORY_ORDER_ID);
            this.name = getIntent().getStringExtra(PEDIDO_HISTORY_NAME);
        }

        super.onCreate(savedInstanceState);
    }


    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Display screen = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            screen.getSize(size);

            int screenHeight = size.y;

            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            fragment.rootLayout.getWindowVisibleDisplayFrame(r);

            // The keyboard counts as hidden when the visible frame reaches the bottom of the
            // screen. With a 1920 px screen, r.bottom 1920 calls onHideKeyboard and r.bottom 1100
            // calls onShowKeyboard.
            if (screenHeight <= r.bottom) {
                onHideKeyboard();
            } else {
                onShowKeyboard();
            }

        }
    };

    private boolean keyboardListenersAttached = false;

    protected void onShowKeyboard() { fragment.onShowKeyboard(); }

    protected void onHideKeyboard() { fragment.onHideKeyboard(); }

    protected void attachKeyboardListeners() {
        // Returns without setting the flag while the fragment's root layout is missing, so a later
        // call can still attach. The flag keeps the insets listener from being installed twice.
        if (!keyboardListenersAttached) {
            if (this.fragment == null || this.fragment.rootLayout == null) {
                return;
            }
            // Reports IME visibility to the fragment on each insets dispatch to the root layout.
            ViewCompat.setOnApplyWindowInsetsListener(fragment.rootLayout, (view, insets) -> {
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    onShowKeyboard();
                } else {
                    onHideKeyboard();
                }
                return insets;
            });
            keyboardListenersAttached = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rootLayout is only known to be non-null once attachment has succeeded, hence the guard.
        if (keyboardListenersAttached) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }
}
