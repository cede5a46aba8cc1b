/*
 * Shows promotion entries in a RecyclerView, each row with a remote image, a title and a detail
 * footer. The adapter keeps the list passed to its constructor and reads it on every bind, so the
 * caller's later changes to that list appear only after a notify call on this adapter. Each bind
 * takes its image URL, title and footer from the element at that position. The image is handed to
 * the shared ImageLoader singleton.
 */
package com.galvedex.cotodigital.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.DtoPromoSolapaItemDesc;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CheckoutPromotionsAdapter extends RecyclerView.Adapter<CheckoutPromotionsAdapter.CheckoutPromotionsViewHolder> {

    private List<DtoPromoSolapaItemDesc> elements;
    private FragmentActivity fragmentActivity;

    public CheckoutPromotionsAdapter(FragmentActivity fragmentActivity, List<DtoPromoSolapaItemDesc> elements) {
        this.fragmentActivity = fragmentActivity;
        this.elements = elements;
    }

    @Override
    public CheckoutPromotionsAdapter.CheckoutPromotionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // leaves attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout1_grid_item_image, parent, false);
        return new CheckoutPromotionsAdapter.CheckoutPromotionsViewHolder (itemView);
    }

    @Override
    public void onBindViewHolder(CheckoutPromotionsAdapter.CheckoutPromotionsViewHolder holder, int position) {

        String url = elements.get(position).getImagenPath();
        // Visibility is set on every bind because holders are recycled, so a reused row shows the
        // title and footer whatever state it had before.
        holder.description.setVisibility(View.VISIBLE);
        holder.description.setText(elements.get(position).getTitDescuento());
        holder.footer.setVisibility(View.VISIBLE);
        // Sentence case, e.g. "DESCUENTO EN CAJA" becomes "Descuento en caja"; an empty or missing
        // detail string leaves the footer text blank.
        String det = elements.get(position).getTitDescuentoDet();
        String textFooter = (det == null || det.isEmpty()) ? "" : det.substring(0, 1).toUpperCase() + det.substring(1).toLowerCase();
        holder.footer.setText(textFooter);
        // The load runs through the ImageLoader singleton into the recycled ImageView, so the view
        // is reused for whichever position is bound last.
        ImageLoader.getInstance().displayImage(url, holder.imageView);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives no rows.
        return elements.size();
    }

    public class CheckoutPromotionsViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tvDesc;
        public TextView description;
        public TextView footer;

        public CheckoutPromotionsViewHolder(View itemView) {
            super(itemView);

            // The ids are looked up once per holder in the checkout1_grid_item_image layout, so
            // onBindViewHolder only writes to the cached views.
            imageView = (ImageView) itemView.findViewById(R.id.checkout1_item_image);
            tvDesc = (TextView) itemView.findViewById(R.id.checkout1_item_label);
            description = itemView.findViewById(R.id.tvDescription);
            footer = itemView.findViewById(R.id.footer);

        }

    }
}
