/*
 * Shows the products of one carro grouped by category and offers a button that calls
 * repetirMiCarro for it. The id and name arrive as arguments built by newInstance. onViewCreated
 * wires the header and button, then requests the products for the id and the session's sucursal.
 * The reply is flattened into productList and, through populateData, into a header-then-products
 * item list for MisCarrosProductosAdapter. The host activity's keyboard callbacks hide the button
 * while typing and bring it back afterwards, unless invalidarCarro has marked the carro invalid.
 */
package com.galvedex.cotodigital.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.MisCarrosProductosAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.cart.MisCarrosProductosResponse;
import com.galvedex.cotodigital.model.cart.ResultCategoriaProductos;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.user.CustomBaseListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MisCarrosProductosFragment extends CustomBaseListFragment implements AddToListChooserDialogFragment.OnListSelected {

    private Integer misCarrosId;
    private Button buttonRepetirCarros;
    private String carroName;
    /**
     * Once true, the repeat button stays hidden, because onHideKeyboard checks it before showing
     * the button again.
     */
    private Boolean carroInvalido;
    TextView textViewCantidadProductos;
    TextView headerTitle;
    protected MisCarrosProductosAdapter cartAdapter;
    /**
     * Public so MisCarrosProductosActivity can attach its keyboard listener to it; assigned in
     * onViewCreated before that attach call.
     */
    public ViewGroup rootLayout;

    public static MisCarrosProductosFragment newInstance(Integer carroId, String name) {
        Bundle args = new Bundle();
        MisCarrosProductosFragment fragment = new MisCarrosProductosFragment();
        // These are the same keys the host activity uses for its intent extras, and onCreate reads
        // them back.
        args.putInt(MisCarrosProductosActivity.MIS_CARROS_ID, carroId);
        args.putString(MisCarrosProductosActivity.MIS_CARROS_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained fragment keeps its fields across a configuration change; carroInvalido
        // starts false for each new instance.
        setRetainInstance(true);
        carroInvalido=false;

        Bundle bundle = getArguments();
        misCarrosId = bundle.getInt(MisCarrosProductosActivity.MIS_CARROS_ID);
        carroName = bundle.getString(MisCarrosProductosActivity.MIS_CARROS_NAME);
    }

    @Override
    public void startActivity(Intent intent) {
        // A search intent finishes the host activity before starting, so the host does not stay
        // behind the search screen; other intents start normally.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    /**
     * Hides the repeat button and records the state so a later keyboard hide will not reveal it.
     * The toast is placed at the top center.
     */
    public void invalidarCarro() {
        carroInvalido=true;
        buttonRepetirCarros.setVisibility(View.GONE);
        Toast toast = Toast.makeText(getMyActivity(), "Por el momento este carro no puede ser agregado", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mis_carros_productos, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        buttonRepetirCarros = (Button) view.findViewById(R.id.fragment_mis_carros_button_repetir_carro);
        // Visible by default; only invalidarCarro and onShowKeyboard hide it.
        buttonRepetirCarros.setVisibility(View.VISIBLE);

        textViewCantidadProductos = (TextView) view.findViewById(R.id.mis_carros_cantidad_productos);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(carroName);

        buttonRepetirCarros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetroClient.showProgress(getContext());
                BaseActivity myActivity = ((BaseActivity) getMyActivity());
                // The id is sent in its string form. The request runs on a new thread and the
                // callbacks on the main thread.
                myActivity.getService().repetirMiCarro(misCarrosId.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse responseResponse) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // On code "0" the host is finished and CartActivity opened without
                                // animation. That intent has no search action, so this fragment's
                                // startActivity override passes it straight through. Other codes
                                // go to evaluarErrorRetrofit.
                                if (responseResponse.getResultError().getCodError().equals("0")) {

                                    getMyActivity().finish();
                                    Intent intent = new Intent(getMyActivity(), CartActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                } else {
                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(responseResponse);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // The generic error is shown only while the network is available;
                                // the progress dialog is hidden first in either case.
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(),
                                            getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
            }
        });

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        final Button confirmButton = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
        final Button cancelButton = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);

        confirmButton.setText(getContext().getResources().getString(R.string.Generic_Confirm));

        // Must be found before attachKeyboardListeners runs at the end of this method, which
        // returns early while rootLayout is null.
        rootLayout = (ViewGroup) view.findViewById(R.id.rootLayout);

        // Loads the products for this id and the sucursal stored in the session.
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getMisCarrosProducts(misCarrosId.toString(), SessionHelper.getSucursal(getMyActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<MisCarrosProductosResponse>() {
                    @Override
                    public void accept(MisCarrosProductosResponse misCarrosProductosResponse) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (misCarrosProductosResponse.getResultError().getCodError().equals("0")) {
                            // A null result or empty category list ends the load here with a
                            // message whose OK goes back to the saved carts.
                            if (!(misCarrosProductosResponse.getResultError().getCodError().equals("0")) || misCarrosProductosResponse.getResult() == null || misCarrosProductosResponse.getResult().getCategorias() == null ||
                                    misCarrosProductosResponse.getResult().getCategorias().size() <= 0) {
                                DialogHelper.showErrorDialog(getMyActivity(), "Este carro no tiene productos disponibles.", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(getMyActivity(), MisCarrosActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        getMyActivity().startActivity(intent);
                                        getMyActivity().finish();
                                    }
                                });
                                return;
                            }

                            // productList is rebuilt from scratch on each response, so a reload
                            // does not append to old items. Example: categories holding 3 and 2
                            // products give cantidadProductos 5, the text "5 resultados", and five
                            // entries in productList.
                            productList = new ArrayList<>();

                            Integer cantidadProductos = 0;
                            for (ResultCategoriaProductos producto : misCarrosProductosResponse.getResult().getCategorias()) {
                                for (Product product : producto.getProductos()) {
                                    cantidadProductos++;
                                    productList.add(product);
                                }
                            }
                            populateData(misCarrosProductosResponse);
                            textViewCantidadProductos.setText(cantidadProductos + " resultados");

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(misCarrosProductosResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(),
                                    getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });

        ((MisCarrosProductosActivity) getMyActivity()).attachKeyboardListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Flattens the response into one list where each category's HeaderItem comes before one
     * ElementItem per product. The 3-and-2 example yields 7 items: header, 3 products, header, 2
     * products. A new adapter replaces any earlier one, and the recycler is made visible.
     */
    private void populateData(MisCarrosProductosResponse cartResponse) {

        List<Itemizable> items = new ArrayList<>();

        for (ResultCategoriaProductos categoria : cartResponse.getResult().getCategorias()) {

            HeaderItem categoriaHeader = new HeaderItem(categoria.getCategoria());
            items.add(categoriaHeader);

            for (Product producto : categoria.getProductos()) {
                ElementItem elementItem = new ElementItem();
                elementItem.setProduct(producto);
                items.add(elementItem);
            }
        }

        cartAdapter = new MisCarrosProductosAdapter(getMyActivity(), this);
        cartAdapter.addAll(items);

        recyclerView.setAdapter(cartAdapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Selecting a list needs no action here.
     */
    @Override
    public void onListSelected(String id, String list) {

    }

    @Override
    public void onHideKeyboard() {
        // The button reappears after a 25 ms delay. The carroInvalido check runs when the delay
        // ends, so an invalidarCarro call in between still keeps the button hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!carroInvalido) {
                    buttonRepetirCarros.setVisibility(View.VISIBLE);
                }
            }
        }, 25);
    }

    @Override
    public void onShowKeyboard() {
        // Hidden at once while the keyboard is up.
        buttonRepetirCarros.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
