/*
 * Shows the products of one gift list and lets the user remove them. onCreate reads the list id
 * and name from the arguments written by newInstance. onViewCreated reuses the gift-list layout
 * with its add button hidden, and actualizarGiftListProducts loads the products using the value
 * from SessionHelper.getSucursal. Each product is wrapped in an ElementItem and fed to a
 * GiftListProductsAdapter; removerProducto deletes one SKU and reloads on success. A static
 * cantidadCarro set through setCantidadCarro is applied on resume to the product at the adapter's
 * remembered position.
 */
package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.GiftListProductsAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.giftlist.GiftListProductsResponse;
import com.galvedex.cotodigital.model.product.Product;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GiftListProductsFragment extends BaseFragment {

    private GiftListProductsAdapter adapter;
    private List<Product> giftListProducts;

    private RecyclerView recyclerView;

    private TextView headerTitle;
    public List<Itemizable> listItems;
    private String listProductsId;
    private String giftListName;
    private ImageButton headerDelete;
    /**
     * Static, so it outlives any one instance and is shared by all of them. An empty string means
     * no quantity is pending.
     */
    private static String cantidadCarro = "";
    private TextView emptyProducts;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_gift_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);
        headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);

        headerDelete = view.findViewById(R.id.header_delete);
        headerDelete.setVisibility(View.VISIBLE);

        headerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleButtons();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        tvProductAdded = view.findViewById(R.id.product_detail_product_added);
        tvProductRemoved = view.findViewById(R.id.product_detail_product_removed);
        emptyProducts = view.findViewById(R.id.empty_products_view);

        Button buttonAddGiftList = view.findViewById(R.id.button_add_gift_list);
        // The shared layout includes an add-list button that this screen does not use, so it is
        // hidden.
        buttonAddGiftList.setVisibility(View.GONE);

        // giftListName was read from the arguments in onCreate, which runs before the view is
        // created.
        headerTitle.setText(giftListName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        actualizarGiftListProducts();
    }

    public static String getCantidadCarro() {
        return cantidadCarro;
    }

    public static void setCantidadCarro(String cantidad) {
        cantidadCarro = cantidad;
    }

    public static GiftListProductsFragment newInstance(String listId, String name) {
        Bundle args = new Bundle();
        GiftListProductsFragment fragment = new GiftListProductsFragment();
        args.putString(GiftListProductsActivity.LIST_PRODUCT_ID, listId);
        args.putString(GiftListProductsActivity.LIST_PRODUCT_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until a non-empty load has created an adapter, because populateView builds one
     * only for a non-empty list.
     */
    public void toggleButtons() {
        if (adapter != null) {
            adapter.toggleButtons();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same threading and error handling as actualizarGiftListProducts. On code "0" it
     * fetches the whole list again instead of dropping the row locally, so the display matches the
     * server.
     */
    public void removerProducto(String sku) {
        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().removeGiftListProduct(sku, listProductsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        RetroClient.hideDialog(getMyActivity());
                        if (baseResponse.getResultError().getCodError().equals("0")) {
                            actualizarGiftListProducts();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getMyActivity());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance survives configuration changes, which keeps fields such as adapter
        // and giftListProducts.
        this.setRetainInstance(true);
        Boolean firstOpen = true;

        Bundle bundle = getArguments();

        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance.
        listProductsId = bundle.getString(GiftListProductsActivity.LIST_PRODUCT_ID);
        giftListName = bundle.getString(GiftListProductsActivity.LIST_PRODUCT_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending quantity is applied only when an adapter exists, a quantity has been set and
        // the adapter holds a position other than -1. It is then cleared so it is applied once.
        // Example: position 2 with cantidadCarro "3" sets product 2's quantity to "3" and resets
        // cantidadCarro to empty.
        if ((adapter != null) && (adapter.getProductPosition() != null) && (!cantidadCarro.equals("")) && (adapter.getProductPosition() != null) && (!adapter.getProductPosition().equals(-1))) {
            int position = adapter.getProductPosition();

            // The position indexes giftListProducts directly. That matches the adapter rows
            // because populateView adds one ElementItem per product, in the same order.
            giftListProducts.get(position).setCantidadCarro(cantidadCarro);
            adapter.notifyDataSetChanged();
            cantidadCarro = "";
        }
    }

    /**
     * Shows a progress dialog, queries on a new thread and handles the response on the main
     * thread. Code "0" replaces giftListProducts and rebuilds the view, and other codes go to
     * evaluarErrorRetrofit. A thrown error shows a generic dialog only when the network is
     * available.
     */
    private void actualizarGiftListProducts() {
        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getGiftListProducts(listProductsId, SessionHelper.getSucursal(getMyActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GiftListProductsResponse>() {
                    @Override
                    public void accept(GiftListProductsResponse giftListProductsResponse) throws Exception {
                        RetroClient.hideDialog(getMyActivity());
                        if (giftListProductsResponse.getResultError().getCodError().equals("0")) {
                            //No hay error
                            giftListProducts = giftListProductsResponse.getResult().getProducts();
                            populateView();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(giftListProductsResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getMyActivity());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    private void populateView() {
        // An empty result leaves any earlier adapter in the field but hides the list, and shows
        // the empty-products text instead.
        if (giftListProducts.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyProducts.setVisibility(View.VISIBLE);
        } else {

            this.adapter = new GiftListProductsAdapter(getContext(), this);

            listItems = new ArrayList<Itemizable>();

            for (Product product : giftListProducts) {
                ElementItem item = new ElementItem();
                item.setProduct(product);
                listItems.add(item);
            }

            adapter.clear();
            adapter.addAll(listItems);
            // Stable ids are set before the adapter is attached, because RecyclerView rejects this
            // change once the adapter has observers.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }
}
