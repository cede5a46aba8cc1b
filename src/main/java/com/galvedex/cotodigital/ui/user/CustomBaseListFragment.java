/*
 * Base fragment for product lists. onViewCreated sets up a CustomRecyclerView with a
 * PreCachingLayoutManager of columns columns and looks up the empty-state views. Subclasses fill
 * productList and call populateView. It creates a SearchResultAdapter on first use, in grid mode
 * when there is more than one column, replaces its contents, and switches between the list and the
 * empty views. changeColumnsRecyclerView swaps the layout manager and drops the adapter, so
 * populateView builds a new adapter for the new column count.
 */
package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.SearchResultAdapter;
import com.galvedex.cotodigital.helper.CustomRecyclerView;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.Itemizable;

import java.util.List;

public abstract class CustomBaseListFragment extends BaseFragment {

    protected CustomRecyclerView recyclerView;

    protected SearchResultAdapter adapter;

    protected List<Itemizable> productList;

    protected View emptyView;
    protected View emptyViewRecommendations;
    protected View soloElectro;

    /**
     * Column count used for both the layout manager and the adapter's grid flag.
     * changeColumnsRecyclerView keeps it in sync.
     */
    private Integer columns = 1;


    protected PreCachingLayoutManager layoutManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView=(CustomRecyclerView) view.findViewById(R.id.recycler_view);

        layoutManager = new PreCachingLayoutManager(getContext(),RecyclerView.VERTICAL,false,columns);
        layoutManager.setExtraLayoutSpace(1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //Consume los toques que no caen sobre ningun item
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                // A touch that lands on an item returns false and reaches the item views normally.
                // Only touches on empty space are intercepted, and the empty onTouchEvent then
                // swallows them.
                return (childView == null);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // soloElectro is used in populateView without a null check, unlike the two empty views, so
        // the layout must contain it.
        soloElectro = view.findViewById(R.id.search_result_textview_solo_electro);
        
        emptyView = view.findViewById(R.id.empty_view_container);
        emptyViewRecommendations = view.findViewById(R.id.empty_view_recomendation_container);

    }

    /**
     * Requires onViewCreated to have run, since recyclerView is used here. Example: going from 1
     * to 2 columns gives a new layout manager, and populateView then builds an adapter with its
     * grid flag true.
     */
    public void changeColumnsRecyclerView(Integer columns){
        layoutManager = new PreCachingLayoutManager(getContext(),RecyclerView.VERTICAL,false,columns);
        recyclerView.setLayoutManager(layoutManager);
        this.columns = columns;
        if (adapter!=null){
            // Dropping the adapter is what makes populateView build one that matches the new
            // column count.
            adapter = null;
        }
        populateView();
    }

    public SearchResultAdapter getAdapter(){
        return this.adapter;
    }

    protected void populateView() {
        if (adapter==null){
            adapter=new SearchResultAdapter(this,columns>1);
            // Stable ids are turned off before the adapter is attached.
            adapter.setHasStableIds(false);
            recyclerView.setAdapter(adapter);

        }
        adapter.clear();
        adapter.addAll(productList);
        adapter.notifyDataSetChanged();
        // Visibility is changed only when productList is non-null. With a null list the views keep
        // their previous state.
        if (productList!=null){
            String sucursal = SessionHelper.getSucursal(getMyActivity());
            if (adapter.getItemCount()==0) {
                recyclerView.setVisibility(View.GONE);
                if (emptyView!=null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (emptyViewRecommendations!=null) {
                    emptyViewRecommendations.setVisibility(View.VISIBLE);
                }
                // The "only electro" notice appears only when the session branch equals "133".
                if(sucursal != null && sucursal.equals("133")) {
                    soloElectro.setVisibility(View.VISIBLE);
                }else{
                    soloElectro.setVisibility(View.GONE);
                }
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                populateViewWhenNonEmpty();
                if (emptyView!=null) {
                    this.emptyView.setVisibility(View.GONE);
                }
                if (emptyViewRecommendations!=null) {
                    emptyViewRecommendations.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Hook that runs after the list is shown with at least one item. It does nothing by default.
     */
    protected void populateViewWhenNonEmpty() {
        //Can be overriden
    }

    public GridLayoutManager getLayoutManager() {
        // The field is a PreCachingLayoutManager returned as its GridLayoutManager supertype.
        return layoutManager;
    }

    public void setLayoutManager(PreCachingLayoutManager layoutManager) {
        // Only replaces the field and does not attach the manager to recyclerView.
        this.layoutManager = layoutManager;
    }
}
