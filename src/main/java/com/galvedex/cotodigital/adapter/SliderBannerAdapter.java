/*
 * Builds the pages of the home offer slider, one page per HomeOfertaResponse. Each page inflates
 * slider_banner_item and fills its inner container with BannerItemView banners. A "wrap" offer
 * with nested offers stacks one banner per nested offer on the same page. A "wrap" offer without
 * nested offers shows itself, and any other offer shows a single banner. Every banner takes its
 * search type and search from the first link and is sized to the display. The page view itself is
 * the key object used by isViewFromObject and destroyItem.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.home.HomeOfertaResponse;
import com.galvedex.cotodigital.ui.home.BannerItemView;
import com.galvedex.cotodigital.ui.home.SliderOfertasView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SliderBannerAdapter extends PagerAdapter {

    private Context context;
    List<HomeOfertaResponse> items;
    /**
     * Overwritten by every instantiateItem, so it holds only the inner container of the page built
     * last and is valid only within that call.
     */
    ViewGroup container;
    List<BannerItemView> listBannerItemView;
    ViewPager mViewPager;
    private SliderOfertasView sliderOfertasView;

    public SliderBannerAdapter(List<HomeOfertaResponse> items, Context context, ViewPager viewPager, SliderOfertasView sliderOfertasView) {
        this.context = context;
        this.items = items;
        this.mViewPager = viewPager;
        this.sliderOfertasView = sliderOfertasView;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final HomeOfertaResponse homeOferta;

        // ViewPager asks only for positions from 0 to getCount() - 1.
        homeOferta =  items.get(position);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Not attached here; the page is added to the pager container at the end of this method.
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.slider_banner_item, container, false);

        this.container = viewGroup.findViewById(R.id.slider_banner_container);

        this.listBannerItemView = new ArrayList<>();

        // The class is dereferenced directly here, so an offer with a null class would throw.
        if(homeOferta.getClase().equals("wrap")) {

            //Si no tiene ofertas adentro, pex, si es simplemente un banner, que por alguna razon debiera tener clase wrap pero no ofertas
            if(homeOferta.getOfertas() == null){
                // This loop runs only when getOfertas() is null, so it shows the wrap banner
                // itself as the only offer.
                for (HomeOfertaResponse oferta : Collections.singletonList(homeOferta)) {
                    BannerItemView bannerItemView = new BannerItemView(context, sliderOfertasView);
                    // Each offer must have at least one link.
                    bannerItemView.setSearchType(oferta.getLinks().get(0).getTipoBusqueda());
                    bannerItemView.setSearch(oferta.getLinks().get(0).getBusqueda());
                    bannerItemView.setSubtitulo(oferta.getLinks().get(0).getSubtitulo());
                    // In this branch the offer is the wrap page itself, so wrap always ends up
                    // true.
                    Boolean wrap = false;
                    if (oferta.getClase() != null && oferta.getClase().equals("wrap")) {
                        wrap = true;
                    }

                    float scale = context.getResources().getDisplayMetrics().density;
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    Point size = new Point();
                    // The full display size in pixels is passed as the bounds the banner image is
                    // fitted to.
                    display.getSize(size);

                    // An empty image string adds no banner, leaving this page's container empty
                    // but still adding the page.
                    if (!oferta.getImagen().equals("")) {
                        bannerItemView.setHasToWrap(wrap);
                        bannerItemView.setImage(oferta.getImagen(), size.x, size.y);
                        this.container.addView(bannerItemView);
                    }
                }

            }else {
                // Nested offers are stacked in list order, and each one's own class decides
                // whether it wraps.
                for (HomeOfertaResponse oferta : homeOferta.getOfertas()) {

                    BannerItemView bannerItemView = new BannerItemView(context, sliderOfertasView);
                    bannerItemView.setSearchType(oferta.getLinks().get(0).getTipoBusqueda());
                    bannerItemView.setSearch(oferta.getLinks().get(0).getBusqueda());
                    bannerItemView.setSubtitulo(oferta.getLinks().get(0).getSubtitulo());
                    Boolean wrap = false;
                    if (oferta.getClase() != null && oferta.getClase().equals("wrap")) {
                        wrap = true;
                    }

                    float scale = context.getResources().getDisplayMetrics().density;
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    if (!oferta.getImagen().equals("")) {
                        bannerItemView.setHasToWrap(wrap);
                        bannerItemView.setImage(oferta.getImagen(), size.x, size.y);
                        this.container.addView(bannerItemView);
                    }
                }
            }
        } else {
            // Unlike the wrap branches, the subtitle comes from the offer itself rather than from
            // its first link.
            BannerItemView bannerItemView = new BannerItemView(context, sliderOfertasView);
            bannerItemView.setSearchType(homeOferta.getLinks().get(0).getTipoBusqueda());
            bannerItemView.setSearch(homeOferta.getLinks().get(0).getBusqueda());
            bannerItemView.setSubtitulo(homeOferta.getSubtitulo());
            final Boolean wrap = false;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            if (!homeOferta.getImagen().equals("")) {
                bannerItemView.setHasToWrap(wrap);
                bannerItemView.setImage(homeOferta.getImagen(), size.x, size.y);
                this.container.addView(bannerItemView);
            }
        }
        // This container is the pager parameter, which shadows the field; the field is the page's
        // inner container.
        container.addView(viewGroup);
        // The returned view is the key ViewPager hands back to isViewFromObject and destroyItem.
        return viewGroup;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem returned and added.
        container.removeView((View)object);
    }

    public void setImage(String url, ImageView imageView) {
        // Picasso loads the URL asynchronously into the given view.
        Picasso.get().load(url).into(imageView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
