/*
 * Spinner adapter that shows the description of each DtoTarjetasBancos using the spinner_style
 * layout, both in the closed spinner and in its drop-down list.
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
import com.galvedex.cotodigital.model.checkout.DtoTarjetasBancos;

import java.util.List;

public class BancoAdapter extends ArrayAdapter {

    private List<DtoTarjetasBancos> itemList;
    LayoutInflater inflater;
    /**
     * The context is cast to Activity to get its inflater, so it must be an Activity.
     */
    public BancoAdapter(Context context, List<DtoTarjetasBancos> itemList) {
        super(context, R.layout.spinner_style, itemList);
        this.itemList = itemList;
        inflater = ((Activity)context).getLayoutInflater();
    }

    /**
     * Inflates a new layout on every call without reusing convertView, and returns the TextView
     * found inside it.
     */
    @Override
    public TextView getView(int position, View convertView, ViewGroup parent) {
        // Inflate the custom view...
        View customView = inflater.inflate(R.layout.spinner_style, parent, false);
        TextView label = (TextView) customView.findViewById(R.id.spinner_text);
        label.setText(itemList.get(position).getDescripcion());
        return label;
    }

    /**
     * Same text as getView, but the whole inflated layout is returned as the drop-down row.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflate the custom view...
        View customView = inflater.inflate(R.layout.spinner_style, parent, false);
        TextView label = (TextView) customView.findViewById(R.id.spinner_text);
        label.setText(itemList.get(position).getDescripcion());
        return customView;
    }
}
