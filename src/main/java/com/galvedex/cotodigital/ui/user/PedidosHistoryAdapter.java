/*
 * Binds past order records into list rows. Each row shows the record id after a localized label,
 * the comma-joined ids of its DtoPedido entries and the timestamp. A colored state badge appears
 * only for records that hold exactly one DtoPedido and have a non-empty state description. Tapping
 * a row finishes the hosting screen and opens PedidoHistoryDetailActivity for that record id. The
 * constructor's context is used for strings, colors and navigation, and it is cast to both
 * Activity and PedidosHistoryActivity, so it must be a PedidosHistoryActivity.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.DtoPedido;
import com.galvedex.cotodigital.model.user.PedidoHistory;

import java.util.List;

public class PedidosHistoryAdapter extends RecyclerView.Adapter<PedidosHistoryAdapter.ListUserViewHolder> {

    /**
     * The list is stored as passed, without a copy. It may be null, and getItemCount then reports
     * 0 rows.
     */
    private List<PedidoHistory> elements;

    /**
     * Cast to PedidosHistoryActivity on tap and to Activity for colors, so any other Context type
     * throws ClassCastException there.
     */
    private Context context;

    public PedidosHistoryAdapter(Context ctx, List<PedidoHistory> elements) {
        this.context = ctx;
        this.elements = elements;
    }

    /**
     * ViewHolder class delineation
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public TextView fecha;
        public TextView orden;
        public TextView pedidos;
        private RelativeLayout container;
        public TextView descEstado;
        public RelativeLayout descEstadoContainer;

        /**
         * Looks up each child view once per inflated row, so later binds of a recycled row reuse
         * these references.
         */
        public ListUserViewHolder(View itemView) {
            super(itemView);
            fecha = (TextView) itemView.findViewById(R.id.list_user_fecha);
            orden = (TextView) itemView.findViewById(R.id.list_user_orden);
            pedidos = (TextView) itemView.findViewById(R.id.list_user_pedidos);
            descEstado = (TextView) itemView.findViewById(R.id.list_desc_estado);
            container = (RelativeLayout) itemView.findViewById(R.id.list_user_cardview);
            descEstadoContainer = (RelativeLayout) itemView.findViewById(R.id.desc_estado_container);
        }
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params of the XML root are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_user_item, parent, false);

        return new ListUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int i) {

        // i is the adapter position; it indexes elements directly, so it must be below
        // elements.size().
        final PedidoHistory pedidoHistory = elements.get(i);

        holder.orden.setText(context.getResources().getString(R.string.Repetir_pedidos_orden) + " " + pedidoHistory.getId());

        // Appends each id followed by a comma, so ids 101 and 102 give "101,102," and the trim
        // below leaves "101,102". With no DtoPedido entries the builder stays empty, no trim
        // happens, and only the "Nro pedido: " prefix is shown.
        StringBuilder pedidosIdentifiers = new StringBuilder();
        for (DtoPedido pedido : pedidoHistory.getPedidos()) {
            pedidosIdentifiers.append(pedido.getId()).append(",");
        }

        // Drop the trailing comma
        if (pedidosIdentifiers.length() > 0) {
            pedidosIdentifiers = new StringBuilder(pedidosIdentifiers.substring(0, pedidosIdentifiers.length() - 1));
        }
        holder.pedidos.setText("Nro pedido: " + pedidosIdentifiers);
        holder.fecha.setText(pedidoHistory.getDateTimeStamp());

        // Both branches set visibility because holders are recycled, so a row reused from a badged
        // record must hide the badge again. A record with zero or several DtoPedido entries never
        // shows a badge, whatever its description.
        if(pedidoHistory.getDescEstado() == null || pedidoHistory.getDescEstado().equals("") || pedidoHistory.getPedidos().size() != 1)
            holder.descEstadoContainer.setVisibility(View.GONE);
        else {
            holder.descEstadoContainer.setVisibility(View.VISIBLE);
            setPedidoStates(holder, pedidoHistory);
        }

        // A new listener is attached on every bind. It captures this bind's pedidoHistory, so a
        // recycled row opens the record it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PedidoHistoryDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("pedido_history_order_id", pedidoHistory.getId());
                // The history screen is finished before the detail screen starts, so it is not on
                // the back stack behind the detail screen.
                PedidosHistoryActivity ctx = (PedidosHistoryActivity) context;
                ctx.finish();
                ctx.startActivity(intent);

            }
        });
    }

    /**
     * Compares the description against seven exact, case-sensitive values. Text and background are
     * set only on a match, and "En Camino" and "Realizado" share the same color. Any other value
     * leaves the badge's text and background as they were.
     */
    private void setPedidoStates(PedidosHistoryAdapter.ListUserViewHolder holder, PedidoHistory pedidoHistory) {
        if (pedidoHistory.getDescEstado().equals("En Camino")) {
            holder.descEstado.setText(pedidoHistory.getDescEstado());
            holder.descEstadoContainer.setBackgroundColor(((Activity) context).getResources().getColor(R.color.buttonColor));
        }
        if (pedidoHistory.getDescEstado().equals("Realizado")) {
            holder.descEstado.setText(pedidoHistory.getDescEstado());
            holder.descEstadoContainer.setBackgroundColor(((Activity) context).getResources().getColor(R.color.buttonColor));
        }
        if (pedidoHistory.getDescEstado().equals("Armado")) {
            holder.descEstado.setText(pedidoHistory.getDescEstado());
            holder.descEstadoContainer.setBackgroundColor(((Activity) context).getResources().getColor(R.color.textcolorHints));
        }
        if (pedidoHistory.getDescEstado().equals("Cobro")) {
            holder.descEstado.setText(pedidoHistory.getDescEstado());
            holder.descEstadoContainer.setBackgroundColor(((Activity) context).getResources().getColor(R.color.green));
        }
        if (pedidoHistory.getDescEstado().equals("Entregado")) {
            holder.descEstado.setText(pedidoHistory.getDescEstado());
            holder.descEstadoContainer.setBackgroundColor(((Activity) context).getResources().getColor(R.color.light_green));
        }
        if (pedidoHistory.getDescEstado().equals("Cancelado")) {
            holder.descEstado.setText(pedidoHistory.getDescEstado());
            holder.descEstadoContainer.setBackgroundColor(((Activity) context).getResources().getColor(R.color.cancel_red));
        }
        if (pedidoHistory.getDescEstado().equals("Reprogramado")) {
            holder.descEstado.setText(pedidoHistory.getDescEstado());
            holder.descEstadoContainer.setBackgroundColor(((Activity) context).getResources().getColor(R.color.orange));
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, so the list can be bound before data
        // arrives.
        if (elements != null && !elements.isEmpty()) {
            return elements.size();
        } else return 0;
    }

}
