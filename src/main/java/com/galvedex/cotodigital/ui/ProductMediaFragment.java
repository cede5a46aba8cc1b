/*
 * Pages through a product's images and videos in a ViewPager backed by MediaPagerAdapter. The
 * media list and the starting index come from the fragment arguments. On every page change the
 * adapter's page views are scanned so that only the VideoView on the selected page plays and every
 * other one pauses. While the fragment is resumed, the host activity's action bar is hidden.
 */
package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.MediaPagerAdapter;
import com.galvedex.cotodigital.model.product.ProductMedia;

import java.util.ArrayList;

public class ProductMediaFragment extends BaseFragment {
    ViewPager viewPager = null;
    public static final String ARG_PRODUCT_IMAGES_VIDEOS = "product_images_videos";
    public static final String ARG_CAROUSEL_INDEX = "carousel_index";

    private ArrayList<ProductMedia> productImagesVideo;
    private Integer carouselIndex;

    MediaPagerAdapter adapter;

    /**
     * carouselIndex is unboxed by putInt, so passing null throws a NullPointerException.
     */
    public static ProductMediaFragment newInstance(ArrayList<ProductMedia> ProductImagesVideo, Integer carouselIndex) {
        ProductMediaFragment instance = new ProductMediaFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUCT_IMAGES_VIDEOS, ProductImagesVideo);
        args.putInt(ARG_CAROUSEL_INDEX, carouselIndex);
        instance.setArguments(args);
        return instance;
    }

    public ProductMediaFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        productImagesVideo = args.getParcelableArrayList(ARG_PRODUCT_IMAGES_VIDEOS);
        // getInt returns 0 when the key is missing. The value is then boxed back into the Integer
        // field.
        carouselIndex = args.getInt(ARG_CAROUSEL_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_media_fragment, container, false);
        viewPager = view.findViewById(R.id.pager);
        // The adapter receives the pager itself as well as the media list and context.
        adapter = new MediaPagerAdapter(productImagesVideo, getContext(), viewPager);
        viewPager.setAdapter(adapter);

        // Add ViewPager Listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the adapter which page is current, then walks every page view. Views that
                // are not VideoViews are skipped, and the instanceof test already excludes null
                // entries.
                adapter.setCurrentPosition(position);
                for (int i = 0; i < adapter.getPagerViews().length; i++) {
                    if (adapter.getPagerViews()[i] instanceof VideoView) {
                        VideoView vv = (VideoView) adapter.getPagerViews()[i];
                        if (vv != null) {
                            // For example, selecting page 2 starts the video on page 2 and pauses
                            // videos on pages 0, 1, 3 and so on. Only the selected one calls
                            // adapter.startVideo().
                            if (i == position) {
                                vv.requestFocus();
                                vv.start();
                                adapter.startVideo();
                            } else {
                                vv.pause();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // -1 means no index was given, so the pager keeps page 0. Any other value jumps there, and
        // because the listener is already registered, that jump also reaches onPageSelected.
        if (!carouselIndex.equals(-1)) {
            viewPager.setCurrentItem(carouselIndex);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A host that is not ProductMediaActivity, or a null action bar, throws here; the
        // exception is only printed and the fragment carries on.
        try {
            ((ProductMediaActivity) getMyActivity()).getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }
}
