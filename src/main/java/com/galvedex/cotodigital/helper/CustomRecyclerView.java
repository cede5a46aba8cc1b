/*
 * RecyclerView that shortens flings by passing on only 35% of the vertical fling velocity.
 */
package com.galvedex.cotodigital.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    /**
     * Only the one-argument constructor sets this field; the other constructors leave it null.
     */
    Context context;

    public CustomRecyclerView(Context context) {
        super(context);
        this.context = context;
    }
    public CustomRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The compound assignment casts the product back to int and truncates it: 4000 becomes
        // 1400, and 1001 becomes 350. Horizontal velocity is unchanged.
        velocityY *= 0.35;
        return super.fling(velocityX, velocityY);
    }
}
