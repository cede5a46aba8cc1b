/*
 * Binds gift-list products into a list made of header and product rows, on top of
 * HeaderItemAdapter's shared binding. For each product row it shows the quantity already in the
 * cart and wires a button that opens ProductDetailActivity. It picks which of the add controls,
 * view button, unavailable label and delete control are visible from the delete-mode flag, stock,
 * and whether the product is sold by reservation. Confirming a delete hands the gift-list product
 * id to GiftListProductsFragment.removerProducto, so the fragment passed in must be of that type.
 * Header rows yield no product and skip all of this.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.ElementItem;
import com.galvedex.cotodigital.ui.GiftListProductsFragment;
import com.galvedex.cotodigital.ui.HeaderItem;
import com.galvedex.cotodigital.ui.Itemizable;
import com.galvedex.cotodigital.ui.ProductDetailActivity;

import java.util.List;

public class GiftListProductsAdapter extends HeaderItemAdapter {

    /**
     * Delete-mode flag, off at first; read during each bind, so toggleButtons only changes rows
     * bound afterwards.
     */
    private boolean showDeleteButton = false;

    public GiftListProductsAdapter(Context context, Fragment fragmentParent) {
        super(context, fragmentParent);
        // Kept for the delete confirmation, which casts it to GiftListProductsFragment.
        this.fragment = fragmentParent;
    }

    @Override
    protected int getResourceItemLayout() {
        return R.layout.giftlist_product_item;
    }

    @Override
    protected List<String> getImageList(Product product) {
        return product.getImagenes().getPathMedium();
    }

    @Override
    protected List<String> getSmallImageList(Product product) {
        return product.getImagenes().getPathLarge();
    }

    /**
     * Exposes the superclass's productPosition as is.
     */
    public Integer getProductPosition () {
        return productPosition;
    }

    @Override
    protected ItemViewHolder createItemViewHolder(View v) {
        return new GiftListProductItemViewHolder(v, createDefaultHolderClick(v.getVerticalScrollbarPosition()));
    }

    @Override
    protected void populateProduct(final ItemViewHolder holder, final int position) {
        // The superclass fills the common product fields first; this method then layers the
        // gift-list controls over them.
        super.populateProduct(holder, position);
        final int index = position;
        final Integer productCount;
        final Product product = getProductAt(position);

        if (product != null) {
            // A missing cart quantity is written back as "0.0" on the product itself, so later
            // binds and the parse below see a number.
            if (product.getCantidadCarro() == null) {product.setCantidadCarro("0.0");}
            if(!product.getUnidad().isPesable()){
                // Units that are not weighed show a whole count, e.g. "3.0" becomes 3; weighed
                // units show the stored text as is, e.g. "0.5".
                productCount = Double.valueOf(product.getCantidadCarro()).intValue();
                ((GiftListProductItemViewHolder) holder).quantityAlreadyInCart.setText(productCount.toString());
            } else {
                ((GiftListProductItemViewHolder) holder).quantityAlreadyInCart.setText(product.getCantidadCarro().toString());
            }

                        ((GiftListProductItemViewHolder) holder).buttonVerProducto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, product.getId());
                    context.startActivity(intent);
                }
            });




            // layoutDeleteItem and layoutDeleteContainer come from the same view id, so these
            // params belong to the delete control itself.
            final ViewGroup.LayoutParams params = ((GiftListProductItemViewHolder) holder).layoutDeleteItem.getLayoutParams();

            // In delete mode the product image becomes INVISIBLE rather than GONE, so it keeps its
            // space and the row layout does not shift; the delete control's height is set to 160
            // pixels.
            if (showDeleteButton) {
                params.height = 160;
                ((GiftListProductItemViewHolder) holder).layoutDeleteContainer.setVisibility(View.VISIBLE);
                ((GiftListProductItemViewHolder) holder).layoutAddContainer.setVisibility(View.GONE);
                ((GiftListProductItemViewHolder) holder).image.setVisibility(View.INVISIBLE);
            } else {
                ((GiftListProductItemViewHolder) holder).layoutDeleteContainer.setVisibility(View.GONE);
                ((GiftListProductItemViewHolder) holder).image.setVisibility(View.VISIBLE);
                // Available products choose between the add controls and the view button here; the
                // block that follows makes the same choice for every product.
                if (product.getProductoDisponible()) {
                    if (product.getTipoGrupo().esVentaPorReserva) {
                        ((GiftListProductItemViewHolder) holder).layoutAddContainer.setVisibility(View.GONE);
                        ((GiftListProductItemViewHolder) holder).buttonVerProducto.setVisibility(View.VISIBLE);
                    } else {
                        ((GiftListProductItemViewHolder) holder).layoutAddContainer.setVisibility(View.VISIBLE);
                        ((GiftListProductItemViewHolder) holder).buttonVerProducto.setVisibility(View.GONE);
                    }
                }
            }

            // This runs regardless of delete mode, but it shows the add container only when
            // deletion is not shown.
            if (product.getTipoGrupo().esVentaPorReserva) {
                ((GiftListProductItemViewHolder) holder).layoutAddContainer.setVisibility(View.GONE);
                ((GiftListProductItemViewHolder) holder).buttonVerProducto.setVisibility(View.VISIBLE);
            } else {
                if (!showDeleteButton) ((GiftListProductItemViewHolder) holder).layoutAddContainer.setVisibility(View.VISIBLE);
                ((GiftListProductItemViewHolder) holder).buttonVerProducto.setVisibility(View.GONE);
            }

            // This check runs last, so it overrides the earlier choices: an out-of-stock product
            // not sold by reservation shows the unavailable label with both the add controls and
            // the view button hidden, in either mode. Any exception here is only printed, leaving
            // the earlier visibility in place.
            try {
                // Deshabilita la posibilidad de agregar si no esta en stock. Saltea este codigo si es un producto que se vende por reserva.
                if (!product.getProductoDisponible() && !product.getTipoGrupo().esVentaPorReserva) {
                    ((GiftListProductItemViewHolder) holder).layoutNoDisponible.setVisibility(View.VISIBLE);
                    ((GiftListProductItemViewHolder) holder).layoutAddContainer.setVisibility((View.GONE));
                    ((GiftListProductItemViewHolder) holder).buttonVerProducto.setVisibility((View.GONE));
                } else {
                    ((GiftListProductItemViewHolder) holder).layoutNoDisponible.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            ((GiftListProductItemViewHolder) holder).layoutDeleteContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewParent) {

                    // A new confirmation dialog is built on every tap from custom_dialog, naming
                    // the product in its question.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog);
                    final Button confirmButton = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
                    confirmButton.setText("Remover");
                    final Button cancelButton = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
                    cancelButton.setText("Cancelar");
                    TextView tv = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
                    tv.setText("¿Esta seguro que desea remover el producto " + product.getName() + " ?");


                    // Removal itself is left to the fragment; the dialog closes right after the
                    // call without waiting for any result.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((GiftListProductsFragment)fragment).removerProducto(product.getGiftListProdId());
                            if (dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Adds the gift-list controls to the shared product holder; every lookup happens once, when
     * the row is inflated.
     */
    public static class GiftListProductItemViewHolder extends ItemViewHolder {

        public RelativeLayout layoutDeleteItem;
        public TextView quantityAlreadyInCart;
        public RelativeLayout layoutAddContainer;
        public Button buttonVerProducto;
        public RelativeLayout layoutDeleteContainer;
        public ImageView image;
        public RelativeLayout cartItemContainer;
        /**
         * Label shown only for out-of-stock products that are not sold by reservation.
         */
        private TextView layoutNoDisponible;


        public GiftListProductItemViewHolder(View itemView, IMyViewHolderClicks clicks) {
            super(itemView, clicks);
            quantityAlreadyInCart = (TextView) itemView.findViewById(R.id.product_current_quantity);
            layoutDeleteContainer = (RelativeLayout) itemView.findViewById(R.id.cart_button_delete);
            layoutDeleteItem = (RelativeLayout) itemView.findViewById(R.id.cart_button_delete);
            buttonVerProducto = (Button) itemView.findViewById(R.id.gift_list_product_button_ver_producto);
            layoutAddContainer = itemView.findViewById(R.id.cart_item_add_remove_container);
            image = itemView.findViewById(R.id.search_result_image);
            layoutNoDisponible = itemView.findViewById(R.id.tvProductNotAvailable);
            cartItemContainer = itemView.findViewById(R.id.cart_item_container);
            cartItemContainer = itemView.findViewById(R.id.cart_item_container);

        }
    }


    /**
     * Flips delete mode without notifying RecyclerView; rows change only when rebound.
     */
    public void toggleButtons() {
        showDeleteButton = !showDeleteButton;
    }


    /**
     * Header rows map to null, which makes populateProduct skip its gift-list work if called for
     * them.
     */
    @Override
    public Product getProductAt(int position) {
        final Itemizable element = elements.get(position);
        // 1: element item, 0: header item
        return (Itemizable.TYPE_ITEM == element.getType()) ? ((ElementItem) element).getProduct() : null;
    }

    @Override
    public long getItemId(int position) {
        final Itemizable element = elements.get(position);
        // Headers use the hash of their title and products the hash of their product id, so ids
        // follow content rather than position.
        return element.getType() == Itemizable.TYPE_HEADER ? ((HeaderItem) element).getTitle().hashCode() : ((ElementItem) elements.get(position)).getProduct().getId().hashCode();
    }

    /**
     * Exposes the superclass's selectedIndex as is.
     */
    public Integer getPosition() {
        return selectedIndex;
    }
}
