/*
 * Lists the CUIT entries from a checkout groups response, one tappable text row per entry. It
 * reuses the payment method row layout but fills only its description text and container. A tap
 * records the holder's current adapter position in selectedPosition and then forwards the click to
 * the listener passed to the constructor, which can read getSelectedPosition and getItemAt to find
 * the chosen CUIT.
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
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;

import java.util.List;

public class CuitAdapter extends RecyclerView.Adapter<CuitAdapter.ListUserViewHolder> {

    private Context context;
    private List<CheckoutGetGruposResponse.GetGruposDatosPagoDatosCuitResponse> elements;
    /**
     * Stays null until a row is tapped or setSelectedPosition is called.
     */
    public Integer selectedPosition;

    private View.OnClickListener onClickListener;

    public CuitAdapter(Context context, List<CheckoutGetGruposResponse.GetGruposDatosPagoDatosCuitResponse> elements,  View.OnClickListener clickListener) {
        this.context = context;
        this.elements = elements;
        this.onClickListener = clickListener;
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Shares rv_payment_method_item with the card list, so the holder must find tvDescription
        // and rlContainer in that layout.
        final View itemInflated = inflater.inflate(R.layout.rv_payment_method_item, parent, false);
        return new CuitAdapter.ListUserViewHolder(itemInflated);
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int position) {
        CheckoutGetGruposResponse.GetGruposDatosPagoDatosCuitResponse item = this.elements.get(position);
        // Only the CUIT text is set. Other views in the shared layout keep whatever the layout
        // defines.
        holder.text.setText(item.getCuit());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is taken at click time, so it reflects the holder's place after
                // list changes. It is -1 (NO_POSITION) if the holder has been unbound.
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
        // Returns 0 when elements is null or empty.
        int counter = 0;
        if (this.elements != null) {
            if (!this.elements.isEmpty()) {
                counter = this.elements.size();
            }
        }
        return counter;
    }

    public CheckoutGetGruposResponse.GetGruposDatosPagoDatosCuitResponse getItemAt(Integer position) {
        // Throws for a position outside the list, including a null or -1 selectedPosition passed
        // through.
        return elements.get(position);
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public RelativeLayout container;


        public ListUserViewHolder(View view) {
            super(view);
            text=(TextView) view.findViewById(R.id.tvDescription);
            container=(RelativeLayout) view.findViewById(R.id.rlContainer);
        }
    }
}
