/*
 * Lays out a grid of DepartamentoDestacadoItemView tiles, one for each offer in
 * container.getOfertas() that has a link and a non-empty image on its first link. Each tile takes
 * its caption from the offer name and its navigation type and value from that first link. Tiles
 * are sized as fixed squares in dp and added to a FlowLayout-based container inside the inflated
 * layout. That layout is returned.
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

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FlowLayout;
import com.galvedex.cotodigital.model.home.HomeOfertaResponse;

public class DepartamentoDestacadoView extends BaseCotoComponent {
    public DepartamentoDestacadoView(Context context) {
        super(context);
    }

    public DepartamentoDestacadoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(@NonNull Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the tiles are added to its container before it is returned.
        final View view = layoutInflater.inflate(R.layout.departamento_destacado_view, null, false);

        ViewGroup viewGroup = view.findViewById(R.id.departamento_destacado_container);

        // Screen density converts the 100dp tile size into pixels below.
        Float density = context.getResources().getDisplayMetrics().density;


        // Each offer becomes one item; an offer with no links is skipped.
        for(HomeOfertaResponse homeOfertaResponse : container.getOfertas()){
            if (homeOfertaResponse.getLinks().isEmpty()) continue;
            DepartamentoDestacadoItemView departamentoDestacadoItemView = new DepartamentoDestacadoItemView(context);
            departamentoDestacadoItemView.setText(homeOfertaResponse.getName());
            departamentoDestacadoItemView.setSearchType(homeOfertaResponse.getLinks().get(0).getTipoBusqueda());
            departamentoDestacadoItemView.setSearch(homeOfertaResponse.getLinks().get(0).getBusqueda());

            Display display = ((WindowManager
                    )context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Integer widthScrn = size.x;
            Integer heightScrn = size.y;

            // A null image on the first link would throw at equals. An empty image drops the tile
            // even though its text and search were already set.
            if(!homeOfertaResponse.getLinks().get(0).getImagen().equals("")){
                departamentoDestacadoItemView.setImage(homeOfertaResponse.getLinks().get(0).getImagen());
                departamentoDestacadoItemView.getImagen().setVisibility(VISIBLE);
                // Worked example: at density 2.0, 100*2.0 gives a 200px square. intValue
                // truncates, so at density 2.625 the tile is 262px, not 263px.
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(Float.valueOf(100*density).intValue(), Float.valueOf(100*density).intValue());
                departamentoDestacadoItemView.setLayoutParams(layoutParams);
                viewGroup.addView(departamentoDestacadoItemView);
            }
        }

        return view;
    }

    @Override
    public boolean isValidData() {
        return true;
    }
}
