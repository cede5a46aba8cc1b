/*
 * Shows each filter group of a search as one tappable row, with its name in sentence case and
 * either its current selection or a prompt to choose one. For the group named exactly "CATEGORIA"
 * the selection comes from the shared FiltrosUtils instance. For any other group it comes from the
 * group's own getFiltrosActuales(). Tapping a row opens SearchFilterActivity for a result through
 * the hosting activity. The intent carries that group's filters, the search state read from the
 * host, and the order and view strings held here. setOrder can change the order after binding,
 * because the click handler reads the field only when the row is tapped.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.model.product.CategoriaFiltro;
import com.galvedex.cotodigital.ui.SearchFilterActivity;
import com.galvedex.cotodigital.ui.SearchFilterHeaderActivity;

import java.util.List;

public class SearchHeaderFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<CategoriaFiltro> elements;
    private FragmentActivity fragmentActivity;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    Integer intentoNro = 0;
    private String order, vista;


    /**
     * Keeps the given list reference, so later changes to that same list show up after the adapter
     * is notified.
     */
    public SearchHeaderFilterAdapter(FragmentActivity fAct, List<CategoriaFiltro> elementos , String order, String vista) {
        this.fragmentActivity = fAct;
        this.elements = elementos;
        this.order = order;
        this.vista = vista;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // attachToRoot is false because RecyclerView attaches the row itself; the view type is
        // ignored and every row uses this layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_header_item, parent, false);
        //Lo que hace el CreateViewHolder es crear un nuevo View con la estructura que definí
        RecyclerView.ViewHolder holder = new SearchFilterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Any exception while binding is only printed, so a failing row stays as it was last bound
        // rather than crashing the list.
        try {
            if (viewHolder instanceof SearchFilterViewHolder) {
                final CategoriaFiltro elemento = elements.get(position);
                if (elemento != null) {
                    // The group name is trimmed of nothing, only recased, e.g. "MARCA" becomes
                    // "Marca"; an empty name would break substring, hence the check.
                    if (((SearchFilterViewHolder) viewHolder).filtroNombreTv != null && elemento.getNombre() != null && !elemento.getNombre().equals("")) {

                        String enchulado=elemento.getNombre().substring(0, 1).toUpperCase() + elemento.getNombre().substring(1).toLowerCase();
                        ((SearchFilterViewHolder) viewHolder).filtroNombreTv.setText(enchulado);
                    }
                    // Each branch sets both the prompt and the selection views because holders are
                    // recycled; without the reset a reused row could keep the previous row's
                    // selection visible.
                    if (elemento.getNombre().equals("CATEGORIA") && FiltrosUtils.getInstance().getCategoriaActual()!=null && !FiltrosUtils.getInstance().getCategoriaActual().equals("")) {
                        ((SearchFilterViewHolder) viewHolder).filtrosSeleccionar.setVisibility(View.GONE);
                        ((SearchFilterViewHolder) viewHolder).filtrosActuales.setVisibility(View.VISIBLE);
                        ((SearchFilterViewHolder) viewHolder).filtrosActuales.setText(FiltrosUtils.getInstance().getCategoriaActual().getNombre());

                    } else if (!elemento.getNombre().equals("CATEGORIA") && elemento.getFiltrosActuales() != null && !elemento.getFiltrosActuales().equals("")) {
                        ((SearchFilterViewHolder) viewHolder).filtrosSeleccionar.setVisibility(View.GONE);
                        ((SearchFilterViewHolder) viewHolder).filtrosActuales.setVisibility(View.VISIBLE);
                        ((SearchFilterViewHolder) viewHolder).filtrosActuales.setText(elemento.getFiltrosActuales());
                    } else {
                        ((SearchFilterViewHolder) viewHolder).filtrosSeleccionar.setVisibility(View.VISIBLE);
                        ((SearchFilterViewHolder) viewHolder).filtrosActuales.setVisibility(View.GONE);
                    }

                    ((SearchFilterViewHolder) viewHolder).container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(fragmentActivity, SearchFilterActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putParcelableArrayListExtra(SearchFilterActivity.FILTROS, elemento.getFiltros());
                            // The host must be a SearchFilterHeaderActivity, otherwise this cast
                            // throws inside the click, outside the binding try block.
                            i.putExtra(SearchFilterActivity.SEARCH_TEXT, ((SearchFilterHeaderActivity) fragmentActivity).searchText);
                            i.putExtra(SearchFilterActivity.FILTRO, ((SearchFilterHeaderActivity) fragmentActivity).filtro);
                            i.putExtra(SearchFilterActivity.CATEGORIA_TITLE, ((SearchFilterHeaderActivity) fragmentActivity).categoryTitle);
                            i.putExtra(SearchFilterActivity.CATEGORIA_SUBTITLE, ((SearchFilterHeaderActivity) fragmentActivity).subcategoryTitle);
                            i.putExtra(SearchFilterActivity.ORDER, order);
                            i.putExtra(SearchFilterActivity.VISTA, vista);
                            // True only for the row named exactly "CATEGORIA", telling the next
                            // screen which kind of group it edits.
                            i.putExtra(SearchFilterActivity.ES_CATEGORIA, elemento.getNombre().equals("CATEGORIA"));
                            i.putExtra(SearchFilterActivity.NOMBRE_CAT, elemento.getNombre());

                            // Request code 0; the chosen filters come back to the hosting
                            // activity's onActivityResult, not to this adapter.
                            fragmentActivity.startActivityForResult(i, 0);
                        }
                    });
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (elements!=null && !elements.isEmpty()){
            return elements.size();
        } else
            return 0;
    }

    /**
     * Applies to rows already on screen, since the listener reads the field at tap time.
     */
    public void setOrder(String order) {
        this.order = order;
    }

    //View Holder

    public static class SearchFilterViewHolder extends RecyclerView.ViewHolder  {

        public TextView filtroNombreTv, filtrosSeleccionar, filtrosActuales;
        public RelativeLayout container;


        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public SearchFilterViewHolder(View v) {
            super(v);

            filtroNombreTv = (TextView) v.findViewById(R.id.search_filter_header_item_name);
            filtrosSeleccionar = (TextView) v.findViewById(R.id.search_filter_item_header_seleccionar_filtro);
            filtrosActuales = (TextView) v.findViewById(R.id.search_filter_header_item_filtros_actuales);
            container = (RelativeLayout) v.findViewById(R.id.search_filter_header_item_container);

        }


    }

    public interface IMyViewHolderClicks {
        void onSearchFilterClick(View caller);
    }

}
