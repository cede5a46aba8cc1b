/*
 * Shows the per-group result after checkout, with the order type, number, address and card for
 * each group. Approved groups also show a delivery date and code, and other groups show an error
 * message and a pay-again button. Pay again rebuilds the cart from that group's products with
 * addMultipleItemsToOrder, and on success replaces the current activity with CartActivity. The
 * see-products button puts the products in the CheckoutUtils singleton and starts
 * ProductListActivity through the fragment, so setBaseFragment must be called before that button
 * is tapped. The retry path casts the activity to BaseActivity.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.checkout.DtoDeliveryInfo;
import com.galvedex.cotodigital.model.checkout.DtoItemsToOrder;
import com.galvedex.cotodigital.model.checkout.DtoMultipleItemsToOrder;
import com.galvedex.cotodigital.model.checkout.TipoGrupo;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.ProductListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeliveryInfoAdapter extends RecyclerView.Adapter<DeliveryInfoAdapter.DeliveryInfoViewHolder> {

    private List<DtoDeliveryInfo> elements;
    private FragmentActivity activity;
    private boolean showDeleteButton;
    /**
     * The fragment is set only through setBaseFragment and used only to start the product list
     * screen.
     */
    BaseFragment fragment;
    private Integer selectedPosition;

    public DeliveryInfoAdapter(FragmentActivity activity, List<DtoDeliveryInfo> elements) {
        showDeleteButton = false;
        this.activity = activity;
        this.elements = elements;
    }

    @Override
    public DeliveryInfoAdapter.DeliveryInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_info_item, parent, false);

        return new DeliveryInfoAdapter.DeliveryInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeliveryInfoAdapter.DeliveryInfoViewHolder holder, final int position) {
        final DtoDeliveryInfo item = elements.get(position);
        // The raw state is shown first, then replaced in both branches below by a localized
        // success or error string.
        holder.tvOrderState.setText(item.getDeliveryState());
        holder.bLookProducts.setVisibility(View.VISIBLE);

        // The simplified description is preferred when non-empty. When the group type is null, the
        // text is not reset, so a recycled row keeps the previous order's type.
        if (item.getTipoGrupo() != null) {
            if (item.getTipoGrupo().getDescripcionSimplificada() != null && !item.getTipoGrupo().getDescripcionSimplificada().equals("")) {
                holder.tvOrderType.setText(item.getTipoGrupo().getDescripcionSimplificada());
            } else {
                holder.tvOrderType.setText(item.getTipoGrupo().getDescripcion());
            }
        }

        holder.tvOrderNumber.setText("N° de pedido: " + item.getShippingGroupId());
        // The address stays empty when no delivery form id matches the item's delivery address.
        String branchAddress = "";
        List<TipoGrupo> sucursales = CheckoutUtils.getInstance().getFormasEntrega();
        if (sucursales != null) {
            for (TipoGrupo c : sucursales) {
                // Matches by exact id, so the last form whose id equals the address wins.
                if (c.getId().equals(item.getDeliveryAddress())) {
                    branchAddress = c.getDescripcion();
                }
            }
        }

        // Only the exact string "APROBADA" takes the approved branch, and every other state,
        // including other casing, shows the error layout.
        if (item.getDeliveryState().equals("APROBADA")) {
            // Both branches set all four visibilities because holders are recycled. Otherwise a
            // reused row could keep the other branch's layout.
            holder.tvDateTime.setVisibility(View.VISIBLE);
            holder.tvErrorMsg.setVisibility(View.GONE);
            holder.bPayAgain.setVisibility(View.GONE);
            holder.tvDeliveryCode.setVisibility(View.VISIBLE);

            holder.tvOrderState.setText(activity.getString(R.string.checkout_resume_postbuy_process_success));
            holder.tvOrderState.setTextColor(activity.getResources().getColor(R.color.light_green));
            holder.tvDateTime.setText("Fecha de entrega: " + item.getDeliveryDateTime());

            // Pickup groups show the branch description matched above. Other groups show the home
            // address selected in the session.
            if (item.isPickup()) {
                holder.ivOrderState.setImageDrawable(activity.getResources().getDrawable(R.drawable.local_shipping_exito));
                holder.tvAddressBranch.setText(branchAddress);
            } else {
                holder.ivOrderState.setImageDrawable(activity.getResources().getDrawable(R.drawable.sucursal_exito));
                holder.tvAddressBranch.setText(SessionHelper.getDireccionDomicilioSeleccionado(activity));
            }

            holder.tvDeliveryCode.setText("Código de entrega: " + item.getDeliveryCode());
        } else {
            holder.tvDateTime.setVisibility(View.GONE);
            holder.tvErrorMsg.setVisibility(View.VISIBLE);
            holder.tvDeliveryCode.setVisibility(View.GONE);
            holder.bPayAgain.setVisibility(View.VISIBLE);

            holder.tvOrderState.setText(activity.getString(R.string.checkout_resume_postbuy_process_error));
            holder.tvOrderState.setTextColor(activity.getResources().getColor(R.color.orange));
            holder.tvErrorMsg.setText("Mensaje de error: " + item.getErrorMsg());

            if (item.isPickup()) {
                holder.ivOrderState.setImageDrawable(activity.getResources().getDrawable(R.drawable.local_shipping_parcial));
                holder.tvAddressBranch.setText(branchAddress);
            } else {
                holder.ivOrderState.setImageDrawable(activity.getResources().getDrawable(R.drawable.sucursal_parcial));
                holder.tvAddressBranch.setText(SessionHelper.getDireccionDomicilioSeleccionado(activity));
            }
        }

        holder.tvCreditCard.setText(item.getCreditCardInfo());

        // A new listener is set on each bind so it captures this row's item.
        holder.bPayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is hidden again in both the success and error consumers.
                RetroClient.showProgress(activity);
                List<DtoItemsToOrder> orders = new ArrayList<>();
                for (Product p : item.getProducts()) {
                    // The quantity string is parsed as a double and truncated. For example "2.0"
                    // becomes 2 and "1.5" becomes 1. A non-numeric string throws
                    // NumberFormatException here, after the dialog is shown.
                    Double d = Double.parseDouble(p.getCantidadCarro());

                    // The SKU id fills both of the first two constructor arguments.
                    DtoItemsToOrder dt = new DtoItemsToOrder(p.getSkuId(), p.getSkuId(), String.valueOf(d.intValue()));
                    orders.add(dt);
                }

                DtoMultipleItemsToOrder dtoMultipleItemsToOrder = new DtoMultipleItemsToOrder();
                dtoMultipleItemsToOrder.setItems(orders);
                // The item count equals the number of products collected, one entry per product.
                dtoMultipleItemsToOrder.setAddItemCount(orders.size());

                ((BaseActivity) activity).getService().addMultipleItemsToOrder(dtoMultipleItemsToOrder)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                RetroClient.hideDialog(activity);
                                // A cod error of "0" is treated as success, and any other code
                                // shows that error's description.
                                if (baseResponse.getResultError().getCodError().equals("0")) {
                                    Intent cart = new Intent(activity, CartActivity.class);
                                    // The current activity finishes before the cart starts, so
                                    // Back from the cart does not return to this screen.
                                    activity.finish();
                                    activity.startActivity(cart);
                                } else {
                                    DialogHelper.showErrorDialog(activity, baseResponse.getResultError().getDescError());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(activity);
                                // When the network is unavailable the dialog is only hidden and no
                                // error is shown here.
                                if (((BaseActivity) activity).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
            }
        });

        holder.bLookProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToCart = new Intent(activity, ProductListActivity.class);
                goToCart.putExtra("type", "PRODUCT_LIST");
                // The product list is passed through the CheckoutUtils singleton, not the intent.
                // Only the "type" extra travels with the intent.
                CheckoutUtils.getInstance().setProductList(item.getProducts());
                // This throws if setBaseFragment was not called with a non-null fragment.
                fragment.startActivity(goToCart);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (this.elements == null || this.elements.isEmpty()) {
            return 0;
        } else {
            return this.elements.size();
        }
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The same list instance given to the constructor is returned.
     */
    public List<DtoDeliveryInfo> getItems() {
        return elements;
    }

    public static class DeliveryInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderState;
        public TextView tvOrderType;
        public TextView tvAddressBranch;
        public TextView tvCreditCard;
        public TextView tvDeliveryCode;
        public RelativeLayout rlContainer;
        public ImageView ivOrderState;
        public Button bLookProducts;
        public Button bPayAgain;
        public TextView tvOrderNumber;
        public TextView tvDateTime;
        public TextView tvErrorMsg;

        public DeliveryInfoViewHolder(View v) {
            super(v);

            tvOrderState = (TextView) v.findViewById(R.id.tvOrderState);
            tvOrderType = (TextView) v.findViewById(R.id.tvOrderType);
            tvAddressBranch = (TextView) v.findViewById(R.id.tvAddressBranch);
            tvCreditCard = (TextView) v.findViewById(R.id.tvCreditCard);
            tvDeliveryCode = (TextView) v.findViewById(R.id.tvDeliveryCode);
            rlContainer = (RelativeLayout) v.findViewById(R.id.rlContainer);
            ivOrderState = (ImageView) v.findViewById(R.id.ivOrderState);
            bLookProducts = (Button) v.findViewById(R.id.bLookProducts);
            bPayAgain = (Button) v.findViewById(R.id.bPayAgain);
            tvOrderNumber = (TextView) v.findViewById(R.id.tvOrderNumber);
            tvDateTime = (TextView) v.findViewById(R.id.tvDateTime);
            tvErrorMsg = (TextView) v.findViewById(R.id.tvErrorMsg);
        }
    }

    public void setBaseFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
