/*
 * Binds a list of DtoCategoria items to rows that show each item's display name and an image. The
 * image URL comes from the item's image path with "_list" inserted before the last dot-separated
 * segment, and Picasso loads it. Rows whose item has no image hide the image view.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.home.DtoCategoria;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoriasAdapter extends ArrayAdapter<DtoCategoria> {

    Context context;

    public CategoriasAdapter(Context context, List<DtoCategoria> items) {
        // The same row layout is inflated in getView when no recycled view is passed in.
        super(context, R.layout.fragment_category_per_level_item, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View theView = v;
        DtoCategoria categoryParent;
        if (theView == null) {
            theView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_category_per_level_item, null);
        }
        categoryParent = getItem(position);
        if(categoryParent!= null) {
            TextView nombre =  theView.findViewById(R.id.category_per_level_item_name);
            ImageView imagen =  theView.findViewById(R.id.category_per_level_item_image);
            if(nombre != null)
                nombre.setText(categoryParent.getDisplayName());
            String[] res;
            String url;
            if(imagen != null) {
                String category_image = categoryParent.getImage();

                // Null or empty image hides the view; a non-empty image sets it back to VISIBLE.
                if(category_image != null && !category_image.equals("")) {
                    // list variant of the image: "_list" appended before the extension
                    res = category_image.split("\\.");
                    // Example: "img/cat.png" splits into ["img/cat", "png"], so res[0] becomes
                    // "img/cat_list" and the rejoin gives "img/cat_list.png". "a.b.jpg" gives
                    // "a.b_list.jpg". A path with no dot gives one piece and stays unchanged.
                    if(res.length >= 2){
                        res[res.length-2] +="_list";
                    }
                    url = "";
                    // Rejoins the pieces with a dot before every piece except the first.
                    for(String val: res){
                        if(url.length()>0) url+=".";
                        url+=val;
                    }


                    imagen.setVisibility(View.VISIBLE);
                    setImage(url, imagen);
                }else{
                    imagen.setVisibility(View.GONE);
                }
            }
        }
        return theView;
    }

    public void setImage(String url, ImageView iv){
        // Picasso's shared instance loads the image asynchronously into the view, so the row is
        // returned before the image appears.
        Picasso.get().load(url).into(iv);
    }
}
