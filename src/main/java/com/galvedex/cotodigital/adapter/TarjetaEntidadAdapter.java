/*
 * Fills a spinner of banks or cards from TarjetasBancos, showing each entry's description through
 * the spinner_style layout, which is inflated again on every call.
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
import com.galvedex.cotodigital.ui.checkout.TarjetasBancos;

import java.util.List;

public class TarjetaEntidadAdapter extends ArrayAdapter {

    private List<TarjetasBancos> itemList;
    LayoutInflater inflater;

    public TarjetaEntidadAdapter(Context context,  List<TarjetasBancos> objects) {
        super(context, R.layout.spinner_style, objects);
        itemList = objects;
        // The context must be an Activity, since its layout inflater is taken through this cast.
        inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public TextView getView(int position, View cnvtView, ViewGroup prnt) {
        TarjetasBancos itemCombo = itemList.get(position);
        // convertView is ignored, so each call inflates a fresh layout.
        View listElementView = inflater.inflate(R.layout.spinner_style, prnt, false);
        TextView textView = listElementView.findViewById(R.id.spinner_text);
        textView.setText(itemCombo.getDescripcion());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TarjetasBancos itemCombo = itemList.get(position);
        View listElementView = inflater.inflate(R.layout.spinner_style, parent, false);
        TextView textView = listElementView.findViewById(R.id.spinner_text);
        textView.setText(itemCombo.getDescripcion());
        // The drop-down row returns the layout root, keeping all of spinner_style around the text.
        return listElementView;
    }
}
