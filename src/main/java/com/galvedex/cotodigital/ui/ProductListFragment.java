/*
 * Shows a checkout list of products, taking its rows from one of three sources picked by the
 * "type" argument. "CUOTAS" fetches articles for a payment method and installment plan.
 * "PRODUCT_LIST" converts the locally held cart. Any other type fetches articles by group. Each
 * source ends by building a CheckoutMostrarProductosAdapter and setting it on the same ListView,
 * so the view must be looked up before any loader runs.
 */
package com.galvedex.cotodigital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.CheckoutMostrarProductosAdapter;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.checkout.CheckoutArticulosDetalleResponse;
import com.galvedex.cotodigital.model.checkout.DtoDetCarrito;
import com.galvedex.cotodigital.model.product.Product;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment {
    private String tipoGrupo;
    private String idFormaPago;
    private String idPromoPlanCuota;
    private ListView listviewDetalleArticulos;
    private String type;

    /**
     * Packs the four strings into the fragment arguments; the keys written here, including
     * "id_formar_pago", must match the ones onCreate reads back.
     */
    public static ProductListFragment newInstance(String tipoGrupo, String idFormaPago, String idPromoPlanCuota, String type) {
        ProductListFragment instance = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString("tipo_grupo", tipoGrupo);
        args.putString("id_formar_pago", idFormaPago);
        args.putString("id_promo_plan_cuota", idPromoPlanCuota);
        args.putString("type", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not built through newInstance, so this
        // method would then throw.
        Bundle arguments = getArguments();
        tipoGrupo = arguments.getString("tipo_grupo");
        idFormaPago = arguments.getString("id_formar_pago");
        idPromoPlanCuota = arguments.getString("id_promo_plan_cuota");
        type = arguments.getString("type");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkout_products_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);
        listviewDetalleArticulos = view.findViewById(R.id.checkout_product_list_listview);

        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.detalle_de_productos);

        // A null type throws here. Every type other than the two literals falls through to the
        // group-based request.
        if (type.equals("CUOTAS")) {
            obtenerArticulosCuotas();
        } else if (type.equals("PRODUCT_LIST")) {
            fillProducts();
        } else {
            obtenerArticulosFormaDeEntrega();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    /**
     * Requests the article detail for tipoGrupo. The request is subscribed on a new thread and
     * observed on the main thread, so both callbacks may touch the ListView.
     */
    public void obtenerArticulosFormaDeEntrega() {
        // The progress dialog is shown before subscribing, and each callback hides it first, on
        // success and on failure alike.
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService()
                .getArticulosDetalle(tipoGrupo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Consumer<CheckoutArticulosDetalleResponse>() {
            @Override
            public void accept(CheckoutArticulosDetalleResponse checkoutArticulosDetalleResponse) throws Exception {
                RetroClient.hideDialog(getContext());
                // A codError of "0" is the success case. Any other code is passed to the
                // activity's evaluarErrorRetrofit rather than handled here.
                if (checkoutArticulosDetalleResponse.getResultError().getCodError().equals("0")) {
                    // Failures while reading the result or building the adapter, for example a
                    // null result, are sent to Crashlytics instead of crashing the screen.
                    try {
                        List<DtoDetCarrito> productos = checkoutArticulosDetalleResponse.getResult().getArticulos();
                        CheckoutMostrarProductosAdapter adapter = new CheckoutMostrarProductosAdapter(getContext(), productos, type);
                        listviewDetalleArticulos.setAdapter(adapter);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(checkoutArticulosDetalleResponse);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RetroClient.hideDialog(getContext());
                // The generic error dialog is shown only while the network is reported available.
                // Otherwise the failure just closes the progress dialog.
                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                }
            }
        });
    }

    /**
     * Needs no network. Each cart Product becomes a DtoDetCarrito carrying quantity, id, name and
     * the first large photo.
     */
    public void fillProducts() {
        List<Product> orderList = CheckoutUtils.getInstance().getProductList();
        List<DtoDetCarrito> productos = new ArrayList<>();
        for (Product item : orderList) {
            DtoDetCarrito dtoDetCarrito = new DtoDetCarrito();
            dtoDetCarrito.setCantidad(item.getCantidadCarro());
            dtoDetCarrito.setId(item.getId());
            // get(0) throws when a product has an empty large-photo list, which aborts the whole
            // fill.
            dtoDetCarrito.setFoto(item.getFotos().getLarge().get(0));
            dtoDetCarrito.setDescarticulo(item.getName());
            productos.add(dtoDetCarrito);
        }
        CheckoutMostrarProductosAdapter adapter = new CheckoutMostrarProductosAdapter(getContext(), productos, type);
        listviewDetalleArticulos.setAdapter(adapter);
    }

    /**
     * Requests articles for the installment plan and payment method ids. The success check and
     * threading match the group-based request.
     */
    public void obtenerArticulosCuotas() {
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService()
                .getArticulosDetalle(idPromoPlanCuota, idFormaPago)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Consumer<CheckoutArticulosDetalleResponse>() {
            @Override
            public void accept(CheckoutArticulosDetalleResponse checkoutArticulosDetalleResponse) throws Exception {
                RetroClient.hideDialog(getContext());
                if (checkoutArticulosDetalleResponse.getResultError().getCodError().equals("0")) {
                    List<DtoDetCarrito> productos = checkoutArticulosDetalleResponse.getResult().getArticulos();
                    CheckoutMostrarProductosAdapter adapter = new CheckoutMostrarProductosAdapter(getContext(), productos, type);
                    listviewDetalleArticulos.setAdapter(adapter);
                } else {
                    // On a non-zero code the server's own error description is shown in a dialog.
                    DialogHelper.showErrorDialog(getMyActivity(), checkoutArticulosDetalleResponse.getResultError().getDescError());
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
}
