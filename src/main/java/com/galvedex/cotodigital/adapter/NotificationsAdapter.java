/*
 * Shows a list of user notifications. Each row's layout depends on its tipoNotificacion code. Type
 * "3" shows only the description. Types "0", "2" and "4" show the notification text and a "how to
 * use" link that opens WebViewActivity on a fixed page. Type "1" shows an order's product type,
 * order number, delivery code and a state message from getEstadoPedidoDescripcion. Every row then
 * loads its image URL with Glide, tied to the activity.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.DtoNotifications;
import com.galvedex.cotodigital.ui.user.WebViewActivity;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder> {
    private FragmentActivity activity;
    private List<DtoNotifications> elements;


    public NotificationsAdapter(FragmentActivity activity, List<DtoNotifications> elements) {
        this.activity = activity;
        this.elements = elements;
    }

    @Override
    public NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        NotificationsViewHolder lvh = new NotificationsViewHolder(v);
        return lvh;
    }

    @Override
    public void onBindViewHolder(final NotificationsViewHolder holder, int position) {


        // The type code must not be null, since equals is called on it directly.
        final DtoNotifications dto = elements.get(position);
        // Each branch sets the visibility of every text view it uses, because the holder may come
        // from a row of another type; a code outside the listed ones keeps the recycled row's
        // state.
        if(dto.getTipoNotificacion().equals("3")){
            holder.tvCre.setVisibility(View.GONE);
            holder.tvPurchaseNumber.setVisibility(View.GONE);
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvHowToUse.setVisibility(View.GONE);
            holder.tvState.setVisibility(View.GONE);
            holder.tvDescription.setText(dto.getDescripcion());

        }else if (dto.getTipoNotificacion().equals("0") || dto.getTipoNotificacion().equals("2") || dto.getTipoNotificacion().equals("4")){
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvHowToUse.setVisibility(View.VISIBLE);
            holder.tvCre.setVisibility(View.GONE);
            holder.tvPurchaseNumber.setVisibility(View.GONE);
            holder.tvState.setVisibility(View.GONE);
            // With null text, the description keeps whatever text the recycled view last had.
            if(dto.getTextNotificacion() != null){
                holder.tvDescription.setText(dto.getTextNotificacion());
            }
            holder.tvHowToUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page title and address go to WebViewActivity as extras under the keys
                    // "webview_title" and "webview_url".
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("webview_title",activity.getResources().getString(R.string.notification_cupons));
                    intent.putExtra("webview_url","https://static.cotodigital3.com.ar/sitios/cdigi/static/content/images/nuevositio/landing/cupones/comolouso.html");
                    activity.startActivity(intent);
                }
            });
        }else if(dto.getTipoNotificacion().equals("1")){ //Estado de Pedido
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvHowToUse.setVisibility(View.GONE);
            holder.tvPurchaseNumber.setVisibility(View.VISIBLE);
            // The state and its description must be non-null; a Java switch on a null String
            // throws NullPointerException.
            String estado = getEstadoPedidoDescripcion(dto.getEstado().getDescripcion());
            holder.tvCre.setVisibility(View.VISIBLE);
            holder.tvDescription.setText("Tipo: " + dto.getTipoProductos());
            // tvState is made visible only in this branch, so rows of other types hide it.
            if(estado != null && !estado.equals("") ){
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText(estado);
            }
            holder.tvPurchaseNumber.setText("Nro de pedido: " + dto.getNumeroPedido());
            holder.tvCre.setText("Codigo de entrega: " + dto.getCre());
        }

        // Runs for every type, so each row requests its image even when the URL is null.
        setImage(dto.getUrlImagen(), holder.ivState);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (elements == null || elements.isEmpty()) {
            return 0;
        }
        return elements.size();
    }

    /**
     * Turns a server state name into a user message. Known names get their own message, for
     * example "En Camino" gives "Tu pedido esta en camino!". "Armado", the literal text "null" and
     * any unknown name keep the default "Pedido en preparacion!". A null argument throws.
     */
    public String getEstadoPedidoDescripcion(String estado) {
        String estadoDescripcion = "Pedido en preparacion!";
        switch (estado) {
            case "Realizado":
                estadoDescripcion = "Ya armamos tu pedido";
                break;
            case "Cobrado":
                estadoDescripcion = "Tu pedido ha sido cobrado!";
                break;
            case "En Camino":
                estadoDescripcion = "Tu pedido esta en camino!";
                break;
            case "Cancelado":
                estadoDescripcion = "Tu pedido ha sido cancelado!";
                break;
            case "Entregado":
                estadoDescripcion = "Tu pedido ha sido entregado!";
                break;
            case "null":
            case "Armado":
            default:
                break;
        }
        return estadoDescripcion;
    }

    public static class NotificationsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvState;
        public TextView tvDescription;
        public TextView tvHowToUse;
        public TextView tvPurchaseNumber;
        public TextView tvCre;
        public ImageView ivState;

        public NotificationsViewHolder(View v) {
            super(v);
            tvState = (TextView) v.findViewById(R.id.tvState);
            tvDescription = (TextView) v.findViewById(R.id.tvDescription);
            tvHowToUse = (TextView) v.findViewById(R.id.tvHowToUse);
            tvPurchaseNumber = (TextView) v.findViewById(R.id.tvPurchaseNumber);
            tvCre = (TextView) v.findViewById(R.id.tvCre);
            ivState = (ImageView) v.findViewById(R.id.ivState);
        }
    }

    /**
     * Glide.with(activity) ties each load to the activity's lifecycle.
     */
    public void setImage(String url, ImageView imagenCategoria){
        Glide.with(activity).load(url).into(imagenCategoria);
    }



}
