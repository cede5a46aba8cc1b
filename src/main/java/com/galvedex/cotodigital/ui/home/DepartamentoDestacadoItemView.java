/*
 * A tile with an image and a caption that navigates when tapped. Callers fill it through setText,
 * setImage, setSearchType and setSearch. The click handlers read searchType and search only at tap
 * time, so the setters can run in any order as long as they run before the first tap. A type of
 * "G" opens search results for the search value; any other type opens a product detail screen with
 * that value as the product id. Either way, the hosting activity is then finished.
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

public class DepartamentoDestacadoItemView  extends LinearLayout {

    /**
     * Assigned only by the one-argument constructor, after the delegated constructor has run. The
     * click handlers use getContext() instead.
     */
    private Context context;
    private String searchType;
    private String search;
    private TextView description;
    private ImageView image;

    /**
     * Delegates to the two-argument constructor, which inflates the layout and wires both click
     * handlers.
     */
    public DepartamentoDestacadoItemView(Context context) {
        this(context, null);
        this.context = context;

    }

    public DepartamentoDestacadoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children hang directly under this LinearLayout,
        // and the returned view is this layout itself.
        View view = layoutInflater.inflate(R.layout.departamento_destacado_item_view, this, true);
        this.description = (TextView)view.findViewById(R.id.departamento_destacado_item_text);
        this.image = (ImageView)view.findViewById(R.id.departamento_destacado_item_image);
        this.image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchType must be non-null by the time of a tap because equals is called on it.
                // Any value other than "G", including an empty string, takes the product-detail
                // branch.
                if(searchType.equals("G")){
                    Intent intent = new Intent(getContext(), SearchResultsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The same search value is sent twice, once under "query_arg" and once under
                    // SEARCH_TEXT.
                    intent.putExtra("query_arg", search);
                    intent.putExtra(ProductDetailActivity.SEARCH_TEXT, search);
                    // The following cast requires getContext() to be an Activity itself, not a
                    // wrapper around one. finish() removes the current screen, so Back from the
                    // new screen does not return here.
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

        // The caption repeats the image handler line for line, so tapping either part of the tile
        // has the same effect.
        this.description.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchType.equals("G")){
                    Intent intent = new Intent(getContext(), SearchResultsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("query_arg", search);
                    intent.putExtra(ProductDetailActivity.SEARCH_TEXT, search);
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

        // Picasso fetches the image asynchronously, so the bitmap can appear after the tile is
        // already on screen.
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
