package com.galvedex.cotodigital.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.ProductDescripcionCaracteristica;

import java.util.List;

/** ProductCaracteristicaView maneja la vista de las caracteristicas de un producto. */
public class ProductCaracteristicaView extends LinearLayout {

    /** Container que contiene los items de las descripciones de cada caracteristica. **/
    private ViewGroup caracteristicaDescriptionContainer;

    /** Constructor.
     * @param context Contexto
     * */
    public ProductCaracteristicaView(final Context context) {
        this(context, null);
    }

    /** Constructor.
     * @param context Contexto
     * @param attrs Attributos
     * */
    public ProductCaracteristicaView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.product_caracterisitca_view, this, true);

        this.caracteristicaDescriptionContainer = (ViewGroup) inflatedView.findViewById(R.id.caracteristica_container);
    }

    /** Setea la lista de caracteristicas.
     * @param caracteristicas Caracteristicas
     * */
    public void setCaracteristicas(final List<ProductDescripcionCaracteristica> caracteristicas) {
        int count = 0;
        // Each item is followed by a divider except the last. For example, 3 items give 2
        // dividers, each matching the parent's width and 5 pixels tall. Calling this again appends
        // to the views already in the container.
        for (ProductDescripcionCaracteristica caracteristica: caracteristicas) {
            count++;

            ProductCaracteristicaItemView view = new ProductCaracteristicaItemView(this.getContext());
            view.setNombre(capitalizeFirstWord(caracteristica.getNombre()));
            view.setDescripcion(capitalizeFirstWord(caracteristica.getDescripcion()));
            caracteristicaDescriptionContainer.addView(view);

            // count has already been incremented, so this is false only for the final element.
            if (count < caracteristicas.size()) {
                View divider = new View(this.getContext());
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
                caracteristicaDescriptionContainer.addView(divider);
            }
        }
    }

    private String capitalizeFirstWord(final String element) {
        // Turns "ACEITE De Oliva" into "Aceite de oliva". An empty string stays empty.
        return element.isEmpty() ? element : element.substring(0, 1).toUpperCase() + element.substring(1).toLowerCase();
    }
}
