package com.galvedex.cotodigital.helper;

import android.content.Context;

public class MathHelper {

    /**
     * Converts density-independent pixels to pixels for the display of the given context. The
     * result keeps its fraction; callers truncate it with intValue().
     */
    public static Float pxFromDp(Context context, float dp) {
        // Example: 16dp at density 2.75 gives 44.0, and 15dp gives 41.25.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
