/*
 * Shows delivery time slots in two categories, almacen and grandes electros. onViewCreated first
 * checks the session: for branch "200" with a logged-in user, it only shows a dialog that points
 * to AddressActivity and sets up nothing else. Otherwise it wires the two category cards, requests
 * the slot grid for the selected address and stores both header lists. Tapping a card builds an
 * adapter from the stored list and switches to the list view. Back from the list returns to the
 * category menu through showMenu, and back from the menu is left to the activity.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.HorariosEntregaAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.checkout.DtoGrillaCuposCabecera;
import com.galvedex.cotodigital.model.checkout.HorariosEntregaResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HorariosEntregaFragment extends BaseFragment {
    /**
     * Public so HorariosEntregaActivity can attach keyboard listeners to it; the activity skips
     * attaching while it is null.
     */
    public ViewGroup rootLayout;
    private TextView headerTitle;
    private TextView horariosEntregaTitle;
    private RecyclerView recyclerView;
    private HorariosEntregaAdapter horariosEntregaAdapter;

    private CardView almacenContainer;
    /**
     * Filled only by a successful grid response. A card tapped before then builds its adapter from
     * whatever this field holds at that moment.
     */
    private List<DtoGrillaCuposCabecera> almacenList;
    private CardView grandesElectrosContainer;
    private List<DtoGrillaCuposCabecera> grandesElectrosList;

    public static HorariosEntregaFragment newInstance() {
        return new HorariosEntregaFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horarios_entrega, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadMenu(view);
        loadBackButton(view);

        headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Menu_Horarios_Entrega);

        horariosEntregaTitle = view.findViewById(R.id.horarios_entrega_title);
        almacenContainer = view.findViewById(R.id.almacen_container);
        grandesElectrosContainer = view.findViewById(R.id.grandes_electros_container);


        // Both conditions must hold. Returning here leaves recyclerView and the card listeners
        // unset and starts no request.
        if(((SessionHelper.getSucursal(getMyActivity()).equals("200")) && (SessionHelper.isLogged(getMyActivity())))){
            showShouldSelectAddressDialog(getMyActivity());
            return;
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        // The layout is vertical and not reversed, and the last argument is passed to
        // PreCachingLayoutManager as is.
        PreCachingLayoutManager preCachingLayoutManager = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);

        recyclerView.setLayoutManager(preCachingLayoutManager);

        almacenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new adapter is created on every tap, so the list shown always reflects the
                // latest stored data.
                horariosEntregaAdapter = new HorariosEntregaAdapter(getMyActivity(),almacenList);
                recyclerView.setAdapter(horariosEntregaAdapter);
                headerTitle.setText(getString(R.string.horarios_entrega_cupos_almacen));
                showList();
            }
        });

        grandesElectrosContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horariosEntregaAdapter = new HorariosEntregaAdapter(getMyActivity(),grandesElectrosList);
                recyclerView.setAdapter(horariosEntregaAdapter);
                headerTitle.setText(getString(R.string.horarios_entrega_cupos_electros));
                showList();
            }
        });

        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().grillaCupos(SessionHelper.getIdDomicilioSeleccionado(getMyActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<HorariosEntregaResponse>() {
                    @Override
                    public void accept(final HorariosEntregaResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // On code "0" both category lists come from the same response: almacen
                        // from the almacen result and grandes electros from the CD result. Other
                        // codes go to the activity's shared Retrofit error handling and leave the
                        // lists unchanged.
                        if (response.getResultError().getCodError().equals("0")) {
                            almacenList = response.getResult().getResultAlmacen().getCabeceras();
                            grandesElectrosList = response.getResult().getResultCD().getCabeceras();
                        } else {
                            ((BaseActivity)getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // Without network only the progress indicator is dismissed and no dialog
                        // appears.
                        if(((BaseActivity)getMyActivity()).isNetworkAvailable()){
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Static and taking a Context, so callers outside this fragment can show it. The OK button
     * opens AddressActivity without an animation.
     */
    public static void showShouldSelectAddressDialog(Context context){
        new AlertDialog.Builder(context)
                .setTitle(R.string.Generic_AvisoTitle)
                .setMessage(R.string.cart_should_select_address)
                .setPositiveButton(context.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, AddressActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Hides both category cards and shows the list. The header title is set by the card that was
     * tapped, not here.
     */
    private void showList(){
        horariosEntregaTitle.setText(getString(R.string.horarios_entrega_title));
        almacenContainer.setVisibility(View.GONE);
        grandesElectrosContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showList and also resets the header to the slots title.
     */
    private void showMenu(){
        horariosEntregaTitle.setText(getString(R.string.horarios_entrega_elige_categoria));
        almacenContainer.setVisibility(View.VISIBLE);
        grandesElectrosContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        headerTitle.setText(getString(R.string.horarios_entrega_title));
    }



    @Override
    public void onResume() {
       super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // True lets the activity handle the back press; false means this fragment handled it by
        // switching from the list to the menu.
        Boolean msg = true;
        // recyclerView stays null when the address dialog was shown instead of the list
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            msg = false;
            showMenu();
        }

        return msg;
    }

    @Override
    public void onShowKeyboard() {



    }

    @Override
    public void onHideKeyboard() {
        new Handler().postDelayed(new Runnable() {
            public void run() {

            };
        }, 25L);
    }
}
