/*
 * Lists pickup branches with name, address, delivery hours and phone, and keeps a single
 * selection. The selected row is drawn with a red border and all others with a grey one. Tapping a
 * row stores its position in selectedIndex, rebinds every row so the old selection reverts to
 * grey, and then informs the optional OnSucursalSelectedListener. getSelectedItem turns the stored
 * index back into a branch, or null.
 */
package com.galvedex.cotodigital.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.address.SucursalPickup;

import java.util.List;

public class BranchesPickupAdapter extends RecyclerView.Adapter<BranchesPickupAdapter.BranchesPickupViewHolder> {

    public interface OnSucursalSelectedListener {
        void onSucursalSelected(SucursalPickup sucursal, int position);
    }

    /**
     * -1 means nothing is selected, and getSelectedItem returns null for it.
     */
    private int selectedIndex = -1;
    /**
     * Optional; when it is null, taps still update the selection and the borders.
     */
    private OnSucursalSelectedListener listener;
    private FragmentActivity activity;
    private List<SucursalPickup> elements;
    private boolean showDeleteButton = false;

    public void setOnSucursalSelectedListener(OnSucursalSelectedListener listener) {
        this.listener = listener;
    }

    public static class BranchesPickupViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvAddress;
        public TextView tvHoursValue;
        public TextView tvTelephoneValue;
        public RelativeLayout rlContainer;

        public BranchesPickupViewHolder (View view) {
            super(view);

            tvName = view.findViewById(R.id.tvName);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvHoursValue = view.findViewById(R.id.tvHoursValue);
            tvTelephoneValue = view.findViewById(R.id.tvTelephoneValue);
            rlContainer = view.findViewById(R.id.rlContainer);
        }
    }

    public BranchesPickupAdapter (FragmentActivity activity, List<SucursalPickup> elements) {

        this.activity = activity;
        this.elements = elements;
    }

    @Override
    public BranchesPickupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Se infla el layout
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.branches_pickup_item, parent, false);
        BranchesPickupViewHolder vh = new BranchesPickupViewHolder(row);
        return vh;
    }

    @Override
    public void onBindViewHolder(BranchesPickupViewHolder holder, final int position) {

        final SucursalPickup sucPickup = elements.get(position);
        // The name is followed directly by the id in parentheses with no space, for example
        // "Centro" and 12 give "Centro(12)".
        holder.tvName.setText(sucPickup.getNombre() + "(" + sucPickup.getIdSuc() + ")");
        holder.tvAddress.setText(sucPickup.getDireccion());
        holder.tvHoursValue.setText(sucPickup.getHorariosEntrega());
        holder.tvTelephoneValue.setText(sucPickup.getTelefono());

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the position captured at bind time. notifyDataSetChanged rebinds every
                // row, so the border check below repaints both the old and the new selection.
                selectedIndex = position;
                notifyDataSetChanged();
                if (listener != null) {

                    listener.onSucursalSelected(sucPickup, position);
                }
            }
        });

        // Both branches set the background because a recycled holder keeps the previous row's
        // border.
        if (position == selectedIndex) {
            holder.rlContainer.setBackgroundResource(R.drawable.background_border_red);
        } else {
            holder.rlContainer.setBackgroundResource(R.drawable.background_border_grey);
        }
    }

    @Override
    public int getItemCount() {
        if(elements == null || elements.isEmpty()) {
            return 0;
        }
        else
            return elements.size();
    }

    public SucursalPickup getSelectedItem() {
        // The range check turns -1, or an index that no longer fits the list, into null instead of
        // an exception.
        if (elements != null && selectedIndex >= 0 && selectedIndex < elements.size()) {
            return elements.get(selectedIndex);
        }
        return null;
    }

    /**
     * There is no range check, and the Integer is unboxed, so the position must be non-null and
     * inside the list.
     */
    public SucursalPickup getItem(Integer position) {
        return elements.get(position);
    }

}
