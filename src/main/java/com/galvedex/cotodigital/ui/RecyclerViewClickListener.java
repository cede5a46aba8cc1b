/*
 * Callback for a click on a list row, given the clicked view and its position.
 */
package com.galvedex.cotodigital.ui;

import android.view.View;

public interface RecyclerViewClickListener {
    void recyclerViewListClicked(View v, int position);
}
