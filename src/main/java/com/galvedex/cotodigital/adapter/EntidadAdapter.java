/*
 * Spinner adapter that shows each saved payment method's descripcion. It inflates spinner_style
 * anew for both the closed view and each drop-down row.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoFormasPagoGuardadas;

import java.util.List;

public class EntidadAdapter extends ArrayAdapter {
    private List<DtoFormasPagoGuardadas> itemList;
    LayoutInflater inflater;

    public EntidadAdapter(Context context, List<DtoFormasPagoGuardadas> itemList) {
        super(context, R.layout.spinner_style, itemList);
        this.itemList = itemList;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public TextView getView(final int position, View convertView, ViewGroup parent) {
        DtoFormasPagoGuardadas item = itemList.get(position);
        // convertView is ignored, so every call inflates a fresh layout.
        View v = inflater.inflate(R.layout.spinner_style, parent, false);
        TextView entidad = (TextView) v.findViewById(R.id.spinner_text);
        entidad.setText(item.getDescripcion());
        return entidad;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DtoFormasPagoGuardadas item = itemList.get(position);
        View v = inflater.inflate(R.layout.spinner_style, parent,
                false);
        TextView entidad = (TextView) v.findViewById(R.id.spinner_text);
        entidad.setText(item.getDescripcion());
        // The drop-down returns the inflated root, while getView returns the spinner_text view
        // found inside it.
        return v;
    }
}
