/*
 * Lists cart lines (DtoDetCarrito) as rows showing description, quantity, an optional unit price,
 * a promotions line and a photo loaded with Picasso. The type string given to the constructor
 * decides the price: "PRODUCT_LIST" hides it, and any other value shows it. Each line's discounts
 * are merged into one "Promociones: " text, joined by commas, and the line is hidden when no
 * discount has text.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.DtoDetCarrito;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckoutMostrarProductosAdapter extends ArrayAdapter<DtoDetCarrito> implements View.OnClickListener {

    private Button mostrarProductos;
    private KeyValueAdapter spinnerPaymentsAdapter;
    private KeyValueAdapter spinnerPaymentsGroupsAdapter;
    private ArrayList<KeyValue> payments;
    private ArrayList<KeyValue> paymentsGroups;
    private Map<String, String> paymentsMap;
    private Button cerrarProductosPopup;
    private String type;
    private Context context;

    public CheckoutMostrarProductosAdapter(Context context, List<DtoDetCarrito> items, String type) {
        // ArrayAdapter uses this resource only for views it builds itself. getView below inflates
        // mostrar_articulo instead.
        super(context, R.layout.checkout_products_list, items);
        this.type = type;
        this.context = context;
    }

    RelativeLayout lv;
    Dialog dialog;
    /**
     * Stored as the row's tag so a recycled row gets its holder back. Its views are still looked
     * up again on every bind.
     */
    public class CuotasHolder {
        public TextView tv_cantidad;
        public TextView tv_precio_unitario;
        public TextView tv_descripcion;
        public ImageView imagen;
        public TextView descuento_aplicado;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent){
        View theView = v;
        CuotasHolder holder;
        if (theView == null) {
            theView = LayoutInflater.from(context).inflate(R.layout.mostrar_articulo, null);
            holder = new CuotasHolder();
            theView.setTag(holder);
        }else{
            holder = (CuotasHolder)theView.getTag();
        }
        DtoDetCarrito b = getItem(position);
        b.getId();


        holder.tv_descripcion = (TextView)  theView.findViewById(R.id.mostrar_articulo_tv_descripcion);
        holder.tv_cantidad = (TextView)theView.findViewById(R.id.mostrar_articulo_tv_cantidad);
        holder.tv_precio_unitario = (TextView)theView.findViewById(R.id.mostrar_articulo_tv_precio_unitario);
        holder.descuento_aplicado = (TextView) theView.findViewById(R.id.mostrar_articulo_tv_descuento_aplicado);
        holder.imagen = (ImageView)theView.findViewById(R.id.mostrar_articulos_image);

        holder.tv_descripcion.setText(b.getDescarticulo());
        // getCantidad is appended through string concatenation after the "Cantidad: " label.
        holder.tv_cantidad.setText("Cantidad: "+b.getCantidad());
        // type is compared with equals on the field, so it must be non-null.
        if (!type.equals("PRODUCT_LIST")) {
            holder.tv_precio_unitario.setVisibility(View.VISIBLE);
            holder.tv_precio_unitario.setText("Precio unitario: $" + b.getPreciounitario());
        } else {
            holder.tv_precio_unitario.setVisibility(View.GONE);
        }

        StringBuilder descuentos = new StringBuilder();
        if (b.getDescuento() != null )
        for(DtoDetCarrito.DtoDescuento descuento: b.getDescuento()){
            // Discounts with null or empty text are skipped entirely, whatever their other fields
            // hold.
            if(descuento.getTextoDescuento() == null || descuento.getTextoDescuento().equals(""))  continue;

            // The first discount with text starts the "Promociones: " line, and later ones are
            // appended after ", ". Example: "Llevando 2" with "20%", then a comunidad.png image
            // with "10%", gives "Promociones: Llevando 2 20%, 10%Comunidad". The "Comunidad"
            // suffix is added with no space before it.
            if (descuentos.toString().equals("")) {
                if (descuento.getTextoLlevando() != null && !descuento.getTextoLlevando().equals("")) {
                    descuentos = new StringBuilder("Promociones: " + descuento.getTextoLlevando() + " " + descuento.getTextoDescuento());
                } else  if(descuento.getImagenDescuento() != null && descuento.getImagenDescuento().contains("comunidad.png")) {
                    descuentos = new StringBuilder("Promociones: " + descuento.getTextoDescuento() + "Comunidad");
                } else {
                    descuentos = new StringBuilder("Promociones: " + descuento.getTextoDescuento());
                }
            }else{
                if (descuento.getTextoLlevando() != null && !descuento.getTextoLlevando().equals("")) {
                    descuentos.append(", ").append(descuento.getTextoLlevando()).append(" ").append(descuento.getTextoDescuento());
                } else if(descuento.getImagenDescuento() != null && descuento.getImagenDescuento().contains("comunidad.png")) {
                    descuentos.append(", ").append(descuento.getTextoDescuento()).append("Comunidad");
                } else {
                    descuentos.append(", ").append(descuento.getTextoDescuento());
                }
            }
        }

        // Empty means no discount had text, so the recycled row's promotions line is hidden rather
        // than left with old text.
        if(!descuentos.toString().equals("")){
            holder.descuento_aplicado.setText(descuentos.toString());
            holder.descuento_aplicado.setVisibility(View.VISIBLE);
        }else{
            holder.descuento_aplicado.setVisibility(View.GONE);
        }
        // Every row requests its photo, so a recycled row's previous load into the same view is
        // replaced by Picasso.
        setImage(b.getFoto(), holder.imagen);

        return theView;
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter's default id is the position itself.
        return super.getItemId(position);
    }

    public void onClick(final View v) {

    }

    /**
     * Muestra la imagen con picasso
     * @param url
     * @param iv
     */
    public void setImage(String url, ImageView iv){
        // Picasso loads the image asynchronously, so the row is returned before it appears.
        Picasso.get().load(url)
                .into(iv);
    }
}
