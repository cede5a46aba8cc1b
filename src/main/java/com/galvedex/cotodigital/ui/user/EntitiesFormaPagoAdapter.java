package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoFormasPago;

import java.util.ArrayList;

/**
 * Lists available payment methods by description. Selection works as in EntitiesAdapter: the tap
 * stores the adapter position, then the shared listener runs.
 */
public class EntitiesFormaPagoAdapter extends RecyclerView.Adapter<EntitiesFormaPagoAdapter.ListUserViewHolder> {

    private ArrayList<DtoFormasPago> elements;
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Null until an item is tapped. It is not cleared when the list changes.
     */
    public  Integer selectedPosition;

    /**
     * Instantiates a new payment method entities adapter.
     *
     * @param pContext     the p context
     * @param pElements    the p elements
     * @param pOnClickListener the p on click listener
     */
    public EntitiesFormaPagoAdapter(Context pContext, ArrayList<DtoFormasPago> pElements, View.OnClickListener pOnClickListener) {
        context = pContext;
        elements = pElements;
        onClickListener = pOnClickListener;
    }

    /**
     * List user view holder view holder.
     *
     * @param position the position
     * @param parent the parent
     * @return the view holder
     */
    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_payment_method_item, parent, false);
        ListUserViewHolder vh = new ListUserViewHolder(v);
        return vh;
    }

    /**
     * On bind view holder.
     *
     * @param holder the holder
     * @param position the position
     */
    @Override
    public void onBindViewHolder(final ListUserViewHolder holder, int position) {

        DtoFormasPago item = elements.get(position);
        holder.text.setText(item.getDescription());

        // The position is read when the tap happens, not when the row is bound, so it follows
        // inserts and removals.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    /**
     * Gets item count.
     *
     * @return the item count
     */
    @Override
    public int getItemCount() {
        // A null list gives a count of zero.
        if (elements == null || elements.isEmpty())
            return 0;
        else
            return elements.size();
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public ArrayList<DtoFormasPago> getItems() { return elements; }

    /**
     * Gets item at.
     *
     * @param pPosition the p position
     * @return the item at
     */
    public DtoFormasPago getItemAt(Integer pPosition) {
        // A null or out-of-range position throws.
        return elements.get(pPosition);
    }

    /**
     * The type List user view holder.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Text.
         */
        public TextView text;

        public RelativeLayout container;

        /**
         * Instantiates a new List user view holder.
         *
         * @param v the v
         */
        public ListUserViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.tvDescription);
            container = (RelativeLayout) v.findViewById(R.id.rlContainer);
        }
    }
}
