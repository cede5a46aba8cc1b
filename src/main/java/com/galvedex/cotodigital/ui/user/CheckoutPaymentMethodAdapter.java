/*
 * Shows checkout payment methods as text rows. When a row is tapped, its position is stored in
 * selectedPosition and the tap is then passed to the listener given to the constructor. That
 * listener can call getSelectedPosition and getItemAt to find the chosen KeyValue.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;

import java.util.List;

public class CheckoutPaymentMethodAdapter extends RecyclerView.Adapter<CheckoutPaymentMethodAdapter.ListUserViewHolder>{

    private Context context;
    private List<KeyValue> elements;
    /**
     * Null until the first row tap or a setSelectedPosition call.
     */
    public Integer selectedPosition;
    private View.OnClickListener onClickListener;

    public CheckoutPaymentMethodAdapter(Context context, List<KeyValue> elements, View.OnClickListener listener) {
        this.context = context;
        this.elements = elements;
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public ListUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_payment_method_item, parent, false);
        return new ListUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListUserViewHolder holder, final int position) {
        KeyValue currentItem = elements.get(position);


            // Only the value is displayed; the key stays available through getItemAt.
            holder.text.setText(currentItem.getValue());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the listener runs, so the listener sees the current choice.
                // getAdapterPosition reflects later list changes, but it returns
                // RecyclerView.NO_POSITION (-1) for a row that is being removed.
                selectedPosition = holder.getAdapterPosition();
                onClickListener.onClick(view);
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
        // A null or empty list both count as zero rows.
        return elements!=null && !elements.isEmpty() ? elements.size() : 0;
    }

    /**
     * Throws for an index out of range, and for a null position when it is unboxed.
     */
    public KeyValue getItemAt(Integer position) {
        return this.elements.get(position);
    }


    /**
     * Keeps the description text and the clickable container for each row.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public RelativeLayout container;

        public ListUserViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tvDescription);
            container = itemView.findViewById(R.id.rlContainer);

        }
    }
}
