/*
 * Feeds a list of Notificacion items to an Android list view and fills each row from the
 * notificacion_item layout with a title, body and sent date. getView reuses a recycled row when
 * one is given. For a non-null item, it hides any text view whose value is null or empty. A
 * recycled row therefore shows only the current item's fields.
 */
package com.galvedex.cotodigital.model.user;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.Notificacion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NotificacionesAdapter extends ArrayAdapter<Notificacion> {

    ImageLoader imageLoader;
    LayoutInflater inflater;

    private List<Notificacion> itemList;

    public NotificacionesAdapter(Context context, List<Notificacion> itemList) {
        super(context, R.layout.notificacion_item, itemList);
        this.itemList = itemList;
        // Casts the context to Activity, so passing any other Context, such as the application
        // context, throws ClassCastException here.
        inflater = ((Activity) context).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Only a fresh row is inflated. A recycled convertView already has the layout and is
        // refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.notificacion_item, null);
        }

        Notificacion item = getItem(position);
        // A null item leaves the row unchanged, so it still shows whatever it held before.
        if (item != null) {

            TextView tv_title = (TextView) convertView.findViewById(R.id.notificacion_title);
            TextView tv_body = (TextView) convertView.findViewById(R.id.notificacion_body);
            TextView tv_expiration_date = (TextView) convertView.findViewById(R.id.notificacion_expiration_date);
            ImageView tv_image = (ImageView) convertView.findViewById(R.id.notificacion_item_image);

            // Recycled rows may have been hidden before, so visibility is restored when there is text
            if (tv_title != null) {
                if (item.getTitle() != null && !item.getTitle().equals("")) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(item.getTitle());
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }

            if (tv_body != null) {
                if (item.getBody() != null && !item.getBody().equals("")) {
                    tv_body.setVisibility(View.VISIBLE);
                    tv_body.setText(item.getBody());
                } else {
                    tv_body.setVisibility(View.GONE);
                }
            }

            if (tv_expiration_date != null) {
                // The date is shown as the raw String stored in the item, with no formatting. An
                // empty string hides the view just as null does.
                if (item.getSentDate() != null && !item.getSentDate().equals("")) {
                    tv_expiration_date.setVisibility(View.VISIBLE);
                    tv_expiration_date.setText(item.getSentDate());
                } else {
                    tv_expiration_date.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

    /**
     * Reads the list given to the constructor directly. A null position fails on unboxing, and an
     * index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public Notificacion getItemAt(Integer position) {
        return itemList.get(position);
    }
}
