/*
 * Lists the pickup branches for one product, shows a chosen branch's details and map location, and
 * adds the product to the cart with that branch. onViewCreated reads the quantity and product from
 * the arguments, starts the map loading in the background, and requests the branch list from the
 * service. The response fills the list adapter. Clicking an item swaps the list panel for the
 * detail panel and drops a marker on the map. The select button attaches the branch to the product
 * and runs the cart task, whose completion callback closes the activity. onBackPressed first
 * returns from the detail panel to the list before it allows leaving.
 */
package com.galvedex.cotodigital.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.OnAddOrRemoveComplete;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.product.DtoPickupSucursal;
import com.galvedex.cotodigital.model.product.PickupSucursalResponse;
import com.galvedex.cotodigital.model.product.PickupSucursalesAdapter;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.task.AddToCartAsyncTask;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** Maneja la pantalla de seleccion de sucursal para pickup. */
public class PickupSucursalFragment extends BaseFragment implements OnMapReadyCallback, OnAddOrRemoveComplete {
    private TextView headerTitle;
    private MapView mMapView;

    private ListView listview;
    private LinearLayout listaContainer;
    private RelativeLayout infoContainer;
    private TextView sucursal_nombre;
    private TextView sucursal_direccion;
    private TextView sucursal_disponible;
    private TextView sucursal_no_disponible;
    private TextView horarios_lunes_jueves;
    private TextView horarios_viernes;
    private TextView horarios_sabado;

    /**
     * Quantity kept as a string: it is sent unchanged to obtenerSucursales and parsed with
     * Double.valueOf when adding to the cart, so "3" becomes 3.0.
     */
    private String cantidadCarro;
    private Product product;

    /**
     * Null until onMapReady runs; the marker and camera helpers do nothing while it is null, so a
     * click before the map loads shows the details without a marker.
     */
    private GoogleMap googleMap;
    
    /**
     * Assigned only after a successful branch response; item clicks read the selected branch from
     * it by position.
     */
    PickupSucursalesAdapter pickupSucursalesAdapter;
    private PickupSucursalFragment pickupSucursalFragment;
    /**
     * Set on each list item click and copied onto the product when the select button is pressed.
     */
    private DtoPickupSucursal sucursalSeleccionada;

    /** Builder.
     * @param cantidadProductos Cantidad de productos
     * @param product Producto
     * @return PickupSucursalFragment
     * */
    public static PickupSucursalFragment newInstance(final String cantidadProductos, final Product product) {
        // The argument keys written here must match the ones read back in onViewCreated.
        PickupSucursalFragment pickupFragment = new PickupSucursalFragment();
        Bundle args = new Bundle();
        args.putString("arg_cantidad_productos", cantidadProductos);
        args.putSerializable("arg_producto", product);
        pickupFragment.setArguments(args);
        return pickupFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pickup_sucursal, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity) getMyActivity()).setFragment(this);
        loadBackButton(view);

        pickupSucursalFragment = this;

        Bundle arguments = getArguments();

        // Relies on the bundle set by newInstance; the product read here is needed for both the
        // service request and the cart update.
        cantidadCarro = arguments.getString("arg_cantidad_productos");
        product = (Product) arguments.getSerializable("arg_producto");
        
        arguments.getString(PickupSucursalActivity.ARG_ACTIVITY_COMES_FROM);
        arguments.getString(PickupSucursalActivity.ARG_SEARCH_TEXT);
        arguments.getString(PickupSucursalActivity.ARG_CATEGORY_TITLE);
        arguments.getString(PickupSucursalActivity.ARG_CATEGORY_SUBTITLE);
        arguments.getString(PickupSucursalActivity.ARG_PEDIDO_HISTORY_NAME);
        arguments.getString(PickupSucursalActivity.ARG_PEDIDO_HISTORY_LISTID);
        arguments.getString(PickupSucursalActivity.ARG_SEARCH_ORDER_TYPE);

        mMapView = (MapView) view.findViewById(R.id.mapView);
        // MapView requires onCreate to be forwarded with the saved state before getMapAsync; the
        // lifecycle overrides below forward the remaining callbacks.
        mMapView.onCreate(savedInstanceState);

        PickupSucursalFragment mapFragment = (PickupSucursalFragment) getFragmentManager().findFragmentById(R.id.mapView);
        // The map arrives asynchronously through onMapReady on this fragment.
        mMapView.getMapAsync(this);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getString(R.string.product_detail_retiro_sucursal));

        listview = (ListView) view.findViewById(R.id.pickup_sucursal_listview);
        listaContainer = (LinearLayout) view.findViewById(R.id.pickup_sucursal_lista_container);

        infoContainer = (RelativeLayout) view.findViewById(R.id.pickup_sucursal_info_suc_container);
        sucursal_nombre = (TextView) view.findViewById(R.id.pickup_sucursal_nombre);
        sucursal_direccion = (TextView) view.findViewById(R.id.pickup_sucursal_direccion);
        sucursal_disponible = (TextView) view.findViewById(R.id.pickup_sucursal_disponible);
        sucursal_no_disponible = (TextView) view.findViewById(R.id.pickup_sucursal_no_disponible);
        horarios_lunes_jueves = (TextView) view.findViewById(R.id.pickup_sucursal_horarios_lunes_jueves);
        horarios_viernes = (TextView) view.findViewById(R.id.pickup_sucursal_horarios_viernes);
        horarios_sabado = (TextView) view.findViewById(R.id.pickup_sucursal_horarios_sabado);
        Button seleccionarSucursal = (Button) view.findViewById(R.id.pickup_sucursal_seleccionar_sucursal);

        // Initializes the Maps SDK so BitmapDescriptorFactory in addMarkerToMap can build the
        // branch icon.
        MapsInitializer.initialize(this.getContext());
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // Shows the detail panel in place of the list; onBackPressed reverses exactly
                // these visibility changes.
                infoContainer.setVisibility(View.VISIBLE);
                listaContainer.setVisibility(View.GONE);

                sucursalSeleccionada = pickupSucursalesAdapter.getItem(position);
                // A branch named Centro with id 12 is shown as " SUCURSAL Centro (12)".
                sucursal_nombre.setText(" SUCURSAL " + sucursalSeleccionada.getNombre() + " (" + sucursalSeleccionada.getIdSuc() + ")");

                // Lowercases the locality and then uppercases its first letter, so "SAN JUSTO"
                // becomes "San justo".
                String localidad = sucursalSeleccionada.getLocalidad().toLowerCase();
                localidad = localidad.substring(0, 1).toUpperCase() + localidad.substring(1);

                sucursal_direccion.setText(sucursalSeleccionada.getDireccion() + ", " + localidad);

                // Both labels are hidden first, so only the label that matches the availability
                // flag ends up visible.
                sucursal_no_disponible.setVisibility(View.GONE);
                sucursal_disponible.setVisibility(View.GONE);

                if (sucursalSeleccionada.getDisponible()) {
                    sucursal_disponible.setVisibility(View.VISIBLE);
                } else {
                    sucursal_no_disponible.setVisibility(View.VISIBLE);
                }
                // A combined delivery schedule string goes in the first row and hides the Friday
                // and Saturday rows. Otherwise the three rows are filled from the per-day hours,
                // with the day name in bold through Html.fromHtml.
                if (null != sucursalSeleccionada.getHorariosEntrega()) {
                    horarios_lunes_jueves.setText(sucursalSeleccionada.getHorariosEntrega());
                    horarios_viernes.setVisibility(View.GONE);
                    horarios_sabado.setVisibility(View.GONE);
                } else  {
                    horarios_lunes_jueves.setText(Html.fromHtml("<b>Lunes a jueves</b> de " + sucursalSeleccionada.getHoraLuAJu()));
                    horarios_viernes.setText(Html.fromHtml("<b>Viernes</b> de " + sucursalSeleccionada.getHoraVi()));
                    horarios_sabado.setText(Html.fromHtml("<b>Sabado</b> de " + sucursalSeleccionada.getHoraSa()));
                }
                
                mMapView.setVisibility(View.VISIBLE);
                // posicionX is used as the latitude and posicionY as the longitude.
                LatLng puntoMapaSuc = new LatLng(sucursalSeleccionada.getPosicionX(), sucursalSeleccionada.getPosicionY());
                // The marker replaces any earlier one, and the camera centers on it without
                // changing the zoom.
                addMarkerToMap(puntoMapaSuc);
                moveCameraToMarker(puntoMapaSuc);
                
            }
        });

        seleccionarSucursal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The branch is stored on the product before the task runs. This fragment is the
                // OnAddOrRemoveComplete listener, and onAddOrRemoveComplete finishes the activity.
                product.setPickupSucursal(sucursalSeleccionada);
                new AddToCartAsyncTask(getMyActivity(), PickupSucursalFragment.this, product, Double.valueOf(cantidadCarro), pickupSucursalFragment)
                        .modificarProductoCarro();
            }
        });

        // The progress dialog is hidden in both the success and the error consumers.
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().obtenerSucursales(product.getId(), cantidadCarro)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<PickupSucursalResponse>() {
                    @Override
                    public void accept(final PickupSucursalResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // An error code of "0" is treated as success; any other code is passed to
                        // evaluarErrorRetrofit. The request runs on a new thread, and its results
                        // are delivered on the main thread, where the list is updated.
                        if (response.getResultError().getCodError().equals("0")) {

                            // Immediate-delivery branches come first and are marked available,
                            // then scheduled ones are marked unavailable; a null group is skipped.
                            // For example, 2 immediate and 1 scheduled branch give 3 rows, with
                            // the first two showing the available label.
                            List<DtoPickupSucursal> pickupSucursales = new ArrayList<>();
                            if (null != response.getResult().getSucursalesEntregaInmediata()) {
                                for (DtoPickupSucursal s: response.getResult().getSucursalesEntregaInmediata()) {
                                    s.setDisponible(true);
                                    pickupSucursales.add(s);
                                }
                            }

                            if (null != response.getResult().getSucursalesEntregaProgramada()) {
                                for (DtoPickupSucursal s: response.getResult().getSucursalesEntregaProgramada()) {
                                    s.setDisponible(false);
                                    pickupSucursales.add(s);
                                }
                            }

                            // Each successful response builds a new adapter and replaces any
                            // previous one on the list.
                            pickupSucursalesAdapter = new PickupSucursalesAdapter(getContext(), pickupSucursales);
                            listview.setAdapter(pickupSucursalesAdapter);


                        } else {
                           ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // The generic error dialog appears only while the network is available;
                        // otherwise this handler shows nothing.
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /** Retorna el container de la lista.
     * @return Container de la lista
     * */
    public LinearLayout getListaContainer() {
        return listaContainer;
    }

    /** Retorna el container de informacion.
     * @return Container
     * */
    public RelativeLayout getInfoContainer() {
        return infoContainer;
    }

    /** Retorna el mapa.
     * @return MapView
     * */
    public MapView getMapView() {
        return mMapView;
    }

    /**
     * The map view is resumed before the fragment, and the pause, destroy, low-memory and save
     * callbacks below forward to it the same way.
     */
    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mMapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Stores the map so that later branch clicks can place markers on it.
        this.googleMap = googleMap;
    }

    /** Agrega un marker para la tienda si el mapa esta cargado.
     * @param position Posicion del marker
     * */
    private void addMarkerToMap(final LatLng position) {
        // Clearing first keeps only the currently selected branch marked.
        if (googleMap != null) {
            googleMap.clear();
            BitmapDescriptor iconoSucursal = BitmapDescriptorFactory.fromResource(R.drawable.ic_sucursal_blue);
            googleMap.addMarker(new MarkerOptions().position(position).icon(iconoSucursal));
        }
    }

    /** Mueve la camara del mapa a la posicion del marker.
     * @param position Posicion del marker en el que se centrara la camara
     * */
    private void moveCameraToMarker(final LatLng position) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
        }
    }
    
    @Override
    public void enableButtonsAfterTransaction() {

    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onAddOrRemoveComplete(final Double quantity, final Product product) {
        // A finished cart update closes the whole pickup flow, whatever the quantity or product
        // passed in.
        getMyActivity().finish();
    }

    /** Evalua si debe salir del flujo o no.
     * @return Si hay que salir del flujo
     * */
    @Override
    public boolean onBackPressed() {
        // Returns true only when the list is already showing. If the detail panel is open, it
        // restores the list, hides the detail panel and the map, and returns false so the host
        // stays on this screen.
        boolean hasToExit = true;
        if (this.getListaContainer().getVisibility() == View.GONE) {
            this.getListaContainer().setVisibility(View.VISIBLE);
            this.getInfoContainer().setVisibility(View.GONE);
            this.getMapView().setVisibility(View.GONE);
            hasToExit = false;
        } 
        return hasToExit;
    }
}
