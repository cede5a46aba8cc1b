/*
 * Adapts a list of GetCallesResponse.Calle to an ArrayAdapter, showing each street's descripcion
 * in a list_view_calles_item row.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.GetCallesResponse;

import java.util.List;

public class CallesAdapter extends ArrayAdapter<GetCallesResponse.Calle> {

    public CallesAdapter(Context context, List<GetCallesResponse.Calle> dias) {
        super(context, R.layout.list_view_calles_item, dias);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A recycled convertView is reused. A new row is inflated only when none is given, and it
        // has no parent passed to the inflater.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_view_calles_item,null);
        }

        GetCallesResponse.Calle item = getItem(position);

        // A null item, or a row without the description view, leaves the row's text as it was
        // inflated or recycled.
        if(item!=null){
            TextView nombreView = (TextView) convertView.findViewById(R.id.calles_item_descripcion);

            if(nombreView != null){
                nombreView.setText(item.getDescripcion());
            }
        }

        return convertView;
    }
}
