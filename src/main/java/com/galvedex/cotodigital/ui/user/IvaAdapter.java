/*
 * Binds a list of KeyValue items into rows that show each item's value, and records which row was
 * tapped. All rows share one click listener supplied by the caller. Before that listener runs, the
 * adapter stores the tapped position in selectedPosition, so the listener reads the choice back
 * through getSelectedPosition and getItemAt rather than from the clicked view.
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

public class IvaAdapter extends RecyclerView.Adapter<IvaAdapter.ListUserViewHolder> {

    private List<KeyValue> elements;

    private Context context;

    private View.OnClickListener onClickListener;

    /**
     * Null until a row is tapped or setSelectedPosition is called.
     */
    public Integer selectedPosition;

    public IvaAdapter(Context context, List<KeyValue> elements, View.OnClickListener onClickListener) {
        this.context = context;
        this.elements = elements;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ListUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_payment_method_item, parent, false);
        return new ListUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListUserViewHolder holder, final int position) {
        final KeyValue keyValue = elements.get(position);
        holder.text.setText(keyValue.getValue());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at click time instead of the bound position,
                // which can be stale after items move. It is NO_POSITION (-1) if the row is no
                // longer in the adapter.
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
        // A null list counts as zero rows.
        return elements == null || elements.isEmpty() ? 0 : elements.size();
    }

    /**
     * Throws if index is null or outside the list, for example when the value of
     * getSelectedPosition() is passed before any tap, since the null Integer is unboxed.
     */
    public KeyValue getItemAt(Integer index) {
        return elements.get(index);
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public RelativeLayout container;

        public ListUserViewHolder(@NonNull View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.tvDescription);
            container = itemView.findViewById(R.id.rlContainer);

        }
    }
}
