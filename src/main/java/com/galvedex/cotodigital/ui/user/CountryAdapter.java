/*
 * Shows countries as tappable text rows. It reuses the payment-method row layout and the same
 * selection flow: a tap stores the row's adapter position in selectedPosition and then calls the
 * listener given to the constructor. That listener can call getSelectedPosition and getItemAt to
 * find the chosen country.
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
import com.galvedex.cotodigital.model.user.GetCountriesResponse;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ListUserViewHolder>{

    private Context context;
    private List<GetCountriesResponse.Country> elements;
    /**
     * Null until the first row tap or a setSelectedPosition call.
     */
    public Integer selectedPosition;
    private View.OnClickListener onClickListener;

    public CountryAdapter(Context context, List<GetCountriesResponse.Country> elements, View.OnClickListener listener) {
        this.context = context;
        this.elements = elements;
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public ListUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Reuses the payment-method row layout, so the holder looks up tvDescription and
        // rlContainer from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_payment_method_item, parent, false);
        return new ListUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListUserViewHolder holder, final int position) {
        GetCountriesResponse.Country currentItem = elements.get(position);


            // Only the country name is shown.
            holder.text.setText(currentItem.getName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the listener runs. It is RecyclerView.NO_POSITION (-1) if the row
                // is being removed.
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
    public GetCountriesResponse.Country getItemAt(Integer position) {
        return this.elements.get(position);
    }


    /**
     * Keeps the text view and the clickable container for each row.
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
