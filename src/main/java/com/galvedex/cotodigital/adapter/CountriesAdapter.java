/*
 * Feeds a list or spinner with country names, one list_view_calles_item row per Country returned
 * by ArrayAdapter.getItem. Rows are reused through convertView, and each bind writes only the name
 * text.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.GetCountriesResponse;

import java.util.List;

public class CountriesAdapter extends ArrayAdapter<GetCountriesResponse.Country> {

    public CountriesAdapter(Context context, List<GetCountriesResponse.Country> list) {
        super(context, R.layout.list_view_calles_item, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is. A fresh one is inflated without a parent, so it
        // gets no layout params from the list.
        if(convertView == null) {
            LayoutInflater vi = LayoutInflater.from(this.getContext());
            convertView = vi.inflate(R.layout.list_view_calles_item, null);
        }

        GetCountriesResponse.Country countries = this.getItem(position);
        // A null item or a missing TextView leaves the row untouched, so a reused view keeps the
        // text it showed before.
        if(countries != null) {
            TextView descripcion = (TextView)convertView.findViewById(R.id.calles_item_descripcion);

            if(descripcion != null) {
                descripcion.setText(countries.getName());
            }
        }

        return convertView;
    }
}
