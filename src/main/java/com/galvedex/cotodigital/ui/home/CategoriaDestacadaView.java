/*
 * Builds a featured-category section from one oferta: a header image plus one
 * CategoriaDestacadaItemView per link. Each tile gets the link's search type, search and image
 * plus the shared wrap flag, and is added to the section's container. Requires setOferta
 * beforehand; isValidData rejects an oferta with a null or empty link list.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.home.HomeResponse;
import com.squareup.picasso.Picasso;

public class CategoriaDestacadaView extends BaseCotoComponent{

	private ImageView imagen;

    public CategoriaDestacadaView(Context context) {
        super(context);
    }

    public CategoriaDestacadaView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theView = inflater.inflate(R.layout.categoria_destacada_view, null,false);
		imagen = (ImageView) theView.findViewById(R.id.categoria_destacada_imagen);
		ViewGroup images_container = (ViewGroup) theView.findViewById(R.id.categoria_destacada_container);

		Boolean toWrap = false;
		// Wrap applies when the class is "wrap" or the oferta has more than one link, so any
		// multi-link section uses the narrow two-across tile layout.
		if (oferta.getClase() != null && oferta.getClase().equals("wrap") || oferta.getLinks().size() > 1) {
			toWrap = true;
		}

		// A failure while starting the header image load is only logged, so the link tiles are
		// still built.
		try {
			setImage( oferta.getImagen() );
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("MYAPP", "exception", ex);
		}
		for(HomeResponse.LinkComponent itemLink: oferta.getLinks()) {
			CategoriaDestacadaItemView categoriaDestacadaItemView = new CategoriaDestacadaItemView(context);
			categoriaDestacadaItemView.setSearchType(itemLink.getTipoBusqueda());
			categoriaDestacadaItemView.setSearch(itemLink.getBusqueda());
			categoriaDestacadaItemView.setHasToWrap(toWrap);
			// The screen size is read again for each link, so every tile is sized against the same
			// width.
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			categoriaDestacadaItemView.setImage(itemLink.getImagen(), size.x,size.y);

			images_container.addView(categoriaDestacadaItemView);
		}
        // Return the modified layout
        return theView;
    }

    @Override
    public boolean isValidData() {
        return oferta.getLinks() != null && !oferta.getLinks().isEmpty();
    }

	public void setImage(String url) {
		Picasso.get().load(url).into(imagen);
	}

}
