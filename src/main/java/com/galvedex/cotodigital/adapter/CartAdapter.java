/*
 * Drives the cart list on top of HeaderItemAdapter, whose elements mix category headers, a
 * right-side header and product items. populateProduct adds cart-specific state to each product
 * row: quantity, subtotal, add and remove controls, and a delete mode switched by toggleButtons.
 * Confirming a delete hands the product to the owning CartFragment. removeItemByPos and
 * removeItemByProd take a product out, subtract its price from the fragment's total and prune
 * headers left without products. modifyProducts applies quantities and prices returned by the
 * server. The fragment is always cast to CartFragment, so this adapter only works inside one.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.galvedex.cotodigital.ui.RightHeaderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartAdapter extends HeaderItemAdapter {
    /**
     * Starts false and is read only in populateProduct, so a toggle shows only after rows are
     * rebound.
     */
    private boolean showDeleteButton = false;


    @Override
    protected int getResourceItemLayout() {
        return R.layout.cart_item;
    }

    @Override
    protected List<String> getImageList(Product product) {
        return product.getImagenes().getPathMedium();
    }

    @Override
    protected List<String> getSmallImageList(Product product) {
        return product.getImagenes().getPathLarge();
    }

    @Override
    protected ItemViewHolder createItemViewHolder(View v) {
        return new CartItemViewHolder(v, createDefaultHolderClick(v.getVerticalScrollbarPosition()));
    }

    /**
     * Adds cart views to the inherited ItemViewHolder, which also supplies the
     * buttonAgregarProducto and buttonRemoverProducto used when binding.
     */
    public static class CartItemViewHolder extends ItemViewHolder {

        public TextView quantityAlreadyInCart;
        public RelativeLayout layoutDeleteContainer;
        public RelativeLayout layoutDeleteItem;
        public RelativeLayout layoutAddContainer;
        public ImageView image;
        private TextView layoutNoDisponible;
        public RelativeLayout cartItemContainer;
        public TextView tvPriceSubTotal;

        public CartItemViewHolder(View v, IMyViewHolderClicks click) {
            super(v,click);

            this.quantityAlreadyInCart = (TextView) v.findViewById(R.id.product_current_quantity);
            this.layoutDeleteContainer = (RelativeLayout) v.findViewById(R.id.cart_button_delete);
            // Looks up the same id as layoutDeleteContainer, so both fields are one view. The
            // height set through layoutDeleteItem therefore sizes the delete container.
            this.layoutDeleteItem = (RelativeLayout) v.findViewById(R.id.cart_button_delete);
            this.layoutAddContainer = (RelativeLayout) v.findViewById(R.id.cart_item_add_remove_container);
            this.image = (ImageView) v.findViewById(R.id.search_result_image);
            this.layoutNoDisponible = (TextView) v.findViewById(R.id.tvProductNotAvailable);
            this.cartItemContainer = (RelativeLayout) v.findViewById(R.id.cart_item_container);
            this.cartItemContainer = v.findViewById(R.id.cart_item_container);
            this.tvPriceSubTotal = v.findViewById(R.id.tvPriceSubTotal);

        }

    }

    public CartAdapter(Context c, Fragment fragment) {
        super(c, fragment);
        this.fragment = fragment;
    }

    @Override
    protected void populateProduct(ItemViewHolder holder, final int position) {
        // The inherited binding runs first, and the rest of this method then adjusts the
        // cart-specific views.
        super.populateProduct(holder, position);
        final Integer posicion = position;
        final Product product = this.getProductAt(position);
        // Header positions give null from getProductAt, so they get only the inherited binding.
        if (product != null) {

            // When isPesable is false, the quantity is cut to an int, so 3.0 shows as "3".
            // Otherwise the Double's text is shown, for example "0.5".
            if (!product.getUnidad().isPesable()) {
                Integer cantidadV = product.getQuantityInCart().intValue();
                ((CartItemViewHolder) holder).quantityAlreadyInCart.setText(cantidadV.toString());
            } else {
                ((CartItemViewHolder) holder).quantityAlreadyInCart.setText(product.getQuantityInCart().toString());
            }

            CartItemViewHolder itemViewHolder = ((CartItemViewHolder) holder);

            ViewGroup.LayoutParams params = itemViewHolder.layoutDeleteItem.getLayoutParams();

            // Boolean.TRUE.equals treats a null getEsEnvase as false. The image is made INVISIBLE
            // rather than GONE, so it keeps its space in the row.
            if (showDeleteButton && !Boolean.TRUE.equals(product.getEsEnvase())) { // Entro cuando debo mostrar los botones de delete
                params.height = 160;
                itemViewHolder.layoutDeleteContainer.setVisibility(View.VISIBLE);
                itemViewHolder.layoutAddContainer.setVisibility(View.GONE);
                itemViewHolder.image.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.layoutDeleteContainer.setVisibility(View.GONE);
                itemViewHolder.image.setVisibility(View.VISIBLE);


                // Outside delete mode, the add and remove container shows only when getDisponible
                // is true.
                if (product.getDisponible())
                    itemViewHolder.layoutAddContainer.setVisibility(View.VISIBLE);
                else
                    itemViewHolder.layoutAddContainer.setVisibility(View.GONE);
            }

            // Visibility and enabled state are set in both branches because recycled holders carry
            // the previous product's state.
            if (product.getEsEnvase() != null && product.getEsEnvase()) {
                itemViewHolder.buttonAgregarProducto.setVisibility(View.INVISIBLE);
                itemViewHolder.buttonRemoverProducto.setVisibility(View.INVISIBLE);
                itemViewHolder.buttonAgregarProducto.setEnabled(false);
                itemViewHolder.buttonRemoverProducto.setEnabled(false);
                itemViewHolder.quantityAlreadyInCart.setEnabled(false);
            } else {
                itemViewHolder.buttonAgregarProducto.setVisibility(View.VISIBLE);
                itemViewHolder.buttonRemoverProducto.setVisibility(View.VISIBLE);
                itemViewHolder.buttonAgregarProducto.setEnabled(true);
                itemViewHolder.buttonRemoverProducto.setEnabled(true);
                itemViewHolder.quantityAlreadyInCart.setEnabled(true);
            }


            // The subtotal is the list price parsed as a Double times the quantity, for example
            // "120.5" and 2.0 give "$241.0". A parse failure is printed and leaves the previous
            // subtotal text in place.
            try{
                if(product.getPrecio() != null){
                    String precioAux = product.getPrecio().getValorPrecioLista();
                    precioAux = precioAux.replace(".",",");
                    String nPrecio = String.valueOf(Double.valueOf(product.getPrecio().getValorPrecioLista())*product.getQuantityInCart());
                    ((CartItemViewHolder)holder).tvPriceSubTotal.setText("$"+nPrecio);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // The listener is attached again on each bind, so it captures this row's product and
            // position.
            itemViewHolder.layoutDeleteContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog);

                    Button dialogButtonConfirm = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
                    dialogButtonConfirm.setText("Remover");
                    Button dialogButtonCancel = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
                    dialogButtonCancel.setText("Cancelar");

                    TextView mensaje = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
                    mensaje.setText("¿Esta seguro que desea remover el producto " + product.getName() + " ?");

                    // Confirming passes the product and its bound position to
                    // CartFragment.removerProducto. This listener itself does not change the list.
                    dialogButtonConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CartFragment) fragment).removerProducto(product, posicion);
                            // The dialog is dismissed only while it is still showing, and any
                            // exception from dismiss is printed instead of thrown.
                            if (dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    dialog.show();
                }

            });
        }
    }

    //Obtiene todos los productos del carrito
    public List<Product> obtenerProductos () {
        // Keeps list order and skips every entry that is not an ElementItem, so headers are left
        // out.
        List<Product> productos = new ArrayList<>();
        for(Itemizable it : elements) {
            if(it instanceof ElementItem) {
                ElementItem elementItem = (ElementItem) it;
                productos.add(elementItem.getProduct());
            }
        }
        return  productos;
    }

    @Override
    public Product getProductAt(int i) {
        Itemizable item = elements.get(i);
        // Returns null for non-item positions, which populateProduct checks before using the
        // product.
        if(Itemizable.TYPE_ITEM == item.getType()) {
            return ((ElementItem)item).getProduct();
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        Itemizable item = elements.get(position);
        Integer val = 0;
        // Headers are keyed by the hash of their title and products by the hash of their id; the
        // Integer is widened to long on return.
        if(item.getType() == Itemizable.TYPE_HEADER) {
            val = ((HeaderItem)item).getTitle().hashCode();
        } else {
            val = ((ElementItem)elements.get(position)).getProduct().getId().hashCode();
        }

        return val;
    }

    public void removeItemByPos(Integer posicion) {
        // The cast requires posicion to point at an ElementItem.
        ElementItem removeElement = (ElementItem) elements.get(posicion);
        Product el = removeElement.getProduct();
        // Uses precioFinal when it is non-null and non-empty, and the list price otherwise. The
        // negated total goes to modifyTotalCartPrice, for example "50" and 3.0 give -150.0.
        String precioFinal = el.getPrecioFinal() != null && !el.getPrecioFinal().equals("") ? el.getPrecioFinal() : el.getPrecio().getValorPrecioLista();
        Double calculo = (Double.valueOf(precioFinal)*el.getQuantityInCart())*-1;
        ((CartFragment)fragment).modifyTotalCartPrice(calculo);
        // intValue selects List.remove(int), which removes by index. Passing the Integer itself
        // would call remove(Object), which searches for an equal element instead.
        elements.remove(posicion.intValue());

        // Headers put their title as true and products put their category as false, and the last
        // put for a key wins. So a header's title ends up true only when no product of that
        // category follows it in the list. Every header's title is a key, so get below never
        // returns null.
        Map<String, Boolean> mapaCat = new HashMap<String, Boolean>();

        for (Itemizable item: elements) {
            if (item.getType() == Itemizable.TYPE_HEADER) {
                HeaderItem head = (HeaderItem) item;
                mapaCat.put(head.getTitle(), true);
            }else{
                ElementItem elemento = (ElementItem)item;
                Product producto =  elemento.getProduct();
                Integer tipo = producto.getType();
                mapaCat.put(producto.getCategoria(), false);
            }
        }

        // Iterator.remove drops headers while iterating without a ConcurrentModificationException.
        // This method does not notify the adapter, so the caller has to refresh the list.
        Iterator<Itemizable> it = elements.iterator();
        while (it.hasNext()) {
            Itemizable item = it.next();
            if(item.getType() == Itemizable.TYPE_HEADER){
                HeaderItem head = (HeaderItem)item;
                if(mapaCat.get(head.getTitle()).equals(true)){
                    it.remove();
                }
            }
        }
    }

    public void removeItemByProd(Product product) {
        // Same price rule as removeItemByPos: precioFinal if present, otherwise the list price,
        // negated and sent to the fragment's total.
        String precioFinal = product.getPrecioFinal() != null && !product.getPrecioFinal().equals("") ? product.getPrecioFinal() : product.getPrecio().getValorPrecioLista() ;
        Double calculo = (Double.valueOf(precioFinal)*product.getQuantityInCart())*-1;
        ((CartFragment)fragment).modifyTotalCartPrice(calculo);
        // Removes only the first item whose product id equals the given one, then stops.
        for (int j = 0; j < elements.size(); j++) {
            Itemizable candidate = elements.get(j);
            if (candidate instanceof ElementItem
                    && ((ElementItem) candidate).getProduct().getId().equals(product.getId())) {
                elements.remove(j);
                break;
            }
        }

        // Prunes headers left without products, in the same way as removeItemByPos, and also
        // without notifying the adapter.
        Map<String, Boolean> mapaCat = new HashMap<String, Boolean>();

        for (Itemizable item: elements) {
            if (item.getType() == Itemizable.TYPE_HEADER) {
                HeaderItem head = (HeaderItem) item;
                mapaCat.put(head.getTitle(), true);
            }else{
                ElementItem elemento = (ElementItem)item;
                Product producto =  elemento.getProduct();
                Integer tipo = producto.getType();
                mapaCat.put(producto.getCategoria(), false);
            }
        }

        Iterator<Itemizable> it = elements.iterator();
        while (it.hasNext()) {
            Itemizable item = it.next();
            if(item.getType() == Itemizable.TYPE_HEADER){
                HeaderItem head = (HeaderItem)item;
                if(mapaCat.get(head.getTitle()).equals(true)){
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns the selectedIndex inherited from the base adapter.
     */
    public Integer getPosition(){
        return selectedIndex;
    }

    public void updateTitle(String title) {
        // Replaces the first TYPE_RIGHT_HEADER entry in place with a new RightHeaderItem and
        // rebinds only that row. If there is no such entry, nothing changes.
        for(int i = 0; i < elements.size(); i++) {
            if(Itemizable.TYPE_RIGHT_HEADER == elements.get(i).getType()){
                elements.remove(i);
                RightHeaderItem rightHeaderItem = new RightHeaderItem(title);
                elements.add(i, rightHeaderItem);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void modifyProducts(
            Map<String, AddOrRemoveCartResponse.AddOrRemoveCartModifiedProductResultResponse> modified) {
        // k counts the products found in modified. With an empty map, k already equals its size,
        // so the loop body never runs.
        int k = 0;
        for(int i = 0; i < elements.size() && !(k == modified.size()); i++) { // k == modified.size() para que no quede
            // iterando la lista cuando superó a los elementos modificados.
            Itemizable item = elements.get(i);
            if(Itemizable.TYPE_ITEM == item.getType()) {
                Product p = ((ElementItem)item).getProduct();
                if(modified.containsKey(p.getId())) {
                    k++;
                    AddOrRemoveCartResponse.AddOrRemoveCartModifiedProductResultResponse m =
                            modified.get(p.getId());
                    // The quantity arrives as a string, and a parsed value of zero removes the
                    // item from the cart list.
                    double quantity = Double.valueOf(m.getQuantity());
                    if(0 == quantity) {
                        elements.remove(i);
                        // El siguiente elemento pasa a ocupar la posición i
                        i--;
                        // notifyDataSetChanged is used here because removal shifts every later
                        // position.
                        notifyDataSetChanged();
                    } else {
                        p.setQuantityInCart(Double.valueOf(m.getQuantity()));
                        // The unit price derived from the response total is stored as the list price.
                        ProductPrice unitPrice = new ProductPrice();
                        // The unit price is the total divided by the quantity, for example a total
                        // of "300" and a quantity of "2" give "150.0".
                        unitPrice.setValorPrecioLista(String.valueOf(
                                Double.valueOf(m.getTotalPrice()) / Double.valueOf(m.getQuantity())));
                        p.setPrecio(unitPrice);

                        // Only this row is rebound, since its position has not changed.
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Does not notify the adapter; rows switch mode only when they are rebound.
     */
    public void toggleButtons() {
        showDeleteButton = !showDeleteButton;
    }
}
