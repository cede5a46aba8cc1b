/*
 * Lists shipping groups as tappable cards labelled with their shipping group id. A tap stores the
 * row's position in a static field and then calls the listener given to the constructor. That
 * listener can read the chosen group back through getSelectedItem. With exactly one group,
 * getSelectedItem returns it even if nothing was tapped.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.PedidosHistoryProductosResponse;

import java.util.List;

public class PedidosShippingGroupsAdapter extends RecyclerView.Adapter<PedidosShippingGroupsAdapter.ListUserViewHolder> {

    private List<PedidosHistoryProductosResponse.ResultPedidoShippingGroup> elements;

    private Context context;

    /**
     * Static, so it is shared by every instance. It starts at -1 and holds the last tapped
     * position from any instance of this adapter.
     */
    private static Integer currentPosition = -1;

    private View itemView;

    View.OnClickListener shippingClickListener;

    /**
     * listener is called on every card tap, after currentPosition has been updated.
     */
    public PedidosShippingGroupsAdapter(Context ctx, List<PedidosHistoryProductosResponse.ResultPedidoShippingGroup> elements, View.OnClickListener listener) {
        this.context = ctx;
        this.elements = elements;
        this.shippingClickListener = listener;
    }

    /**
     * ViewHolder class delineation
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public TextView shippingId;

        public CardView cardView;

        public ListUserViewHolder(View itemView) {
            super(itemView);

            shippingId = (TextView) itemView.findViewById(R.id.list_shipping_id);
            cardView = (CardView) itemView.findViewById(R.id.list_user_cardview);
        }
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(final ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_shipping_group_item, parent, false);

        return new ListUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int i) {

        final PedidosHistoryProductosResponse.ResultPedidoShippingGroup pedidoShippingGroup = elements.get(i);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the listener runs, so a listener calling getSelectedItem sees this
                // card's position. The value is the position from the bind that created this
                // listener.
                currentPosition = i;

                shippingClickListener.onClick(view);
            }
        });

        // Shown as the "Envio: " prefix followed by the group id, for example "Envio: 7" for id 7.
        holder.shippingId.setText("Envio: " + pedidoShippingGroup.getShippingGroupId());

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        if (elements != null && !elements.isEmpty()) {
            return elements.size();
        } else return 0;
    }

    public PedidosHistoryProductosResponse.ResultPedidoShippingGroup getSelectedItem()
    {
        // If there's only one shipping group, return always the first one
        if (elements.size() == 1) {
            return elements.get(0);
        }
        // With two or more groups, a card must have been tapped first. Otherwise the index is -1
        // and List.get throws IndexOutOfBoundsException.
        return elements.get(currentPosition);
    }

}
