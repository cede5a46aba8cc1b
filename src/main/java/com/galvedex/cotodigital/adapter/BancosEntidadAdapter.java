/*
 * Spinner adapter that shows the description of each DtoEntidadPago in the spinner_style layout,
 * both closed and in the drop-down. It also lets callers read the backing list by index and get
 * its size.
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
import com.galvedex.cotodigital.model.checkout.DtoEntidadPago;

import java.util.List;

public class BancosEntidadAdapter extends ArrayAdapter {

    private List<DtoEntidadPago> itemList;
    LayoutInflater inflater;

    /**
     * The context is cast to Activity to get its inflater, so it must be an Activity.
     */
    public BancosEntidadAdapter(Context context, List<DtoEntidadPago> itemList) {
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
     * Reads the backing list directly; an index outside 0 to getSize() - 1 throws.
     */
    public DtoEntidadPago getItemByPosition(Integer index) {
        return itemList.get(index);
    }

    public Integer getSize() {
        return itemList.size();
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
