/*
 * Fills a spinner from a list of strings, building a bare TextView for the closed spinner and
 * another for each drop-down row on every call, so the layout resource given to the constructor is
 * not used by these overrides.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<String> values;

    public StringSpinnerAdapter(Context context, int textViewResourceId,
                              List<String> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        // The same list is handed to the parent and kept here, and count and items are read from
        // it.
        this.values = values;
    }

    public int getCount(){
        return values.size();
    }

    public String getItem(int position){
        return values.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new TextView with default styling is made on every call.
        TextView label = new TextView(context);
        label.setText(values.get(position));
        // And finally return your dynamic (or custom) view for each spinner item
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setText(values.get(position));
        // And finally return your dynamic (or custom) view for each spinner item
        return label;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, e.g. the third entry has id 2.
        return position;
    }
}
