/*
 * Renders a list of order state entries. Each row has a description, an optional date, optional
 * extra info, a state image and an optional cancelled image. Images are loaded by URL through
 * Picasso into the row's ImageViews. Optional fields hide their view when the value is null, so
 * only present data takes space.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.product.DtoEstadoPedido;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PedidosShippingEstadosAdapter extends RecyclerView.Adapter<PedidosShippingEstadosAdapter.ListUserViewHolder> {

    /**
     * The list is held as passed. A null list gives zero rows, and individual entries may be null.
     */
    private List<DtoEstadoPedido> elements;

    private Context context;

    /**
     * Static, so one value is shared by every instance of this adapter class; getSelectedItem
     * reads it as an index.
     */
    private static Integer currentPosition = -1;

    private View itemView;

    View.OnClickListener shippingClickListener;

    public PedidosShippingEstadosAdapter(Context ctx, List<DtoEstadoPedido> elements) {
        this.context = ctx;
        this.elements = elements;
    }

    /**
     * ViewHolder class delineation
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public TextView shippingState;
        public TextView shippingStateDate;

        public TextView shippingExtraInfo;
        public ImageView shippingStateImage;
        public ImageView shippingCancelledImage;

        public CardView cardView;

        public ListUserViewHolder(View itemView) {
            super(itemView);

            shippingState = (TextView) itemView.findViewById(R.id.shipping_state);
            shippingStateDate = (TextView) itemView.findViewById(R.id.shipping_state_date);
            shippingExtraInfo = (TextView) itemView.findViewById(R.id.shipping_state_extra_info);

            shippingStateImage = (ImageView) itemView.findViewById(R.id.shipping_state_image);
            shippingCancelledImage = (ImageView) itemView.findViewById(R.id.shipping_state_image_cancelled);

            cardView = (CardView) itemView.findViewById(R.id.list_user_cardview);
        }
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(final ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shipping_estados_item, parent, false);

        return new ListUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int i) {

        final DtoEstadoPedido estadoPedido = elements.get(i);

        // A null entry is skipped without touching the row's views.
        if (estadoPedido == null) return;

        holder.shippingState.setText(estadoPedido.getDescripcionEstado());

        // Visibility is set in both branches because holders are recycled. A null date hides the
        // view, while an empty string still shows it.
        if (estadoPedido.getFechaUltimaNovedad() != null)
        {
            holder.shippingStateDate.setText(estadoPedido.getFechaUltimaNovedad());
            holder.shippingStateDate.setVisibility(View.VISIBLE);
        } else holder.shippingStateDate.setVisibility(View.GONE);

        // Same rule as the date: only null hides the extra info line.
        if (estadoPedido.getInfoAdicional() != null)
        {
            holder.shippingExtraInfo.setText(estadoPedido.getInfoAdicional());
            holder.shippingExtraInfo.setVisibility(View.VISIBLE);
        } else holder.shippingExtraInfo.setVisibility(View.GONE);

        // The state image is loaded on every bind, with no null check on its URL.
        setImage(estadoPedido.getUrlImgEstado(), holder.shippingStateImage);

        // The cancelled image is loaded and shown only when its URL is non-null; otherwise it is
        // hidden, so recycled rows drop a previous cancelled mark.
        if (estadoPedido.getUrlImgCancelado() != null)
        {
            setImage(estadoPedido.getUrlImgCancelado(), holder.shippingCancelledImage);
            holder.shippingCancelledImage.setVisibility(View.VISIBLE);
        } else holder.shippingCancelledImage.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        if (elements != null && !elements.isEmpty()) {
            return elements.size();
        } else return 0;
    }

    public DtoEstadoPedido getSelectedItem()
    {
        return elements.get(currentPosition);
    }

    /**
     * Uses Picasso's shared instance. The load runs asynchronously and sets the image on the view
     * when it arrives.
     */
    public void setImage(String url, ImageView imageView)
    {
        Picasso picassoInstance = Picasso.get();
        picassoInstance.load(url).into(imageView);
    }

}
