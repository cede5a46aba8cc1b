/*
 * Binds a list of payment entities to rows that show each description and remembers which row was
 * tapped. Each row click first stores the holder's current adapter position in selectedPosition,
 * then forwards to the single listener given to the constructor. That listener can read
 * getSelectedPosition and getItemAt to find the chosen element. A null or empty list yields zero
 * rows.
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
import com.galvedex.cotodigital.model.checkout.DtoEntidadPago;

import java.util.List;

public class NewCardAdapter extends RecyclerView.Adapter<NewCardAdapter.ListUserViewHolder> {

    private View.OnClickListener onClickListener;
    private List<DtoEntidadPago> elements;
    private Context context;
    /**
     * Null until a row is tapped. It is public and also settable, so callers may clear or preset
     * it.
     */
    public Integer selectedPosition;

    public NewCardAdapter(Context context, List<DtoEntidadPago> elements, View.OnClickListener onClickListener) {
        this.context = context;
        this.elements = elements;
        this.onClickListener = onClickListener;
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_payment_method_item, parent, false);
        ListUserViewHolder viewHolder = new ListUserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ListUserViewHolder holder, int position) {

        final DtoEntidadPago element = elements.get(position);

        holder.text.setText(element.getDescripcion());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it follows items that
                // moved. It is -1 (NO_POSITION) when the holder is no longer bound.
                selectedPosition = holder.getAdapterPosition();
                // The listener receives the row container view, not the element, and relies on
                // selectedPosition already being updated.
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
        // A null list and an empty list both give 0; a list of three gives 3.
        if (elements != null && !elements.isEmpty()) {
            return this.elements.size();
        } else {
            return 0;
        }
    }

    /**
     * Positions outside the list throw, and a null position fails on unboxing.
     */
    public DtoEntidadPago getItemAt(Integer position) {
        return elements.get(position);
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public RelativeLayout container;

        public ListUserViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tvDescription);
            container = (RelativeLayout) itemView.findViewById(R.id.rlContainer);

        }
    }
}
