/*
 * Runs the checkout hub screen. It shows the cart total and product count, and three cards that
 * open the delivery, payment and summary activities, each given the same payment data and total.
 * On every resume it reads the shared CheckoutUtils singleton to tick finished steps, and it
 * enables the summary card and then the pay button as steps complete. Paying runs a chain of
 * calls: getCheckoutVersion, then validarCarritoPreCheckout, then commitOrder. commitOrder may
 * stop and run validaSorteo to show the raffle dialog; otherwise it builds and sends the order
 * request, and on success it opens the reminder-code screen in a fresh task. Each network step
 * shows a progress dialog and hides it in both its success and error consumers.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.CheckoutDeliveryResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutValidaSorteoResponse;
import com.galvedex.cotodigital.model.checkout.ConfirmPaymentDataRequest;
import com.galvedex.cotodigital.model.checkout.ConfirmarOrdenResponse;
import com.galvedex.cotodigital.model.checkout.DtoGrupoFecha;
import com.galvedex.cotodigital.model.checkout.DtoGrupoServicioEntrega;
import com.galvedex.cotodigital.model.checkout.DtoGrupoTiposPago;
import com.galvedex.cotodigital.model.checkout.DtoSucursalFecha;
import com.galvedex.cotodigital.model.checkout.GetCheckoutVersion;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.user.RaffleAnniversaryDialog;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment hosted by a BaseActivity, and specifically a CheckoutMainActivity, since both casts
 * appear in the lifecycle methods. It keeps almost no checkout state of its own and reads most
 * order data from CheckoutUtils and SessionHelper when paying.
 */
public class CheckoutMainFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the child activities receive
     * the same values under separate string extra keys.
     */
    public static String ARG_DATOS_DEL_PAGO = "arg_datos_del_pago", ARG_TOTAL_TO_PAY = "arg_total_to_pay";
    /**
     * Preformatted total string passed in by the caller: shown in the currency view, forwarded to
     * every child activity, and sent as the price on a successful purchase event.
     */
    private String totalToPay;
    private String paymentMethod;
    private String paymentType;
    private ArrayList<KeyValue> paymentTypes;
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList;

    /**
     * Payment data received through the arguments; it is only forwarded to the child activities,
     * never read here.
     */
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;

    private ImageView ivCheckDelivery, ivCheckCreditCard, ivCheckResume;

    private Button bPay;

    private CardView cvResume;

    private String paymentTypeId;

    /**
     * onCreate reads the bundle without a null check, so the fragment has to be created through
     * this method for getArguments to be non-null.
     */
    public static CheckoutMainFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        CheckoutMainFragment fragment = new CheckoutMainFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATOS_DEL_PAGO, datosDelPago);
        args.putString(ARG_TOTAL_TO_PAY, totalToPay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getMyActivity()).setFragment(this);

        Bundle arguments = getArguments();
        // The framework restores fragment arguments on recreation, so these two fields are rebuilt
        // here each time rather than from saved state.
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) arguments.getSerializable(ARG_DATOS_DEL_PAGO);
        totalToPay = arguments.getString(ARG_TOTAL_TO_PAY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_main, container, false);

        loadBackButton(view); // load common UI back button

        TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.checkout_main_title);

        setCanShowTimeOrder(true);
        setIstimeOrderShown(false);

        CardView cvDeliveryType = view.findViewById(R.id.cvDeliveryType);
        CardView cvPaymentType = view.findViewById(R.id.cvPaymentType);
        bPay = view.findViewById(R.id.bPay);
        cvResume = view.findViewById(R.id.cvResume);

        // The summary step stays disabled until onResume finds that both delivery and payment are
        // already filled in CheckoutUtils.
        cvResume.setEnabled(false);

        ivCheckDelivery = view.findViewById(R.id.ivCheckDelivery);
        ivCheckCreditCard = view.findViewById(R.id.ivCheckPayment);
        ivCheckResume = view.findViewById(R.id.ivCheckResume);

        TextViewCurrencySupMask tvcCurrency = view.findViewById(R.id.tvcCurrency);
        tvcCurrency.setText(totalToPay);

        TextView tvTotalCount = view.findViewById(R.id.tvTotalCount);
        // The count is compared as a string, so only exactly one product gets the singular word: 1
        // gives "1 producto", while 0 or 3 give "0 productos" and "3 productos".
        final String totalCount = String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));
        if(totalCount.equals("1")) {
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + totalCount + " producto <small />"));
        }else{
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + totalCount + " productos <small />"));
        }

        // The three cards use the same pattern: each puts the payment data and total into an
        // intent and starts the step activity without a transition animation. The result comes
        // back through CheckoutUtils, which onResume reads.
        cvDeliveryType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), CheckoutDeliveryActivity.class);
                intent.putExtra("checkout_datos_del_pago", datosDelPago);
                intent.putExtra("checkout_total_to_pay", totalToPay);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        cvPaymentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), CheckoutCreditCardActivity.class);
                intent.putExtra("checkout_datos_del_pago", datosDelPago);
                intent.putExtra("checkout_total_to_pay", totalToPay);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        cvResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), CheckoutResumeActivity.class);
                intent.putExtra("checkout_datos_del_pago", datosDelPago);
                intent.putExtra("checkout_total_to_pay", totalToPay);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        // The order is not sent directly; the version check runs first and decides whether the
        // cart validation and commit happen at all.
        bPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCheckoutVersion();
            }
        });

        // Keeps the pay button above the system bars: the bottom margin becomes the bottom inset
        // plus 20 pixels, so a 48 px navigation bar gives a 68 px margin. The insets are returned
        // unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bPay, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.bottomMargin =  insets.bottom + 20;
            v.setLayoutParams(mlp);

            return windowInsets;
        });

        ((CheckoutMainActivity) getMyActivity()).attachKeyboardListeners();
        return view;
    }

    /**
     * First link of the pay chain. The request subscribes on a new thread and delivers on the main
     * thread, so the consumers can show dialogs and start activities directly.
     */
    public void getCheckoutVersion() {
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getCheckoutVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetCheckoutVersion>() {
                    @Override
                    public void accept(GetCheckoutVersion response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // An error code of "0" means success. If the server version differs from
                        // the one stored in the session, the user is sent back to the cart; only
                        // an equal version goes on to cart validation.
                        if (response.getResultError().getCodError().equals("0")) {
                            if(!SessionHelper.getCheckoutVersion(getMyActivity()).equals( response.getResult().getVersion())) {
                                recomenzarCaja();
                            } else {
                                validarCarritoPreCheckout();
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // On a thrown error the generic dialog appears only while the network is
                        // reported available; with no network this consumer shows nothing.
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(),getMyActivity().getResources().getString(R.string.Generic_Error));

                        }
                    }
                });
    }

    /**
     * Builds the order request from the choices stored in CheckoutUtils and the session, then
     * sends it. It expects getDatosSorteo and getSelectedCreditCard to be non-null, since both are
     * dereferenced without checks.
     */
    public void commitOrder() {
        // Every charge date below is formatted as an eight-digit year, month and day string.
        Format formatter = new SimpleDateFormat("yyyyMMdd");

        // When the raffle is offered and the participation answer is still an empty string, the
        // order is not sent; the raffle check runs instead. A null answer skips this branch and
        // the order goes on with "N".
        if(CheckoutUtils.getInstance().getDatosSorteo().isParticipaSorteo() ) {
            if(CheckoutUtils.getInstance().getParticipaSorteo() != null && CheckoutUtils.getInstance().getParticipaSorteo().equals("")) {
                validaSorteo();
                return;
            }
        }

        // Each delivery group gets a charge date of today, not its chosen delivery date, which
        // goes separately into the delivery dates.
        Date date = new Date();
        ArrayList<DtoGrupoFecha> dtoGrupoFechas = new ArrayList<>();
        for(DtoGrupoFecha dto : CheckoutUtils.getInstance().getGrupoFechas()) {
            dtoGrupoFechas.add(new DtoGrupoFecha(dto.getGrupo(), formatter.format(date)));
        }

        Boolean retirarSucursal = false;
        // The session value "-1" means no pickup branch; any other value counts as store pickup.
        if(!SessionHelper.getSucPickup(getMyActivity()).equals( "-1")) {
            retirarSucursal = true;
        }
        // Pickup branches get their own charge dates, with today's date, when the branch list is
        // non-empty or a pickup branch is set in the session.
        if((CheckoutUtils.getInstance().getSucursales() != null && CheckoutUtils.getInstance().getSucursales().size() > 0) || retirarSucursal) {
            for(DtoSucursalFecha dto : CheckoutUtils.getInstance().getSucursalesFecha()) {
                dtoGrupoFechas.add(new DtoGrupoFecha(dto.getSucursal(), formatter.format(date)));
            }

        }

        List<DtoGrupoTiposPago> tiposPago = new ArrayList<>();
        // One payment-type entry per delivery group, all with the fixed type "2".
        for(CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo : CheckoutUtils.getInstance().getGrupos()) {
            DtoGrupoTiposPago dto = new DtoGrupoTiposPago(grupo.getIdGroupType(), "2");
            tiposPago.add(dto);
        }

        ConfirmPaymentDataRequest request = new ConfirmPaymentDataRequest();

        request.setCodigoCampana("");
        request.setObservaciones(CheckoutUtils.getInstance().getObservations());
        request.setIdPlanesPago(CheckoutUtils.getInstance().getCuotasSeleccionadas());
        // Starts empty and stays empty unless a matching loyalty card is found below.
        request.setIdTarjetaFidelidad("");

        // Loops over every card, so the last card whose type lacks "COMUNIDAD" (checked in upper
        // case with Locale.ROOT) wins. For example, with cards typed "Comunidad X" then "Plus",
        // the Plus card's number is sent; if every card is a community card, the id stays empty.
        if(CheckoutUtils.getInstance().getFidelityCards() != null && CheckoutUtils.getInstance().getFidelityCards().size() > 0) {
            for(BenefitCard benefitCard : CheckoutUtils.getInstance().getFidelityCards()) {
                if(!benefitCard.getCardType().toUpperCase(Locale.ROOT).contains("COMUNIDAD")){
                    request.setIdTarjetaFidelidad(benefitCard.getCardNumber());
                }
            }
        }

        request.setSucursalesRetiro(CheckoutUtils.getInstance().getSucursales());
        request.setIdDireccionEntrega(SessionHelper.getIdDomicilioSeleccionado(getMyActivity()));
        request.setIdProfile(SessionHelper.getUserId(getMyActivity()));
        request.setFechasRetiro(CheckoutUtils.getInstance().getSucursalesFecha());
        request.setBandasHorarias(CheckoutUtils.getInstance().getBandaHorariosSelected());
        request.setFechasEntrega(CheckoutUtils.getInstance().getGrupoFechas());
        request.setFechasCobro(dtoGrupoFechas);
        request.setIdCondicionIVA(CheckoutUtils.getInstance().getIvaConditionsId());
        request.setServicioEntregas(CheckoutUtils.getInstance().getServiciosEntrega());

        // Only an exact "S" is sent as participating; null, empty or any other value becomes "N".
        if(CheckoutUtils.getInstance().getParticipaSorteo() != null && CheckoutUtils.getInstance().getParticipaSorteo().equals("S")) {
            request.setParticipaSorteo("S");
        } else {
            request.setParticipaSorteo("N");
        }

        request.setEsPrimeraCompra(CheckoutUtils.getInstance().getSelectedCreditCard().getEsPrimeraCompra());
        request.setPin(CheckoutUtils.getInstance().getCardPin());
        request.setPersonasAdicionales(CheckoutUtils.getInstance().getAutorizedList());
        request.setIdDatosFacturacion(CheckoutUtils.getInstance().getCuit());
        // A card without a payment form sends an empty id instead of failing.
        if(CheckoutUtils.getInstance().getSelectedCreditCard().getFormaPago() != null) {
            request.setIdFormaPago(CheckoutUtils.getInstance().getSelectedCreditCard().getFormaPago().getId());
        } else {
            request.setIdFormaPago("");
        }
        request.setIdTiposPago(tiposPago);
        // The bank card id gets a "T_" prefix, so a card id of 15 is sent as "T_15".
        request.setIdTarjetaBanco("T_" + CheckoutUtils.getInstance().getSelectedCreditCard().getId());
        // Coupons are set only when some exist; otherwise the request keeps whatever its default
        // is.
        if(CheckoutUtils.getInstance().getCupons() != null && CheckoutUtils.getInstance().getCupons().size() > 0) {
            request.setCupones(CheckoutUtils.getInstance().getCupons());
        }
        if(isTablet(getMyActivity())){
            request.setDevice("Tablet");
        }else {
            request.setDevice("Smartphone");
        }

        request.setDeviceVersion(Build.VERSION.RELEASE);



        // This custom message is set before showProgress so that this dialog uses it instead of
        // the default text.
        RetroClient.setLoadingMessage("Procesando el pago...");
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().confirmarPago(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<ConfirmarOrdenResponse>() {
                    @Override
                    public void accept(ConfirmarOrdenResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // On success the stored cart count is set to zero and the confirmation
                        // result is kept in CheckoutUtils for the next screen. The purchase is
                        // tracked before this activity finishes. CLEAR_TASK with NEW_TASK removes
                        // the checkout screens from the back stack.
                        if (response.getResultError().getCodError().equals("0")) {
                            SessionHelper.storeProductQuantityInCart(getMyActivity(), 0);
                            CheckoutUtils.getInstance().setConfirmPaymentInfo(response.getResult());
                            Intent intent = new Intent(getMyActivity(), CheckoutReminderCodeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                            trackPurchase(totalToPay, "true", "Order ID: " + response.getResult().getOrderId());
                            getMyActivity().finish();
                            startActivity(intent);
                        } else {
                            // A failed attempt is tracked with price "0", but only when the server
                            // still returned an order id.
                            if(response.getResult() != null && response.getResult().getOrderId() != null){
                                trackPurchase("0", "false", "Order ID: " + response.getResult().getOrderId());
                            }
                            // The server can ask for a full restart with the string "true"; any
                            // other failure goes to the shared error handling.
                            if(response.getResultError().getRecomenzarCaja() != null && response.getResultError().getRecomenzarCaja().equals("true")) {
                                recomenzarCaja();
                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(),getMyActivity().getResources().getString(R.string.Generic_Error));

                        }
                    }
                });
    }

    /**
     * Only a success code leads to commitOrder; any other result closes the progress dialog and
     * is passed to evaluarErrorRetrofit.
     */
    private void validarCarritoPreCheckout() {
        // Reached only from getCheckoutVersion after the versions match; on success it hands
        // control on to commitOrder.
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().validarCarritoPreCheckout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            commitOrder();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(),getMyActivity().getResources().getString(R.string.Generic_Error));

                        }
                    }
                });
    }

    /**
     * Asks the user to return to the cart. OK finishes the current activity and opens the cart.
     * The builder is cancelable by default, so dismissing with back stays on this screen.
     */
    private void recomenzarCaja() {
        new AlertDialog.Builder(getMyActivity())
                .setTitle(R.string.Generic_AvisoTitle)
                .setMessage("Ha ocurrido un error con su compra, será redirigido al carrito para que pueda continuar.")
                .setPositiveButton(getMyActivity().getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getMyActivity(), CartActivity.class);
                        getMyActivity().finish();
                        getMyActivity().startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Takes the screen size bits of screenLayout: LARGE and XLARGE count as tablet, while SMALL
     * and NORMAL do not. commitOrder uses this to fill the device field.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Strips every character except digits, dots and commas, then parses with the locale's number
     * format as a BigDecimal. For a locale using dots for grouping and a comma for decimals, "$
     * 1.234,56" becomes "1.234,56" and then 1234.56. An unparseable value is logged and zero is
     * returned.
     */
    public static BigDecimal parseCurrency(String value, Locale locale)
            throws ParseException {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        BigDecimal bigDecimal = new BigDecimal(0);
        if (format instanceof DecimalFormat) {
            ((DecimalFormat) format).setParseBigDecimal(true);
        }
        try {
            bigDecimal = (BigDecimal) format.parse(value.replaceAll("[^\\d.,]",""));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return bigDecimal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs again each time a step activity returns, turning CheckoutUtils state into progress
     * marks. This method only sets checks and enables views; it never resets them.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean deliveryChecked = false, paymentChecked = false;

        // Delivery counts as done once at least one delivery service is stored.
        if(CheckoutUtils.getInstance().getServiciosEntrega() != null && CheckoutUtils.getInstance().getServiciosEntrega().size() > 0) {
            deliveryChecked = true;
            ivCheckDelivery.setImageDrawable(getMyActivity().getResources().getDrawable(R.drawable.check_green_enabled));
        }

        // Payment counts as done once an instalment list is stored.
        if(CheckoutUtils.getInstance().getCuotasList() != null && CheckoutUtils.getInstance().getCuotasList().size() > 0) {
            paymentChecked = true;
            ivCheckCreditCard.setImageDrawable(getMyActivity().getResources().getDrawable(R.drawable.check_green_enabled));
        }

        // The summary card becomes usable only when both earlier steps are done.
        if(deliveryChecked && paymentChecked) {
            cvResume.setAlpha(1);
            cvResume.setEnabled(true);
        }

        // The pay button is enabled and restyled red with white text only after the summary step
        // is marked as checked.
        if(CheckoutUtils.getInstance().isResumeChecked()) {
            ivCheckResume.setImageDrawable(getMyActivity().getResources().getDrawable(R.drawable.check_green_enabled));
            bPay.setEnabled(true);
            bPay.setBackgroundDrawable(getMyActivity().getResources().getDrawable(R.drawable.button_red));
            bPay.setTextColor(getMyActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(saveState());
    }

    /**
     * Returns a new empty Bundle; the fragment's data comes back from its arguments in onCreate.
     */
    private Bundle saveState() {
        Bundle state = new Bundle();
        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onShowKeyboard(){
    }

    @Override
    public void onHideKeyboard() {
    }

    /**
     * Sends a "purchase" analytics event with the price, a success flag string and the order text.
     * Any exception is caught and logged so that tracking cannot stop the success path from
     * finishing the activity and opening the next screen.
     */
    private void trackPurchase(String price, String isSuccess, String orderID) {
        try {
            Bundle params = new Bundle();
            params.putString("price", price);
            params.putString("success", isSuccess);
            params.putString("item_id", orderID);

            ((BaseActivity)getMyActivity()).trackEvent("purchase", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Called from commitOrder when the raffle answer is still an empty string. On success it shows
     * the raffle dialog with the server output; failures follow the same handling as the other
     * calls.
     */
    private void validaSorteo() {
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().validaSorteo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<CheckoutValidaSorteoResponse>() {
                    @Override
                    public void accept(CheckoutValidaSorteoResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            showAnniversaryDialog(response.getResult().getOutput());
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(),getMyActivity().getResources().getString(R.string.Generic_Error));

                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so the user has to answer it. This fragment is set as its
     * target with request code 1 so the dialog can reach back to it.
     */
    public void showAnniversaryDialog(CheckoutValidaSorteoResponse.GetValidaSorteoOutput output) {
        FragmentManager fm = getFragmentManager();
        RaffleAnniversaryDialog anniversaryDialog = new RaffleAnniversaryDialog();
        anniversaryDialog.setSorteoOutput(output);
        anniversaryDialog.setFragmentActivity(getMyActivity());
        anniversaryDialog.setCancelable(false);
        anniversaryDialog.setTargetFragment(this,1);
        anniversaryDialog.show(fm, "RaffleAnniversaryDialog");
    }
}
