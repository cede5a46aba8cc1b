/*
 * Lists each filter group of a search as a header row that shows the group name and either its
 * applied values or a prompt to pick one. For the group named "CATEGORIA" the applied value is the
 * name of the FiltrosUtils singleton's current category; every other group uses its own
 * getFiltrosActuales text. Tapping a row opens SearchFilterActivity with that group's options and
 * the search state read from the host. The host must be a SearchFilterHeaderActivity for those
 * casts to work, and the header screen is finished once the new screen starts.
 */
package com.galvedex.cotodigital.model.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.ui.SearchFilterActivity;
import com.galvedex.cotodigital.ui.SearchFilterHeaderActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter para mostrar el header con los valores actuales
 * de cada filtro utilizado.
 */
public class SearchFilterHeaderAdapter extends ArrayAdapter<CategoriaFiltro> {

    ImageLoader imageLoader;
    LayoutInflater inflater;

    /**
     * Constructor.
     */
    public SearchFilterHeaderAdapter(Context context, List<CategoriaFiltro> filtrosPadre, String searchText) {

        super(context, R.layout.search_filter_header_item, filtrosPadre);

        // The cast requires an Activity context and throws for any other Context.
        inflater=((Activity) context).getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Recycled rows are reused, which is why every branch below sets the visibility of both
        // text views.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.search_filter_header_item, null);
        }

        final CategoriaFiltro filtro = getItem(position);

        if (filtro != null) {
            TextView nombreFiltro = (TextView) view.findViewById(R.id.search_filter_header_item_name);
            TextView seleccionarFiltro = (TextView) view.findViewById(R.id.search_filter_item_header_seleccionar_filtro);
            TextView filtrosActuales = (TextView) view.findViewById(R.id.search_filter_header_item_filtros_actuales);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.search_filter_header_item_container);

            if (nombreFiltro != null && filtro.getNombre() != null && !filtro.getNombre().equals("")) {
                nombreFiltro.setText(filtro.getNombre());
            }

            // The category row shows the current category's name whenever the singleton has one,
            // and the prompt is hidden.
            if (filtro.getNombre().equals("CATEGORIA") && FiltrosUtils.getInstance().getCategoriaActual() != null && !FiltrosUtils.getInstance().getCategoriaActual().equals("")) {
                seleccionarFiltro.setVisibility(View.GONE);
                filtrosActuales.setVisibility(View.VISIBLE);
                filtrosActuales.setText(FiltrosUtils.getInstance().getCategoriaActual().getNombre());
            } else {
                // Other groups show their applied-values text when it is non-empty. Otherwise the
                // prompt is shown, which is also what the category row gets when no category is
                // current.
                if (!filtro.getNombre().equals("CATEGORIA") && filtro.getFiltrosActuales() != null && !filtro.getFiltrosActuales().equals("")) {
                    seleccionarFiltro.setVisibility(View.GONE);
                    filtrosActuales.setVisibility(View.VISIBLE);
                    filtrosActuales.setText(filtro.getFiltrosActuales());
                } else {
                    seleccionarFiltro.setVisibility(View.VISIBLE);
                    filtrosActuales.setVisibility(View.GONE);
                }
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creo el intent y lo disparo
                    Intent intent = new Intent(getContext(), SearchFilterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The group's options are passed as a parcelable list, so getFiltros must
                    // return an ArrayList of Parcelable items.
                    intent.putParcelableArrayListExtra(SearchFilterActivity.FILTROS, filtro.getFiltros());
                    // Search text, current filter, titles and order are copied from the header
                    // activity's fields, so the option screen can build the same results intent
                    // again.
                    intent.putExtra(SearchFilterActivity.SEARCH_TEXT, ((SearchFilterHeaderActivity) getContext()).searchText);
                    intent.putExtra(SearchFilterActivity.FILTRO, ((SearchFilterHeaderActivity) getContext()).filtro);
                    intent.putExtra(SearchFilterActivity.CATEGORIA_TITLE, ((SearchFilterHeaderActivity) getContext()).categoryTitle);
                    intent.putExtra(SearchFilterActivity.CATEGORIA_SUBTITLE, ((SearchFilterHeaderActivity) getContext()).subcategoryTitle);
                    intent.putExtra(SearchFilterActivity.ORDER, ((SearchFilterHeaderActivity) getContext()).order);
                    // True only for the group named "CATEGORIA"; the group name itself is also
                    // sent, under NOMBRE_CAT.
                    intent.putExtra(SearchFilterActivity.ES_CATEGORIA, filtro.getNombre().equals("CATEGORIA"));
                    intent.putExtra(SearchFilterActivity.NOMBRE_CAT, filtro.getNombre());
                    // Starting the next screen before finishing this one removes the header screen
                    // from the back stack.
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();
                }
            });
        }

        return view;
    }
}
