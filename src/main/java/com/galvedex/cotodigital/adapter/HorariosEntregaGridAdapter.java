/*
 * Feeds a grid of delivery-schedule cells from a list of strings. Cells 0 and 1 are fixed headings
 * with icons, "Horarios" and "Cupos", and ignore their list entries. Every later cell shows its
 * string as text with the icon hidden.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;

import java.util.List;

public class HorariosEntregaGridAdapter extends BaseAdapter {

    private List<String> items;
    LayoutInflater inflater;

    public HorariosEntregaGridAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; otherwise a new one is inflated without a parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.horario_entrega_grid_item, null);
        }
        ImageView imageView = (ImageView)convertView.findViewById(R.id.horario_entrega_item_iv);
        TextView textView = (TextView)convertView.findViewById(R.id.horario_entrega_item_tv);

        // Reset on every call because a recycled cell may come from a later position where the
        // icon was hidden.
        imageView.setVisibility((View.VISIBLE));

        // Only these two positions get an icon, and their text is fixed rather than read from the
        // list.
        if (position == 0 || position == 1) {
            if (position == 0) {
                imageView.setImageResource(R.drawable.clock);
                textView.setText("Horarios");
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.cupos);
                textView.setText("Cupos");
            }
        } else {
            imageView.setVisibility(View.GONE);
            textView.setText(items.get(position));
        }

        return convertView;
    }

}
