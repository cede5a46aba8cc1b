/*
 * Lists the extra authorized persons for checkout, one row each with name, document number and a
 * delete button. The adapter works on the caller's list itself. addItem, delete and getItems
 * therefore change or expose the same list, and each change redraws every row through
 * notifyDataSetChanged. Entries whose name is the text "null" are hidden but still counted as
 * items.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoPersonaAdicional;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CheckoutAutorizedPersonAdapter extends RecyclerView.Adapter<CheckoutAutorizedPersonAdapter.ListUserViewHolder>{

    private Context context;
    private List<DtoPersonaAdicional> elements;
    /**
     * Public and set only through setSelectedPosition; nothing in this adapter reads it.
     */
    public Integer selectedPosition;

    public CheckoutAutorizedPersonAdapter(Context context, List<DtoPersonaAdicional> elements) {
        this.context = context;
        this.elements = elements;
    }

    @NonNull
    @Override
    public ListUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_autorized_person_item, parent, false);
        return new ListUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListUserViewHolder holder, final int position) {
        DtoPersonaAdicional currentItem = elements.get(position);

        // Compares with the four-letter text "null", not a null reference; a null name would throw
        // here.
        if(currentItem.getNombreApellido().equals("null")){
            holder.container.setVisibility(View.GONE);
        }else{
            holder.container.setVisibility(View.VISIBLE);
            holder.tvName.setText(currentItem.getNombreApellido());
            holder.tvDni.setText(currentItem.getNumeroDocumento());
        }

        // The position is captured at bind time. After a removal, notifyDataSetChanged rebinds all
        // rows, so each button gets its new index.
        holder.bDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elements.remove(position);
                notifyDataSetChanged();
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

    public void addItem(DtoPersonaAdicional item) {
        this.elements.add(item);
        this.notifyDataSetChanged();
    }

    public DtoPersonaAdicional getItemAt(Integer position) {
        return this.elements.get(position);
    }


    public List<DtoPersonaAdicional> getItems() {
        return this.elements;
    }


    /**
     * Loads the image at url into mImage with Picasso; nothing in this adapter calls it.
     */
    public void setImage(String url, ImageView mImage) {
        Picasso.get().load(url).into(mImage);
    }

    /**
     * Holds the views that onBindViewHolder fills, so they are looked up once per row view.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvDni;
        public RelativeLayout container;
        public Button bDelete;

        public ListUserViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDni = itemView.findViewById(R.id.tvDni);
            container = itemView.findViewById(R.id.rlContainer);
            bDelete = itemView.findViewById(R.id.bDelete);

        }
    }
}
