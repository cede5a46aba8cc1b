/*
 * Fills a grid with promotion items. Each cell gets the days, discount, payment-condition and
 * footer texts of one DtoPromoSolapaItemDesc, plus an image fetched asynchronously from the item's
 * image path with Universal Image Loader. The position indexes straight into the list, which also
 * supplies the count and the ids.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.DtoPromoSolapaItemDesc;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class DescuentosGridAdapter extends BaseAdapter {
    /**
     * Kept as passed in, not copied, so changes to the caller's list show up on the next getCount
     * and getView.
     */
    private List<DtoPromoSolapaItemDesc> items;
    LayoutInflater inflater;

    public DescuentosGridAdapter(Context context, List<DtoPromoSolapaItemDesc> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as it is, and a new one is inflated without a parent only when
        // none is given.
        if (view == null) {
            view = inflater.inflate(R.layout.descuento_grid_item, null);
        }

        TextView tvDias = (TextView) view.findViewById(R.id.descuento_grid_item_dias);
        tvDias.setText(items.get(position).getTitDias());

        TextView tvDescuento = (TextView) view.findViewById(R.id.descuento_grid_item_descuento);
        tvDescuento.setText(items.get(position).getTitDescuento());

        TextView tvCondicionesPago = (TextView) view.findViewById(R.id.descuento_grid_item_condiciones_pago);
        tvCondicionesPago.setText(items.get(position).getTitDescuentoDet());

        TextView tvCondicionesPromocion = (TextView) view.findViewById(R.id.descuento_grid_item_condiciones_promocion);
        tvCondicionesPromocion.setText(items.get(position).getTitFooter());

        final ImageView ivImagen = (ImageView) view.findViewById(R.id.descuento_grid_item_imagen);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Reset clears the recycled image before loading, caching keeps results in memory and on
        // disk, and EXACTLY scales to the view size. RGB_565 uses two bytes per pixel without
        // alpha, and a 0 ms fade shows the image at once.
        DisplayImageOptions options =  new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .postProcessor(null)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();

        // Cancels any load still bound to this ImageView, so a recycled cell cannot receive the
        // image of the position it showed before.
        imageLoader.cancelDisplayTask(ivImagen);

        String imageUrl = items.get(position).getImagenPath();
        // The shared ImageLoader has to be initialised first, as DiscountFragment.onViewCreated
        // does.
        imageLoader.displayImage(imageUrl, ivImagen, options);

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DtoPromoSolapaItemDesc getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so when the list changes an id follows the slot, not the item.
        return position;
    }
}
