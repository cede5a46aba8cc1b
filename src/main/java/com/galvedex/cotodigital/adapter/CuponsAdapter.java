/*
 * Shows coupons as rows with a check icon, keeping each coupon's selection in its DtoCupon.
 * Tapping a row flips that coupon's flag and records the tapped position. It then redraws every
 * row and forwards the click to the listener given by the caller. Toggling one coupon does not
 * clear the others, so several can be selected at once. The caller reads the result through
 * getItems, which returns the same list objects.
 */
package com.galvedex.cotodigital.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoCupon;

import java.util.List;

public class CuponsAdapter extends RecyclerView.Adapter<CuponsAdapter.CuponsViewHolder> {

    private List<DtoCupon> elements;
    private FragmentActivity activity;
    private boolean showDeleteButton;
    private View.OnClickListener onClickListenerCupons;
    private Integer selectedPosition;

    public CuponsAdapter(FragmentActivity activity, List<DtoCupon> elements, View.OnClickListener onClickListenerCupons) {
        showDeleteButton = false;
        this.activity = activity;
        this.elements = elements;
        this.onClickListenerCupons = onClickListenerCupons;
    }

    @Override
    public CuponsAdapter.CuponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cupons_item, parent, false);

        return new CuponsAdapter.CuponsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CuponsAdapter.CuponsViewHolder holder, final int position) {
        final DtoCupon c = elements.get(position);

        holder.tvName.setText(c.getDescripcion());

        // setOnClickListener keeps only the last listener, so the row's effective handler is the
        // one set next, which calls onClickListenerCupons itself.
        holder.rlContainer.setOnClickListener(onClickListenerCupons);

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. notifyDataSetChanged rebinds
                // every row, which keeps the captured positions current.
                selectedPosition = position;
                c.setSelected(!c.isSelected());
                // The flag is already flipped before the outer listener runs, so a listener that
                // inspects getItems sees the new selection.
                notifyDataSetChanged();
                onClickListenerCupons.onClick(view);
            }
        });

        // The icon is chosen on every bind from the DTO flag, so recycled rows always match their
        // coupon's state.
        if (c.isSelected()) {
            holder.ivState
                    .setImageDrawable(activity.getDrawable(R.drawable.check_green_enabled));
        } else {
            holder.ivState
                    .setImageDrawable(activity.getDrawable(R.drawable.check_disabled));
        }
    }

    @Override
    public int getItemCount() {
        if (this.elements == null || this.elements.isEmpty()) {
            return 0;
        } else {
            return this.elements.size();
        }
    }

    /**
     * This is null until the first tap, and afterwards holds the last tapped position, whether
     * that tap selected or deselected.
     */
    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public List<DtoCupon> getItems() {
        return elements;
    }

    public void toggleButtons() {
        showDeleteButton = !showDeleteButton;
    }

    public static class CuponsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public RelativeLayout rlContainer;
        public ImageView ivState;

        public CuponsViewHolder(View v) {
            super(v);

            tvName = (TextView)v.findViewById(R.id.tvName);
            rlContainer = (RelativeLayout)v.findViewById(R.id.rlContainer);
            ivState = (ImageView)v.findViewById(R.id.ivState);
        }
    }
}
