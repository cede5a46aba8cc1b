/*
 * A full-screen dialog that shows the breakdown of one installment plan: the number and amount of
 * installments, the product price, the financing cost, the total, and the CFT and TSA rates.
 * setPaymentData and setCuotaIndex must both be called before the view is created, because
 * onCreateView reads the plan at cuotaIndex from the offer's available installments. The close
 * button dismisses the dialog.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;

public class PaymentFinanceDialog extends DialogFragment {

    private FragmentActivity fragmentActivity;
    private PlanesCuotasResponse.DtoPromocionOferta paymentData;
    /**
     * This is an index into paymentData's available installments. It is unboxed when the list is
     * read, so it must be non-null and within the list's range.
     */
    private Integer cuotaIndex;

    private TextView tvMonthlyPayment;
    private TextViewCurrencySupMask tvMonthlyPaymentValue;
    private TextViewCurrencySupMask tvPriceValue;
    private TextViewCurrencySupMask tvFinanceCostValue;
    private TextViewCurrencySupMask tvTotalPriceValue;
    private TextView tvCftValue, tvTeaValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment_finance, container);
        tvMonthlyPayment = (TextView) view.findViewById(R.id.tvMonthlyPayment);
        tvMonthlyPaymentValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvMonthlyPaymentValue);
        tvTotalPriceValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvTotalPriceValue);
        tvPriceValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvPriceValue);
        tvFinanceCostValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvFinanceCostValue);
        tvCftValue = (TextView) view.findViewById(R.id.tvCftValue);
        tvTeaValue = (TextView) view.findViewById(R.id.tvTeaValue);
        Button buttonClose = (Button) view.findViewById(R.id.bClose);

        // Every value is read from the same selected plan. Amounts get a "$" prefix, except the
        // product price, which is shown as returned.
        tvTotalPriceValue.setText("$" + paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getPrecioTotal());
        // The label is singular for one installment and plural otherwise, for example 1 gives "1
        // pago mensual de:" and 3 gives "3 pagos mensuales de:".
        if (paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getCantidadCuotas() == 1)
            tvMonthlyPayment.setText(paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getCantidadCuotas() + " pago mensual de:");
        else
            tvMonthlyPayment.setText(paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getCantidadCuotas() + " pagos mensuales de:");
        tvMonthlyPaymentValue.setText("$" + paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getImporteCuota());
        tvPriceValue.setText(paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getPrecioProductos());
        tvFinanceCostValue.setText("$" + paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getCostoFinanciero());
        // The rates are shown with a "%" suffix, and the TEA field displays the plan's TSA value.
        tvCftValue.setText(paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getCft() + "%");
        tvTeaValue.setText(paymentData.getCuotasDisponibles().get(cuotaIndex).getPlanCuota().getTsa() + "%");


        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Removing the title bar has to happen before DialogFragment sets the dialog's content,
        // which it does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is resized here, when the dialog window exists, so the dialog fills the
            // screen instead of wrapping its content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void setPaymentData(PlanesCuotasResponse.DtoPromocionOferta paymentData) {
        this.paymentData = paymentData;
    }

    public void setCuotaIndex(Integer cuotaIndex) {
        this.cuotaIndex = cuotaIndex;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }
}
