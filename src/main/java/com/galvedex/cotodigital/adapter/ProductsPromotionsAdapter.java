/*
 * Lists products that have a promotion applied, one row per Product. Binding loads the first
 * full-size photo with Picasso and shows name, quantity, discount amount, total amount and offer
 * description. The offer plan data must be present for every product. A description containing
 * "SUPER PRECIO" turns the discount text magenta.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductsPromotionsAdapter extends RecyclerView.Adapter<ProductsPromotionsAdapter.ProductItemViewHolder> {
    private Context context;
    private List<Product> elements;
    private boolean showDeleteButton = false;


    public ProductsPromotionsAdapter(Context context, List<Product> elements) {
        this.context = context;
        this.elements = elements;
    }

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_promotion_item, parent, false);
        ProductItemViewHolder lvh = new ProductItemViewHolder(v);
        return lvh;
    }

    @Override
    public void onBindViewHolder(final ProductItemViewHolder holder, int position) {


        final Product item = elements.get(position);
        // getFotos must not be null. Only the first full-size photo is used, and with none the
        // image is not loaded.
        if(item.getFotos().getFull() != null && item.getFotos().getFull().size() > 0) {
            setImage(item.getFotos().getFull().get(0), holder.ivProduct);
        }
        holder.tvProductName.setText(item.getName());
        // Compares the quantity as a string: "1" gives "1 unidad", "3" gives "3 unidades", and any
        // other string, such as "1.0", gets the plural.
        if(item.getCantidadCarro().equals("1")){
            holder.tvProductCantidad.setText(item.getCantidadCarro() + " unidad");
        }else{
            holder.tvProductCantidad.setText(item.getCantidadCarro() + " unidades");
        }

        // The discount is shown with a leading minus; getOfertaPlan and both amounts must be
        // non-null, or toString throws.
        holder.tvProductUnitPrice.setText("-" + item.getOfertaPlan().getImporteTotalDescuento().toString());
        holder.tvProductTotalPrice.setText(item.getOfertaPlan().getImporteTotalAfectado().toString());
        holder.tvProductDiscount.setText(item.getOfertaPlan().getDescripcionOferta());
        // The color is set only on matching rows and is not reset elsewhere in this method.
        if(item.getOfertaPlan().getDescripcionOferta().contains("SUPER PRECIO")){
            holder.tvProductDiscount.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (elements == null || elements.isEmpty()) {
            return 0;
        }
        return elements.size();
    }

    /**
     * Looks up the product_promotion_item views once per inflated row.
     */
    public static class ProductItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProductName;
        public ImageView ivProduct;
        public TextView tvProductCantidad;
        public TextView tvProductUnitPrice;
        public TextView tvProductTotalPrice;
        public TextView tvProductDiscount;


        public ProductItemViewHolder(View v) {
            super(v);
            tvProductName = (TextView) v.findViewById(R.id.tvProductName);
            ivProduct = (ImageView) v.findViewById(R.id.ivProduct);
            tvProductCantidad = (TextView) v.findViewById(R.id.tvProductCantidad);
            tvProductUnitPrice = (TextView) v.findViewById(R.id.tvProductUnitPrice);
            tvProductTotalPrice = (TextView) v.findViewById(R.id.tvProductTotalPrice);
            tvProductDiscount = (TextView) v.findViewById(R.id.tvProductDiscount);
        }
    }

    public void setImage(String url, ImageView imagenCategoria){
        Picasso.get().load(url).into(imagenCategoria);
    }
}
