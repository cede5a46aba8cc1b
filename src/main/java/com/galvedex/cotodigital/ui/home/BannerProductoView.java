/*
 * Renders one banner tile: an image plus optional name, price, old price and discount labels,
 * which stay hidden until their setter is called. Tapping the image opens either search results or
 * a product page, chosen by searchType and carrying search, then finishes the host activity.
 * setImage loads the picture with Picasso. Once the bitmap arrives, it resizes the tile and the
 * image from the screen width and the bitmap's size, reports the tile height to the owning slider
 * and records the bitmap width as itemWidth.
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
import com.galvedex.cotodigital.helper.FlowLayout;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BannerProductoView extends LinearLayout {

	/**
	 * setImage's bitmap callback reads this for the display density, so setImage relies on the
	 * tile having been built through the two-argument constructor, which is the only place it is
	 * assigned.
	 */
	private Context context;

	private ImageView image;
	private TextView textViewName;
	private TextView textViewPriceOld;
	private TextView textViewPrice;
	private TextView sliderProductoDescuento;
	private String searchType;

	private String search;
	private Boolean hasToWrap;

	private Integer itemWidth;
	/**
	 * Alias of this for use inside the Picasso callbacks, where this refers to the anonymous
	 * class.
	 */
	private LinearLayout bannerItem = this;

	/**
	 * May be null; when set, it receives the computed tile height so it can size its pager.
	 */
	private SliderProductosView sliderProductosView;

	/**
	 * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
	 * could be collected before the bitmap is delivered.
	 */
	private Target imageTarget;

	public BannerProductoView(Context context, SliderProductosView sliderProductosView) {
		// Delegates inflation and click wiring with a null slider, then fills in the context and
		// slider itself.
		this(context, null, null);
		this.context = context;
		this.sliderProductosView = sliderProductosView;
	}

	public void setSliderProductosView(SliderProductosView sliderProductosView) {
		this.sliderProductosView = sliderProductosView;
	}

	public BannerProductoView(final Context context, AttributeSet attrs, SliderProductosView sliderProductosView) {
		super(context, attrs);
		this.sliderProductosView = sliderProductosView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.slider_producto_item_view, this, true);
		image = (ImageView) v.findViewById(R.id.slider_producto_image);
		textViewName = (TextView) v.findViewById(R.id.slider_producto_item_text_name);
		textViewPrice = (TextView) v.findViewById(R.id.slider_producto_item_text_price);
		textViewPriceOld = (TextView) v.findViewById(R.id.slider_producto_item_text_price_old);
		sliderProductoDescuento = (TextView) v.findViewById(R.id.slider_producto_item_descuento);

		// All labels start hidden and each setter below reveals only its own label, so only the
		// fields the caller supplies show up.
		textViewName.setVisibility(GONE);
		textViewPrice.setVisibility(GONE);
		textViewPriceOld.setVisibility(GONE);
		sliderProductoDescuento.setVisibility(GONE);

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no searchType a tap does nothing. "G" opens search results with search as
				// both the query and the search text; any other value treats search as a product
				// id. Either way the current screen is finished afterwards, which needs the
				// context to be an Activity.
				if (searchType != null) {
					if (searchType.equals("G")) {
						Intent intent = new Intent(getContext(), SearchResultsActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.putExtra("query_arg", search);
						intent.putExtra(ProductDetailActivity.SEARCH_TEXT, search);
						getContext().startActivity(intent);

						((Activity) getContext()).finish();
					} else {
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

	public void setName(String name) {
		textViewName.setVisibility(VISIBLE);
		textViewName.setText(name);
	}
	public void setPrice(String price) {
		textViewPrice.setVisibility(VISIBLE);
        textViewPrice.setText(price);
    }

	public void setPriceOld(String priceOld) {
		textViewPriceOld.setVisibility(VISIBLE);
		textViewPriceOld.setText(priceOld);
	}

	public void setDescuento(String descuento) {
		sliderProductoDescuento.setVisibility(VISIBLE);
		sliderProductoDescuento.setText(descuento);
	}

	public void setImage(final String imageUrl, final Integer screenWidth, final Integer screenHeight) {
		// Load image, decode it to Bitmap and return Bitmap to callback
		Picasso.get().load(imageUrl).into(image, new Callback() {
			@Override
			public void onSuccess() {
				Picasso.get().load(imageUrl).into(imageTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						int imageWidth = bitmap.getWidth();
						int imageHeight = bitmap.getHeight();

						float scale = context.getResources().getDisplayMetrics().density;
						DisplayMetrics metrics = new DisplayMetrics();
						int widthBuffer = Float.valueOf(screenWidth).intValue();

						int dynamicWidth = widthBuffer;
						// Height is scaled from half the screen width: a 600x300 bitmap on a 1080
						// px screen gives 300 * (540 / 600) = 270, so the tile gets 1078 x 268
						// after the 2 px trims and the slider is told 270.
						int dynamicHeight = Float.valueOf(imageHeight * (widthBuffer * 0.50f / imageWidth)).intValue();

						FlowLayout.LayoutParams ourProductLayoutParams = new FlowLayout.LayoutParams(dynamicWidth - 2, dynamicHeight - 2);
						bannerItem.setLayoutParams(ourProductLayoutParams);

						// Aprovecha el alto del banner para ajustar el alto del ViewPager
						if(sliderProductosView != null) sliderProductosView.setearViewPageTamanio(dynamicHeight);

						// The image view is sized from the bitmap rather than the tile, at 85% of
						// its pixel size times density: the 600x300 bitmap at density 2.0 gets
						// 1020 x 510, centered horizontally.
						RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(Float.valueOf(imageWidth * 0.85F * scale).intValue(), Float.valueOf(imageHeight * 0.85F * scale).intValue());
						imageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						image.setLayoutParams(imageViewLayoutParams);

						// Stores the raw bitmap width, not the tile width.
						setItemWidth(imageWidth);

					}

					@Override
					public void onBitmapFailed(Exception e, Drawable errorDrawable) {
						// Failures are only printed; the tile keeps the size and picture from the
						// first load.
						e.printStackTrace();
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
						System.out.print("Failed loading bitmap");
					}
				});
			}

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}
		});
	}

	public ImageView getImagen() {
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
}
