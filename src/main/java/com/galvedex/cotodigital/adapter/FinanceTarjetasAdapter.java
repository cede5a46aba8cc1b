/*
 * Lists financing cards from an ArrayAdapter. Each row shows the card's descripcion and a
 * Picasso-loaded icon. Whether the text is shown depends on the card's codigo, not on its
 * descripcion. Rows are recycled through convertView.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.GetFinanciacionTarjetasResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FinanceTarjetasAdapter extends ArrayAdapter<GetFinanciacionTarjetasResponse.FinanciacionTarjeta> {
    private Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader ;

    public FinanceTarjetasAdapter(Context context, List<GetFinanciacionTarjetasResponse.FinanciacionTarjeta> financeTarjetas) {
        super(context, R.layout.finance_tarjetas_item, financeTarjetas);
        this.context = context;
        // The context must be an Activity for this cast to succeed.
        inflater = ((Activity) context).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated with no parent, so layout parameters on its XML root are not
        // resolved against a container.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.finance_tarjetas_item, null);
        // getItem reads the constructor's list; a null item leaves a reused view as it was.
        GetFinanciacionTarjetasResponse.FinanciacionTarjeta item = getItem(position);
        if (item != null) {
            TextView textView = convertView.findViewById(R.id.finance_tarjetas_item_texto);
            ImageView imageView = convertView.findViewById(R.id.finance_tarjetas_item_image);

            if (textView != null) {
                // Visibility follows codigo while the text shown is descripcion. A card with
                // codigo "" is hidden even if it has a descripcion, and a non-empty codigo with a
                // null descripcion shows empty text.
                if(item.getCodigo() != null && !item.getCodigo().equals("")){
                    textView.setText(item.getDescripcion());
                    textView.setVisibility(View.VISIBLE);
                }else{
                    // Hidden views are made visible again above when a reused view shows a later
                    // item.
                    textView.setVisibility(View.GONE);
                }
            }

            if (imageView != null) {
                // A null or empty icon hides the image; otherwise Picasso loads it asynchronously.
                if(item.getIcono() != null && !item.getIcono().equals("")){
                    imageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(item.getIcono()).into(imageView);
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }
}
