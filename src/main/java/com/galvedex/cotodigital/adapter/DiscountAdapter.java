/*
 * Renders promotion rows, each with a day label, an optional image and a nested horizontal list of
 * discounts drawn by the inner CheckoutImagesAdapter. The outer adapter creates that nested
 * adapter on bind from the row's descuentos. The inner adapter calls back into the outer
 * getBankDescription to turn a bank id into a label, using the bancos list given at construction.
 * A touch-down on the nested list is turned into a click on its grandparent view. The card's own
 * click goes to a callback whose body is empty here.
 */
package com.galvedex.cotodigital.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoBancosTarjeta;
import com.galvedex.cotodigital.model.user.DtoPromoSolapaItem;
import com.galvedex.cotodigital.model.user.DtoPromoSolapaItemDesc;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.CheckoutDatesViewHolder> {
    private FragmentActivity fragmentActivity;
    private DiscountAdapter discountAdapter;
    private CheckoutDatesViewHolder oldHolder;
    private Integer new_pos;
    RecyclerView mParent;
    private List<DtoPromoSolapaItem> elements;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse selectedOption = null;
    private List<DtoBancosTarjeta> bancos;
    private String selectedItem = null;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private Integer curr_pos = -1;
    /**
     * Callback a row holder calls when its card is clicked; onCreateViewHolder supplies an
     * implementation with an empty body.
     */
    public interface IMyViewHolderClicks {
        void onDateSelectedClick(View caller);
    }
    /**
     * Both lists are kept as passed, not copied. A null elements list shows no rows, but bancos is
     * iterated by getBankDescription whenever a discount has a bank id.
     */
    public DiscountAdapter(FragmentActivity fragmentActivity, List<DtoPromoSolapaItem> elements, List<DtoBancosTarjeta> bancos) {
        this.fragmentActivity = fragmentActivity;
        this.elements = elements;
        this.bancos = bancos;
    }
    @Override
    public CheckoutDatesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout1_grid_item, parent, false);
        // RecyclerView passes itself as the parent, so the cast holds; the field keeps the most
        // recent parent seen.
        mParent = (RecyclerView) parent;
        CheckoutDatesViewHolder datesViewHolder = new CheckoutDatesViewHolder(layoutView, new IMyViewHolderClicks() {
            @Override
            public void onDateSelectedClick(View caller) {
            }
        });
        return datesViewHolder;
    }
    @Override
    public void onBindViewHolder(DiscountAdapter.CheckoutDatesViewHolder holder, final int position) {
        DtoPromoSolapaItem data = elements.get(position);
        holder.dateLabel.setText(data.getDia());
        // There is no else branch, so the image keeps the visibility from the layout or an earlier
        // bind when the URL is null or empty.
        if(data.getImageUrl() != null && !data.getImageUrl().equals("")){
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getImageUrl(), holder.image );
        }
        /**
         * Bind y descarga del recyclerView de ofertas del dia
         * */
        if(holder.recyclerView.getAdapter() == null || (holder.recyclerView.getAdapter() != null && holder.recyclerView.getAdapter().getItemCount() == 0)  ) {
            // Runs only when the holder has no nested adapter or one with zero items. Otherwise
            // the existing adapter is kept, and with per-position view types it was built for this
            // same row. A row with no discounts gets a fresh adapter on every bind.
            CheckoutImagesAdapter imagesAdapter = new CheckoutImagesAdapter(fragmentActivity, data.getDescuentos());
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(imagesAdapter);
        }
        // The check icon is reset to its empty image; the holder constructor also hides it, so it
        // stays hidden unless something else shows it.
        holder.ivCheck.setImageResource(R.drawable.ic_check_empty);
        // The card carries its item as a tag, so whatever handles the card's click can read which
        // promotion was tapped.
        holder.rlLayout.setTag(data);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return elements != null ? elements.size(): 0;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type. A recycled holder
        // therefore only returns to the position it was made for; a holder built for row 3 is
        // never bound to row 4.
        return position;
    }
    public CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse getSelectedOption() {
        return selectedOption;
    }
    /**
     * Linear scan comparing each bank's id with equals; the first match wins. A null or unknown id
     * returns the empty string.
     */
    public String getBankDescription(String id){
        for (DtoBancosTarjeta bancosTarjeta :bancos) {
            if(bancosTarjeta.getId().equals(id))
                return bancosTarjeta.getDescription();
        }

        return "";
    }
    public class CheckoutDatesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RecyclerView recyclerView;
        public TextView dateLabel;
        public ImageView image;
        public ImageView ivCheck;
        public View container;
        public IMyViewHolderClicks listener;
        public CardView rlLayout;
        public CheckoutDatesViewHolder(View view, IMyViewHolderClicks clicks){
            super(view);
            dateLabel = view.findViewById(R.id.checkout1_item_label);
            image = view.findViewById(R.id.checkout1_image);
            recyclerView = view.findViewById(R.id.checkout1_item_recyclerView);
            ivCheck = view.findViewById(R.id.iv_checked);
            ivCheck.setVisibility(View.GONE);
            /* Se envia un evento CLICK hacia el padre una vez que la celda es interceptada*/
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is intercepted: it clicks the nested list's grandparent
                    // view and returns true, consuming that event. Every other action returns
                    // false and reaches the list's own handling.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((View) ((View) v.getParent()).getParent()).performClick();
                        return true;
                    }
                    return false;
                }
            });
            container = view.findViewById(R.id.checkout1_item_card_view_container);
            rlLayout = view.findViewById(R.id.relative_layout_row);
            listener = clicks;
            // Card clicks reach onClick, which forwards the view to the listener given at
            // construction.
            rlLayout.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            listener.onDateSelectedClick(view);
        }
    }

    /**
     * Adaptador del Item de la grilla
     * */
    public class CheckoutImagesAdapter extends RecyclerView.Adapter<CheckoutImagesAdapter.CheckoutImagesViewHolder> {
        private FragmentActivity fragmentActivity;
        private List<DtoPromoSolapaItemDesc> elements;

        /**
         * Being a non-static inner class, this adapter can call the outer getBankDescription.
         * elements must be non-null, because getItemCount calls size on it without a check.
         */
        public CheckoutImagesAdapter(FragmentActivity fragmentActivity, List<DtoPromoSolapaItemDesc> elements) {
            this.fragmentActivity = fragmentActivity;
            this.elements = elements;
        }


        @Override
        public CheckoutImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutParent = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout1_grid_item_image, parent, false);
            CheckoutImagesViewHolder holder =  new CheckoutImagesViewHolder(layoutParent);
            return holder;
        }

        @Override
        public void onBindViewHolder(CheckoutImagesViewHolder holder, int position) {
            String imagePath = elements.get(position).getImagenPath();
            // Description and footer are made visible on every bind, so a reused holder never
            // keeps them hidden.
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(elements.get(position).getTitDescuento());
            holder.footer.setVisibility(View.VISIBLE);
            // Capitalizes only the first letter and lowercases the rest, e.g. "VIGENTE HOY"
            // becomes "Vigente hoy". An empty or missing string leaves the footer blank.
            String det = elements.get(position).getTitDescuentoDet();
            String fecha = (det == null || det.isEmpty()) ? "" : det.substring(0, 1).toUpperCase()
                    + det.substring(1).toLowerCase();
            holder.footer.setText(fecha);
            // The bank label is set only when an id exists; otherwise it is cleared.
            if(elements.get(position).getIdBanco() != null)
                holder.tvDesc.setText(getBankDescription(elements.get(position).getIdBanco()));
            else
                holder.tvDesc.setText("");
            // The image is requested last, after the text fields are filled.
            ImageLoader.getInstance().displayImage(imagePath, holder.imageView);
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        public class CheckoutImagesViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView tvDesc;
            public TextView description;
            public TextView footer;

            public CheckoutImagesViewHolder(View view){
                super(view);
                imageView = view.findViewById(R.id.checkout1_item_image);
                // This id is looked up inside the image item layout, not in the outer row.
                tvDesc = view.findViewById(R.id.checkout1_item_label);
                description = view.findViewById(R.id.tvDescription);
                footer = view.findViewById(R.id.footer);
            }
        }
    }
}
