package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists loyalty benefit cards, with card type text and an icon loaded from a URL. No click
 * listener is attached to the rows, so the stored listener and selectedPosition are never set from
 * a tap.
 */
public class FidelityCardAdapter extends RecyclerView.Adapter<FidelityCardAdapter.ListUserViewHolder> {

    private ArrayList<BenefitCard> elements;
    private Context context;
    private View.OnClickListener onClickListener;
    public  Integer selectedPosition;

    /**
     * Instantiates a new fidelity card adapter.
     *
     * @param pContext     the p context
     * @param pElements    the p elements
     * @param pOnClickListener the p on click listener
     */
    public FidelityCardAdapter(Context pContext, ArrayList<BenefitCard> pElements, View.OnClickListener pOnClickListener) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_fidelity_item, parent, false);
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

        BenefitCard item = elements.get(position);
        holder.tvDescription.setText(item.getCardType());
        // Picasso loads the image into the icon asynchronously. When a recycled row is bound
        // again, the new request replaces the earlier one for the same ImageView.
        setImage(item.getImagen(), holder.ivIcon);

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
        // A null list counts as empty.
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
    public ArrayList<BenefitCard> getItems() { return elements; }

    /**
     * Gets item at.
     *
     * @param pPosition the p position
     * @return the item at
     */
    public BenefitCard getItemAt(Integer pPosition) {
        return elements.get(pPosition);
    }

    /**
     * The type List user view holder.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Text.
         */
        public TextView tvDescription;

        public RelativeLayout rlContainer;

        public ImageView ivIcon;

        /**
         * Instantiates a new List user view holder.
         *
         * @param v the v
         */
        public ListUserViewHolder(View v) {
            super(v);
            tvDescription = (TextView) v.findViewById(R.id.tvDescription);
            rlContainer = (RelativeLayout) v.findViewById(R.id.rlContainer);
            ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
        }
    }

    public void setImage(String url, ImageView image) {
        // The image is fetched and cached by Picasso's shared instance.
        Picasso.get().load(url).into(image);
    }
}
