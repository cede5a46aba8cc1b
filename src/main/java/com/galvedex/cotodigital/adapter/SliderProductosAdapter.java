/*
 * Builds the pages of a product slider, one page per product, each holding one BannerProductoView
 * inside the shared slider_banner_item layout. A banner searches by product id with search type
 * "P". It shows the first medium image, the name and a price. The price is the discounted one with
 * regular and discount texts when the first discount has a price, and otherwise "$" followed by
 * the list price. Pages are keyed by their own view, as in the banner slider.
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
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.ProductDescuento;
import com.galvedex.cotodigital.ui.home.BannerProductoView;
import com.galvedex.cotodigital.ui.home.SliderProductosView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderProductosAdapter extends PagerAdapter {

    private Context context;
    List<Product> items;
    ViewGroup container;
    ViewPager mViewPager;
    private SliderProductosView sliderProductosView;

    public SliderProductosAdapter(List<Product> items, Context context, ViewPager viewPager, SliderProductosView sliderProductosView) {
        this.context = context;
        this.items = items;
        this.mViewPager = viewPager;
        this.sliderProductosView = sliderProductosView;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Product producto;

        // ViewPager asks only for positions from 0 to getCount() - 1.
        producto =  items.get(position);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Reuses the banner slider page layout and fills its inner container.
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.slider_banner_item, container, false);

        this.container = viewGroup.findViewById(R.id.slider_banner_container);

        BannerProductoView bannerProductoView = new BannerProductoView(context, sliderProductosView);
        // Type "P" with the product id makes a tap search for this one product.
        bannerProductoView.setSearchType("P");
        bannerProductoView.setSearch(producto.getId());

        ProductDescuento descuento = null;
        if(producto.getDescuentos() != null && producto.getDescuentos().size() > 0){
            // Only the first discount is shown.
            descuento = producto.getDescuentos().get(0);
        }

        float scale = context.getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // No medium images, or an empty first path, leaves the page
        // empty.
        if (!producto.getImagenes().getPathMedium().isEmpty() && !producto.getImagenes().getPathMedium().get(0).equals("")) {
            // Product banners always wrap, unlike offer banners whose class decides.
            bannerProductoView.setHasToWrap(true);
            bannerProductoView.setImage(producto.getImagenes().getPathMedium().get(0), size.x, size.y);
            bannerProductoView.setName(producto.getName());

            //si tiene la oferta
            if(descuento != null && descuento.getPrecioDescuento()!= null && !descuento.getPrecioDescuento().equals("")) {
                // Discount texts are shown as given, with no "$" added.
                bannerProductoView.setPriceOld(descuento.getTextoPrecioRegular());
                bannerProductoView.setPrice(descuento.getPrecioDescuento());
                bannerProductoView.setDescuento(descuento.getTextoDescuento());
            }else if (!producto.getPrecio().getValorPrecioLista().equals("")) {
                bannerProductoView.setPrice("$" + producto.getPrecio().getValorPrecioLista());
            }

            this.container.addView(bannerProductoView);
        }

        // This container is the pager parameter, which shadows the field holding the page's inner
        // container.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public int getCount() {
        // One page per product in the list given to the constructor.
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
