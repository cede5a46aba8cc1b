/*
 * Builds a single-image category section from one oferta: the image is loaded with Picasso, and
 * tapping it follows the oferta's first link. Requires setOferta before createViewIfNeeded.
 */
package com.galvedex.cotodigital.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.squareup.picasso.Picasso;

public class CategoriaView extends BaseCotoComponent{

	private ImageView imagen;

    public CategoriaView(Context context) {
        super(context);
    }

    public CategoriaView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theView = inflater.inflate(R.layout.categoria_view, null,false);
		imagen = (ImageView) theView.findViewById(R.id.categoria_imagen);

		setImage( oferta.getImagen() );
		imagen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the first link counts, and isValidData guarantees one exists when the view
				// came from createViewIfNeeded. "G" opens search results with the link's search as
				// both query and search text; anything else opens a product page with it as the
				// id. The host Activity is then finished.
				if (oferta.getLinks().get(0).getTipoBusqueda().equals("G")) {
					Intent intent = new Intent(getContext(), SearchResultsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra(ProductDetailActivity.SEARCH_TEXT, oferta.getLinks().get(0).getBusqueda());
					intent.putExtra("query_arg", oferta.getLinks().get(0).getBusqueda());
					getContext().startActivity(intent);

					((Activity) getContext()).finish();
				}
				else {
					Intent intent = new Intent(getContext(), ProductDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, oferta.getLinks().get(0).getBusqueda());
					getContext().startActivity(intent);

					((Activity) getContext()).finish();
				}
			}
		});
        // Return the modified layout
        return theView;
    }

    @Override
    public boolean isValidData() {
        return oferta.getLinks() != null && !oferta.getLinks().isEmpty();
    }

	/**
	 * Called from createView after imagen is found; before that, imagen is null.
	 */
	public void setImage(String url) {
		Picasso.get().load(url).into(imagen);
	}
}
