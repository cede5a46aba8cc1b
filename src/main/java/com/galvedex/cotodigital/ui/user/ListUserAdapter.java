/*
 * Shows one card per ListUser, using the object's toString as the card text, and opens
 * PedidoHistoryDetailActivity for the tapped entry. The detail screen receives the entry's list id
 * and name as extras under the pedido_history_order_id and pedido_history_order_name keys. It is
 * started without an animation from the context passed to the constructor.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.ListUser;

import java.util.List;

public class ListUserAdapter extends RecyclerView.Adapter<ListUserAdapter.ListUserViewHolder> {

    private List<ListUser> elements;

    /**
     * Used to start the detail activity from row clicks, not to inflate rows; inflation uses the
     * parent view's context.
     */
    private Context context;

    public ListUserAdapter(Context context, List<ListUser> elements) {
        this.context = context;
        this.elements = elements;
    }

    @NonNull
    @Override
    public ListUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user_item, parent, false);
        return new ListUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListUserViewHolder holder, final int position) {
        // The click listener captures this ListUser directly, so a tap opens the entry that was
        // bound when the row was last bound.
        final ListUser listUser= elements.get(position);
        holder.listUserText.setText(listUser.toString());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PedidoHistoryDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("pedido_history_order_id", listUser.getListId());
                intent.putExtra("pedido_history_order_name", listUser.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return elements == null || elements.isEmpty() ? 0 : elements.size();
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public TextView listUserText;
        private CardView cardView;

        public ListUserViewHolder(@NonNull View itemView) {
            super(itemView);

            listUserText = itemView.findViewById(R.id.list_user_fecha);
            cardView = itemView.findViewById(R.id.list_user_cardview);

        }
    }
}
