/*
 * Shows one product passed in as a serialized argument and lets the user choose between home
 * delivery and branch pickup for it. onCreate reads the product back from the arguments.
 * onViewCreated binds the views, fills in the price, thumbnail, offer banners and discount rows
 * through populateProduct and populateDescuento, and wires the two delivery cards. Choosing home
 * delivery clears the product's pickup fields and hands it to AddToCartAsyncTask, whose completion
 * callback onAddOrRemoveComplete finishes the host activity. Choosing pickup swaps in
 * PickupSucursalFragment through the host ProductDeliveryActivity.
 */
package com.galvedex.cotodigital.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.HeaderItemAdapter;
import com.galvedex.cotodigital.helper.OnAddOrRemoveComplete;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencyMask;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.product.DiscountParams;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.ProductDescuento;
import com.galvedex.cotodigital.model.product.ProductPrice;
import com.galvedex.cotodigital.task.AddToCartAsyncTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ProductDeliveryFragment extends BaseFragment implements OnAddOrRemoveComplete {

    private TextViewCurrencySupMask price;
    private TextView sinStock;

    private TextViewCurrencyMask oldPriceTextView;
    private RelativeLayout cart_item_add_remove_container;
    private ImageView product_in_cart;
    private ImageView imageView;
    private ImageView bannerDerechoImage;
    private ImageView bannerInferiorImage;
    private ImageView  search_result_banner_central_image;
    private RelativeLayout search_result_image_container;
    private View viewProduct;
    private ViewGroup discountContainer;
    /**
     * The product from the arguments is mutated in place: the render methods write its
     * precioFinal, and the home-delivery click clears its pickup fields before sending it to the
     * cart task.
     */
    private Product product;
    private TextView textoLlevando;
    private View oldPriceContainer;
    private CardView cardView;
    private HeaderItemAdapter.IMyViewHolderClicks listener;

    /**
     * These are the two delivery option cards. Their visibility is settled at the end of
     * onViewCreated from the product flags and the pickup value stored in the session.
     */
    private CardView cvEnvioDomicilio;
    private CardView cvRetiroFuncional;

    public ProductDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * The product is stored under the "product" key, and onCreate reads it back with the same key,
     * so the two must change together. Because it travels in the arguments, the framework restores
     * it when it recreates the fragment.
     */
    public static ProductDeliveryFragment newInstance(Product product) {
        ProductDeliveryFragment fragment = new ProductDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on newInstance. A fragment created without arguments gets null from
        // getArguments() and throws here.
        product = (Product) getArguments().getSerializable("product");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_delivery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Se configura el header.
        TextView headerTitle = (TextView)view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.product_delivery_title);

        loadMenu(view);
        loadBackButton(view);

        cvEnvioDomicilio = view.findViewById(R.id.cv_forma_entrega_envio_domicilio);
        cvRetiroFuncional = view.findViewById(R.id.cv_forma_entrega_retiro_domicilio);
        viewProduct = view.findViewById(R.id.view_product) ;
        price = (TextViewCurrencySupMask) view.findViewById(R.id.search_result_price);
        textoLlevando = (TextView) view.findViewById(R.id.search_result_texto_llevando);
        oldPriceContainer = view.findViewById(R.id.result_precio_anterior);

        cart_item_add_remove_container = (RelativeLayout) view.findViewById(R.id.cart_item_add_remove_container);

        bannerDerechoImage = (ImageView) view.findViewById(R.id.search_result_banner_derecho_image);

        bannerInferiorImage = (ImageView) view.findViewById(R.id.search_result_banner_inferior_image);

        search_result_banner_central_image = (ImageView) view.findViewById(R.id.search_result_banner_central_image);


        discountContainer = (ViewGroup) view.findViewById(R.id.search_result_discount_container);
        oldPriceTextView = (TextViewCurrencyMask) view.findViewById(R.id.result_precio_anterior_price);

        cardView = (CardView) view.findViewById(R.id.card_view_row);
        product_in_cart = (ImageView) view.findViewById(R.id.search_result_product_in_cart);
        imageView = (ImageView) view.findViewById(R.id.search_result_image);


        // This must run after every findViewById above, because populateProduct and
        // populateDescuento write into price, imageView, discountContainer, textoLlevando and the
        // banner views.
        populateProduct();

        viewProduct.setVisibility(View.VISIBLE);

        // Home delivery sets the pickup branch to null and the pickup string to empty, then
        // updates the cart with quantity 1.0. This fragment is passed both as the owner and as the
        // OnAddOrRemoveComplete callback, so completion lands in onAddOrRemoveComplete.
        cvEnvioDomicilio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                product.setPickupSucursal(null);
                product.setSucursalPickup("");
                //Agregamos o modificamos producto
                new AddToCartAsyncTask(getMyActivity(), ProductDeliveryFragment.this, product, 1.0, ProductDeliveryFragment.this)
                        .modificarProductoCarro();

            }
        });

        cvRetiroFuncional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is passed as the string "1.0". The cast below means this fragment
                // must be hosted by ProductDeliveryActivity for pickup to work.
                BaseFragment fragment = PickupSucursalFragment.newInstance("1.0", product);
                ((ProductDeliveryActivity) getMyActivity()).changeFragment(fragment);
            }
        });

        String sucPickup = SessionHelper.getSucPickup(getMyActivity());
        // Order matters: each card first follows its own product flag, then a stored pickup value
        // that is neither null nor "-1" overrides both. For example, if both flags are true and
        // the session holds "-1", both cards show; if the session holds any other value, only
        // pickup shows, even when getRetiroEnSucursal is false.
        if(!product.getPuedeEnviarDomicilio()) {
            cvEnvioDomicilio.setVisibility(View.GONE);
        }else{
            cvEnvioDomicilio.setVisibility(View.VISIBLE);
        }

        if(!product.getRetiroEnSucursal()) {
            cvRetiroFuncional.setVisibility(View.GONE);
        }else{
            cvRetiroFuncional.setVisibility(View.VISIBLE);
        }

        if (sucPickup != null && !sucPickup.equals("-1")) {
            cvEnvioDomicilio.setVisibility(View.GONE);
            cvRetiroFuncional.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The count and product arguments are ignored; the host activity is simply closed. Any
     * exception from finishing is printed and not rethrown.
     */
    @Override
    public void onAddOrRemoveComplete(Double count, Product p) {

        try {
            getMyActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableButtonsAfterTransaction() {

    }
    /**
     * The list price is shown and normalized only when it is non-empty. A non-null price with an
     * empty list price leaves the price view as laid out. populateDescuento runs last and may hide
     * this price or overwrite precioFinal.
     */
    protected void populateProduct() {

        if (product.getPrecio() != null) {
            ProductPrice precio = product.getPrecio();
            if (!TextUtils.isEmpty(product.getPrecio().getValorPrecioLista())) {
                price.setText(getString(R.string.price, precio.getValorPrecioLista()));
                price.setVisibility(View.VISIBLE);
                // Keeps only digits and the decimal point; with a decimal comma the thousands dots
                // are dropped and the comma becomes a dot, so "$1.234,50" becomes "1234.50".
                String precioSinFormato = precio.getValorPrecioLista();
                if (precioSinFormato.contains(",")) {
                    precioSinFormato = precioSinFormato.replace(".", "").replace(",", ".");
                }
                // Without a comma, dots are kept as decimal points, so "$99.90" only loses the "$"
                // and becomes "99.90".
                precioSinFormato = precioSinFormato.replaceAll("[^\\d.]", "");
                product.setPrecioFinal(precioSinFormato);
            }


        } else {
            price.setVisibility(View.GONE);
        }

        //Obtener la imagen
        if (product.getImagenes() != null && product.getImagenes().getPathThumb() != null && !product.getImagenes().getPathThumb().isEmpty()) {
            String imageUrl = product.getImagenes().getPathThumb().get(0);

            // Create global configuration and initialize ImageLoader with this configuration
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The view is reset before loading, and images are cached in memory and on disk,
            // decoded as RGB_565 (2 bytes per pixel) and scaled exactly. The 0 ms fade makes the
            // image appear at once.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .postProcessor(null)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(0))
                    .build();
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getMyActivity());
            // ImageLoader is a process-wide singleton. The library ignores a second init on an
            // already configured loader, so only the first configuration applies.
            imageLoader.init(config);
            imageLoader.displayImage(imageUrl, imageView, defaultOptions);
        }

        //Se muestra descuento si aplica
        populateDescuento(product);
    }

    /**
     * The rows, the textoLlevando text and both banners are cleared first, so repeated calls start
     * from the same blank state before the banners, stock label and discount rows are rebuilt.
     */
    private void populateDescuento(Product product) {

        discountContainer.removeAllViews();

        textoLlevando.setVisibility(View.GONE);

        bannerDerechoImage.setVisibility(View.GONE);
        bannerInferiorImage.setVisibility(View.GONE);


        // The try/catch covers only the banner loop. A null price, a null image path or an image
        // path without a dot (substring of -1 throws) logs and ends the banner pass, but the stock
        // and discount code below still runs.
        try {
            if (product.getPrecio().getListImagenOferta() != null && product.getPrecio().getListImagenOferta().size() >= 1) {
                for (int i = 0; i < product.getPrecio().getListImagenOferta().size(); i++) {
                    String cadena = product.getPrecio().getListImagenOferta().get(i).getImagen().substring(product.getPrecio().getListImagenOferta().get(i).getImagen().lastIndexOf("."));
                    if (product.getPrecio().getListImagenOferta().get(i) != null ) {
                        // An entry of type "imagenOferta1" fills the right-hand banner, and one of
                        // type "imagenOferta2" fills the lower banner; other types are ignored.
                        // Picasso cancels an earlier request for the same view, so a later entry
                        // of the same type replaces an earlier one.
                        if (product.getPrecio().getListImagenOferta().get(i).getTipo() != null && product.getPrecio().getListImagenOferta().get(i).getTipo().equals("imagenOferta1")) {

                                setImage(product.getPrecio().getListImagenOferta().get(i).getImagen(), bannerDerechoImage);

                        }
                        if (product.getPrecio().getListImagenOferta().get(i) != null ) {
                            if (product.getPrecio().getListImagenOferta().get(i).getTipo() != null && product.getPrecio().getListImagenOferta().get(i).getTipo().equals("imagenOferta2")) {

                                    setImage(product.getPrecio().getListImagenOferta().get(i).getImagen(), bannerInferiorImage);

                            }
                        }
                    }
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }



        if(sinStock != null ){
            // The out-of-stock label shows only when the unified stock is exactly 0.
            if(product.getStock().getStockUnificado() == 0){
                sinStock.setVisibility(View.VISIBLE);
            }else sinStock.setVisibility(View.GONE);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Float density = metrics.density;
        // i counts only the discounts that produce a row, and it feeds isLastDiscount. For
        // example, with two discounts that both have text, the first row gets i=0 (not last) and
        // the second gets i=1 (last).
        Integer i=0;
        if (product.getDescuentos() != null && product.getDescuentos().size() > 0) {
            for (ProductDescuento pd : product.getDescuentos()) {
                // A discount with non-empty text hides the plain price and adds a
                // DiscountPercentagePriceView row. A discount with empty text adds no row and puts
                // its own discounted price into the price view instead.
                if(!pd.getTextoDescuento().equals("")) {
                    price.setVisibility(View.GONE);
                    if(pd.getLlevandoVarios()!=null) {
                        if (pd.getLlevandoVarios()) {
                            textoLlevando.setText(pd.getTextoLlevando());
                            textoLlevando.setVisibility(View.VISIBLE);
                        }
                    }

                    // When llevandoVarios is true, the old price is left untouched here. When it
                    // is false, the old price is struck through and takes the regular-price text
                    // if that text is non-empty.
                    if(oldPriceTextView!=null){
                        if(pd.getLlevandoVarios()!=null){
                            if(pd.getLlevandoVarios()){

                            }else{
                                oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                if(pd.getTextoPrecioRegular()!=null) {
                                    if (!pd.getTextoPrecioRegular().equals("")) {
                                        oldPriceTextView.setText(pd.getTextoPrecioRegular());
                                    }
                                }
                            }
                        }
                    }


                    String price = "";
                    price = price.replace("$","");
                    price = price.replace(",",".");
                    product.setPrecioFinal(price);
                    boolean isLastDiscount = i == product.getDescuentos().size() - 1;
                    boolean isSecondDiscount = false;
                    // Conditions are shown on the row only when the product has exactly one
                    // discount, and isSecondDiscount is false for every row built here.
                    boolean showDiscountConditions = product.getDescuentos().size() == 1;

                    DiscountParams params = new DiscountParams(
                            18.0f,
                            11.0f,
                            12,
                            0,
                            0,
                            0,
                            5,
                            0,
                            0,
                            20
                    );

                    DiscountPercentagePriceView discountItem = new DiscountPercentagePriceView(getMyActivity(), isLastDiscount, isSecondDiscount, showDiscountConditions);
                    // i is advanced before setDescuento, so the next row that is built sees the
                    // next index.
                    i = i + 1;
                    discountItem.setDescuento(pd, params);


                    discountContainer.addView(discountItem);

                    // This overwrites whatever the llevandoVarios branch above set, so after the
                    // loop the old price holds the textoPrecioRegular of the last discount that
                    // produced a row.
                    if (oldPriceTextView != null) {
                        oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        oldPriceTextView.setText(pd.getTextoPrecioRegular());
                    }
                }else{
                    price.setText(pd.getPrecioDescuento());
                    price.setVisibility(View.VISIBLE);
                    if(oldPriceTextView!=null){
                        oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // precioRegular is preferred and textoPrecioRegular is the fallback. If
                        // both are null or empty, the old price keeps its earlier text.
                        if(pd.getPrecioRegular()!=null && !pd.getPrecioRegular().equals("")) {
                            oldPriceTextView.setText(pd.getPrecioRegular());
                        }else if(pd.getTextoPrecioRegular()!=null && !pd.getTextoPrecioRegular().equals("")){
                            oldPriceTextView.setText(pd.getTextoPrecioRegular());
                        }
                    }
                    String price = "";
                    price = price.replace("$","");
                    price = price.replace(",",".");
                    product.setPrecioFinal(price);
                }
                if(oldPriceTextView != null) {
                    // The container is only ever made visible in this method, once the old price
                    // has text. It is never hidden here, so a container shown for an earlier
                    // discount stays visible.
                    if (!oldPriceTextView.getText().toString().equals("")){
                        oldPriceContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }


    @Override
    public void setImage(final String imageUrl, final ImageView image){
        // NetworkPolicy.OFFLINE makes Picasso serve this only from its cache, with no placeholder
        // or fade. The view becomes visible only in onSuccess, so a banner image that is not
        // cached stays gone and the error is printed.
        Picasso.get().load(imageUrl).noFade().noPlaceholder().networkPolicy(NetworkPolicy.OFFLINE).into(image, new Callback() {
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

}
