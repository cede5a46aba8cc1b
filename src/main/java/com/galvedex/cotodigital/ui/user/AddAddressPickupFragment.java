/*
 * Lets the user pick a pickup branch and saves it as a new address. onViewCreated fetches the
 * branch list and asks for the map asynchronously. The list response builds the adapter, whose
 * selection callback places a marker and paints Save red. Save sends the selected branch's id, and
 * on success a confirmation's OK closes this screen and opens the address list. The adapter and
 * mMap are filled by separate callbacks in no fixed order, so the save and selection handlers
 * check them for null.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.BranchesPickupAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.user.GetSucursalesPickupResponse;
import com.galvedex.cotodigital.model.user.NewAddressRequest;
import com.galvedex.cotodigital.model.user.address.SucursalPickup;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Array;

public class AddAddressPickupFragment extends BaseFragment implements OnMapReadyCallback {

    private RecyclerView rvBranchesPickup;
    private Button btBranchPickup;
    private Button btSave;
    private Button btHomeDelivery;
    private BranchesPickupAdapter adapter;
    private GoogleMap mMap;
    Boolean isHomeDelivery = false;
    public static AddAddressPickupFragment newInstance() {
        return new AddAddressPickupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_address_pickup, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        TextView tvTitle = view.findViewById(R.id.header_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Address_add_address);
        btSave = (Button) view.findViewById(R.id.btSave);
        rvBranchesPickup = (RecyclerView) view.findViewById(R.id.rvBranchesPickup);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvBranchesPickup.setLayoutManager(layoutManager);
        getSucursalesPickup();
        // Keeps Save above the system bars by setting its bottom margin to the bar inset plus 20
        // pixels, e.g. a 24 px bar gives 44 px. The parent must supply MarginLayoutParams for the
        // cast.
        ViewCompat.setOnApplyWindowInsetsListener(btSave, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.bottomMargin = systemBars.bottom + 20; // Ajustar el marginBottom
            v.setLayoutParams(params);
            return insets;
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to save until the branches are loaded and one is selected
                SucursalPickup pickup = adapter == null ? null : adapter.getSelectedItem();
                if (pickup == null) {
                    return;
                }
                guardarNuevaDireccion(pickup);
            }
        });
        // findFragmentById returns null if the layout holds no child fragment with id map, and
        // getMapAsync would then throw NullPointerException. onMapReady is called later on the
        // main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    //Obtenemos las sucursales de pickup
    public void getSucursalesPickup() {

        // Both the success and the error consumer below hide this progress dialog. The request
        // runs on a new thread, and results come back on the main thread, so the consumers can
        // touch views.
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService()
                .getSucursalesPickUp()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetSucursalesPickupResponse>() {

                    @Override
                    public void accept(GetSucursalesPickupResponse response) throws Exception {

                        RetroClient.hideDialog(getContext());
                        // Only code "0" builds the list; any other code shows the server's
                        // description in an error dialog.
                        if (response.getResultError().getCodError().equals("0")) {

                            // Each successful response replaces the adapter and attaches a fresh
                            // selection listener.
                            adapter = new BranchesPickupAdapter(getMyActivity(), response.getResult().getSucursalesPickUp());
                            rvBranchesPickup.setAdapter(adapter);
                            adapter.setOnSucursalSelectedListener(new BranchesPickupAdapter.OnSucursalSelectedListener() {
                                @Override
                                public void onSucursalSelected(SucursalPickup sucursal, int position) {
                                    // The callback's own arguments are ignored, and the selection
                                    // is read back from the adapter.
                                    SucursalPickup pickup =adapter.getSelectedItem();
                                    // Only one marker is shown at a time. If onMapReady has not
                                    // run yet, mMap is still null and the marker is skipped.
                                    if (mMap != null) {
                                        mMap.clear();
                                        // posicionX is passed as latitude and posicionY as
                                        // longitude. A non-numeric value makes parseDouble throw
                                        // NumberFormatException inside this callback.
                                        addMarkersToMap(Double.parseDouble(pickup.getPosicionX()),Double.parseDouble(pickup.getPosicionY()));
                                    }
                                    // Save turns red once a branch is selected, which matches the
                                    // null check in its click handler.
                                    btSave.setBackgroundResource(R.drawable.button_red);
                                    btSave.setTextColor(getResources().getColor(R.color.white));
                                }
                            });

                        } else {

                            DialogHelper.showErrorDialog(getMyActivity(), response.getResultError().getDescError());

                        }

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {

                        // A failed request only hides the progress dialog. The list stays empty,
                        // and unless an earlier load succeeded, adapter stays null, so Save does
                        // nothing.
                        RetroClient.hideDialog(getContext());

                    }
                });


    }

    private void guardarNuevaDireccion(SucursalPickup pickup) {

        // Only the branch id goes into the request.
        NewAddressRequest request = new NewAddressRequest(pickup.getIdSuc());

        ((BaseActivity) getMyActivity()).getService()
                .agregarSucursalPickup(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(BaseResponse response) throws Exception {

                        // Only code "0" counts as success; other codes go to the activity's
                        // evaluarErrorRetrofit handling.
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {

                            new AlertDialog.Builder(getMyActivity())
                                    .setTitle("Alta de nuevo domicilio")
                                    .setMessage("El domicilio fue dado de alta con exito.")
                                    .setPositiveButton(getMyActivity().getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Finishing before the start keeps the pickup screen
                                            // off the back stack once the address list opens.
                                            getMyActivity().finish();
                                            Intent intent = new Intent(getContext(), AddressActivity.class);
                                            getMyActivity().startActivity(intent);
                                        }
                                    })
                                    .show();

                        } else {

                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);

                        }

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {

                        RetroClient.hideDialog(getContext());
                        // Any error the stream signals ends here with a fixed message rather than
                        // a server description.
                        DialogHelper.showErrorDialog(getMyActivity(), "No se pudo dar de alta el domicilio.");

                    }
                });


    }

    @Override
    public void startActivity(Intent intent) {

        // A search intent finishes the host before launching, as on the choice screen.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }
        super.startActivity(intent);

    }

    private void addMarkersToMap(double latitude, double longitude) {
        // mMap is used without a check, so this must run after onMapReady; the only caller checks
        // it first.
        MarkerOptions marker = new MarkerOptions().position(
                        new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
        marker.draggable(true);
        mMap.addMarker(marker);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)) // Sets the center of the map
                .bearing(0) // Sets the direction the map is pointing
                .tilt(0) // Sets the tilt of the camera
                .zoom(15) // Zoom level
                .build(); // Creates a CameraPosition from the builder

        // moveCamera jumps straight to the branch at zoom 15, facing north and flat, with no
        // animation.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public boolean onBackPressed() {

        // Back opens the delivery-or-pickup choice screen again. The intent has no action, so this
        // host is not finished here.
        Intent intent = new Intent(getMyActivity(), AddAddressActivity.class);
        startActivity(intent);


        return true;
    }

    /**
     * Creates an array of a's runtime element type and copies a and then b into it. For example,
     * lengths 1 and 4 give 5 elements, with b starting at index 1. Null arrays throw
     * NullPointerException, and elements of b that don't fit a's element type throw
     * ArrayStoreException.
     */
    public <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    private String getKeyFromKeyValueSpinner(Spinner sp){

        // The selected item must be a KeyValue; with nothing selected, getKey throws
        // NullPointerException.
        KeyValue item = (KeyValue) sp.getSelectedItem();
        return item.getKey();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map. A branch selected before this point does not get its marker drawn
        // now.
        mMap = googleMap;
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onHideKeyboard() {
    }
}
