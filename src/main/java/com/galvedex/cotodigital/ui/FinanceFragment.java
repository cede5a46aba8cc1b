/*
 * Walks the user through choosing a bank, then a card, then requesting installment plans for one
 * product, and shows the returned plans next to a summary of that product. Banks are fetched as
 * soon as the view exists. Picking a bank fetches that bank's cards, and picking a card enables
 * the calculate button. The button sends the card code, the digits-only product id and a community
 * flag. The selected bank and card live in fields shared by the click listeners, and choosing a
 * new bank clears the card. Which of the lists, the selection container and the results panel is
 * visible encodes the current step, and onBackPressed undoes one step at a time.
 */
package com.galvedex.cotodigital.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.FinanceBancosAdapter;
import com.galvedex.cotodigital.adapter.FinanceCuotaAdapter;
import com.galvedex.cotodigital.adapter.FinanceTarjetasAdapter;
import com.galvedex.cotodigital.adapter.HeaderItemAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.TextViewCurrencyMask;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.product.DiscountParams;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.ProductDescuento;
import com.galvedex.cotodigital.model.product.ProductPrice;
import com.galvedex.cotodigital.model.user.GetFinanciacionBancosResponse;
import com.galvedex.cotodigital.model.user.GetFinanciacionCuotasResponse;
import com.galvedex.cotodigital.model.user.GetFinanciacionTarjetasResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Screen for financing options of a single product, built from arguments set by newInstance and
 * driven by asynchronous service calls whose callbacks update the views on the main thread.
 */
public class FinanceFragment extends BaseFragment {
    private View viewProduct;
    private RelativeLayout rlFinanceTarjeta;
    private LinearLayout llFinanceContainer, checkboxComunidadContainer;
    protected ListView listviewBancos, listviewTarjetas;
    private TextView financeBancoText, financeTarjetaText;
    private ImageView bancoImage, tarjetaImage;
    private RelativeLayout llOpcionesPago;
    private Button buttonCalcularPago;
    private FinanceBancosAdapter bancosAdapter;
    private FinanceTarjetasAdapter tarjetasAdapter;
    private FinanceCuotaAdapter financeCuotaAdapter;
    private CheckBox checkboxComunidad;
    /**
     * Bank picked from the bank list; the card row only opens and the calculate button only sends
     * a request while this is non-null.
     */
    private GetFinanciacionBancosResponse.FinanciacionBanco bancoSeleccionado;
    /**
     * Card picked from the card list; it is reset to null whenever a bank is picked, because the
     * card list is reloaded for that bank.
     */
    private GetFinanciacionTarjetasResponse.FinanciacionTarjeta tarjetaSeleccionada;
    private String productId;
    private Product product;
    private RecyclerView recyclerViewCuotas;
    /**
     * Installment rows from the last successful calculation, handed to the adapter that fills the
     * results recycler view.
     */
    private List<GetFinanciacionCuotasResponse.FinanciacionConsultaCuota> listaCuotas;
    /**
     * Bundle keys shared by newInstance and onCreateView, so both must use the same constants.
     */
    public static String ARG_PRODUCT_ID = "arg_product_id";
    public static String ARG_PRODUCT = "arg_product";
    private TextView tvBankInfo, tvCardInfo;
    private LinearLayout opcionesFinanciacionContainer;

    /**
     * Views of the embedded product row, found by the same ids used for a search result row and
     * filled by populateProduct and populateDescuento.
     */
    public HeaderItemAdapter.IMyViewHolderClicks listener;
    public TextViewCurrencySupMask price;
    public TextViewCurrencyMask oldPriceTextView;
    public ViewGroup discountContainer;
    public View oldPriceContainer;
    public TextView textoLlevando;
    public ImageView imageView, bannerDerechoImage, bannerInferiorImage, search_result_banner_central_image, product_in_cart;
    public TextView sinStock;
    public CardView cardView;
    public RelativeLayout cart_item_add_remove_container;
    public RelativeLayout search_result_image_container;
    public ViewGroup rootLayout;



    /**
     * The product travels as a Serializable in the arguments, so it must implement Serializable
     * and is rebuilt from the bundle in onCreateView.
     */
    public static FinanceFragment newInstance(String productId, Product product){
        FinanceFragment fragment = new FinanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        args.putSerializable(ARG_PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Both arguments are read without null checks, so the fragment must be created through
        // newInstance or another path that sets ARG_PRODUCT_ID.
        productId = args.getString(ARG_PRODUCT_ID);
        product = (Product) args.getSerializable(ARG_PRODUCT);
        // Keeps only digits and dots, so an id such as "prod-00123" becomes "00123"; this cleaned
        // value is what the installment request sends.
        productId = productId.replaceAll("[^\\d.]", "");
        return inflater.inflate(R.layout.fragment_finance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity)getMyActivity()).setFragment(this);

        final TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.finance_title);
        loadMenu(view);
        loadBackButton(view);

        viewProduct = view.findViewById(R.id.view_product);
        RelativeLayout bancoLayout= view.findViewById(R.id.fragment_finance_banco);
        rlFinanceTarjeta = view.findViewById(R.id.fragment_finance_tarjeta);
        llFinanceContainer = view.findViewById(R.id.fragment_finance_container);
        listviewBancos = view.findViewById(R.id.fragment_finance_listview_bancos);
        listviewTarjetas = view.findViewById(R.id.fragment_finance_listview_tarjetas);
        financeBancoText = view.findViewById(R.id.fragment_finance_banco_text);
        financeTarjetaText = view.findViewById(R.id.fragment_finance_tarjeta_text);
        bancoImage = view.findViewById(R.id.fragment_finance_banco_image);
        tarjetaImage = view.findViewById(R.id.fragment_finance_tarjeta_image);
        llOpcionesPago = view.findViewById(R.id.fragment_finance_opciones_de_pago_container);
        buttonCalcularPago = view.findViewById(R.id.fragment_finance_button_calcular);
        checkboxComunidad = view.findViewById(R.id.fragment_finance_check_comunidad);
        checkboxComunidadContainer = view.findViewById(R.id.fragment_finance_checkbox_container);
        tvBankInfo = view.findViewById(R.id.tv_bank_info);
        tvCardInfo = view.findViewById(R.id.tv_card_info);
        opcionesFinanciacionContainer = view.findViewById(R.id.fragment_finance_opciones_financiacion_container);

        recyclerViewCuotas = view.findViewById(R.id.rv_cuotas);
        // The results recycler view lists installment rows vertically and not reversed.
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        recyclerViewCuotas.setLayoutManager(layoutManager);

        //BEGIN OF PRODUCT FIELDS
        price = view.findViewById(R.id.search_result_price);
        textoLlevando = view.findViewById(R.id.search_result_texto_llevando);
        oldPriceContainer = view.findViewById(R.id.result_precio_anterior);
        cart_item_add_remove_container = view.findViewById(R.id.cart_item_add_remove_container);
        bannerDerechoImage = view.findViewById(R.id.search_result_banner_derecho_image);
        bannerInferiorImage = view.findViewById(R.id.search_result_banner_inferior_image);
        search_result_banner_central_image = view.findViewById(R.id.search_result_banner_central_image);
        discountContainer = view.findViewById(R.id.search_result_discount_container);
        oldPriceTextView = view.findViewById(R.id.result_precio_anterior_price);
        cardView = view.findViewById(R.id.card_view_row);
        product_in_cart = view.findViewById(R.id.search_result_product_in_cart);
        imageView = view.findViewById(R.id.search_result_image);
        //END OF PRODUCT FIELDS


        bancoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFinanceContainer.setVisibility(View.GONE);
                listviewBancos.setVisibility(View.VISIBLE);
                buttonCalcularPago.setVisibility(View.GONE);
            }
        });

        rlFinanceTarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card row does nothing until a bank has been chosen, since the card
                // list is only loaded after a bank is picked.
                if(bancoSeleccionado != null){
                    llFinanceContainer.setVisibility(View.GONE);
                    listviewTarjetas.setVisibility(View.VISIBLE);
                    buttonCalcularPago.setVisibility(View.GONE);
                }
            }
        });

        checkboxComunidadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the checkbox from its container, so the whole row responds to a tap and
                // not only the box itself.
                checkboxComunidad.setChecked(!checkboxComunidad.isChecked());
            }
        });

        listviewBancos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter exists only after the bank request succeeds; until then the list has
                // no items, so this listener cannot fire.
                bancoSeleccionado = bancosAdapter.getItem(position);
                tarjetaSeleccionada = null;

                listviewBancos.setVisibility(View.GONE);
                llFinanceContainer.setVisibility(View.VISIBLE);
                financeBancoText.setText(bancoSeleccionado.getDescripcion());

                bancoImage.setVisibility(View.VISIBLE);

                rlFinanceTarjeta.setAlpha(1f);

                // Resets the card row to its prompt text and hides the old card icon, because the
                // previous card belongs to the previous bank.
                financeTarjetaText.setText(getText(R.string.finance_seleccione_tarjeta));
                tarjetaImage.setVisibility(View.GONE);

                llOpcionesPago.setVisibility(View.GONE);
                buttonCalcularPago.setVisibility(View.VISIBLE);
                // The button stays visible but disabled and grey until a card is picked, which
                // re-enables it and turns it red.
                buttonCalcularPago.setEnabled(false);
                buttonCalcularPago.setBackground(getResources().getDrawable(R.drawable.button_grey));

                // Picasso loads the bank icon from the URL given by the server into the bank row.
                Picasso.get().load(bancoSeleccionado.getIcono()).into(bancoImage);

                ((BaseActivity)getMyActivity()).getService().getFinanceTarjetas(bancoSeleccionado.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<GetFinanciacionTarjetasResponse>() {
                    @Override
                    public void accept(GetFinanciacionTarjetasResponse response) throws Exception {
                        // The request runs on a new thread and this callback runs on the main
                        // thread, so views can be updated here. An error code of "0" means
                        // success, and then a fresh adapter replaces the card list for this bank.
                        // Any other code shows the server's error description in a dialog.
                        if (response.getResultError().getCodError().equals("0")){
                            tarjetasAdapter = new FinanceTarjetasAdapter(getMyActivity(), response.getResult().getListadoFinanciacionTarjetas());
                            listviewTarjetas.setAdapter(tarjetasAdapter);
                        } else{
                            DialogHelper.showErrorDialog(getMyActivity(), response.getResultError().getDescError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures show the generic error only while a network is available; with
                        // no network no dialog is shown here.
                        if(((BaseActivity) getMyActivity()).isNetworkAvailable()){
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
                // Keeps the card row visible once a bank is chosen, even while the card request is
                // still pending.
                rlFinanceTarjeta.setVisibility(View.VISIBLE);
            }
        });

        listviewTarjetas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter built by the latest card response, so the position maps
                // to the cards of the currently selected bank.
                tarjetaSeleccionada = tarjetasAdapter.getItem(position);

                listviewTarjetas.setVisibility(View.GONE);
                llOpcionesPago.setVisibility(View.GONE);
                buttonCalcularPago.setVisibility(View.VISIBLE);
                llFinanceContainer.setVisibility(View.VISIBLE);
                buttonCalcularPago.setEnabled(true);
                // A card completes the selection, so the calculate button becomes usable and red.
                buttonCalcularPago.setBackgroundColor(getResources().getColor(R.color.red_new_site));

                financeTarjetaText.setText(tarjetaSeleccionada.getDescripcion());
                tarjetaImage.setVisibility(View.VISIBLE);

                Picasso.get().load(tarjetaSeleccionada.getIcono()).into(tarjetaImage);

                // The community checkbox row appears only after a card is chosen, and its state is
                // read when the calculation is requested.
                checkboxComunidadContainer.setVisibility(View.VISIBLE);
            }
        });

        buttonCalcularPago.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both selections are needed because the request uses the card code while the
                // results header shows the bank name; otherwise an explanatory dialog is shown and
                // nothing is sent.
                if(tarjetaSeleccionada != null && bancoSeleccionado != null){
                    // The progress dialog opened here is closed as the first step of both the
                    // success and the error callbacks, so it is dismissed whatever the outcome.
                    RetroClient.showProgress(getMyActivity());
                    ((BaseActivity)getMyActivity()).getService().getFinanceCuotas(
                            tarjetaSeleccionada.getCodigo(),
                            productId,
                            checkboxComunidad.isChecked() ? "1" : "0")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<GetFinanciacionCuotasResponse>() {
                        @Override
                        public void accept(GetFinanciacionCuotasResponse response) throws Exception {
                            RetroClient.hideDialog(getMyActivity());
                            if (response.getResultError().getCodError().equals("0")){
                                // The plans are nested under the result, and each successful
                                // calculation replaces the list and its adapter.
                                listaCuotas = response.getResult().getFinanciacionCuotas().getFinanciacionConsultaCuotas();
                                financeCuotaAdapter = new FinanceCuotaAdapter(getMyActivity(), listaCuotas);
                                recyclerViewCuotas.setAdapter(financeCuotaAdapter);

                                tvBankInfo.setText(bancoSeleccionado.getDescripcion());
                                if(checkboxComunidad.isChecked()){
                                    // When the community box is checked, the card label gets the
                                    // community text appended after a dash, for example "Visa - "
                                    // followed by that string.
                                    tvCardInfo.setText(tarjetaSeleccionada.getDescripcion() + " - " + getString(R.string.finance_tarjeta_comunidad));
                                }else{
                                    tvCardInfo.setText(tarjetaSeleccionada.getDescripcion());
                                }
                                // Fills the product summary before the results panel is shown,
                                // then hides the selection container so the panel replaces it;
                                // onBackPressed restores the container.
                                populateProduct();
                                viewProduct.setVisibility(View.VISIBLE);
                                llOpcionesPago.setVisibility(View.VISIBLE);
                                // This swap of visibility is what onBackPressed checks to decide
                                // that the results panel is the current step.
                                opcionesFinanciacionContainer.setVisibility(View.GONE);
                            } else{
                                DialogHelper.showErrorDialog(getMyActivity(), response.getResultError().getDescError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            RetroClient.hideDialog(getMyActivity());
                            if(((BaseActivity) getMyActivity()).isNetworkAvailable()){
                                DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                            }
                        }
                    });
                }else{
                    // Shown when calculate is tapped without both a bank and a card chosen.
                    DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un banco y una tarjeta para ver sus opciones de pago.");
                }
            }
        });

        ((BaseActivity)getMyActivity()).getService().getFinanceBancos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetFinanciacionBancosResponse>() {
            // Banks are requested once per view creation; the bank list stays without items until
            // this succeeds.
            @Override
            public void accept(GetFinanciacionBancosResponse response) throws Exception {
                // Same success rule as the other calls: an error code of "0" builds the bank
                // adapter, and any other code shows the server's description.
                if (response.getResultError().getCodError().equals("0")){
                    bancosAdapter = new FinanceBancosAdapter(getMyActivity(), response.getResult().getListadoFinanciacionBancos());
                    listviewBancos.setAdapter(bancosAdapter);
                } else{
                    DialogHelper.showErrorDialog(getMyActivity(), response.getResultError().getDescError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // As with the other requests, the generic error dialog appears only while a
                // network is available.
                if(((BaseActivity) getMyActivity()).isNetworkAvailable()){
                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes whichever list is open and brings back the selection container, returning to the bank
     * and card rows.
     */
    protected void hideListviews() {
        listviewBancos.setVisibility(View.GONE);
        listviewTarjetas.setVisibility(View.GONE);
        llFinanceContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        if (listviewBancos.getVisibility() == View.VISIBLE || listviewTarjetas.getVisibility() == View.VISIBLE){
            hideListviews();
            // The product summary is hidden along with the lists, so it only reappears after a new
            // successful calculation.
            viewProduct.setVisibility(View.GONE);
            return false;
        }else{
            if (llOpcionesPago.getVisibility() == View.VISIBLE) {
                llOpcionesPago.setVisibility(View.GONE);
                opcionesFinanciacionContainer.setVisibility(View.VISIBLE);
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onHideKeyboard() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 25);
    }

    @Override
    public void onShowKeyboard() {
    }

    /**
     * Shows the list price, writes a digits-and-dots copy of it into the product as the final
     * price, loads the first thumbnail, and then applies discounts, which may hide that price
     * again.
     */
    protected void populateProduct() {
        if (product.getPrecio() != null) {
            ProductPrice productPrice = product.getPrecio();
            // If a price object exists but its list price is empty, the price view keeps its
            // current visibility and the final price is left unchanged.
            if (!TextUtils.isEmpty(product.getPrecio().getValorPrecioLista())) {
                price.setText(getString(R.string.price, productPrice.getValorPrecioLista()));
                price.setVisibility(View.VISIBLE);

                String p = productPrice.getValorPrecioLista();
                // Strips every character except digits and dots, so "$1.234,50" becomes "1.23450"
                // before it is stored as the final price.
                p = p.replaceAll("[^\\d.]", "");
                product.setPrecioFinal(p);

            }
        } else {
            price.setVisibility(View.GONE);
        }
        // Uses the first thumbnail path only, and only when the image list is present and
        // non-empty.
        if (product.getImagenes() != null && product.getImagenes().getPathThumb() != null && !product.getImagenes().getPathThumb().isEmpty()) {
            String url = product.getImagenes().getPathThumb().get(0);
            ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
            // The view is cleared before loading, and images are cached in memory and on disk,
            // scaled exactly to the view, decoded as RGB_565 and shown with a zero-length fade.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .postProcessor(null)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(0))
                    .build();
            // The loader gets a default configuration from the activity before displayImage is
            // called, so it is configured when the load starts.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getMyActivity()));
            imageLoader.displayImage(url, imageView, options);
        }
        populateDescuento(product);
    }

    /**
     * Clears the discount views, the multi-buy text and both banners before redrawing them from
     * the product's offer images and discounts, so repeated calls do not stack views.
     */
    private void populateDescuento(Product p) {
        //Remove all previous discounts
        discountContainer.removeAllViews();
        textoLlevando.setVisibility(View.GONE);
        bannerDerechoImage.setVisibility(View.GONE);
        bannerInferiorImage.setVisibility(View.GONE);
        // Errors while reading offer images are caught and printed, so a bad offer entry cannot
        // stop the stock and discount steps that follow.
        try
        {
            if (product.getPrecio().getListImagenOferta()!=null&&product.getPrecio().getListImagenOferta().size()>=1) {
                for (ProductPrice.ImagenOferta imagenOferta : product.getPrecio().getListImagenOferta()) {
                    String extension = imagenOferta.getImagen().substring(imagenOferta.getImagen().lastIndexOf("."));

                    if (imagenOferta != null && imagenOferta.getTipo() != null) {
                        // Offer type "imagenOferta1" goes to the right banner and "imagenOferta2"
                        // to the lower banner; other types are skipped.
                        if (imagenOferta.getTipo().equals("imagenOferta1")) {
                            setImage(imagenOferta.getImagen(),bannerDerechoImage);
                        }
                        if (imagenOferta.getTipo().equals("imagenOferta2")) {
                            setImage(imagenOferta.getImagen(),bannerInferiorImage);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Stock is checked only when a sold-out view has been bound, and a unified stock of
        // exactly zero shows it.
        if (sinStock != null) {
            if (product.getStock().getStockUnificado() == 0.0f) {
                sinStock.setVisibility(View.VISIBLE);
            } else {
                sinStock.setVisibility(View.GONE);
            }
        }
        Float dpi = getResources().getDisplayMetrics().density;
        // Each discount with non-empty text hides the plain price and adds its own view. A
        // discount with empty text instead shows its discounted price as the plain price.
        if (p.getDescuentos() != null && p.getDescuentos().size() > 0) {
            int count=0;
            for (ProductDescuento descuento : p.getDescuentos()) {
                if (!descuento.getTextoDescuento().equals("")) {
                    // The count rises only when a view is added. With two discounts that both have
                    // text, the first is built with count 0 (not last) and the second with count
                    // 1, which equals size minus one, so it is marked last.
                    boolean isLast = count == (p.getDescuentos().size() - 1);
                    price.setVisibility(View.GONE);
                    // Multi-buy discounts show their multi-buy text above the price.
                    if (descuento.getLlevandoVarios() != null && descuento.getLlevandoVarios()) {
                        textoLlevando.setText(descuento.getTextoLlevando());
                        textoLlevando.setVisibility(View.VISIBLE);
                    }
                    if (oldPriceTextView != null){
                        // For a discount explicitly marked as not multi-buy, the old price is
                        // struck through, and its regular-price text is shown when a regular price
                        // exists.
                        if (descuento.getLlevandoVarios() != null && descuento.getLlevandoVarios() == false){
                            oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            if(descuento.getPrecioRegular() != null && !descuento.getPrecioRegular().equals("")) {
                                oldPriceTextView.setText(descuento.getTextoPrecioRegular());
                            }
                        }else if(descuento.getLlevandoVarios() != null){
                            if(descuento.getLlevandoVarios()){

                            }
                        }
                    }
                    String p_num = "";
                    p_num = p_num.replace("$","");
                    p_num = p_num.replace(",",".");
                    product.setPrecioFinal(p_num);

                    // The last flag comes from the count above, and the final argument is true
                    // when the product has exactly one discount.
                    DiscountPercentagePriceView view = new DiscountPercentagePriceView(getMyActivity(),isLast,false, p.getDescuentos().size() == 1);
                    count++;
                    // The view is laid out with a fixed set of size and spacing values.
                    view.setDescuento(descuento, new DiscountParams(18f, 11f, 12, 0, 0, 0, 5, 0, 0, 20));

                    discountContainer.addView(view);
                    // Strikes through the old price for every discount with text. It takes the
                    // regular-price text when a regular price exists, and also when only the
                    // regular-price text itself is non-empty.
                    if (oldPriceTextView != null) {
                        oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        if(descuento.getPrecioRegular() != null && !descuento.getPrecioRegular().equals("")) {
                            oldPriceTextView.setText(descuento.getTextoPrecioRegular());
                        }else if(descuento.getTextoPrecioRegular() != null && !descuento.getTextoPrecioRegular().equals("")){
                            oldPriceTextView.setText(descuento.getTextoPrecioRegular());
                        }
                    }
                } else {

                    // With empty discount text, the discounted price is shown directly as the main
                    // price, and the regular price is struck through beside it.
                    price.setText(descuento.getPrecioDescuento());
                    price.setVisibility(View.VISIBLE);
                    if (oldPriceTextView != null) {
                        oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        oldPriceTextView.setText(descuento.getTextoPrecioRegular());
                    }
                    String p_num = "";
                    p_num = p_num.replace("$","");
                    p_num = p_num.replace(",",".");
                    product.setPrecioFinal(p_num);
                }
                // The old-price container is shown once any discount has left text in the old
                // price; this method never hides it again.
                if (oldPriceTextView != null && !oldPriceTextView.getText().toString().equals("")) {
                    oldPriceContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public void setImage(String bannerImageUrl, final ImageView image) {
        Picasso.get()
                .load(bannerImageUrl)
                .noFade()
                .noPlaceholder()
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(image, new Callback() {
                    @Override
                    public void onSuccess() {

                        image.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    public void toggleOpcionesFinanciacion(){

    }
}
