/*
 * A tile with an image and a caption. Only the image responds to taps: a search type of "G" opens
 * search results for the search value, any other type opens product detail with that value as the
 * product id, and then the hosting activity is finished. Callers set the text, image URL, search
 * type and search value. The caption has no click listener.
 */
package com.galvedex.cotodigital.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.squareup.picasso.Picasso;

public class DescuentoDestacadoItemView extends LinearLayout {

    /**
     * Set only by the one-argument constructor. Navigation uses getContext().
     */
    private Context context;
    private String searchType;
    private String search;
    private TextView description;
    private ImageView image;

    /**
     * Runs the two-argument constructor first, so inflation and the image listener are in place
     * before this field is set.
     */
    public DescuentoDestacadoItemView(Context context) {
        this(context, null);
        this.context = context;

    }

    public DescuentoDestacadoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this view, and the
        // returned view is this.
        View view = layoutInflater.inflate(R.layout.descuento_destacado_item_view, this, true);
        this.description = (TextView)view.findViewById(R.id.descuento_destacado_description);
        this.image = (ImageView)view.findViewById(R.id.descuento_destacado_image);
        this.image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if searchType was never set, because equals is called on it. Only the
                // exact string "G" leads to search results.
                if(searchType.equals("G")){
                    Intent intent = new Intent(getContext(), SearchResultsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("query_arg", search);
                    intent.putExtra(ProductDetailActivity.SEARCH_TEXT, search);
                    // The following cast assumes the context is an Activity. finish() drops the
                    // current screen once the new one is launched.
                    getContext().startActivity(intent);
                    ((Activity)getContext()).finish();
                }else{
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, search);
                    getContext().startActivity(intent);
                    ((Activity)getContext()).finish();
                }
            }
        });
    }

    public void setText(String text){

        description.setText(text);

    }

    public void setImage(String url){

        // Picasso loads asynchronously into the image view.
        Picasso.get().load(url).into(image);

    }

    public ImageView getImagen(){

        return image;
    }

    public TextView getText(){

        return description;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
