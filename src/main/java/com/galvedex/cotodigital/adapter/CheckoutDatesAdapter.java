/*
 * Shows checkout delivery-date options as cards, each with a label, a check icon and a horizontal
 * strip of product images from the inner CheckoutImagesAdapter. Only options whose getHabItem() is
 * "S" are enabled and react to clicks. A click stores the option in selectedOption, unchecks the
 * holder tracked in oldHolder, checks the clicked card and then calls the listener given at
 * construction. Callers read the choice with getSelectedOption. Touches on the image strip are
 * turned into a click on the card.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CheckoutDatesAdapter extends RecyclerView.Adapter<CheckoutDatesAdapter.CheckoutDatesViewHolder> {

    /**
     * Captured in onCreateViewHolder and used after a click to find the holder now laid out at the
     * clicked position.
     */
    RecyclerView mParent;
    private Integer new_pos;
    /**
     * Callback a holder calls when its card (rlLayout) is clicked.
     */
    public interface IMyViewHolderClicks {
        public void onDateSelectedClick(View pUserImage);
    }
    private View.OnClickListener onClickListener;
    /**
     * Holder currently showing the checked state, so the next selection can uncheck it directly.
     */
    private CheckoutDatesViewHolder oldHolder;
    private FragmentActivity fragmentActivity;
    private List<CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse> elements;
    /**
     * Compared by reference (==) on each bind, so it matches only while elements still holds the
     * same objects.
     */
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse selectedOption = null;
    private String selectedItem = null;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private Integer curr_pos = -1;

    public CheckoutDatesAdapter(FragmentActivity fragmentActivity, List<CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse> elements, View.OnClickListener onClickListener) {
        this.fragmentActivity = fragmentActivity;
        this.elements = elements;
        this.onClickListener = onClickListener;
    }

    @Override
    public CheckoutDatesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout1_grid_item, parent, false);
        // onCreateViewHolder receives the RecyclerView itself as parent, which this cast and the
        // later findViewHolderForLayoutPosition depend on.
        mParent = (RecyclerView) parent;
        return new CheckoutDatesViewHolder(view, new IMyViewHolderClicks(){
            public void onDateSelectedClick(View caller){
            }
        });
    }

    public CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse getSelectedOption() {
        return selectedOption;
    }

    @Override
    public void onBindViewHolder(final CheckoutDatesViewHolder holder, final int p) {
        final CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse element = elements.get(p);
        // The label text is whatever the option's toString returns.
        holder.dateLabel.setText( element.toString() );
        // The image strip layout manager is set only once per holder; the adapter is rebuilt on
        // every bind so a recycled holder shows this row's images.
        CheckoutImagesAdapter adapter = new CheckoutImagesAdapter(fragmentActivity, element.getDetail());
        // A layout manager is set when the strip has no adapter yet, or only an empty one.
        if (holder.recyclerView.getAdapter() == null || (holder.recyclerView.getAdapter() != null && holder.recyclerView.getAdapter().getItemCount() == 0) ) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);


        }
        holder.recyclerView.setAdapter(adapter);
        // "S" enables the card at full opacity. Any other value disables it and dims it to 30%
        // opacity. equals is called on the value, so getHabItem must be non-null.
        if (!element.getHabItem().equals("S")) {
            holder.itemView.setEnabled(false);
            holder.itemView.setAlpha( 0.3f );
        } else {
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha( 1.0f );
        }

        // Every bind shows the checkbox from selectedOption, so a selected row that scrolls off
        // and back stays checked.
        holder.ivCheck.setImageResource(element == selectedOption ? R.drawable.ic_check_full : R.drawable.ic_check_empty);
        holder.itemView.setSelected(element == selectedOption);
        if (element == selectedOption) {
            // Remembers which holder shows the selected option, so a later click on another card
            // can uncheck it.
            oldHolder = holder;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                try {
                    if (element.getHabItem().equals("S")) {
                        // Records the clicked position in selectedItems.
                        selectedItems.put(holder.getAdapterPosition(), true);

                        if(oldHolder != null) {
                            oldHolder.itemView.setSelected( false );
                            oldHolder.ivCheck.setImageResource(R.drawable.ic_check_empty);
                            oldHolder = null;
                        }


                        selectedOption = element;
                        holder.itemView.setSelected( true );

                        // Called after selectedOption is updated, so the outer listener can
                        // already read the new choice through getSelectedOption.
                        onClickListener.onClick(v);
                        holder.ivCheck.setImageResource(R.drawable.ic_check_full);
                        // Looked up by bind-time position p. This is null if no holder is laid out
                        // at that position, and the next click then unchecks nothing directly.
                        oldHolder = (CheckoutDatesViewHolder) mParent.findViewHolderForLayoutPosition(p);
                    }
                } catch (Exception e) {
                    // Exceptions in click handling are printed and swallowed, so a failing click
                    // leaves the list on screen.
                    e.printStackTrace();
                }
            }
        });
        // The card carries its option as a tag, for code that receives the card view in a click.
        holder.rlLayout.setTag( element );
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public class CheckoutDatesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateLabel;
        public RecyclerView recyclerView;
        public View container;
        public CardView rlLayout;
        public ImageView ivCheck;

        public IMyViewHolderClicks listener;

        public CheckoutDatesViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);
            dateLabel = (TextView) itemView.findViewById(R.id.checkout1_item_label);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.checkout1_item_recyclerView);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_checked);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // a touch on the image strip selects the whole row
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((View)((View)v.getParent()).getParent()).performClick();
                        return true;
                    }
                    return false;
                }
            });
            container = itemView.findViewById(R.id.checkout1_item_card_view_container);
            rlLayout = (CardView)itemView.findViewById(R.id.relative_layout_row);

            this.listener = listener;
            // Card clicks go to the listener passed in from onCreateViewHolder.
            rlLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onDateSelectedClick(v);
        }
    }

    /**
     * Adapter for one card's image strip. A new one is built on each bind of the outer row.
     */
    public class CheckoutImagesAdapter extends RecyclerView.Adapter<CheckoutImagesAdapter.CheckoutImagesViewHolder> {

        private FragmentActivity fragmentActivity;
        private List<CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridDetailResponse> elements;

        public CheckoutImagesAdapter(FragmentActivity fragmentActivity, List<CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridDetailResponse> elements) {
            this.fragmentActivity = fragmentActivity;
            this.elements = elements;
        }

        @Override
        public CheckoutImagesViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout1_grid_item_image, parent, false);
            return new CheckoutImagesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CheckoutImagesViewHolder holder, final int p) {
            String url = elements.get( p ).getImageUrl();
            // Universal Image Loader's shared instance loads each detail item's URL into its image
            // view.
            ImageLoader.getInstance().displayImage(url, holder.imageView);
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        public class CheckoutImagesViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;

            public CheckoutImagesViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.checkout1_item_image);
            }
        }
    }
}
