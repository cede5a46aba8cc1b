/*
 * Spinner adapter over gift lists. The closed spinner shows the chosen list's name, with the row
 * at mSelectedItem given the spinner line colour. The open drop-down lists every name in
 * spinner_style rows. The context must be an Activity, since the constructor takes its layout
 * inflater.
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
import com.galvedex.cotodigital.model.giftlist.DtoGiftListItem;

import java.util.List;

public class GiftListAddProductAdapter extends ArrayAdapter {
    private Context context;
    /**
     * Boxed index of the highlighted row; getView unboxes it in a comparison, so setSelectedItem
     * has to be called before the spinner first draws.
     */
    private Integer mSelectedItem;
    private List<DtoGiftListItem> itemList;
    LayoutInflater inflater;

    public GiftListAddProductAdapter(Context context, List<DtoGiftListItem> objects) {
        super(context, R.layout.gift_list_add_product_item, objects);
        this.context = context;
        itemList = objects;
        inflater = ((Activity) context).getLayoutInflater();
    }



    @Override
    public TextView getView(int position, View convertView, ViewGroup parent) {
        DtoGiftListItem item = itemList.get(position);
        // convertView is ignored, so each call inflates a new row.
        View view = inflater.inflate(R.layout.gift_list_add_product_item, parent, false);
        TextView name = (TextView) view.findViewById(R.id.spinner_text);
        name.setText(item.getName());
        if(position == mSelectedItem){
            view.setBackgroundColor(context.getResources().getColor(R.color.spinnerLineColor));
        }
        return name;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        DtoGiftListItem item = itemList.get(position);
        View view = inflater.inflate(R.layout.spinner_style, parent, false);

        TextView name = (TextView) view.findViewById(R.id.spinner_text);
        name.setText(item.getName());
        return view;
    }

    public void setSelectedItem(Integer position) {
        mSelectedItem = position;
    }

}
