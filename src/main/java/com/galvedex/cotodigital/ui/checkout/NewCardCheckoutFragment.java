/*
 * Collects a new payment card from the user during checkout and saves it through the app's
 * service. Card details come either from verifying the typed number (the search button chains a
 * BIN lookup, a card-eligibility call and a local Luhn check) or from the user picking a payment
 * entity, then a bank, then a product from lists that replace the form while open. The selections
 * live in shared fields (selectedEntity, selectedBank, selectedProduct, entidadPago, tocoLupa)
 * that the list listeners, the verification chain and the save method all read and overwrite. Each
 * network call subscribes on a new thread and delivers results on the main thread so its callbacks
 * can update views, with a progress dialog hidden in both the success and error callbacks.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.KeyValueAdapter;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.DtoBancosTarjeta;
import com.galvedex.cotodigital.model.checkout.DtoEntidadPago;
import com.galvedex.cotodigital.model.checkout.DtoFormasPago;
import com.galvedex.cotodigital.model.checkout.DtoNuevaTarjeta;
import com.galvedex.cotodigital.model.checkout.DtoValidateBin;
import com.galvedex.cotodigital.model.checkout.GetBancosTarjeta;
import com.galvedex.cotodigital.model.checkout.GetFormasPago;
import com.galvedex.cotodigital.model.checkout.GetTarjetaProductosResponse;
import com.galvedex.cotodigital.model.checkout.GetTarjetaValidaAll;
import com.galvedex.cotodigital.model.checkout.GetValidateBin;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.BaseGeneralActivity;
import com.galvedex.cotodigital.ui.user.BancosTarjetaAdapter;
import com.galvedex.cotodigital.ui.user.EntitiesFormaPagoAdapter;
import com.galvedex.cotodigital.ui.user.NewCardAdapter;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewCardCheckoutFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static String ARG_PAYMENT_TYPE_ID = "arg_payment_type_id";
    public static String ARG_PAYMENT_METHOD = "arg_payment_method";

    private TextView headerTitle;
    private String paymentTypeId, paymentMethod, bankCodeId;
    private NestedScrollView scrollview;

    private EditText etCardNumber, etDocument, etFullName, etAlias, etBankCode;
    private Spinner sExpirationYear, sExpirationMonth;

    private CardView entityContainer, bankContainer, productsContainer;
    private TextView tvEntity, tvBank, tvBankCode, tvProduct;

    private Button bAdd, bSearch, bVerifyBankCode;

    private KeyValueAdapter spinnerNewCardExpirationMonth, spinnerNewCardExpirationYear;

    private EntitiesFormaPagoAdapter entitiesAdapter;
    private BancosTarjetaAdapter banksAdapter;
    private NewCardAdapter productsAdapter;
    private RecyclerView rvEntities, rvBanks, rvProducts;

    /**
     * Set either by tapping a list row or by verification of the card number; agregarNuevaTarjeta
     * refuses to save while either is null.
     */
    private DtoFormasPago selectedEntity;
    private DtoBancosTarjeta selectedBank;

    private ArrayList<KeyValue> newCardsMonth, newCardsYearExpiration;

    private View.OnClickListener onClickListenerEntities;
    private View.OnClickListener onClickListenerBanks;
    private View.OnClickListener onClickListenerProducts;

    private TextInputLayout tilCardNum, tilDocument, bankCodeTIL, holder_name_TIL;
    private RelativeLayout rlBankCodeContainer;
    /**
     * entidadPago holds the payment entity returned for the verified BIN and stays null until
     * verification succeeds; selectedProduct reuses the same type for the chosen product.
     */
    private DtoEntidadPago entidadPago, selectedProduct;
    /**
     * Becomes true only after validateCardNumber accepts the number, and is reset to false when
     * the number text changes after the verification has shown any bank field, so both
     * agregarNuevaTarjeta and validarNuevaTarjeta reject a save until the number is checked again.
     */
    private Boolean tocoLupa = false;
    private List<DtoEntidadPago> productsList;

    /**
     * Replaced by an empty response at the start of each check and filled only when the BIN lookup
     * returns code "0"; validateCardNumber reads its first BIN entry.
     */
    private GetValidateBin validateBinResponse;

    private Button cerrarNuevaTarjetaPopup;

    /**
     * The fragment must be created here, because onCreate reads both values from the arguments
     * bundle without a null check on the bundle.
     */
    public static NewCardCheckoutFragment newInstance(String paymentTypeId, String paymentMethod) {
        NewCardCheckoutFragment newCardCheckoutFragment = new NewCardCheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAYMENT_TYPE_ID, paymentTypeId);
        args.putString(ARG_PAYMENT_METHOD, paymentMethod);
        newCardCheckoutFragment.setArguments(args);
        return (newCardCheckoutFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment came from newInstance; any other
        // construction makes the next line fail.
        Bundle args = getArguments();
        paymentTypeId = args.getString(ARG_PAYMENT_TYPE_ID);
        paymentMethod = args.getString(ARG_PAYMENT_METHOD);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_new_card_checkout, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);
        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getString(R.string.new_card_title));

        rlBankCodeContainer = view.findViewById(R.id.rlBankCodeContainer);

        scrollview = (NestedScrollView) view.findViewById(R.id.scrollview);

        etCardNumber = (EditText) view.findViewById(R.id.etCardNum);
        bSearch = view.findViewById(R.id.bSearch);
        entityContainer = (CardView) view.findViewById(R.id.cvEntity);
        bankContainer = (CardView) view.findViewById(R.id.cvBankContainer);
        productsContainer = (CardView) view.findViewById(R.id.cvProductContainer);
        sExpirationYear = (Spinner) view.findViewById(R.id.sExpirationYear);
        sExpirationMonth = (Spinner) view.findViewById(R.id.sExpirationMonth);
        bankCodeTIL = view.findViewById(R.id.tilBankCode);


        tvEntity = (TextView) view.findViewById(R.id.tvEntity);
        tvBank = (TextView) view.findViewById(R.id.tvBank);
        tvProduct = (TextView) view.findViewById(R.id.tvProduct);

        rvEntities = (RecyclerView) view.findViewById(R.id.rvEntities);
        rvBanks = (RecyclerView) view.findViewById(R.id.rvBanks);
        rvProducts = (RecyclerView) view.findViewById(R.id.rvProducts);

        etDocument = (EditText) view.findViewById(R.id.etDocument);
        tilDocument = view.findViewById(R.id.tilDocument);

        etFullName = (EditText) view.findViewById(R.id.etFullName);
        holder_name_TIL = view.findViewById(R.id.tilFullName);
        tilCardNum = view.findViewById(R.id.tilCardNum);
        etAlias = (EditText) view.findViewById(R.id.etAlias);
        bAdd = view.findViewById(R.id.bAdd);
        bVerifyBankCode = view.findViewById(R.id.bVerifyBankCode);
        etBankCode = view.findViewById(R.id.etBankCode);

        // Keeps the add button above the system bars: its bottom margin becomes the bars' bottom
        // inset plus 20, so a 48 pixel navigation bar yields a margin of 68. Returning the insets
        // unchanged lets other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bAdd, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.bottomMargin = systemBars.bottom + 20;
            v.setLayoutParams(mlp);
            return insets;
        });

        bankCodeId = "0";

        // Choosing an entity clears the bank because the bank list depends on the entity, then
        // reloads banks for the new entity id and returns to the form.
        onClickListenerEntities = new View.OnClickListener(){
            @Override
            public void onClick(View v){
                selectedEntity = entitiesAdapter.getItemAt(entitiesAdapter.getSelectedPosition());
                tvEntity.setText(selectedEntity.getDescription());
                selectedBank = null;
                cargarBancos(selectedEntity.getId());
                showScrollviewData();
            }
        };

        // Picking a bank stores it, shows its description and loads products for the current
        // entity and this bank before returning to the form.
        onClickListenerBanks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(banksAdapter.getSelectedPosition() <= banksAdapter.getItemCount()) {
                    selectedBank = banksAdapter.getItemAt(banksAdapter.getSelectedPosition());
                    tvBank.setText(selectedBank.getDescription());
                    cargarProductos();
                    showScrollviewData();
                }
            }
        };

        // Picking a product only stores and shows it; nothing further is loaded.
        onClickListenerProducts = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productsAdapter.getSelectedPosition() <= productsAdapter.getItemCount()) {
                    selectedProduct = productsAdapter.getItemAt(productsAdapter.getSelectedPosition());
                    tvProduct.setText(selectedProduct.getDescripcion());
                    showScrollviewData();
                }
            }
        };


        // An empty number is rejected here before any network call; otherwise the three-step
        // verification starts with the BIN lookup.
        bSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(etCardNumber.getText().toString().isEmpty())
                    DialogHelper.showErrorDialog(getMyActivity(),"Debe completar el numero de tarjeta");
                else {
                    comprobarNumeroTarjeta();
                }
            }
        });

        // Looks up the typed code among the loaded banks; it needs banksAdapter, which exists only
        // after cargarBancos has succeeded.
        bVerifyBankCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBankByCode(etBankCode.getText().toString());
            }
        });

        bAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agregarNuevaTarjeta();
            }
        });

        // Thirteen entries: a placeholder at index 0 followed by the months, whose values are the
        // two-digit strings later concatenated into the expiration date.
        newCardsMonth = new ArrayList<>();
        newCardsMonth.add(new KeyValue("0", "MES"));
        newCardsMonth.add(new KeyValue("1", "01"));
        newCardsMonth.add(new KeyValue("2", "02"));
        newCardsMonth.add(new KeyValue("3", "03"));
        newCardsMonth.add(new KeyValue("4", "04"));
        newCardsMonth.add(new KeyValue("5", "05"));
        newCardsMonth.add(new KeyValue("6", "06"));
        newCardsMonth.add(new KeyValue("7", "07"));
        newCardsMonth.add(new KeyValue("8", "08"));
        newCardsMonth.add(new KeyValue("9", "09"));
        newCardsMonth.add(new KeyValue("10", "10"));
        newCardsMonth.add(new KeyValue("11", "11"));
        newCardsMonth.add(new KeyValue("12","12"));
        spinnerNewCardExpirationMonth = new KeyValueAdapter(getMyActivity(), newCardsMonth);
        sExpirationMonth.setAdapter(spinnerNewCardExpirationMonth);

        Integer isVertical = 1;
        // Each list gets its own layout manager instance, because a RecyclerView layout manager
        // cannot be attached to more than one RecyclerView.
        PreCachingLayoutManager layoutManagerEntities = new PreCachingLayoutManager(getContext(), isVertical , false, isVertical);
        rvEntities.setLayoutManager(layoutManagerEntities);
        PreCachingLayoutManager layoutManagerBanks = new PreCachingLayoutManager(getContext(), isVertical , false, isVertical);
        rvBanks.setLayoutManager(layoutManagerBanks);
        PreCachingLayoutManager layoutManagerProducts = new PreCachingLayoutManager(getContext(), isVertical , false, isVertical);
        rvProducts.setLayoutManager(layoutManagerProducts);

        Calendar calendar = Calendar.getInstance();
        Integer year = calendar.get(Calendar.YEAR);
        // After the placeholder, 27 years are listed starting at the current year, so a current
        // year Y yields Y through Y+26; the displayed value is what validation parses and what the
        // save sends.
        Integer loopCount = 27;
        newCardsYearExpiration = new ArrayList<>();
        newCardsYearExpiration.add(new KeyValue("0", "AÑO"));
        for(Integer i = 0; i < loopCount; i++){
            newCardsYearExpiration.add(new KeyValue(i.toString(), Integer.valueOf(year + i).toString()));
        }
        spinnerNewCardExpirationYear = new KeyValueAdapter(getMyActivity(), newCardsYearExpiration);
        sExpirationYear.setAdapter(spinnerNewCardExpirationYear);

        entityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEntities();
            }
        });

        bankContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBanks();
            }
        });

        productsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProducts();
            }
        });

        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A changed card number invalidates the previous verification and bank selection
                if(bankContainer.getVisibility() == View.VISIBLE || bankCodeTIL.getVisibility() == View.VISIBLE || (tvBankCode != null && tvBankCode.getVisibility() == View.VISIBLE)){
                    // Clearing the bank and the verification flag here means the user must search
                    // again, and the entity and bank containers are unlocked so they can be chosen
                    // by hand.
                    selectedBank = null;
                    tocoLupa = false;
                    bankContainer.setVisibility(View.GONE);
                    rlBankCodeContainer.setVisibility(View.GONE);
                    etBankCode.setText("");
                    entityContainer.setEnabled(true);
                    bankContainer.setEnabled(true);
                    tvEntity.setText(getString(R.string.checkout_select_entity));
                    tvBank.setText(getString(R.string.checkout_select_bank));
                    tvProduct.setText(getString(R.string.checkout_select_product));
                }
                // Remove a trailing space left at a group boundary
                if(s.length() > 0 && (s.length() % 5) == 0){
                    // Groups are four characters plus a space, so a space ends up at a length that
                    // is a multiple of five only when the user deletes back to it; for example,
                    // deleting from "1234 5" leaves "1234 ", and the trailing space is removed to
                    // give "1234".
                    final char c = s.charAt(s.length() -1);
                    if(' ' == c){
                        s.delete(s.length() -1, s.length());
                    }
                }
                // Only if its a new entered char
                if(s.length() > 0 && (s.length() % 5) == 0){
                    // When the user types the fifth character of a group, a space is inserted
                    // before it: "12345" becomes "1234 5". The split check stops spacing once
                    // there are more than four groups, and the insert re-enters this watcher with
                    // a length that is not a multiple of five, so it does nothing further.
                    char c = s.charAt(s.length() -1);
                    if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(' ')).length <= 4){
                        s.insert(s.length() -1, String.valueOf(' '));
                    }
                }
            }
        });

        // Loaded last so that onClickListenerEntities already exists when the entity adapter is
        // built in the callback.
        cargarFormasPago();
    }

    /**
     * Seleccionar forma de pago por id.
     * @param paymentTypeId payment type id.
     */
    public void selectEntity(String paymentTypeId){
        // Requires entitiesAdapter, which cargarFormasPago creates; on a match the entity is fixed
        // and its container disabled so the user cannot override the entity of the verified card.
        // With no match, nothing changes.
        for (DtoFormasPago formaPago: entitiesAdapter.getItems()) {
            if(formaPago.getId().equals(paymentTypeId)) {
                selectedEntity = formaPago;
                tvEntity.setText(formaPago.getDescription());
                entityContainer.setEnabled(false);
                break;
            }
        }
    }

    /**
     * Seleccionar banco por DTO.
     * @param bancoTarjeta bank of the validated card.
     */
    public void selectBank(DtoEntidadPago.DtoBanco bancoTarjeta){
        // Ignores a null bank or one whose id is null or empty; otherwise it builds a
        // DtoBancosTarjeta from the BIN bank so the save reads it exactly like a bank picked from
        // the list, and locks the bank container.
        if(bancoTarjeta != null && bancoTarjeta.getId() != null) {
            if (!bancoTarjeta.getId().equals("")) {
                bankContainer.setVisibility(View.VISIBLE);
                tvBank.setText(bancoTarjeta.getDescripcion());
                selectedBank = new DtoBancosTarjeta();
                selectedBank.setDescription(bancoTarjeta.getDescripcion());
                selectedBank.setId(bancoTarjeta.getId());
                bankContainer.setEnabled(false);
            }
        }
    }

    /**
     * Seleccionar banco por codigo interno.
     * @param bankCode internal bank code.
     */
    public void selectBankByCode(String bankCode){
        // Every matching bank overwrites the previous one because the loop does not stop, so the
        // last match wins; with no match the current selection is kept. A null code on any bank
        // would throw when it is converted to a string.
        for (DtoBancosTarjeta bancosTarjeta: banksAdapter.getItems()) {
            if(bancosTarjeta.getCode().toString().equals(bankCode)) {
                selectedBank = bancosTarjeta;
                tvBank.setText(bancosTarjeta.getDescription());
            }
        }
    }

    /**
     * Seleccionar producto por DTO.
     * @param productsTarjeta payment entity of the validated card.
     */
    public void selectProduct(DtoEntidadPago productsTarjeta){
        // The displayed text and description come from the product's forma-pago, while the id is
        // the payment entity's own id; the container is shown and locked.
        if(productsTarjeta != null) {
                productsContainer.setVisibility(View.VISIBLE);
                tvProduct.setText(productsTarjeta.getFormaPago().getDescripcion());
                selectedProduct = new DtoEntidadPago();
                selectedProduct.setDescripcion(productsTarjeta.getFormaPago().getDescripcion());
                selectedProduct.setId(productsTarjeta.getId());
                productsContainer.setEnabled(false);
        }
    }

    /**
     * Agregar nueva tarjeta de crédito.
     */
    public void agregarNuevaTarjeta(){
        // Checks run in a fixed order (verification, bank, entity, product) and only the first
        // failure is shown, so a single dialog appears per tap.
        if (!tocoLupa){
            DialogHelper.showErrorDialog(getMyActivity(),"Debe tocar la lupa para verificar tu tarjeta");
        } else {
            if (selectedBank == null) {
                DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un banco.");
            } else if (selectedEntity == null) {
                DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar una entidad de pago.");
            } else if (selectedProduct == null) {
                DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un producto.");
            } else {
                // Field-level problems are reported by validarNuevaTarjeta itself; nothing is sent
                // when it returns false.
                if (validarNuevaTarjeta()) {
                    final DtoNuevaTarjeta dtoNuevaTarjeta = new DtoNuevaTarjeta();
                    dtoNuevaTarjeta.setAlias(etAlias.getText().toString());

                    DtoEntidadPago.DtoBanco selectedBankFromId = null;
                    // When the number was verified, the BIN, forma-pago id and entity id all come
                    // from the BIN response and override the hand-picked entity and product.
                    if (entidadPago != null) {
                        dtoNuevaTarjeta.setBin(entidadPago.getBin());
                        dtoNuevaTarjeta.setIdFormaPago(entidadPago.getFormaPago().getId());
                        dtoNuevaTarjeta.setIdEntidadPago(entidadPago.getId());
                        selectedBankFromId = entidadPago.getBanco();
                    } else {
                        dtoNuevaTarjeta.setIdFormaPago(selectedEntity.getId());
                        if (selectedProduct != null)
                            dtoNuevaTarjeta.setIdEntidadPago(selectedProduct.getId());
                    }

                    dtoNuevaTarjeta.setDocuTitular(etDocument.getText().toString());
                    dtoNuevaTarjeta.setNombreTitular(etFullName.getText().toString());
                    // Spaces added by the number formatter are stripped before sending.
                    dtoNuevaTarjeta.setNumeroTarjeta(etCardNumber.getText().toString().replace(" ", ""));

                    // selectedBank is already known non-null at this point, so the bank from the
                    // BIN entity is used only if that check is ever removed.
                    if (selectedBank != null) {
                        dtoNuevaTarjeta.setIdBanco(selectedBank.getId());
                    } else if (selectedBankFromId != null) {
                        dtoNuevaTarjeta.setIdBanco(selectedBankFromId.getId());
                    }
                    // The year value is followed by the month value, so year Y with month "07" is
                    // sent as Y followed by 07, a six-character year-month string.
                    dtoNuevaTarjeta.setFechaVencimiento(((KeyValue) (sExpirationYear.getSelectedItem())).getValue() + ((KeyValue) sExpirationMonth.getSelectedItem()).getValue());

                    // The progress dialog shown here is hidden at the start of both the result and
                    // error callbacks.
                    RetroClient.showProgress(getContext());
                    ((BaseActivity) getMyActivity()).getService().guardarNuevaTarjeta(dtoNuevaTarjeta)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse response) throws Exception {
                                    RetroClient.hideDialog(getContext());

                                    // Code "0" is treated as success; any other code is handed to
                                    // the activity's shared error handling, and the tracking event
                                    // records the outcome either way.
                                    if (response.getResultError().getCodError().equals("0")) {
                                        new AlertDialog.Builder(getMyActivity()).setTitle("Alta de nueva Tarjeta").setMessage("La tarjeta se ha agregado con exito.").setPositiveButton(getMyActivity().getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Closing the host activity ends the add-card flow
                                                // only after the user confirms the success dialog.
                                                getMyActivity().finish();
                                            }
                                        }).show();
                                        firebaseEventNewCard("true", dtoNuevaTarjeta);
                                    } else {
                                        firebaseEventNewCard("false", dtoNuevaTarjeta);
                                        ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(getContext());
                                    // A generic error is shown only when the network is reported
                                    // available; otherwise no dialog appears from this callback.
                                    if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                        DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Sends an "add_payment_info" event with the outcome flag; any exception, including the cast
     * when the activity is not a BaseGeneralActivity, is caught and printed so tracking never
     * interrupts the save callbacks.
     */
    private void firebaseEventNewCard(String result, DtoNuevaTarjeta response){
        try {
            Bundle firebaseBundleSuccess = new Bundle();
            firebaseBundleSuccess.putString("success", result);
            firebaseBundleSuccess.putString("value", "BANCO=" + response.getIdBanco());
            firebaseBundleSuccess.putString("value", "ENTIDAD=" + response.getIdEntidad());
            ((BaseGeneralActivity) getMyActivity()).trackEvent("add_payment_info", firebaseBundleSuccess);
        } catch (Exception e1){
            e1.printStackTrace();
        }
    }

    private boolean validarNuevaTarjeta(){
        // Errors from a previous attempt are cleared first, so only problems with the current
        // input remain highlighted.
        tilCardNum.setError(null);
        holder_name_TIL.setError(null);
        tilDocument.setError(null);

        Boolean validaAll = true;
        Boolean validaMonth = true;
        Boolean validaYear = true;
        Boolean validaName = true;
        Boolean validaDocument = true;
        Boolean validaCardNum = true;
        Boolean validaEntidadPago = false;

        if(etCardNumber.getText().toString().isEmpty()){
            tilCardNum.setError(getString(R.string.validation_mandatory_field));
            validaCardNum = false;
        }

        // The month is checked only when a card number exists, and the year only when the number
        // and month both pass, so at most one dialog is raised by these three checks.
        if(validaCardNum) {
            if (sExpirationMonth.getSelectedItemId() == 0) {
                DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un mes de vencimiento");
                validaMonth = false;
            }
        }

        // A selected item id of 0 is treated as no year chosen.
        if(sExpirationYear.getSelectedItemId() == 0 && validaCardNum && validaMonth){
            DialogHelper.showErrorDialog(getMyActivity(),"Debe seleccionar un año de vencimiento");
            validaYear = false;
        }

        if(etFullName.getText().toString().isEmpty()){
            holder_name_TIL.setError(getString(R.string.validation_mandatory_field));
            validaName = false;
        }

        if(etDocument.getText().toString().isEmpty()){
            tilDocument.setError(getString(R.string.validation_mandatory_field));
            validaDocument = false;
        }

        // The final result also requires a completed verification and an entity, independent of
        // the text fields.
        if(tocoLupa && selectedEntity != null) {
            validaEntidadPago = true;
        }

        Calendar calendar = Calendar.getInstance();
        Integer currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to compare with the 1 to 12 values in
        // the month list.
        Integer currentMonth = calendar.get(Calendar.MONTH) + 1;

        if(validaCardNum && validaMonth && validaYear) {
            Integer enteredMonth = Integer.valueOf(((KeyValue) sExpirationMonth.getSelectedItem()).getValue());
            Integer enteredYear = Integer.valueOf((((KeyValue) (sExpirationYear.getSelectedItem())).getValue()));

            // A date is rejected when its year is earlier than the current year, or equal to it
            // with an earlier month; for example, in month 5 of the current year, an entered month
            // of 04 fails and an entered month of 05 passes.
            if ((enteredYear.equals(currentYear) && enteredMonth < currentMonth) || enteredYear < currentYear && validaAll) {
                DialogHelper.showErrorDialog(getMyActivity(), "La fecha de vencimiento debe ser mayor a la fecha actual");
                validaAll = false;
            }
        }

        // The name and document are checked even when earlier checks fail, so all empty text
        // fields are flagged in one pass.
        if(!validaCardNum || !validaMonth || !validaYear || !validaName || !validaDocument || !validaAll || !validaEntidadPago){
            return false;
        }
        return true;
    }
    //--------CHANGE VISIBILITY----------

    private void showScrollviewData(){
        // Returns from a list to the form: the form and add button are shown again and all three
        // lists are hidden.
        scrollview.setVisibility(View.VISIBLE);
        bAdd.setVisibility(View.VISIBLE);
        rvEntities.setVisibility(View.GONE);
        rvBanks.setVisibility(View.GONE);
        rvProducts.setVisibility(View.GONE);
    }

    /**
     * Each list is shown alone, covering the form and hiding the add button until a row is picked
     * or back is pressed.
     */
    private void showEntities(){
        scrollview.setVisibility(View.GONE);
        bAdd.setVisibility(View.GONE);
        rvProducts.setVisibility(View.GONE);
        rvBanks.setVisibility(View.GONE);
        rvEntities.setVisibility(View.VISIBLE);
    }

    private void showBanks(){
        scrollview.setVisibility(View.GONE);
        bAdd.setVisibility(View.GONE);
        rvEntities.setVisibility(View.GONE);
        rvProducts.setVisibility(View.GONE);
        rvBanks.setVisibility(View.VISIBLE);
    }

    private void showProducts(){
        scrollview.setVisibility(View.GONE);
        bAdd.setVisibility(View.GONE);
        rvEntities.setVisibility(View.GONE);
        rvBanks.setVisibility(View.GONE);
        rvProducts.setVisibility(View.VISIBLE);
    }

    //-------GET DATA FROM API---------
    private void cargarFormasPago(){
        // Loads the payment entities once when the view is created; the list becomes the source
        // for both manual choice and selectEntity.
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getFormasPago()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetFormasPago>() {
                               @Override
                               public void accept(GetFormasPago formasPago) throws Exception {
                                   RetroClient.hideDialog(getContext());
                                       // A null or empty entity list shows an error dialog and
                                       // leaves entitiesAdapter unset.
                                       if(formasPago.getResult().getEntities() != null && formasPago.getResult().getEntities().size() > 0) {
                                           try {
                                               ArrayList<DtoFormasPago> formasPagoArraylist = new ArrayList<>();

                                               formasPagoArraylist.addAll(formasPago.getResult().getEntities());

                                               // The adapter receives onClickListenerEntities and
                                               // is read by that listener to find the tapped row.
                                               entitiesAdapter = new EntitiesFormaPagoAdapter(getMyActivity(), formasPagoArraylist, onClickListenerEntities);
                                               rvEntities.setAdapter(entitiesAdapter);
                                               bAdd.setVisibility(View.VISIBLE);


                                          } catch(Exception e) {
                                               Log.e("MYAPP", "exception", e);
                                           }
                                        } else {
                                           DialogHelper.showErrorDialog(getMyActivity(),"Ha ocurrido un error al obtener las entidades de pago");
                                        }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()){
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
     }


    /**
     * Requires both selectedEntity and selectedBank to be non-null, because their ids form the
     * request.
     */
    private void cargarProductos(){
        ((BaseActivity)getMyActivity()).getService().getTarjetaProductos(selectedEntity.getId(), selectedBank.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetTarjetaProductosResponse>() {
                               @Override
                               public void accept(GetTarjetaProductosResponse tarjetaProductos) throws Exception {
                                   RetroClient.hideDialog(getContext());
                                   if (tarjetaProductos.getResultError().getCodError().equals("0")) {
                                       if (tarjetaProductos.getResult().getProductoTarjetaOut() != null) {
                                           productsList = tarjetaProductos.getResult().getProductoTarjetaOut();
                                           // Any earlier product is cleared whenever a new product
                                           // list arrives, so a product from another bank cannot
                                           // be saved.
                                           selectedProduct = null;
                                           if(productsList != null && productsList.size() > 0) {
                                               productsAdapter = new NewCardAdapter(getMyActivity(), productsList, onClickListenerProducts);
                                               rvProducts.setAdapter(productsAdapter);
                                               productsContainer.setVisibility(View.VISIBLE);
                                           } else {
                                               productsContainer.setVisibility(View.GONE);
                                           }
                                       } else {
                                           productsContainer.setVisibility(View.GONE);
                                           selectedProduct = null;
                                       }
                                   } else {
                                       ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(tarjetaProductos);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()){
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }

    /**
     * The id passed in is the forma-pago id and also decides whether the bank-code row is shown.
     */
    private void cargarBancos(final String paymentTypeId){
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getBancos(paymentTypeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetBancosTarjeta>() {
                               @Override
                               public void accept(GetBancosTarjeta bancos) throws Exception {
                                   RetroClient.hideDialog(getContext());
                                       if(bancos.getResult().getBancos() != null && bancos.getResult().getBancos().size() > 0) {
                                           try {
                                               ArrayList<DtoBancosTarjeta> bancosArraylist = new ArrayList<>();
                                               bancosArraylist.addAll(bancos.getResult().getBancos());
                                               banksAdapter = new BancosTarjetaAdapter(getMyActivity(), bancosArraylist, onClickListenerBanks);
                                               rvBanks.setAdapter(banksAdapter);
                                               bAdd.setVisibility(View.VISIBLE);
                                               bankContainer.setVisibility(View.VISIBLE);
                                               bankContainer.setEnabled(true);
                                               // Only id "4" reveals the row for entering a bank
                                               // code; other ids leave it as it was.
                                               if(paymentTypeId.equals("4")){
                                                   rlBankCodeContainer.setVisibility(View.VISIBLE);
                                               }
                                           } catch(Exception e) {
                                               Log.e("MYAPP", "exception", e);
                                           }
                                       } else {
                                           DialogHelper.showErrorDialog(getMyActivity(),"Ha ocurrido un error al obtener las entidades de pago");
                                       }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()){
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }

    //---------VALIDATE METHODS----------

    public void comprobarNumeroTarjeta(){
        // Clears the previous BIN result and entity so a failed lookup cannot leave data from an
        // earlier number in place.
        validateBinResponse = new GetValidateBin();
        entidadPago = null;
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getValidacionesBin(etCardNumber.getText().toString().replace(" ", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetValidateBin>() {
                               @Override
                               public void accept(GetValidateBin getValidateBin) throws Exception {
                                   RetroClient.hideDialog(getContext());

                                   // Only a code "0" response continues to the eligibility check;
                                   // the response must be stored first because validateCardNumber
                                   // reads it.
                                   if (getValidateBin.getResultError().getCodError().equals("0")) {

                                       validateBinResponse = getValidateBin;

                                       validateCardAll();
                                   } else {
                                       ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(getValidateBin);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()){
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }

    /**
     * Second step of the verification: the same space-stripped number is sent, and the local check
     * runs only when the code is "0" and getEsApta() is true.
     */
    public void validateCardAll(){
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getTarjetaValidaAll(etCardNumber.getText().toString().replace(" ", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetTarjetaValidaAll>() {
                               @Override
                               public void accept(GetTarjetaValidaAll getTarjetaValidaAll) throws Exception {
                                   RetroClient.hideDialog(getContext());

                                   // Both conditions must hold; otherwise the activity's shared
                                   // error handling receives the response.
                                   if (getTarjetaValidaAll.getResultError().getCodError().equals("0") && getTarjetaValidaAll.getResult().getEsApta()) {
                                       validateCardNumber();
                                   } else {
                                       ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(getTarjetaValidaAll);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()){
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }




    // Luhn check of the entered card number
    private void validateCardNumber(){
        // Worked example for "18": starting from the right, 8 is added as is (sum 8), then 1 is
        // doubled to 2 (sum 10), and 10 modulo 10 is 0, so the number passes.
        Boolean alternate = false;

        Integer sum = 0;
        Integer i = 0;
        Integer currentDigit = 0;
        String cardNumber = etCardNumber.getText().toString().replace(" ", "");
        // Removing every non-digit keeps parseInt from failing on any remaining separator.
        cardNumber = cardNumber.replaceAll("\\D", "");

        for (i = cardNumber.length() - 1; i >= 0; i--) {
            currentDigit = Integer.parseInt(String.valueOf(cardNumber.charAt(i)), 10);

            if (alternate) {
                currentDigit *= 2;
                if (currentDigit > 9) {
                    // A doubled digit above 9 is replaced by the sum of its two digits; for
                    // example, 7 doubled is 14, and 14 modulo 10 plus 1 gives 5.
                    currentDigit = (currentDigit % 10) + 1;
                }
            }

            sum += currentDigit;
            alternate = !alternate;
        }

        // A failing checksum is reported only when the first BIN's getValidaLuhn value is not "0";
        // with "0", the number is accepted regardless of the sum.
        if ( ((sum % 10 != 0)
                && (!validateBinResponse.getResult().getBines().get(0).getValidaLuhn().equals("0")))) {
            DialogHelper.showErrorDialog(getMyActivity(),"El numero de tarjeta no es valido");
        } else {
            // Acceptance marks the card as verified before the BIN data is applied.
            tocoLupa = true;
            if(validateBinResponse.getResult().getBines() != null && validateBinResponse.getResult().getBines().size() > 0 ) {
                DtoValidateBin bin = validateBinResponse.getResult().getBines().get(0);

                // The BIN string is copied onto the entity so agregarNuevaTarjeta can send it from
                // entidadPago alone.
                entidadPago = validateBinResponse.getResult().getBines().get(0).getEntidadPago();
                entidadPago.setBin(validateBinResponse.getResult().getBines().get(0).getBin());

                // selectEntity needs the entity list from cargarFormasPago; the banks are then
                // reloaded for the same forma-pago, and a bank or product supplied by the BIN is
                // filled in and locked.
                selectEntity(bin.getEntidadPago().getFormaPago().getId());

                cargarBancos(bin.getEntidadPago().getFormaPago().getId());
                if(bin.getEntidadPago().getBanco() != null) {
                    selectBank(bin.getEntidadPago().getBanco());
                }

                selectProduct(entidadPago);

            } else {
                // With no BIN entries, the containers are unlocked so entity and bank can be
                // picked by hand.
                entityContainer.setEnabled(true);
                bankContainer.setEnabled(true);
            }
        }
    }
//---------------END VALIDATE METHODS-------------------


    @Override
    public void onResume() {
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when only the form is visible; when a list is open it is closed back to the
        // form and false is returned.
        if(rvEntities.getVisibility() != View.VISIBLE && rvBanks.getVisibility() != View.VISIBLE && rvProducts.getVisibility() != View.VISIBLE ){
            return true;
        } else {
            showScrollviewData();
        }
        return false;
    }

    @Override
    public void onShowKeyboard() {

    }


    @Override
    public void onHideKeyboard() {

    }
}
