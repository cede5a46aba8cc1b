/*
 * Shows the chosen credit card, the cart total and product count, and a list of installment plans
 * fetched for that card, then hands the buyer's choices on to the main checkout screen.
 * newInstance packs the card, fidelity cards, payment data, total, IVA key and CUIT into the
 * arguments; onCreate unpacks them into fields, and onCreateView and the click handlers read those
 * fields, so the fragment must be built through newInstance. loadCreditCardCuotas asks the service
 * for plans and installs a CuotasAdapter only when the response succeeds. The continue button
 * stores the selected plan of each adapter row, the card, PIN and tax data in the CheckoutUtils
 * singleton and passes the payment data and total as intent extras.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoPlanCuota;
import com.galvedex.cotodigital.model.checkout.DtoPlanesCuotaOferta;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.user.CreditCardCodeDialog;
import com.galvedex.cotodigital.ui.user.CuotasAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckoutPaymentDuesFragment extends BaseFragment {


    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constant.
     */
    public static String ARG_SELECTED_CREDIT_CARD = "arg_selected_credit_card";
    public static String ARG_SELECTED_FIDELITY_CARD = "arg_selected_fidelity_card";
    public static String ARG_DATOS_DEL_PAGO = "arg_datos_del_pago";
    public static String ARG_TOTAL_TO_PAY = "arg_total_to_pay";
    public static String ARG_IVA = "arg_iva";
    public static String ARG_CUIT = "arg_cuit";


    /**
     * Filled in onCreate from the arguments; onCreateView dereferences selectedCreditCard and
     * datosDelPago is needed later by the plans callback.
     */
    private String totalToPay;
    private RecyclerView rvCuotas;
    private CuotasAdapter cuotasAdapter;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    private DtoTarjetaCredito selectedCreditCard;
    private ArrayList<BenefitCard> fidelityCards;
    private String ivaKey;
    private String cuitKey;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.checkout_payment_dues_card_data, container, false);
        loadBackButton(rootView);
        TextView textView = (TextView) rootView.findViewById(R.id.header_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.checkout_payment_dues_title);
        this.rvCuotas = rootView.findViewById(R.id.rvCuotas);
        ImageView ivCard = rootView.findViewById(R.id.ivIcon);
        EditText cvc = rootView.findViewById(R.id.etPin);
        TextView tvCardDescription = rootView.findViewById(R.id.tvCardDescription);
        TextView tvCardExpiration = rootView.findViewById(R.id.tvCardExpiration);
        Button continueButton = rootView.findViewById(R.id.bContinue);
        Button changeCard = rootView.findViewById(R.id.bChangeCard);
        TextViewCurrencySupMask totalToPayTextView = rootView.findViewById(R.id.tvcCurrency);
        totalToPayTextView.setText(totalToPay);
        TextView tvTotalCount = rootView.findViewById(R.id.tvTotalCount);
        // The count becomes a string so that only exactly "1" gets the singular "producto"; every
        // other value, including "0", gets "productos".
        String totalCount = String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));
        if (totalCount.equals("1")) {
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + totalCount + " producto <small />"));
        } else {
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + totalCount + " productos <small />"));
        }

        PreCachingLayoutManager preCachingLayoutManager = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, 1);
        rvCuotas.setLayoutManager(preCachingLayoutManager);

        Button helpCode = rootView.findViewById(R.id.bHelpCode);

        helpCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecurityCodeImage();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardPin = cvc.getText().toString();

                // Only a completely empty field is rejected; whitespace or a code of any length
                // passes through.
                if (cardPin.equals("")) {
                    DialogHelper.showMessage(getMyActivity(), "El pin no debe ser vacio");
                    return;
                }

                //cuotas seleccionadas
                List<DtoPlanCuota> cuotasSeleccionadas = new ArrayList<>();
                // The adapter exists only after the plans request has succeeded, so tapping
                // continue earlier stores no selections and leaves the CheckoutUtils plan values
                // unchanged.
                if (cuotasAdapter != null) {
                    // Builds one DtoPlanCuota per adapter row, in row order, from the row's group
                    // id, payment id and the description and index of the plan chosen in that row.
                    for (int i = 0; i < cuotasAdapter.getItemCount(); i++) {

                        String idGrupo = cuotasAdapter.getPaymentGroupId(i);
                        String idFormaDePago = cuotasAdapter.getPaymentId(i);

                        PlanesCuotasResponse.DtoPromocionOfertaPlanCuota cuota = cuotasAdapter.getCuotaSeleccionada(i, idFormaDePago);

                        cuotasSeleccionadas.add(new DtoPlanCuota(idGrupo, idFormaDePago, cuota.getDescripcion(), cuota.getCuotaIndex()));

                    }

                    CheckoutUtils.getInstance().setCuotasSeleccionadas(cuotasSeleccionadas);
                }

                // Only the payment data and total travel as extras; the card, fidelity cards,
                // plans, PIN, IVA and CUIT reach CheckoutMainActivity through the CheckoutUtils
                // singleton, so they must be set before it starts.
                Intent intent = new Intent(getMyActivity(), CheckoutMainActivity.class);
                intent.putExtra(CheckoutProductsPromotionsActivity.CHECKOUT_MAIN_DATOS_DEL_PAGO, datosDelPago);
                intent.putExtra(CheckoutProductsPromotionsActivity.CHECKOUT_MAIN_TOTAL_TO_PAY, totalToPay);
                CheckoutUtils.getInstance().setSelectedCreditCard(selectedCreditCard);
                CheckoutUtils.getInstance().setFidelityCards(fidelityCards);

                if (cuotasAdapter != null) {
                    CheckoutUtils.getInstance().setCuotasList(cuotasAdapter.getItems());
                }
                CheckoutUtils.getInstance().setCardPin(cardPin);
                CheckoutUtils.getInstance().setIvaConditionsId(ivaKey);
                CheckoutUtils.getInstance().setCuit(cuitKey);

                // Finishing first keeps this screen from remaining on the back stack beneath the
                // main checkout screen.
                getMyActivity().finish();

                startActivity(intent);
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(continueButton, (v2, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Obtenemos los parámetros de layout actuales del botón
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) v2.getLayoutParams();
            // The margin is the system bar inset plus 20 pixels, so a 48-pixel navigation bar
            // gives a 68-pixel bottom margin and the button stays above the bar.
            params2.bottomMargin = systemBars.bottom + 20;
            v2.setLayoutParams(params2);

            return insets;
        });




        changeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Goes back to card selection with the same payment data and total, without
                // animation, and closes this screen.
                Intent intent = new Intent(getMyActivity(), CheckoutCreditCardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                intent.putExtra(CheckoutProductsPromotionsActivity.CHECKOUT_MAIN_DATOS_DEL_PAGO, datosDelPago);
                intent.putExtra(CheckoutProductsPromotionsActivity.CHECKOUT_MAIN_TOTAL_TO_PAY, totalToPay);

                startActivity(intent);
                getMyActivity().finish();
            }
        });

        // Shown as "<payment form description> - <last four digits>".
        tvCardDescription.setText(selectedCreditCard.getFormaPago().getDescripcion() + " - " + selectedCreditCard.getUltimos4Numeros());

        tvCardExpiration.setText(getMyActivity().getString(R.string.paycard_expiration) + selectedCreditCard.getVencimiento());

        setImage(selectedCreditCard.getFormaPago().getImagen(), ivCard);

        // Runs on each view creation, so a recreated view requests the plans again.
        loadCreditCardCuotas();

        ((CheckoutPaymentDuesActivity) getMyActivity()).attachKeyboardListeners();

        return rootView;
    }

    public static CheckoutPaymentDuesFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPagoResponse, String totalToPay, DtoTarjetaCredito creditCard, ArrayList<BenefitCard> fidelityCards, String ivaKey, String cuit) {
        CheckoutPaymentDuesFragment fragment = new CheckoutPaymentDuesFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_CREDIT_CARD, creditCard);
        args.putParcelableArrayList(ARG_SELECTED_FIDELITY_CARD, fidelityCards);
        args.putSerializable(ARG_DATOS_DEL_PAGO, datosDelPagoResponse);
        args.putString(ARG_TOTAL_TO_PAY, totalToPay);
        args.putString(ARG_IVA, ivaKey);
        args.putString(ARG_CUIT, cuit);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the help dialog for the card security code with this fragment as its target, using
     * request code 1.
     */
    public void showSecurityCodeImage() {
        FragmentManager myFragmentManager = getFragmentManager();
        CreditCardCodeDialog myCreditCardCodeDialog = new CreditCardCodeDialog();
        myCreditCardCodeDialog.setFragmentActivity(getMyActivity());
        myCreditCardCodeDialog.setTargetFragment(this, 1);
        myCreditCardCodeDialog.show(myFragmentManager, "CreditCardCodeDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getMyActivity()).setFragment(CheckoutPaymentDuesFragment.this);
        Bundle args = getArguments();

        // getArguments must be non-null here, which holds when the fragment was created through
        // newInstance.
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) args.getSerializable(ARG_DATOS_DEL_PAGO);
        selectedCreditCard = (DtoTarjetaCredito) args.getSerializable(ARG_SELECTED_CREDIT_CARD);
        fidelityCards = args.getParcelableArrayList(ARG_SELECTED_FIDELITY_CARD);
        totalToPay = args.getString(ARG_TOTAL_TO_PAY);

        ivaKey = args.getString(ARG_IVA);
        // A missing IVA key falls back to "0", while a missing CUIT stays null and is stored as
        // such on continue.
        if (ivaKey == null) {
            ivaKey = "0";
        }
        cuitKey = args.getString(ARG_CUIT);
    }

    private void loadCreditCardCuotas() {
        // The progress dialog opened here is hidden at the start of both the success and failure
        // callbacks.
        RetroClient.setLoadingMessage("Obteniendo planes de cuotas...");
        RetroClient.showProgress(getContext());

        // The service expects the card id prefixed with "T_", for example id 15 becomes "T_15".
        String idTarjetaCredito = "T_" + selectedCreditCard.getId();

        Date todaDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(todaDate);
        Date date = c.getTime();
        // Today's date in the device's default time zone as a four-digit year, two-digit month and
        // two-digit day with no separators.
        Format formatter = new SimpleDateFormat("yyyyMMdd");
        String todayStringDate = formatter.format(date);

        // The request combines the literal "2", the prefixed card id, the coupons held in
        // CheckoutUtils and today's date; the same "2" is given to the adapter.
        DtoPlanesCuotaOferta params = new DtoPlanesCuotaOferta("2", idTarjetaCredito, CheckoutUtils.getInstance().getCupons(), todayStringDate);

        // The request runs on a new thread and both callbacks run on the main thread, where
        // touching views is allowed.
        Consumer<PlanesCuotasResponse> onSuccess = new Consumer<PlanesCuotasResponse>() {
            @Override
            public void accept(PlanesCuotasResponse planesCuotasResponse) throws Exception {
                RetroClient.hideDialog(getContext());

                // Only an error code of "0" counts as success; any other code is handed to the
                // activity's evaluarErrorRetrofit.
                if (planesCuotasResponse.getResultError().getCodError().equals("0")) {

                    rvCuotas.setVisibility(View.VISIBLE);
                    // The adapter gets the returned plans, the delivery forms from the payment
                    // data and a false flag, and keeps a reference to this fragment.
                    cuotasAdapter = new CuotasAdapter(getContext(), planesCuotasResponse.getResult().getPlanesCuotas(), "2", datosDelPago.getFormasEntrega(), false);
                    cuotasAdapter.setFragment(CheckoutPaymentDuesFragment.this);
                    rvCuotas.setAdapter(cuotasAdapter);
                } else {
                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(planesCuotasResponse);
                }
            }
        };

        Consumer<Throwable> onFailure = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RetroClient.hideDialog(getContext());


                // When the network is unavailable the failure only closes the progress dialog; the
                // generic error is shown only while a connection exists.
                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                }
            }
        };

        ((BaseActivity) getMyActivity()).getService().getPlanCuota(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(onSuccess, onFailure);
    }

    /**
     * Strips everything except digits, dots and commas, then parses with the locale's number
     * format; with comma decimals and dot grouping, "$ 1.234,56" becomes "1.234,56" and then
     * 1234.56. If nothing parses, for example an empty string, the ParseException is caught and 0
     * is returned; a null value throws NullPointerException.
     */
    public static BigDecimal parseCurrency(String value, Locale locale) throws ParseException {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        BigDecimal bigDecimal = new BigDecimal(0);
        // Makes parse return a BigDecimal, which the cast below relies on, and keeps decimals
        // exact instead of going through double.
        if (format instanceof DecimalFormat) {
            ((DecimalFormat) format).setParseBigDecimal(true);
        }
        try {
            value = value.replaceAll("[^\\d.,]", "");
            bigDecimal = (BigDecimal) format.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bigDecimal;
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

    /**
     * Returning true tells a host that checks this value, as CheckoutProductsPromotionsActivity
     * does, to continue with its default back handling.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() { /* called from onSaveInstanceState() */
        Bundle state = new Bundle();

        return state;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
