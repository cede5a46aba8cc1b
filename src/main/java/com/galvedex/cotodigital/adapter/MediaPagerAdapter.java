/*
 * Feeds a ViewPager with product media pages, each showing either a video or an image depending on
 * whether the media name contains "_v". instantiateItem inflates a page, stores its visible media
 * view in pagerViews at the page's index, and starts a video at once only when its index equals
 * currentPosition. A tap on a video toggles play and pause through the shared isPlaying flag, and
 * updateMediaplayerOnPageChange rewinds the stored video for a selected page. The layout,
 * videoView and imageView fields always point at the most recently instantiated page.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.ProductMedia;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {

    private Context context;
    List<ProductMedia> items;
    ViewGroup layout;
    VideoView videoView;
    ImageView imageView;
    /**
     * One slot per media item, holding the VideoView or ImageView shown on that page; it is sized
     * once in the constructor, so the item list must not grow afterwards. Entries stay set when a
     * page is destroyed.
     */
    View[] pagerViews;
    ViewPager mViewPager;
    Boolean isPlaying;
    MediaController mediaController;
    MediaController[] mediaControllers;
    private Handler handler = new Handler();
    /**
     * Starts at 0, so if the first page is a video it begins playing as soon as it is
     * instantiated.
     */
    private Integer currentPosition = 0;

    public MediaPagerAdapter(List<ProductMedia> items, Context context, ViewPager mViewPager) {
        this.context = context;
        this.items = items;
        this.mViewPager = mViewPager;
        pagerViews = new View[items.size()];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ProductMedia item = items.get(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        layout = (ViewGroup) inflater.inflate(R.layout.carousel_media_item, container, false);

        imageView = layout.findViewById(R.id.carousel_media_image);
        videoView = layout.findViewById(R.id.carousel_media_video);

        videoView.setOnTouchListener(new View.OnTouchListener() {

            // Set on a press and cleared 100 ms later, so further presses inside that window do
            // not toggle playback again.
            boolean bVideoIsBeingTouched = false;
            Handler mHandler = new Handler();

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (!bVideoIsBeingTouched) {

                        bVideoIsBeingTouched = true;

                        // A null isPlaying (no video started yet) is treated as not playing.
                        if (Boolean.TRUE.equals(isPlaying)) {
                            isPlaying = false;
                            ((VideoView) pagerViews[position]).pause();
                        } else {
                            isPlaying = true;
                            ((VideoView) pagerViews[position]).start();
                        }

                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                bVideoIsBeingTouched = false;
                            }
                        }, 100);

                    }
                } else if (event.getAction() == MotionEvent.ACTION_SCROLL) {

                    System.out.print("1");
                }

                // Every touch event is consumed, so the VideoView's own touch handling never runs.
                return true;

            }
        });

        // The video test is on the media name, whereas updateMediaplayerOnPageChange tests the
        // URL.
        if (item.getName().contains("_v")) {

            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);


            Uri imageUri = Uri.parse(item.getUrl());
            videoView.setVideoURI(imageUri);


            // Only the page at currentPosition autoplays; other video pages wait for a tap.
            if (currentPosition == position) {
                videoView.start();
                isPlaying = true;
            }

            pagerViews[position] = videoView;
        } else {

            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);

            setImage(item.getUrl(), imageView);
            pagerViews[position] = imageView;
        }

        // The inflated root is both added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(layout);
        return layout;
    }

    public void startVideo() {

        isPlaying = true;
    }

    public MediaController[] getMediaControllers() {
        return mediaControllers;
    }

    public void updateMediaplayerOnPageChange(Integer position) {

        ProductMedia item = items.get(position);

        // videoView is non-null once any page has been instantiated, since every page layout
        // contains a VideoView.
        if (videoView != null) {
            // Rewinds the VideoView stored for the page at position.
            if (item.getUrl().contains("_v") && pagerViews[position] instanceof VideoView) {
                // seekTo(0) rewinds without starting playback while isPlaying becomes true, so the
                // next tap on that video takes the pause branch.
                isPlaying = true;
                ((VideoView) pagerViews[position]).seekTo(0);
            }
        }
    }

    public void setCurrentPosition(Integer position) {

        this.currentPosition = position;
    }

    public View[] getPagerViews() {
        return pagerViews;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setImage(String media, ImageView imageView) {

        // Switches to the full-size path, e.g. ".../large/p1.jpg" becomes ".../full/p1.jpg"; URLs
        // without "/large/" load unchanged.
        media = media.replace("/large/", "/full/");

        // Picasso loads asynchronously, so the image appears after this method returns.
        Picasso.get().load(media).into(imageView);
    }

}
