/*
 * Shows the products and delivery state of one past order and lets the user repeat the order into
 * the cart. onViewCreated wires the views and calls cargarProductos, which fetches the order's
 * shipping groups: with several groups a selectable list is shown, and with exactly one the code
 * goes straight to onClickRecyclerViewShipping. That method fetches the state history of the
 * selected group, flattens its products into the inherited list and swaps the visible lists, and
 * onBackPressed undoes that swap. The static cantidadCarro carries an edited quantity between
 * instances and is applied in onResume, while keyboard callbacks from the host activity toggle the
 * repeat button.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.ResultEstadoPedidos;
import com.galvedex.cotodigital.model.user.PedidoHistory;
import com.galvedex.cotodigital.model.user.PedidosHistoryProductosResponse;
import com.galvedex.cotodigital.ui.AddToListChooserDialogFragment;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.RecyclerViewClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PedidoHistoryDetailFragment extends CustomBaseListFragment implements RecyclerViewClickListener, AddToListChooserDialogFragment.OnListSelected {

    private String listName;

    private String orderId;
    private List<PedidoHistory> pedidosList;
    private RecyclerView recyclerViewShipping;
    private PedidosShippingGroupsAdapter shippingGroupsAdapter;
    private RecyclerView recyclerViewShippingEstados;
    private PedidosShippingEstadosAdapter pedidosShippingEstadosAdapter;
    /**
     * Points at this instance so that the anonymous callbacks can hand it to the product adapter.
     */
    private PedidoHistoryDetailFragment fragment ;
    private Button buttonRepetirPedido;
    public ViewGroup rootLayout;
    private TextView tvOrderId;
    private TextView tvCodeCre;
    private LinearLayout shippingContainer;
    private ScrollView svMainContent;
    private String esPickup;

    /**
     * Once true, onHideKeyboard no longer brings the repeat button back.
     */
    private Boolean carroInvalido;

    private TextView tvOrderDone;

    /**
     * Static, so a quantity set from another screen reaches whichever instance resumes next. An
     * empty string means nothing is pending.
     */
    private static String cantidadCarro = "";


    private View.OnClickListener shippingClickListener;

    public PedidoHistoryDetailFragment() {
    }

    /**
     * The arguments reuse the host activity's extra keys, and onCreate reads them back with the
     * same keys.
     */
    public static PedidoHistoryDetailFragment newInstance(String orderId, String listName) {
        PedidoHistoryDetailFragment fragment = new PedidoHistoryDetailFragment();
        Bundle args = new Bundle();

        args.putString(PedidoHistoryDetailActivity.PEDIDO_HISTORY_ORDER_ID, orderId);
        args.putString(PedidoHistoryDetailActivity.PEDIDO_HISTORY_NAME, listName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, orderId and listName are read from the arguments here and
        // kept across configuration changes.
        setRetainInstance(true);
        this.carroInvalido = false;

        fragment = this;
        Bundle args = getArguments();
        orderId = args.getString(PedidoHistoryDetailActivity.PEDIDO_HISTORY_ORDER_ID);
        listName = args.getString(PedidoHistoryDetailActivity.PEDIDO_HISTORY_NAME);


    }

    /**
     * Hides the repeat button for good, since onHideKeyboard checks carroInvalido, and shows a
     * top-centred notice.
     */
    public void invalidarCarro(){
        this.carroInvalido = true;
        this.buttonRepetirPedido.setVisibility(View.GONE);
        Toast toast = Toast.makeText(getMyActivity(), "Por el momento este carro no puede ser agregado", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static String getCantidadCarro(){
        return cantidadCarro;
    };

    public static void setCantidadCarro(String cantidadValidada){
        cantidadCarro = cantidadValidada;
    };

    @Override
    public void startActivity(Intent intent) {
        // A search launched from this screen also finishes the host activity before the search
        // starts.
        if(intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)){
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_mis_pedidos_productos, container, false);
        return rootview;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        TextView tvFragmentTitle = (TextView)view.findViewById(R.id.header_title);
        tvFragmentTitle.setVisibility(View.VISIBLE);
        tvFragmentTitle.setText(R.string.history_orders_order);

        buttonRepetirPedido = (Button)view.findViewById(R.id.fragment_list_detail_button_repetir_pedido);

        recyclerViewShipping = (RecyclerView)view.findViewById(R.id.recycler_view_shipping_groups);
        tvOrderId = (TextView) view.findViewById(R.id.tvOrderId);
        tvCodeCre = (TextView) view.findViewById(R.id.tvCodeCre);
        tvOrderDone = (TextView) view.findViewById(R.id.tv_order_done);
        recyclerViewShippingEstados = (RecyclerView)view.findViewById(R.id.shipping_state_rv);
        svMainContent = (ScrollView) view.findViewById(R.id.sv_main_container);

        // Each list gets a pre-caching manager. The inherited layoutManager field ends up holding
        // the horizontal one.
        this.layoutManager = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        recyclerViewShipping.setLayoutManager(layoutManager);

        this.layoutManager = new PreCachingLayoutManager(getContext(), RecyclerView.HORIZONTAL, false, 1);
        recyclerViewShippingEstados.setLayoutManager(layoutManager);

        // Passed to the shipping-groups adapter, so that tapping a group loads that group's
        // detail.
        shippingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRecyclerViewShipping();
            }
        };

        buttonRepetirPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog is closed in both the success and the error callback. The
                // request runs on a new thread and results come back on the main thread, where the
                // views are touched.
                RetroClient.showProgress(getContext());
                ((BaseActivity) getMyActivity()).getService().repetirPedido(PedidoHistoryDetailFragment.this.orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<PedidosHistoryProductosResponse>() {
                            @Override
                            public void accept(PedidosHistoryProductosResponse resultRepetirPedidoResponse) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // Error code "0" means success: this screen finishes and the cart
                                // opens without animation. Any other code goes to the activity's
                                // shared error handling.
                                if (resultRepetirPedidoResponse.getResultError().getCodError().equals("0")) {

                                    getMyActivity().finish();
                                    Intent intent = new Intent(getMyActivity(), CartActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);

                                } else {
                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(resultRepetirPedidoResponse);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // The generic error dialog is shown only while the network is
                                // reported available; otherwise nothing is shown here.
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });

            }
        });

        // rootLayout must be assigned before attachKeyboardListeners, which returns early while it
        // is null.
        rootLayout = view.findViewById(R.id.rootLayout);


        // The load starts only after every view and shippingClickListener are in place, because
        // its callbacks use them.
        cargarProductos();


        ((PedidoHistoryDetailActivity)getMyActivity()).attachKeyboardListeners();
    }

    private void cargarProductos(){
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getProductsHistoryList(SessionHelper.getUserId(getMyActivity()), this.orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<PedidosHistoryProductosResponse>() {
                    @Override
                    public void accept(PedidosHistoryProductosResponse resultProductosResponse) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (resultProductosResponse.getResultError().getCodError().equals("0")) {

                            // A null or empty group list leaves the screen as it was laid out.
                            if(resultProductosResponse.getResult().getProductosPorShippingGroup() != null && resultProductosResponse.getResult().getProductosPorShippingGroup().size() > 0){
                                shippingGroupsAdapter = new PedidosShippingGroupsAdapter(getMyActivity(), resultProductosResponse.getResult().getProductosPorShippingGroup(), shippingClickListener);

                                // With two or more groups the user picks one from the list. With
                                // exactly one, the detail loads directly from the adapter's
                                // selected item, and the groups list gets no adapter.
                                if(resultProductosResponse.getResult().getProductosPorShippingGroup().size() > 1){
                                    recyclerViewShipping.setAdapter(shippingGroupsAdapter);
                                }else{
                                    onClickRecyclerViewShipping();
                                }

                            }

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(resultProductosResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }


    public void onClickRecyclerViewShipping(){


        // esPickup records the delivery mode of the selected group: "1pickUp" for pickup and
        // "2domicilio" otherwise.
        if(this.shippingGroupsAdapter.getSelectedItem().getEsPickup()){
            esPickup = "1pickUp";
        }else {
            esPickup = "2domicilio";
        }

        // The header texts are filled from the selected group before the state request returns.
        tvCodeCre.setText("El código de entrega es " + this.shippingGroupsAdapter.getSelectedItem().getCodigoCre());
        tvOrderId.setText("Pedido: " + this.shippingGroupsAdapter.getSelectedItem().getShippingGroupId());


        LayoutInflater inflater = LayoutInflater.from(getMyActivity());
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getEstadosPedidos(this.shippingGroupsAdapter.getSelectedItem().getShippingGroupId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<ResultEstadoPedidos>() {
                    @Override
                    public void accept(ResultEstadoPedidos resultEstadoPedidos) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (resultEstadoPedidos.getResultError().getCodError().equals("0")) {

                            PedidosHistoryProductosResponse.ResultPedidoShippingGroup shippingGroupCargado = shippingGroupsAdapter.getSelectedItem();

                            productList = new ArrayList<>();


                            // The products of every category in the selected group are appended in
                            // category order, so categories holding 3 and 2 products give a
                            // productList of 5.
                            for (PedidosHistoryProductosResponse.ResultPedidoCategoriaProductos pedidosCatProd : shippingGroupCargado.getProductosPorCategoria()) {
                                productList.addAll(pedidosCatProd.getProductos());
                            }

                            // The list title is added only for a non-null, non-empty name.
                            if (listName != null && !listName.equals("")) {
                                adapter.addTitle(listName);
                            }

                            pedidosShippingEstadosAdapter = new PedidosShippingEstadosAdapter(getMyActivity(), resultEstadoPedidos.getResult().getDtoEstadoPedidosOut().getListEstadoPedido());
                            recyclerViewShippingEstados.setAdapter(pedidosShippingEstadosAdapter);


                            // populateView runs after productList has been rebuilt, and then this
                            // fragment is handed to the product adapter.
                            populateView();
                            adapter.setMyFragment(fragment);

                            // Switches from the group list to the detail; onBackPressed reverses
                            // these visibility and text changes.
                            recyclerViewShipping.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerViewShippingEstados.setVisibility(View.VISIBLE);

                            tvOrderDone.setVisibility(View.VISIBLE);
                            // Scrolls back to the top, so a group's detail is shown from its
                            // start.
                            svMainContent.scrollTo(0,0);

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(resultEstadoPedidos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }



    /**
     * Maps a home-delivery state index from 0 to 4 to its step icon and label. Any other value
     * leaves the icon and label as they were but still greys the label.
     */
    private void assignShippingIcon(Integer estado, ImageView image, TextView tvEstadoName){
        switch (estado){
            case 0:
                image.setImageResource(R.drawable.shipping_step1_grey);
                tvEstadoName.setText("REALIZADO");
                break;
            case 1:
                image.setImageResource(R.drawable.shipping_step2_grey);
                tvEstadoName.setText("ARMADO");
                break;
            case 2:
                image.setImageResource(R.drawable.shipping_step3_grey);
                tvEstadoName.setText("COBRO");
                break;
            case 3:
                image.setImageResource(R.drawable.shipping_step4_grey);
                tvEstadoName.setText("EN CAMINO");
                break;
            case 4:
                image.setImageResource(R.drawable.shipping_step5_grey);
                tvEstadoName.setText("ENTREGADO");
                break;
        }
        tvEstadoName.setTextColor(getResources().getColor(R.color.textcolorHints));
    }

    /**
     * The pickup flow has four states and no ARMADO step, so index 1 is COBRO and index 2 uses the
     * fourth icon with the pickup label.
     */
    private void assignShippingPickupIcon(Integer estado, ImageView image, TextView tvEstadoName){
        switch (estado){
            case 0:
                image.setImageResource(R.drawable.shipping_step1_grey);
                tvEstadoName.setText("REALIZADO");
                break;
            case 1:
                image.setImageResource(R.drawable.shipping_step3_grey);
                tvEstadoName.setText("COBRO");
                break;
            case 2:
                image.setImageResource(R.drawable.shipping_step4_grey);
                tvEstadoName.setText("LISTO PARA RETIRAR");
                break;
            case 3:
                image.setImageResource(R.drawable.shipping_step5_grey);
                tvEstadoName.setText("ENTREGADO");
                break;
        }
        tvEstadoName.setTextColor(getResources().getColor(R.color.textcolorHints));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies a quantity that another screen stored in cantidadCarro to the product at the
        // adapter's remembered position, then clears it so it is applied only once. For position 2
        // and cantidadCarro "3", productList item 2 gets quantity "3" and the list redraws.
        // Position -1 means no product, and the pending value is kept.
        if(this.adapter != null) {
            if(this.adapter.getProductPosition() != null) {
                if (!cantidadCarro.equals("")) {
                    if (this.adapter.getProductPosition() != null && !this.adapter.getProductPosition().equals(-1)) {
                        Product productoEditado = (Product) this.productList.get(adapter.getProductPosition());
                        productoEditado.setCantidadCarro(cantidadCarro);
                        adapter.notifyDataSetChanged();
                        cantidadCarro = "";
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // While a group's detail is open and there are several groups, back returns to the group
        // list and reports false so the activity stays. Otherwise it returns true and the activity
        // goes back, so with a single group back leaves at once.
        if(this.recyclerViewShipping.getVisibility() == View.GONE && shippingGroupsAdapter.getItemCount() > 1){
            recyclerView.setVisibility(View.GONE);
            recyclerViewShipping.setVisibility(View.VISIBLE);
            tvOrderId.setText("");
            tvCodeCre.setText("");
            tvOrderDone.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onListSelected(String listId, String listName) {
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {

    }

    @Override
    public void onHideKeyboard() {
        // Shows the button 25 ms later on this thread's looper, and only while the cart has not
        // been invalidated.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!carroInvalido){
                    buttonRepetirPedido.setVisibility(View.VISIBLE);
                }
            }
        }, 25);
    }

    @Override
    public void onShowKeyboard() {
        // Hidden at once while the keyboard is shown; onHideKeyboard brings it back.
        buttonRepetirPedido.setVisibility(View.GONE);
    }
}
