/*
 * Shows search results as a list of header and product entries, built on HeaderItemAdapter. It
 * picks a grid or single-column layout and supplies the product image lists. When each product is
 * bound it also shows the quantity already in the cart. A single title header can be kept at the
 * top, and the products can be pulled out without the header. myFragment is separate from the
 * inherited fragment and is set only through setMyFragment.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.ElementItem;
import com.galvedex.cotodigital.ui.HeaderItem;
import com.galvedex.cotodigital.ui.Itemizable;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.galvedex.cotodigital.ui.user.PedidoHistoryDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends HeaderItemAdapter {

    private Fragment myFragment;
    private Boolean showMultipleColumns;
    /**
     * The fragment's context is handed up; myFragment is not set here, so the stock check in
     * populateProduct only works after setMyFragment.
     */
    public SearchResultAdapter(Fragment fragment, Boolean showMultipleColumns) {
        super(fragment.getContext(), fragment);
        this.showMultipleColumns = showMultipleColumns;
    }

    @Override
    protected int getResourceItemLayout() {
        // The context from the fragment is cast to Activity, so the fragment must be attached to
        // an Activity.
        Activity activity = (Activity) context;
        setGridView(showMultipleColumns);
        // Grid rows only inside SearchResultsActivity with multiple columns asked for; any other
        // host gets the single-column item.
        if(activity instanceof SearchResultsActivity && showMultipleColumns) {

            return R.layout.search_result_grid_item;
        }

        return R.layout.search_result_item;
    }

    @Override
    protected List<String> getImageList(Product product){
        return product.getImagenes().getPathMedium();
    }

    @Override
    protected List<String> getSmallImageList(Product product){
        // The list used for small images is filled from the product's large-size paths.
        return product.getImagenes().getPathLarge();
    }

    @Override
    protected ItemViewHolder createItemViewHolder(View view) {
        return new SearchItemViewHolder(view, createDefaultHolderClick(view.getVerticalScrollbarPosition()));
    }

    @Override
    public long getItemId(int position) {
        ElementItem item = (ElementItem) elements.get(position);
        // The stable id is the hash of the product id, so the element at this position is expected
        // to be an ElementItem with a product.
        return item.getProduct().getId().hashCode();
    }

    @Override
    protected void populateProduct(ItemViewHolder vh, int position) {
        // Common product fields are filled first; this override only adds the cart quantity.
        super.populateProduct(vh, position);
        Product product = getProductAt(position);
       // A product with no stock data, inside a history detail fragment, makes that fragment
       // invalidate its cart.
       if(product.getStock() == null && myFragment instanceof PedidoHistoryDetailFragment){
           ((PedidoHistoryDetailFragment) myFragment).invalidarCarro();
        }
        // A missing cart quantity is written back to the product as "0.0" so the parse below
        // cannot fail on null.
        if(product.getCantidadCarro() == null){
            product.setCantidadCarro("0.0");
        }
        Double cantCarroFixed = Double.valueOf(product.getCantidadCarro());
        // Weighed products keep decimals, e.g. "1.5" shows "1.5"; others are truncated, e.g.
        // "2.75" shows "2".
        if(product.isPesable()) {

            ((SearchItemViewHolder)vh).quantityAlreadyInCart.setText(cantCarroFixed.toString());
        }
        else {

            ((SearchItemViewHolder)vh).quantityAlreadyInCart.setText(String.valueOf(cantCarroFixed.intValue()));

        }

        if (fragment instanceof PedidoHistoryDetailFragment) {
        }

    }

    public void addTitle(String title){
        // Reuses an existing header at position 0 so that only one title header is kept. On an
        // empty list, a new header is added.
        if(!elements.isEmpty() && elements.get(0).getType() == Itemizable.TYPE_HEADER){
            ((HeaderItem) elements.get(0)).setTitle(title);
        }
        else {
            HeaderItem headerItem = new HeaderItem();
            headerItem.setTitle(title);
            elements.add(0, headerItem);
        }
    }

    @Override
    public Product getProductAt(int index){
        Itemizable item = elements.get(index);
        if(Itemizable.TYPE_ITEM == item.getType()){
            return (Product) item;
        }
        else {
            return null;
        }
    }

    /**
     * Builds a new list of the products in display order, leaving out headers.
     */
    public List<Product> getProducts(){
        List<Product> products = new ArrayList<>();

        for(Itemizable item : elements){
            if(Itemizable.TYPE_ITEM == item.getType()){
                products.add((Product) item);
            }
        }

        return products;
    }

    public Fragment getMyFragment(){
        return myFragment;
    }
    public void setMyFragment(Fragment myFragment){
        this.myFragment = myFragment;
    }

    public Integer getProductPosition() {
        return productPosition;
    }

    public Integer getPosition() {
        return selectedIndex;
    }

    /**
     * Adds the cart quantity, order history counts, container and in-cart icon to the base holder,
     * each looked up once.
     */
    public static class SearchItemViewHolder extends ItemViewHolder {

        public TextView quantityAlreadyInCart, pedidoHistoryCantidadCarrito , pedidoHistoryCantidadComprada;
        public RelativeLayout item_container;
        public ImageView product_in_cart;
        public SearchItemViewHolder(View v, IMyViewHolderClicks clickListeners) {
            super(v, clickListeners);

            quantityAlreadyInCart = (TextView) v.findViewById(R.id.product_current_quantity);
            pedidoHistoryCantidadCarrito = (TextView) v.findViewById(R.id.pedido_history_cantidad_en_carrito);
            pedidoHistoryCantidadComprada = (TextView) v.findViewById(R.id.pedido_history_cantidad_comprada);
            item_container = (RelativeLayout) v.findViewById(R.id.search_result_item_container);
            product_in_cart = (ImageView) v.findViewById(R.id.search_result_product_in_cart);
        }
    }

}
