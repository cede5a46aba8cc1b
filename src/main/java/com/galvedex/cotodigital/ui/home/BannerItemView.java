/*
 * Banner tile that shows an image with optional title, subtitle and description, and navigates
 * when the image is tapped. The tap reads searchType and search: "G" opens search results, parsing
 * paths containing "/_/" into a single category filter; "V" starts the activity class named by
 * search; any other non-null type opens product detail with search as the product id; null does
 * nothing. Each navigation finishes the hosting activity. setImage loads the image into the view,
 * then loads it again into a Target to read the bitmap size and resize the tile, either to full
 * screen width or to screenWidth / 2.1 when hasToWrap is set, and tells the slider the new height.
 * search, searchType, subtitulo and hasToWrap must be set before the tap or the bitmap arrives.
 */
package com.galvedex.cotodigital.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.helper.FlowLayout;
import com.galvedex.cotodigital.model.home.DtoCategoria;
import com.galvedex.cotodigital.model.product.Filtro;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BannerItemView extends LinearLayout {
    /**
     * Alias for this, used inside the anonymous Picasso callbacks where this means the callback.
     */
    private LinearLayout bannerItem = this;
    private ImageView image;
    private TextView textViewTitle;
    private TextView textViewSubtitle;
    private TextView textViewDescription;
    private Context context;
    private SliderOfertasView sliderOfertasView;
    private Boolean hasToWrap;
    /**
     * Held in a field because Picasso keeps targets only weakly; without this reference the Target
     * could be collected before onBitmapLoaded runs.
     */
    private Target imageTarget;
    /**
     * Natural width of the loaded bitmap, null until onBitmapLoaded has run.
     */
    private Integer itemWidth;
    private String search;
    private String searchType;
    private String subtitulo;

    /**
     * Delegates with null attributes and a null slider, then stores the given slider.
     */
    public BannerItemView(Context context, SliderOfertasView sliderOfertasView) {
        this(context, null, null);
        this.context = context;
        this.sliderOfertasView = sliderOfertasView;
    }
    public void setSliderOfertasView(SliderOfertasView sliderOfertasView){
        this.sliderOfertasView = sliderOfertasView;
    }
    public BannerItemView(Context context, AttributeSet attrs, final SliderOfertasView sliderOfertasView) {
        super(context, attrs);
        this.sliderOfertasView = sliderOfertasView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view; the three text views stay hidden until their
        // setters are called.
        View view = inflater.inflate(R.layout.banner_item_view, this, true);
        image = view.findViewById(R.id.banner_image);
        textViewTitle = view.findViewById(R.id.banner_item_text_title);
        textViewTitle.setVisibility(View.GONE);
        textViewSubtitle = view.findViewById(R.id.banner_item_text_subtitle);
        textViewSubtitle.setVisibility(View.GONE);
        textViewDescription = view.findViewById(R.id.banner_item_text_description);
        textViewDescription.setVisibility(View.GONE);

        image.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (searchType != null) {
                    if (searchType.equals("G")) {

                        Intent intent = new Intent(getContext(), SearchResultsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // Example: "a/_/b/c" gives categoria "/c" and then subcategoria "/b",
                        // leaving search "a/_"; with "a/_/b/c/" the trailing slash is erased
                        // first, giving subcategoria "/c" and search "a/_/b". The field itself is
                        // trimmed, and the trimmed path is what goes into SEARCH_TEXT below.
                        if(search!=null && search.contains("/_/")) {
                            String subcategoria;
                            String categoria = search.substring(search.lastIndexOf("/", search.length()));
                            if(categoria.equals(("/"))){
                                search = eraseCharAt(search, search.length() - 1);
                            }else {
                                search = search.replace(categoria, "");
                            }
                            subcategoria = search.substring(search.lastIndexOf("/", search.length()));
                            if(subcategoria.equals(("/"))){
                                search = eraseCharAt(search, search.length() - 1);
                            }else {
                                search = search.replace(subcategoria, "");
                            }
                            // A path search sends an empty query; the category filter built from
                            // the trimmed path replaces every filter pending in FiltrosUtils.
                            intent.putExtra("query_arg", "");
                            agregarFiltroCategoria(new DtoCategoria("",search,true));
                            // With a last segment present, the title is the second-to-last segment
                            // and the subtitle the last; after a trailing slash only a subtitle is
                            // set.
                            if(!categoria.equals(("/"))) {
                                intent.putExtra("category_title_arg", subcategoria.replace("/", ""));
                                intent.putExtra("category_subtitle_arg", categoria.replace("/", ""));
                            }else{
                                intent.putExtra("category_subtitle_arg", subcategoria.replace("/", ""));
                            }
                            // Read after agregarFiltroCategoria, so the extra carries just the one
                            // category filter.
                            intent.putExtra("filter",FiltrosUtils.getInstance().aplicarListaFiltros());
                        }else{
                            intent.putExtra("query_arg", search);
                        }
                        intent.putExtra(ProductDetailActivity.SEARCH_TEXT, search);
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                    }else if(searchType.equals("V")){
                        try {
                            // search must be a fully qualified class name; if it cannot be found
                            // the trace is printed and nothing is started.
                            Class<?> clazz = Class.forName(search);
                            Intent intent = new Intent(getContext(), clazz);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Both landing activities receive subtitulo as their landing_url.
                            if(search.contains("HomeLandingActivity")){
                                intent.putExtra("landing_url", subtitulo);
                            }
                            if(search.contains("LandingWebActivity")){
                                intent.putExtra("landing_url", subtitulo);
                            }
                            getContext().startActivity(intent);
                            ((Activity) getContext()).finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Every type other than "G" and "V" treats search as a product id.
                        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, search);
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });
    }

    /**
     * Marks the position with '*' and then strips every '*', so any '*' already in the text is
     * removed too. For example, "ab/" at 2 gives "ab"; a position outside the text throws
     * StringIndexOutOfBoundsException.
     */
    public String eraseCharAt(String text, Integer pos){

        StringBuilder builder= new StringBuilder(text);
        builder.setCharAt(pos,'*');
        return builder.toString().replace("*", "");
    }

    /**
     * The three text setters make their view visible and strip only literal <p> and </p> tags.
     */
    public void setTitle(String title) {
        textViewTitle.setVisibility(View.VISIBLE);
        textViewTitle.setText(title.replace("<p>", "").replace("</p>", ""));
    }
    public void setSubtitle(String subtitle) {
        textViewSubtitle.setVisibility(View.VISIBLE);
        textViewSubtitle.setText(subtitle.replace("<p>", "").replace("</p>", ""));
    }

    public void setDescription(String description) {
        textViewDescription.setVisibility(View.VISIBLE);
        textViewDescription.setText(description.replace("<p>", "").replace("</p>", ""));
    }

    public void setImage(final String imageUrl, final Integer screenWidth, final Integer imageHeight) {

        Picasso.get().load(imageUrl).into(image, new Callback() {
            @Override
            public void onSuccess() {

                // The second load runs only after the first one succeeds; its bitmap is used for
                // sizing, not for display.
                Picasso.get().load(imageUrl).into(imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        int imageWidth = bitmap.getWidth();
                        int imageHeight =bitmap.getHeight();
                        DisplayMetrics dm = new DisplayMetrics();
                        // hasToWrap is unboxed here, so it must be set before the bitmap arrives.
                        if(!hasToWrap){
                            int newWidth = screenWidth;
                            // alto proporcional al ancho de pantalla
                            int pixelHeight = Float.valueOf(imageHeight * Float.valueOf((float) newWidth / imageWidth)).intValue();

                            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(newWidth, pixelHeight - 5);
                            bannerItem.setLayoutParams(params);
                            if(sliderOfertasView!=null) {
                                sliderOfertasView.setearViewPageTamanio(Float.valueOf(pixelHeight).intValue());
                            }
                        }else {
                            // Example: screen 1080 and bitmap 600x300 give width 514 and height
                            // 257; params2 then replaces params, so the tile ends up 512 by 255
                            // with 5-pixel top and bottom margins, and the slider is told 257.
                            int newWidth = Float.valueOf(screenWidth / (float) 2.1).intValue();
                            int newHeight = Float.valueOf(imageHeight * Float.valueOf((float) screenWidth / (float) 2.1 / (float) imageWidth)).intValue();

                            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(Float.valueOf(newWidth).intValue(), newHeight - 5);
                            FlowLayout.LayoutParams params2 = new FlowLayout.LayoutParams(Float.valueOf(newWidth).intValue() - 2, newHeight - 2);
                            bannerItem.setLayoutParams(params);

                            if(sliderOfertasView!=null) {
                                sliderOfertasView.setearViewPageTamanio(Float.valueOf(newHeight).intValue());
                            }
                            params2.setMargins(0, 5, 0, 5);
                            bannerItem.setLayoutParams(params2);
                        }

                        RelativeLayout.LayoutParams pixelParams;

                            // Both branches build the same size: the size just given to the tile.
                            if(hasToWrap){
                                pixelParams = new RelativeLayout.LayoutParams(bannerItem.getLayoutParams().width,
                                        bannerItem.getLayoutParams().height);
                            }else{
                                pixelParams = new RelativeLayout.LayoutParams(bannerItem.getLayoutParams().width,
                                        bannerItem.getLayoutParams().height);
                            }
                            // The image takes the tile's final size, whichever branch set it.
                            image.setLayoutParams(pixelParams);

                        // Stores the bitmap's own width, not the width given to the tile.
                        setItemWidth(imageWidth);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failed load only prints, and the tile keeps the layout it already had.
                        System.out.print("Failed loading bitmap");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // If the first load fails, the second load and the resizing never happen.
                e.printStackTrace();
                System.out.print("Picasso error");
            }
        });


    }
    public ImageView getImagen(){
        return image;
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

    public Boolean getHasToWrap() {
        return hasToWrap;
    }

    public void setHasToWrap(Boolean hasToWrap) {
        this.hasToWrap = hasToWrap;
    }

    public Integer getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Integer itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Clears both pending filter lists in the FiltrosUtils singleton, then adds one category
     * filter with header "CATEGORIA"; the caller reads the filters right after this.
     */
    private void agregarFiltroCategoria(final DtoCategoria dtoCategoria){
        Filtro filtro = new Filtro();
        filtro.setUrl(dtoCategoria.getUrl());
        filtro.setNombre(dtoCategoria.getDisplayName());
        FiltrosUtils util = FiltrosUtils.getInstance();
        util.limpiarFiltrosAplicar();
        util.limpiarCategoriasFiltrosAplicar();
        filtro.setEsCategoria(true);
        filtro.setCabecera("CATEGORIA");
        util.agregarFiltroAplicar(filtro);
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }
}
