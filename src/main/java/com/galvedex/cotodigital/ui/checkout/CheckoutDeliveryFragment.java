/*
 * Runs the checkout step where the shopper picks delivery dates, time bands and pick-up branches,
 * applies coupons and sees per-day promotions, then stores the choices and closes the activity.
 * onCreateView starts loadDeliveryDates, whose success stores the delivery groups, clears
 * free-shipping flags and calls getCostoEnvio. The cost response marks free bands, then requests
 * coupons on the first pass or promotions afterwards, and populateFormasDeEntrega builds one
 * FormaDeEntregaView per group. Loading coupons leads on to promotions, and toggling a coupon
 * reruns the cost request. State is shared through fields and the CheckoutUtils singleton, which
 * gets the delivery forms in onCreate, the groups during population and every selection when the
 * confirm button is pressed.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.CheckoutPromotionsAdapter;
import com.galvedex.cotodigital.adapter.CuponsAdapter;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.CheckoutDeliveryResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.CostoEnvioRequest;
import com.galvedex.cotodigital.model.checkout.DtoCupon;
import com.galvedex.cotodigital.model.checkout.DtoEnvio;
import com.galvedex.cotodigital.model.checkout.DtoGrupoBandaHoraria;
import com.galvedex.cotodigital.model.checkout.DtoGrupoFecha;
import com.galvedex.cotodigital.model.checkout.DtoGrupoServicioEntrega;
import com.galvedex.cotodigital.model.checkout.DtoSucursalFecha;
import com.galvedex.cotodigital.model.checkout.DtoSucursalRetiro;
import com.galvedex.cotodigital.model.checkout.GetCostoEnvio;
import com.galvedex.cotodigital.model.checkout.GetCupones;
import com.galvedex.cotodigital.model.checkout.GetDeliveryDataRequest;
import com.galvedex.cotodigital.model.user.DtoPromoSolapaItem;
import com.galvedex.cotodigital.model.user.GetDescuentosResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckoutDeliveryFragment extends BaseFragment {

    public static String ARG_DATOS_DEL_PAGO = "arg_datos_del_pago";
    public static String ARG_TOTAL_TO_PAY = "arg_total_to_pay";

    /**
     * Payment data read from the arguments; its list of delivery forms is paired by index with the
     * response groups when the views are built.
     */
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    /**
     * Set only by a successful loadDeliveryDates response; restartSendCost, getCostoEnvio and
     * populateFormasDeEntrega read its groups with no null check, so they must run after that
     * response.
     */
    private CheckoutDeliveryResponse deliveryResponse;
    private GetCostoEnvio.DtoCostoEnvio costoEnvio;
    /**
     * Rebuilt on each population with one (group type, available service) pair per group, in
     * response order, and handed to CheckoutUtils on confirm.
     */
    private ArrayList<DtoGrupoServicioEntrega> serviciosEntrega;
    /**
     * The FormaDeEntregaView instances now shown in the shipment and pick-up containers, kept in
     * step with them by populateFormasDeEntrega; the confirm handler reads every selection from
     * these lists.
     */
    private List<FormaDeEntregaView> enviosList, retirosList;
    private ArrayList<KeyValue> paymentTypes;

    private RecyclerView rvCupons, rvPromotions;
    private RelativeLayout rlPromotions, rlCuponsContainer, rlEnviosContainer;
    private Button bConfirmDelivery;
    private LinearLayout enviosContainer;
    private LinearLayout retirosContainer;
    private String paymentMethod, paymentTypeId;
    private String totalToPay;
    /**
     * True when the session pick-up branch is anything but "-1". populateFormasDeEntrega
     * overwrites it once per group, and the confirm handler recomputes it from the session before
     * using it.
     */
    private Boolean esSucPickupAlmacen = false;

    private TextView tvCuponsTitle;
    private ImageView ivCupons;

    private CuponsAdapter cuponsAdapter;
    private CheckoutPromotionsAdapter promotionsAdapter;
    private List<DtoPromoSolapaItem> descuentosPorDia;
    private View.OnClickListener onClickListenerCupons;
    private View.OnClickListener onClickListenerFormaEntrega;

    /**
     * Packs the Serializable payment data and the preformatted total into the arguments; onCreate
     * reads both keys back and expects them to be present.
     */
    public static CheckoutDeliveryFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        CheckoutDeliveryFragment fragment = new CheckoutDeliveryFragment();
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
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) arguments.getSerializable(ARG_DATOS_DEL_PAGO);
        totalToPay = arguments.getString(ARG_TOTAL_TO_PAY);
        // Publishes the delivery forms to the shared singleton so later checkout steps read the
        // same list this screen shows.
        CheckoutUtils.getInstance().setFormasEntrega(datosDelPago.getFormasEntrega());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_delivery, container, false);

        loadBackButton(view);
        // Computed here for the initial layout; the same session comparison is repeated on confirm
        // so a branch change made meanwhile is honoured.
        esSucPickupAlmacen = !SessionHelper.getSucPickup(getMyActivity()).equals("-1");

        TextView tvHeader = view.findViewById(R.id.header_title);
        tvHeader.setVisibility(View.VISIBLE);
        tvHeader.setText(R.string.checkout_delivery_title);

        setCanShowTimeOrder(true);

        enviosContainer = (LinearLayout) view.findViewById(R.id.llContainerEnvios);
        retirosContainer = (LinearLayout) view.findViewById(R.id.llContainerRetiros);
        bConfirmDelivery = (Button) view.findViewById(R.id.bConfirmDelivery);
        tvCuponsTitle = (TextView)view.findViewById(R.id.tvCuponsTitle);
        ivCupons = (ImageView)view.findViewById(R.id.ivCupons);
        TextViewCurrencySupMask tvcTotalToPay = (TextViewCurrencySupMask) view.findViewById(R.id.tvcCurrency);
        tvcTotalToPay.setText(totalToPay);
        rvCupons = (RecyclerView) view.findViewById(R.id.rvCupons);
        rvPromotions = (RecyclerView) view.findViewById(R.id.rvPromotionsPerDay);
        rlCuponsContainer = (RelativeLayout) view.findViewById(R.id.rlCuponsContainer);
        rlEnviosContainer = (RelativeLayout) view.findViewById(R.id.rlEnviosContainer);
        rlPromotions = view.findViewById(R.id.rlPromotions);

        // Keeps the confirm button above the system bars: the bottom margin is the bar inset plus
        // 20 pixels, so a 48 px navigation bar gives a 68 px margin. The insets are returned
        // unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bConfirmDelivery, (v, insets) -> {
            Insets insetsBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.bottomMargin = insetsBars.bottom + 20;
            v.setLayoutParams(layoutParams);

            return insets;
        });

        PreCachingLayoutManager linearLayoutManager = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        rvCupons.setLayoutManager(linearLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMyActivity(), RecyclerView.HORIZONTAL, false);
        rvPromotions.setLayoutManager(layoutManager);

        // Deselecting a coupon calls restartSendCost first because free flags are only ever set to
        // true by a cost response; without the reset a band made free by the removed coupon would
        // stay marked free. Selecting only recomputes, since new free bands are added on top of
        // the existing ones.
        onClickListenerCupons = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DtoCupon cupon = cuponsAdapter.getItems().get(cuponsAdapter.getSelectedPosition());
                if (cupon.isSelected()) {
                    getCostoEnvio();
                } else {
                    restartSendCost();
                    getCostoEnvio();
                }
            }
        };

        TextView tvTotalCount = view.findViewById(R.id.tvTotalCount);
        String quantity = String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));

        // Exactly one item uses the singular label; zero and every other count use the plural.
        if (quantity.equals("1")) {
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + quantity + " producto <small />"));
        } else {
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + quantity + " productos <small />"));
        }

        // On confirm, gathers each view's choices, turns the dates into year-month-day order,
        // copies them onto the shared groups, stores everything in CheckoutUtils and closes the
        // activity.
        bConfirmDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<DtoGrupoBandaHoraria> bandasSelected = new ArrayList<>();
                ArrayList<DtoGrupoFecha> fechasSelected = new ArrayList<>();
                ArrayList<DtoSucursalRetiro> sucursalesSelected = new ArrayList<>();
                ArrayList<DtoSucursalFecha> sucursalesFechaSelected = new ArrayList<>();

                // Every shipment view contributes one time band, whatever its group type.
                for (FormaDeEntregaView formaDeEntregaView : enviosList) {
                    bandasSelected.add(formaDeEntregaView.getCheckoutBandaHorarioAsServiceNeeds());
                }

                // Shipment views whose group type contains a lowercase "s" give a branch-and-date
                // choice instead of a plain delivery date; contains is case-sensitive, so an
                // uppercase "S" takes the plain-date path.
                for (FormaDeEntregaView formaDeEntregaView : enviosList) {
                    if (formaDeEntregaView.getGroupType().contains("s"))
                        sucursalesFechaSelected.add(formaDeEntregaView.getCheckoutSucursalesFechaAsServiceNeeds());
                    else fechasSelected.add(formaDeEntregaView.getCheckoutFechasEntregaAsServiceNeeds());
                }

                for (FormaDeEntregaView formaDeEntregaView : retirosList) {
                    sucursalesSelected.add(formaDeEntregaView.getCheckoutSucursalesAsServiceNeeds());
                }

                // Each pick-up view gives both a branch and a branch-with-date entry, so the two
                // lists line up with retirosList.
                for (FormaDeEntregaView formaDeEntregaView : retirosList) {
                    sucursalesFechaSelected.add(formaDeEntregaView.getCheckoutSucursalesFechaAsServiceNeeds());
                }

                if (sucursalesFechaSelected.size() > 0) {
                    // Rebuilds each date from fixed positions: characters 0-1 are the day, 5-6 the
                    // month and 10-13 the year, joined as year, month, day into eight characters.
                    // A string shorter than 14 characters throws StringIndexOutOfBoundsException
                    // here.
                    for (DtoSucursalFecha sucursalFecha : sucursalesFechaSelected) {
                        String fecha = sucursalFecha.getFecha();
                        String date = fecha.substring(0, 2);
                        String month = fecha.substring(5, 7);
                        String year = fecha.substring(10, 14);
                        sucursalFecha.setFecha(year + month + date);
                    }
                }

                // Same fixed-position reordering as for branch dates, applied to plain delivery
                // dates.
                for (DtoGrupoFecha grupoFecha : fechasSelected) {
                    String fecha = grupoFecha.getFecha();
                    String date = fecha.substring(0, 2);
                    String month = fecha.substring(5, 7);
                    String year = fecha.substring(10, 14);
                    grupoFecha.setFecha(year + month + date);
                }

                ArrayList<DtoCupon> cupones = getSelectedCupons();

                // Re-read from the session because populateFormasDeEntrega left this field holding
                // the value for the last group only.
                esSucPickupAlmacen = !SessionHelper.getSucPickup(getMyActivity()).equals("-1");
                // Setting receipt delivery dates
                for (CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo : CheckoutUtils.getInstance().getGrupos()) {
                    // Groups whose type has neither uppercase "S" nor "N", or any group when the
                    // session has a pick-up branch, get a date plus a band and its cost. The date
                    // comes from fechasSelected matched on group, or from the branch dates matched
                    // on branch when a pick-up branch is set. The first match wins.
                    if ((!grupo.getIdGroupType().contains("S") && !grupo.getIdGroupType().contains("N")) || esSucPickupAlmacen) {
                        if (!esSucPickupAlmacen) {
                            for (DtoGrupoFecha grupoFecha : fechasSelected) {
                                if (grupo.getIdGroupType().equals(grupoFecha.getGrupo())) {
                                    grupo.setFechaEntregaSelected(grupoFecha.getFecha());
                                    break;
                                }
                            }
                        } else {
                            for (DtoSucursalFecha sucursalFecha : sucursalesFechaSelected) {
                                if (grupo.getIdGroupType().equals(sucursalFecha.getSucursal())) {
                                    grupo.setFechaEntregaSelected(sucursalFecha.getFecha());
                                    break;
                                }
                            }
                        }

                        // The band is stored as "desde a hasta" text and the band's cost becomes
                        // the group's shipping cost; a group with no matching band keeps its
                        // previous values.
                        for (DtoGrupoBandaHoraria bandaHoraria : bandasSelected) {
                            if (grupo.getIdGroupType().equals(bandaHoraria.getGrupo())) {
                                grupo.setBandaEntregaSelected(bandaHoraria.getDesde() + " a " + bandaHoraria.getHasta());
                                grupo.setCostoEnvio(bandaHoraria.getCosto());
                                break;
                            }
                        }
                    } else {
                        // Remaining groups, those with "S" or "N" and no session pick-up branch,
                        // only get a date, taken from the branch-date entry whose branch equals
                        // the group type.
                        for (DtoSucursalFecha sucursalFecha : sucursalesFechaSelected) {
                            if (grupo.getIdGroupType().equals(sucursalFecha.getSucursal())) {
                                grupo.setFechaEntregaSelected(sucursalFecha.getFecha());
                                break;
                            }
                        }
                    }
                }
                // End Setting receipt delivery dates

                CheckoutUtils.getInstance().setBandaHorariosSelected(bandasSelected);
                // The singleton is filled before finish so that whatever reads CheckoutUtils after
                // this activity closes sees the new selections.
                CheckoutUtils.getInstance().setGrupoFechas(fechasSelected);
                CheckoutUtils.getInstance().setServiciosEntrega(serviciosEntrega);
                CheckoutUtils.getInstance().setCupons(cupones);
                CheckoutUtils.getInstance().setSucursales(sucursalesSelected);
                CheckoutUtils.getInstance().setSucursalesFecha(sucursalesFechaSelected);

                getMyActivity().finish();
            }
        });

        // Created here because populateFormasDeEntrega clears and refills them when the
        // asynchronous delivery response arrives.
        retirosList = new ArrayList<>();
        enviosList = new ArrayList<>();

        // Starts the load chain with the collection date kept in CheckoutUtils.
        loadDeliveryDates(CheckoutUtils.getInstance().getFechaCobro());
        ((CheckoutDeliveryActivity) getMyActivity()).attachKeyboardListeners();

        return view;
    }

    /**
     * Returns the coupons marked selected in the adapter, in adapter order; returns an empty list
     * when the adapter has not been created yet or holds no items.
     */
    private ArrayList<DtoCupon> getSelectedCupons() {
        ArrayList<DtoCupon> selectedCupon = new ArrayList<>();
        if ((cuponsAdapter != null) && (!cuponsAdapter.getItems().isEmpty())) {
            for (DtoCupon cupon : cuponsAdapter.getItems()) {
                if (cupon.isSelected())
                    selectedCupon.add(cupon);
            }
        }
        return selectedCupon;
    }

    /**
     * Fetches per-day discounts and reveals the promotions, shipment and, when there are coupons,
     * coupon sections. Only the first day's discounts are shown.
     */
    private void getPromotions() {
        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getDescuentos().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Consumer<GetDescuentosResponse>() {
                    @Override
                    public void accept(GetDescuentosResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());

                        if (response.getResultError().getCodError().equals("0")) {
                            try {
                                descuentosPorDia = response.getResult().getResult().getDescuentosPorDia();

                                // An empty day list makes get(0) throw; the catch below records
                                // it, and the sections set visible after this line stay hidden.
                                promotionsAdapter = new CheckoutPromotionsAdapter(getMyActivity(), descuentosPorDia.get(0).getDescuentos());
                                rvPromotions.setAdapter(promotionsAdapter);

                                rlEnviosContainer.setVisibility(View.VISIBLE);

                                // The coupon section only appears when getCupons has already built
                                // an adapter with at least one coupon.
                                if (cuponsAdapter != null && cuponsAdapter.getItemCount() != 0) {
                                    rlCuponsContainer.setVisibility(View.VISIBLE);
                                }

                                rlPromotions.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error dialog only appears when the network is available. Network
                        // loss is left to the activity; the progress dialog is hidden either way.
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(),
                                    getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Parses a currency string by removing every character except digits, dots and commas, then
     * reading the rest with the locale's number format in BigDecimal mode. For example "$
     * 1.234,50" with a locale whose grouping is "." and decimal is "," becomes "1.234,50" and
     * parses to 1234.50. A minus sign is removed too, so the result has no sign. A parse failure
     * is printed and zero is returned.
     */
    public static BigDecimal parseCurrency(String value, Locale locale) throws ParseException {
        String currencyRegex = "[^\\d.,]";
        NumberFormat currencyFormat = DecimalFormat.getNumberInstance(locale);
        BigDecimal parsed = new BigDecimal(0);
        if (currencyFormat instanceof DecimalFormat) {
            ((DecimalFormat) currencyFormat).setParseBigDecimal(true);
        }
        try {
            parsed = (BigDecimal) currencyFormat.parse(value.replaceAll(currencyRegex, ""));
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return parsed;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests delivery groups for the given collection date; a successful response feeds the
     * whole cost, coupon, promotion and view chain.
     */
    public void loadDeliveryDates(String fechaCobro) {
        RetroClient.showProgress(getContext());

        // The request combines the collection date, the delivery forms from the arguments and the
        // date list kept in CheckoutUtils.
        GetDeliveryDataRequest request = new GetDeliveryDataRequest(fechaCobro, "2", datosDelPago.getFormasEntrega(),
                CheckoutUtils.getInstance().getListDatesDelivery());

        ((BaseActivity) getMyActivity()).getService().getDeliveryData(request).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Consumer<CheckoutDeliveryResponse>() {
                    @Override
                    public void accept(CheckoutDeliveryResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            ArrayList<KeyValue> cuits = new ArrayList<>();
                            cuits.add(new KeyValue("0", "Seleccione Cuit"));

                            for (Integer i = 0; i < datosDelPago.getCuits().size(); i++) {
                                CheckoutGetGruposResponse.GetGruposDatosPagoDatosCuitResponse cuit = datosDelPago.getCuits().get(i);
                                cuits.add(new KeyValue(cuit.getIdDatosFact(), cuit.getCuit()));
                            }

                            // The response is stored before restartSendCost and getCostoEnvio
                            // because both read it from the field.
                            deliveryResponse = response;
                            restartSendCost();
                            getCostoEnvio();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Builds one shipment per group from its first date and that date's first time band, adds the
     * selected coupons and asks the server for costs. Groups whose date list is null or empty, or
     * whose first date is null, send nothing.
     */
    public void getCostoEnvio() {
        CostoEnvioRequest postCostoEnvio = new CostoEnvioRequest();
        ArrayList<DtoEnvio> envios = new ArrayList<>();

        for (CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo : deliveryResponse.getResult().getGrupos()) {
            // A group without dates gets no shipment. The null check below covers a null first
            // element.
            if (grupo.getFechasEntrega() == null || grupo.getFechasEntrega().isEmpty()) {
                continue;
            }
            CheckoutDeliveryResponse.GetDeliveryFechasResponse fecha = grupo.getFechasEntrega().get(0);
            if (fecha != null) {
                if (fecha.getBandasHorarias() != null && !fecha.getBandasHorarias().isEmpty()) {
                    CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse bandaHoraria = fecha.getBandasHorarias().get(0);

                    DtoEnvio envio = new DtoEnvio();
                    envio.setIdServicioDisponible(grupo.getIdAvailableService());
                    envio.setIdTipoGrupo(grupo.getIdGroupType());
                    // The band is sent as "since-until" text, for example "09" and "13" give
                    // "09-13"; the response matching below compares the returned band with this
                    // same format.
                    envio.setBandasEntrega(bandaHoraria.getHourSince() + "-" + bandaHoraria.getHourUntil());
                    // The cost goes out only when the band has a non-empty cost string, parsed as
                    // an Integer.
                    if (bandaHoraria.getCost() != null && !bandaHoraria.getCost().isEmpty())
                        envio.setCostoEnvio(Integer.valueOf(bandaHoraria.getCost()));
                    envio.setFechaEnvio(fecha.getDate());
                    envios.add(envio);
                } else {
                    // A date without bands still sends a shipment for its group, with no band and
                    // no cost.
                    DtoEnvio envio = new DtoEnvio();
                    envio.setIdServicioDisponible(grupo.getIdAvailableService());
                    envio.setIdTipoGrupo(grupo.getIdGroupType());
                    envio.setFechaEnvio(fecha.getDate());
                    envios.add(envio);
                }
            }
        }

        ArrayList<DtoCupon> cupones = getSelectedCupons();

        postCostoEnvio.setEnvios(envios);
        postCostoEnvio.setCupones(cupones);

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getCostosEnvio(postCostoEnvio).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Consumer<GetCostoEnvio>() {
                    @Override
                    public void accept(GetCostoEnvio response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                                // Each returned shipment is matched to groups by available service
                                // and group type, then to the date with the same date text, and
                                // within it to the band with the same hour text.
                                costoEnvio = response.getResult().getCostoEnvios();
                                for (DtoEnvio envio : response.getResult().getCostoEnvios().getEnvios()) {
                                    for (CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo : deliveryResponse.getResult().getGrupos()) {
                                        if (grupo.getFechasEntrega() != null) {
                                            for (CheckoutDeliveryResponse.GetDeliveryFechasResponse fecha : grupo.getFechasEntrega()) {
                                                if ((fecha != null) && (fecha.getBandasHorarias() != null) &&
                                                        (envio.getIdServicioDisponible().equals(grupo.getIdAvailableService())) &&
                                                        (envio.getIdTipoGrupo().equals(grupo.getIdGroupType()))) {
                                                    for (CheckoutDeliveryResponse.GetDeliveryFechasResponse dateResponse : grupo.getFechasEntrega()) {
                                                        if (dateResponse.getDate().equals(envio.getFechaEnvio())) {
                                                            // The flag goes on the band of the matched date with
                                                            // the same hour text.
                                                            for (CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse bandaHoraria : dateResponse.getBandasHorarias()) {
                                                                try {
                                                                    if ((envio.getBandasEntrega() != null) && (envio.getBandasEntrega().equals(bandaHoraria.getHourSince() + "-" + bandaHoraria.getHourUntil()))) {
                                                                        // Only free shipments set a flag; paid ones leave it
                                                                        // as restartSendCost left it.
                                                                        if (envio.isSinCosto()) {
                                                                            bandaHoraria.setNoCost(true);
                                                                            break;
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // On the first pass coupons are loaded, and getCupons goes on to
                                // promotions; on later passes, such as after a coupon toggle, only
                                // promotions are reloaded.
                                if(cuponsAdapter == null){
                                    getCupons();
                                }else {
                                    getPromotions();
                                }

                                // Views are built after the free flags are set, so they receive
                                // bands already marked.
                                populateFormasDeEntrega();
                        }else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                            // Even when the server reports an error, coupons are still requested
                            // so the screen can fill its coupon and promotion sections.
                            getCupons();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        getCupons();
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Rebuilds the shipment and pick-up views from scratch: clears both containers and lists,
     * publishes the groups to CheckoutUtils and adds one view per delivery form that has a
     * matching group.
     */
    private void populateFormasDeEntrega() throws ParseException {
        Boolean isRetiros = false, isEnvios = false;
        Integer cantGroups = 0;

        enviosContainer.removeAllViews();
        retirosContainer.removeAllViews();
        enviosList.clear();
        retirosList.clear();

        serviciosEntrega = new ArrayList<>();

        List<CheckoutDeliveryResponse.GetDeliveryByDateResponse> grupos = deliveryResponse.getResult().getGrupos();
        CheckoutUtils.getInstance().setGrupos(grupos);

        for (CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo : grupos) {
            serviciosEntrega.add(new DtoGrupoServicioEntrega(grupo.getIdGroupType(), grupo.getIdAvailableService()));
        }

        // Stops at the shorter of the forms list and the groups list, pairing form i with group i;
        // 3 forms and 2 groups give 2 views.
        for (int i = 0; (i < datosDelPago.getFormasEntrega().size()) && (i != deliveryResponse.getResult().getGrupos().size()); ++i) {
            CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo = deliveryResponse.getResult().getGrupos().get(i);
            FormaDeEntregaView view = new FormaDeEntregaView(getMyActivity());
            view.setFragment(this);
            view.setOnClickListener(onClickListenerFormaEntrega);

            Boolean isRetiro = datosDelPago.getFormasEntrega().get(i).isPickUp();

            view.setGroupType(grupo.getIdGroupType());
            view.setFechas(grupo.getFechasEntrega());
            view.setSinCupos(grupo.getSinCupos(), grupo.getProblemaLogistica());

            // Any group with no slots or a logistics problem greys out and disables the confirm
            // button.
            if (grupo.getSinCupos() || grupo.getProblemaLogistica()) {
                bConfirmDelivery.setEnabled(false);
                bConfirmDelivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_grey));
                bConfirmDelivery.setTextColor(getResources().getColor(R.color.white));
            }

            String descripcion = datosDelPago.getFormasEntrega().get(i).getDescripcion();

            String descSimple = datosDelPago.getFormasEntrega().get(i).getDescripcionSimplificada();
            // The simplified description replaces the full one when it is present and not empty.
            if (descSimple != null && !descSimple.equals("")) {
                descripcion = descSimple;
            }

            // Set per group from a lowercase "s" in the group type, so after the loop it reflects
            // the last group built.
            esSucPickupAlmacen = grupo.getIdGroupType().contains("s");

            view.setFormaDeEntregaNumberAndSeparator(descripcion, datosDelPago.getFormasEntrega().get(i).isPickUp());

            // A pick-up form goes to the pick-up container unless its group type contains "s"; all
            // others, including pick-ups with "s", go to the shipment container.
            if (isRetiro && !esSucPickupAlmacen) {
                isRetiros = true;
                retirosContainer.addView(view);
                retirosList.add(view);
            } else {
                isEnvios = true;
                enviosContainer.addView(view);
                enviosList.add(view);
            }
        }

        // A container that received no views is hidden.
        if (!isRetiros) {
            retirosContainer.setVisibility(View.GONE);
        }

        if (!isEnvios) {
            enviosContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the free flag on every band of every date of every group, skipping null date lists,
     * null dates and null band lists, so the next cost response starts from all-paid.
     */
    public void restartSendCost() {
        for (CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo : deliveryResponse.getResult().getGrupos()) {
            if (grupo.getFechasEntrega() != null) {
                for (CheckoutDeliveryResponse.GetDeliveryFechasResponse fecha : grupo.getFechasEntrega()) {
                    if ((fecha != null) && (fecha.getBandasHorarias() != null)) {
                        for (CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse bandaHoraria : fecha.getBandasHorarias()) {
                            bandaHoraria.setNoCost(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads coupons into a new adapter wired to the coupon listener, then requests promotions.
     */
    private void getCupons() {
        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getCupones().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetCupones>() {
                    @Override
                    public void accept(GetCupones cupons) throws Exception {
                        RetroClient.hideDialog(getContext());

                        if (cupons.getResultError().getCodError().equals("0")) {
                            cuponsAdapter = new CuponsAdapter(getMyActivity(), cupons.getResult().getCuponList(), onClickListenerCupons);
                            rvCupons.setAdapter(cuponsAdapter);
                            // Title and icon are hidden only for an empty list; a null list leaves
                            // them visible.
                            if (cupons.getResult().getCuponList() != null && cupons.getResult().getCuponList().size() == 0) {
                               tvCuponsTitle.setVisibility(View.GONE);
                                ivCupons.setVisibility(View.GONE);
                            }
                            // Promotions follow only a successful coupon response; a server error
                            // code stops the chain here.
                            getPromotions();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure only hides the progress dialog, so no promotions are
                        // requested.
                        RetroClient.hideDialog(getContext());
                    }
                });
    }

    /**
     * Counts groups by kind: with isRetiro true, those whose type contains uppercase "S" or "N";
     * otherwise, those with neither. Types "S1", "A" and "N2" give 2 for pick-up and 1 for
     * shipment.
     */
    public Integer getSizeGrupo(List<CheckoutDeliveryResponse.GetDeliveryByDateResponse> grupos, Boolean isRetiro) {
        Integer cantGroups = 0;
        for (CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo : grupos) {
            if (((grupo.getIdGroupType().contains("S")) || (grupo.getIdGroupType().contains("N"))) && isRetiro
                    || ((!grupo.getIdGroupType().contains("S")) && (!grupo.getIdGroupType().contains("N")) && !isRetiro)) {
                cantGroups++;
            }
        }

        return cantGroups;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // saveState builds an empty Bundle, and that Bundle, not the one passed in, is what super
        // receives.
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        return state;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

}
