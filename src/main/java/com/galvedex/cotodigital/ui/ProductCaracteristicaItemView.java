package com.galvedex.cotodigital.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;

/** Maneja el item de la descripcion de una caracteristica. */
public class ProductCaracteristicaItemView extends LinearLayout {

    /** Nombre del item. **/
    private TextView nombreTextView;

    /** Descripcion del item. **/
    private TextView descripcionTextView;

    /** Constructor.
     * @param context Contexto
     * */
    public ProductCaracteristicaItemView(final Context context) {
        this(context, null);
    }

    /** Constructor.
     * @param context Contexto
     * @param attrs Attributos
     * */
    public ProductCaracteristicaItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout is added to this view, so both lookups search
        // this view's children.
        View inflatedView = layoutInflater.inflate(R.layout.product_caracterisitca_item_view, this, true);

        this.nombreTextView = (TextView) inflatedView.findViewById(R.id.caracteristica_nombre);
        this.descripcionTextView = (TextView) inflatedView.findViewById(R.id.caracteristica_descripcion);

    }

    /** Setea el nombre del item.
     * @param nombre Nombre
     * */
    public void setNombre(final String nombre) {
        // The text is shown exactly as given; capitalisation is left to the caller.
        this.nombreTextView.setText(nombre);
    }

    /** Setea la descripcion del item.
     * @param descripcion Descripcion
     * */
    public void setDescripcion(final String descripcion) {
        this.descripcionTextView.setText(descripcion);
    }
}
