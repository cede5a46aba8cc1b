/*
 * Shows the authorized people as rows with name and document number, hides placeholder rows, and
 * gives each row a delete button. A delete tap first stores that row's position in
 * selectedPosition and then calls the listener set through setRemoveAutorizedClickListener, which
 * reads the row back with getSelectedItem. The list passed to the constructor is kept, not copied,
 * so addItem changes the caller's list and getItems returns it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoPersonaAdicional;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAccountAutorizedPersonAdapter extends RecyclerView.Adapter<MyAccountAutorizedPersonAdapter.ListUserViewHolder> {
    /**
     * Null until a delete button is tapped; getSelectedItem relies on it having been set.
     */
    public Integer selectedPosition;
    private List<DtoPersonaAdicional> elements;
    private Context context;
    /**
     * Must be set before any delete tap, since each row's click calls it directly.
     */
    private View.OnClickListener removeAutorizedClickListener;

    public MyAccountAutorizedPersonAdapter(
            Context context,
            List<DtoPersonaAdicional> elements) {
        this.context = context;
        this.elements = elements;
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.rv_autorized_person_item, viewGroup, false);
        ListUserViewHolder lvh = new ListUserViewHolder(view);
        return lvh;
    }


    @Override
    public void onBindViewHolder(ListUserViewHolder listUserViewHolder, final int position) {
        DtoPersonaAdicional personaAdicional = elements.get(position);
        // The server sends the literal text "null" for an empty slot; such a row is hidden, and
        // the visibility is reset to VISIBLE for a recycled holder showing a real row.
        if (personaAdicional.getNombreApellido().equals("null")) {
            listUserViewHolder.container.setVisibility(View.GONE);
        } else {
            listUserViewHolder.container.setVisibility(View.VISIBLE);
            listUserViewHolder.tvName.setText(personaAdicional.getNombreApellido());
            listUserViewHolder.tvDni.setText(personaAdicional.getNumeroDocumento());
        }

        // The click handler is replaced on every bind, so it always uses the position this holder
        // was last bound to.
        listUserViewHolder.bDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is stored before the callback so that getSelectedItem inside the
                // callback returns this row.
                setSelectedPosition(position);
                removeAutorizedClickListener.onClick(view);
            }
        });

    }

    public void setRemoveAutorizedClickListener(View.OnClickListener removeAutorizedClickListener) {
        this.removeAutorizedClickListener = removeAutorizedClickListener;
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (elements == null || elements.isEmpty()) {
            return 0 ;
        }
        return this.elements.size();
    }

    public void addItem(DtoPersonaAdicional item) {
        elements.add(item);
        // notifyDataSetChanged rebinds every row, not only the new one.
        notifyDataSetChanged();
    }

    public DtoPersonaAdicional getSelectedItem() {
        return elements.get(selectedPosition);
    }

    public DtoPersonaAdicional getItemAt(Integer position) {
        return elements.get(position);
    }

    public List<DtoPersonaAdicional> getItems() {
        return elements;
    }

    public void setImage(String url, ImageView imageView) {
        // Picasso loads the image asynchronously and sets it on the ImageView when it is ready.
        Picasso.get().load(url).into(imageView);
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public ListUserViewHolder(View itemView) {
            super(itemView);
            tvName =(TextView)  itemView.findViewById(R.id.tvName);
            tvDni =(TextView)  itemView.findViewById(R.id.tvDni);
            container = (RelativeLayout)  itemView.findViewById(R.id.rlContainer);
            bDelete = (Button)  itemView.findViewById(R.id.bDelete);
        }

        public TextView tvName, tvDni;
        public RelativeLayout container;
        public Button bDelete;
    }
}
