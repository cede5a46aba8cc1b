/*
 * Collects a new delivery address in a form whose location comes from three cascading spinners,
 * province, then partido, then localidad, each filled by a server call when the one above it gets
 * a real choice. Once a localidad is chosen, the fragment loads either streets or
 * gated-neighbourhood entries, depending on the checkbox. Typing in the street field filters that
 * list, and tapping a row records the chosen id. The add button runs validation and then posts an
 * AddAddressRequest built from the form. All network calls run on a new thread and deliver results
 * on the main thread, bracketed by RetroClient's progress dialog.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.AddressesRecyclerAdapter;
import com.galvedex.cotodigital.adapter.CountriesRecyclerAdapter;
import com.galvedex.cotodigital.adapter.KeyValueAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.ValidationHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.user.GetCallesResponse;
import com.galvedex.cotodigital.model.user.GetCountriesResponse;
import com.galvedex.cotodigital.model.user.GetLocalidadesResponse;
import com.galvedex.cotodigital.model.user.GetPartidosResponse;
import com.galvedex.cotodigital.model.user.GetProvinciasResponse;
import com.galvedex.cotodigital.model.user.NormalizeAddressResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the new-address screen. It shares its selection state (chosen ids, loaded lists,
 * the selected flag) between the spinner listeners, the street text watcher and the add button.
 */
public class AddAddressCountryFragment extends BaseFragment {
    /**
     * Compared against the resultCode in onActivityResult, not against the requestCode.
     */
    public static final int VERIFY_ADDRESS_REQUEST_CODE = 2;

    private EditText aliasEditText;
    private TextInputLayout aliasEditTextTIL;

    private Spinner provinciaSpinner;
    private Spinner partidoSpinner;
    private Spinner localidadSpinner;
    private EditText floorEditText, streetEditText, numberEditText, towerEditText, departmentEditText, instructionsEditText;
    private EditText cellPhoneAreaCodeEditText, cellPhoneEditText, phoneAreaCodeEditText, phoneEditText;
    private TextInputLayout streetTIL, numberTIL, floorTIL, departmentTIL, towerTIL, phoneAreaCodeTIL, phoneTIL, cellPhoneTIL, cellPhoneAreaCodeTIL;
    private Button btAddAdress;

    /**
     * Each adapter is rebuilt whenever its spinner is repopulated, and the item listeners read
     * positions from these fields, so they must always match what the spinner is showing.
     */
    private KeyValueAdapter provinciaSpinnerAdapter, partidoSpinnerAdapter, localidadSpinnerAdapter, countrySpinnerAdapter;

    private TextView textViewNoResult;
    /**
     * The list shows either street rows or neighbourhood rows, depending on the checkbox;
     * callesAdapter and countriesAdapter hold whichever adapter it last received.
     */
    RecyclerView listView;
    AddressesRecyclerAdapter callesAdapter;
    CountriesRecyclerAdapter countriesAdapter;
    private CheckBox isCountry;

    /**
     * calles and countries hold the last server result; the filtered lists are reused and cleared
     * on each keystroke rather than reallocated.
     */
    List<GetCallesResponse.Calle> calles, callesFiltradas;
    List<GetCountriesResponse.Country> countries, countriesFiltrados;
    /**
     * "0" means no street picked yet; validate rejects the form while it still equals "0".
     */
    private String calleSeleccionadaId = "0";
    private String countrySeleccionadoId = "0";

    public ViewGroup rootLayout;
    /**
     * True only between tapping a list row and the next edit of the street field, because the text
     * watcher resets it on every change.
     */
    private Boolean isAddressSelected = false;

    public static AddAddressCountryFragment newInstance(){
        return new AddAddressCountryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_address_country, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        TextView title = view.findViewById(R.id.header_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.Address_New_address);

        isCountry = view.findViewById(R.id.add_address_is_country);

        provinciaSpinner = view.findViewById(R.id.add_address_provincia);
        partidoSpinner = view.findViewById(R.id.add_address_partido);
        localidadSpinner = view.findViewById(R.id.add_address_localidad);
        rootLayout = view.findViewById(R.id.rootLayout);

        streetEditText = view.findViewById(R.id.add_address_street);
        Spinner countrySpinner = view.findViewById(R.id.add_address_country_spinner);
        numberEditText = view.findViewById(R.id.add_address_number);
        NestedScrollView parentTop = view.findViewById(R.id.parent_top);

        aliasEditTextTIL = view.findViewById(R.id.add_address_alias_TIL);
        floorEditText = view.findViewById(R.id.add_address_floor);

        textViewNoResult = view.findViewById(R.id.add_address_no_result);

        departmentEditText = view.findViewById(R.id.add_address_department);
        listView = view.findViewById(R.id.add_adress_street_list);

        streetTIL = view.findViewById(R.id.add_address_street_TIL);
        numberTIL = view.findViewById(R.id.add_address_number_TIL);
        floorTIL = view.findViewById(R.id.add_address_floor_TIL);
        departmentTIL = view.findViewById(R.id.add_address_department_TIL);
        towerTIL = view.findViewById(R.id.add_address_tower_TIL);
        phoneAreaCodeTIL = view.findViewById(R.id.fragment_editext_container_phone_area);
        phoneTIL = view.findViewById(R.id.add_address_phone_number_TIL);
        cellPhoneAreaCodeTIL = view.findViewById(R.id.fragment_editext_container_cellphone_area);
        cellPhoneTIL = view.findViewById(R.id.add_address_cell_phone_number_TIL);

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Stops the enclosing scroll container from intercepting the gesture so the
                // suggestion list can scroll on its own; returning false lets the list still
                // handle the touch.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // One touch listener serves both list modes, and the tapped position is resolved against
        // the adapter that matches the checkbox state at tap time.
        listView.addOnItemTouchListener(
                new AddressesRecyclerAdapter(new AddressesRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The checkbox must not change between filtering and tapping, otherwise
                        // the position would index the wrong adapter; changeUIIfCountryOrNot hides
                        // the list on every toggle to prevent that.
                        if(!isCountry.isChecked()){
                            GetCallesResponse.Calle calle = callesAdapter.getItem(position);
                            selecionarCalle(calle);
                            streetEditText.setError(null);
                        }else {
                            GetCountriesResponse.Country country = countriesAdapter.getItem(position);
                            seleccionarCountry(country);
                            streetEditText.setError(null);
                        }
                    }
                }));

        towerEditText = view.findViewById(R.id.add_address_tower);
        instructionsEditText = view.findViewById(R.id.add_address_instructions);

        phoneAreaCodeEditText = view.findViewById(R.id.add_address_phone_area_code);
        phoneEditText = view.findViewById(R.id.add_address_phone_number);

        cellPhoneAreaCodeEditText = view.findViewById(R.id.add_address_cell_phone_area_code);
        cellPhoneEditText = view.findViewById(R.id.add_address_cell_phone_number);

        aliasEditText = view.findViewById(R.id.add_address_alias);

        btAddAdress = view.findViewById(R.id.add_address_button);

        btAddAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: validate covers the required fields and spinners, while
                // isAddressSelected proves the street text came from a tapped row rather than free
                // typing.
                if (validate() && isAddressSelected) {
                    if (isCountry.isChecked())
                        createNewAddress();
                    else
                        createNewAddress();
                }
                else {
                    // When validate fails but a row was selected, the field-level errors set by
                    // validate are the only feedback shown.
                    if(!isAddressSelected){
                        streetTIL.setError("Debe completar y seleccionar una dirección");
                        streetTIL.requestFocus();
                    }
                }
            }
        });



        View wrapper = view.findViewById(R.id.button_container);

        // Keep the button container above the system navigation bar
        wrapper.post(() -> {
            // Posting to the view defers this until it is attached, when root window insets can be
            // non-null.
            WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(wrapper);
            if (insetsCompat != null) {
                Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());

                int bottomInset = insets.bottom;

                Log.d("COTO_DEBUG", "Valor detectado: " + bottomInset);

                // Only the bottom padding is replaced, with the system-bar height, and the
                // existing left, top and right padding is kept; a zero inset leaves the layout
                // padding as it is.
                if (bottomInset > 0) {
                    wrapper.setPadding(wrapper.getPaddingLeft(), wrapper.getPaddingTop(), wrapper.getPaddingRight(), bottomInset);
                }
            }
        });

        streetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including the programmatic setText in the selection methods,
                // invalidates the previous pick, so those methods must set the flag after calling
                // setText.
                isAddressSelected=false;
                // Filtering is local against the list already loaded; typing never triggers a
                // server call here.
                if (!isCountry.isChecked()) {
                    filtrarCalles();
                } else {
                    filtrarCountries();
                }
            }
        });

        isCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the checkbox still toggles visually, but the hints, list and
                // data are not switched.
                if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                    changeUIIfCountryOrNot();
                }
            }
        });

        //obtenerProvincias
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getProvincias()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetProvinciasResponse>() {
                    @Override
                    public void accept(GetProvinciasResponse getProvinciasResponse) throws Exception {
                        // Success is signalled by codError equal to "0"; any other code shows the
                        // server's description in a dialog.
                        RetroClient.hideDialog(getContext());
                        if (getProvinciasResponse.getResultError().getCodError().equals("0")) {
                            populateProvinciaSpinner(getProvinciasResponse.getResult().getProvincias());
                        } else {
                            DialogHelper.showErrorDialog(getMyActivity(), getProvinciasResponse.getResultError().getDescError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors show the generic message only while the network is
                        // reported available, so offline failures produce no dialog here.
                        RetroClient.hideDialog(getContext());
                        if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });


        ((BaseFlowActivity) getMyActivity()).setupUI(view.findViewById(R.id.parent_top));
    }

    @Override
    public void startActivity(Intent intent) {
        // For a search intent the host activity is finished first, and the search activity is
        // still started afterwards through super.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();//close subwindow and go to calling activity
        }
        super.startActivity(intent);
    }

    @Override
    public void onHideKeyboard() {
        // The button reappears 25 ms after the keyboard hides, via a Handler on the current
        // thread's looper; onShowKeyboard hides it at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btAddAdress.setVisibility(View.VISIBLE);
            }
        },25);
    }

    @Override
    public void onShowKeyboard() {
        btAddAdress.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false on every back press and never consumes it here.
        return false;
    }


    /**
     * Returns true only when all the spinners, alias, street, number, phone area code and phone
     * number pass, and a street id has been picked; cell phone fields are not required.
     */
    private boolean validate() {
        boolean isValid, isValidCode, isValidPhoneNumber, isValidStreet, isValidNumber;

        // Errors from a previous attempt are cleared first, so only the current failures stay
        // marked.
        streetTIL.setError(null);
        numberTIL.setError(null);
        phoneAreaCodeTIL.setError(null);
        phoneTIL.setError(null);

        cellPhoneTIL.setError(null);
        cellPhoneAreaCodeTIL.setError(null);

        // The selected item views are cast to TextView, which requires the KeyValueAdapter item
        // layout to be a TextView.
        if(provinciaSpinner != null && provinciaSpinner.getSelectedView() != null) {
            ((TextView) provinciaSpinner.getSelectedView()).setError(null);
        }
        if(partidoSpinner !=null && partidoSpinner.getSelectedView() != null){
            ((TextView)partidoSpinner.getSelectedView()).setError(null);
        }
        if(localidadSpinner != null && localidadSpinner.getSelectedView() != null){
            ((TextView)localidadSpinner.getSelectedView()).setError(null);
        }

        // The three spinner checks short-circuit, so a missing province skips the partido and
        // localidad checks and their error marks.
        isValid = ValidationHelper.validateKeyValueSpinner(provinciaSpinner,getString(R.string.Address_should_provincia));
        isValid = isValid && ValidationHelper.validateKeyValueSpinner(partidoSpinner, getString(R.string.Address_should_partido));
        isValid = isValid && ValidationHelper.validateKeyValueSpinner(localidadSpinner, getString(R.string.Address_should_localidad));

        // Alias is placed before && isValid so it is always checked and marked, even when a
        // spinner already failed.
        isValid = ValidationHelper.validateEmptyEditText(aliasEditText, getMyActivity(), aliasEditTextTIL) && isValid;
        // Each text field is checked into its own variable, so every empty field gets its error
        // shown in one pass rather than stopping at the first.
        isValidStreet = ValidationHelper.validateEmptyEditText(streetEditText, getMyActivity(), streetTIL);
        isValidNumber = ValidationHelper.validateEmptyEditText(numberEditText, getMyActivity(), numberTIL);
        isValidCode = ValidationHelper.validateEmptyEditText(phoneAreaCodeEditText, getMyActivity(), phoneAreaCodeTIL);
        isValidPhoneNumber = ValidationHelper.validateEmptyEditText(phoneEditText, getMyActivity(), phoneTIL);

        // Runs after the street emptiness check and overwrites its error text with the must-select
        // message.
        if(calleSeleccionadaId.equals("0")){
            isValid = false;
            streetTIL.setError("Debe seleccionar una calle válida.");
        }

        return isValid && isValidCode && isValidPhoneNumber && isValidStreet && isValidNumber && isValid;
    }

    public void selecionarCalle(GetCallesResponse.Calle calle) {
        calleSeleccionadaId = calle.getId();
        // setText fires the text watcher, which clears isAddressSelected and refilters, possibly
        // reshowing the list; hiding the list and setting the flag afterwards undoes both.
        streetEditText.setText(calle.getDescripcion());
        listView.setVisibility(View.GONE);
        isAddressSelected = true;
    }

    /**
     * Same ordering as selecionarCalle, for the neighbourhood mode; the chosen id goes into
     * countrySeleccionadoId.
     */
    public void seleccionarCountry(GetCountriesResponse.Country country) {
        countrySeleccionadoId = country.getId();
        streetEditText.setText(country.getName());
        listView.setVisibility(View.GONE);
        isAddressSelected = true;
    }

    private void populateProvinciaSpinner(KeyValue[] provincias) {
        // Prepends a placeholder with key "0" at position 0, so a fresh spinner shows the prompt
        // and getKeyFromKeyValueSpinner returns "0" until a real choice is made.
        KeyValue[] concatenated = this.<KeyValue>concatenate(new KeyValue[] { new KeyValue("0","Provincia") }, provincias);
        provinciaSpinnerAdapter = new KeyValueAdapter(getMyActivity(), concatenated);
        provinciaSpinner.setAdapter(provinciaSpinnerAdapter);

        // The whole cascade hangs off this listener: a valid province loads partidos and attaches
        // the partido listener; the partido listener loads localidades; populateLocalidadesSpinner
        // attaches the localidad listener.
        provinciaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Without network the selection is ignored entirely, leaving the lower spinners as
                // they were.
                if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                    KeyValue provincia = (KeyValue) provinciaSpinnerAdapter.getItem(position);
                    // A valid province reveals the partido spinner and drops the localidad
                    // adapter, so stale localidades from another province cannot stay selected.
                    if (provincia != null && provincia.isValid()) {
                        partidoSpinner.setVisibility(View.VISIBLE);
                        localidadSpinner.setAdapter(null);
                        //obtenerPartidos
                        RetroClient.showProgress(getContext());
                        ((BaseActivity) getMyActivity()).getService().getPartidos(getKeyFromKeyValueSpinner(provinciaSpinner))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Consumer<GetPartidosResponse>() {
                                    @Override
                                    public void accept(GetPartidosResponse getPartidosResponse) throws Exception {
                                        RetroClient.hideDialog(getContext());
                                        // Partidos get their own "0" placeholder, and the new
                                        // adapter replaces partidoSpinnerAdapter before the
                                        // listener below reads from it.
                                        if (getPartidosResponse.getResultError().getCodError().equals("0")) {
                                            KeyValue[] partidos = getPartidosResponse.getResult().getPartidos();
                                            KeyValue[] concatenated = concatenate(new KeyValue[]{new KeyValue("0", "Partido")}, partidos);
                                            partidoSpinnerAdapter = new KeyValueAdapter(getMyActivity(), concatenated);
                                            partidoSpinner.setAdapter(partidoSpinnerAdapter);
                                        } else {
                                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(getPartidosResponse);;
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        RetroClient.hideDialog(getContext());
                                        if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                        }
                                    }
                                });

                        // The partido listener is attached again on each valid province selection,
                        // replacing the previous one.
                        partidoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    KeyValue partido = (KeyValue) partidoSpinnerAdapter.getItem(position);
                                    if (partido != null && partido.isValid()) {
                                        localidadSpinner.setVisibility(View.VISIBLE);
                                        // Reads the province from the spinner at the moment of the
                                        // partido choice, so the request matches what the user
                                        // currently sees.
                                        KeyValue selectedProvincia = (KeyValue) provinciaSpinner.getSelectedItem();
                                        RetroClient.showProgress(getContext());
                                        ((BaseActivity) getMyActivity()).getService().getLocalidadesByPartido(selectedProvincia.getKey(), partido.getKey())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.newThread())
                                                .subscribe(new Consumer<GetLocalidadesResponse>() {
                                                    @Override
                                                    public void accept(GetLocalidadesResponse getLocalidadesResponse) throws Exception {
                                                        RetroClient.hideDialog(getContext());
                                                        // Filling the localidad spinner also attaches its
                                                        // listener, which starts the street or neighbourhood
                                                        // load.
                                                        if (getLocalidadesResponse.getResultError().getCodError().equals("0")) {
                                                            populateLocalidadesSpinner(getLocalidadesResponse.getResult().getLocalidades());
                                                        } else {
                                                            DialogHelper.showErrorDialog(getMyActivity(), getLocalidadesResponse.getResultError().getDescError());
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        RetroClient.hideDialog(getContext());
                                                        if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                                        }
                                                    }
                                                });
                                    } else{
                                        // Choosing the partido placeholder hides localidades and
                                        // clears the street text and chosen ids; clearing the text
                                        // also runs the watcher, which resets isAddressSelected.
                                        localidadSpinner.setVisibility(View.GONE);
                                        calleSeleccionadaId = "";
                                        countrySeleccionadoId = "";
                                        listView.setVisibility(View.GONE);
                                        streetEditText.setText("");
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else {
                        // Choosing the province placeholder collapses everything below it and
                        // clears the picked street or neighbourhood.
                        partidoSpinner.setVisibility(View.GONE);
                        localidadSpinner.setVisibility(View.GONE);
                        calleSeleccionadaId = "";
                        countrySeleccionadoId = "";
                        listView.setVisibility(View.GONE);
                        streetEditText.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Relabels the shared fields for neighbourhood mode: street becomes neighbourhood, number
     * becomes sector, floor becomes street, department becomes lot, tower becomes house;
     * createAddAddressRequest reads the fields with this same mapping.
     */
    private void changeUIIfCountry(){
        streetTIL.setHint(getString(R.string.Address_country));
        numberTIL.setHint(getString(R.string.Address_sector));
        floorTIL.setHint(getString(R.string.Address_calle));
        departmentTIL.setHint(getString(R.string.Address_lote));
        towerTIL.setHint(getString(R.string.Address_house));
        // The list is fetched only when none of the three spinners is on its "0" placeholder;
        // otherwise it loads later, from the localidad listener.
        if (!getKeyFromKeyValueSpinner(provinciaSpinner).equals("0") && !getKeyFromKeyValueSpinner(partidoSpinner).equals("0")
                && !getKeyFromKeyValueSpinner(localidadSpinner).equals("0")) {
            obtenerCountries();
        }
    }

    /**
     * Restores the plain-street labels and refetches streets for the current localidad, under the
     * same placeholder check as the neighbourhood mode.
     */
    private void changeUIIfNotCountry(){
        streetTIL.setHint(getString(R.string.Address_calle));
        numberTIL.setHint(getString(R.string.Address_number));
        floorTIL.setHint(getString(R.string.Address_floor));
        departmentTIL.setHint(getString(R.string.Address_department));
        towerTIL.setHint(getString(R.string.Address_tower));
        if (!getKeyFromKeyValueSpinner(provinciaSpinner).equals("0") && !getKeyFromKeyValueSpinner(partidoSpinner).equals("0")
                && !getKeyFromKeyValueSpinner(localidadSpinner).equals("0")) {
            obtenerCalles();
        }
    }

    private void changeUIIfCountryOrNot(){
        if(isCountry.isChecked()) {
            changeUIIfCountry();
        }else{
            changeUIIfNotCountry();
        }
        // Clearing the text fires the watcher, which resets isAddressSelected and filters against
        // the new mode; hiding the list keeps a position from one mode from being tapped against
        // the other adapter.
        streetEditText.setText("");
        listView.setVisibility(View.GONE);
    }

    /**
     * Loads the neighbourhoods for the chosen province, partido and localidad into countries, then
     * filters against whatever is already typed.
     */
    private void obtenerCountries() {
        if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
            RetroClient.showProgress(getContext());
            ((BaseActivity) getMyActivity()).getService().getCountries(
                    getKeyFromKeyValueSpinner(provinciaSpinner),
                    getKeyFromKeyValueSpinner(partidoSpinner),
                    getKeyFromKeyValueSpinner(localidadSpinner)
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<GetCountriesResponse>() {
                        @Override
                        public void accept(GetCountriesResponse getCountriesResponse) throws Exception {
                            RetroClient.hideDialog(getContext());
                            // A non-"0" code is passed to the activity's evaluarErrorRetrofit
                            // instead of a direct dialog.
                            if (getCountriesResponse.getResultError().getCodError().equals("0")) {
                                countries = getCountriesResponse.getResult().getCountries();
                                filtrarCountries();
                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(getCountriesResponse);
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

    /**
     * Unlike the neighbourhood request, this one also sends the current street text, and the reply
     * is then filtered locally by filtrarCalles.
     */
    private void obtenerCalles() {
        if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
            RetroClient.showProgress(getContext());
            ((BaseActivity) getMyActivity()).getService().getCalles(getKeyFromKeyValueSpinner(provinciaSpinner),
                    getKeyFromKeyValueSpinner(partidoSpinner),
                    getKeyFromKeyValueSpinner(localidadSpinner),
                    streetEditText.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<GetCallesResponse>() {
                        @Override
                        public void accept(GetCallesResponse getCallesResponse) throws Exception {
                            RetroClient.hideDialog(getContext());
                            if (getCallesResponse.getResultError().getCodError().equals("0")) {
                                // Replaces the cached list wholesale; later keystrokes filter this
                                // list without asking the server again.
                                calles = getCallesResponse.getResult().getCalles();
                                filtrarCalles();
                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(getCallesResponse);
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

    /**
     * Builds a new array of a's runtime component type holding a followed by b. For example, a
     * one-element placeholder array and three provinces give four elements, with the placeholder
     * at index 0.
     */
    public <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        // The cast is unchecked, but Array.newInstance creates the array with a's exact component
        // type, so storing elements of T succeeds at runtime.
        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen+bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    /**
     * Adds the "0" localidad placeholder and rebuilds the adapter that the listener below reads
     * positions from.
     */
    private void populateLocalidadesSpinner(KeyValue[] localidades) {
        KeyValue[] concatenated = this.<KeyValue>concatenate(new KeyValue[] { new KeyValue("0", "Localidad") }, localidades);
        localidadSpinnerAdapter = new KeyValueAdapter(getMyActivity(), concatenated);
        localidadSpinner.setAdapter(localidadSpinnerAdapter);

        // Only a valid localidad triggers a load, and the checkbox state at that moment decides
        // whether streets or neighbourhoods are fetched.
        localidadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                KeyValue localidad = (KeyValue) localidadSpinnerAdapter.getItem(position);
                if (localidad != null && localidad.isValid()) {
                    if (!isCountry.isChecked()) {
                        obtenerCalles();
                    } else{
                        obtenerCountries();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private String getKeyFromKeyValueSpinner(Spinner spinner) {
        KeyValue item = (KeyValue) spinner.getSelectedItem();
        // Returns "" when the spinner has no selected item, for example after
        // localidadSpinner.setAdapter(null); the placeholder still yields "0".
        return item != null ? item.getKey() : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when resultCode equals VERIFY_ADDRESS_REQUEST_CODE (2) and an intent is
        // present; other results are ignored.
        if (VERIFY_ADDRESS_REQUEST_CODE == resultCode) {
            if (null != data) {
                // The verified address comes back as a Serializable extra under
                // ValidateNormalizedAddressDialogFragment.ADDRESS_VERIFIED.
                NormalizeAddressResponse.NormalizeAddressResultAddressResponse resultNormalizeAddress = (NormalizeAddressResponse.NormalizeAddressResultAddressResponse) data.getSerializableExtra(ValidateNormalizedAddressDialogFragment.ADDRESS_VERIFIED);
                // The address is created only if the verified street number matches what was
                // typed; otherwise a mismatch dialog is shown and nothing is sent.
                if (validateVerifiedNumber(resultNormalizeAddress.getNumero())) {
                    createNewAddress();
                } else {
                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getString(R.string.Address_numbers_dont_match), null);
                }
            }
        }
    }

    /**
     * Builds the request from the current form state and posts it, showing a confirmation dialog
     * on success.
     */
    private void createNewAddress(){
        AddAddressRequest addAddressRequest = createAddAddressRequest();
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().addNewAddress(addAddressRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // On success a one-button dialog is shown, with the cancel button hidden,
                        // instead of returning straight away.
                        if (baseResponse.getResultError().getCodError().equals("0")) {
                            final Dialog popupDialog = new Dialog(getContext());
                            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            popupDialog.setContentView(R.layout.custom_dialog);
                            Button confirmar = (Button) popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
                            confirmar.setText(getMyActivity().getResources().getString(R.string.Generic_OK));
                            Button cancelar = (Button)popupDialog.findViewById(R.id.custom_dialog_button_cancelar);
                            cancelar.setVisibility(View.GONE);
                            TextView text = (TextView) popupDialog.findViewById(R.id.custom_dialog_texto);
                            text.setText("La dirección se ha creado con éxito.");
                            confirmar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming finishes this activity and opens AddressActivity
                                    // without a transition animation; the dialog is dismissed
                                    // last, and any exception from the dismiss is swallowed.
                                    getMyActivity().finish();
                                    Intent intent = new Intent(getContext(), AddressActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    getMyActivity().startActivity(intent);
                                    if (popupDialog.isShowing()) {
                                        try{popupDialog.dismiss();}catch (Exception e){}
                                    }
                                }
                            });
                            popupDialog.show();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    private boolean validateVerifiedNumber(String verifiedNumber) {
        // Passes when both numbers are empty, or when they are equal after trimming; for example "
        // 1234 " typed and "1234" verified gives "1234" equal to "1234", which is true.
        if ((TextUtils.isEmpty(numberEditText.getText().toString()) && TextUtils.isEmpty(verifiedNumber))
                || verifiedNumber.trim().equals(numberEditText.getText().toString().trim())) {
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the suggestion list from calles using a case-insensitive substring match. For
     * example, typing "san" matches "SAN MARTIN" because "san martin" contains "san".
     */
    public void filtrarCalles() {
        // Created lazily and cleared on each call, so the list always reflects only the current
        // text.
        if(callesFiltradas == null){
            callesFiltradas = new ArrayList<>();
        }
        callesFiltradas.clear();

        // An empty field hides the list, and so does an unloaded or empty calles list.
        if(streetEditText.length()>=1) {
            if (calles != null && calles.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                if (streetEditText != null) {
                    String palabra = streetEditText.getText().toString();
                    for (GetCallesResponse.Calle currentCalle : calles) {
                        if (currentCalle.getDescripcion().toLowerCase().contains(palabra.toLowerCase())) {
                            callesFiltradas.add(currentCalle);
                        }
                    }
                }
                // A fresh adapter and layout manager are set on each keystroke that has matches;
                // with no matches the list is hidden instead.
                if (callesFiltradas.size() > 0) {
                    callesAdapter = new AddressesRecyclerAdapter(getMyActivity(), callesFiltradas, this);
                    listView.setAdapter(callesAdapter);
                    listView.setLayoutManager(new LinearLayoutManager(getMyActivity()));
                } else {
                    listView.setVisibility(View.GONE);
                }
            }else{
                listView.setVisibility(View.GONE);
            }
        }else{
            listView.setVisibility(View.GONE);
        }

        // The no-result label needs at least three typed characters and zero matches, so one or
        // two unmatched letters stay silent.
        if(streetEditText.length()>=3 && callesFiltradas.size() == 0) {
            textViewNoResult.setVisibility(View.VISIBLE);
        }else{
            textViewNoResult.setVisibility(View.GONE);
        }
    }

    /**
     * Same filtering as filtrarCalles, over neighbourhood names into countriesFiltrados, with a
     * CountriesRecyclerAdapter.
     */
    public void filtrarCountries() {
        if(countriesFiltrados == null){
            countriesFiltrados = new ArrayList<>();
        }
        countriesFiltrados.clear();

        if(streetEditText.length()>=1) {
            if (countries != null && countries.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                if (streetEditText != null) {
                    String palabra = streetEditText.getText().toString();
                    for (GetCountriesResponse.Country currentCountry : countries) {
                        if (currentCountry.getName().toLowerCase().contains(palabra.toLowerCase())) {
                            countriesFiltrados.add(currentCountry);
                        }
                    }
                }
                if (countriesFiltrados.size() > 0) {
                    countriesAdapter = new CountriesRecyclerAdapter(getMyActivity(), countriesFiltrados, this);
                    listView.setAdapter(countriesAdapter);
                    listView.setLayoutManager(new LinearLayoutManager(getMyActivity()));
                } else {
                    listView.setVisibility(View.GONE);
                }
            }else{
                listView.setVisibility(View.GONE);
            }
        }else{
            listView.setVisibility(View.GONE);
        }

        // Unlike streets, the no-result label here appears from the first unmatched character.
        if(streetEditText.length()>=1 && countriesFiltrados.size() == 0) {
            textViewNoResult.setVisibility(View.VISIBLE);
        }else{
            textViewNoResult.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the three spinner keys, then the mode-specific fields, then the shared contact fields
     * and alias into a new AddAddressRequest.
     */
    private AddAddressRequest createAddAddressRequest() {
        AddAddressRequest addAddressRequest = new AddAddressRequest();
        addAddressRequest.setIdProvincia(getKeyFromKeyValueSpinner(provinciaSpinner));
        addAddressRequest.setIdPartido(getKeyFromKeyValueSpinner(partidoSpinner));
        addAddressRequest.setIdLocalidad(getKeyFromKeyValueSpinner(localidadSpinner));

        // Neighbourhood mode sends tipoBarrio "1" and reads the floor, department and tower inputs
        // as street, lot and house, matching the hints set by changeUIIfCountry.
        if(isCountry.isChecked()) {
            addAddressRequest.setTipoBarrio("1");
            addAddressRequest.setIdCountry(countrySeleccionadoId);
            addAddressRequest.setCalleCountry(floorEditText.getText().toString());
            addAddressRequest.setLoteCountry(departmentEditText.getEditableText().toString());
            addAddressRequest.setCasaCountry(towerEditText.getText().toString());
        }else{
            // Street mode sends tipoBarrio "0" and sends the picked street id, not the typed text.
            addAddressRequest.setTipoBarrio("0");
            addAddressRequest.setCalle(calleSeleccionadaId);
            addAddressRequest.setNumero(numberEditText.getText().toString());
            addAddressRequest.setPiso(floorEditText.getText().toString());
            addAddressRequest.setDepartamento(departmentEditText.getText().toString());
            addAddressRequest.setTorre(towerEditText.getText().toString());
        }
        // Instructions, both phone pairs and the alias are sent in both modes; the cell phone
        // fields go out even when empty, since validate does not require them.
        addAddressRequest.setInstruccionesDomicilio(instructionsEditText.getText().toString());
        addAddressRequest.setPhoneAreaCode(phoneAreaCodeEditText.getText().toString());
        addAddressRequest.setPhoneNumber(phoneEditText.getText().toString());
        addAddressRequest.setCellPhoneAreaCode(cellPhoneAreaCodeEditText.getText().toString());
        addAddressRequest.setCellPhoneNumber(cellPhoneEditText.getText().toString());
        addAddressRequest.setAlias(aliasEditText.getText().toString());

        return addAddressRequest;
    }
}
