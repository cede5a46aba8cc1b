/*
 * Lists DtoTarjetasBancos descriptions in rv_payment_method_item rows, the same way
 * BancosTarjetaAdapter does for its type. A tap stores the row position, then calls the shared
 * click listener. The listener reads the choice back with getSelectedPosition and getItemAt.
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
import com.galvedex.cotodigital.model.checkout.DtoTarjetasBancos;

import java.util.List;

public class BanksAdapter extends RecyclerView.Adapter<BanksAdapter.ListUserViewHolder> {

    private Context context;
    private List<DtoTarjetasBancos> elements;
    private View.OnClickListener onClickListener;
    /**
     * Null until a row is tapped or setSelectedPosition is called; afterwards it holds the
     * position of the latest tap.
     */
    public Integer selectedPosition;

    public BanksAdapter(Context context , List<DtoTarjetasBancos> elements, View.OnClickListener onClickListener) {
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
        DtoTarjetasBancos b = elements.get(position);
        holder.text.setText(b.getDescripcion());

        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time so it matches the row's current place in the list; it can be
                // RecyclerView.NO_POSITION (-1) during a pending update. It is set before the
                // listener runs so the listener reads the new value.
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
        // A null list counts as zero rows instead of failing.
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

    /**
     * Direct index into the list, so an empty list or a position of -1 or out of range throws.
     */
    public DtoTarjetasBancos getItemAt(Integer position){
        return elements.get(position);
    }
}
