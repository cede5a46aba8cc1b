/*
 * Shows a list of DtoBancosTarjeta descriptions in rv_payment_method_item rows. When a row is
 * tapped, its position is stored in selectedPosition before the one shared click listener runs.
 * That listener can then call getSelectedPosition and getItemAt to find which entry was chosen.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoBancosTarjeta;

import java.util.ArrayList;

public class BancosTarjetaAdapter extends RecyclerView.Adapter<BancosTarjetaAdapter.ListUserViewHolder> {

    private Context context;
    private ArrayList<DtoBancosTarjeta> elements;
    private View.OnClickListener onClickListener;
    /**
     * Null until the first tap or setSelectedPosition call; holds the adapter position of the last
     * tapped row.
     */
    public Integer selectedPosition;

    public BancosTarjetaAdapter(Context context ,ArrayList<DtoBancosTarjeta> elements, View.OnClickListener onClickListener) {
        this.context = context;
        this.elements = elements;
        this.onClickListener = onClickListener;
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_payment_method_item, parent, false);
        return new ListUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ListUserViewHolder holder, int position) {
        DtoBancosTarjeta b = elements.get(position);
        holder.text.setText(b.getDescription());

        // The position is read when the tap happens, not when the row is bound, so it stays
        // correct after rows move. It is stored before the listener runs so the listener can see
        // it.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
                // pending, and getItemAt would fail on that value.
                selectedPosition = holder.getAdapterPosition();
                onClickListener.onClick(v);
            }
        });
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be built before data arrives.
        if(elements == null || elements.isEmpty()){
            return 0;
        }
        return elements.size();
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public RelativeLayout container;

        public ListUserViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.tvDescription);
            this.container = itemView.findViewById(R.id.rlContainer);
        }
    }

    public DtoBancosTarjeta getItemAt(Integer position){
        return elements.get(position);
    }

    /**
     * Returns the list held by the adapter, not a copy; changes made to it appear on the next
     * notify.
     */
    public ArrayList<DtoBancosTarjeta> getItems()
    {
        return elements;
    }
}
