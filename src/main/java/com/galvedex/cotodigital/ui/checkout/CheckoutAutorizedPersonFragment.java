/*
 * Lets the user build the list of people authorized to receive at an address and stores it in the
 * CheckoutUtils singleton. The list starts from any previously accepted people or, when there are
 * none, from the address's own list. Each new entry needs a document type, a number, a name and a
 * phone. It must not repeat an existing type and number pair, and it passes a remote
 * validatePerson check before being added. Accept hands the adapter's items to CheckoutUtils and
 * finishes the activity. The fragment registers itself with its activity in onCreate, and asks the
 * activity to attach keyboard listeners at the end of onCreateView.
 */
package com.galvedex.cotodigital.ui.checkout;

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
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoPersonaAdicional;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.user.CheckoutAutorizedPersonAdapter;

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

public class CheckoutAutorizedPersonFragment extends BaseFragment {

    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    private RecyclerView rvAutorizedPerson;
    private EditText etName, etDni, etTelephone;
    private Spinner sDocumentType;
    /**
     * getAutorizedList can replace this adapter, so code must read this field at use time rather
     * than keep an earlier reference.
     */
    private CheckoutAutorizedPersonAdapter autorizedPersonAdapter;

    @Override
    public void onHideKeyboard() {
    }

    @Override
    public void onShowKeyboard() {

    }

    /**
     * Public no-argument constructor, which the fragment framework uses to recreate the fragment.
     */
    public CheckoutAutorizedPersonFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        final View view = inflater.inflate(R.layout.fragment_checkout_autorized_person, container, false);

        // Load back button.
        loadBackButton(view);

        // Load header title
        TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.fragment_autorized_title);



        Button bAddToList = (Button) view.findViewById(R.id.bAddToList);
        Button bAccept = (Button) view.findViewById(R.id.bAccept);
        etName = (EditText) view.findViewById(R.id.etName);
        etDni = (EditText) view.findViewById(R.id.etDni);
        sDocumentType = (Spinner) view.findViewById(R.id.sDocumentType);
        etTelephone = (EditText) view.findViewById(R.id.etTelephone);
        rvAutorizedPerson = (RecyclerView) view.findViewById(R.id.rvAutorizedPerson);

        LinearLayoutManager llManager = new LinearLayoutManager(this.getContext());
        rvAutorizedPerson.setLayoutManager(llManager);


        // An empty adapter is installed first so initializeAuthorized has something to add into.
        // getAutorizedList then replaces this adapter with one built from the address list only
        // when nothing has been accepted yet.
        autorizedPersonAdapter = new CheckoutAutorizedPersonAdapter(getMyActivity(), new ArrayList<DtoPersonaAdicional>());
        rvAutorizedPerson.setAdapter(autorizedPersonAdapter);

        // When the accepted list is non-null but empty, nothing is added here, and
        // getAutorizedList still swaps in the address list.
        initializeAuthorized();

        getAutorizedList();

        bAddToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the cap of two, the required fields with "Tipo" as the
                // unselected placeholder, duplicates, then remote validation. The cap counts
                // everything in the adapter, including entries loaded from the accepted or address
                // list.
                if (autorizedPersonAdapter.getItemCount() == 2) {
                    DialogHelper.showMessage(getMyActivity(), "Solo puede ingresar dos autorizados por direcci\u00f3n");
                } else if (sDocumentType.getSelectedItem().toString().equals("Tipo") || etDni.getText().toString().isEmpty() || etName.getText().toString().isEmpty() || etTelephone.getText().toString().isEmpty()) {
                    DialogHelper.showMessage(getMyActivity(), "Debe completar el nombre, telefono, tipo y numero de documento");
                } else if (isPersonAdded(sDocumentType.getSelectedItem().toString(), etDni.getText().toString())) {
                    DialogHelper.showMessage(getMyActivity(), "Esa persona ya se encuentra agregada");
                } else {
                    validatePerson(etDni.getText().toString(), etName.getText().toString());
                }
            }


        });

        bAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whatever the adapter holds at this moment becomes the accepted list, which
                // initializeAuthorized reloads on the next visit.
                CheckoutUtils.getInstance().setAutorizedList(autorizedPersonAdapter.getItems());
                getMyActivity().finish();
            }
        });



        // The spinner is filled before its selection listener is attached below.
        populateDocumentTypeSpinner();


        sDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passports may contain letters; other documents are numeric.
                if (sDocumentType.getSelectedItem().toString().equals("Pasaporte")) {
                    etDni.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etDni.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        ((CheckoutAutorizedPersonActivity)getMyActivity()).attachKeyboardListeners();

        return view;
    }

    /**
     * Shows a progress dialog, runs the remote check on a new thread, and handles the reply on the
     * main thread. The progress dialog is hidden on both the success path and the error path. A
     * person is accepted only when codError is "0" and percentageSuccess is not "-" and parses to
     * at least 67. For example, "80" adds the person, while "50" or "-" shows the invalid-data
     * dialog. The "-" test comes first, so parseInt never sees it.
     */
    public void validatePerson(String dni, String name) {
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().validatePerson(dni, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(validatePersonResponse -> {
                    RetroClient.hideDialog(getContext());
                    if (validatePersonResponse.getResultError().getCodError().equals("0")) {
                        if (!validatePersonResponse.getResult().getValidatePerson().getPercentageSuccess().equals("-") && Integer.parseInt(validatePersonResponse.getResult().getValidatePerson().getPercentageSuccess()) >= 67) {
                            // The new entry is read from the form fields when the reply arrives,
                            // not from the dni and name arguments, and its fifth value is empty.
                            // The form is then cleared and the spinner reset to the placeholder
                            // for the next entry.
                            autorizedPersonAdapter.addItem(new DtoPersonaAdicional(etName.getText().toString(), sDocumentType.getSelectedItem().toString(), etDni.getText().toString(), etTelephone.getText().toString(), ""));
                            etName.setText("");
                            etTelephone.setText("");
                            etDni.setText("");
                            sDocumentType.setSelection(0);
                            etName.requestFocus();
                        } else {
                            DialogHelper.showErrorDialog(getMyActivity(),"Los datos de las persona no son validos");
                        }
                    } else {
                        ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(validatePersonResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // On failure, an error dialog appears only when isNetworkAvailable reports
                        // true; otherwise nothing is shown here.
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Falls back to the address's authorized list, in a new adapter, only when no accepted list
     * exists or it is empty. Otherwise the adapter filled by initializeAuthorized stays in place.
     */
    public void getAutorizedList(){
        if (CheckoutUtils.getInstance().getAutorizedList() == null || CheckoutUtils.getInstance().getAutorizedList().isEmpty()) {
            List<DtoPersonaAdicional> autorizedList = CheckoutUtils.getInstance().getAddressAutorizedList();
            autorizedPersonAdapter = new CheckoutAutorizedPersonAdapter(getMyActivity(), autorizedList);
            rvAutorizedPerson.setAdapter(autorizedPersonAdapter);
        }
    }

    /**
     * Linear scan with exact string equality on both type and number. For example, DNI "123" and
     * DNI "0123" count as different people.
     */
    public boolean isPersonAdded(String tipoDocumento, String numeroDocumento) {
        for(DtoPersonaAdicional item : autorizedPersonAdapter.getItems()){
            if (item.getTipoDocumento().equals(tipoDocumento) && item.getNumeroDocumento().equals(numeroDocumento)){
                return true;
            }
        }
        return false;
    }


    /**
     * A null accepted list adds nothing, which leaves the empty adapter for getAutorizedList to
     * replace.
     */
    public void initializeAuthorized(){
        if(CheckoutUtils.getInstance().getAutorizedList() != null) {
            for(DtoPersonaAdicional item : CheckoutUtils.getInstance().getAutorizedList()){
                autorizedPersonAdapter.addItem(item);
            }
        }
    }


    /**
     * Returns a new fragment carrying an empty arguments Bundle.
     */
    public static CheckoutAutorizedPersonFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        CheckoutAutorizedPersonFragment fragment = new CheckoutAutorizedPersonFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index 0, "Tipo", is the placeholder that the add button rejects and that a successful
     * validation resets the spinner to.
     */
    private void populateDocumentTypeSpinner() {

        // Document type options.
        List<String> dniTypes = new ArrayList<String>();
        dniTypes.add("Tipo");
        dniTypes.add("DNI");

        // Set up array as spinner adapter.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getMyActivity(), R.layout.spinner_style, dniTypes);
        dataAdapter.setDropDownViewResource(R.layout.spinner_style);
        sDocumentType.setAdapter(dataAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the base setup, the fragment registers itself through BaseActivity.setFragment,
        // before its view is created.
        super.onCreate(savedInstanceState);
        ((BaseActivity) getMyActivity()).setFragment(this);
    }

    /**
     * Strips every character except digits, dots and commas, then parses with the locale's number
     * format in BigDecimal mode, so the separators follow the locale. For example, "$ 1.234,50"
     * with an Argentine Spanish locale parses to the value 1234.5. A ParseException, such as one
     * from an empty or all-letter string, is caught and printed, and 0 is returned.
     */
    public static BigDecimal parseCurrency(String value, Locale locale)
            throws ParseException {
        NumberFormat currencyFormat = NumberFormat.getNumberInstance(locale);
        BigDecimal bd = new BigDecimal(0);
        if (currencyFormat instanceof DecimalFormat) {
            ((DecimalFormat) currencyFormat).setParseBigDecimal(true);
        }
        String val = value;
        try {
            bd = (BigDecimal) currencyFormat.parse(val.replaceAll("[^\\d.,]",""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bd;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed()
    {
        // Always true, so a back press on the hosting activity always closes the screen.
        return true;
    }



    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() {
        Bundle state = new Bundle();


        return state;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
