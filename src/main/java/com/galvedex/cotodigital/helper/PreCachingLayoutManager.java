package com.galvedex.cotodigital.helper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid (one column by default) that lays out items beyond the visible area, so they are ready
 * before they are scrolled in.
 */
public class PreCachingLayoutManager extends GridLayoutManager {

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 600;
    /**
     * -1 means unset, so the default applies until a positive value is given.
     */
    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout, int spanCount) {
        // Argument order differs from GridLayoutManager: spanCount comes last here.
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Extra space in pixels; zero or less goes back to the default of 600.
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Read on every layout pass. A larger value keeps more off-screen items laid out and
        // bound.
        return extraLayoutSpace > 0 ? extraLayoutSpace : DEFAULT_EXTRA_LAYOUT_SPACE;
    }
}
