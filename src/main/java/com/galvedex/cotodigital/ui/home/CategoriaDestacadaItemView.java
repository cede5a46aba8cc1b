/*
 * A single featured-category tile: an image and a caption, where a tap on the image opens search
 * results or a product page. setImage loads the picture with Picasso and then reloads it as a
 * bitmap. It sizes the tile either to the full screen width or to a narrower width that fits two
 * across, and gives the image view the same size as the tile.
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

public class CategoriaDestacadaItemView extends LinearLayout {
	private TextView description;
	private LinearLayout bannerItem;
	private ImageView image;

	private String searchType;
	private String search;
	private Boolean hasToWrap;
	/**
	 * Kept in a field because Picasso holds targets only weakly; a local Target could be collected
	 * before the bitmap is delivered.
	 */
	private Target imageTarget;

	private Integer itemWidth;

	public CategoriaDestacadaItemView(Context context) {
		this(context, null);
	}

	public CategoriaDestacadaItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.categoria_destacada_item_view, this, true);
		description = (TextView) v.findViewById(R.id.categoria_destacada_item_text) ;
		image = (ImageView) v.findViewById(R.id.ivImage);
		bannerItem = this;

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// searchType must be non-null before a tap reaches here. "G" opens search results
				// with search as the query and search text; anything else opens a product page
				// with search as the id. The host screen, which must be an Activity, is then
				// finished.
				if (searchType.equals("G")) {
					Intent intent = new Intent(getContext(), SearchResultsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					if(search != null && search.contains("/_/")) {
						intent.putExtra("query_arg", search);
					} else {
						intent.putExtra("query_arg", search);
					}
					intent.putExtra(ProductDetailActivity.SEARCH_TEXT, search);
					getContext().startActivity(intent);

					((Activity) getContext()).finish();
				}
				else {
					Intent intent = new Intent(getContext(), ProductDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, search);
					getContext().startActivity(intent);

					((Activity) getContext()).finish();
				}
			}
		});
	}

	public void setText(String s) {
		description.setText(s);
	}

	public TextView getText() {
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

	/**
	 * Must be set before the bitmap arrives, because setImage's callback unboxes it.
	 */
	public void setHasToWrap(Boolean hasToWrap) {
		this.hasToWrap = hasToWrap;
	}

	public void setImage(final String imageUrl, Integer screenWidth, Integer screenHeight) {
		// Load image, decode it to Bitmap and return Bitmap to callback
		Picasso.get().load(imageUrl).into(image , new Callback() {
			@Override
			public void onSuccess() {
				Picasso.get().load(imageUrl).into(imageTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						int imageWidth = bitmap.getWidth();
						int imageHeight = bitmap.getHeight();

						DisplayMetrics metrics = new DisplayMetrics();
						int dynamicWidth;
						int dynamicHeight;

						// Full width: the tile spans the screen and keeps the bitmap's aspect
						// ratio. For example, a 540x270 bitmap on a 1080 px screen gives 1080 x
						// 540, set as 1080 x 535.
						if (!hasToWrap) {
							dynamicWidth = Float.valueOf(screenWidth).intValue();
							dynamicHeight = Float.valueOf(imageHeight * (dynamicWidth / (float) imageWidth)).intValue();
							FlowLayout.LayoutParams ourProductLayoutParams = new FlowLayout.LayoutParams(dynamicWidth,dynamicHeight-5);
							bannerItem.setLayoutParams(ourProductLayoutParams);

						} else {
							// Wrapped: the width is the screen divided by 2.10, so two tiles fit
							// across with room to spare; the 540x270 bitmap on 1080 px gives 514 x
							// 257.
							dynamicWidth = Float.valueOf((screenWidth / 2.10F)).intValue();
							dynamicHeight = Float.valueOf(imageHeight * ((screenWidth / 2.10F) / imageWidth)).intValue();
                            FlowLayout.LayoutParams ourProductLayoutParams = new FlowLayout.LayoutParams(dynamicWidth,dynamicHeight-5);
							bannerItem.setLayoutParams(ourProductLayoutParams);

							// The params just set are replaced: the tile ends at width and height
							// minus 2 (512 x 255 in the example), with 5 px above and below.
							ourProductLayoutParams = new FlowLayout.LayoutParams(dynamicWidth-2,dynamicHeight-2);
							ourProductLayoutParams.setMargins(0, 5, 0, 5);	// left, top, right, bottom
							bannerItem.setLayoutParams(ourProductLayoutParams);
						}
						RelativeLayout.LayoutParams imageViewLayoutParams;
						// Both branches size the image the same way: the size just given to the tile.
						if (hasToWrap) {
							imageViewLayoutParams = new RelativeLayout.LayoutParams(bannerItem.getLayoutParams().width, bannerItem.getLayoutParams().height);
						} else {
							imageViewLayoutParams = new RelativeLayout.LayoutParams(bannerItem.getLayoutParams().width, bannerItem.getLayoutParams().height);
						}

						// Sized from the tile's final params, so the picture fills the tile
						// exactly.
						image.setLayoutParams(imageViewLayoutParams);
						// Records the bitmap's own width, not the tile width.
						setItemWidth(imageWidth);
					}

					@Override
					public void onBitmapFailed(Exception e, Drawable errorDrawable) {
						e.printStackTrace();
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
					}
				});
			}

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}
		});
	}

	public void setItemWidth(Integer itemWidth) {
		this.itemWidth = itemWidth;
	}
}
