/*
 * Builds the checkout summary screen. It reads payment data and the amount to pay from its
 * arguments, and pulls delivery groups, the selected card and installment plans from the
 * CheckoutUtils singleton. setPlanOfertaOnProducts marks the chosen installments, adds up their
 * amounts into the total labels and attaches plan offers to products. populateFormasDeEntrega adds
 * one view per delivery group and sums shipping costs. When the fragment resumes and no request is
 * running, it asks the server for the checkout version; a mismatch sends the user back to the
 * cart, and a match loads fidelity cards. Confirming stores cards, observations and a checked flag
 * in CheckoutUtils.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.checkout.CheckoutDeliveryResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoOfertaPlan;
import com.galvedex.cotodigital.model.checkout.DtoPlanCuota;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.user.CuotasAdapter;
import com.galvedex.cotodigital.ui.user.FidelityCardAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

/**
 * Summary step of checkout; most of its data is shared with other checkout screens through the
 * CheckoutUtils singleton rather than passed around.
 */
public class CheckoutResumeFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in onCreate, so the payment data survives
     * fragment recreation.
     */
    public static String ARG_DATOS_DEL_PAGO = "arg_datos_del_pago";
    public static String ARG_TOTAL_TO_PAY = "arg_total_to_pay";

    /**
     * Becomes true when any delivery group's type contains neither "S" nor "N", which
     * populateFormasDeEntrega treats as a delivery rather than a pickup; it is forced back to
     * false for a first purchase.
     */
    Boolean showAutorized = false;

    private LinearLayout enviosContainer, retirosContainer;
    private RecyclerView rvFidelityCard, rvCuotas;
    private CuotasAdapter cuotasAdapter;
    private FidelityCardAdapter fidelityCardAdapter;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    private String totalToPay;
    /**
     * Running sum of group shipping costs; populateFormasDeEntrega only adds to it, starting from
     * zero.
     */
    private Float totalDeliveryCost = 0.0f;
    private TextViewCurrencySupMask tvSubtotalValue, tvDiscountValue, tvCostSendValue, tvTotalValue, tvReintegrosValue, tvCostoFinancieroValue;
    private TextView tvReintegrosTitle, tvCostoFinancieroTitle;
    /**
     * Set by setPlanOfertaOnProducts and read right after it in onCreateView to decide whether the
     * promotions button is shown, so that call must come first.
     */
    private Boolean hasProductPromotions = false;
    /**
     * Same list instance as CheckoutUtils' installment list; selection flags and product offers
     * are written onto its items in place, and the installments adapter displays this same list.
     */
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> planesCuota;
    private View vSeparatorFidelity;
    private LinearLayout llFidelity;
    /**
     * Guards onResume so a new version check is not started while a request is in flight; both the
     * success and the error callbacks reset it.
     */
    private Boolean onServiceCall = false;

    /**
     * Packs both values into the arguments Bundle instead of fields, so the system can restore
     * them when it recreates the fragment.
     */
    public static CheckoutResumeFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        CheckoutResumeFragment cuotasPromotionsFragment = new CheckoutResumeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATOS_DEL_PAGO, datosDelPago);
        args.putString(ARG_TOTAL_TO_PAY, totalToPay);
        cuotasPromotionsFragment.setArguments(args);

        return cuotasPromotionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BaseActivity) getMyActivity()).setFragment(this);

        // Assumes the fragment was built through newInstance; otherwise getArguments has no Bundle
        // to read from.
        Bundle args = getArguments();
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) args.getSerializable(ARG_DATOS_DEL_PAGO);
        totalToPay = args.getString(ARG_TOTAL_TO_PAY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_checkout_resume, container, false);

        loadBackButton(view);
        TextView header_title = (TextView) view.findViewById(R.id.header_title);
        header_title.setVisibility(View.VISIBLE);
        header_title.setText(R.string.checkout_resume_title);

        enviosContainer = (LinearLayout) view.findViewById(R.id.llContainerEnvios);
        retirosContainer = (LinearLayout) view.findViewById(R.id.llContainerRetiros);
        rvFidelityCard = (RecyclerView) view.findViewById(R.id.rvFidelityCard);
        tvSubtotalValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvSubtotalValue);
        tvDiscountValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvDiscountValue);
        tvCostSendValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvCostSendValue);
        tvTotalValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvTotalValue);
        tvReintegrosTitle = (TextView) view.findViewById(R.id.tvReintegrosTitle);
        tvCostoFinancieroTitle = (TextView) view.findViewById(R.id.tvCostoFinancieroTitle);
        tvReintegrosValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvReintegrosValue);
        tvCostoFinancieroValue = (TextViewCurrencySupMask) view.findViewById(R.id.tvCostoFinancieroValue);
        llFidelity = (LinearLayout) view.findViewById(R.id.llFidelity);
        vSeparatorFidelity = (View) view.findViewById(R.id.vSeparatorFidelity);

        rvCuotas = (RecyclerView) view.findViewById(R.id.rvCuotas);

        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        TextView tvCardDescription = (TextView) view.findViewById(R.id.tvCardDescription);
        TextView tvCardExpiration = (TextView) view.findViewById(R.id.tvCardExpiration);

        EditText etObservations = (EditText) view.findViewById(R.id.etObservations);
        Button bConfirmOrder = (Button) view.findViewById(R.id.bConfirmOrder);
        Button bModifyPayment = (Button) view.findViewById(R.id.bModifyPayment);
        Button bPromotions = (Button) view.findViewById(R.id.bPromotions);

        // Keeps the confirm button above the system bars: bottom margin = bottom inset + 20 raw
        // pixels, e.g. a 48 px navigation bar gives a 68 px margin. Returning the insets
        // unconsumed lets other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bConfirmOrder, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.bottomMargin = insets.bottom + 20;
            v.setLayoutParams(mlp);
            return windowInsets;
        });

        // Pickup groups have a type containing "N" or "S"; finding one group without either means
        // at least one home delivery exists.
        for (CheckoutDeliveryResponse.GetDeliveryByDateResponse d : CheckoutUtils.getInstance().getGrupos()) {
            if (!d.getIdGroupType().contains("S") && !d.getIdGroupType().contains("N")) {
                showAutorized = true;
                break;
            }
        }

        // A first-purchase card ("S") overrides the delivery check above.
        if (CheckoutUtils.getInstance().getSelectedCreditCard().getEsPrimeraCompra().equals("S")) {
            showAutorized = false;
        }

        planesCuota = CheckoutUtils.getInstance().getCuotasList();

        // Must run before the adapter is built and before hasProductPromotions is tested below,
        // because it sets the installment selection flags and that flag.
        setPlanOfertaOnProducts();

        PreCachingLayoutManager llmProds = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, 1);
        rvCuotas.setLayoutManager(llmProds);
        // The adapter receives the shared plan list already marked with the user's selections.
        cuotasAdapter = new CuotasAdapter(getContext(), planesCuota, "2", datosDelPago.getFormasEntrega(), true);
        cuotasAdapter.setFragment(this);
        rvCuotas.setAdapter(cuotasAdapter);

        // Hidden promotions button when there are not productPromotions
        if (!hasProductPromotions) {
            // No selected installment carried plan offers with products, so there is nothing to
            // show on the promotions screen.
            bPromotions.setVisibility(View.GONE);
        }

        PreCachingLayoutManager llmBanks = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, 1);
        rvFidelityCard.setLayoutManager(llmBanks);

        // Card description is shown as "<payment form> - <last 4 digits>" plus the expiration
        // after its label.
        if (CheckoutUtils.getInstance().getSelectedCreditCard() != null) {
            tvCardDescription.setText(CheckoutUtils.getInstance().getSelectedCreditCard().getFormaPago().getDescripcion() + " - " + CheckoutUtils.getInstance().getSelectedCreditCard().getUltimos4Numeros());
            tvCardExpiration.setText(getMyActivity().getString(R.string.paycard_expiration) + CheckoutUtils.getInstance().getSelectedCreditCard().getVencimiento());
            setImage(CheckoutUtils.getInstance().getSelectedCreditCard().getFormaPago().getImagen(), ivIcon);
        }

        bConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fidelity adapter is created only after the asynchronous card request
                // succeeds with a non-empty list, so it can still be null here; an empty result
                // leaves the stored cards as they were.
                if (fidelityCardAdapter != null) {
                    if (fidelityCardAdapter.getItems().size() > 0) {
                        CheckoutUtils.getInstance().setFidelityCards(fidelityCardAdapter.getItems());
                    }
                }

                // These values are left in the shared CheckoutUtils for the caller screen to read
                // once this activity finishes.
                CheckoutUtils.getInstance().setObservations(etObservations.getText().toString());
                CheckoutUtils.getInstance().setResumeChecked(true);
                getMyActivity().finish();
            }
        });

        bModifyPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to card selection with the same payment data and total, finishing this
                // screen so the summary is rebuilt after a new choice.
                Intent intent = new Intent(getMyActivity(), CheckoutCreditCardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("checkout_datos_del_pago", datosDelPago);
                intent.putExtra("checkout_total_to_pay", totalToPay);
                startActivity(intent);
                getMyActivity().finish();
            }
        });

        bPromotions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so coming back triggers onResume and with it
                // another version check.
                Intent intent = new Intent(getMyActivity(), CheckoutProductsPromotionsActivity.class);
                intent.putExtra("checkout_datos_del_pago", datosDelPago);
                intent.putExtra("checkout_total_to_pay", totalToPay);
                startActivity(intent);
            }
        });

        TextViewCurrencySupMask tvTotal = (TextViewCurrencySupMask) view.findViewById(R.id.tvcCurrency);
        // Shows the total exactly as the caller passed it in; the computed plan totals go to the
        // separate total labels.
        tvTotal.setText(totalToPay);

        TextView tvTotalCount = (TextView) view.findViewById(R.id.tvTotalCount);

        // Obtener la cantidad de productos
        String productQuantityResume = String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));
        // Setear el número de productos con el texto dinámico
        String counter = "";
        // Singular wording only for exactly one product; the quantity is compared as text, so "1"
        // gives "1 producto" and "0" or "2" give "productos".
        if (productQuantityResume.equals("1")) {
            counter = "TOTAL <br /> <small > " + productQuantityResume + " producto <small />";
        } else {
            counter = "TOTAL <br /> <small > " + productQuantityResume + " productos <small />";
        }

        tvTotalCount.setText(Html.fromHtml(counter));

        // A parse failure here is only printed, and the view is still returned with whatever
        // groups were added before the failure.
        try {
            populateFormasDeEntrega();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Runs only after the version check matches. The request subscribes on a new thread and
     * delivers on the main thread, where the views are touched. Code "0" means success.
     */
    public void getFidelityCards() {
        onServiceCall = true;
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getLoyalityCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        response -> {
                            onServiceCall = false;
                            RetroClient.hideDialog(getContext());

                            if (response.getResultError().getCodError().equals("0")) {
                                // A non-empty list shows the fidelity section and fills it; an
                                // empty list hides the list, its container and its separator.
                                if (response.getResult().getBenefitCardList().size() > 0) {
                                    showFidelityCards();
                                    fidelityCardAdapter = new FidelityCardAdapter(getMyActivity(), response.getResult().getBenefitCardList(), null);
                                    rvFidelityCard.setAdapter(fidelityCardAdapter);
                                } else {
                                    hideFidelityCards();
                                }
                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                            }
                        }, throwable -> {
                    onServiceCall = false;
                    RetroClient.hideDialog(getContext());
                    // Network errors with no connection get no dialog here; only failures while
                    // the network is available show the generic error.
                    if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                        DialogHelper.showErrorDialog(getMyActivity(),
                                getMyActivity().getResources().getString(R.string.Generic_Error));
                    }
                });
    }

    /**
     * The list, its container and the separator are always toggled together so no empty block or
     * stray line remains.
     */
    private void showFidelityCards() {
        rvFidelityCard.setVisibility(View.VISIBLE);
        llFidelity.setVisibility(View.VISIBLE);
        vSeparatorFidelity.setVisibility(View.VISIBLE);
    }

    private void hideFidelityCards() {
        rvFidelityCard.setVisibility(View.GONE);
        llFidelity.setVisibility(View.GONE);
        vSeparatorFidelity.setVisibility(View.GONE);
    }


    /**
     * Works in two passes over the shared plan list. First it copies the user's chosen
     * installments from CheckoutUtils onto the plans' selection flags. Then it adds up amounts
     * from every selected installment into the summary labels and links plan offers to matching
     * products. Any exception, such as an amount that is not numeric, is caught at the end, so
     * labels set before it keep their new text and later ones keep their old text.
     */
    public void setPlanOfertaOnProducts() {

        try {
            /* Setear cuotas seleccionadas */

            //traigo las cuotas elegidas
            List<DtoPlanCuota> cuotasElegidas = CheckoutUtils.getInstance().getCuotasSeleccionadas();
            //itero las cuotas elegidas para ver cuales fueron seleccionadas
            for (DtoPlanCuota cuotElegida : cuotasElegidas) {
                //itero para sacar las cuotas
                for (PlanesCuotasResponse.DtoPromocionOferta dtoPromotion : planesCuota) {
                    //busco el planCuotaSeleccionado
                    if (cuotElegida.getIdPlan().equals(dtoPromotion.getId().toString())) {
                        //itero sobre las cuotas
                        for (PlanesCuotasResponse.DtoPromocionOfertaPlanCuota cuotaDisponible : dtoPromotion.getCuotasDisponibles()) {
                            //veo si ese id de cuota fue seleccionada
                            if (cuotElegida.getIdCuota().equals(cuotaDisponible.getId().toString())) {
                                // Within a matched plan exactly one installment ends up selected;
                                // if two chosen entries name the same plan, the later one clears
                                // the earlier one's flag.
                                cuotaDisponible.setCuotaSeleccionada(true);
                            } else {
                                cuotaDisponible.setCuotaSeleccionada(false);
                            }
                        }
                    }
                }
            }

            // Float accumulators for the selected installments; their amounts arrive as strings
            // and are parsed one by one.
            Float totalPrice = 0f;
            Float productosPriceTotal = 0f;
            Float descuentoPriceTotal = 0f;
            Float reintegroPriceTotal = 0f;
            Float costoFinancieroPriceTotal = 0f;

            hasProductPromotions = false;
            for (PlanesCuotasResponse.DtoPromocionOferta planCuota : planesCuota) {
                for (PlanesCuotasResponse.DtoPromocionOfertaPlanCuota planesCuotaOferta : planCuota.getCuotasDisponibles()) {
                    if (planesCuotaOferta.isCuotaSeleccionada()) {

                        // A null amount throws NullPointerException and a non-numeric one
                        // NumberFormatException; both end the whole method through the outer
                        // catch.
                        productosPriceTotal += Float.parseFloat(planesCuotaOferta.getPlanCuota().getPrecioProductos());
                        totalPrice += Float.parseFloat(planesCuotaOferta.getPlanCuota().getPrecioTotal());
                        descuentoPriceTotal += Float.parseFloat(planesCuotaOferta.getPlanCuota().getTotalDescuentosSinReintegros());
                        reintegroPriceTotal += Float.parseFloat(planesCuotaOferta.getPlanCuota().getTotalReintegros());
                        costoFinancieroPriceTotal += Float.parseFloat(planesCuotaOferta.getPlanCuota().getCostoFinanciero());


                        for (Product product : planesCuotaOferta.getProductos()) {


                            // The flag is only set while iterating products, so a selected
                            // installment with offers but no products does not enable the
                            // promotions button.
                            if (planesCuotaOferta.getPlanCuota().getOfertasPlan() != null && planesCuotaOferta.getPlanCuota().getOfertasPlan().size() > 0) {
                                hasProductPromotions = true;
                                for (DtoOfertaPlan ofertaPlan : planesCuotaOferta.getPlanCuota().getOfertasPlan()) {
                                    // Ids are normalized before matching by removing "prod00" from
                                    // the product id and "00000000" from the article, e.g.
                                    // "prod00123" and "00000000123" both become "123". replace
                                    // removes every occurrence, not just a prefix. The first
                                    // matching offer wins because of the break.
                                    String idProduct = product.getId().replace("prod00", "");
                                    String idPlanArticulo = ofertaPlan.getArticulo();
                                    idPlanArticulo = idPlanArticulo.replace("00000000", "");

                                    if (idProduct.equals(idPlanArticulo)) {
                                        product.setOfertaPlan(ofertaPlan);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Truncates, not rounds, to two decimals: 1234.567 becomes floor(123456.7) / 100 =
            // 1234.56. The subtotal below is shown untruncated as a Float.
            Double priceTotal = Math.floor(totalPrice * 100) / 100;
            Double priceDescuenoTotal = Math.floor(descuentoPriceTotal * 100) / 100;

            tvTotalValue.setText("$" + priceTotal.toString() + "");
            tvDiscountValue.setText("$" + priceDescuenoTotal + "");
            tvSubtotalValue.setText("$" + productosPriceTotal.toString() + "");

            // Float.equals compares exact values, so only a sum of exactly zero hides both the
            // refund title and its value.
            if (reintegroPriceTotal.equals(0f)) {
                tvReintegrosValue.setVisibility(View.GONE);
                tvReintegrosTitle.setVisibility(View.GONE);
            } else {
                tvReintegrosValue.setText("$" + reintegroPriceTotal.toString() + "");
            }

            if (costoFinancieroPriceTotal.equals(0f)) {
                tvCostoFinancieroTitle.setVisibility(View.GONE);
                tvCostoFinancieroValue.setVisibility(View.GONE);
            } else {
                tvCostoFinancieroValue.setText("$" + costoFinancieroPriceTotal.toString() + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Strips every character except digits, dots and commas, then parses with the locale's number
     * format as a BigDecimal. In a locale that groups with "." and uses "," for decimals,
     * "$1.234,56" becomes "1.234,56" and then 1234.56. An empty or unparsable result is printed
     * and zero is returned instead of throwing.
     */
    public static BigDecimal parseCurrency(String value, Locale locale)
            throws ParseException {

        NumberFormat format = NumberFormat.getNumberInstance(locale);
        BigDecimal myNumber = new BigDecimal(0);

        if (format instanceof DecimalFormat) {
            ((DecimalFormat) format).setParseBigDecimal(true);
        }

        try {
            // parse the string
            myNumber = (BigDecimal) format.parse(value.replaceAll("[^\\d.,]", ""));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return myNumber;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Adds one FormaDeEntregaResumeView per delivery group. A group is placed in the pickups
     * container if its type contains "N" or "S" and in the deliveries container otherwise, and
     * each group's shipping cost is added to totalDeliveryCost.
     */
    private void populateFormasDeEntrega() throws ParseException {
        Boolean hasEnvios = false;
        Boolean hasRetiros = false;
        Integer position = 0;

        for (int i = 0; i < CheckoutUtils.getInstance().getGrupos().size(); i++) {
            CheckoutDeliveryResponse.GetDeliveryByDateResponse grupo = CheckoutUtils.getInstance().getGrupos().get(i);
            FormaDeEntregaResumeView formaDeEntregaView = new FormaDeEntregaResumeView(getMyActivity());

            // Same pickup rule as the check in onCreateView, so both places classify groups the
            // same way.
            Boolean isRetiro = (grupo.getIdGroupType().contains("N") || grupo.getIdGroupType().contains("S") ? true : false);

            formaDeEntregaView.setFragment(this);
            formaDeEntregaView.setFormaDeEntregaNumberAndSeparator(grupo.getDescription(), grupo.getIdGroupType().contains("N") || grupo.getIdGroupType().contains("S"), position);
            formaDeEntregaView.setData(datosDelPago, totalToPay);
            formaDeEntregaView.setGroupType(grupo.getIdGroupType());
            formaDeEntregaView.setFecha(grupo.getFechaEntregaSelected());
            formaDeEntregaView.setBandaHoraria(grupo.getBandaEntregaSelected());

            Boolean isNoCost = false;

            // The no-cost flag is read only from the first band of the first delivery date; groups
            // with no dates or no bands keep the cost they already have.
            if (grupo.getFechasEntrega() != null && grupo.getFechasEntrega().size() > 0) {
                if(grupo.getFechasEntrega().get(0).getBandasHorarias()!=null && grupo.getFechasEntrega().get(0).getBandasHorarias().size()>0 ){
                    isNoCost = grupo.getFechasEntrega().get(0).getBandasHorarias().get(0).getNoCost();
                }
            }

            if (isNoCost) {
                formaDeEntregaView.setCostoEnvio("0");
                // Also overwrites the shared group's cost with "0", so the sum below and any later
                // reader of the group see a free delivery.
                grupo.setCostoEnvio("0");
            } else {
                formaDeEntregaView.setCostoEnvio(grupo.getCostoEnvio());
            }

            try {
                // Null or empty costs are skipped. An unparsable cost is printed and skipped for
                // that group only, so the other groups are still added.
                if (grupo.getCostoEnvio() != null && !grupo.getCostoEnvio().isEmpty()) {
                    totalDeliveryCost = totalDeliveryCost + Float.parseFloat(grupo.getCostoEnvio());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (!isRetiro) {
                hasEnvios = true;
                enviosContainer.addView(formaDeEntregaView);
            } else {
                hasRetiros = true;
                retirosContainer.addView(formaDeEntregaView);
            }

        }

        // The summed delivery cost is both displayed and published to CheckoutUtils for later
        // checkout steps.
        if (totalDeliveryCost != null) {
            tvCostSendValue.setText("$" + totalDeliveryCost.toString());
            CheckoutUtils.getInstance().setTotalDeliveryCost(totalDeliveryCost);
        } else {
            tvCostSendValue.setVisibility(View.GONE);
        }

        // Containers that received no group views are hidden so their headers do not appear empty.
        if(!hasRetiros) {
            retirosContainer.setVisibility(View.GONE);
        }

        if(!hasEnvios) {
            enviosContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Compares the checkout version stored in the session with the server's. A mismatch restarts
     * from the cart. A match continues to getFidelityCards, so the fidelity section only loads
     * once the version check has succeeded.
     */
    public void getCheckoutVersion() {
        onServiceCall = true;
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getCheckoutVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        response -> {
                            onServiceCall = false;
                            RetroClient.hideDialog(getContext());

                            if (response.getResultError().getCodError().equals("0")) {
                                if (!SessionHelper.getCheckoutVersion(getMyActivity()).equals(response.getResult().getVersion())) {
                                    recomenzarCaja();
                                } else {
                                    getFidelityCards();
                                }
                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                            }
                        }, throwable -> {
                    onServiceCall = false;
                    RetroClient.hideDialog(getContext());
                    if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                        DialogHelper.showErrorDialog(getMyActivity(),
                                getMyActivity().getResources().getString(R.string.Generic_Error));
                    }
                });
    }

    /**
     * Blocks further checkout with a notice; OK finishes this activity and opens the cart, and the
     * activity can still start the cart after finish is called.
     */
    private void recomenzarCaja() {
        new AlertDialog.Builder(getMyActivity()).setTitle(R.string.Generic_AvisoTitle)
                .setMessage("Ha ocurrido un error con su compra, será redirigido al carrito para que pueda continuar.")
                .setPositiveButton(getMyActivity().getString(R.string.Generic_OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(getMyActivity(), CartActivity.class);
                                getMyActivity().finish();
                                getMyActivity().startActivity(intent);
                            }
                        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onServiceCall prevents stacking requests when the screen resumes while a version or
        // fidelity call is still running.
        if (!onServiceCall) {
            // Obtener la versión del checkout para ver si debo volver hacia el carrito.
            getCheckoutVersion();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, whatever the screen state.
        return true;
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass receives a new, empty Bundle instead of outState, so this fragment adds
        // nothing to outState. The payment data is kept through the arguments Bundle set in
        // newInstance.
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() {
        Bundle state = new Bundle();

        return state;
    }

}
