/*
 * Shows each option of one filter as a list row and, when a row is tapped, updates the filter
 * selection held by the FiltrosUtils singleton. It then opens SearchResultsActivity with the
 * recomputed filter value and closes the current screen. getView fills each row in one of two
 * modes. In category mode the checkbox is hidden and the back arrow appears only on the entry that
 * matches the singleton's previous category; otherwise the checkbox mirrors Filtro.getChequeado.
 * The click handler casts the hosting context to SearchFilterActivity to read the order and the
 * category titles, so only that activity can host this adapter.
 */
package com.galvedex.cotodigital.model.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.ui.SearchFilterActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;

import java.util.List;

/**
 * Adapter para mostrar la lista de opciones de cada filtro.
 */
public class SearchFilterAdapter extends ArrayAdapter<Filtro> {

    /**
     * Lista de filtros
     */
    private List<Filtro> filtros;

    /**
     * Contexto de la aplicación
     */
    private Context context;

    /**
     * Texto de la búsqueda
     */
    String searchText;

    /**
     * True when the options are categories: rows then act as single-choice navigation entries with
     * no checkbox, instead of toggles.
     */
    Boolean esCategoria = false;

    Integer intentoNro = 0;
    LayoutInflater inflater;

    /**
     * Constructor.
     */
    public SearchFilterAdapter(Context context, List<Filtro> filtros, String searchText, Boolean esCategoria) {

        // The layout id given to super is used only by ArrayAdapter's own getView, which is
        // overridden here; getItem and getCount still read the filtros list.
        super(context, R.layout.search_filter_item, filtros);

        this.context = context;
        this.filtros = filtros;
        this.searchText = searchText;
        this.esCategoria = esCategoria;
        // Requires an Activity context; any other Context makes this cast throw
        // ClassCastException.
        inflater=((Activity) context).getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Declared final so the click listener created below works on the same singleton.
        final FiltrosUtils filtrosUtils = FiltrosUtils.getInstance();

        View view = convertView;

        // A recycled row is reused when the list supplies one, so every view property below must
        // be set on each bind, not only on first inflation.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.search_filter_item, null);
        }

        final Filtro filtro = getItem(position);

        if (filtro != null) {
            TextView nombreFiltro = (TextView) view.findViewById(R.id.search_filter_item_name);
            ImageView backCategoria = (ImageView) view.findViewById(R.id.filter_back_category);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.search_filter_list_item_container);

            final CheckBox check = (CheckBox) view.findViewById(R.id.search_filter_item_check);
            // Set on every bind; otherwise a recycled row would keep the check state of the option
            // it showed before.
            check.setChecked(filtro.getChequeado());

            if (!esCategoria) {
                backCategoria.setVisibility(View.GONE);
            } else {
                // With no previous category no row shows the back arrow; otherwise it is shown
                // only on the entry whose name equals that category's name.
                if (FiltrosUtils.getInstance().getCategoriaAnterior() != null) {
                    if (filtro.getNombre().equals(FiltrosUtils.getInstance().getCategoriaAnterior().getNombre())) {
                        backCategoria.setVisibility(View.VISIBLE);
                    } else {
                        backCategoria.setVisibility(View.GONE);
                    }
                } else {
                    backCategoria.setVisibility(View.GONE);
                }
            }

            // Empty names are skipped because substring(0, 1) would throw on an empty string.
            if (nombreFiltro != null && filtro.getNombre() != null && !filtro.getNombre().equals("")) {

                // Upper-cases the first letter and lower-cases the rest, e.g. "LACTEOS" becomes
                // "Lacteos".
                String nombreFormateado = filtro.getNombre().substring(0, 1).toUpperCase() + filtro.getNombre().substring(1).toLowerCase();

                if (esCategoria) {
                    check.setVisibility(View.GONE);
                    // One fixed name keeps its row but hides its label.
                    if (!filtro.getNombre().equals("CotoDigital")) {
                        nombreFiltro.setVisibility(View.VISIBLE);
                        nombreFiltro.setText(nombreFormateado);
                    } else {
                        nombreFiltro.setVisibility(View.GONE);
                    }
                } else {
                    nombreFiltro.setText(nombreFormateado);
                }
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A category tap replaces the whole selection: the pending filters and the
                    // pending categories are both cleared before this option is added, so only one
                    // category is applied at a time.
                    if (esCategoria) {

                        SearchFilterActivity activity = (SearchFilterActivity) context;

                        filtrosUtils.limpiarFiltrosAplicar();
                        filtrosUtils.limpiarCategoriasFiltrosAplicar();

                        // Flags the option as a category before it joins the pending list.
                        filtro.setEsCategoria(true);
                        filtrosUtils.agregarFiltroAplicar(filtro);

                        Intent intent = new Intent(getContext(), SearchResultsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("query_arg", searchText);
                        // aplicarListaFiltros turns the pending selection into the "filter" extra;
                        // the results screen also gets the query, the order and the titles read
                        // from the host activity.
                        intent.putExtra("filter", filtrosUtils.aplicarListaFiltros());
                        intent.putExtra("order_type", activity.getOrder());
                        intent.putExtra("category_title_arg", activity.getCategoryTitle());
                        intent.putExtra("category_subtitle_arg", activity.getCategorySubtitle());
                        // The results screen is started before this one is finished, so the filter
                        // screen leaves the back stack.
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                    } else {

                        // The box is toggled first so isChecked below already holds the new state:
                        // checking adds the option to the pending selection and unchecking removes
                        // it.
                        check.setChecked(!check.isChecked());

                        if (check.isChecked()) {
                            filtrosUtils.agregarFiltroAplicar(filtro);
                        } else {
                            filtrosUtils.removerFiltroAplicar(filtro);
                        }

                        // Creo el intent y lo disparo
                        SearchFilterActivity activity = (SearchFilterActivity) context;

                        // Each toggle re-runs the search at once with the updated selection; there
                        // is no separate confirm step.
                        Intent intent = new Intent(getContext(), SearchResultsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("query_arg", searchText);
                        intent.putExtra("filter", filtrosUtils.aplicarListaFiltros());
                        intent.putExtra("order_type", activity.getOrder());
                        intent.putExtra("category_title_arg", activity.getCategoryTitle());
                        intent.putExtra("category_subtitle_arg", activity.getCategorySubtitle());
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                    }
                }
            });
        }

        return view;
    }
}
