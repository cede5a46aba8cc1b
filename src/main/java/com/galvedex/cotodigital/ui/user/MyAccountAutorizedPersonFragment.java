/*
 * Lets the user see, add and remove up to two authorized people for one address, kept in two slots
 * identified as "1" and "2". The initial DtoAutorizado values arrive as arguments;
 * populateAutorized turns the non-empty ones into adapter rows tagged with their slot id and sets
 * the two filled flags. Adding runs local checks, then validatePerson asks the server to score the
 * person and, on a good score, setAutorized stores them in the first free slot. Removing sends
 * setAutorized with null data for the row's slot. After each successful save the local slot,
 * inputs, flags and list are refreshed in that order.
 */
package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.checkout.DtoAutorizado;
import com.galvedex.cotodigital.model.checkout.DtoPersonaAdicional;
import com.galvedex.cotodigital.model.checkout.GetValidatePerson;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyAccountAutorizedPersonFragment extends BaseFragment {

    private String addressId;
    /**
     * Local copies of the two slots, updated after each successful save; populateAutorized builds
     * the rows from them.
     */
    private DtoAutorizado autorized1;
    private DtoAutorizado autorized2;
    public static String ARG_ADDRESS_ID = "arg_address_id";
    public static String ARG_AUTORIZADO_1 = "arg_autorizado_1";
    public static String ARG_AUTORIZADO_2 = "arg_autorizado_2";
    /**
     * Whether slot 1 or slot 2 holds a person; both true blocks adding, and validatePerson picks
     * the first false one.
     */
    private Boolean isAutorized1Filled = false;
    private Boolean isAutorized2Filled = false;
    private EditText etName, etDni, etTelephone;
    private Spinner sDocumentType;
    private RecyclerView rvAutorizedPerson;
    private MyAccountAutorizedPersonAdapter autorizedPersonAdapter;
    private Integer autorizedIndex = 0;
    private View.OnClickListener removeAutorizedClickListener;

    /**
     * Packs the address id and both slots into the arguments Bundle that onCreate reads back.
     */
    public static MyAccountAutorizedPersonFragment newInstance(String addressId, DtoAutorizado autorized1, DtoAutorizado autorized2) {
        MyAccountAutorizedPersonFragment fr = new MyAccountAutorizedPersonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ADDRESS_ID, addressId);
        args.putParcelable(ARG_AUTORIZADO_1, autorized1);
        args.putParcelable(ARG_AUTORIZADO_2, autorized2);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleArgs = getArguments();
        // getArguments is non-null when the fragment was made through newInstance.
        this.addressId = bundleArgs.getString(ARG_ADDRESS_ID);
        this.autorized1 = bundleArgs.getParcelable(ARG_AUTORIZADO_1);
        this.autorized2 = bundleArgs.getParcelable(ARG_AUTORIZADO_2);
        ((BaseActivity) this.getMyActivity()).setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_myaccount_autorized_person, container, false);
        loadBackButton(fragmentView);
        TextView headerTitle = (TextView) fragmentView.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.fragment_autorized_title);
        Button bAddToList = (Button) fragmentView.findViewById(R.id.bAddToList);
        etName = (EditText) fragmentView.findViewById(R.id.etName);
        etDni = (EditText) fragmentView.findViewById(R.id.etDni);
        sDocumentType = (Spinner) fragmentView.findViewById(R.id.sDocumentType);
        etTelephone = (EditText) fragmentView.findViewById(R.id.etTelephone);
        rvAutorizedPerson = (RecyclerView) fragmentView.findViewById(R.id.rvAutorizedPerson);

        // Set Layout Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.rvAutorizedPerson.setLayoutManager(layoutManager);

        // Deleting sends setAutorized with null name, type, number and phone plus the row's slot
        // id; the null number later makes updateWhosAutorized clear that slot.
        removeAutorizedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DtoPersonaAdicional autorizado = autorizedPersonAdapter.getSelectedItem();
                setAutorized(addressId, null, null, null, null, autorizado.getAutorizedId());
            }
        };

        // This empty adapter is replaced by populateAutorized a few lines below, which builds one
        // from the current slots.
        autorizedPersonAdapter = new MyAccountAutorizedPersonAdapter(this.getMyActivity(), new ArrayList<>());
        autorizedPersonAdapter.setRemoveAutorizedClickListener(removeAutorizedClickListener);
        this.rvAutorizedPerson.setAdapter(autorizedPersonAdapter);


        bAddToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: capacity, required fields (the "Tipo" placeholder counts as
                // no type), duplicates, and only then the server validation.
                if(isAutorized1Filled && isAutorized2Filled) {
                    DialogHelper.showMessage(getMyActivity(), "Solo puede ingresar dos autorizados por dirección");
                } else if (sDocumentType.getSelectedItem().toString().equals("Tipo") ||
                        etDni.getText().toString().isEmpty() ||
                        etName.getText().toString().isEmpty() ||
                        etTelephone.getText().toString().isEmpty()) {
                    DialogHelper.showMessage(getMyActivity(), "Debe completar el nombre, telefono, tipo y numero de documento");
                } else {
                    if(isPersonAdded(sDocumentType.getSelectedItem().toString(),
                            etDni.getText().toString())) {
                        DialogHelper.showMessage(getMyActivity(), "Esa persona ya se encuentra agregada");
                    } else {
                        validatePerson(etDni.getText().toString(), etName.getText().toString());
                    }
                }
            }
        });

        // Runs after removeAutorizedClickListener exists, since the adapter it builds needs that
        // listener.
        populateAutorized();
        populateDocumentTypeSpinner();
        sDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "Pasaporte" switches the number field to free text; any other choice limits it
                // to digits.
                if(sDocumentType.getSelectedItem().toString().equals("Pasaporte")) {
                    etDni.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etDni.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            };
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ((MyAccountAutorizedPersonActivity) getMyActivity()).attachKeyboardListeners();
        return fragmentView;
    }

    /**
     * Rebuilds rows and flags from autorized1 and autorized2, treating a document number of the
     * literal text "null" as an empty slot. Example: autorized1 empty and autorized2 set gives one
     * row tagged "2" and flags false and true, so the next addition goes to slot 1.
     */
    private  void populateAutorized() {
        this.isAutorized1Filled = false;
        this.isAutorized2Filled = false;
        if (autorized1 != null && autorized1.getNumeroDocumento().equals("null")) {
            this.autorized1 = null;
        }

        if (autorized2 != null && autorized2.getNumeroDocumento().equals("null")) {
            this.autorized2 = null;
        }

        List<DtoPersonaAdicional> personas = new ArrayList<>();
        if(autorized1 != null) {
            personas.add(new DtoPersonaAdicional(autorized1.getNombreAutorizado(), autorized1.getTipoDocumento(), autorized1.getNumeroDocumento(), autorized1.getTelefono(), "1"));
        }
        if(autorized2 != null) {
            personas.add(new DtoPersonaAdicional(autorized2.getNombreAutorizado(), autorized2.getTipoDocumento(), autorized2.getNumeroDocumento(), autorized2.getTelefono(), "2"));
        }

        // When both slots are null no branch matches, and the flags keep the false values set at
        // the top.
        if(autorized1 != null && autorized2 == null) {
            isAutorized1Filled = true;
            isAutorized2Filled = false;
        } else if (autorized1 == null && autorized2 != null) {
            isAutorized1Filled = false;
            isAutorized2Filled = true;
        } else if (autorized1 != null) {
            isAutorized1Filled = true;
            isAutorized2Filled = true;
        }

        // A new adapter is created each time, so the rows always reflect the slot fields, and it
        // needs the remove listener again.
        autorizedPersonAdapter = new MyAccountAutorizedPersonAdapter(this.getMyActivity(), personas);
        autorizedPersonAdapter.setRemoveAutorizedClickListener(removeAutorizedClickListener);
        this.rvAutorizedPerson.setAdapter(autorizedPersonAdapter);
    }

    /**
     * Shows a progress dialog, runs the server request on a new thread and handles the answer on
     * the main thread; the dialog is hidden on both success and error.
     */
    public void validatePerson(String dni, String name) {
        // Indicamos el observable que utilizaremos.
        RetroClient.showProgress(getContext());
        Observable<GetValidatePerson> call = ((BaseActivity) getMyActivity()).getService().validatePerson(dni, name);

        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        response -> {
                            RetroClient.hideDialog(getContext());
                            // A "0" error code means the request itself succeeded; any other code
                            // goes to evaluarErrorRetrofit.
                            if(response.getResultError().getCodError().equals("0")) {

                                // The "-" check comes first because parseInt would throw on it; a
                                // score of "80" is accepted, while "50" or "-" shows the
                                // invalid-data dialog.
                                if( !response.getResult().getValidatePerson().getPercentageSuccess().equals("-") &&
                                        Integer.parseInt(response.getResult().getValidatePerson().getPercentageSuccess()) >= 67) {
                                    // Persona and datos ok
                                    String autorizedId = "";
                                    // Takes the first free slot: slot 1 empty gives "1", slot 1
                                    // filled and slot 2 empty gives "2". The add button already
                                    // refuses when both are filled.
                                    if(!isAutorized1Filled) {
                                        autorizedId = "1";
                                    } else if (!isAutorized2Filled) {
                                        autorizedId = "2";
                                    }

                                    setAutorized(this.addressId,
                                            etName.getText().toString(),
                                            sDocumentType.getSelectedItem().toString(),
                                            etDni.getText().toString(),
                                            etTelephone.getText().toString(),
                                            autorizedId);

                                } else {
                                    DialogHelper.showErrorDialog(getMyActivity(), "Los datos de las persona no son validos");
                                }

                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // An error dialog appears only when a network is available;
                                // otherwise nothing is shown here.
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }

    /**
     * Used for both adding and removing: a removal passes null for the person's data and the slot
     * id of the row to clear.
     */
    public void setAutorized(String addressId, String autorizedName, String autorizedDocumentType, String autorizedDni, String autorizedTelephone, String autorizedId) {
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().setAutorizedPerson(addressId, autorizedName, autorizedDocumentType, autorizedDni, autorizedTelephone, autorizedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        response -> {
                            RetroClient.hideDialog(getContext());
                            if(response.getResultError().getCodError().equals("0")) {
                                // Order matters: updateAutorized writes the slot, then
                                // updateWhosAutorized sets its flag or, for a removal, nulls the
                                // slot again, and only after that does populateAutorized rebuild
                                // the list. Without the nulling step a removed slot would hold a
                                // DtoAutorizado whose null document number populateAutorized calls
                                // equals on.
                                updateAutorized(autorizedName, autorizedDocumentType, autorizedDni, autorizedTelephone, autorizedId);
                                initializeInputs();
                                updateWhosAutorized(autorizedDni, autorizedId);
                                populateAutorized();
                            } else {
                                ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                RetroClient.hideDialog(getContext());
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }

    /**
     * Any slot id other than "1" is written to slot 2.
     */
    private void updateAutorized(String autorizedName, String autorizedDocumentType, String autorizedDni, String autorizedTelephone, String autorizedId) {
        if(autorizedId.equals("1")) {
            this.autorized1 = new DtoAutorizado();
            this.autorized1.setNombreAutorizado(autorizedName);
            this.autorized1.setTipoDocumento(autorizedDocumentType);
            this.autorized1.setNumeroDocumento(autorizedDni);
            this.autorized1.setTelefono(autorizedTelephone);
        } else {
            this.autorized2 = new DtoAutorizado();
            this.autorized2.setNombreAutorizado(autorizedName);
            this.autorized2.setTipoDocumento(autorizedDocumentType);
            this.autorized2.setNumeroDocumento(autorizedDni);
            this.autorized2.setTelefono(autorizedTelephone);
        }
    }

    private void initializeInputs() {
        this.etDni.setText("");
        this.etName.setText("");
        this.etTelephone.setText("");
        // Index 0 is the "Tipo" placeholder, so the spinner goes back to having no type chosen.
        this.sDocumentType.setSelection(0);
    }

    private void updateWhosAutorized(String autorizedDni, String autorizedId) {
        // A null document number marks a removal: the slot's flag is cleared and its DtoAutorizado
        // dropped; otherwise the slot is marked filled.
        if(autorizedDni == null) {
            if(autorizedId.equals("1")) {
                this.isAutorized1Filled = false;
                this.autorized1 = null;
            } else {
                this.isAutorized2Filled = false;
                this.autorized2 = null;
            }
        } else {
            if(autorizedId.equals("1")) {
                this.isAutorized1Filled = true;
            } else {
                this.isAutorized2Filled = true;
            }
        }
    }

    public boolean isPersonAdded(String documentType, String dni) {
        // Compares type and number as exact strings against the current rows, e.g. DNI "123"
        // matches DNI "123" but not DNI "0123".
        for( DtoPersonaAdicional persona : autorizedPersonAdapter.getItems()) {
            if (persona.getTipoDocumento().equals(documentType) && persona.getNumeroDocumento().equals(dni)) {
                return true;
            }
        }
        return false;
    }

    private void populateDocumentTypeSpinner(){
        List<String> documentTypeList = new ArrayList<String>();
        // "Tipo" is a placeholder first entry that the add button treats as no type selected.
        documentTypeList.add("Tipo");
        documentTypeList.add("DNI");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getMyActivity(), R.layout.spinner_style, documentTypeList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_style);
        sDocumentType.setAdapter(dataAdapter);
    }

    /**
     * Strips every character except digits, '.' and ',' and parses the rest with the locale's
     * number format, e.g. "$ 1.234,50" with a locale using ',' as decimal separator gives 1234.50.
     * A ParseException, such as for text with no digits left, is caught and 0 is returned.
     */
    public static BigDecimal parseCurrency(String text, Locale locale)
            throws ParseException  {

        NumberFormat format = NumberFormat.getNumberInstance(locale);
        BigDecimal amount = new BigDecimal(0);
        // Makes parse return a BigDecimal, which the cast below expects.
        if (format instanceof DecimalFormat) {
            ((DecimalFormat) format).setParseBigDecimal(true);
        }
        try {
            amount = (BigDecimal) format.parse(text.replaceAll("[^\\d.,]",""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return amount;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Called by the activity on keyboard changes; this screen does nothing then.
     */
    @Override
    public void onHideKeyboard() {
    }

    @Override
    public void onShowKeyboard() {
    }

    /**
     * Returning true lets the activity finish its back handling and open AddressActivity.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        return state;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }




}
