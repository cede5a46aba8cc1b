/*
 * Lets the user edit a saved credit card's payment entity, bank, product, holder document and
 * name, and expiry month and year, then sends the update to the backend. The card arrives through
 * the fragment arguments and prefills the form. The choices in selectedEntity, selectedBank and
 * selectedProduct start from that card and change through clicks in three RecyclerView pickers,
 * which take turns on screen with the form. Data loads as a chain: payment forms when the view is
 * created, banks once an entity is known, products once a bank is picked. Each request runs on a
 * new thread and its result is handled on the main thread. Saving goes through validatePerson
 * first, which calls actualizarTarjeta only after the service accepts the holder data; a
 * successful update closes the hosting activity.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.checkout.GetBancosTarjeta;
import com.galvedex.cotodigital.model.checkout.GetFormasPago;
import com.galvedex.cotodigital.model.checkout.GetTarjetaProductosResponse;
import com.galvedex.cotodigital.model.checkout.GetValidatePerson;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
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

/**
 * Screen for updating an existing card, built only through newInstance so that onCreate can find
 * the card in its arguments.
 */
public class UpdateCardCheckoutFragment extends BaseFragment {

    private TextView tvEntity;
    private TextView tvBank;
    private TextView tvProduct;
    private EditText etDocument;
    private EditText etfullName;
    private EditText etAlias;
    private TextView headerTitle;

    private TextView label_bank_code;
    private Spinner sExpirationDateYear;
    private Spinner sExpirationDateMonth;
    private Button buttonVerifyBankCode;
    private Button buttonAgregarTarjeta;
    private TextInputLayout bankCodeTIL;
    private TextInputLayout holder_name_TIL;
    private TextInputLayout paycard_holder_document_TIL;

    private RecyclerView rvEntities;
    private RecyclerView rvBanks;
    private RecyclerView rvProducts;
    private EntitiesFormaPagoAdapter entitiesAdapter;
    private BancosTarjetaAdapter banksAdapter;
    private NewCardAdapter productsAdapter;
    private ImageView bankNameIcon;
    private TextView textviewBank;
    /**
     * Checked by validarNuevaTarjeta, which refuses the form while this is false.
     */
    private Boolean tocoLupa = false;
    private String paymentTypeId;
    private String paymentMethod;
    /**
     * Bank id sent when the bank picker container is not visible; onViewCreated sets it to "0",
     * which validarNuevaTarjeta treats as no code entered.
     */
    private String bankCodeId;

    private View.OnClickListener onClickListenerEntities;
    private View.OnClickListener onClickListenerBanks;
    private View.OnClickListener onClickListenerProducts;

    private List<DtoEntidadPago> productsList;
    private ArrayList<KeyValue> newCardsYearEmission;
    private ArrayList<KeyValue> newCardsYearExpiration;
    private ArrayList<KeyValue> newCardsMonth;
    private KeyValueAdapter spinnerDocumentTypesAdapter;
    private KeyValueAdapter spinnerNewCardExpirationYear;
    private KeyValueAdapter spinnerNewCardExpirationMonth;

    /**
     * Card being edited, read from the arguments; it prefills the form and supplies the id sent
     * with the update.
     */
    private DtoTarjetaCredito selectedCreditCard;
    /**
     * Current entity, bank and product choices; entity and bank start from the card's own data,
     * and any picker click replaces them.
     */
    private DtoFormasPago selectedEntity;
    private DtoBancosTarjeta selectedBank;
    private DtoEntidadPago selectedProduct;
    private DtoEntidadPago entidadPago;

    private CardView entityContainer;
    private CardView bankContainer;
    private CardView productsContainer;
    private Button cerrarNuevaTarjetaPopup;
    private NestedScrollView scrollview;

    /**
     * Whether the chosen bank offers products; while true a product is mandatory in
     * actualizarTarjeta, and cargarProductos turns it off when the product list comes back empty
     * or missing.
     */
    private Boolean hasProducts = true;

    private EditText bankCode;

    /**
     * Bundle key shared by newInstance, which writes the card, and onCreate, which reads it back.
     */
    public static String ARG_SELECTED_CREDIT_CARD = "arg_selected_credit_card";

    /**
     * Puts the card into the arguments as a Serializable so that it survives the fragment being
     * recreated.
     */
    public static UpdateCardCheckoutFragment newInstance(DtoTarjetaCredito selectedCreditCard) {
        UpdateCardCheckoutFragment fragment = new UpdateCardCheckoutFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_CREDIT_CARD, selectedCreditCard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if the fragment was created without newInstance, because getArguments() then
        // returns null.
        selectedCreditCard = (DtoTarjetaCredito) getArguments().getSerializable(ARG_SELECTED_CREDIT_CARD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_card_checkout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        headerTitle = (TextView)view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getString(R.string.update_card_title));

        scrollview = (NestedScrollView)view.findViewById(R.id.scrollview);

        entityContainer = (CardView)view.findViewById(R.id.cvEntity);
        bankContainer = (CardView)view.findViewById(R.id.cvBankContainer);
        productsContainer = (CardView)view.findViewById(R.id.cvProductContainer);

        sExpirationDateYear = (Spinner)view.findViewById(R.id.sExpirationYear);
        sExpirationDateMonth = (Spinner)view.findViewById(R.id.sExpirationMonth);
        bankCodeTIL = (TextInputLayout)view.findViewById(R.id.tilBankCode);

        tvEntity = (TextView)view.findViewById(R.id.tvEntity);
        tvBank = (TextView)view.findViewById(R.id.tvBank);
        tvProduct = (TextView)view.findViewById(R.id.tvProduct);

        rvEntities = view.findViewById(R.id.rvEntities);
        rvBanks = view.findViewById(R.id.rvBanks);
        rvProducts = view.findViewById(R.id.rvProducts);

        etDocument = view.findViewById(R.id.etDocument);
        etfullName = view.findViewById(R.id.etFullName);

        // The literal string "null" is treated like a missing value, so it never shows up as
        // holder text.
        if(selectedCreditCard.getDocuTitular()!=null && !selectedCreditCard.getDocuTitular().equals("null"))
            etDocument.setText(selectedCreditCard.getDocuTitular());

        if(selectedCreditCard.getNombreTitular()!=null && !selectedCreditCard.getNombreTitular().equals("null"))
            etfullName.setText(selectedCreditCard.getNombreTitular());

        paycard_holder_document_TIL = view.findViewById(R.id.tilDocument);
        holder_name_TIL = view.findViewById(R.id.tilFullName);
        buttonAgregarTarjeta = view.findViewById(R.id.bAdd);

        buttonVerifyBankCode = view.findViewById(R.id.bVerifyBankCode);

        bankCode = view.findViewById(R.id.etBankCode);
        label_bank_code = view.findViewById(R.id.tvBankCode);
        bankNameIcon = view.findViewById(R.id.ivBankVerify);
        textviewBank = view.findViewById(R.id.tvBankVerify);

        // Starts at "0", the value that means no bank code has been verified.
        bankCodeId = "0";

        // Entity picker click: stores the adapter's selected item, shows it, returns to the form
        // and reloads banks for the new entity.
        onClickListenerEntities = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int itemPosition = entitiesAdapter.getSelectedPosition();
                selectedEntity = entitiesAdapter.getItemAt(itemPosition);
                tvEntity.setText(selectedEntity.getDescription());

                showScrollviewData();
                // Banks load only for an entity with a non-empty id; otherwise the bank list stays
                // as it was.
                if(selectedEntity != null && selectedEntity.getId() != null && !selectedEntity.getId().isEmpty()) {
                    cargarBancos(selectedEntity.getId());
                }
            }
        };

        // Bank picker click: stores the chosen bank and asks for that entity and bank's products
        // before returning to the form.
        onClickListenerBanks = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns early, changing nothing, when the adapter reports a position greater
                // than its item count.
                if(banksAdapter.getSelectedPosition() > banksAdapter.getItemCount()) {
                    return;
                }
                int itemPosition = banksAdapter.getSelectedPosition();
                selectedBank = banksAdapter.getItemAt(itemPosition);
                tvBank.setText(selectedBank.getDescription());

                // selectedEntity must already be set here, since cargarProductos sends its id
                // along with the bank id.
                cargarProductos();

                showScrollviewData();
            }
        };

        // Product picker click: stores the product whose id actualizarTarjeta sends as the payment
        // entity id.
        onClickListenerProducts = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(productsAdapter.getSelectedPosition() > productsAdapter.getItemCount()) {
                    return;
                }
                int itemPosition = productsAdapter.getSelectedPosition();
                selectedProduct = productsAdapter.getItemAt(itemPosition);
                tvProduct.setText(selectedProduct.getDescripcion());

                showScrollviewData();
            }
        };

        // Saving starts with the holder check in validatePerson, never with actualizarTarjeta
        // directly.
        buttonAgregarTarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validatePerson();
            }
        });

        //spinner mes/ano venicmiento
        String expirationMonth = "0";
        // The card's expiry is read as year digits followed by two month digits; for example, a
        // stored value ending in "05" gives "05" at indexes 4 to 6.
        if(selectedCreditCard.getVencimiento() != null && !selectedCreditCard.getVencimiento().isEmpty()) {
            expirationMonth = selectedCreditCard.getVencimiento().substring(4,6);
        }
        // Position 0 is the "MES" placeholder, and position n holds month n, so a spinner position
        // is also the month number.
        newCardsMonth = new ArrayList<KeyValue>();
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
        newCardsMonth.add(new KeyValue("12", "12"));
        spinnerNewCardExpirationMonth = new KeyValueAdapter(getMyActivity(), newCardsMonth);
        sExpirationDateMonth.setAdapter(spinnerNewCardExpirationMonth);
        // Counts positions until a display value equals the card's month; "05" stops the loop at
        // 5.
        int auxMonth = 0 ;
        for (KeyValue item : newCardsMonth) {
            if (expirationMonth.equals(item.getValue())) {
                break;
            }
            auxMonth++;
        }
        // With no stored expiry, expirationMonth stays "0", which matches no display value; the
        // loop runs to 13, equal to the list size, so the placeholder is selected instead.
        sExpirationDateMonth.setSelection(auxMonth < newCardsMonth.size() ? auxMonth : 0);

        // Each picker list is vertical and not reversed; the last argument is passed through to
        // PreCachingLayoutManager as is.
        PreCachingLayoutManager layoutManagerEntities = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false,1);
        rvEntities.setLayoutManager(layoutManagerEntities);

        PreCachingLayoutManager layoutManagerBanks = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false,1);
        rvBanks.setLayoutManager(layoutManagerBanks);

        PreCachingLayoutManager layoutManagerProducts = new PreCachingLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false,1);
        rvProducts.setLayoutManager(layoutManagerProducts);

        Calendar cal = Calendar.getInstance();
        // Years are counted from the device's current year, so the spinner's range moves forward
        // each calendar year.
        Integer thisYear = cal.get(Calendar.YEAR);
        // The card's expiry year is preselected; without one, the "AÑO" placeholder.
        int auxYear = 0;
        newCardsYearExpiration = new ArrayList<KeyValue>();
        newCardsYearExpiration.add(new KeyValue("0", "AÑO"));
        // Adds 27 years after the placeholder, from the current year to the current year plus 26,
        // keyed by their offset.
        for (int count=0; count<27; count++){
            KeyValue year = new KeyValue(String.valueOf(count),String.valueOf(thisYear + count));
            // When the card's year is found, this records its spinner position (count + 1) as the
            // default selection.
            if(String.valueOf(selectedCreditCard.getVencimiento()).startsWith(year.getValue())){
                auxYear = count + 1;
            }
            newCardsYearExpiration.add(year);
        }
        spinnerNewCardExpirationYear = new KeyValueAdapter(getMyActivity(), newCardsYearExpiration);
        sExpirationDateYear.setAdapter(spinnerNewCardExpirationYear);
        // Stays on the "AÑO" placeholder when the card's year is outside the 27 listed years or
        // the expiry is null; String.valueOf gives "null" then, which starts with no year.
        sExpirationDateYear.setSelection(auxYear);

        // Tapping a container hides the form and shows that container's picker list.
        entityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEntities();
            }
        });
        bankContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showBanks();
            }
        });
        productsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProducts();
            }
        });
        // Fills the entity from the card only when no click has set one yet, so that
        // cargarEntidadPago can show it and load its banks.
        if(selectedEntity == null && selectedCreditCard!= null && selectedCreditCard.getEntidadPago() != null) {
            selectedEntity = new DtoFormasPago();
            selectedEntity.setId(selectedCreditCard.getEntidadPago().getId());
            selectedEntity.setDescription(selectedCreditCard.getEntidadPago().getDescripcion());
        }
        // The bank comes from the card's entity when that entity has one, and from the card's own
        // bank otherwise.
        if(selectedBank == null) {
            if ( selectedCreditCard!= null &&  selectedCreditCard.getEntidadPago() != null && selectedCreditCard.getEntidadPago().getBanco() != null) {
                selectedBank = new DtoBancosTarjeta();
                selectedBank.setId(selectedCreditCard.getEntidadPago().getBanco().getId());
                selectedBank.setDescription(selectedCreditCard.getEntidadPago().getBanco().getDescripcion());
            }
            else if(selectedCreditCard!= null && selectedCreditCard.getBanco() != null) {
                selectedBank = new DtoBancosTarjeta();
                selectedBank.setId(selectedCreditCard.getBanco().getId());
                selectedBank.setDescription(selectedCreditCard.getBanco().getDescripcion());
            }

        }

        // Must run after the listeners and the seeded selections exist, since its callback passes
        // onClickListenerEntities to the adapter and reads selectedEntity.
        cargarEntidadPago();
    }

    /**
     * Checks the form, builds the update request from the current choices and fields, and sends
     * it; reached from validatePerson once the holder is accepted.
     */
    public void actualizarTarjeta() {
        //Comprobacion de formulario - combinaciones entidad/producto
        if(selectedCreditCard.getEntidadPago() == null && selectedEntity == null) {
            DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar una entidad.");
            return;
        }
        else if (selectedCreditCard.getEntidadPago() != null && selectedCreditCard.getEntidadPago().getBanco() == null && selectedBank == null) {
            if(selectedBank == null) {
                DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un banco.");
                return;
            }
        }
        // hasProducts decides whether a product is required, so a bank with no products can be
        // saved without one.
        if(selectedProduct == null && hasProducts) {
            DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un producto.");
            return;
        }
        if(etDocument.getText().toString().isEmpty() || etfullName.getText().toString().isEmpty() ) {
            //TODO text content and translation
            DialogHelper.showErrorDialog(getMyActivity(), "Debe completar el documento y el nombre completo como figura en su tarjeta.");
            return;
        }
        // Position 0 in either spinner is the placeholder, so both must be on a real month and
        // year.
        if(sExpirationDateYear.getSelectedItemPosition()==0 || sExpirationDateMonth.getSelectedItemPosition()==0 ) {
            DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar el año y mes de vencimiento.");
            return;
        }

        DtoNuevaTarjeta newCard = new DtoNuevaTarjeta();

        // Each id is copied only when its choice exists; a choice that was never made leaves the
        // matching request field unset.
        if(selectedEntity != null) newCard.setIdFormaPago(selectedEntity.getId());
        if(selectedProduct != null) newCard.setIdEntidadPago(selectedProduct.getId());
        if(selectedBank != null) newCard.setIdBanco(selectedBank.getId());

        newCard.setDocuTitular(etDocument.getText().toString());
        newCard.setNombreTitular(etfullName.getText().toString());
        newCard.setId(selectedCreditCard.getId());

            // Replaces the bank id set above: the picked bank when the bank container is visible
            // (cargarBancos shows it after banks load), bankCodeId otherwise.
            if(bankContainer.getVisibility()==View.VISIBLE) {
                newCard.setIdBanco(selectedBank.getId());
            } else
            newCard.setIdBanco(bankCodeId);

        // Joins the year value and the two-digit month value, so a year spinner value followed by
        // "05" gives the same year-then-month form that onViewCreated reads back with
        // substring(4,6).
        newCard.setFechaVencimiento(( (KeyValue)sExpirationDateYear.getSelectedItem()).getValue() + ((KeyValue)sExpirationDateMonth.getSelectedItem()).getValue());

        // Shows a progress dialog that each callback below hides first; the request runs on a new
        // thread and its callbacks run on the main thread, where they can touch views.
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService()
                .actualizarTarjetaCredito(newCard)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override public void accept(BaseResponse pago) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // Result code "0" means success; any other code is passed to the
                        // activity's evaluarErrorRetrofit.
                        if (pago.getResultError().getCodError().equals("0") ) {
                            new AlertDialog.Builder(getMyActivity())
                                    .setTitle("Actualización de tarjeta")
                                    .setMessage("La tarjeta se ha actualizado con exito.") //TODO TRANS
                                    .setPositiveButton(getMyActivity().getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Pressing OK closes the whole hosting activity, not
                                            // only this fragment.
                                            getMyActivity().finish();
                                        }
                                    }).show();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(pago);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On a failed request, a generic error is shown only while the network is
                    // available.
                    @Override public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity)getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Sends the holder's document and full name to the validatePerson service and, on acceptance,
     * goes on to actualizarTarjeta.
     */
    public void validatePerson() {

        // The same empty check is repeated in actualizarTarjeta, so the server is never called
        // with a blank document or name.
        if(etDocument.getText().toString().isEmpty() || etfullName.getText().toString().isEmpty() ) {
            //TODO text content and translation
            DialogHelper.showErrorDialog(getMyActivity(), "Debe completar el documento y el nombre completo como figura en su tarjeta.");
            return;
        }

                RetroClient.showProgress(getContext());
                ((BaseActivity) getMyActivity()).getService()
                        .validatePerson(etDocument.getText().toString(), etfullName.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<GetValidatePerson>() {
                            @Override
                            public void accept(GetValidatePerson dto) throws Exception {

                                RetroClient.hideDialog(getContext());

                                if (dto.getResultError().getCodError().equals("0") ) {
                                    // A percentageSuccess of "-" stops the flow with no message;
                                    // any other value goes on to the update.
                                    if(!dto.getResult().getValidatePerson().getPercentageSuccess().equals("-")) {
                                        actualizarTarjeta();
                                    }
                                } else {
                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(dto);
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

    /**
     * Checks the new-card form and returns true only when every check passes; each failed check
     * still shows its own dialog or field error before the result is returned.
     */
    private boolean validarNuevaTarjeta() {

        // Clears earlier field errors so that only this run's failures are shown.
        holder_name_TIL.setError(null);
        paycard_holder_document_TIL.setError(null);

        Boolean flag = true;

        // flag records the month and year checks and also guards the date comparison below, which
        // needs both spinners on real values.
        if (flag && this.sExpirationDateMonth.getSelectedItemId() == 0L) {
            DialogHelper.showErrorDialog(this.getMyActivity(), "Debe seleccionar un mes de vencimiento");
            flag = false;
        }

        if (this.sExpirationDateYear.getSelectedItemId() == 0L && flag ) {
            DialogHelper.showErrorDialog(this.getMyActivity(), "Debe seleccionar un año de vencimiento");
            flag = false;
        }

        Boolean fullnameFlag = true;
        if (this.etfullName.getText().toString().isEmpty()) {
            this.holder_name_TIL.setError(this.getString(R.string.validation_mandatory_field));
            fullnameFlag = false;
        }

        Boolean docFlag = true;
        if (this.etDocument.getText().toString().isEmpty()) {
            this.paycard_holder_document_TIL.setError(this.getString(R.string.validation_mandatory_field));
            docFlag = false;
        }

        // Passes only when tocoLupa is true and an entity is chosen.
        Boolean lupaFlag;
        if (!tocoLupa){
            DialogHelper.showErrorDialog(this.getMyActivity(), "Debe tocar el boton buscar, para verificar su tarjeta.");
            lupaFlag = false;
        } else {
            lupaFlag = selectedEntity != null;
        }

        Calendar c = Calendar.getInstance();
        Integer year = c.get(Calendar.YEAR);
        Integer month = c.get(Calendar.MONTH) + 1;

        Boolean codeFlag = true;
        // A bank code is required only when its input layout is visible, and "0" means none was
        // verified.
        if(bankCodeTIL.getVisibility() == View.VISIBLE) {
            if (bankCodeId.equals("0") ) {
                DialogHelper.showErrorDialog(this.getMyActivity(), "Debe ingresar el codigo de 3 cifras perteneciente al banco y tocar la lupa.");
                codeFlag = false;
            }
        }

        Boolean expirationFlag = true;
        if (flag){
            // Month values such as "05" parse to 5, and year values are full calendar years, so
            // both compare directly with Calendar; MONTH starts at zero, which is why one was
            // added to it above.
            int expirationMonth = Integer.valueOf( ((KeyValue) this.sExpirationDateMonth.getSelectedItem()).getValue() );
            int expirationYear = Integer.valueOf( ((KeyValue) this.sExpirationDateYear.getSelectedItem()).getValue() );

            // && binds tighter than ||, so an expiry fails when its year is past, or when it is
            // this year and its month is earlier; for example, month 03 of this year fails in
            // month 5, while the current month itself passes.
            if ((expirationYear < year || expirationMonth < month && year.equals(expirationYear)) && expirationFlag){
                DialogHelper.showErrorDialog(this.getMyActivity(), "La fecha de vencimiento debe ser mayor a la fecha actual");
                expirationFlag = false;
            }
        }

        return flag && fullnameFlag && docFlag && expirationFlag && lupaFlag && codeFlag;

    }

    /**
     * Shows the form and its save button and hides all three picker lists; used after every pick
     * and by the back handling.
     */
    private void showScrollviewData() {
        scrollview.setVisibility(View.VISIBLE);
        buttonAgregarTarjeta.setVisibility(View.VISIBLE);

        rvEntities.setVisibility(View.GONE);
        rvBanks.setVisibility(View.GONE);
        rvProducts.setVisibility(View.GONE);
    }

    /**
     * Each show method hides the form, the save button and the other two lists, so only one picker
     * is on screen at a time.
     */
    private void showEntities()
    {
        scrollview.setVisibility(View.GONE);
        buttonAgregarTarjeta.setVisibility(View.GONE);
        rvBanks.setVisibility(View.GONE);
        rvProducts.setVisibility(View.GONE);
        rvEntities.setVisibility(View.VISIBLE);

    }
    private void showBanks()
    {
        scrollview.setVisibility(View.GONE);
        buttonAgregarTarjeta.setVisibility(View.GONE);
        rvEntities.setVisibility(View.GONE);
        rvProducts.setVisibility(View.GONE);
        rvBanks.setVisibility(View.VISIBLE);

    }
    private void showProducts()
    {
        scrollview.setVisibility(View.GONE);
        buttonAgregarTarjeta.setVisibility(View.GONE);
        rvEntities.setVisibility(View.GONE);
        rvBanks.setVisibility(View.GONE);
        rvProducts.setVisibility(View.VISIBLE);

    }

    /**
     * Loads payment forms into the entity picker and, when an entity is already chosen, goes on to
     * load its banks.
     */
    private void cargarEntidadPago(){

        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService()
                .getFormasPago()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetFormasPago>() {
                    @Override public void accept(GetFormasPago dto) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // A null or empty entity list is passed to evaluarErrorRetrofit as an
                        // error, and no adapter is set.
                        if (dto.getResult().getEntities() != null && dto.getResult().getEntities().size() > 0) {
                            try {
                                ArrayList<DtoFormasPago> entitiesList = new ArrayList<>();
                                entitiesList.addAll(dto.getResult().getEntities());

                                entitiesAdapter = new EntitiesFormaPagoAdapter(getMyActivity(), entitiesList, onClickListenerEntities);
                                rvEntities.setAdapter(entitiesAdapter);
                                buttonAgregarTarjeta.setVisibility(View.VISIBLE);

                                // Banks load for the card's own entity id, not for
                                // selectedEntity's, so this branch expects the card to carry a
                                // payment entity.
                                if(selectedEntity != null) {
                                    tvEntity.setText(selectedEntity.getDescription());
                                    cargarBancos(selectedCreditCard.getEntidadPago().getId());
                                }
                            }catch (Exception e) {
                                // Failures while building the adapter are logged and not shown to
                                // the user.
                                Log.e("MYAPP", "exception", e);
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(dto);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity)getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Loads banks for the given entity into the bank picker and makes the bank container visible,
     * which also switches the update to send the picked bank's id.
     */
    private void cargarBancos(String entityId) {

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService()
                .getBancos(entityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetBancosTarjeta>() {
                    @Override public void accept(GetBancosTarjeta dto) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // A null or empty bank list goes to evaluarErrorRetrofit, and the bank
                        // container is left as it was.
                        if (dto.getResult().getBancos() != null && dto.getResult().getBancos().size() > 0) {
                            try {
                                ArrayList<DtoBancosTarjeta> banksList = new ArrayList<>();
                                banksList.addAll(dto.getResult().getBancos());

                                banksAdapter = new BancosTarjetaAdapter(getMyActivity(), banksList, onClickListenerBanks);
                                rvBanks.setAdapter(banksAdapter);
                                buttonAgregarTarjeta.setVisibility(View.VISIBLE);
                                bankContainer.setVisibility(View.VISIBLE);

                                // Keeps showing the bank seeded from the card or picked earlier,
                                // even though the list was reloaded.
                                if(selectedBank!=null){
                                    tvBank.setText(selectedBank.getDescription());
                                }

                            } catch (Exception e) {
                                Log.e("MYAPP", "exception", e);
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(dto);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity)getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Loads products for the current entity and bank; unlike the other loaders, it opens no
     * progress dialog of its own.
     */
    private void cargarProductos() {

        ((BaseActivity) getMyActivity()).getService()
                .getTarjetaProductos(selectedEntity.getId(), selectedBank.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer< GetTarjetaProductosResponse >() {
                    @Override
                    public void accept( GetTarjetaProductosResponse dto) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (dto.getResultError().getCodError().equals("0") ) {
                            if( dto.getResult().getProductoTarjetaOut() != null ){
                                productsList = dto.getResult().getProductoTarjetaOut();
                                // Clears the old product so that a product from an earlier bank
                                // cannot be sent with the new one.
                                selectedProduct = null;

                                // A non-empty list makes a product mandatory; an empty or missing
                                // list hides the product container and drops that requirement.
                                if(productsList != null && productsList.size() > 0) {
                                 productsAdapter = new NewCardAdapter(getMyActivity(), productsList, onClickListenerProducts);
                                 rvProducts.setAdapter(productsAdapter);
                                 productsContainer.setVisibility(View.VISIBLE);

                                 hasProducts = true;
                             } else {
                                productsContainer.setVisibility(View.GONE);
                                selectedProduct = null;

                                hasProducts = false;
                             }
                            }
                            else {
                                productsContainer.setVisibility(View.GONE);
                                selectedProduct = null;
                                hasProducts = false;
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(dto);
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

    @Override
    public void onResume() {
        // Clears the shared activity queue on every resume, before the base class runs.
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
        super.onResume();
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    /**
     * Back first closes whichever picker list is open and returns to the form; it returns true
     * only when no picker is showing.
     */
    @Override
    public boolean onBackPressed() {
        if(rvEntities.getVisibility() == View.VISIBLE
                || rvBanks.getVisibility() == View.VISIBLE || rvProducts.getVisibility() == View.VISIBLE ){
            showScrollviewData();
            return false;
        }
        else
            return true;
    }

}
