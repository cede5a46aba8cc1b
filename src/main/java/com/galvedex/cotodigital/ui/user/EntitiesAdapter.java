package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoFormasPagoGuardadas;

import java.util.List;

/**
 * Lists saved payment methods, showing each item's description. A tap records the holder's
 * position in selectedPosition before calling the shared listener, so the listener can read the
 * chosen item with getItemAt(getSelectedPosition()).
 */
public class EntitiesAdapter  extends RecyclerView.Adapter<EntitiesAdapter.ListUserViewHolder> {

    private List<DtoFormasPagoGuardadas> elements;
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Stays null until the first tap. Callers must check it before unboxing it or passing it to
     * getItemAt.
     */
    public  Integer selectedPosition;

    /**
     * Instantiates a new entities adapter.
     *
     * @param pContext     the p context
     * @param pElements    the p elements
     * @param pOnClickListener the p on click listener
     */
    public EntitiesAdapter(Context pContext, List<DtoFormasPagoGuardadas> pElements, View.OnClickListener pOnClickListener) {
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

        DtoFormasPagoGuardadas item = elements.get(position);
        holder.text.setText(item.getDescripcion());

        // A new listener is set on each bind. getAdapterPosition is read at tap time, so the
        // position stays correct after the list moves.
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
        // A null list counts as empty, so the adapter shows nothing instead of throwing.
        if (elements == null || elements.isEmpty())
            return 0;
        else
            return elements.size();
    }

    /**
     * Gets item at.
     *
     * @param pPosition the p position
     * @return the item at
     */
    public DtoFormasPagoGuardadas getItemAt(Integer pPosition) {
        // Throws when the position is null or out of range.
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
