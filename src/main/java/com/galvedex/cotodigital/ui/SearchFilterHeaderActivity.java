package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.SearchHeaderFilterAdapter;
import com.galvedex.cotodigital.helper.FiltrosUtils;

/**
 * Lists the filter groups of the last search (kept in FiltrosUtils); a group opens
 * SearchFilterActivity with the search state held in the public fields, and "restablecer" runs
 * the search again without the chosen filters. Back returns to the results underneath.
 */
public class SearchFilterHeaderActivity extends BaseFlowActivity {

    /**
     * These fields are read by FiltrosFragment through the host activity, and the search extras
     * are re-sent when filters are reset.
     */
    public String searchText;
    public String filtro;
    public String categoryTitle;
    public String subcategoryTitle;
    public String order;
    /**
     * Handed to SearchHeaderFilterAdapter together with order.
     */
    String vista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the fragment.
        searchText = getIntent().getStringExtra(SearchFilterActivity.SEARCH_TEXT);
        filtro = getIntent().getStringExtra(SearchFilterActivity.FILTRO);
        categoryTitle = getIntent().getStringExtra(SearchFilterActivity.CATEGORIA_TITLE);
        subcategoryTitle = getIntent().getStringExtra(SearchFilterActivity.CATEGORIA_SUBTITLE);
        order = getIntent().getStringExtra(SearchFilterActivity.ORDER);
        vista = getIntent().getStringExtra(SearchFilterActivity.VISTA);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.search_filter));
        return new FiltrosFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Plain finish without super: the results that opened this screen show again as they were,
        // with no new search.
        finish();
    }

    /**
     * Drops every chosen filter except the category and searches again.
     */
    void restablecerFiltros() {
        FiltrosUtils filtrosUtils = FiltrosUtils.getInstance();
        // Cleared first, so the check below sees the list as limpiarFiltrosAplicar leaves it. An
        // empty list sends a null FILTER.
        filtrosUtils.limpiarFiltrosAplicar();
        Intent intent = new Intent(this, SearchResultsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(SearchResultsActivity.QUERY_ARG, searchText);
        intent.putExtra(SearchResultsActivity.FILTER, filtrosUtils.getFiltrosAplicar().isEmpty() ? null : filtrosUtils.aplicarListaFiltros());
        intent.putExtra(SearchResultsActivity.ORDER_TYPE, order);
        intent.putExtra(SearchResultsActivity.CATEGORY_TITLE_ARG, categoryTitle);
        intent.putExtra(SearchResultsActivity.CATEGORY_SUBTITLE_ARG, subcategoryTitle);
        startActivity(intent);
        // Finished after starting the results, so back from the new results does not come back to
        // this list.
        finish();
    }

    /**
     * Content of this screen. It casts its activity to SearchFilterHeaderActivity to read order
     * and vista, so it only works inside that screen.
     */
    public static class FiltrosFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.search_filter_header_fragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            loadBackButton(view);
            SearchFilterHeaderActivity activity = (SearchFilterHeaderActivity) getMyActivity();

            TextView headerTitle = view.findViewById(R.id.header_title);
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(R.string.search_filter);

            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The groups are the ones the last search left in FiltrosUtils.
            recyclerView.setAdapter(new SearchHeaderFilterAdapter(activity, FiltrosUtils.getInstance().getListaFiltros(), activity.order, activity.vista));

            view.findViewById(R.id.header_filter_restablecer).setOnClickListener(v -> activity.restablecerFiltros());
        }

        @Override
        public boolean onBackPressed() {
            // There is nothing to undo here before the screen goes back.
            return true;
        }

        @Override
        public void onShowKeyboard() {
        }

        @Override
        public void onHideKeyboard() {
        }
    }
}
