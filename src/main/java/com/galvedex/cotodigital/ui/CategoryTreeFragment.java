package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.CategoriesAdapter;
import com.galvedex.cotodigital.model.home.DtoCategoria;
import com.galvedex.cotodigital.model.home.GetCategoriasResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryTreeFragment extends BaseFragment {

    public static final String ARG_RESPONSE = "arg_response";
    public static final String ARG_CATEGORY_SELECTED = "arg_category_selected";

    private ExpandableListView expandableListView;
    private String query;
    /**
     * Group rows, in the same order as the first-level list.
     */
    private List<DtoCategoria> mainActions = new ArrayList<>();
    /**
     * Child rows keyed by group position, matching the indexes in mainActions.
     */
    private HashMap<Integer, List<DtoCategoria>> childActions = new HashMap<>();
    /**
     * -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    private GetCategoriasResponse response;
    private Integer categorySelected;

    public CategoryTreeFragment() {
    }

    /**
     * categorySelected must not be null, because putInt unboxes it.
     */
    public static CategoryTreeFragment newInstance(GetCategoriasResponse response, Integer categorySelected) {
        CategoryTreeFragment fragment = new CategoryTreeFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_RESPONSE, response);
        b.putInt(ARG_CATEGORY_SELECTED, categorySelected);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);

        final Bundle arguments = getArguments();

        response = (GetCategoriasResponse) arguments.getSerializable(ARG_RESPONSE);
        categorySelected = arguments.getInt(ARG_CATEGORY_SELECTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_tree, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titulo = view.findViewById(R.id.fragment_category_name);
        expandableListView = view.findViewById(R.id.expandable_listview);
        expandableListView.setGroupIndicator(null);

        // categorySelected must be a valid index into the response's category list.
        final GetCategoriasResponse.DtoNavigationCategories navigationCategories = response.getResult().getCategorias().get(categorySelected);

        cargarCategoriasPrimerNivel(navigationCategories.getFirstLevelCategories());
        titulo.setText(response.getResult().getCategorias().get(categorySelected).getDisplayName());

        // solo un grupo expandido a la vez
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, if group 2 is open and group 5 expands, group 2 is collapsed and 5
                // becomes the recorded position.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        view.findViewById(R.id.empty_view);
    }

    public void cargarCategoriasPrimerNivel(final List<GetCategoriasResponse.DtoCategoriaFirstLevel> firstLevelCategories) {
        Boolean isCategory = false;
        this.mainActions.clear();
        for (int i = 0; i < firstLevelCategories.size(); i++) {
            if (firstLevelCategories != null) {
                //cargo la opcion principal
                this.mainActions.add(new DtoCategoria(firstLevelCategories.get(i).getDisplayName(), firstLevelCategories.get(i).getUrl(), true));

                List<DtoCategoria> miniLista = new ArrayList<>();
                miniLista.add(new DtoCategoria("Mostrar Todos", firstLevelCategories.get(i).getUrl(), isCategory));
                for (int j = 0; j < firstLevelCategories.get(i).getSecondLevelCategories().size(); j++) {
                    DtoCategoria subCat = firstLevelCategories.get(i).getSecondLevelCategories().get(j);
                    miniLista.add(new DtoCategoria(subCat.getDisplayName(), subCat.getUrl(), isCategory));
                }

                // Keys run from 0 to size minus 1, so each group position maps to its own child
                // list.
                this.childActions.put(i, miniLista);
            }

            // The adapter receives the fragment's own list and map.
            expandableListView.setAdapter(new CategoriesAdapter(getMyActivity(), this.mainActions, this.childActions));
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }
}
