/*
 * Shows one link of the offer at a time as an image with optional old and discounted prices,
 * stepped with previous and next buttons. item_index is the state the click handlers share: each
 * step moves it, reloads the image with Picasso and rewrites both price labels. Tapping the image
 * opens either a search results screen or a product detail screen for the current link, then
 * finishes the hosting activity. createView shows index 0 first, so it relies on the non-empty
 * links list that isValidData requires.
 */
package com.galvedex.cotodigital.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.home.HomeResponse;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.squareup.picasso.Picasso;

public class SliderView extends BaseCotoComponent {

    private ImageView slider_image;
    private Button next_button;
    private Button previous_button;

    private TextView precioAnterior;
    private TextView precioDescuento;

    /**
     * Index into oferta.getLinks() of the link on screen; starts at 0 and stays between 0 and the
     * last index.
     */
    Integer item_index=0;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.slider_view, null, false);

        precioAnterior = v.findViewById(R.id.slider_precio_anterior);
        precioDescuento = v.findViewById(R.id.slider_precio_descuento);
        TextView title = v.findViewById(R.id.slider_titulo);
        slider_image = v.findViewById(R.id.slider_image);
        previous_button = v.findViewById(R.id.slider_button_previous);
        next_button = v.findViewById(R.id.slider_button_next);

        try {
            if( oferta.getTitulo() != null )
                title.setText(oferta.getTitulo());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MYAPP", "exception", e);
        }

        // Only a 7-character value such as #RRGGBB is applied as the title color.
        if(!TextUtils.isEmpty(oferta.getColorTitulo())){
            if (oferta.getColorTitulo().length() == 7)
                title.setTextColor(Color.parseColor(oferta.getColorTitulo()));
        }

        previous_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click at index 0 changes nothing but disables this button, and moving back
                // re-enables next. Because disabling happens on that extra click, with three links
                // going from 1 to 0 leaves previous enabled until it is pressed once more.
                if (item_index > 0) {
                    next_button.setEnabled(true);
                    item_index--;
                    setImage(oferta.getLinks().get(item_index).getImagen());
                    // A null or empty old price clears the label rather than showing the bare
                    // prefix.
                    if (oferta.getLinks().get(item_index).getPrecioAnterior() != null && !oferta.getLinks().get(item_index).getPrecioAnterior().equals("")) {
                        precioAnterior.setText("Precio Anterior: " + oferta.getLinks().get(item_index).getPrecioAnterior());
                    } else {
                        precioAnterior.setText("");
                    }
                    if (oferta.getLinks().get(item_index).getPrecioDescuento() != null && !oferta.getLinks().get(item_index).getPrecioDescuento().equals("")) {
                        precioDescuento.setText("Precio Descuento: " + oferta.getLinks().get(item_index).getPrecioDescuento());
                    } else {
                        precioDescuento.setText("");
                    }
                }else{
                    previous_button.setEnabled(false);
                }
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors previous: with three links the last index is 2, so a click at index 2
                // only disables next, while a click below it re-enables previous and advances.
                if (item_index < oferta.getLinks().size() - 1) {
                    previous_button.setEnabled(true);
                    item_index++;
                    setImage(oferta.getLinks().get(item_index).getImagen());
                    if (oferta.getLinks().get(item_index).getPrecioAnterior() != null && !oferta.getLinks().get(item_index).getPrecioAnterior().equals("")) {
                        precioAnterior.setText("Precio Anterior: " + oferta.getLinks().get(item_index).getPrecioAnterior());
                    } else {
                        precioAnterior.setText("");
                    }
                    if (oferta.getLinks().get(item_index).getPrecioDescuento() != null && !oferta.getLinks().get(item_index).getPrecioDescuento().equals("")) {
                        precioDescuento.setText("Precio Descuento: " + oferta.getLinks().get(item_index).getPrecioDescuento());
                    } else {
                        precioDescuento.setText("");
                    }
                }
                else {
                    next_button.setEnabled(false);
                }
            }
        });

        slider_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search type "G" opens search results with busqueda passed under both SEARCH_TEXT
                // and query_arg; any other type treats busqueda as a product id.
                if (oferta.getLinks().get(item_index).getTipoBusqueda().equals("G")) {
                    Intent intent = new Intent(getContext(), SearchResultsActivity.class);
                    // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation for the new
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(ProductDetailActivity.SEARCH_TEXT,oferta.getLinks().get(item_index).getBusqueda());
                    intent.putExtra("query_arg", oferta.getLinks().get(item_index).getBusqueda());
                    // The hosting context is cast to Activity and finished after the start, so the
                    // current screen closes behind the new one.
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();
                }
                else
                {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID,oferta.getLinks().get(item_index).getBusqueda());
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();
                }
            }
        });

        // Initial state is the link at index 0 with its image and prices, the same steps each
        // button click repeats.
        setImage(oferta.getLinks().get(item_index).getImagen());

        if (oferta.getLinks().get(item_index).getPrecioAnterior() != null && !oferta.getLinks().get(item_index).getPrecioAnterior().equals("")) {
            precioAnterior.setText("Precio Anterior: " + oferta.getLinks().get(item_index).getPrecioAnterior());
        } else {
            precioAnterior.setText("");
        }
        if (oferta.getLinks().get(item_index).getPrecioDescuento() != null && !oferta.getLinks().get(item_index).getPrecioDescuento().equals("")) {
            precioDescuento.setText("Precio Descuento: " + oferta.getLinks().get(item_index).getPrecioDescuento());
        } else {
            precioDescuento.setText("");
        }


        return v;
    }

    @Override
    public boolean isValidData() {
        // A null or empty links list is invalid, since createView reads the first link directly.
        if (oferta.getLinks() == null || oferta.getLinks().isEmpty()) {
            return false;
        }
        return true;
    }

    public void setImage(String imgUrl){
        // Picasso loads the URL asynchronously and sets the image on slider_image when it arrives.
        Picasso.get().load(imgUrl).into(slider_image);
    }
}
