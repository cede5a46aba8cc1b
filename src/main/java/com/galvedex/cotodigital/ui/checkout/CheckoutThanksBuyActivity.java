package com.galvedex.cotodigital.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.HomeActivity;

/**
 * End of a purchase: thanks the user and shows the order number of the confirmed payment. Both
 * back and "nueva compra" go home.
 */
public class CheckoutThanksBuyActivity extends BaseFlowActivity {

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.checkout_gracias_compra));
        fragment = new ThanksBuyFragment();
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        irAlInicio();
    }

    /**
     * Package-private so the nested fragment's button can reach it. Finishing makes the thanks
     * screen unreachable by back.
     */
    void irAlInicio() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    public static class ThanksBuyFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_checkout_thanks_buy, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            TextView headerTitle = view.findViewById(R.id.header_title);
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(R.string.checkout_gracias_compra);

            TextView orderNumber = view.findViewById(R.id.checkout_order_number);
            // Expects the confirmed payment to be stored in CheckoutUtils before this screen
            // opens.
            orderNumber.setText(CheckoutUtils.getInstance().getConfirmPaymentInfo().getOrderId());

            // The cast holds only while this fragment is hosted by CheckoutThanksBuyActivity.
            view.findViewById(R.id.bNewBuy).setOnClickListener(v -> ((CheckoutThanksBuyActivity) getMyActivity()).irAlInicio());
        }

        /**
         * The activity's back handler goes home without consulting this.
         */
        @Override
        public boolean onBackPressed() {
            return true;
        }

        /**
         * The layout has no input, so keyboard changes need no handling.
         */
        @Override
        public void onShowKeyboard() {
        }

        @Override
        public void onHideKeyboard() {
        }
    }
}
