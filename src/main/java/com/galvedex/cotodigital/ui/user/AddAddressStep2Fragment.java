/*
 * Runs the second step of adding or editing a delivery address. The user picks a Google Places
 * suggestion, and the device Geocoder turns it into form fields and a draggable map marker. Two
 * panels hold the step state: the form panel (scrollContainer) fills when a suggestion is picked,
 * and the Next button swaps it for the map panel, copying the form into domicilio1. Dragging the
 * marker reverse-geocodes the new point into domicilio2. On save, a dragged marker first triggers
 * a server comparison, with a confirmation dialog on mismatch. A non-empty addressId sends the
 * save to the update call instead of the create call.
 */
package com.galvedex.cotodigital.ui.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.ValidationHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.user.Address;
import com.galvedex.cotodigital.model.user.address.DtoGeoRef;
import com.galvedex.cotodigital.model.user.address.DtoVerifyGeoRef;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hears suggestion picks through onItemClick and map readiness through onMapReady. Both callbacks
 * write the shared fields (direccion, domicilio1, busqueda) that the save paths read later.
 */
public class AddAddressStep2Fragment extends BaseFragment implements AdapterView.OnItemClickListener, OnMapReadyCallback {

    /**
     * Tag for the Log.e calls in autocomplete when the URL, the connection or the JSON parsing
     * fails.
     */
    private static final String LOG_TAG = "Google Places Autocomplete";
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";


    /**
     * Label passed in by newInstance. Only createAddAddressRequest sends it, so an update does not
     * carry it.
     */
    private String alias;
    /**
     * Prefilled search text. When non-empty it is geocoded at start and, if that works, onMapReady
     * opens straight on the map panel. Any non-null value also makes back leave the screen.
     */
    private String addressText;
    /**
     * Non-empty means an existing address is being edited: saves go to actualizarDireccion and
     * back opens HomeActivity. Any non-null value, even an empty one, also lets Next go past a
     * failed validation.
     */
    private String addressId;

    private EditText etCalle;
    private NestedScrollView scrollContainer;
    private EditText etNumero;
    private EditText etProvincia;
    private EditText etLocalidad;
    private EditText etPartido;
    private EditText etCodigoPostal;
    private EditText etPiso;
    private EditText etDepartamento;
    private EditText etTorre;
    private EditText etInstrucciones;
    private TextView tvMoveMarker;
    private Button btNext;
    private LinearLayout containerStreet;
    private LinearLayout containerMap;
    private TextInputLayout etCalleTIL;
    private TextInputLayout etNumeroTIL;
    private TextInputLayout etProvinciaTIL;
    private TextInputLayout etLocalidadTIL;
    private TextInputLayout etPartidoTIL;
    private TextInputLayout etCodigoPostalTIL;
    private TextInputLayout phoneAreaCodeTIL;
    private TextInputLayout phoneTIL;
    private TextInputLayout cellPhoneTIL;
    private TextInputLayout cellPhoneAreaCodeTIL;
    private EditText etPhoneAreaCode;
    private EditText etPhone;
    private EditText etCellPhone;
    private EditText etCellPhoneAreaCode;

    /**
     * Text of the search field when a suggestion was picked, or the prefill text. It is sent as
     * busqueda on both create and update.
     */
    private String busqueda;
    private AutoCompleteTextView autoCompView;
    private GooglePlacesAutocompleteAdapter adapter;
    private Geocoder geocoder;
    /**
     * First forward-geocoding result for the chosen suggestion or the prefill. It stays null until
     * a lookup returns something, and a later empty lookup keeps the previous value.
     */
    private android.location.Address direccion =  null;
    /**
     * Existing address whose floor, department, tower, instructions and phone values are shown
     * locked. A non-null value also relaxes the cell phone checks in validate.
     */
    private Address address;
    /**
     * Set only in onMapReady. The marker helpers and placeMyLocation assume it is already
     * assigned.
     */
    private GoogleMap mMap;


    /**
     * Stores all four values under the keys that onViewCreated reads back. The Strings go in as
     * Serializable, which getString still returns because the stored values are Strings.
     */
    public static AddAddressStep2Fragment newInstance(String alias, String addressText, String addressId, Address address){
        AddAddressStep2Fragment fragment = new AddAddressStep2Fragment();
        Bundle args = new Bundle();
        args.putSerializable("alias",alias);
        args.putSerializable("address_text",addressText);
        args.putSerializable("address_id", addressId);
        args.putSerializable("address", address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_add_address_step2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);
        TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Address);

        // Assumes the fragment was built through newInstance. Without arguments the bundle is null
        // and these reads throw.
        Bundle bundle = getArguments();
        alias = bundle.getString("alias");
        addressText = bundle.getString("address_text");
        addressId = bundle.getString("address_id");
        address = (Address) bundle.getSerializable("address");

        // Geocoder uses the default locale. Each lookup below blocks the calling thread and asks
        // for at most one result.
        geocoder = new Geocoder(getMyActivity());


        //region Autocompletar dirección
        autoCompView = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextView);
        // Suggestions come from the inner adapter, whose filter calls autocomplete for each typed
        // text. A threshold of 1 starts filtering from the first character.
        adapter = new GooglePlacesAutocompleteAdapter(getMyActivity(), R.layout.list_item_autocomplete);
        autoCompView.setAdapter(adapter);
        autoCompView.setThreshold(1);

        // The prefill is geocoded once here so onMapReady can place the marker. An IOException or
        // an empty result leaves direccion null, and onMapReady then skips the jump to the map
        // panel.
        if (addressText != null && !addressText.equals("")) {
            autoCompView.setText( addressText );
            busqueda = addressText;
            try {
                List<android.location.Address> resultados = geocoder.getFromLocationName(addressText, 1 );
                if (resultados != null && !resultados.isEmpty())
                    direccion = resultados.get(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        autoCompView.setOnItemClickListener(this);

        autoCompView.setCompletionHint("Seleccione una opción");

        // Tapping the field reopens the suggestion list only when it holds more than two
        // characters; for example "Av " (three characters) qualifies but "Av" does not.
        autoCompView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoCompView.getText() != null && !autoCompView.getText().toString().equals("") && autoCompView.getText().toString().length() > 2)
                    autoCompView.showDropDown();
            }
        });
        autoCompView.requestFocus();
        //endregion

        rootLayout = view.findViewById(R.id.rootLayout);
        etCalle = (EditText) view.findViewById(R.id.add_address_street);
        scrollContainer = (NestedScrollView) view.findViewById(R.id.scroll_editText);
        etNumero = (EditText) view.findViewById(R.id.add_address_number);
        etProvincia = (EditText) view.findViewById(R.id.add_address_province);
        etLocalidad = (EditText) view.findViewById(R.id.add_address_locality);
        etPartido = (EditText) view.findViewById(R.id.add_address_district);
        etCodigoPostal = (EditText) view.findViewById(R.id.add_address_postal_code);
        etPiso = (EditText) view.findViewById(R.id.add_address_floor);
        etDepartamento = (EditText) view.findViewById(R.id.add_address_department);
        etTorre = (EditText) view.findViewById(R.id.add_address_tower);
        etInstrucciones = (EditText) view.findViewById(R.id.add_address_instructions);
        containerStreet = (LinearLayout) view.findViewById(R.id.container_street);
        etCalleTIL = (TextInputLayout) view.findViewById(R.id.add_address_street_TIL);
        etNumeroTIL= (TextInputLayout) view.findViewById(R.id.add_address_number_TIL);
        etProvinciaTIL = (TextInputLayout) view.findViewById(R.id.add_address_province_TIL);
        etLocalidadTIL = (TextInputLayout) view.findViewById(R.id.add_address_locality_TIL);
        etPartidoTIL = (TextInputLayout) view.findViewById(R.id.add_address_district_TIL);
        tvMoveMarker  = (TextView) view.findViewById(R.id.warning_move_map_marker);
        etCodigoPostalTIL = (TextInputLayout) view.findViewById(R.id.add_address_postal_code_TIL);
        btNext = (Button) view.findViewById(R.id.add_address_bt_next);
        containerMap = (LinearLayout)  view.findViewById(R.id.container_map);

        phoneAreaCodeTIL = (TextInputLayout) view.findViewById(R.id.add_address_phone_area_code_TIL);
        phoneAreaCodeTIL = (TextInputLayout) view.findViewById(R.id.add_address_phone_area_code_TIL);
        phoneTIL = (TextInputLayout) view.findViewById(R.id.add_address_phone_number_TIL);
        cellPhoneTIL = (TextInputLayout) view.findViewById(R.id.add_address_cell_phone_number_TIL);
        cellPhoneAreaCodeTIL = (TextInputLayout) view.findViewById(R.id.add_address_cell_phone_area_code_TIL);
        etPhoneAreaCode = (EditText) view.findViewById(R.id.add_address_phone_area_code);
        etPhone = (EditText) view.findViewById(R.id.add_address_phone_number);
        etCellPhone = (EditText) view.findViewById(R.id.add_address_cell_phone_number);
        etCellPhoneAreaCode = (EditText) view.findViewById(R.id.add_address_cell_phone_area_code);


        // Keeps the Next button above the system bars. Its bottom margin becomes the bar inset
        // plus 20 pixels, so a 48 px navigation bar gives 68. The insets are returned unconsumed
        // so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(btNext, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the insets as margin to the view.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.bottomMargin = insets.bottom+20;
            v.setLayoutParams(mlp);

            return windowInsets;
        });

        // When an existing address is passed, its extra fields are shown read-only. The two area
        // code fields are locked but left unfilled.
        if(address != null){
            etPiso.setText(address.getPiso());
            etPiso.setEnabled(false);
            etDepartamento.setText(address.getDepto());
            etDepartamento.setEnabled(false);
            etTorre.setText(address.getTorre());
            etTorre.setEnabled(false);
            etInstrucciones.setText(address.getInstrucciones());
            etInstrucciones.setEnabled(false);
            etPhoneAreaCode.setEnabled(false);
            etPhone.setText(address.getTelefono());
            etPhone.setEnabled(false);
            etCellPhoneAreaCode.setEnabled(false);
            etCellPhone.setText(address.getCelular());
            etCellPhone.setEnabled(false);
        }

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Neither panel showing means no suggestion or prefill has been resolved yet, so
                 // there is nothing to advance to.
                 if(scrollContainer.getVisibility() == View.GONE && containerMap.getVisibility() == View.GONE){
                     Toast.makeText(getMyActivity(),"Debe buscar su ubicación", Toast.LENGTH_LONG).show();
                     return;
                }

                 // validate() runs first, so its field errors always show. When addressId is
                 // non-null, a failed validation does not stop the step.
                 if ( !(validate() || addressId != null) ) return;

                 // First press: switch from the form panel to the map panel and copy the form into
                 // domicilio1. The copy keeps the coordinates onItemClick stored there, and the
                 // country is always set to Argentina.
                 if(scrollContainer.getVisibility() == View.VISIBLE){
                     scrollContainer.setVisibility(View.GONE);
                     containerMap.setVisibility(View.VISIBLE);
                     btNext.setText("Guardar");

                     domicilio1.setCalles(etCalle.getText().toString());
                     domicilio1.setCpa(etCodigoPostal.getText().toString());
                     domicilio1.setPais("Argentina");
                     domicilio1.setProvincia(etProvincia.getText().toString());
                     domicilio1.setLocalidad(etLocalidad.getText().toString());
                     domicilio1.setPartido(etPartido.getText().toString());
                 }
                 else{

                     // Second press with a dragged marker (domicilio2 set): the typed and dragged
                     // addresses are first checked by diferenciaGeoRef. Without a drag, the
                     // address is saved directly with flag "0".
                     if (domicilio2 != null){

                         DtoVerifyGeoRef dtoVerifyGeoRef = new DtoVerifyGeoRef();
                         dtoVerifyGeoRef.setDomicilio1(domicilio1);
                         dtoVerifyGeoRef.setDomicilio2(domicilio2);
                         // The request runs on a new thread and its result arrives on the main
                         // thread. The progress dialog opened here is closed in both the success
                         // and the error consumer.
                         RetroClient.showProgress(getContext());

                         ((BaseActivity) getMyActivity()).getService().diferenciaGeoRef(dtoVerifyGeoRef)
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribeOn(Schedulers.newThread())
                                 .subscribe(new Consumer<BaseResponse>() {
                                     @Override
                                     public void accept(BaseResponse response) throws Exception {
                                         RetroClient.hideDialog(getContext());

                                         // On codError "0" the save goes ahead with flag "0". Any
                                         // other code opens the mismatch dialog, whose confirm
                                         // button saves with flag "1".
                                         if(response.getResultError().getCodError().equals("0")){

                                             if (addressId != null && !addressId.equals( "" ))
                                                 actualizarDireccion("0");
                                             else
                                                 guardarNuevaDireccion("0");

                                         }
                                         else // pregunta si está seguro que vive ahí
                                             mostrarPopupDomicilioSinCoincidencia();

                                     }
                                 }, new Consumer<Throwable>() {
                                     // A network or parsing failure only closes the progress
                                     // dialog. The user stays on the map panel and can press Save
                                     // again.
                                     @Override
                                     public void accept(Throwable throwable) throws Exception {
                                         RetroClient.hideDialog(getContext());
                                     }
                                 });


                     }else{

                         if (addressId != null && !addressId.equals( "" ))
                             actualizarDireccion("0");
                         else
                             guardarNuevaDireccion("0");

                     }

                 }



            }
        });


        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        autoCompView.dismissDropDown();

    }

    // region Guardar / actualizar dirección
    private void guardarNuevaDireccion(String verificarDiferenciaGeoref ){

        // Creation sends every form field plus the coordinates. verificarDiferenciaGeoref is "0"
        // for a normal save and "1" after the user confirmed a mismatched marker.
        AddAddressRequest addAddressRequest = createAddAddressRequest();
        addAddressRequest.setVerificarGeoRef( verificarDiferenciaGeoref );

        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().addNewAddress(addAddressRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());

                        // On success, a dialog opens with the cancel button of the shared layout
                        // hidden; its OK closes this activity and opens AddressActivity. Other
                        // codes are handed to the activity's evaluarErrorRetrofit.
                        if (response.getResultError().getCodError().equals("0")) {

                            final Dialog dialog = new Dialog(getContext());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_dialog);
                            Button bt_confirmar = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
                            bt_confirmar.setText(getMyActivity().getResources().getString(R.string.Generic_OK));
                            Button bt_cancelar = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
                            bt_cancelar.setVisibility(View.GONE);

                            TextView texto = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
                            texto.setText(R.string.address_created_geo);

                            bt_confirmar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The activity is finished before the next one starts.
                                    // Dismissing is wrapped so any exception from closing the
                                    // dialog after finish() is ignored.
                                    getMyActivity().finish();
                                    Intent home = new Intent(getContext(), AddressActivity.class);
                                    getMyActivity().startActivity(home);
                                    if (dialog.isShowing())
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception ex) {
                                        }
                                }
                            });
                            dialog.show();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only closes the progress dialog; no message is shown.
                        RetroClient.hideDialog(getContext());
                    }
                });
    }

    /**
     * An update sends only the coordinates, the search text, the id and the verification flag.
     * Street, phone and other form edits are not part of this request.
     */
    private void actualizarDireccion(String verificarDiferenciaGeoref){
        AddAddressRequest request = new AddAddressRequest();
        // Coordinates come from the dragged marker when there is one, otherwise from direccion,
        // the geocoded suggestion or prefill.
        request.setLatitud(domicilio2 != null ? domicilio2.getLat() : String.valueOf(direccion.getLatitude()));
        request.setLongitud(domicilio2 != null ? domicilio2.getLng() : String.valueOf(direccion.getLongitude()));
        request.setBusqueda(busqueda);
        request.setIdAddress(addressId);
        request.setVerificarGeoRef(verificarDiferenciaGeoref);

        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().updateAddressGeoRef(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());

                        // Same success and error handling as guardarNuevaDireccion, but with the
                        // updated-address text.
                        if (response.getResultError().getCodError().equals("0")) {
                            final Dialog dialog = new Dialog(getContext());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_dialog);
                            Button bt_confirmar = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
                            bt_confirmar.setText(getMyActivity().getResources().getString(R.string.Generic_OK));
                            Button bt_cancelar = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
                            bt_cancelar.setVisibility(View.GONE);

                            TextView texto = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
                            texto.setText(R.string.address_updated_geo);

                            bt_confirmar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    getMyActivity().finish();
                                    Intent home = new Intent(getContext(), AddressActivity.class);
                                    getMyActivity().startActivity(home);
                                    if (dialog.isShowing()) try {
                                        dialog.dismiss();
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                            dialog.show();

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                    }
                });

    }

    /**
     * Field values are sent as typed: the province, district and locality texts go into the Id
     * setters, and tipoBarrio is always "0".
     */
    private AddAddressRequest createAddAddressRequest(){

        AddAddressRequest request = new AddAddressRequest();

        request.setIdProvincia( etProvincia.getText().toString() );
        request.setIdPartido( etPartido.getText().toString() );
        request.setIdLocalidad( etLocalidad.getText().toString() );
        request.setTipoBarrio( "0" );
        request.setBusqueda( busqueda );
        request.setCalle( etCalle.getText().toString() );
        // Only the number is trimmed, which removes the leading space that getNumeroCalle leaves;
        // " 2040" becomes "2040".
        request.setNumero( etNumero.getText().toString().trim() );
        request.setPiso( etPiso.getText().toString() );
        request.setDepartamento( etDepartamento.getText().toString() );
        request.setTorre( etTorre.getText().toString() );
        request.setInstruccionesDomicilio( etInstrucciones.getText().toString() );
        request.setPhoneAreaCode(etPhoneAreaCode.getText().toString());
        request.setPhoneNumber(etPhone.getText().toString());
        request.setCellPhoneAreaCode(etCellPhoneAreaCode.getText().toString());
        request.setCellPhoneNumber(etCellPhone.getText().toString());

        // Latitude and longitude come from domicilio2 when the marker was dragged, otherwise from
        // domicilio1, which onItemClick fills from the chosen suggestion.
        request.setLatitud( domicilio2 != null ? domicilio2.getLat() : domicilio1.getLat() );
        request.setLongitud( domicilio2 != null ? domicilio2.getLng() : domicilio1.getLng() );
        // The postal code comes from domicilio1, which the Next button filled from etCodigoPostal.
        request.setCodigoPostal( domicilio1.getCpa() );
        request.setAlias( alias );


        return request;
    }
    /**
     * Shown when the server reports that the dragged marker does not match the typed address.
     * Confirming saves with flag "1"; cancelling only closes the dialog, so the marker can be
     * moved again.
     */
    private void mostrarPopupDomicilioSinCoincidencia(){
        final Dialog dialog = new Dialog(getMyActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        Button bt_confirmar = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
        bt_confirmar.setText("Si, es correcto");
        Button bt_cancelar = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
        bt_cancelar.setText("No, cambiar");
        TextView texto = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
        texto.setText("El punto que marcaste corresponde a otro domicilio. ¿Estás seguro que vivís ahí?");

        bt_confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Create or update is chosen by addressId just as on the Next button, but the flag
                // sent is "1" instead of "0".
                if (addressId != null && !addressId.equals( "" ))
                    actualizarDireccion("1");
                else
                    guardarNuevaDireccion("1");

                if (dialog.isShowing())
                    try{dialog.dismiss();}catch (Exception ex){}
            }
        });
        bt_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    try{dialog.dismiss();}catch (Exception ex){}
            }
        });

        dialog.show();
    }
    // endregion

    // region Validar campos
    private boolean validate() {

        // Errors are cleared first so that fields fixed since the last attempt lose their old
        // messages.
        phoneAreaCodeTIL.setError(null);
        phoneTIL.setError(null);
        cellPhoneTIL.setError(null);
        cellPhoneAreaCodeTIL.setError(null);
        etCalleTIL.setError(null);
        etNumeroTIL.setError(null);
        etPartidoTIL.setError(null);
        etLocalidadTIL.setError(null);
        etProvinciaTIL.setError(null);

        // Every check runs without short-circuiting, so each empty required field gets its error
        // at once. The landline phone fields are not checked here.
        boolean mCalle = ValidationHelper.validateEmptyEditText(etCalle, getMyActivity(), etCalleTIL);
        boolean mNumero = ValidationHelper.validateEmptyEditText(etNumero, getMyActivity(), etNumeroTIL);
        boolean mPartido = ValidationHelper.validateEmptyEditText(etPartido, getMyActivity(), etPartidoTIL);
        boolean mLocalidad = ValidationHelper.validateEmptyEditText(etLocalidad, getMyActivity(), etLocalidadTIL);
        boolean mProvincia = ValidationHelper.validateEmptyEditText(etProvincia, getMyActivity(), etProvinciaTIL);
        boolean mCellPhoneAreaCode = ValidationHelper.validateEmptyEditText(etCellPhoneAreaCode, getMyActivity(), cellPhoneAreaCodeTIL);
        boolean mCellPhone = ValidationHelper.validateEmptyEditText(etCellPhone, getMyActivity(), cellPhoneTIL);

        // For an existing address, the locked cell phone fields count as valid; the landline
        // errors were already cleared above.
        if(address != null){
            phoneAreaCodeTIL.setError(null);
            phoneTIL.setError(null);
            mCellPhoneAreaCode = true;
            mCellPhone = true;
        }

        // Focus goes to the first failing field, in this order: street, number, province,
        // locality, district, cell area code, cell number.
        if(!mCalle)
            etCalle.requestFocus();
        else if ( !mNumero)
            etNumero.requestFocus();
        else if (!mProvincia)
            etProvincia.requestFocus();
        else if ( !mLocalidad)
            etLocalidad.requestFocus();
        else if ( !mPartido)
            etPartido.requestFocus();
        else if (!mCellPhoneAreaCode)
            etCellPhoneAreaCode.requestFocus();
        else if ( !mCellPhone)
            etCellPhone.requestFocus();

        // True only when all seven checks pass.
        return ! (!mCellPhoneAreaCode || !mCellPhone || !mCalle || !mNumero || !mProvincia || !mLocalidad || !mPartido);

    }

    // endregion

    // region Google Places
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Picking a suggestion geocodes its text and, if a result comes back, fills the form and
        // places the marker again. toggleSoftInput flips the keyboard state rather than only
        // showing it.
        try {
            InputMethodManager imm = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            // busqueda is read before the lookup, so it keeps the selected text even when
            // geocoding then returns nothing and the method exits.
            busqueda = autoCompView.getText().toString();
            List<android.location.Address> resultados = geocoder.getFromLocationName(adapterView.getItemAtPosition(i).toString(), 1 );
            if (resultados == null || resultados.isEmpty())
                return;
            direccion = resultados.get(0);

            // The form is rewritten only while the map panel is hidden. Once the map panel shows,
            // a new pick moves only the marker and the coordinates.
            if (containerMap.getVisibility() == View.GONE) {
                scrollContainer.setVisibility(View.VISIBLE);

                // The suggestion text is split on commas to find the house number that sits next
                // to the street name.
                String[] partes = adapterView.getItemAtPosition(i).toString().split(",");
                String numeroCalle;
                String calle = direccion.getThoroughfare();
                // When the geocoder gives no street name, both street and number stay blank for
                // manual entry.
                if (calle != null) {
                    numeroCalle = getNumeroCalle(partes, calle);
                } else {
                    numeroCalle = "";
                    calle = "";
                }

                String localidad = "";
                // Sub-locality wins over locality: a result with sub-locality "Centro" and
                // locality "Ciudad" fills "Centro". If both are empty, the locality stays blank.
                if (direccion.getSubLocality() != null && !direccion.getSubLocality().equals(""))
                    localidad = direccion.getSubLocality();
                else if (direccion.getLocality() != null && !direccion.getLocality().equals(""))
                    localidad = direccion.getLocality();

                String codPostal = direccion.getPostalCode();
                if (codPostal != null && !codPostal.equals("")) {
                    // A short postal code is widened from the full address line by
                    // obtenerCodPostalCompleto.
                    codPostal = obtenerCodPostalCompleto(direccion, codPostal);
                } else
                    codPostal = "";

                // Each field follows one rule: a non-empty geocoded value is written and locked;
                // otherwise the field is unlocked and keeps its current text for the user to edit.
                if (calle != null && !calle.equals("")) {
                    etCalle.setText(calle);
                    etCalle.setEnabled(false);
                }else
                    etCalle.setEnabled(true);


                if (numeroCalle != null && !numeroCalle.equals("")) {
                    etNumero.setText(numeroCalle);
                    etNumero.setEnabled(false);
                }else
                    etNumero.setEnabled(true);

                if (direccion.getAdminArea() != null && !direccion.getAdminArea().equals("")) {
                    etProvincia.setText(direccion.getAdminArea());
                    etProvincia.setEnabled(false);
                }else
                    etProvincia.setEnabled(true);


                if (direccion.getSubAdminArea() != null && !direccion.getSubAdminArea().equals("")) {
                    etPartido.setText(direccion.getSubAdminArea());
                    etPartido.setEnabled(false);
                }else
                    etPartido.setEnabled(true);

                if (codPostal != null && !codPostal.equals("")) {
                    etCodigoPostal.setText(codPostal);
                    etCodigoPostal.setEnabled(false);
                }else
                    etCodigoPostal.setEnabled(true);

                if (localidad != null && !localidad.equals("")) {
                    etLocalidad.setText(localidad);
                    etLocalidad.setEnabled(false);
                }else
                    etLocalidad.setEnabled(true);


            }

            // domicilio1 is replaced on every successful pick, so a pick made while the map panel
            // shows leaves it holding only these coordinates.
            domicilio1 = new DtoGeoRef();
            domicilio1.setLat(String.valueOf(direccion.getLatitude()));
            domicilio1.setLng(String.valueOf(direccion.getLongitude()));

            // Any earlier marker is cleared before the new one is added, so only the latest pick
            // shows on the map.
            if (isMarkerOnMap){
                mMap.clear();
            }

            addMarkersToMap(direccion.getLatitude(), direccion.getLongitude());

        } catch (IOException e) {
            // Geocoder I/O failures are only printed; fields and marker stay as they were.
            e.printStackTrace();
        }

    }

    /**
     * Finds the first comma-separated part of the first address line that contains the short code,
     * and takes up to 8 characters from where the code starts. Code "X1234" in part " X1234ABC
     * Town" gives "X1234ABC". With no matching part, the code is returned unchanged.
     */
    private String obtenerCodPostalCompleto(android.location.Address direccion, String codPostal) {

        String[] partes = direccion.getAddressLine(0).split(",");
        for (
                String p : partes) {
            if (p.contains(codPostal)) {
                // toma hasta 8 caracteres (CPA completo) sin pasarse del final del texto
                codPostal = p.substring(p.indexOf(codPostal), Math.min(p.indexOf(codPostal) + 8, p.length()));
                break;
            }
        }

        return codPostal;
    }

    /**
     * Keeps the latest suggestion strings in resultList instead of ArrayAdapter's own list, which
     * is why getCount and getItem are overridden to read it.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList<String> resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            // Zero before the first filter result, or after a publish with null values.
            if (resultList == null)
                return 0;
            return resultList.size();
        }

        @Override
        public String getItem(int position) {
            // Valid only for positions below getCount. resultList is swapped for a new list on
            // each publish, not edited in place.
            return resultList.get(position);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call. performFiltering runs on the Filter's worker
            // thread, so the blocking HTTP call in autocomplete can run there; publishResults runs
            // on the UI thread.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint leaves values null and count 0, which publishResults turns
                    // into an empty adapter.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList<String> resultados = autocomplete(constraint.toString());
                        // Assign the data to the FilterResults
                        filterResults.values = resultados;
                        filterResults.count = resultados.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Listeners are told the data changed when there are results, and that it is
                    // invalid when there are none.
                    resultList = results != null ? (ArrayList<String>) results.values : null;
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }
    /**
     * Fetches Places autocomplete predictions for the typed text and returns their description
     * strings in order. Returns null on a bad URL, a connection error or JSON it cannot parse. If
     * one prediction is malformed, the descriptions read before it are still returned.
     */
    public static ArrayList autocomplete(String input) {
        ArrayList resultList = null;
        HttpURLConnection conn = null;

        StringBuilder jsonResults = new StringBuilder();
        try {

            // The host comes from the system property cotodigital.googleApisUrl when set,
            // otherwise the public Maps host. Results are limited to Argentina and returned in
            // Spanish.
            String autoComplete = System.getProperty("cotodigital.googleApisUrl", "https://maps.googleapis.com") + "/maps/api/place/autocomplete/json?key=YOUR_API_KEY&components=country:ar&language=es&region=AR";
            // The user's text is URL-encoded as UTF-8, so spaces and accents survive; "Río Negro"
            // becomes "R%C3%ADo+Negro".
            String urlTerm = "&input=" + URLEncoder.encode(input, "utf8");
            URL url = new URL(autoComplete + urlTerm);

            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            // The body is read in 1024-character chunks until end of stream, using the platform
            // default charset.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        }
        catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (UnsupportedEncodingException e) {
            // An encoding failure falls through with an empty body. The JSON step then rejects it
            // and logs, so null is still returned.
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            // The connection is closed on every path, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // Only the predictions array is read. A response without it throws JSONException, and
            // the method returns null.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                // Each description is also printed to standard output, followed by a separator
                // line.
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }
        return resultList;
    }
    // endregion

    @Override
    public void onHideKeyboard() {

    }

    /**
     * Both keyboard visibility callbacks are empty, so showing or hiding the keyboard changes
     * nothing on this screen.
     */
    @Override
    public void onShowKeyboard() {

    }

    /**
     * Any activity launched through this fragment with the search action first finishes the host
     * activity; other intents pass straight through.
     */
    @Override
    public void startActivity(Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }

        super.startActivity(intent);
    }

    @Override
    public boolean onBackPressed() {

        // Goes back from the map panel to the form only when the map panel is the one showing and
        // addressText is null; returning false then keeps the screen open. Every other case
        // finishes the activity and returns true.
        if (! (scrollContainer.getVisibility() == View.VISIBLE || (scrollContainer.getVisibility() == View.GONE && containerMap.getVisibility() == View.GONE) || addressText != null)){
            scrollContainer.setVisibility(View.VISIBLE);
            containerMap.setVisibility(View.GONE);
            btNext.setText("Siguiente");

            return false;
        }
        getMyActivity().finish();

        // When editing, the user is sent to HomeActivity after the finish; a new address just
        // closes the screen.
        if (addressId != null && !addressId.equals( "" )){

            Intent home = new Intent(getMyActivity(), HomeActivity.class);
            startActivity(home);
        }
        return true;
    }

    /**
     * Builds a new array of list1's runtime component type and copies list1 and then list2 into
     * it; [a, b] and [c] give [a, b, c]. Elements of list2 that do not fit that type make
     * arraycopy throw ArrayStoreException.
     */
    public <T> T[] concatenate(T[] list1, T[] list2) {
        int list1Length = list1.length;
        int list2Length = list2.length;

        T[] result = (T[]) Array.newInstance(list1.getClass().getComponentType(), list1Length + list2Length);

        System.arraycopy(list1, 0, result, 0, list1Length);
        System.arraycopy(list2, 0, result, list1Length, list2Length);

        return result;
    }

    private String getKeyFromKeyValueSpinner(Spinner spinner){

        // The spinner needs a selected item that is a KeyValue. With no selection, getSelectedItem
        // returns null and the getKey call throws.
        return ((KeyValue)spinner.getSelectedItem()).getKey();
    }

    // region Mapa GoogleMaps

    private DtoGeoRef domicilio1;
    /**
     * domicilio1 holds the address chosen or typed in the form plus its coordinates. domicilio2
     * stays null until the marker is dragged and geocoded; once set, saving uses the comparison
     * path and the marker's coordinates.
     */
    private DtoGeoRef domicilio2;
    /**
     * Set by addMarkersToMap so callers know whether mMap.clear() is needed before adding the next
     * marker.
     */
    private boolean isMarkerOnMap = false;

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            mMap = googleMap;

            // The empty click listener means taps on the map do nothing; only dragging moves the
            // marker.
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                }
            });

            // When the prefill geocoded, the form step is skipped: the marker goes to direccion
            // and the map panel shows with the Save label.
            if (addressText != null && !addressText.equals("") && direccion != null){
                if (isMarkerOnMap){
                    mMap.clear();
                }
                addMarkersToMap(direccion.getLatitude(), direccion.getLongitude());
                scrollContainer.setVisibility(View.GONE);
                containerMap.setVisibility(View.VISIBLE);
                btNext.setText("Guardar");
            }

            // Runs after the prefill marker, so if a device fix is already known, that marker is
            // cleared and placed at the device location instead.
            placeMyLocation();


            mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {

                }

                @Override
                public void onMarkerDrag(Marker marker) {

                }

                @Override
                public void onMarkerDragEnd(Marker marker) {

                    // The camera follows the dropped marker. An empty reverse-geocoding result
                    // returns early and keeps any earlier domicilio2.
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

                    try {
                        List<android.location.Address> direccionMapa = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
                        if (direccionMapa == null || direccionMapa.isEmpty())
                            return;

                        String calle = direccionMapa.get(0).getThoroughfare();
                        String localidad = "";
                        if (direccionMapa.get(0).getSubLocality() != null && !direccionMapa.get(0).getSubLocality().equals(""))
                            localidad = direccionMapa.get(0).getSubLocality();
                        else if (direccionMapa.get(0).getLocality() != null && !direccionMapa.get(0).getLocality().equals(""))
                            localidad = direccionMapa.get(0).getLocality();

                        String codPostal = direccionMapa.get(0).getPostalCode();
                        if (codPostal != null && ! codPostal.equals("") ) {
                            codPostal = obtenerCodPostalCompleto(direccionMapa.get(0), codPostal);
                        }else
                            codPostal = "";

                        // domicilio2 is rebuilt on each successful drag, with the same locality
                        // and postal-code rules as onItemClick. It uses the marker's own
                        // coordinates rather than the geocoded ones.
                        domicilio2 = new DtoGeoRef();
                        domicilio2.setCalles(calle);
                        domicilio2.setCpa(codPostal);
                        domicilio2.setPais("Argentina");
                        domicilio2.setProvincia(direccionMapa.get(0).getAdminArea());
                        domicilio2.setLocalidad(localidad);
                        domicilio2.setPartido(direccionMapa.get(0).getSubAdminArea());
                        domicilio2.setLat( String.valueOf(marker.getPosition().latitude) );
                        domicilio2.setLng( String.valueOf(marker.getPosition().longitude) );

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            });
        }catch (Exception ex){
            // Any failure while wiring the map is only printed; listeners set before it stay in
            // place.
            ex.printStackTrace();
        }
    }

    /**
     * Adds a draggable marker with the app's icon, then moves the camera there without animation
     * at zoom 15, facing north and untilted. Earlier markers are not removed here; callers clear
     * the map first when needed.
     */
    private void addMarkersToMap(double lat, double lng ){

        MarkerOptions marker = new MarkerOptions().position(new LatLng(lat,lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
        marker.draggable(true);
        mMap.addMarker(marker);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .bearing(0)
                .tilt(0)
                .zoom(15)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        isMarkerOnMap = true;

    }

    /**
     * Returns the first comma-separated part that contains the street name, with that name
     * removed. Parts ["Street 2040", " City"] and street "Street" give " 2040". With no matching
     * part, it returns an empty string.
     */
    private String getNumeroCalle(String[] partes, String calle){

        for (String p : partes) {
            if (p != null && p.contains(calle)) {
                return p.replace(calle, "");
            }
        }

        return "";
    }
    //endregion

    public void placeMyLocation() {

        try {
            // Returns silently when neither fine nor coarse location permission is granted; no
            // permission is requested here.
            if (ActivityCompat.checkSelfPermission(getMyActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getMyActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Enabling the my-location layer needs one of those permissions, which the check above
            // ensures.
            mMap.setMyLocationEnabled(true);

            // getMyLocation can be null right after the layer is enabled; the current marker is
            // then left alone.
            Location myLocation = mMap.getMyLocation();
            if (myLocation != null) {
                mMap.clear();
                Double dLatitude = myLocation.getLatitude();
                Double dLongtitude = myLocation.getLongitude();
                addMarkersToMap(dLatitude, dLongtitude);
            }

        } catch (Exception ex) {
            // Any exception here shows a toast instead of propagating.
            Toast.makeText(getMyActivity(), "No se pudo mostrar su ubicación", Toast.LENGTH_LONG).show();
        }


    }


}
