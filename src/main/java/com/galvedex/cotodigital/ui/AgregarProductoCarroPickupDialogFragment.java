/*
 * Dialog for choosing whether a product is picked up or delivered, and in what quantity. The host
 * sets the product, the quantity view, the detail fragment and the navigation state through
 * setters before showing it, since onCreateView reads the product and quantity view at once. The
 * plus and minus buttons change the quantity text, and save sends it through AddToCartAsyncTask
 * with this dialog as callback. onAddOrRemoveComplete then restarts the product detail screen with
 * the stored navigation state.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.OnAddOrRemoveComplete;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.task.AddToCartAsyncTask;
import com.google.android.material.textfield.TextInputLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AgregarProductoCarroPickupDialogFragment extends DialogFragment implements OnAddOrRemoveComplete {

    /**
     * Three states: null until a mode is chosen, true for pickup, false for delivery; save shows
     * an error dialog while it is null.
     */
    Boolean esPickup = null;
    private RelativeLayout buttonsContainer;
    private ImageView retirarImage;
    private ImageView enviarImage;
    private EditText cantidadCarro;
    private TextInputLayout cantidadCarroTIL;

    /**
     * Must be set with setProduct before the view is created, because onCreateView reads its group
     * type and stock at once.
     */
    private Product producto;

    /**
     * Holds this dialog so the anonymous click listeners, where this means the listener, can pass
     * it to AddToCartAsyncTask as the completion callback.
     */
    private AgregarProductoCarroPickupDialogFragment agregarProductoCarroDialogFragment;

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
    }

    public void setProduct(Product product){
        this.producto=product;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        agregarProductoCarroDialogFragment = this;
        View v = inflater.inflate(R.layout.fragment_agregar_producto_carro, container);
        cantidadCarro = (EditText) v.findViewById(R.id.fragment_agregar_producto_carro_current_quantity);
        cantidadCarroTIL = (TextInputLayout) v.findViewById(R.id.fragment_agregar_producto_carro_current_quantity_TIL);
        // Copies the host screen's quantity unless its text is exactly "0"; quantityCart must
        // already be set through setQuantityCart, and text such as "0.0" is copied as is.
        if(!quantityCart.getText().toString().equals("0")){
            cantidadCarro.setText(quantityCart.getText().toString());
        }

        Button saveButton = (Button) v.findViewById(R.id.fragment_agregar_producto_carro_button_save);
        LinearLayout retirarProductoContainer = (LinearLayout) v.findViewById(R.id.fragment_agregar_producto_carro_retirar_producto_container);
        retirarImage = (ImageView) v.findViewById(R.id.fragment_agregar_producto_carro_retirar_image);
        LinearLayout enviarAProductoContainer = (LinearLayout) v.findViewById(R.id.fragment_agregar_producto_carro_envios_domicilio_container);

        Button addProduct = (Button) v.findViewById(R.id.button_add_product);
        removeProductButton = (Button) v.findViewById(R.id.button_remove_product);
        buttonsContainer = (RelativeLayout) v.findViewById(R.id.fragment_agregar_producto_carro_buttons_container);

        enviarImage = (ImageView) v.findViewById(R.id.fragment_agregar_producto_carro_envios_image);


        // A reservation-only product with no unified stock cannot be delivered, so the delivery
        // option is disabled, dimmed to 0.4 alpha and pickup is preselected; every other product
        // starts on delivery.
        if (producto.getTipoGrupo().isEsVentaPorReserva() && producto.getStock().getStockUnificado()==0) {
            enviarAProductoContainer.setEnabled(false); // Deshabilitar opcion de envio a domicilio
            enviarAProductoContainer.setAlpha((float) 0.4);
            seleccionarRetiroProducto();
        } else {
            seleccionarEnvioProducto();
        }

        // Both branches above set esPickup, so this applies the highlighted icon of whichever mode
        // was chosen.
        if(esPickup!=null){
            if(esPickup){
                setImage(R.drawable.ic_retiro_h, retirarImage);
            }else {
                setImage(R.drawable.ic_envio_h, enviarImage);
            }
        }

        // Shows the quantity buttons with the minus icon when a non-zero quantity was copied in;
        // an empty field also passes this text check.
        if(!cantidadCarro.getText().toString().equals("0")){
            buttonsContainer.setVisibility(View.VISIBLE);
            removeProductButton.setBackgroundResource(R.drawable.ic_big_minus);;
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text marks the field as mandatory and keeps the dialog open; every other
                // path with a chosen mode closes it.
                if(esPickup!=null){
                    if(cantidadCarro.getText().toString().equals("")){
                        cantidadCarroTIL.setError(getContext().getString(
                                R.string.validation_mandatory_field));
                    }else if(cantidadCarro.getText().toString().equals("0")){
                        // A zero quantity is sent only when the product's cart quantity text is
                        // not "0.0": a product at "2.0" is sent with 0, while one at "0.0" just
                        // closes the dialog.
                        if(!producto.getCantidadCarro().equals("0.0")){
                            AddToCartAsyncTask task = new AddToCartAsyncTask(getActivity(),fragment, producto,  Double.valueOf(cantidadCarro.getText().toString()),agregarProductoCarroDialogFragment);
                            task.modificarProductoCarro();
                        }
                        dismiss();
                    }else if (esPickup) {
                        // Pickup keeps the product's pickup branch when its quantity is sent.
                        AddToCartAsyncTask task = new AddToCartAsyncTask(getActivity(),fragment, producto,  Double.valueOf(cantidadCarro.getText().toString()),agregarProductoCarroDialogFragment);
                        task.modificarProductoCarro();
                        dismiss();
                    }else if(!esPickup){
                        // Delivery clears the product's pickup branch before its quantity is sent.
                        producto.setPickupSucursal(null);
                        AddToCartAsyncTask task = new AddToCartAsyncTask(getActivity(),fragment, producto,  Double.valueOf(cantidadCarro.getText().toString()),agregarProductoCarroDialogFragment);
                        task.modificarProductoCarro();
                        dismiss();
                    }
                }else{
                    DialogHelper.showErrorDialog(getActivity(), "Debe seleccionar una opción.");
                }
            }
        });

        retirarProductoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seleccionarRetiroProducto();
            }
        });

        enviarAProductoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seleccionarEnvioProducto();
            }
        });

        addProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weighable products step by saltoCantidad, or 0.25 when it is null or empty, and
                // keep decimal text, so "1.0" becomes "1.25"; others add one and show a whole
                // number, so "2" becomes "3". The field must hold a number for Double.valueOf to
                // parse.
                Double cantidad = 0.0;
                if(producto.isPesable()){
                    Double saltoCantidad;
                    if(producto.getSaltoCantidad()==null || producto.getSaltoCantidad().equals("")){
                        saltoCantidad = 0.25;
                    }else{
                        saltoCantidad = Double.valueOf(producto.getSaltoCantidad());
                    }
                    cantidad = Double.valueOf(cantidadCarro.getText().toString()) + saltoCantidad;
                    cantidadCarro.setText(cantidad.toString());
                }else{
                    cantidad = Double.valueOf(cantidadCarro.getText().toString()) + 1;
                    cantidadCarro.setText(String.valueOf(cantidad.intValue()));
                }
                // The minus icon is shown once the quantity has been raised.
                removeProductButton.setBackgroundResource(R.drawable.ic_big_minus);
            }
        });

        removeProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double cantidad=0.0;
                // Decreasing stops once the value reaches zero or below; a step bigger than what
                // remains stops at zero instead of going negative.
                if(Double.valueOf(cantidadCarro.getText().toString())>0){
                    if(producto.isPesable()){
                        Double saltoCantidad;
                        if(producto.getSaltoCantidad()==null || producto.getSaltoCantidad().equals("")){
                            saltoCantidad = 0.25;
                        }else{
                            saltoCantidad = Double.valueOf(producto.getSaltoCantidad());
                        }
                        cantidad = Math.max(0.0, Double.valueOf(cantidadCarro.getText().toString()) - saltoCantidad);
                        cantidadCarro.setText(cantidad.toString());
                    }else{
                        // Non-weighable products drop by one and are shown as a whole number, so
                        // "3" becomes "2".
                        cantidad = Double.valueOf(cantidadCarro.getText().toString()) - 1;
                        cantidadCarro.setText(String.valueOf(cantidad.intValue()));
                    }
                }
            }
        });

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return v;
    }

    /**
     * Marks delivery as chosen, highlights its icon, resets the pickup icon and shows the quantity
     * buttons; seleccionarRetiroProducto does the same for pickup.
     */
    private void seleccionarEnvioProducto() {
        esPickup = false;
        setImage(R.drawable.ic_envio_h, enviarImage);
        setImage(R.drawable.ic_retiro, retirarImage);
        buttonsContainer.setVisibility(View.VISIBLE);
    }

    private void seleccionarRetiroProducto(){
        esPickup = true;
        setImage(R.drawable.ic_retiro_h, retirarImage);
        setImage(R.drawable.ic_envio, enviarImage);
        buttonsContainer.setVisibility(View.VISIBLE);
    }

    public void setImage(Integer image, ImageView imageView) {
        String imageUrl = "drawable://" + image;

        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    /**
     * Clears any earlier error first, then flags an empty quantity as mandatory and returns false;
     * any non-empty text passes.
     */
    private boolean validate() {
        boolean isValid = true;

        cantidadCarroTIL.setError(null);

        // CANTIDAD CARRO
        if (TextUtils.isEmpty(cantidadCarro.getText().toString())) {
            cantidadCarroTIL.setError(getString(
                    R.string.validation_mandatory_field));

            return false;
        }

        return isValid;

    }

    /**
     * Reopens the product detail screen: the intent carries the stored search, category, history,
     * scroll and page fields plus the product's id, the host activity is finished and the new one
     * starts without animation. It reads the dialog's fields rather than its arguments, and any
     * exception, such as fragment never being set, is printed and swallowed.
     */
    @Override
    public void onAddOrRemoveComplete(Double quantity, Product product){
        try{
            Intent intent = new Intent(fragment.getMyActivity(), ProductDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(ProductDetailActivity.SEARCH_TEXT,searchText);
            intent.putExtra(ProductDetailActivity.SEARCH_ORDER_TYPE, search_order_type);
            intent.putExtra(ProductDetailActivity.CATEGORY_TITLE, categoryTitle);
            intent.putExtra(ProductDetailActivity.CATEGORY_SUBTITLE,categorySubtitle);
            intent.putExtra(ProductDetailActivity.PEDIDO_HISTORY_NAME, pedidoHistoryName);
            intent.putExtra(ProductDetailActivity.PEDIDO_HISTORY_LISTID, pedidoHistoryListId);
            intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID,producto.getId());
            intent.putExtra(ProductDetailActivity.SEARCH_SCROLL_POSITION,scroll_position);
            intent.putExtra(ProductDetailActivity.SEARCH_CURRENT_PAGE,currentPage);
            fragment.getMyActivity().finish();
            fragment.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing in this dialog.
     */
    @Override
    public void enableButtonsAfterTransaction(){

    }


    public Boolean getEsPickup() {
        return esPickup;
    }

    /**
     * A value set before the view is created is replaced, because onCreateView always selects one
     * mode.
     */
    public void setEsPickup(Boolean esPickup) {
        this.esPickup = esPickup;
    }

    /**
     * Must be called before the dialog is shown, since onCreateView reads this view's text at
     * once.
     */
    public void setQuantityCart(TextView quantityCart) {
        this.quantityCart = quantityCart;
    }

    private TextView quantityCart;
    /**
     * Assigned in onCreateView and used by both quantity listeners.
     */
    private Button removeProductButton;

    private String activityComesFrom;
    private String searchText;
    private String search_order_type;
    private String categoryTitle;
    private String categorySubtitle;
    private String pedidoHistoryName;
    private String pedidoHistoryListId;
    /**
     * Host detail fragment, passed to every AddToCartAsyncTask and used to restart the detail
     * screen, so it must be set before saving.
     */
    ProductDetailFragment fragment;

    public String getActivityComesFrom() {
        return activityComesFrom;
    }
    public void setActivityComesFrom(String activityComesFrom){
        this.activityComesFrom=activityComesFrom;
    }
    public String getSearchText(){
        return searchText;
    }
    public void setSearchText(String searchText){
        this.searchText=searchText;
    }
    public String getCategoryTitle(){
        return categoryTitle;
    }
    public void setCategoryTitle(String categoryTitle){
        this.categoryTitle=categoryTitle;
    }
    public String getCategorySubtitle(){
        return categorySubtitle;
    }
    public void setCategorySubtitle(String categorySubtitle){
        this.categorySubtitle=categorySubtitle;
    }
    public String getPedidoHistoryName(){
        return pedidoHistoryName;
    }
    public void setPedidoHistoryName(String histname){
        this.pedidoHistoryName=histname;
    }
    public String getPedidoHistoryListId(){
        return pedidoHistoryListId;
    }
    public void setPedidoHistoryListId(String histlistid){
        this.pedidoHistoryListId=histlistid;
    }
    public String getSearch_order_type(){
        return search_order_type;
    }

    public void setSearch_order_type(String search_order_type){
        this.search_order_type=search_order_type;
    }

    public ProductDetailFragment getFragment(){
        return fragment;
    }

    public void setFragment(ProductDetailFragment pdf){
        this.fragment=pdf;
    }

    /**
     * Passed on as an extra on restart, like currentPage below, so the restarted detail screen
     * receives both.
     */
    private String scroll_position;

    public String getScroll_position(){
        return scroll_position;
    }
    public void setScroll_position(String scroll_position){
        this.scroll_position=scroll_position;
    }
    private Integer currentPage;
    public Integer getCurrentPage(){
        return currentPage;
    }
    public void setCurrentPage(Integer currentPage){
        this.currentPage=currentPage;
    }


}
