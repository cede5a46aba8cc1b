/*
 * Binds DtoPickupSucursal items to rows built from the pickup_sucursal_item layout. getView reuses
 * a recycled row when one is given and otherwise inflates a new one. It then fills the name,
 * address and availability views. Each view is null-checked, and each text field is hidden when
 * its data is empty. Every branch sets visibility explicitly, so a recycled row never keeps state
 * from the item it showed before.
 */
package com.galvedex.cotodigital.model.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.cotodigital.R;

import java.util.List;

public class PickupSucursalesAdapter extends ArrayAdapter<DtoPickupSucursal> {
    LayoutInflater inflater;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The layout id passed
     * to super is the same one getView inflates.
     */
    public PickupSucursalesAdapter(Context context, List<DtoPickupSucursal> sucursales) {
        super(context, R.layout.pickup_sucursal_item, sucursales);
        inflater = ((Activity)context).getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when present, so the views found below may still show a previous
        // item's values until they are overwritten.
        View view = convertView;
        if(view == null){
            // Inflates with a null parent, so the root's layout params come from the list rather
            // than from the XML.
            view= LayoutInflater.from(getContext()).inflate(R.layout.pickup_sucursal_item, null);
        }
        DtoPickupSucursal model = getItem(position);

        // When the item is null, the row is returned inflated or recycled as it was, with no
        // fields changed.
        if (model != null ) {
            TextView textView_nombre = view.findViewById(R.id.pickup_sucursal_item_nombre);
            TextView textView_direccion = view.findViewById(R.id.pickup_sucursal_item_direccion);
            TextView textView_disponible = view.findViewById(R.id.pickup_sucursal_item_disponible);
            TextView textView_no_disponible = view.findViewById(R.id.pickup_sucursal_item_no_disponible);

            if (textView_nombre != null) {
                // An empty or null name hides the row title. A recycled view is made visible again
                // when reused for a row that has a name.
                if (model.getNombre() != null && !model.getNombre().equals("")) {
                    // Example: nombre "Centro" and idSuc 12 produce "SUCURSAL Centro (12)".
                    textView_nombre.setText("SUCURSAL " + model.getNombre() + " (" + model.getIdSuc() +")");
                    textView_nombre.setVisibility(View.VISIBLE);
                }
                else
                    textView_nombre.setVisibility(View.GONE);
            }

            if (textView_direccion != null) {
                if (model.getDireccion() != null && !model.getDireccion().equals("")) {
                    // A null or empty locality leaves only the address. Example: "SAN
                    // JUSTO" becomes "San justo", since only the first letter is capitalized.
                    String temp = model.getLocalidad() != null ? model.getLocalidad().toLowerCase() : "";
                    String localidad = temp.isEmpty() ? "" : temp.substring(0, 1).toUpperCase() + temp.substring(1);
                    textView_direccion.setText(model.getDireccion() + (localidad.isEmpty() ? "" : ", " + localidad));
                    textView_direccion.setVisibility(View.VISIBLE);
                }
                else
                    textView_direccion.setVisibility(View.GONE);
            }

            // Both views must exist for the availability toggle. Exactly one of them is shown, and
            // the other is set to GONE.
            if (textView_disponible != null && textView_no_disponible != null) {
                // == true unboxes getDisponible if it returns a Boolean.
                if (model.getDisponible() == true) {
                    textView_disponible.setVisibility(View.VISIBLE);
                    textView_no_disponible.setVisibility(View.GONE);
                }
                else {
                    textView_no_disponible.setVisibility(View.VISIBLE);
                    textView_disponible.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }
}
