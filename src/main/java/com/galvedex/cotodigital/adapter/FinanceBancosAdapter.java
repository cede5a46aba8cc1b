/*
 * Fills a list of financing banks from an ArrayAdapter. Each row shows the bank's descripcion and
 * an icon loaded by Picasso. An empty or null descripcion or icon hides that view instead of
 * leaving it blank. Rows are recycled through convertView.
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
import com.galvedex.cotodigital.model.user.GetFinanciacionBancosResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FinanceBancosAdapter extends ArrayAdapter<GetFinanciacionBancosResponse.FinanciacionBanco> {
    private Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader ;

    public FinanceBancosAdapter(Context context, List<GetFinanciacionBancosResponse.FinanciacionBanco> financeBancos) {
        super(context, R.layout.finance_bancos_item, financeBancos);
        this.context = context;
        // The context must be an Activity for this cast; getView itself inflates through
        // LayoutInflater.from(getContext()).
        inflater = ((Activity) context).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused through convertView, so both branches below restore visibility for an
        // item that has data.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.finance_bancos_item, null);
        // getItem reads from the list given to the constructor. A null item leaves a reused view
        // showing whatever it last held.
        GetFinanciacionBancosResponse.FinanciacionBanco item = getItem(position);
        if (item != null) {
            TextView textView = convertView.findViewById(R.id.finance_bancos_item_texto);
            ImageView imageView = convertView.findViewById(R.id.finance_bancos_item_image);

            // The null checks skip a view whose id is absent from the inflated layout.
            if (textView != null) {
                // A descripcion of "" or null hides the text; any other value is shown and
                // restores visibility.
                if(item.getDescripcion() != null && !item.getDescripcion().equals("")){
                    textView.setText(item.getDescripcion());
                    textView.setVisibility(View.VISIBLE);
                }else{
                    textView.setVisibility(View.GONE);
                }
            }

            if (imageView != null) {
                if(item.getIcono() != null && !item.getIcono().equals("")){
                    imageView.setVisibility(View.VISIBLE);
                    // Picasso loads the icon asynchronously into the ImageView.
                    Picasso.get().load(item.getIcono()).into(imageView);
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }
}
