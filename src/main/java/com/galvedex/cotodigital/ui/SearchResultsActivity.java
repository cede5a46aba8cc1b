package com.galvedex.cotodigital.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.SearchResultData;

/**
 * Search results: the ACTION_SEARCH target and where category, banner and filter links land. Its
 * state is queued as a SearchResultData when it opens another screen, and is taken back from the
 * queue when it is started again without a query or filter.
 */
public class SearchResultsActivity extends BaseFlowActivity {

    public static final String QUERY_ARG = "query_arg";
    public static final String FILTER = "filter";
    public static final String ORDER_TYPE = "order_type";
    public static final String CATEGORY_TITLE_ARG = "category_title_arg";
    public static final String CATEGORY_SUBTITLE_ARG = "category_subtitle_arg";
    public static final String FILTRO_PRECIO_MIN = "filtro_precio_min";
    public static final String FILTRO_PRECIO_MAX = "filtro_precio_max";

    /**
     * Latest instance and its results fragment; the adapters and the product screen reach the
     * search through them.
     */
    public static SearchResultsActivity activity;
    public static SearchResultFragment fragment;

    /**
     * Set only by onBackPressed, so the back path does not queue this screen's state again in
     * startActivity.
     */
    private Boolean isBackPressed = false;
    private String query;
    private String searchText;
    private String filter;
    private String orderType;
    private String categoryTitle;
    private String categorySubtitle;
    private String precioMin;
    private String precioMax;

    /**
     * The fields must be filled before super.onCreate, because getFragment reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the fragment from these fields.
        leerBusqueda(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        leerBusqueda(intent);
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContainer, getFragment()).commit();
    }

    /**
     * Sources in priority order: a typed ACTION_SEARCH, then the queued SearchResultData, then the
     * intent extras. The price bounds are reset first, so a typed search always starts with no
     * bounds.
     */
    private void leerBusqueda(Intent intent) {
        // Read on every call but used only in the second branch. It is removed from the queue only
        // when restored.
        ActivityData ultimo = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();
        precioMin = null;
        precioMax = null;
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            searchText = query;
            // A typed search drops any category, filter and order left over from an earlier
            // search.
            filter = null;
            orderType = null;
            categoryTitle = null;
            categorySubtitle = null;
        } else if (ultimo instanceof SearchResultData && !intent.hasExtra(QUERY_ARG) && !intent.hasExtra(FILTER)) {
            // Started without a search (the way back, or after choosing an address): the queued
            // state is restored and its entry removed. categoryQuery holds the search_text.
            SearchResultData data = (SearchResultData) ultimo;
            ActivitiesDataQueue.getInstance().removerUltimoActivity();
            query = data.getQuery();
            searchText = data.getCategoryQuery();
            filter = data.getFilter();
            orderType = data.getOrderType();
            categoryTitle = data.getCategoryTitle();
            categorySubtitle = data.getCategorySubtitle();
            precioMin = data.getFiltro_precio_min();
            precioMax = data.getFiltro_precio_max();
        } else {
            // Any extra that is absent leaves its field null.
            query = intent.getStringExtra(QUERY_ARG);
            searchText = intent.getStringExtra(ProductDetailActivity.SEARCH_TEXT);
            filter = intent.getStringExtra(FILTER);
            orderType = intent.getStringExtra(ORDER_TYPE);
            categoryTitle = intent.getStringExtra(CATEGORY_TITLE_ARG);
            categorySubtitle = intent.getStringExtra(CATEGORY_SUBTITLE_ARG);
            precioMin = intent.getStringExtra(FILTRO_PRECIO_MIN);
            precioMax = intent.getStringExtra(FILTRO_PRECIO_MAX);
        }
    }

    @Override
    protected Fragment getFragment() {
        // Refreshed every time a fragment is built, so the statics always point at the screen
        // showing the latest results.
        activity = this;
        setTitle(getString(R.string.search_title));
        fragment = SearchResultFragment.newInstance(query, searchText, filter, orderType, categoryTitle, categorySubtitle, precioMin, precioMax);
        // The static field hides the inherited one, which the base classes use.
        super.fragment = fragment;
        return fragment;
    }

    @Override
    protected void onResume() {
        // Called before super.onResume, so the screen reappears without a transition animation.
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The flag is set before startActivity so the back intent queues nothing.
        super.onBackPressed();
        isBackPressed = true;
        startActivity(getBackIntent());
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        // The filter screens come back here directly or start a new search, and a new search needs
        // no entry either.
        if (!isBackPressed && !Intent.ACTION_SEARCH.equals(intent.getAction())
                && !intent.getComponent().getClassName().contains("SearchFilterHeaderActivity")) {
            // Saves the fragment's current state. When this screen is later started without a
            // query or filter, leerBusqueda restores it.
            ActivitiesDataQueue.getInstance().agregarActivity(fragment.getSearchResultData());
        }
        super.startActivity(intent);
    }

    /**
     * Returns null until a results fragment has been built.
     */
    public static String obtenerTextoBusqueda() {
        return fragment != null ? fragment.getQuery() : null;
    }

    public static String obtenerOrderType() {
        return fragment != null ? fragment.getOrderType() : null;
    }

    public int getCurrentPage() {
        return fragment.getCurrentPage();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already hold the static; it is cleared only when it still points
        // here.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
