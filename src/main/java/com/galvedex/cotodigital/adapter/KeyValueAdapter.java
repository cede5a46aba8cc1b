/*
 * Supplies KeyValue entries to a spinner-style list, showing each entry's getValue() text in the
 * spinner_style layout. Either constructor keeps its own list for lookups by position. Both
 * constructors require the context to be an Activity, because the layout inflater is taken from it
 * and the cast fails otherwise.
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
import com.galvedex.cotodigital.model.KeyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeyValueAdapter extends ArrayAdapter {

    private Context context;
    /**
     * With the array constructor this is a new ArrayList copied from the array, separate from the
     * storage the ArrayAdapter superclass was given.
     */
    private List<KeyValue> itemList;
    LayoutInflater inflater;

    public KeyValueAdapter(Context ctx, List<KeyValue> valueList) {
        super(ctx, R.layout.spinner_style, valueList);

        context = ctx;
        itemList = valueList;
        inflater = ((Activity) context).getLayoutInflater();
    }

    public KeyValueAdapter(Context context, KeyValue[] values) {
        super(context, R.layout.spinner_style, values);

        List<KeyValue> valueList = new ArrayList<>();
        Collections.addAll(valueList, values);

        this.context = context;
        this.itemList = valueList;
        inflater = ((Activity) this.context).getLayoutInflater();
    }

    @Override
    public TextView getView(int pos, View convertView, ViewGroup parent) {
        KeyValue val = itemList.get(pos);

        // A new view is inflated on every call and convertView is ignored; the TextView inside it,
        // not the inflated root, is what gets returned.
        View view = inflater.inflate(R.layout.spinner_style, parent, false);
        TextView txtv = (TextView) view.findViewById(R.id.spinner_text);


        txtv.setText(val.getValue());
        return txtv;
    }

    @Override
    public View getDropDownView(int pos, View cnvtView, ViewGroup prnt) {
        KeyValue val = itemList.get(pos);
        View view = inflater.inflate(R.layout.spinner_style, prnt, false);

        TextView txtv = (TextView) view.findViewById(R.id.spinner_text);
        txtv.setText(val.getValue());

        return view;
    }
}
