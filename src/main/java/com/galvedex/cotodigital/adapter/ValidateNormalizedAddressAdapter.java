/*
 * Shows the normalized address results in a RecyclerView and reports the one the user taps. On
 * each bind, the row's card stores its address object as its tag. When the card is clicked, the
 * holder passes that card view to an IMyViewHolderClicks callback. The adapter's callback reads
 * the tag back and hands the address to the OnAddressVerified listener. The adapter keeps the list
 * and listener it is given and never modifies the list.
 */
package com.galvedex.cotodigital.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.NormalizeAddressResponse;

import java.util.List;

/**
 * Adaptador para mostrar las direcciones normalizadas en una lista y poder seleccionar una.
 */
public class ValidateNormalizedAddressAdapter extends RecyclerView.Adapter<ValidateNormalizedAddressAdapter.NormalizedAddressViewHolder> {

    public interface OnAddressVerified {
        void onAddressVerifiedSelected(NormalizeAddressResponse.NormalizeAddressResultAddressResponse response);
    }

    private List<NormalizeAddressResponse.NormalizeAddressResultAddressResponse> addresses;
    private OnAddressVerified listener;

    public ValidateNormalizedAddressAdapter(List<NormalizeAddressResponse.NormalizeAddressResultAddressResponse> addresses, OnAddressVerified listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NormalizedAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.validate_address_item, parent, false);
        return new NormalizedAddressViewHolder(view, new IMyViewHolderClicks() {
            @Override
            public void onAddressClick(View v) {
                // v is the card, so its tag is the address set in onBindViewHolder. The cast
                // depends on every card tag being an address result.
                listener.onAddressVerifiedSelected((NormalizeAddressResponse.NormalizeAddressResultAddressResponse) v.getTag());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull NormalizedAddressViewHolder holder, int position) {
        NormalizeAddressResponse.NormalizeAddressResultAddressResponse address = addresses.get(position);
        // The row text is whatever the address's toString returns.
        holder.address.setText(address.toString());

        // The tag is set again on every bind, so a recycled card reports the address at its
        // current position, not one it showed earlier.
        holder.cardView.setTag(address);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to the constructor, so that list must not
        // be null.
        return addresses.size();
    }

    public static class NormalizedAddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView address;
        public CardView cardView;

        public IMyViewHolderClicks listener;

        public NormalizedAddressViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            this.address = v.findViewById(R.id.validate_address_item_descrption);
            this.cardView = v.findViewById(R.id.card_view_row);

            this.listener = listener;
            // The holder listens on the card only and forwards each click to the adapter's
            // callback.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAddressClick(v);
        }
    }

    public interface IMyViewHolderClicks {
        public void onAddressClick(View caller);
    }
}
