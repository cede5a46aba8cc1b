/*
 * Builds a discount block from the shared oferta: a title whose text, text color and header
 * background come from the offer, an HTML description, and one NDescuentoItemView per link. Items
 * with an image go into a flow of fixed-size image tiles. Items without one go into a flow of text
 * tiles, and each branch hides the other container. isValidData gates on a non-empty links list,
 * which createView iterates.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FlowLayout;
import com.galvedex.cotodigital.model.home.HomeResponse;

public class NDescuentoView extends BaseCotoComponent {

    public NDescuentoView(Context context) {
        super(context);
    }

    public NDescuentoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any exception while reading or setting the title is only logged, so the rest of the view
        // is still built.
        View v = inflater.inflate(R.layout.n_descuento_view, null, false);

        TextView description = v.findViewById(R.id.n_descuento_description);
        TextView title = v.findViewById(R.id.n_descuento_titulo);
        ViewGroup imagesContainer = v.findViewById(R.id.n_descuento_images_container);
        ViewGroup textContainer = v.findViewById(R.id.n_descuento_text_container);

        // Density converts the dp sizes below to pixels; at density 2.0 an image tile is 75*2=150
        // by 70.55*2=141.1, truncated to 141 pixels.
        float scale = context.getResources().getDisplayMetrics().density;
        ViewGroup header = v.findViewById(R.id.n_descuento_header_container);

        try {
            if( oferta.getTitulo() != null )
                title.setText(oferta.getTitulo());
        } catch (Exception e) {
            Log.e("MYAPP", "exception", e);
        }

        if(!TextUtils.isEmpty(oferta.getColorTitulo())){
            // Only a 7-character value such as #RRGGBB is passed to Color.parseColor; other
            // lengths leave the layout's own color.
            if (oferta.getColorTitulo().length() == 7)
                title.setTextColor(Color.parseColor(oferta.getColorTitulo()));
        }

        // No length check here; a value Color.parseColor cannot read is logged and not applied.
        if(!TextUtils.isEmpty(oferta.getFondoTitulo())){
            try {
                header.setBackgroundColor(Color.parseColor(oferta.getFondoTitulo()));
            } catch (IllegalArgumentException e) {
                Log.e("MYAPP", "exception", e);
            }
        }

        // Html.fromHtml turns the description's markup into styled text.
        description.setText(Html.fromHtml(oferta.getDescripcion()));

        for (HomeResponse.LinkComponent link: oferta.getLinks()) {
            NDescuentoItemView item = new NDescuentoItemView(context);
            // Each item carries the link's search type and search value.
            item.setSearchType(link.getTipoBusqueda());
            item.setSearch(link.getBusqueda());


            Display display = ((WindowManager)
                    context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Integer width = size.x;
            Integer height = size.y;

            // A link with a non-empty image becomes an image tile; an empty image string routes it
            // to the text tile branch.
            if(!link.getImagen().equals("")){
                item.setImage(link.getImagen());
                item.getImagen().setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = new FlowLayout.LayoutParams(Float.valueOf(75.00f * scale).intValue(), Float.valueOf(70.55f * scale).intValue());
                item.setLayoutParams(params);
                imagesContainer.addView(item);
                textContainer.setVisibility(View.GONE);
            }else {
                item.setText(link.getName());
                item.getText().setVisibility(View.VISIBLE);
                // Text tiles are 100dp wide and as tall as their wrapped text.
                ViewGroup.LayoutParams params = new FlowLayout.LayoutParams(Float.valueOf(100.00f * scale).intValue(), ViewGroup.LayoutParams.WRAP_CONTENT);
                item.setLayoutParams(params);
                textContainer.addView(item);
                imagesContainer.setVisibility(View.GONE);
            }

        }

        return v;
    }

    @Override
    public boolean isValidData() {
        // A null or empty links list makes the block invalid.
        if (oferta.getLinks() == null || oferta.getLinks().isEmpty()) {
            return false;
        }
        return true;
    }
}
