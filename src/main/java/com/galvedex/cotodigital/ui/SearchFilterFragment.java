package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.model.product.CategoriaFiltro;
import com.galvedex.cotodigital.model.product.Filtro;
import com.galvedex.cotodigital.model.product.SearchFilterAdapter;
import com.galvedex.cotodigital.model.product.SliderPrecio;
import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one filter group. Tapping an option searches again (SearchFilterAdapter does it);
 * a group that comes with a price slider also offers a price range, applied with its button.
 */
public class SearchFilterFragment extends BaseFragment {

    /**
     * Keys of the arguments Bundle, which are read back in onCreate.
     */
    private static final String ARG_FILTROS = "arg_filtros";
    private static final String ARG_SEARCH_TEXT = "arg_search_text";
    private static final String ARG_ES_CATEGORIA = "arg_es_categoria";
    private static final String ARG_CATEGORY_TITLE = "arg_category_title";
    private static final String ARG_CATEGORY_SUBTITLE = "arg_category_subtitle";
    private static final String ARG_ORDER = "arg_order";
    private static final String ARG_NOMBRE_CAT = "arg_nombre_cat";

    private ArrayList<Filtro> filtros;
    private String searchText;
    private boolean esCategoria;
    private String categoryTitle;
    private String categorySubtitle;
    private String order;
    private String nombreCat;

    /**
     * The list view is not passed on: the results screen keeps its own from the session.
     */
    public static SearchFilterFragment newInstance(ArrayList<Filtro> filtros, String searchText, Boolean esCategoria,
                                                   String categoryTitle, String categorySubtitle, String order,
                                                   String nombreCat, String vista) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FILTROS, filtros);
        args.putString(ARG_SEARCH_TEXT, searchText);
        // esCategoria must not be null, because the Boolean is unboxed here.
        args.putBoolean(ARG_ES_CATEGORIA, esCategoria);
        args.putString(ARG_CATEGORY_TITLE, categoryTitle);
        args.putString(ARG_CATEGORY_SUBTITLE, categorySubtitle);
        args.putString(ARG_ORDER, order);
        args.putString(ARG_NOMBRE_CAT, nombreCat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // filtros may be absent; onViewCreated then falls back to an empty list.
        filtros = args.getParcelableArrayList(ARG_FILTROS);
        searchText = args.getString(ARG_SEARCH_TEXT);
        // getBoolean gives false when the key is missing.
        esCategoria = args.getBoolean(ARG_ES_CATEGORIA);
        categoryTitle = args.getString(ARG_CATEGORY_TITLE);
        categorySubtitle = args.getString(ARG_CATEGORY_SUBTITLE);
        order = args.getString(ARG_ORDER);
        nombreCat = args.getString(ARG_NOMBRE_CAT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_filter_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);

        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        if (nombreCat != null && !nombreCat.isEmpty()) {
            // The first letter is upper case and the rest lower case, using the default locale:
            // "LACTEOS" shows as "Lacteos".
            headerTitle.setText(nombreCat.substring(0, 1).toUpperCase() + nombreCat.substring(1).toLowerCase());
        } else {
            headerTitle.setText(R.string.search_filter);
        }

        ListView listView = view.findViewById(R.id.search_filter_listview);
        // An empty list, not null, is handed to the adapter when no filters came in.
        listView.setAdapter(new SearchFilterAdapter(getMyActivity(), filtros != null ? filtros : new ArrayList<>(), searchText, esCategoria));

        Filtro categoriaActual = FiltrosUtils.getInstance().getCategoriaActual();
        View categoriaActualContainer = view.findViewById(R.id.search_filter_current_category_container);
        // The current category is shown only for a category group, and only when the last search
        // reported one.
        if (esCategoria && categoriaActual != null) {
            categoriaActualContainer.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.search_filter_current_category_name)).setText(categoriaActual.getNombre());
        } else {
            categoriaActualContainer.setVisibility(View.GONE);
        }

        mostrarRangoPrecio(view);
    }

    /**
     * Finds the group whose name equals nombreCat. It returns null when there is no list or no
     * name matches; a null nombreCat matches nothing.
     */
    private CategoriaFiltro getGrupo() {
        List<CategoriaFiltro> grupos = FiltrosUtils.getInstance().getListaFiltros();
        if (grupos != null) {
            for (CategoriaFiltro grupo : grupos) {
                if (grupo.getNombre() != null && grupo.getNombre().equals(nombreCat)) return grupo;
            }
        }
        return null;
    }

    /**
     * The slider spans the group's sliderMin..sliderMax and starts at the bounds in use
     * (sliderPrecio) when the search already had them.
     */
    private void mostrarRangoPrecio(View view) {
        RangeSlider slider = view.findViewById(R.id.search_filter_precio_slider);
        TextView precio = view.findViewById(R.id.search_filter_slider_price);
        View aplicar = view.findViewById(R.id.search_filter_button_apply_filters);
        CategoriaFiltro grupo = getGrupo();
        float min = 0;
        float max = 0;
        if (grupo != null && grupo.getSliderMin() != null && grupo.getSliderMax() != null) {
            // The bounds arrive as strings; a value that is not a number throws
            // NumberFormatException.
            min = Float.parseFloat(grupo.getSliderMin());
            max = Float.parseFloat(grupo.getSliderMax());
        }
        // This also covers a missing group or missing bounds (both stay 0) and equal bounds. No
        // slider, price text or apply button is shown then. Returning here also guarantees grupo
        // is non-null below.
        if (max <= min) {
            slider.setVisibility(View.GONE);
            precio.setVisibility(View.GONE);
            aplicar.setVisibility(View.GONE);
            return;
        }
        float desde = min;
        float hasta = max;
        SliderPrecio actual = grupo.getSliderPrecio();
        if (actual != null && actual.getLimiteInferiorActual() != null && actual.getLimiteSuperiorActual() != null) {
            // The bounds in use are clamped into the group's range. With range 100..900 and bounds
            // 50..1200, the thumbs start at 100 and 900.
            desde = Math.max(min, Float.parseFloat(actual.getLimiteInferiorActual()));
            hasta = Math.min(max, Float.parseFloat(actual.getLimiteSuperiorActual()));
        }
        // From and to are set before the values, so the values fall inside the new range.
        slider.setValueFrom(min);
        slider.setValueTo(max);
        slider.setValues(desde, hasta);
        precio.setText(textoPrecio(slider.getValues()));
        // Only the label follows the thumbs; the search runs just from the apply button.
        slider.addOnChangeListener((s, value, fromUser) -> precio.setText(textoPrecio(s.getValues())));
        slider.setVisibility(View.VISIBLE);
        precio.setVisibility(View.VISIBLE);
        aplicar.setVisibility(View.VISIBLE);
        aplicar.setOnClickListener(v -> aplicarPrecio(slider.getValues()));
    }

    private String textoPrecio(List<Float> valores) {
        // The lower bound is rounded down and the upper one up, so the label covers the chosen
        // range: 120.4..349.2 shows "$120 - $350".
        return "$" + (long) Math.floor(valores.get(0)) + " - $" + (long) Math.ceil(valores.get(1));
    }

    /**
     * Searches again with the chosen range and the filters already applied.
     */
    private void aplicarPrecio(List<Float> valores) {
        FiltrosUtils filtrosUtils = FiltrosUtils.getInstance();
        Intent intent = new Intent(getMyActivity(), SearchResultsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(SearchResultsActivity.QUERY_ARG, searchText);
        // An empty applied list sends a null FILTER, so only the price range and the query narrow
        // the search.
        intent.putExtra(SearchResultsActivity.FILTER, filtrosUtils.getFiltrosAplicar().isEmpty() ? null : filtrosUtils.aplicarListaFiltros());
        intent.putExtra(SearchResultsActivity.ORDER_TYPE, order);
        intent.putExtra(SearchResultsActivity.CATEGORY_TITLE_ARG, categoryTitle);
        intent.putExtra(SearchResultsActivity.CATEGORY_SUBTITLE_ARG, categorySubtitle);
        // The rounding matches the label, so the search uses the range shown.
        intent.putExtra(SearchResultsActivity.FILTRO_PRECIO_MIN, String.valueOf((long) Math.floor(valores.get(0))));
        intent.putExtra(SearchResultsActivity.FILTRO_PRECIO_MAX, String.valueOf((long) Math.ceil(valores.get(1))));
        getMyActivity().startActivity(intent);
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
