/*
 * Base for fragments that show a single-column list of Itemizable entries through a
 * SearchResultAdapter, with an empty view in its place when nothing is listed. Subclasses must let
 * onViewCreated run before populating, because that is where the recycler and empty views are
 * found. They then call populateView to replace the whole list, or populateView(list) to append.
 * The populateViewWhenNonEmpty hook runs whenever the result is not empty.
 */
package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.SearchResultAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.Itemizable;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected StaggeredGridLayoutManager layoutManager;
    protected SearchResultAdapter adapter;
    protected View emptyView;
    protected List<Itemizable> productList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        // A staggered grid with one vertical span lays the entries out as a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        emptyView = view.findViewById(R.id.empty_view);
    }

    /**
     * Replaces the adapter contents with productList. The adapter is created lazily on the first
     * call, and the same instance is reused on later calls. With no items, the recycler is hidden
     * and the empty view shown; otherwise the hook runs and then the list becomes visible.
     */
    protected void populateView() {
        if (adapter == null) {
            adapter = new SearchResultAdapter(this, false);
            recyclerView.setAdapter(adapter);
        }
        adapter.clear();
        adapter.addAll(productList);
        adapter.notifyDataSetChanged();


        if (adapter.getItemCount() == 0 ) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            populateViewWhenNonEmpty();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends productsLoaded to what the adapter already holds, without clearing, so successive
     * calls add up. The empty test counts every item held, not only the new ones.
     */
    protected void populateView(List<Itemizable> productsLoaded) {
        if (adapter == null) {
            adapter = new SearchResultAdapter(this, false);
            recyclerView.setAdapter(adapter);
        }

        adapter.addAll(productsLoaded);
        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() ==0 ) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            populateViewWhenNonEmpty();

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty by default; subclasses override it to adjust views once there is at least one item to
     * show.
     */
    protected void populateViewWhenNonEmpty() {
    }

    private void showAddToListDialog(int position, Product model) {
        DialogHelper.showAddToListDialog(getMyActivity(), model.getId());
    }
}
