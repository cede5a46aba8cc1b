/*
 * Lets the user type a fidelity card number and registers it through the app's service, closing
 * the host activity when the server reports success. newInstance packs the payment data and total
 * into arguments; onCreate unpacks them and registers the fragment with its activity. onCreateView
 * shows the total and the cart's product count, wires the add button to validate the field and
 * then call addBenefitCard, and asks the host activity to attach keyboard listeners. A static
 * parseCurrency helper turns a formatted amount into a BigDecimal.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.user.AddBenefitCardRequest;
import com.galvedex.cotodigital.model.user.BenefitCardResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class CheckoutNewFidelityFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    public static String ARG_DATOS_DEL_PAGO = "arg_datos_del_pago";
    public static String ARG_TOTAL_TO_PAY = "arg_total_to_pay";
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    private String totalToPay;

    private EditText etCardNumber;
    private TextInputLayout tilCardNumber;

    private String paymentTypeId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_fidelity_card, container, false);
        loadBackButton(view);

        TextViewCurrencySupMask tvTotal = (TextViewCurrencySupMask) view.findViewById(R.id.tvcCurrency);
        tvTotal.setText(totalToPay);

        TextView tvTotalProducts = (TextView) view.findViewById(R.id.tvTotalCount);
        // The cart quantity comes from the session, not from the payment data passed in.
        String productsQuantity = String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));

        // Picks the singular label only for exactly 1. For example, 1 gives "1 producto", while 0
        // or 3 give "0 productos" or "3 productos".
        if (productsQuantity.equals("1"))
            tvTotalProducts.setText(Html.fromHtml("TOTAL <br /> <small > " + productsQuantity + " producto <small />"));
        else
            tvTotalProducts.setText(Html.fromHtml("TOTAL <br /> <small > " + productsQuantity + " productos <small />"));

        etCardNumber = view.findViewById(R.id.etCardNumber);
        tilCardNumber = view.findViewById(R.id.tilCardNumber);

        // Puts the cursor in the card field as soon as the screen appears.
        etCardNumber.requestFocus();


        Button bAddCard = view.findViewById(R.id.bAddCard);
        bAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    AddBenefitCardRequest request = new AddBenefitCardRequest("1", etCardNumber.getText().toString());
                    // The call below subscribes on a new thread and observes on the main thread,
                    // so both consumers may touch views and finish the activity.
                    RetroClient.showProgress(getContext());

                    ((BaseActivity) getActivity()).getService().addBenefitCard(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<BenefitCardResponse>() {
                                @Override
                                public void accept(BenefitCardResponse addBenefitCardResponse) throws Exception {
                                    // A codError of "0" counts as success: the progress dialog is
                                    // hidden and the activity closes, returning to whatever screen
                                    // launched it. Any other code goes to evaluarErrorRetrofit.
                                    if (addBenefitCardResponse.getResultError().getCodError().equals("0")) {
                                        RetroClient.hideDialog(getContext());
                                        getMyActivity().finish();
                                    } else {
                                        ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(addBenefitCardResponse);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(getContext());
                                    // The generic error dialog appears only while the network is
                                    // reported available.
                                    if (((BaseActivity) getMyActivity()).isNetworkAvailable())
                                        DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            });
                }
            }
        });


        ((CheckoutNewFidelityCardActivity) getMyActivity()).attachKeyboardListeners();


        return view;

    }


    /**
     * Clears any earlier error first, so a message from a previous attempt does not stay after the
     * user fills the field.
     */
    private boolean validate() {
        tilCardNumber.setError(null);
        if (TextUtils.isEmpty(etCardNumber.getText().toString())) {
            tilCardNumber.setError(getString(R.string.validation_mandatory_field));
            return false;
        }
        return true;
    }

    /**
     * Stores both values as arguments so onCreate can read them back when the fragment is
     * recreated.
     */
    public static CheckoutNewFidelityFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        CheckoutNewFidelityFragment fragment = new CheckoutNewFidelityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATOS_DEL_PAGO, datosDelPago);
        bundle.putString(ARG_TOTAL_TO_PAY, totalToPay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getMyActivity()).setFragment(this);
        // Expects the fragment to come from newInstance; without arguments bundle is null and the
        // reads below throw.
        Bundle bundle = getArguments();
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) bundle.getSerializable(ARG_DATOS_DEL_PAGO);
        totalToPay = bundle.getString(ARG_TOTAL_TO_PAY);
    }

    /**
     * Removes every character except digits, dots and commas, then parses the rest with the
     * locale's separators. For example, "$ 1.234,56" with an Argentine Spanish locale becomes
     * "1.234,56" and parses to 1234.56.
     */
    public static BigDecimal parseCurrency(String value, Locale locale) throws ParseException {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        // Stays zero if the text cannot be parsed, so callers get 0 instead of an exception.
        BigDecimal bigDecimal = new BigDecimal(0);
        // setParseBigDecimal makes parse return a BigDecimal, which the cast below depends on.
        if (format instanceof DecimalFormat) {
            ((DecimalFormat) format).setParseBigDecimal(true);
        }

        try {
            bigDecimal = (BigDecimal) format.parse(value.replaceAll("[^\\d.,]",""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bigDecimal;
    }

    /**
     * Keyboard callbacks forwarded by the host activity; this screen does nothing on either event.
     */
    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public boolean onBackPressed() {
        // True tells the host activity to go ahead and finish on back.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        return state;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
