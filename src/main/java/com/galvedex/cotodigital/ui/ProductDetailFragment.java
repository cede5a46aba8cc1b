/*
 * Shows the detail screen for one product, which it fetches by id for the session's branch each
 * time the fragment resumes, unless a fetch is already running. A successful response fills the
 * name, PLU, media carousel, prices and discounts, characteristics, the pickup or delivery row and
 * the substitution instructions. The plus, minus and add-to-cart buttons work out a new cart
 * quantity from the product's step and minimum and pass it to AddToCartAsyncTask, disabling the
 * buttons first. The result comes back through onAddOrRemoveComplete and
 * enableButtonsAfterTransaction. The product id is kept in a Bundle across view destruction and
 * recreation, and the product field stays null until the first fetch succeeds.
 */
package com.galvedex.cotodigital.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.MediaPagerAdapter;
import com.galvedex.cotodigital.helper.ActivityData.ProductDetailData;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.OnAddOrRemoveComplete;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencyMask;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.product.DiscountParams;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.ProductCaracteristica;
import com.galvedex.cotodigital.model.product.ProductDescuento;
import com.galvedex.cotodigital.model.product.ProductDescuentoMedioPagos;
import com.galvedex.cotodigital.model.product.ProductDetailResponse;
import com.galvedex.cotodigital.model.product.ProductMedia;
import com.galvedex.cotodigital.model.product.ProductPrice;
import com.galvedex.cotodigital.task.AddToCartAsyncTask;
import com.galvedex.cotodigital.ui.user.AddGiftListProductDialog;
import com.galvedex.cotodigital.ui.user.AgregarProductoCarroDialogFragment;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Besides being a screen, it receives list-selection and cart-update callbacks; the list-selection
 * callback does nothing, while the cart callbacks update the quantity display and re-enable the
 * buttons.
 */
public class ProductDetailFragment extends BaseFragment implements AddToListChooserDialogFragment.OnListSelected, OnAddOrRemoveComplete {

    /**
     * Bundle key for the product id; onCreateView reads it from the arguments when there is no
     * saved state to restore from.
     */
    public static final String ARG_PRODUCT_ID = "product_id";
    public static final String ARG_SCROLL_POSITION = "scroll_position";
    public static final String ARG_CURRENT_PAGE = "current_page";
    /**
     * Built in onCreateView and given only the product id.
     */
    ProductDetailData activityData;

    private String productId;
    private String scrollPosition;
    /**
     * Replaced by the result of each successful loadProduct call; it is null before the first
     * response arrives, and the click handlers read it without a null check.
     */
    private Product product;

    private View priceWithDiscountView;

    private ViewGroup priceDiscountContainer;
    private RelativeLayout infoDisponibleContainer;
    private RelativeLayout addRemoveContainer, sucursalesContainer;
    private LinearLayout agregarProductoContainer;
    private View menuLayout;
    private View disponibleSeparator, productDescriptionSeparator;
    private TextView tvEntrega;
    protected ImageView formaRetiroImagen;
    protected TextView formaRetiro;
    private TextView comentariosTextView,  llevandoTextView;
    private TextView tvOferta;
    private TextView currentQuantity;
    private TextView productNameTextView;
    private TextView productPluTextView;
    private TextViewCurrencyMask precioPorKilo;

    private TextViewCurrencyMask oldPriceLabelTextView;

    private TextViewCurrencyMask oldPriceTextView;
    private TextView textoLlevandoTextView;
    private View precioAnteriorContainer;

    private TextViewCurrencySupMask listPriceTextView;

    private TextView nameTop;
    private TextView product_detail_caracteristicas_producto;
    private NestedScrollView product_detail_scrollView;
    private ViewPager viewPager;
    TabLayout tabLayout;
    private ViewGroup caracteristicasContainer;
    private ImageView marcaImageView;
    private TextView marcaLabelTexView;

    private TextView textViewNoDisponible;
    private ImageView bannerInferior;
    private TextView productDescriptionLongTextView;
    private Spinner sChangeProduct;
    private EditText etSustituteCommentary;
    private Button bChangeProductInstructions;
    private TextView tvPrecioSinImpuestos;

    Product productoModCantidad;

    private ImageView ivBanner4;
    private ImageView ivBanner5;
    private Button buttonAddProduct;
    private Button buttonRemoveProduct;
    private Button buttonAddToCart;
    private LinearLayout llSustitute;
    private View bannerDerecho;
    private ImageView search_result_banner_derecho_image;
    /**
     * Holds the Bundle from saveState between onDestroyView and the next onCreateView on the same
     * instance; onCreateView sets it back to null once the id is read.
     */
    private Bundle savedState = null;
    /**
     * Self-reference set in onCreateView and handed to AddToCartAsyncTask and to the quantity
     * dialog as listener and fragment.
     */
    ProductDetailFragment productDetailFragment;
    AgregarProductoCarroDialogFragment dialogAgregarProductoCarro;


    /**
     * Updated from onPageScrolled and sent to ProductMediaActivity as the start index; it is null
     * until the pager has scrolled at least once.
     */
    Integer carouselPosition;
    /**
     * True while a getProducto request is in flight, so onResume does not start a second fetch;
     * both the success and error consumers reset it.
     */
    private Boolean onServiceCall = false;

    public ProductDetailFragment(){}

    /**
     * Builds the fragment with its arguments in a Bundle, so the framework can recreate it later
     * through the no-argument constructor.
     */
    public static ProductDetailFragment newInstance(String productId, String scrollPosition, Integer currentPage){
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PRODUCT_ID, productId);
        bundle.putString(ARG_SCROLL_POSITION, scrollPosition);
        bundle.putInt(ARG_CURRENT_PAGE, currentPage);
        productDetailFragment.setArguments(bundle);
        return productDetailFragment;
    }
    /**
     * Returns the static activity reference kept by ProductDetailActivity rather than the attached
     * activity; login checks, AddToCartAsyncTask and the characteristic views are built with it.
     */
    private FragmentActivity obtenerActivity() {
        return (ProductDetailActivity.activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, resolves the product id, binds every view, wires all click listeners
     * and logs the view event. Data is not loaded here; loadProduct runs from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        productDetailFragment=this;
        View view = inflater.inflate(R.layout.product_detail_layout, container, false);

        try {

// When the framework recreates the fragment, the nested Bundle under "SAVE_STATE" is read, and
// only if onDestroyView has not already filled savedState.
if(savedInstanceState!=null&&null==savedState){
    //we are being recreated
    savedState = savedInstanceState.getBundle("SAVE_STATE");
}
// A non-null savedState means the view was destroyed and is now rebuilt on the same instance, for
// example when the fragment returns from the back stack, so the id comes from that Bundle instead
// of the arguments.
if(null!=savedState)
{
    //Restore from previous state.
    productId =savedState.getString(ProductDetailActivity.EXTRA_PRODUCT_ID);
}
else
{
    //No previous state.
    productId = getArguments().getString(ARG_PRODUCT_ID);
}
savedState = null;//we are alive, so ditch our saved state.

        loadMenu(view);
            loadBackButton(view);
        // Clears the session's product-added flag so that onResume does not show a leftover
        // "added" message when the screen opens.
        SessionHelper.storeIsProductAdded(getMyActivity(), false);

        TextView headerTitle = (TextView) view.findViewById(R.id.header_title);


        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.product_detail);
        menuLayout = view.findViewById(R.id.container_menu);
        priceDiscountContainer = (ViewGroup) view.findViewById(R.id.product_detail_price_discount_container);
        currentQuantity = (TextView) view.findViewById(R.id.product_current_quantity);

        productNameTextView = (TextView) view.findViewById(R.id.product_detail_name);
        productPluTextView = (TextView) view.findViewById(R.id.product_detail_plu);
        viewPager = view.findViewById(R.id.product_detail_carouselView);
        tvEntrega = view.findViewById(R.id.product_detail_entrega);
        tabLayout=view.findViewById(R.id.tabDots);
        addRemoveContainer = (RelativeLayout) view.findViewById(R.id.cart_item_add_remove_container);

        //Instrucciones de cambios de productos
        bChangeProductInstructions = (Button) view.findViewById(R.id.bChangeProductInstructions);
        llSustitute= (LinearLayout) view.findViewById(R.id.llSustitute);
        etSustituteCommentary=   view.findViewById(R.id.etSustituteCommentary);
        sChangeProduct =  view.findViewById(R.id.sChangeProduct);
        //fin cambios de productos
        sucursalesContainer = (RelativeLayout) view.findViewById(R.id.product_detail_sucursal_container);
        marcaImageView = (ImageView) view.findViewById(R.id.product_detail_marca);
        marcaLabelTexView = (TextView) view.findViewById(R.id.product_detail_marca_label);
        RelativeLayout listasContainer = (RelativeLayout) view.findViewById(R.id.product_detail_listas_container);
        disponibleSeparator = (View) view.findViewById(R.id.container_header_disponible_separator);
        agregarProductoContainer = (LinearLayout) view.findViewById(R.id.product_detail_producto_cantidad_container);
        buttonRemoveProduct = view.findViewById(R.id.button_remove_product);
        buttonAddProduct = view.findViewById(R.id.button_add_product);
        buttonAddToCart = view.findViewById(R.id.product_detail_button_add);

        formaRetiroImagen = view.findViewById(R.id.product_detail_forma_retiro_imagen);

        formaRetiro = view.findViewById(R.id.product_detail_forma_retiro);


        RelativeLayout mainConntainer = view.findViewById(R.id.main_container);
        bannerInferior = view.findViewById(R.id.search_result_banner_inferior);
        textViewNoDisponible = view.findViewById(R.id.product_detail_no_disponible);
        precioPorKilo = view.findViewById(R.id.cart_item_por_kilo);
        oldPriceLabelTextView = view.findViewById(R.id.product_detail_precio_anterior_label);
        oldPriceTextView = view.findViewById(R.id.product_detail_precio_anterior_price);
        textoLlevandoTextView = view.findViewById(R.id.product_detail_price_texto_llevando);
        precioAnteriorContainer = view.findViewById(R.id.product_detail_precio_anterior_container);
        listPriceTextView = view.findViewById(R.id.product_detail_precio_lista);
        // The list price stays invisible until populatePrecios finds a list price value or a
        // discount to show.
        listPriceTextView.setVisibility(View.INVISIBLE);

        tvOferta = view.findViewById(R.id.tvOferta);
        tvProductAdded=view.findViewById(R.id.product_detail_product_added);
        tvProductRemoved=view.findViewById(R.id.product_detail_product_removed);
        comentariosTextView = (TextView) view.findViewById(R.id.product_detail_comentarios);
        llevandoTextView = (TextView) view.findViewById(R.id.product_detail_llevando);

        nameTop = view.findViewById(R.id.product_detail_name_top);
        product_detail_caracteristicas_producto = view.findViewById(R.id.product_detail_caracteristicas_producto);
        TextView product_detail_quantity_already_in_cart = view.findViewById(R.id.product_detail_quantity_already_in_cart);
        product_detail_scrollView=view.findViewById(R.id.product_detail_scrollView);
        productDescriptionLongTextView = view.findViewById(R.id.product_detail_long_description);
        view.findViewById(R.id.search_result_banner_central);

        bannerDerecho =  view.findViewById(R.id.search_result_banner_derecho);
        ivBanner4 = view.findViewById(R.id.ivBanner_4);
        ivBanner5 = view.findViewById(R.id.ivBanner_5);
        ImageView search_result_banner_central_image = view.findViewById(R.id.search_result_banner_central_image);
        search_result_banner_derecho_image = view.findViewById(R.id.search_result_banner_derecho_image);
        caracteristicasContainer = (ViewGroup) view.findViewById(R.id.catacteristicasContainer);
        tvPrecioSinImpuestos = (TextView) view.findViewById(R.id.tvPrecioSinImpuestos);

        RelativeLayout financiacion = (RelativeLayout) view.findViewById(R.id.product_detail_financiacion);

            // Data holder for the activity, seeded with the id resolved above.
            activityData = new ProductDetailData();
            activityData.setProductId(productId);


        // Asks the window for a translucent pixel format.
        getMyActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ((BaseActivity) getMyActivity()).setFragment(this);


            // Plus button. For weighable products the increment is the product's step text when
            // present and 0.25 otherwise; the minimum quantity replaces it on the first add.
            // Example: step "0.5" with cart "1.0" sends 1.5. Non-weighable products go up by
            // exactly 1. A logged-out user is sent to LoginActivity as a pop-up instead.
            buttonAddProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(SessionHelper.isLogged(obtenerActivity())){
                        disableButtons();
                        if(product.isPesable()){
                            Double valorAgregable = new Double(0.25);
                            if(product.getSaltoCantidad()!=null&&!product.getSaltoCantidad().equals("")){
                                valorAgregable=Double.valueOf(product.getSaltoCantidad());
                            }
                            // The minimum applies only when the cart text is exactly "0.0".
                            // Example: minimum "1" and cart "0.0" sends 0.0 + 1 = 1.0 instead of
                            // the step.
                            if(product.getCantidadMinima()!=null&&!product.getCantidadMinima().equals("")&&product.getCantidadCarro().equals("0.0")){
                                valorAgregable=Double.valueOf(product.getCantidadMinima());
                            }
                            // The buttons are disabled before the task starts so that repeated
                            // taps cannot queue conflicting quantities;
                            // enableButtonsAfterTransaction turns them back on.
                            new AddToCartAsyncTask(obtenerActivity(), ProductDetailFragment.this, product, Double.valueOf(product.getCantidadCarro()) + valorAgregable,productDetailFragment).modificarProductoCarro();
                        } else {
                            new AddToCartAsyncTask(obtenerActivity(), ProductDetailFragment.this, product, Double.valueOf(product.getCantidadCarro()) + 1,productDetailFragment).modificarProductoCarro();
                        }
                    }else{

                        Intent login = new Intent(getMyActivity(), LoginActivity.class);
                        login.putExtra("isPopUp", "true");
                        getMyActivity().startActivity(login);
                    }
                }
            });
            bChangeProductInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProductChangeInstructions();
            }
        });


        // Minus button. It uses the same step rule as the plus button, but if the cart quantity
        // text equals the minimum, the step becomes the minimum, so one tap clears the whole
        // minimum amount.
        buttonRemoveProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionHelper.isLogged(obtenerActivity())) {
                    Double valorAgregable = new Double(0.25);
                    if(product.getSaltoCantidad()!=null&&!product.getSaltoCantidad().equals("")){
                        valorAgregable=Double.valueOf(product.getSaltoCantidad());
                    }
                    if(product.getCantidadMinima()!=null){
                        String cantMinima = "";
                        if(product.getCantidadMinima()!=null)
                            cantMinima = product.getCantidadMinima();
                        String cantAgregado = product.getCantidadCarro();
                        if (cantMinima.equals(cantAgregado)) {
                            valorAgregable = Double.valueOf(product.getCantidadMinima());
                        }
                    }
                    // Because && binds tighter than ||, a non-weighable product above 1 goes down
                    // by 1, and a weighable product above the step goes down by the step. Example:
                    // step 0.25 with cart "0.5" sends 0.25. With cart "0.25", 0.25 is not greater
                    // than 0.25, so the code falls through to the confirmation dialog.
                    if (Double.valueOf(product.getCantidadCarro()) > 1 && !product.isPesable() || Double.valueOf(product.getCantidadCarro()) > valorAgregable && product.isPesable()) {
                        disableButtons();
                        if (product.isPesable()) {
                            new AddToCartAsyncTask(obtenerActivity(), ProductDetailFragment.this, product, Double.valueOf(product.getCantidadCarro()) - valorAgregable,productDetailFragment).modificarProductoCarro();
                        } else {
                            new AddToCartAsyncTask(obtenerActivity(), ProductDetailFragment.this, product, Double.valueOf(product.getCantidadCarro()) - 1,productDetailFragment).modificarProductoCarro();
                        }
                    } else if (Double.valueOf(product.getCantidadCarro()) != 0) {
                        new AlertDialog.Builder(obtenerActivity())
                                .setMessage("¿Esta seguro que desea eliminar el producto " + product.getName() + " ?")
                                .setPositiveButton(getMyActivity().getString(R.string.Generic_Confirm), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirm, group type id "2" hides the add container
                                        // and menu and shows the separator; any other group keeps
                                        // both visible. The buttons are disabled only after the
                                        // user confirms.
                                        if (product.getTipoGrupo().getId().equals("2")) {
                                            agregarProductoContainer.setVisibility(View.GONE);
                                            menuLayout.setVisibility(View.GONE);
                                            disponibleSeparator.setVisibility(View.VISIBLE);
                                        }else{
                                            agregarProductoContainer.setVisibility(View.VISIBLE);
                                            menuLayout.setVisibility(View.VISIBLE);
                                        }

                                        disableButtons();
                                        new AddToCartAsyncTask(obtenerActivity(), ProductDetailFragment.this, product, Double.valueOf(0), productDetailFragment).modificarProductoCarro();
                                    }
                                })
                                .setNegativeButton(getMyActivity().getString(R.string.Generic_Cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                } else {
                    Intent login = new Intent(getMyActivity(), LoginActivity.class);
                    login.putExtra("isPopUp", "true");
                    getMyActivity().startActivity(login);
                }


            }
        });
            // Add-to-cart button shown while the product is not yet in the cart. Group type id "2"
            // opens ProductDeliveryActivity instead of adding directly; other groups use the same
            // increment rule as the plus button.
            buttonAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(SessionHelper.isLogged(obtenerActivity())){
                        if(product.getTipoGrupo().getId().equals("2")){
                            MostrarPopupAgregarProductos();
                        }else{
                            disableButtons();
                            if(product.isPesable()){
                                Double valorAgregable = new Double(0.25);
                                if(product.getSaltoCantidad()!=null&&!product.getSaltoCantidad().equals("")){
                                    valorAgregable=Double.valueOf(product.getSaltoCantidad());
                                }
                                if(product.getCantidadMinima()!=null&&!product.getCantidadMinima().equals("")&&product.getCantidadCarro().equals("0.0")){
                                    valorAgregable=Double.valueOf(product.getCantidadMinima());
                                }
                                new AddToCartAsyncTask(obtenerActivity(), ProductDetailFragment.this, product, Double.valueOf(product.getCantidadCarro()) + valorAgregable,productDetailFragment).modificarProductoCarro();
                            } else {
                                new AddToCartAsyncTask(obtenerActivity(), ProductDetailFragment.this, product, Double.valueOf(product.getCantidadCarro()) + 1,productDetailFragment).modificarProductoCarro();
                            }

                        }
                    }else{

                        Intent intent = new Intent(getMyActivity(), LoginActivity.class);
                        intent.putExtra("isPopUp", "true");
                        getMyActivity().startActivity(intent);
                    }
                }
            });

            // Tapping the pickup or delivery row goes through the same login check and opens
            // ProductDeliveryActivity.
            sucursalesContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modificarRetiro();
                }
            });

            // Tapping the quantity opens AgregarProductoCarroDialogFragment for the current
            // product, with this fragment as its listener so the result arrives in
            // onAddOrRemoveComplete.
            currentQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    FragmentActivity context = (FragmentActivity)getContext();

                    if(SessionHelper.isLogged(getContext())){
                        dialogAgregarProductoCarro = new AgregarProductoCarroDialogFragment();

                        dialogAgregarProductoCarro.setListener(productDetailFragment);
                        dialogAgregarProductoCarro.setFragment(productDetailFragment);
                        dialogAgregarProductoCarro.setProducto(product);
                        dialogAgregarProductoCarro.show(getFragmentManager(), "AddToCart");

                    }else{

                        Intent login = new Intent(context, LoginActivity.class);
                        login.putExtra("isPopUp", "true");
                        context.startActivity(login);
                    }
                }
            });

            // Opens FinanceFragment in the activity's container with the id and whatever product
            // is loaded at tap time.
            financiacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FinanceFragment financiacionFragment = FinanceFragment.newInstance(productId, product);
                    ((ProductDetailActivity) getMyActivity()).changeFragment(financiacionFragment);
                }
            });




        // Lists can only be used when logged in, so the container is hidden for guests; its
        // listener is still attached below.
        if(!SessionHelper.isLogged(getContext()))
            listasContainer.setVisibility(View.GONE);


        // The gift-list dialog is given this fragment as target with request code 0, so its result
        // can be delivered back here.
        listasContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getFragmentManager();
                AddGiftListProductDialog dialogFragment = new AddGiftListProductDialog();
                dialogFragment.setProductId(productId);
                dialogFragment.setTargetFragment(ProductDetailFragment.this, 0);
                dialogFragment.show(fm, "AddGiftListProduct");

            }
        });

        // Records the view event once per view creation, not on every resume.
        firebaseEventViewItem();

        } catch (Exception ex) {

            // Any exception during setup is printed and the view is still returned, possibly with
            // only some listeners attached.
            ex.printStackTrace();
        }

        return view;
    }
    /**
     * Blocks all three cart buttons while an AddToCartAsyncTask request is pending.
     */
    private void disableButtons(){
        buttonRemoveProduct.setEnabled(false); buttonAddProduct.setEnabled(false); buttonAddToCart.setEnabled(false);
    }

/**
 * Calls getProducto with the id, the session branch and the login state as the text "true" or
 * "false". The request runs on a new thread and its result is delivered on the main thread, where
 * the progress dialog is hidden and onServiceCall is cleared.
 */
private void loadProduct() {
    RetroClient.showProgress(getMyActivity());
    onServiceCall = true;
    ((BaseActivity) getMyActivity()).getService()
            .getProducto(productId, SessionHelper.getSucursal(getMyActivity()), String.valueOf(SessionHelper.isLogged(getMyActivity())))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<ProductDetailResponse>() {
        @Override
        public void accept(ProductDetailResponse productDetailResponse) throws Exception {
            RetroClient.hideDialog(getMyActivity());
            onServiceCall = false;
            // An error code of "0" means success; any other code goes to the activity's shared
            // error handler and the screen is not populated.
            if (productDetailResponse.getResultError().getCodError().equals("0")) {
                product = productDetailResponse.getResult();

                // A missing in-cart quantity is set to 0.0 before population.
                if (product.getQuantityInCart() == null) {
                    product.setQuantityInCart(0.0d);
                }

                populateProduct();
            } else {
                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(productDetailResponse);
            }
        }
    }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            RetroClient.hideDialog(getMyActivity());
            onServiceCall = false;
            // The generic error dialog is shown only while the network is reported available.
            if (((BaseActivity) getMyActivity()).isNetworkAvailable() ){
                DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
            }

        }
    });
}

/**
 * Sends the substitution choice and the comment text for this product. Spinner position 1 maps to
 * "CAMBIAR POR SIMILAR" and any other position to "NO CAMBIAR", the same mapping populateProduct
 * uses when it restores the selection.
 */
private void saveProductChangeInstructions() {

    String changeProduict="";
    if(sChangeProduct.getSelectedItemPosition()==1)
            changeProduict="CAMBIAR POR SIMILAR";
    else{
        changeProduict="NO CAMBIAR";
    }
    RetroClient.showProgress(getMyActivity());
    ((BaseActivity) getMyActivity()).getService()
            .setInstruccionesPedido(productId, etSustituteCommentary.getText().toString(),changeProduict).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
            .subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse baseResponse) throws Exception {
                    RetroClient.hideDialog(getMyActivity());
                    // Success is silent; only a non-"0" error code is reported, through the shared
                    // handler.
                    if (!baseResponse.getResultError().getCodError().equals("0")) {
                        ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(baseResponse);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    RetroClient.hideDialog(getMyActivity());
                    if (((BaseActivity) getMyActivity()).isNetworkAvailable() ){
                        DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                    }

                }
            });

}


    /**
     * A logged-in user goes to ProductDeliveryActivity; a guest gets the login pop-up.
     */
    private void modificarRetiro() {
        if(SessionHelper.isLogged(obtenerActivity())){
            MostrarPopupAgregarProductos();
        }else{

            Intent login = new Intent(getMyActivity(), LoginActivity.class);
            login.putExtra("isPopUp", "true");
            getMyActivity().startActivity(login);
        }
    }

    /**
     * If the view is already destroyed, savedState holds the id captured then and is written as
     * is; otherwise a fresh Bundle is built from the current id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(ProductDetailActivity.EXTRA_PRODUCT_ID, savedState == null ? saveState() : savedState);
    }
    /**
     * Keeps only the product id; the rest of the screen is rebuilt by fetching the product again.
     */
    private Bundle saveState() { /* called either from onDestroyView() or onSaveInstanceState() */
        Bundle bundle = new Bundle();
        bundle.putString(ProductDetailActivity.EXTRA_PRODUCT_ID, productId);
        return bundle;
    }
    /**
     * Captures the id when the view goes away so that onCreateView can restore it if this same
     * instance builds a new view.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        savedState=saveState();
    }



    /**
     * Passes the whole loaded Product as an extra to ProductDeliveryActivity, which handles the
     * add or the change of pickup method.
     */
    private void MostrarPopupAgregarProductos() {



            Intent intent = new Intent(getMyActivity(), ProductDeliveryActivity.class);
            intent.putExtra("product", product);
        getMyActivity().startActivity(intent);

            }



    /**
     * Refetches on every resume, for example when returning from login or from the delivery
     * screen, so the quantities shown match the server.
     */
    @Override
    public void onResume(){
        super.onResume();

        if(!onServiceCall) {
            loadProduct();
        }
        // When the session flag is set, the "added" message is shown and the flag is then cleared,
        // so it appears only once.
        if (SessionHelper.getIsProductAdded(getMyActivity())) {
            String mensaje;

            if(product.isPesable()){
                // The message amount is the minimum when the cart text is "0.0", otherwise 0.25.
                // Example: minimum "1" gives "Se agregaron 1.0 ..." because a Double is appended
                // as text with its decimal.
                Double valorAgregable = new Double(0.25);
                if(product.getCantidadMinima()!=null&&!product.getCantidadMinima().equals("")&&product.getCantidadCarro().equals("0.0")){
                    valorAgregable=Double.valueOf(product.getCantidadMinima());
                }

                mensaje="Se agregaron "+valorAgregable+" "+product.getUnidad().getDescription()+" a tu carrito";
            }else{
                mensaje="Se agregó 1 item a tu carrito";
            }
            showProductAdded(mensaje );
            SessionHelper.storeIsProductAdded(getMyActivity(), false);
        }

    }

    /**
     * Fills every part of the screen from product. The order matters: visibility rules run first,
     * then text, carousel, brand and prices, and the quantity default to "0.0" is applied before
     * it is parsed.
     */
    private void populateProduct() {
        try
        {
            if (this.product == null)
                return;

            // An unavailable product that is not sold by reservation gets the "not available"
            // label.
            if(!product.getProductoDisponible()&&!this.product.getTipoGrupo().isEsVentaPorReserva()){
                textViewNoDisponible.setVisibility(View.VISIBLE);
            }
            //Instrucciones de cambios de productos
            if(SessionHelper.isLogged(getMyActivity())&&!product.getCantidadCarro().equals(("0.0"))){
                llSustitute.setVisibility(View.VISIBLE);
            }else {
                llSustitute.setVisibility(View.GONE);
            }
            // Either "0.0" or "0" counts as not in the cart, which shows the single add button;
            // any other quantity shows the plus and minus container.
            if(product.getCantidadCarro()!=null&&!product.getCantidadCarro().equals(("0.0"))&&!product.getCantidadCarro().equals(("0"))){
                buttonAddToCart.setVisibility(View.GONE);
                addRemoveContainer.setVisibility(View.VISIBLE);
            }
            else{
                buttonAddToCart.setVisibility(View.VISIBLE);
                addRemoveContainer.setVisibility(View.GONE);
            }
            //Fin cambios de productos
            agregarProductoContainer.setVisibility(View.VISIBLE);
            // The pickup and menu block runs when the product is in the cart or its group id is
            // not "2". For groups other than "2" the container is hidden right after being shown,
            // so only group "2" keeps it.
            if((product.getCantidadCarro()!=null&&!product.getCantidadCarro().equals("0.0")) || !product.getTipoGrupo().getId().equals("2")){
                sucursalesContainer.setVisibility(View.VISIBLE);
                if(!product.getTipoGrupo().getId().equals("2")){
                    sucursalesContainer.setVisibility(View.GONE);
                }

                    String sPickup = SessionHelper.getSucPickup(getMyActivity());
                if(product.getCantidadCarro()!=null&&!product.getCantidadCarro().equals("0.0")&&!product.getCantidadCarro().equals("0")){
                    // '-' + "1" concatenates to the text "-1". With no pickup branch on the
                    // product and that session value, the row shows home delivery; otherwise it
                    // shows pickup, plus the branch as "SUCURSAL <localidad> (<idSuc>)" when the
                    // product has one.
                    if (product.getPickupSucursal() == null && sPickup.equals('-' + "1")) {

                        formaRetiro.setVisibility(View.GONE);
                        formaRetiroImagen.setImageResource(R.drawable.ic_menu_truck);
                        tvEntrega.setText(getString(R.string.product_detail_envio_domicilio));
                    }else{

                        if(product.getPickupSucursal() != null){
                            formaRetiro.setText("SUCURSAL " + product.getPickupSucursal().getLocalidad() + " ("+ product.getPickupSucursal().getIdSuc() +")");
                            formaRetiro.setVisibility(View.VISIBLE);
                        }
                        tvEntrega.setText(getString(R.string.product_detail_retiro_sucursal));
                        formaRetiroImagen.setImageResource(R.drawable.ic_menu_sucursales);
                    }
                }else{
                    sucursalesContainer.setVisibility(View.GONE);
                }

                menuLayout.setVisibility(View.VISIBLE);
                buttonRemoveProduct.setBackgroundResource(R.drawable.ic_big_minus);

            } else {
                menuLayout.setVisibility(View.GONE);
                sucursalesContainer.setVisibility(View.GONE);
                disponibleSeparator.setVisibility(View.VISIBLE);
                buttonRemoveProduct.setBackgroundResource(R.drawable.ic_big_minus);
            }

            // Unavailability wins over the earlier rules: the add container is hidden again and
            // the menu is shown.
            if(!product.getProductoDisponible() && ! this.product.getTipoGrupo().isEsVentaPorReserva()){
                agregarProductoContainer.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);
            }

            // An empty name falls back to the description. The main title renders it as HTML and
            // the top title shows the raw trimmed text.
            String name;
            if (TextUtils.isEmpty(product.getName())) {
                name = product.getDescription();
            }else {
                name = product.getName();
            }
            productNameTextView.setText(Html.fromHtml(name.trim()));
            nameTop.setText(name.trim());
            String productId = product.getId();
            // Every occurrence of "prod00" and "sku00" is removed from the id. Example:
            // "prod00123" is shown as "PLU: 123".
            String plu = productId.replace("prod00", "").replace("sku00", "");
            productPluTextView.setText("PLU: " + plu);

            populateCarousel();

            populateMarca();
            populatePrecios();


            if(product.getCantidadCarro()==null){
                product.setCantidadCarro("0.0");
            }
            // Weighable products show the full decimal, for example "1.5"; others are truncated to
            // an integer, so "2.0" shows "2".
            Integer qty= Double.valueOf(product.getCantidadCarro()).intValue();
            if(product.isPesable())
                currentQuantity.setText(Double.valueOf(product.getCantidadCarro()).toString());
            else
                currentQuantity.setText(qty.toString());

            Log.d("PROD_DESCRIPTION", product.getDescription());

            // When the short and long descriptions are equal, the short one is set to null on the
            // product so the text is not shown twice. This changes the model for later reads.
            if(product.getDescription().equals(product.getLongDescription()))
                product.setDescription(null);
            // A long description of "-" means none: the short one is shown if it exists, otherwise
            // "-". A real long description gets the short one appended on a new line when present.
            if (product.getLongDescription().equals("-") && product.getDescription() != null)
                productDescriptionLongTextView.setText(product.getDescription());
            else if(!product.getLongDescription().equals("-")) {
                String txt= product.getLongDescription();
                if(null!=product.getDescription()) {
                    txt += "\n" + product.getDescription();
                }
                productDescriptionLongTextView.setText(txt);
            }
            else
                productDescriptionLongTextView.setText("-");

            populateCatacteristicas();

            if(product.getInstruccionesPedidoComentario()!=null)
                etSustituteCommentary.setText(product.getInstruccionesPedidoComentario());

            // The spinner entries come from a resource array; position 1 must be the "change for
            // similar" entry to match saveProductChangeInstructions.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getMyActivity(),
                    R.array.instructions_change_products, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sChangeProduct.setAdapter(adapter);



            // Only the exact text "CAMBIAR POR SIMILAR" selects position 1; any other non-null
            // value selects 0, and null leaves the default selection.
            if(product.getInstruccionesPedidoSustituto()!=null)
            {
                if(product.getInstruccionesPedidoSustituto().equals("CAMBIAR POR SIMILAR"))
                    sChangeProduct.setSelection(1);
                else
                    sChangeProduct.setSelection(0);
            }

            // The scroll view is made visible only here, after all fields are filled.
            product_detail_scrollView.setVisibility(View.VISIBLE);

        } catch (Exception ex) {

            // An exception stops population where it happens; the fields already set stay as they
            // are and the error is only printed.
            ex.printStackTrace();
        }
    }

   /**
    * Shows offer banners, list and unit prices, the regular and untaxed prices, the discount views
    * and the installment texts. Later steps may hide or overwrite views set by earlier ones.
    */
   private void populatePrecios() {

        ProductPrice precio = product.getPrecio();

        if (precio != null) {

            // Offer images are routed by type: "imagenOferta2" goes to the bottom banner
            // unchanged, while "imagenOferta4" and "imagenOferta5" have every "_m" removed from
            // the URL before loading.
            if(precio.getListImagenOferta()!=null){
                for (ProductPrice.ImagenOferta imgOferta : precio.getListImagenOferta()) {

                    if(imgOferta.getTipo()!=null&&imgOferta.getTipo().equals("imagenOferta2")){
                        bannerInferior.setVisibility(View.VISIBLE);
                        setImage(imgOferta.getImagen(), bannerInferior);
                    }

                    if(imgOferta.getTipo()!=null&&imgOferta.getTipo().equals("imagenOferta4")) {
                        ivBanner4.setVisibility(View.VISIBLE);
                        setImage(imgOferta.getImagen().replace("_m",""), ivBanner4);
                    }

                    if(imgOferta.getTipo()!=null&&imgOferta.getTipo().equals("imagenOferta5")){
                        ivBanner5.setVisibility(View.VISIBLE);
                        setImage(imgOferta.getImagen().replace("_m",""), ivBanner5);
                    }

                }
            }
                // The list price gets a "$" prefix and is shown only when it is non-empty.
                if(precio.getValorPrecioLista()!=null&&!precio.getValorPrecioLista().equals("")) {
                    listPriceTextView.setText("$"+precio.getValorPrecioLista());
                    listPriceTextView.setVisibility(View.VISIBLE);
                }

                // The unit price line appears as "<text>: $<value>" only when both the value and
                // its label text are present; otherwise it is removed from the layout.
                if (!TextUtils.isEmpty(precio.getValorPrecio()) && !TextUtils.isEmpty(precio.getTextoValorPrecio())) {
                    precioPorKilo.setVisibility(View.VISIBLE);
                    precioPorKilo.setText(precio.getTextoValorPrecio() + ": $" + precio.getValorPrecio());
                } else {
                    precioPorKilo.setVisibility(View.GONE);
                }
        }


            // The previous-price container is made visible even when precio is null.
            precioAnteriorContainer.setVisibility(View.VISIBLE);

            if (precio != null)
                oldPriceLabelTextView.setText("Precio regular: "+precio.getValorPrecioLista());

            // Uses the untaxed price unless it is null or exactly "0", in which case the list
            // price is shown under the same label.
            if (tvPrecioSinImpuestos != null && precio != null) {
                if(precio.getPrecioSinImp()!=null&& !precio.getPrecioSinImp().equals("0"))
                    tvPrecioSinImpuestos.setText("Precio sin impuestos nacionales: $"+ precio.getPrecioSinImp());
                else
                    tvPrecioSinImpuestos.setText("Precio sin impuestos nacionales: $"+precio.getValorPrecioLista());
            }


            // With at least one discount, a single discount without text shows its price in the
            // list-price view; any other case hides that view and uses the discount container.
            if (product.getDescuentos() != null && product.getDescuentos().size() > 0) {
                precioAnteriorContainer.setVisibility(View.VISIBLE);

                if(product.getDescuentos().size()==1 && product.getDescuentos().get(0).getTextoDescuento().equals("")){
                    listPriceTextView.setText(product.getDescuentos().get(0).getPrecioDescuento());
                    listPriceTextView.setVisibility(View.VISIBLE);
                }else
                {
                    listPriceTextView.setVisibility(View.GONE);
                    priceDiscountContainer.setVisibility(View.VISIBLE);
                }

                String textoLlevando="";
                // Cleared first so that repeated population, for example on every resume, does not
                // stack duplicate discount views.
                priceDiscountContainer.removeAllViews();

                Integer discountAdded = 0;
                String labelText;

                for (ProductDescuento priceRange : product.getDescuentos()) {
                    // The "llevando" text kept is the last non-empty value other than "1". The
                    // label comes from the string resource for "SUPER PRECIO" or the plain price
                    // string, and it is hidden when the regular price text has no "$".
                    if(priceRange.getTextoLlevando()!=null&& !priceRange.getTextoLlevando().equals("")&&!priceRange.getTextoLlevando().equals("1")){
                        textoLlevando = priceRange.getTextoLlevando();
                        if(priceRange.getComentarios().equals("SUPER PRECIO"))
                            labelText = this.getMyActivity().getResources().getString(R.string.finance_price_regular);
                        else
                            labelText = this.getMyActivity().getResources().getString(R.string.finance_price);

                        if(priceRange.getTextoPrecioRegular() != null && priceRange.getTextoPrecioRegular().contains("$"))
                            oldPriceLabelTextView.setText(labelText + priceRange.getTextoPrecioRegular());
                        else
                            oldPriceLabelTextView.setVisibility(View.GONE);
                    }else{
                        if(priceRange.getComentarios().equals("SUPER PRECIO"))
                            labelText = this.getMyActivity().getResources().getString(R.string.finance_price_regular);
                        else
                            labelText = this.getMyActivity().getResources().getString(R.string.finance_price);
                        if(priceRange.getTextoPrecioRegular() != null && priceRange.getTextoPrecioRegular().contains("$"))
                            oldPriceLabelTextView.setText(labelText + priceRange.getTextoPrecioRegular());
                        else
                            oldPriceLabelTextView.setVisibility(View.GONE);
                    }

                    // Reset on every pass, so the last discount decides whether the offer label is
                    // visible.
                    tvOferta.setVisibility(View.GONE);

                    if(!priceRange.getTextoDescuento().equals("")) {

                        if(priceRange.getComentarios().equals("SUPER PRECIO")) {
                            tvOferta.setVisibility(View.GONE);
                        }
                        // The flag is true when the number of views already added equals the
                        // discount count minus one. Example: with two discounts that both have
                        // text, the first gets false (0 vs 1) and the second gets true. A discount
                        // without text does not increase the counter.
                        DiscountPercentagePriceView discountView = new DiscountPercentagePriceView(getContext(), discountAdded == product.getDescuentos().size()-1, false, product.getDescuentos().size()==1);

                        discountAdded++;
                        discountView.setDescuento(priceRange, new DiscountParams(28f, 13f,15, 5, 0, 0, 5, 0, 0, 20 ));

                        priceDiscountContainer.addView(discountView);
                    }else{
                        // A discount without text shows its price directly in the list-price view
                        // together with the offer label.
                        listPriceTextView.setText(priceRange.getPrecioDescuento());
                        tvOferta.setVisibility(View.VISIBLE);
                        listPriceTextView.setVisibility(View.VISIBLE);
                    }
                }
                if (textoLlevando.equals("")) {
                    textoLlevandoTextView.setVisibility(View.GONE);
                } else {
                    textoLlevandoTextView.setVisibility(View.VISIBLE);
                    textoLlevandoTextView.setText(textoLlevando);
                }
            } else {
                // Without discounts, the comments and "llevando" views are removed from the
                // layout.
                comentariosTextView.setVisibility(View.GONE);
                llevandoTextView.setVisibility(View.GONE);
            }

            // One text per payment-method offer, formatted from the installment count and price;
            // each one goes through addToPriceDiscountContainer.
            if(product.getDescuentoMedioPagos()!=null){
                for (ProductDescuentoMedioPagos productDescuentoMedioPagos : product.getDescuentoMedioPagos()) {
                    TextView discountText = new TextView(getContext());
                    discountText.setText(getString(R.string.product_detail_installments, productDescuentoMedioPagos.getCantidadCuotas(), productDescuentoMedioPagos.getPrecioCuota()));
                    addToPriceDiscountContainer(discountText);
                }
            }

    }
    /**
     * Adds the view only while priceWithDiscountView is non-null; otherwise the view is discarded.
     */
    private void addToPriceDiscountContainer(View view) {
        if(priceWithDiscountView != null){
            priceDiscountContainer.addView(view);
        }
    }

    /**
     * The brand image is always hidden; nothing is loaded into it.
     */
    private void populateMarca() {
            marcaImageView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the characteristics list: it is cleared, then one ProductCaracteristicaView is
     * added per entry, and the heading is shown only when the list has entries.
     */
    private void populateCatacteristicas() {
        caracteristicasContainer.removeAllViews();
        if( product.getCaracteristicas()!= null && product.getCaracteristicas().size() >0){
            product_detail_caracteristicas_producto.setVisibility(View.VISIBLE);

            for (ProductCaracteristica oCarac : product.getCaracteristicas())
            {
                ProductCaracteristicaView caracteristicaView = new ProductCaracteristicaView(obtenerActivity());
                caracteristicaView.setCaracteristicas(oCarac.getListaGrupo());

                //agregar al padre
                caracteristicasContainer.addView(caracteristicaView);
            }
        }
        else{
            product_detail_caracteristicas_producto.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the carousel only when the product's large-image list is non-empty. The first slide
     * takes the first entry of getPathFull(), and the auxiliary media follow in response order.
     */
    private void populateCarousel() {
        if(product.getImagenes()!=null&&product.getImagenes().getPathLarge()!=null&&!product.getImagenes().getPathLarge().isEmpty()) {
            ArrayList<ProductMedia> productImageVideo = new ArrayList<ProductMedia>();
            ProductMedia pm = new ProductMedia("photo1_main_i", product.getImagenes().getPathFull().get(0));
            productImageVideo.add(pm);

            // add when exists in response

            if (product.getAuxiliaryMedia() != null && product.getAuxiliaryMedia().size()>0)
                for (int i = 0; i < product.getAuxiliaryMedia().size(); i++) {
                    // Items of type "V" are shown as the bundled video_img drawable through an
                    // android.resource URI named "video_i"; every other type uses its own name and
                    // URL.
                    if (!product.getAuxiliaryMedia().get(i).getType().equals("V")) {
                        ProductMedia media = new ProductMedia(product.getAuxiliaryMedia().get(i).getName(), product.getAuxiliaryMedia().get(i).getUrl());
                        productImageVideo.add(media);
                    } else {
                        Uri path = Uri.parse("android.resource://com.galvedex.cotodigital/" + R.drawable.video_img);
                        ProductMedia media = new ProductMedia("video_i", path.toString());
                        productImageVideo.add(media);
                    }

                }
            MediaPagerAdapter mediaPagerAdapter = new MediaPagerAdapter(productImageVideo, this.getContext(), viewPager);
            viewPager.setAdapter(mediaPagerAdapter);

            // Tells a tap from a swipe. Movement of more than 10 pixels on either axis after the
            // down event cancels the tap. Example: down at (100, 50) and move to (125, 50) is a
            // swipe because 25 > 10. The listener returns false, so the pager still handles the
            // gesture.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                private final float SCROLL_THRESHOLD = 10;
                private boolean isOnClick;
                private float mDownX;
                private float mDownY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getActionMasked();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = event.getX();
                            mDownY = event.getY();
                            isOnClick = true;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // If no movement cancelled the tap, an up or cancel event opens
                            // ProductMediaActivity with all media and the last scrolled position.
                            if (isOnClick) {
                                Intent mediaIntent = new Intent(ProductDetailFragment.this.getContext(), ProductMediaActivity.class);
                                mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                mediaIntent.putParcelableArrayListExtra(ProductMediaActivity.PRODUCT_IMAGES_VIDEOS, productImageVideo);
                                mediaIntent.putExtra(ProductMediaActivity.CAROUSEL_INDEX, carouselPosition);

                                ProductDetailFragment.this.getMyActivity().startActivity(mediaIntent);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isOnClick && (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD)) {
                                isOnClick = false;
                            }
                            break;
                        default:
                            return false;
                    }


                    return false;
                }
            });


            // The position is taken from onPageScrolled, which reports the page at the left edge
            // while dragging, so it follows the pager during scrolls as well as settled pages.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    carouselPosition = position;
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // Dot indicators are linked to the pager and shown only when there is more than one
            // slide.
            if (productImageVideo.size() > 1) {
                tabLayout.setupWithViewPager(viewPager, true);
                tabLayout.setVisibility(View.VISIBLE);
            } else
                tabLayout.setVisibility(View.GONE);


        }


    }







    /**
     * Returns the loaded product, or null before the first successful fetch.
     */
    public Product getProduct() {
        return product;
    }

    /**
     * Sends a "view_item" event with the product id through the activity's trackEvent; any failure
     * is printed and ignored.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void firebaseEventViewItem() {
        try {

            Bundle params = new Bundle();
            params.putString("item_id", productId);
            ((BaseActivity)obtenerActivity()).trackEvent("view_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * When the shared recreate flag is set, it is cleared before anything else so the restarted
     * activity does not loop, then the activity finishes and starts again with its own intent.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (DialogHelper.hasToRecreate) {
            DialogHelper.hasToRecreate = false;
            Intent intent = obtenerActivity().getIntent();
            obtenerActivity().finish();
            startActivity(intent);
        }
    }


    @Override
    public void onListSelected(String listId, String listName) {

    }

    /**
     * Glide.with(this) ties the image request to this fragment's lifecycle.
     */
    @Override
    public void setImage(String pathImagen, ImageView imageView) {
        Glide.with(this).load(pathImagen).into(imageView);
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    /**
     * Called after a cart update. It decides whether the change was an add or a remove by
     * comparing the quantity currently shown with the new one. Example: shown "1.0" and new 1.5
     * gives the "added" message, and new 0.5 gives the "removed" message. The product parameter
     * hides the field of the same name.
     */
    @Override
    public void onAddOrRemoveComplete(final Double quantity, final Product product) {


        // The plus and minus container is shown first; a removal that reaches zero switches back
        // to the add button further down.
        buttonAddToCart.setVisibility(View.GONE);
        addRemoveContainer.setVisibility(View.VISIBLE);
            if (currentQuantity != null) {
                if (Float.valueOf(currentQuantity.getText().toString()) < quantity) {
                    String mensaje;

                    if(product.isPesable()){
                        Double valorAgregable = new Double(0.25);
                        // Here the step comes from the product's step text when present, otherwise
                        // 0.25.
                        if(product.getSaltoCantidad()!=null&&!product.getSaltoCantidad().equals("")){
                            valorAgregable=Double.valueOf(product.getSaltoCantidad());
                        }

                        // When the cart text equals the minimum, the message reports the minimum
                        // as the added amount instead of the step.
                        if(product.getCantidadMinima()!=null&&product.getCantidadCarro().equals(product.getCantidadMinima())){
                            valorAgregable=Double.valueOf(product.getCantidadMinima());
                        }

                        mensaje="Se agregaron "+valorAgregable+" "+product.getUnidad().getDescription()+" a tu carrito";
                    }else{
                        mensaje="Se agregó 1 item a tu carrito";
                    }
                    showProductAdded(mensaje );

                } else {
                    String mensaje;

                    if(product.isPesable()){
                        Double valorAgregable = new Double(0.25);
                        if(product.getSaltoCantidad()!=null&&!product.getSaltoCantidad().equals("")){
                            valorAgregable=Double.valueOf(product.getSaltoCantidad());
                        }

                        // For the removal message the minimum replaces the step only when the cart
                        // text is "0.0".
                        if(product.getCantidadMinima()!=null&&product.getCantidadCarro().equals("0.0")){
                            valorAgregable=Double.valueOf(product.getCantidadMinima());
                        }

                        mensaje="Se quitaron "+valorAgregable+" "+product.getUnidad().getDescription()+" a tu carrito";
                    }else{
                        mensaje="Se quitó 1 item a tu carrito";
                    }

                    // Reaching zero restores the add button, hides the pickup row and shows the
                    // add container again.
                    if(quantity.equals(0.0)){
                        buttonAddToCart.setVisibility(View.VISIBLE);
                        addRemoveContainer.setVisibility(View.GONE);
                        sucursalesContainer.setVisibility(View.GONE);
                        agregarProductoContainer.setVisibility(View.VISIBLE);
                    }
                    showProductRemoved(mensaje);
                }
                SessionHelper.storeIsProductAdded(getMyActivity(), false);
                // The display follows populateProduct's format: full decimal for weighable
                // products and a truncated integer for others, while the model keeps the exact
                // Double.
                if (product.isPesable()) {
                    currentQuantity.setText(quantity.toString());
                    product.setQuantityInCart(quantity);
                } else {
                    Integer cantidad= quantity.intValue();
                    currentQuantity.setText(cantidad.toString()); //Elimina los decimales
                    product.setQuantityInCart(quantity);
                }

                // The substitution row is shown only while some quantity remains in the cart.
                if(quantity.equals(0.0)){
                    llSustitute.setVisibility(View.GONE);
                }else {
                    llSustitute.setVisibility(View.VISIBLE);
                }


            }


    }





    /**
     * Re-enables the three buttons blocked by disableButtons once the cart request has finished.
     */
    @Override
    public void enableButtonsAfterTransaction () {
        buttonRemoveProduct.setEnabled(true); buttonAddProduct.setEnabled(true); buttonAddToCart.setEnabled(true);
    }

}
