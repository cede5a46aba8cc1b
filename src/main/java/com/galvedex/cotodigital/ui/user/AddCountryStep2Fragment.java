/*
 * Android fragment that collects an address inside a gated "country" in four cascading steps:
 * provincia, partido, localidad and country, each picked from a list fetched from the host
 * activity's service. Picking one level loads the next level's list, clears and disables every
 * lower level, and disables the save button. Only picking a country turns the button back on. Each
 * list is shown in place of the form, hiding the scroll view and button bar, and showMenu restores
 * the form. Saving validates the text fields, sends one request built from all four selections and
 * the form text, and on success opens AddressActivity.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.ValidationHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.user.GetCountriesResponse;
import com.galvedex.cotodigital.model.user.GetLocalidadesResponse;
import com.galvedex.cotodigital.model.user.GetPartidosResponse;
import com.galvedex.cotodigital.model.user.GetProvinciasResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * Each RecyclerView, CardView, check icon and label exists once per level, and the matching
 * selected field holds that level's choice. An adapter field is replaced each time its list is
 * fetched again.
 */
public class AddCountryStep2Fragment extends BaseFragment {

    /**
     * Read from the fragment arguments in onViewCreated and copied unchanged into the save
     * request.
     */
    private String alias;

    private NestedScrollView scrollView;
    private LinearLayout llButtonContainer;

    private RecyclerView rvProvincia;
    private RecyclerView rvPartido;
    private RecyclerView rvLocalidad;
    private RecyclerView rvCountry;

    private CardView cvProvincia;
    private CardView cvPartido;
    private CardView cvLocalidad;
    private CardView cvCountry;

    private ImageView provinciaChecked;
    private ImageView partidoChecked;
    private ImageView localidadChecked;
    private ImageView countryChecked;

    private TextView headerTitle;
    private TextView tvProvincia;
    private TextView tvPartido;
    private TextView tvLocalidad;
    private TextView tvCountry;

    private KeyValueAdapter provinciaAdapter;
    private KeyValueAdapter partidoAdapter;
    private KeyValueAdapter localidadAdapter;
    private CountryAdapter countryAdapter;

    private EditText etSector;
    private TextInputLayout etSectorTIL;
    private EditText etStreet;
    private TextInputLayout etStreetTIL;
    private EditText etLote;
    private TextInputLayout etLoteTIL;
    private EditText etHouse;
    private TextInputLayout etHouseTIL;
    private EditText etInstructions;
    private TextInputLayout etInstructionsTIL;
    private EditText etPhoneArea;
    private TextInputLayout etPhoneAreaTIL;
    private EditText etPhone;
    private TextInputLayout etPhoneTIL;
    private EditText etCellphoneArea;
    private TextInputLayout etCellphoneAreaTIL;
    private EditText etCellphone;
    private TextInputLayout etCellphoneTIL;

    private Button buttonGuardarDomicilio;

    /**
     * Null until the first successful countries fetch, and replaced on every later one. The save
     * button checks it to decide between saving and fetching countries.
     */
    private List<GetCountriesResponse.Country> countries;
    private List<GetCountriesResponse.Country> countriesFiltrados;

    private Integer listCountryId;

    /**
     * Each stays null until its list item is tapped. Picking a higher level sets every lower one
     * back to null, so a non-null value always belongs to the current parent choice.
     */
    private KeyValue selectedProvincia;
    private KeyValue selectedPartido;
    private KeyValue selectedLocalidad;
    private GetCountriesResponse.Country selectedCountry;

    /**
     * Built in onViewCreated before any fetch starts, and handed to each new adapter. Each
     * listener reads the tapped row back through the adapter's getSelectedPosition rather than
     * from the clicked view.
     */
    private View.OnClickListener onClickListenerProvincia;
    private View.OnClickListener onClickListenerPartido;
    private View.OnClickListener onClickListenerLocalidad;
    private View.OnClickListener onClickListenerCountry;

    private String countrySeleccionadoId = "0";

    /**
     * Stores the alias under the "alias" key. onViewCreated reads it back with getArguments(), so
     * the fragment must be created through this method or that call fails.
     */
    public static AddCountryStep2Fragment newInstance(String alias) {
        AddCountryStep2Fragment fragment = new AddCountryStep2Fragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("alias", alias);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_country_step2, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);
        headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Address );

        alias = getArguments().getString("alias");

        scrollView = view.findViewById(R.id.parent_top);

        llButtonContainer = view.findViewById(R.id.button_container);
        tvProvincia = view.findViewById(R.id.provincia_text);
        tvLocalidad = view.findViewById(R.id.localidad_text);
        tvPartido = view.findViewById(R.id.partido_text);
        tvCountry = view.findViewById(R.id.country_text);

        rvProvincia = view.findViewById(R.id.rv_provincia);
        rvPartido = view.findViewById(R.id.rv_partido);
        rvLocalidad = view.findViewById(R.id.rv_localidad);
        rvCountry = view.findViewById(R.id.rv_country);

        cvProvincia = view.findViewById(R.id.provincia_container);
        cvPartido = view.findViewById(R.id.partido_container);
        cvLocalidad = view.findViewById(R.id.localidad_container);
        cvCountry = view.findViewById(R.id.country_container);

        provinciaChecked = view.findViewById(R.id.provincia_checked);
        partidoChecked = view.findViewById(R.id.partido_checked);
        localidadChecked = view.findViewById(R.id.localidad_checked);
        countryChecked = view.findViewById(R.id.country_checked);

        // At start only the provincia card can open its list. A disabled view does not run its
        // click listener, so these cards stay closed until the level above is chosen.
        cvPartido.setEnabled(false);
        cvLocalidad.setEnabled(false);
        cvCountry.setEnabled(false);

        // Each list gets its own vertical, non-reversed layout manager, since a layout manager can
        // serve only one RecyclerView.
        PreCachingLayoutManager layoutManagerProvincia = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        rvProvincia.setLayoutManager(layoutManagerProvincia);
        PreCachingLayoutManager layoutManagerPartido = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        rvPartido.setLayoutManager(layoutManagerPartido);
        PreCachingLayoutManager layoutManagerLocalidad = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        rvLocalidad.setLayoutManager(layoutManagerLocalidad);
        PreCachingLayoutManager layoutManagerCountry = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        rvCountry.setLayoutManager(layoutManagerCountry);

        // rootLayout is not declared in this class, so it is a field inherited from BaseFragment.
        rootLayout = view.findViewById(R.id.rootLayout);
        etSector = view.findViewById(R.id.add_country_sector);
        etSectorTIL = view.findViewById(R.id.add_country_sector_TIL);
        etStreet = view.findViewById(R.id.add_country_street);
        etStreetTIL = view.findViewById(R.id.add_country_street_TIL);
        etLote = view.findViewById(R.id.add_country_lote);
        etLoteTIL = view.findViewById(R.id.add_country_lote_TIL);
        etHouse = view.findViewById(R.id.add_country_house);
        etHouseTIL = view.findViewById(R.id.add_country_house_TIL);
        etInstructions = view.findViewById(R.id.add_country_instructions);
        etPhoneArea = view.findViewById(R.id.add_country_phone_area);
        etPhoneAreaTIL = view.findViewById(R.id.add_country_phone_area_TIL);
        etPhone = view.findViewById(R.id.add_country_phone);
        etPhoneTIL = view.findViewById(R.id.add_country_phone_TIL);
        etCellphoneArea = view.findViewById(R.id.add_country_cellphone_area);
        etCellphoneAreaTIL = view.findViewById(R.id.add_country_cellphone_area_TIL);
        etCellphone = view.findViewById(R.id.add_country_cellphone);
        etCellphoneTIL = view.findViewById(R.id.add_country_cellphone_TIL);

        buttonGuardarDomicilio = view.findViewById(R.id.add_country_button);
        // The listener puts the save button 20 pixels above the system bars. For example, a
        // 48-pixel navigation bar gives a bottom margin of 68. The insets are returned as-is, so
        // other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(buttonGuardarDomicilio, (v, insets) -> {
            Insets bars = insets.getInsets( WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.bottomMargin = bars.bottom + 20;
            v.setLayoutParams(mlp);
            return insets;
        } );

        // Clearing the transformation method shows the phone digits exactly as typed, with no
        // masking from the layout's input type.
        etPhoneArea.setTransformationMethod(null);
        etPhone.setTransformationMethod(null);
        etCellphoneArea.setTransformationMethod(null);
        etCellphone.setTransformationMethod(null);

        onClickListenerProvincia = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters here. The provincia must be stored before populatePartido reads
                // its key. The lower levels are then cleared: partido is enabled at full alpha,
                // while localidad and country are dimmed to 0.5 and disabled. For example,
                // changing the provincia after a full selection wipes partido, localidad and
                // country and turns saving off again.
                selectedProvincia = provinciaAdapter.getItemAt(provinciaAdapter.getSelectedPosition());
                tvProvincia.setText(selectedProvincia.getValue());
                provinciaChecked.setImageResource(R.drawable.ic_check_full);
                partidoChecked.setImageResource(R.drawable.ic_check_empty);
                localidadChecked.setImageResource(R.drawable.ic_check_empty);
                countryChecked.setImageResource(R.drawable.ic_check_empty);
                populatePartido();
                showMenu();
                tvPartido.setText(R.string.Address_select_partido);
                selectedPartido = null;
                cvPartido.setAlpha(1f);
                cvPartido.setEnabled(true);
                tvLocalidad.setText(R.string.Address_select_localidad);
                selectedLocalidad = null;
                cvLocalidad.setAlpha(0.5f);
                cvLocalidad.setEnabled(false);
                tvCountry.setText(R.string.Address_select_country);
                selectedCountry = null;
                cvCountry.setAlpha(0.5f);
                cvCountry.setEnabled(false);
                disableContinueButton();
            }
        };
        onClickListenerPartido = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The partido is stored before populateLocalidad, which sends both the provincia
                // and partido keys. The localidad level is re-enabled but empty, and country is
                // dimmed until a localidad is chosen.
                selectedPartido = partidoAdapter.getItemAt(partidoAdapter.getSelectedPosition());
                tvPartido.setText(selectedPartido.getValue());
                populateLocalidad();
                showMenu();
                partidoChecked.setImageResource(R.drawable.ic_check_full);
                localidadChecked.setImageResource(R.drawable.ic_check_empty);
                countryChecked.setImageResource(R.drawable.ic_check_empty);
                tvLocalidad.setText(R.string.Address_select_localidad);
                selectedLocalidad = null;
                cvLocalidad.setAlpha(1f);
                cvLocalidad.setEnabled(true);
                tvCountry.setText(R.string.Address_select_country);
                selectedCountry = null;
                cvCountry.setAlpha(0.5f);
                cvCountry.setEnabled(false);
                disableContinueButton();
            }
        };
        onClickListenerLocalidad = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The localidad is stored first because obtenerCountries sends all three keys. The
                // country card is enabled right away, while its list fills only when the response
                // arrives.
                selectedLocalidad = localidadAdapter.getItemAt(localidadAdapter.getSelectedPosition());
                tvLocalidad.setText(selectedLocalidad.getValue());
                tvCountry.setText(R.string.Address_select_country);
                localidadChecked.setImageResource(R.drawable.ic_check_full);
                countryChecked.setImageResource(R.drawable.ic_check_empty);
                selectedCountry = null;
                obtenerCountries();
                cvCountry.setAlpha(1f);
                cvCountry.setEnabled(true);
                disableContinueButton();
                showMenu();
            }
        };
        onClickListenerCountry = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only place that enables the save button, so a country must be picked
                // before the form can be submitted.
                selectedCountry = countryAdapter.getItemAt(countryAdapter.getSelectedPosition());
                tvCountry.setText(selectedCountry.getName());
                countryChecked.setImageResource(R.drawable.ic_check_full);
                enableContinueButton();
                showMenu();
            }
        };

        // The card listeners only swap the form for the list. What the list shows depends on the
        // last fetch; if that fetch is still running or failed, the list has no adapter or still
        // has an older one.
        cvProvincia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvincia();
            }
        });

        cvPartido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartido();
            }
        });
        cvLocalidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocalidad();
            }
        });
        cvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountry();
            }
        });

        buttonGuardarDomicilio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first. If no countries list has loaded yet, the tap fetches it
                // instead of saving, and the user has to press again to submit.
                if (validate()) {
                    if(countries != null)
                        guardarNuevaDireccion();
                    else
                        obtenerCountries();
                }

            }
        });



        // The provincia list loads once per view creation. subscribeOn runs the call on a new
        // thread and observeOn delivers the result on the main thread, where the views are
        // touched. The progress dialog is hidden in both the success and the error consumer, and
        // the error consumer does nothing else.
        RetroClient.showProgress(getContext());

        ((BaseActivity)getMyActivity()).getService().getProvincias()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetProvinciasResponse>() {
                    @Override
                    public void accept(GetProvinciasResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // A codError of "0" counts as success. Any other code shows the server's
                        // description in an error dialog. The other fetches pass the response to
                        // evaluarErrorRetrofit instead.
                        if (response.getResultError().getCodError().equals("0")) {
                            provinciaAdapter = new KeyValueAdapter(getMyActivity(), Arrays.asList(response.getResult().getProvincias()), onClickListenerProvincia);
                            rvProvincia.setAdapter(provinciaAdapter);
                        } else {
                            DialogHelper.showErrorDialog(getMyActivity(), response.getResultError().getDescError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RetroClient.hideDialog(getContext());
                    }
                });
        ((AddCountryStep2Activity)getMyActivity()).attachKeyboardListeners();
    }

    /**
     * Builds the request from the current selections and fields, then posts it with the same
     * threading and progress handling as the list fetches. On success it shows a one-button
     * dialog, and confirming it leaves for the address list. Any other result goes to
     * evaluarErrorRetrofit.
     */
    private void guardarNuevaDireccion(){
        AddAddressRequest request = createAddAddressRequest();
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().addNewAddress(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            final Dialog popupDialog = new Dialog(getContext());
                            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            popupDialog.setContentView(R.layout.custom_dialog);
                            Button button = popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
                            button.setText(getMyActivity().getResources().getString(R.string.Generic_OK));
                            Button cancelarButton = popupDialog.findViewById(R.id.custom_dialog_button_cancelar);
                            cancelarButton.setVisibility(View.GONE);
                            TextView textView = popupDialog.findViewById(R.id.custom_dialog_texto);
                            textView.setText("La dirección se ha creado con éxito.");
                            button.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The host activity finishes before AddressActivity starts, so
                                    // back from the address list does not return to this form. The
                                    // dialog is dismissed last, with its exception ignored,
                                    // because its activity is already closing.
                                    getMyActivity().finish();
                                    Intent intent = new Intent(getContext(), AddressActivity.class);
                                    getMyActivity().startActivity(intent);
                                    if (popupDialog.isShowing()) {
                                        try {
                                            popupDialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                            popupDialog.show();
                        } else {
                            ((BaseActivity)getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RetroClient.hideDialog(getContext());
                    }
                });
    }

    /**
     * Every selected level must be non-null here, or this throws NullPointerException. The save
     * button only becomes enabled after a country is picked, which keeps that true. Latitude,
     * longitude and id come from the chosen country, and the text fields are copied as typed, even
     * when empty.
     */
    private AddAddressRequest createAddAddressRequest(){
        AddAddressRequest response = new AddAddressRequest();
        response.setIdProvincia(selectedProvincia.getKey());
        response.setIdPartido(selectedPartido.getKey());
        response.setIdLocalidad(selectedLocalidad.getKey());
        response.setTipoBarrio("1");
        response.setLatitud(selectedCountry.getLat());
        response.setLongitud(selectedCountry.getLng());
        response.setIdCountry(selectedCountry.getId());
        response.setCalleCountry(etStreet.getText().toString());
        response.setLoteCountry(etLote.getEditableText().toString());
        response.setCasaCountry(etHouse.getText().toString());
        response.setInstruccionesDomicilio(etInstructions.getText().toString());
        response.setPhoneAreaCode(etPhoneArea.getText().toString());
        response.setPhoneNumber(etPhone.getText().toString());
        response.setCellPhoneAreaCode(etCellphoneArea.getText().toString());
        response.setCellPhoneNumber(etCellphone.getText().toString());
        response.setAlias(alias);
        return response;
    }

    @Override
    public boolean onBackPressed() {
        // While any of the four lists is open, back returns to the form instead of leaving. The
        // method returns true in both branches.
        if(rvCountry.getVisibility() == View.VISIBLE || rvLocalidad.getVisibility() == View.VISIBLE || rvPartido.getVisibility() == View.VISIBLE || rvProvincia.getVisibility() == View.VISIBLE) {
            showMenu();
        } else {
            getMyActivity().finish();
        }
        return true;
    }

    /**
     * All five listed error messages are cleared first, and each check runs on its own without
     * stopping early, so every empty required field gets its error at once. For example, if sector
     * is filled but both phone fields are empty, this returns false and marks two fields. The
     * cellphone fields are cleared but not checked.
     */
    private boolean validate() {
        boolean isSuccess = true;
        etSectorTIL.setError(null);
        etPhoneAreaTIL.setError(null);
        etPhoneTIL.setError(null);
        etCellphoneTIL.setError(null);
        etCellphoneAreaTIL.setError(null);

        if (!ValidationHelper.validateEmptyEditText(etSector, getMyActivity(), etSectorTIL)) {
            isSuccess = false;
        }
        if (!ValidationHelper.validateEmptyEditText(etPhoneArea, getMyActivity(), etPhoneAreaTIL)) {
            isSuccess = false;
        }
        if (!ValidationHelper.validateEmptyEditText(etPhone, getMyActivity(), etPhoneTIL)) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * The result replaces partidoAdapter completely, and its item clicks go to
     * onClickListenerPartido. Until the response arrives, rvPartido keeps whatever adapter it had
     * before.
     */
    private void populatePartido(){
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getPartidos(selectedProvincia.getKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetPartidosResponse>() {
                    @Override
                    public void accept(GetPartidosResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            partidoAdapter = new KeyValueAdapter(getMyActivity(), Arrays.asList(response.getResult().getPartidos()), onClickListenerPartido);
                            rvPartido.setAdapter(partidoAdapter);
                        } else {
                            ((BaseActivity)getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RetroClient.hideDialog(getContext());
                    }
                });
    }

    /**
     * Sends both the provincia and partido keys, so both selections must be set before this is
     * called, as the partido listener does.
     */
    private void populateLocalidad(){
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getLocalidadesByPartido(selectedProvincia.getKey(), selectedPartido.getKey())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Consumer<GetLocalidadesResponse>() {
            @Override
            public void accept(GetLocalidadesResponse response) throws Exception {
                RetroClient.hideDialog(getContext());
                if (response.getResultError().getCodError().equals("0")) {
                    localidadAdapter = new KeyValueAdapter(getMyActivity(), Arrays.asList(response.getResult().getLocalidades()), onClickListenerLocalidad);
                    rvLocalidad.setAdapter(localidadAdapter);
                } else {
                    ((BaseActivity)getMyActivity()).evaluarErrorRetrofit(response);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                RetroClient.hideDialog(getContext());
            }
        });
    }

    /**
     * Sends all three parent keys. On success it stores the raw list in countries, which the save
     * button also checks, and attaches a new CountryAdapter to the list.
     */
    private void obtenerCountries(){
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getCountries(selectedProvincia.getKey(), selectedPartido.getKey(), selectedLocalidad.getKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetCountriesResponse>() {
                    @Override
                    public void accept(GetCountriesResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            countries = response.getResult().getCountries();
                            countryAdapter = new CountryAdapter(getMyActivity(), countries, onClickListenerCountry);
                            rvCountry.setAdapter(countryAdapter);
                        } else {
                            ((BaseActivity)getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RetroClient.hideDialog(getContext());
                    }
                });
    }

    /**
     * Joins two arrays into a new one whose runtime component type comes from a. For example,
     * lengths 2 and 3 give a length-5 array with b's items at indexes 2 to 4. An element of b that
     * does not fit a's component type makes arraycopy throw ArrayStoreException.
     */
    public <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen+bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    /**
     * Returns the key of the spinner's selected item, or an empty string when nothing is selected.
     * The selected item must be a KeyValue or the cast throws.
     */
    private String getKeyFromKeyValueSpinner(Spinner sp){
        KeyValue tempKeyValue = (KeyValue)sp.getSelectedItem();
        if(tempKeyValue != null){
            return tempKeyValue.getKey();
        }
        return "";
    }

    /**
     * Each show method hides the form and the button bar, shows one list, and sets the header to
     * that level's title. The list stays open until an item is tapped or back is pressed, and both
     * paths go through showMenu.
     */
    private void showProvincia(){
        scrollView.setVisibility(View.GONE);
        rvProvincia.setVisibility(View.VISIBLE);
        llButtonContainer.setVisibility(View.GONE);
        headerTitle.setText(R.string.Address_province);
    }

    private void showPartido(){
        scrollView.setVisibility(View.GONE);
        rvPartido.setVisibility(View.VISIBLE);
        llButtonContainer.setVisibility(View.GONE);
        headerTitle.setText(R.string.Address_partido);
    }

    private void showLocalidad(){
        scrollView.setVisibility(View.GONE);
        rvLocalidad.setVisibility(View.VISIBLE);
        llButtonContainer.setVisibility(View.GONE);
        headerTitle.setText(R.string.Address_localidad);
    }

    private void showCountry(){
        scrollView.setVisibility(View.GONE);
        rvCountry.setVisibility(View.VISIBLE);
        llButtonContainer.setVisibility(View.GONE);
        headerTitle.setText(R.string.Address_country);
    }

    /**
     * Hides all four lists no matter which one is open, so one method serves every item listener
     * and the back handler. It also restores the generic header title.
     */
    private void showMenu(){
        scrollView.setVisibility(View.VISIBLE);
        rvProvincia.setVisibility(View.GONE);
        rvPartido.setVisibility(View.GONE);
        rvLocalidad.setVisibility(View.GONE);
        rvCountry.setVisibility(View.GONE);
        llButtonContainer.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Address);
    }

    /**
     * Greys out the save button as well as disabling it. The enabled and disabled looks are only
     * set by this pair of methods.
     */
    private void disableContinueButton(){
        buttonGuardarDomicilio.setEnabled(false);
        buttonGuardarDomicilio.setTextColor(getResources().getColor(R.color.grey_disabled_text));
        buttonGuardarDomicilio.setBackground(getResources().getDrawable(R.drawable.button_grey));
    }

    private void enableContinueButton(){
        buttonGuardarDomicilio.setEnabled(true);
        buttonGuardarDomicilio.setTextColor(getResources().getColor(R.color.white));
        buttonGuardarDomicilio.setBackground(getResources().getDrawable(R.drawable.button_red));
    }

    public void filtrarCountries() {

    }

    @Override
    public void onHideKeyboard() {
        // The Handler is created without an explicit looper, so it posts to the calling thread's
        // looper. The button reappears 25 ms after the keyboard hides.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonGuardarDomicilio.setVisibility(View.VISIBLE);
            }
        }, 25);
    }

    @Override
    public void onShowKeyboard() {
        // The save button is hidden while the keyboard is open and shown again by onHideKeyboard.
        buttonGuardarDomicilio.setVisibility(View.GONE);
    }
}
