/*
 * Adapts KeyValue entries for a spinner, rendering each as a plain TextView holding its getValue()
 * text. Counting, lookup and both views read the values array rather than the superclass's
 * storage, and item ids are simply positions.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.cotodigital.model.KeyValue;

import java.util.List;

public class KeyValueSpinnerAdapter extends ArrayAdapter<KeyValue> {

    private Context context;
    private KeyValue[] values;

    public KeyValueSpinnerAdapter(Context context, int textViewResourceId,
                             KeyValue[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    public KeyValueSpinnerAdapter(Context context, int textViewResourceId, List<KeyValue> data) {
        super(context, textViewResourceId, data);
        this.context = context;
        // The list is copied into an array, so later changes to the list do not show in getCount
        // or getItem.
        this.values = data.toArray(new KeyValue[data.size()]);
    }

    public int getCount(){
        return values.length;
    }

    public KeyValue getItem(int position){
        return values[position];
    }

    public long getItemId(int position){
        return position;
    }

    @Override
public View getView(int position, View convertView, ViewGroup parent) {
    // A new unstyled TextView is built on each call; the layout id passed to the constructor is
    // only handed to the superclass.
    TextView label = new TextView(context);
    label.setText(values[position].getValue());
    return label;
}

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        TextView label = new TextView(context);
        label.setText(values[position].getValue());
        return label;
    }

}
