/*
 * Lays out DescuentoDestacadoItemView tiles, one for each offer in container.getOfertas() whose
 * own image is non-empty. Each tile shows the offer's description and image and gets its
 * navigation from the offer's first link when the offer has one. Tiles are 150dp squares placed in
 * a FlowLayout-based container, and the inflated layout is returned.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FlowLayout;
import com.galvedex.cotodigital.model.home.HomeOfertaResponse;

public class DescuentoDestacadoView  extends BaseCotoComponent {

    public DescuentoDestacadoView(Context context) {
        super(context);
    }

    public DescuentoDestacadoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(@NonNull Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; tiles are added to its container before it is returned.
        final View view = layoutInflater.inflate(R.layout.descuento_destacado_view, null, false);

        ViewGroup viewGroup = view.findViewById(R.id.descuento_destacado_container);

        // Converts the 150dp tile size into pixels below.
        Float density = context.getResources().getDisplayMetrics().density;


        // Only the first link of each offer is used; an offer with no links sets no search.
        for(HomeOfertaResponse homeOfertaResponse : container.getOfertas()){
            // A tile is created for every offer, but it is kept only if the image check below
            // passes.
            DescuentoDestacadoItemView descuentoDestacadoItemView = new DescuentoDestacadoItemView(context);
            if (!homeOfertaResponse.getLinks().isEmpty()) {
                descuentoDestacadoItemView.setSearchType(homeOfertaResponse.getLinks().get(0).getTipoBusqueda());
                descuentoDestacadoItemView.setSearch(homeOfertaResponse.getLinks().get(0).getBusqueda());
            }

            Display display = ((WindowManager
                    )context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Integer widthScrn = size.x;
            Integer heightScrn = size.y;

            // The offer's own image decides inclusion here, not the link's image. A null image
            // would throw at equals. Text and image are set only on tiles that are added.
            if(!homeOfertaResponse.getImagen().equals("")){
                descuentoDestacadoItemView.setText(homeOfertaResponse.getDescripcion());
                descuentoDestacadoItemView.setImage(homeOfertaResponse.getImagen());
                // Worked example: at density 3.0, 150*3.0 gives a 450px square. intValue drops any
                // fraction, so at density 1.33 the tile is 199px.
                descuentoDestacadoItemView.setLayoutParams(new FlowLayout.LayoutParams(Float.valueOf(150*density).intValue(), Float.valueOf(150*density).intValue()));
                viewGroup.addView(descuentoDestacadoItemView);
            }
        }

        return view;
    }

    @Override
    public boolean isValidData() {
        // Always true, so every offer list is accepted.
        return true;
    }


}
