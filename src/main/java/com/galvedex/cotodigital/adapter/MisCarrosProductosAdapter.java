/*
 * Shows the products of one saved cart as a header-and-item list built on HeaderItemAdapter, using
 * the cart_item layout with quantity text in place of add and remove buttons. Binding defers to
 * the superclass, then hides the delete control and disables the container for products whose
 * getEsEnvase() is true. It also asks the MisCarrosProductosFragment to invalidate the cart when a
 * product has no stock value. removeItem and modifyProducts edit the shared elements list in
 * place, keeping headers and the fragment's running total in step, and updateTitle swaps the right
 * header.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartResponse;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.ProductPrice;
import com.galvedex.cotodigital.ui.CartFragment;
import com.galvedex.cotodigital.ui.ElementItem;
import com.galvedex.cotodigital.ui.HeaderItem;
import com.galvedex.cotodigital.ui.Itemizable;
import com.galvedex.cotodigital.ui.MisCarrosProductosFragment;
import com.galvedex.cotodigital.ui.RightHeaderItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MisCarrosProductosAdapter extends HeaderItemAdapter {

    private boolean showDeleteButton = false;

    public MisCarrosProductosAdapter(Context context, Fragment fragment) {
        super(context, fragment);
        this.fragment = fragment;
    }

    @Override
    protected int getResourceItemLayout() {
        return R.layout.cart_item;
    }

    protected List<String> getImageList(Product product) {
        return product.getImagenes().getPathMedium();
    }

    protected List<String> getSmallImageList(Product product) {
        return product.getImagenes().getPathLarge();
    }

    @Override
    protected HeaderItemAdapter.ItemViewHolder createItemViewHolder(View view) {
        return new CartItemViewHolder(view, createDefaultHolderClick(view.getVerticalScrollbarPosition()));
    }

    @Override
    protected void populateProduct(ItemViewHolder holder, int position) {

        super.populateProduct(holder, position);

        Integer pos = position;
        Product product = getProductAt(position);
        CartItemViewHolder itemHolder = (CartItemViewHolder)holder;

        itemHolder.deleteContainer.setVisibility(View.GONE);

        // A product with no stock value makes the fragment invalidate the whole cart, and this
        // happens on every bind of such a product.
        if(product.getStock() == null){

            ((MisCarrosProductosFragment)fragment).invalidarCarro();

        }

        // Both branches set the enabled state explicitly, because recycled holders may still carry
        // the state of a previous product.
        if(product.getEsEnvase() != null && product.getEsEnvase() == true){

            CartItemViewHolder cartItemHolder = (CartItemViewHolder) holder;
            cartItemHolder.container.setEnabled(false);
        } else {
            itemHolder.container.setEnabled(true);
        }

        if(product != null){

            // getCantidadCarro is parsed as a Float, and whole numbers print without decimals,
            // e.g. "2.0" shows "Cantidad: 2" while "1.5" shows the raw text "Cantidad: 1.5".
            Float cantidad = Float.valueOf(product.getCantidadCarro());

            if(cantidad == Math.ceil(cantidad)){

                itemHolder.cantidad.setText("Cantidad: " + Float.valueOf(product.getCantidadCarro()).intValue());

            }else{

                itemHolder.cantidad.setText("Cantidad: " + product.getCantidadCarro());
            }
        }
    }

    /**
     * Returns null for headers and any other non-item type, so callers must check the result
     * before use.
     */
    public Product getProductAt(int position) {
        Itemizable currentItem = elements.get(position);
        // Type 1 is a product element
        if (Itemizable.TYPE_ITEM == currentItem.getType()) {
            return ((ElementItem)currentItem).getProduct();
        }
        return null;
    }

    /** Removes an item by its position */
    public void removeItem(final Integer position){

        // The element at position must be an item and the fragment a CartFragment, or the casts
        // throw.
        Product product = ((ElementItem)elements.get(position)).getProduct();
        // Uses getPrecioFinal when present, else the list price, times the cart quantity; e.g. a
        // final price "10.5" with quantity 2 gives 21.0, and -21.0 is sent to the fragment's
        // total.
        Double finalValue = ((product.getPrecioFinal()==null || product.getPrecioFinal().equals("")) ? Double.valueOf(product.getPrecio().getValorPrecioLista()): Double.valueOf(product.getPrecioFinal()))*product.getQuantityInCart();

        ((CartFragment)fragment).modifyTotalCartPrice(finalValue*-1.0);

        elements.remove(position.intValue());

        // Check for any header that is without an item and remove it.
        Map<String, Boolean> priorHeaderFound = new HashMap<>();

        // Headers are marked true; the category of every product is then marked false.
        for (Itemizable aux : elements) {
            // Entries are visited in list order, so a header placed after products of its category
            // would be marked true again and removed; the pass relies on each header preceding its
            // items.
            if (Itemizable.TYPE_HEADER == aux.getType()) {
                priorHeaderFound.put(((HeaderItem) aux).getTitle(), true);
            }else {
                Product currentProduct = ((ElementItem) aux).getProduct();
                currentProduct.getType();
                // Products are matched to headers by getCategoria equalling the header title.
                priorHeaderFound.put(currentProduct.getCategoria(), false);
            }
        }
        // A header still marked true has no items under it.
        Iterator<Itemizable> it = elements.iterator();
        while(it.hasNext()){
            Itemizable aux = it.next();
            if ((Itemizable.TYPE_HEADER == aux.getType())){
                // Every header title was put in the map above, so this lookup never yields null.
                if (priorHeaderFound.get(((HeaderItem) aux).getTitle()).equals(true)){
                    it.remove();
                }
            }
        }

        // Once no items or headers remain, the fragment shows its empty state.
        if(elements.size() == 0){

            ((CartFragment)fragment).visualizarListaVacia();
        }
    }

    public Integer getPosition(){

        return selectedIndex;
    }

    /**
     * Replaces the first right header with a new one carrying the given title.
     * @param title New title for the right header
     */
    public void updateTitle(String title) {

        for (int i = 0; i < elements.size(); i++) {
            if (Itemizable.TYPE_RIGHT_HEADER == elements.get(i).getType()) {
                // Removing and re-inserting at the same index keeps every other position
                // unchanged, so a single notifyItemChanged covers the swap.
                elements.remove(i);
                RightHeaderItem rightHeaderItem = new RightHeaderItem(title);
                elements.add(i, rightHeaderItem);
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Updates the quantity and price of the listed products and removes those whose quantity is zero.
     * @param products Modified products keyed by product id.
     */
    public void modifyProducts(Map<String, AddOrRemoveCartResponse.AddOrRemoveCartModifiedProductResultResponse> products){

        int productsAdded = 0;
        // Stops once every product in the map has been found.
        for( int i = 0; i < elements.size() && productsAdded < products.size(); i++){
            Itemizable currentItem = elements.get(i);
            if ( Itemizable.TYPE_ITEM == currentItem.getType()) {
                Product aux = ((ElementItem) currentItem).getProduct();
                if(products.containsKey(aux.getId())){
                    productsAdded++;
                    AddOrRemoveCartResponse.AddOrRemoveCartModifiedProductResultResponse currentProduct = products.get(aux.getId());
                    // The quantity is parsed as a Double, so decimal quantities are accepted.
                    if(Double.valueOf(currentProduct.getQuantity()) == 0){
                        // The product is deleted from the cart.
                        elements.remove(i);
                        // Stepping i back makes the next iteration examine the element that slid
                        // into this index.
                        i--;
                        notifyDataSetChanged();
                    } else {
                        // The price is replaced by a new ProductPrice holding only the unit list
                        // price derived from the total.
                        aux.setQuantityInCart(Double.valueOf(currentProduct.getQuantity()));
                        ProductPrice precio = new ProductPrice();
                        // The unit price is total over quantity, e.g. total "300" and quantity "3"
                        // give "100.0"; the zero-quantity branch above keeps this from dividing by
                        // zero.
                        precio.setValorPrecioLista(String.valueOf(
                                Double.valueOf(currentProduct.getTotalPrice()) / Double.valueOf(currentProduct.getQuantity())));
                        aux.setPrecio(precio);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void toggleButtons(){

        showDeleteButton = !showDeleteButton;
    }

    /**
     * Extends the base item holder with the cart_item controls; the add, remove and in-cart
     * quantity views are hidden here and the cantidad text is shown.
     */
    public static class CartItemViewHolder extends HeaderItemAdapter.ItemViewHolder {

        public TextView quantityAlreadyInCart;
        public Button removeProduct;
        public Button addProduct;
        public TextView cantidad;
        public RelativeLayout deleteContainer;
        public RelativeLayout container;

        public CartItemViewHolder(View itemView, HeaderItemAdapter.IMyViewHolderClicks listener) {

            super(itemView, listener);

            quantityAlreadyInCart = (TextView) itemView.findViewById(R.id.product_current_quantity);
            removeProduct = (Button) itemView.findViewById(R.id.button_remove_product);
            addProduct = (Button) itemView.findViewById(R.id.button_add_product);
            cantidad = (TextView) itemView.findViewById(R.id.product_cantidad_mis_carros);
            deleteContainer = (RelativeLayout) itemView.findViewById(R.id.cart_button_delete);
            container = (RelativeLayout) itemView.findViewById(R.id.cart_item_container);

            removeProduct.setVisibility(View.GONE);
            addProduct.setVisibility(View.GONE);
            quantityAlreadyInCart.setVisibility(View.GONE);

            cantidad.setVisibility(View.VISIBLE);

        }
    }
}
