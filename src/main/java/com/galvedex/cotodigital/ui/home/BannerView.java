/*
 * Builds a banner section from every offer in the container. Each offer that has an image gets one
 * BannerItemView, given the offer's first-link search, its subtitle, a wrap flag and the screen
 * size, and is added to a card whose background is set to white. Needs setContainer to have been
 * called; oferta is not read here.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.home.HomeOfertaResponse;

public class BannerView extends BaseCotoComponent{

	public ViewGroup images_container;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theView = inflater.inflate(R.layout.banner_view, null,false);
		images_container = (ViewGroup) theView.findViewById(R.id.banner_container);
		CardView cardView = (CardView) theView.findViewById(R.id.banner_cardview);
		Boolean toWrap = false;
		for (HomeOfertaResponse itemOferta: container.getOfertas()) {
			BannerItemView bannerItemView = new BannerItemView(context, null);

			// Only the first link of each offer is used; an offer with no links sets no search.
			if (!itemOferta.getLinks().isEmpty()) {
				bannerItemView.setSearchType(itemOferta.getLinks().get(0).getTipoBusqueda());
				bannerItemView.setSearch(itemOferta.getLinks().get(0).getBusqueda());
			}

			if(itemOferta.getSubtitulo() != null)
				bannerItemView.setSubtitulo(itemOferta.getSubtitulo());

			// && binds tighter than ||, so wrap is on when the class is "wrap" or, whatever the
			// class, whenever the container holds more than one offer.
			if(itemOferta.getClase() != null && itemOferta.getClase().equals("wrap") || container.getOfertas().size() > 1) {
				toWrap = true;
			} else {
				toWrap = false;
			}

			float scale = context.getResources().getDisplayMetrics().density;

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			// Offers with an empty image are not added, even though their item was already
			// configured above.
			if (!itemOferta.getImagen().equals("")) {
				bannerItemView.setHasToWrap(toWrap);
				bannerItemView.setImage(itemOferta.getImagen(), size.x,size.y);
				images_container.addView(bannerItemView);
			}
		}
		cardView.setBackgroundColor(Color.WHITE);
		// Return the modified layout
        return theView;
    }

    @Override
    public boolean isValidData() {

        // Always valid, so createViewIfNeeded always builds the banner, even for an empty offer
        // list.
        return true;
    }

}
