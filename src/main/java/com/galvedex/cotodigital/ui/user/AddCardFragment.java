/*
 * Registers a new payment card. The user types a card number, the screen runs a chain of server
 * checks, and the user then picks an entity, a bank and a product from lists the server returns,
 * fills in holder and expiry data, and submits. The search button starts a fixed sequence:
 * comprobarNumeroTarjeta, then validateCardAll, then validateCardNumber. Each step calls the next
 * only on success, and the last one fills the pickers through cargarBancosProductos or
 * cargarEntidadesProductos. Tapping a picker card hides the form and shows a RecyclerView, and the
 * adapter click listeners store the choice and call showMenu to restore the form. Every request
 * runs on a new thread and delivers its result on the main thread, so callbacks can touch views.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.BancosEntidadAdapter;
import com.galvedex.cotodigital.adapter.KeyValueAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.DtoEntidadPago;
import com.galvedex.cotodigital.model.checkout.DtoNuevaTarjeta;
import com.galvedex.cotodigital.model.checkout.GetTarjetaProductosResponse;
import com.galvedex.cotodigital.model.checkout.GetTarjetaValidaAll;
import com.galvedex.cotodigital.model.checkout.GetTarjetasResponse;
import com.galvedex.cotodigital.model.checkout.GetValidateBin;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.BaseGeneralActivity;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddCardFragment extends BaseFragment {

    TextInputLayout paycard_card_number_TIL;
    EditText paycard_edittext_card_number;
    Button paycard_button_buscar;
    Button buttonAgregarTarjeta;
    ArrayList<KeyValue> newCardsYearExpiration;
    ArrayList<KeyValue> newCardsMonth;
    KeyValueAdapter spinnerNewCardExpirationMonth, spinnerNewCardExpirationYear;

    private Spinner spinner_paycard_expiration_month, spinner_paycard_expiration_year;
    private TextView paycard_textview_emision;
    private EditText paycard_edittext_holder_name, paycard_edittext_holder_document, bankCode, paycard_edittext_alias;
    private TextInputLayout paycard_holder_document_TIL, holder_name_TIL, bankCodeTIL;
    private ImageView bankNameIcon;
    private TextView textviewBank, label_bank_code;
    private Button buttonVerifyBankCode;
    /**
     * Result of the BIN lookup. comprobarNumeroTarjeta stores it, and validateCardNumber reads its
     * first bin entry to decide whether the Luhn check may be skipped.
     */
    private GetValidateBin validateBinResponse;
    /**
     * Id of the bank that the verify button matched from the typed bank code. "0" means no match,
     * and any edit of the bank code field resets it to "0", so the code must be verified again
     * before saving.
     */
    private String bancoSeleccionado;
    private TextView tvEntity, tvBank, tvProduct;
    private CardView  entityContainer, bankContainer, productContainer;
    private RecyclerView rvEntity, rvBank, rvProduct;
    /**
     * Set from the card data response after each successful search. The entity click listener
     * reads it, together with entity id "4", to decide whether the bank code entry appears.
     */
    private Boolean tieneTodasTarjetas;
    private BancosEntidadAdapter bancosAdapter;
    /**
     * Current picks from the three lists. The add button requires selectedEntity, uses
     * selectedBank while the bank card is visible, and prefers selectedProduct's bin and bank when
     * a product is set.
     */
    private DtoEntidadPago selectedEntity, selectedBank, selectedProduct;
    private NestedScrollView scrollView;
    /**
     * Tell showMenu which picker cards to bring back when a list closes. Each is set true when a
     * lookup fills the matching list; showBank and showProduct are cleared again by the next
     * successful card data lookup.
     */
    private boolean showBank = false, showProduct = false, showEntity = false;

    private NewCardAdapter entitiesAdapter, banksAdapter, productAdapter;
    private View.OnClickListener onClickListenerBanks, onClickListenerProduct, onClickListenerEntidades;
    private BancosEntidadAdapter tarjetasEntidadAdapter;
    /**
     * Product list from the last product reply: either the products of one bank from
     * obtenerTarjetaProductos, or the full list from cargarEntidadesProductos.
     */
    private List<DtoEntidadPago> listaTodosProductos;
    private TextView headerTitle;

    /**
     * Creates the fragment and stores it in MyCardsActivity's static fragment field, so the
     * activity can reach this instance through that field.
     */
    public static AddCardFragment newInstance() {


        Bundle bundle = new Bundle();
        AddCardFragment fragment = new AddCardFragment();
        MyCardsActivity.fragment = fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_card_view, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);
        rootLayout = view.findViewById(R.id.rootLayout);

        paycard_button_buscar = view.findViewById(R.id.bSearch);
        paycard_edittext_card_number = view.findViewById(R.id.etCardNum);
        paycard_card_number_TIL = view.findViewById(R.id.tilAlias);

        headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getString(R.string.new_card_title));

        tvEntity = view.findViewById(R.id.tvEntity);
        tvBank = view.findViewById(R.id.tvBank);
        tvProduct = view.findViewById(R.id.new_card_product_text);
        entityContainer = view.findViewById(R.id.cvEntity);
        bankContainer = view.findViewById(R.id.cvBankContainer);
        productContainer = view.findViewById(R.id.new_card_product_container);
        scrollView = view.findViewById(R.id.scrollview);
        rvEntity = view.findViewById(R.id.rvEntities);
        rvBank = view.findViewById(R.id.rvBanks);
        rvProduct = view.findViewById(R.id.new_card_rv_product);
        paycard_edittext_holder_name = view.findViewById(R.id.etFullName);
        paycard_edittext_alias = view.findViewById(R.id.etAlias);
        buttonAgregarTarjeta = view.findViewById(R.id.bAdd);
        paycard_edittext_holder_document = view.findViewById(R.id.etDocument);
        bankCodeTIL = view.findViewById(R.id.tilBankCode);
        spinner_paycard_expiration_month = view.findViewById(R.id.sExpirationMonth);
        spinner_paycard_expiration_year = view.findViewById(R.id.sExpirationYear);
        buttonVerifyBankCode = view.findViewById(R.id.bVerifyBankCode);
        paycard_holder_document_TIL = view.findViewById(R.id.tilDocument);
        holder_name_TIL = view.findViewById(R.id.tilFullName);
        bankNameIcon = view.findViewById(R.id.ivBankVerify);
        textviewBank = view.findViewById(R.id.tvBankVerify);
        label_bank_code = view.findViewById(R.id.tvBankCode);

        bankCode = view.findViewById(R.id.etBankCode);

        // Keeps the add button above the system bars. Its bottom margin becomes the bottom inset
        // plus 20 pixels, so a 48 px navigation bar gives a 68 px margin. The insets are returned
        // unchanged so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(buttonAgregarTarjeta, (v, windowInsets) -> {

            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams mlp =
                    (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            mlp.bottomMargin = insets.bottom + 20;
            v.setLayoutParams(mlp);

            return windowInsets;
        });

        newCardsMonth = new ArrayList<>();
        // Position 0 holds the "MES" placeholder, which validarNuevaTarjeta treats as no month
        // chosen when the selected item id is 0. Months 01 to 12 follow at positions 1 to 12.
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
        spinner_paycard_expiration_month.setAdapter(spinnerNewCardExpirationMonth);

        Calendar calendar = Calendar.getInstance();
        Integer year = calendar.get(Calendar.YEAR);
        newCardsYearExpiration = new ArrayList<>();
        // The "AÑO" placeholder sits at position 0, followed by 27 years starting at the current
        // one, so a current year Y lists Y through Y + 26.
        newCardsYearExpiration.add(new KeyValue("0", "AÑO"));
        for (int i = 0; i < 27; i++) {
            newCardsYearExpiration.add(new KeyValue(String.valueOf(i), Integer.valueOf(year + i).toString()));
        }
        spinnerNewCardExpirationYear = new KeyValueAdapter(getMyActivity(), newCardsYearExpiration);
        spinner_paycard_expiration_year.setAdapter(spinnerNewCardExpirationYear);

        // RV entidad
        PreCachingLayoutManager entity_layout = new PreCachingLayoutManager(getContext(), PreCachingLayoutManager.VERTICAL, false, 1);
        rvEntity.setLayoutManager(entity_layout);

        PreCachingLayoutManager bank_layout = new PreCachingLayoutManager(getContext(), PreCachingLayoutManager.VERTICAL, false, 1);
        rvBank.setLayoutManager(bank_layout);

        PreCachingLayoutManager product_layout = new PreCachingLayoutManager(getContext(), PreCachingLayoutManager.VERTICAL, false, 1);
        rvProduct.setLayoutManager(product_layout);

        // Runs when an entity is tapped in its list. It stores the adapter's selected item, shows
        // its description on the entity card, and decides whether the bank code row is needed. Any
        // exception in this block is printed and swallowed, and showMenu still runs so the form
        // comes back.
        onClickListenerEntidades = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectedEntity = entitiesAdapter.getItemAt(entitiesAdapter.getSelectedPosition());
                    tvEntity.setText(selectedEntity.getDescripcion());

                    if (paycard_textview_emision != null) {
                        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paycard_textview_emision.getLayoutParams();
                        params.setMargins(30, 20, 0, 0);
                    }

                    // The bank code row (field, verify button and label) is shown only for entity
                    // id "4", and only when the last card lookup reported tieneTodasTarjetas. Any
                    // other entity hides the whole row together with the last verify result.
                    if (selectedEntity.getId() != null && selectedEntity.getId().equals("4") && tieneTodasTarjetas) {

                        bankCodeTIL.setVisibility(View.VISIBLE);

                        bankNameIcon.setVisibility(View.GONE);
                        textviewBank.setVisibility(View.GONE);
                        buttonVerifyBankCode.setVisibility(View.VISIBLE);
                        label_bank_code.setVisibility(View.VISIBLE);
                        label_bank_code.setText(getResources().getString(R.string.paycard_bank_code));
                    } else {
                        bankCodeTIL.setVisibility(View.GONE);
                        bankNameIcon.setVisibility(View.GONE);
                        textviewBank.setVisibility(View.GONE);
                        buttonVerifyBankCode.setVisibility(View.GONE);
                        label_bank_code.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showMenu();
            }
        };

        // Runs when a bank is tapped in its list.
        onClickListenerBanks = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A bank with a null or empty id is ignored: the label keeps its text and no
                // product request is sent, but the form is still restored.
                selectedBank = banksAdapter.getItemAt(banksAdapter.getSelectedPosition());
                if (selectedBank != null && selectedBank.getId() != null && !selectedBank.getId().equals("")) {
                    tvBank.setText(selectedBank.getDescripcion());
                    // Picking a valid bank reloads the product list for the current entity and
                    // this bank.
                    obtenerTarjetaProductos();
                }
                showMenu();
            }
        };

        // Runs when a product is tapped. It stores the selected product, shows its description on
        // the product card, then restores the form.
        onClickListenerProduct = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to the adapter currently attached to rvProduct when the field has not
                // been set.
                if (productAdapter == null) {
                    productAdapter = (NewCardAdapter) rvProduct.getAdapter();
                }
                if (productAdapter != null && (productAdapter.getSelectedPosition() <= productAdapter.getItemCount())) {
                    selectedProduct = productAdapter.getItemAt(productAdapter.getSelectedPosition());
                    tvProduct.setText(selectedProduct.getDescripcion());
                }
                showMenu();

            }
        };

        bankCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the bank code voids the last verification. bancoSeleccionado returns
                // to "0", and the matched bank name and icon stay hidden until the verify button
                // is pressed again.
                bancoSeleccionado = "0";
                textviewBank.setVisibility(View.GONE);
                bankNameIcon.setVisibility(View.GONE);
            }
        });

        // Opens the entity list in place of the form by hiding the bank and entity cards, the
        // scroll view and the add button. showMenu, or the back key through onBackPressed,
        // reverses this.
        entityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvEntity.setVisibility(View.VISIBLE);
                bankContainer.setVisibility(View.GONE);
                entityContainer.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                buttonAgregarTarjeta.setVisibility(View.GONE);
            }
        });

        // Opens the bank list the same way the entity card opens its list.
        bankContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvBank.setVisibility(View.VISIBLE);
                bankContainer.setVisibility(View.GONE);
                entityContainer.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                buttonAgregarTarjeta.setVisibility(View.GONE);
            }
        });

        // Opens the product list. Like the other picker cards, it hides the bank and entity cards,
        // the scroll view and the add button.
        productContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvProduct.setVisibility(View.VISIBLE);
                bankContainer.setVisibility(View.GONE);
                entityContainer.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                buttonAgregarTarjeta.setVisibility(View.GONE);
            }
        });

        // Looks up the typed bank code in each bank's list of codes, starting at index 1, so the
        // first row of the bank list is never matched. The first exact string match sets
        // bancoSeleccionado to that bank's id and shows its name and icon.
        buttonVerifyBankCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bancoSeleccionado = "0";
                textviewBank.setVisibility(View.GONE);
                bankNameIcon.setVisibility(View.GONE);
                for (int i = 1; i < banksAdapter.getItemCount(); i++) {
                    DtoEntidadPago item = banksAdapter.getItemAt(i);

                    if (item.getCodigoBanco() != null && item.getCodigoBanco().size() > 0) {
                        for (String codigo : item.getCodigoBanco()) {
                            if (codigo.equals(bankCode.getText().toString())) {
                                bancoSeleccionado = item.getId();
                                textviewBank.setText(item.getDescripcion());
                                textviewBank.setVisibility(View.VISIBLE);
                                bankNameIcon.setVisibility(View.VISIBLE);
                                break;
                            }
                        }

                        // A value other than "0" means the inner loop found the code, so the
                        // search stops at the first matching bank.
                        if (!bancoSeleccionado.equals("0")) {
                            break;
                        }

                    }


                }

                // Still "0" after the scan means no bank in the list carries that code.
                if (bancoSeleccionado.equals("0")) {
                    DialogHelper.showErrorDialog(getMyActivity(), "El codigo de banco es incorrecto o no corresponde al medio de pago elegido.");
                }
            }
        });

        buttonAgregarTarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an entity must be chosen, then a bank if the bank card is
                // showing, and only then the full form validation. Each of the first two failures
                // shows one dialog and sends nothing.
                if (selectedEntity == null) {
                    DialogHelper.showErrorDialog(getMyActivity(), "Debe tocar la lupa para verificar tu tarjeta y seleccionar tu entidad.");
                } else if (selectedBank == null && bankContainer.getVisibility() == View.VISIBLE) {
                    DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un banco.");
                } else {
                    if (validarNuevaTarjeta()) {
                        DtoNuevaTarjeta tarjeta = new DtoNuevaTarjeta();
                        tarjeta.setAlias(paycard_edittext_alias.getText().toString());

                        DtoEntidadPago.DtoBanco dtoBanco = null;

                        // With a product chosen, its bin and bank are used, and the entity
                        // supplies the payment form id and entity id. Without one, the bin comes
                        // from the entity itself.
                        if (selectedProduct != null) {
                            tarjeta.setBin(selectedProduct.getBin());
                            tarjeta.setIdFormaPago(selectedEntity.getFormaPagoId());
                            tarjeta.setIdEntidadPago(selectedEntity.getId());
                            dtoBanco = selectedProduct.getBanco();

                        } else {
                            tarjeta.setBin(selectedEntity.getBin());
                            tarjeta.setIdFormaPago(selectedEntity.getFormaPagoId());

                            if (selectedProduct != null) {
                                tarjeta.setIdEntidadPago(selectedProduct.getId());

                            } else {
                                tarjeta.setIdEntidadPago(selectedEntity.getId());

                            }
                        }

                        tarjeta.setDocuTitular(paycard_edittext_holder_document.getText().toString());

                        tarjeta.setNombreTitular(paycard_edittext_holder_name.getText().toString());

                        // Spaces added by the number field's formatter are stripped before
                        // sending, so "1234 5678" is sent as "12345678".
                        String numTarjeta = paycard_edittext_card_number.getText().toString().replace(" ", "");

                        tarjeta.setNumeroTarjeta(numTarjeta);
                        // Bank id precedence: the picked bank while the bank card is visible, else
                        // the product's bank, else the entity's own bank.
                        if (bankContainer.getVisibility() == View.VISIBLE) {
                            tarjeta.setIdBanco(selectedBank.getId());
                        } else if (dtoBanco != null) {
                            tarjeta.setIdBanco(dtoBanco.getId());
                        } else {
                            tarjeta.setIdBanco(selectedEntity.getBanco().getId());
                        }
                        // The expiry is the selected year value followed by the selected month
                        // value, joined as text with no separator.
                        tarjeta.setFechaVencimiento(((KeyValue) spinner_paycard_expiration_year.getSelectedItem()).getValue() + ((KeyValue) spinner_paycard_expiration_month.getSelectedItem()).getValue());

                        // The progress dialog opens before the request, and both the success and
                        // the error callback close it.
                        RetroClient.showProgress(getContext());
                        ((BaseActivity) getMyActivity()).getService().guardarNuevaTarjeta(tarjeta).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // A codError of "0" means the card was saved. The confirmation's
                                // OK button pops the back stack up to and including the
                                // "BACK_STACK_ROOT" entry, which leaves this screen. Any other
                                // code is tracked as a failed event and passed to
                                // evaluarErrorRetrofit.
                                if (response.getResultError().getCodError().equals("0")) {
                                    new AlertDialog.Builder(getMyActivity()).setTitle("Alta de nueva Tarjeta").setMessage("La tarjeta se ha agregado con exito.").setPositiveButton(getMyActivity().getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            getMyActivity().getSupportFragmentManager().popBackStack("BACK_STACK_ROOT",FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                        }
                                    }).show();
                                    firebaseEventNewCard("true", tarjeta);

                                } else {
                                    firebaseEventNewCard("false", tarjeta);

                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(getContext());
                                // The generic error dialog is shown only when the network is
                                // reported available; otherwise this callback shows nothing after
                                // closing the progress dialog.
                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });

                    }
                }
            }
        });

        // Formats the number into groups of four digits as the user types. It also clears the bank
        // code state, since any change makes the last lookup stale.
        paycard_edittext_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A changed number makes the previous bank list and bank code meaningless, so the
                // bank card and the whole bank code row are hidden and their text emptied.
                if(bankContainer.getVisibility() == View.VISIBLE || bankCodeTIL.getVisibility() == View.VISIBLE || label_bank_code.getVisibility() == View.VISIBLE){
                    bankContainer.setVisibility(View.GONE);
                    bankCodeTIL.setVisibility(View.GONE);
                    bankCode.setText("");
                    buttonVerifyBankCode.setVisibility(View.GONE);
                    label_bank_code.setVisibility(View.GONE);
                    label_bank_code.setText("");
                }

                // Handles deleting back over a group. When the text ends in a space at a length
                // that is a multiple of 5, that space is removed, so one backspace on "1234 5"
                // gives "1234 " and then "1234".
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (' ' == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // When the fifth, tenth or later multiple-of-5 character is a digit, a space is
                // inserted before it: typing 5 after "1234" gives "12345", which becomes "1234 5".
                // The insert re-enters this watcher, but the new length 6 is not a multiple of 5,
                // so nothing more changes. The split check stops once the text already holds five
                // space-separated parts, so at most four spaces are added.
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (Character.isDigit(c)) {
                        if (TextUtils.split(s.toString(), String.valueOf(' ')).length <= 4) {
                            s.insert(s.length() - 1, String.valueOf(' '));
                        }
                    }
                }
            }
        });

        // The search button starts the server check chain for the typed number.
        paycard_button_buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comprobarNumeroTarjeta();
            }
        });

        ((MyCardsActivity) getMyActivity()).attachKeyboardListeners();

    }

    /**
     * Sends an add_payment_info event through the host activity's trackEvent, with a success value
     * of "true" or "false". Exceptions, including a failed cast of the activity, are printed and
     * ignored, so the save flow is not affected.
     */
    private void firebaseEventNewCard(String status, DtoNuevaTarjeta dtoNuevaTarjeta) {
        try{
            Bundle bnd = new Bundle();
            bnd.putString("success", status);
            bnd.putString("value","BANCO="+dtoNuevaTarjeta.getIdBanco());//id banco
            bnd.putString("value", "ENTIDAD="+dtoNuevaTarjeta.getIdEntidad());// id entidad
            ((BaseGeneralActivity) getMyActivity()).trackEvent("add_payment_info", bnd);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Closes whichever picker list is open and brings back the form, showing only the picker cards
     * whose show flag is set. Cards with a false flag keep the visibility they already had.
     */
    private void showMenu() {

        rvEntity.setVisibility(View.GONE);
        rvBank.setVisibility(View.GONE);
        rvProduct.setVisibility(View.GONE);
        if (showBank) {
            bankContainer.setVisibility(View.VISIBLE);
        }

        if (showEntity) {
            entityContainer.setVisibility(View.VISIBLE);
        }

        if (showProduct) {
            productContainer.setVisibility(View.VISIBLE);
        }

        scrollView.setVisibility(View.VISIBLE);
        buttonAgregarTarjeta.setVisibility(View.VISIBLE);
    }

    private void InicializarNuevaTarjeta() {
        paycard_edittext_alias.setText("");
        paycard_edittext_card_number.setText("");
        paycard_edittext_holder_name.setText("");
        paycard_edittext_holder_document.setText("");
        spinner_paycard_expiration_month.setSelection(0);
        spinner_paycard_expiration_year.setSelection(0);
    }

    /**
     * Fetches the products for the chosen entity and bank; without an entity nothing is sent. A
     * successful reply with a non-empty list shows the product card; an empty or missing list
     * hides it and clears showProduct.
     */
    private void obtenerTarjetaProductos() {
        if (selectedEntity == null) return;
        ((BaseActivity) getMyActivity()).getService().getTarjetaProductos(selectedEntity.getId(), selectedBank.getId())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<GetTarjetaProductosResponse>() {
                    @Override
                    public void accept(GetTarjetaProductosResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            if (response.getResult().getProductoTarjetaOut() != null) {

                                List<DtoEntidadPago> listaProductosPorBanco = response.getResult().getProductoTarjetaOut();
                                listaTodosProductos = listaProductosPorBanco;
                                // Each new product reply resets the product label and clears any
                                // earlier product pick, since the list now belongs to the newly
                                // picked bank.
                                tvProduct.setText(getString(R.string.checkout_step3_product));
                                selectedProduct = null;
                                if (listaTodosProductos != null && listaTodosProductos.size() > 0) {

                                    // The adapter receives the reply's list together with the
                                    // product listener, so a tap on a row updates selectedProduct.
                                    productAdapter = new NewCardAdapter(getMyActivity(), listaProductosPorBanco, onClickListenerProduct);
                                    rvProduct.setAdapter(productAdapter);
                                    productContainer.setVisibility(View.VISIBLE);
                                    showProduct = true;
                                } else {
                                    productContainer.setVisibility(View.GONE);
                                    showProduct = false;
                                }
                            } else {
                                productContainer.setVisibility(View.GONE);
                                selectedProduct = null;
                                showProduct = false;
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            String data = savedInstanceState.getString("data1");
            Toast.makeText(getMyActivity(), data, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Validates the form, setting field errors and showing dialogs, and returns true only when
     * every check passes. The checks keep running after one fails, so one call can open several
     * dialogs.
     */
    private boolean validarNuevaTarjeta() {
        paycard_card_number_TIL.setError(null);
        holder_name_TIL.setError(null);
        paycard_holder_document_TIL.setError(null);
        Boolean numbertOk = true, nameOk, documentOk, dateOk, codeOk;
        if (paycard_edittext_card_number.getText().toString().isEmpty()) {
            paycard_card_number_TIL.setError(getString(R.string.validation_mandatory_field));
            numbertOk = false;
        }

        // numbertOk also covers the expiry selection. The month is checked only when a number is
        // present, and the year only when both the number and the month passed, so at most one of
        // these three problems is reported per call.
        if (numbertOk && spinner_paycard_expiration_month.getSelectedItemId() == 0) {
            DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un mes de vencimiento");
            numbertOk = false;
        }
        if (spinner_paycard_expiration_year.getSelectedItemId() == 0 && numbertOk) {
            DialogHelper.showErrorDialog(getMyActivity(), "Debe seleccionar un año de vencimiento");
            numbertOk = false;
        }
        nameOk = !paycard_edittext_holder_name.getText().toString().isEmpty();

        if (!nameOk) {
            holder_name_TIL.setError(getString(R.string.validation_mandatory_field));
        }

        documentOk = !paycard_edittext_holder_document.getText().toString().isEmpty();

        if (!documentOk) {
            paycard_holder_document_TIL.setError(getString(R.string.validation_mandatory_field));
        }

        // A hidden entity card means the search step never filled the pickers, and a dialog asks
        // for a search. A visible card with no pick fails here without a dialog.
        boolean entidadError = false;
        if (entityContainer.getVisibility() == View.GONE) {

            DialogHelper.showErrorDialog(getMyActivity(), "Debe tocar el boton buscar, para verificar su tarjeta.");
            entidadError = true;
        } else if (selectedEntity == null) {
            entidadError = true;
        }

        Calendar calendar = Calendar.getInstance();
        Integer yearLocal = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to compare with the 1 to 12 spinner
        // values.
        Integer month = calendar.get(Calendar.MONTH) + 1;

        // While the bank code row is shown, saving requires a verified code, meaning
        // bancoSeleccionado differs from "0".
        if (bankCodeTIL.getVisibility() == View.VISIBLE && bancoSeleccionado.equals("0")) {

            DialogHelper.showErrorDialog(getMyActivity(), "Debe ingresar el codigo de 3 cifras perteneciente al banco y tocar la lupa.");
            codeOk = false;
        } else {
            codeOk = true;
        }

        // dateOk stays false when numbertOk failed, so a missing number or expiry also fails the
        // date check without a second dialog.
        dateOk = false;
        if (numbertOk) {
            Integer paycard_month = Integer.valueOf(((KeyValue) spinner_paycard_expiration_month.getSelectedItem()).getValue());
            Integer paycard_year = Integer.valueOf(((KeyValue) spinner_paycard_expiration_year.getSelectedItem()).getValue());

            // Rejects a year before the current one, or the current year with an earlier month.
            // The current month itself passes: in month 5, an expiry in month 5 of this year is
            // accepted and month 4 is refused.
            if ((paycard_year.equals(yearLocal) && paycard_month.intValue() < month.intValue()) || (paycard_year.intValue() < yearLocal.intValue())) {
                DialogHelper.showErrorDialog(getMyActivity(), "La fecha de vencimiento debe ser mayor a la fecha actual");
                dateOk = false;
            } else {
                dateOk = true;
            }
        }

        if (!numbertOk || !nameOk || !documentOk || !dateOk || entidadError   || !codeOk) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * First link of the search chain: asks the server to validate the BIN of the space-stripped
     * number. On codError "0" the reply is kept in validateBinResponse and validateCardAll runs;
     * any other code goes to evaluarErrorRetrofit and the chain stops.
     */
    public void comprobarNumeroTarjeta() {


        validateBinResponse = new GetValidateBin();
        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getValidacionesBin(paycard_edittext_card_number.getText().toString().replace(" ", "")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<GetValidateBin>() {
            @Override
            public void accept(GetValidateBin getValidateBin) throws Exception {
                RetroClient.hideDialog(getContext());
                if (getValidateBin.getResultError().getCodError().equals("0")) {

                    validateBinResponse = getValidateBin;
                    validateCardAll();

                } else {
                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(getValidateBin);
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
     * Second link: asks whether the card is eligible. The chain continues to validateCardNumber
     * only when codError is "0" and getEsApta is true. Otherwise the reply goes to
     * evaluarErrorRetrofit, even when its code was "0".
     */
    public void validateCardAll() {

        RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getTarjetaValidaAll(paycard_edittext_card_number.getText().toString().replace(" ", "")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<GetTarjetaValidaAll>() {

            @Override
            public void accept(GetTarjetaValidaAll getTarjetaValidaAll) throws Exception {
                RetroClient.hideDialog(getContext());
                if (getTarjetaValidaAll.getResultError().getCodError().equals("0") && getTarjetaValidaAll.getResult().getEsApta()) {

                    validateCardNumber();
                } else {
                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(getTarjetaValidaAll);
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
     * Third link: runs the Luhn checksum locally. If it passes, or the BIN reply waives it, the
     * method fetches the card's data and fills the pickers.
     */
    private void validateCardNumber() {
        // Luhn checksum over the card digits
        Integer sum = 0;
        Boolean alternate = false;
        String cardNum = paycard_edittext_card_number.getText().toString().replace(" ", "");
        cardNum = cardNum.replace("/\\D/g", "");
        // Walks from the rightmost digit, doubling every second one and folding results over 9 by
        // adding their digits, so 7 doubles to 14 and counts as 5. For "4242" the steps are 2,
        // then 4 doubled to 8, then 2, then 8 again, for a sum of 20; that is divisible by 10, so
        // the number passes.
        for (int i = cardNum.length() - 1; i >= 0; i--) {
            // Each character is parsed as a base 10 digit; any character that is not a digit makes
            // parseInt throw NumberFormatException.
            Integer n = Integer.parseInt(String.valueOf(cardNum.charAt(i)), 10);
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }

        // A validaLuhn value of "0" on the first bin entry lets a number through even when the
        // checksum fails.
        if (sum % 10 == 0 || validateBinResponse.getResult().getBines().get(0).getValidaLuhn().equals("0")) {

            RetroClient.showProgress(getContext());
            ((BaseActivity) getMyActivity()).getService().getDatosTarjeta(paycard_edittext_card_number.getText().toString().replace(" ", ""), null, null).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<GetTarjetasResponse>() {
                @Override
                public void accept(GetTarjetasResponse response) throws Exception {
                    RetroClient.hideDialog(getContext());
                    // On success, all earlier picks, adapters and labels are reset before the new
                    // result is applied, so nothing from a previous number carries over.
                    if (response.getResultError().getCodError().equals("0")) {

                        paycard_card_number_TIL.setError(null);
                        bankCodeTIL.setVisibility(View.GONE);
                        bankNameIcon.setVisibility(View.GONE);
                        textviewBank.setVisibility(View.GONE);
                        buttonVerifyBankCode.setVisibility(View.GONE);
                        label_bank_code.setVisibility(View.GONE);
                        bankContainer.setVisibility(View.GONE);
                        productContainer.setVisibility(View.GONE);
                        selectedEntity = null;
                        selectedBank = null;
                        selectedProduct = null;
                        rvBank.setAdapter(null);
                        showBank = false;
                        rvEntity.setAdapter(null);
                        rvProduct.setAdapter(null);
                        showProduct = false;
                        tvEntity.setText(getString(R.string.checkout_step3_entities));
                        tvBank.setText(getString(R.string.checkout_step3_banks));
                        tvProduct.setText(getString(R.string.checkout_step3_product));

                        // Numbers shorter than 6 digits get a field error, and no pickers are
                        // loaded.
                        if (paycard_edittext_card_number.getText().toString().replace(" ", "").length() < 6) {
                            paycard_card_number_TIL.setError("El número de la tarjeta debe tener como mínimo 6 caracteres");
                        } else {
                            // Debit cards are refused with a dialog. Otherwise a non-empty bank
                            // list takes precedence and loads banks and entities; only when it is
                            // empty are entities and products loaded instead. If both lists are
                            // empty, no picker card appears.
                            if (response.getResult().getEsDebito()) {
                                DialogHelper.showErrorDialog(getMyActivity(), "La tarjeta ingresada es de débito, solo puede utilizar tarjetas de crédito", null);
                            } else if (response.getResult().getBancosTarjetaOut() != null && response.getResult().getBancosTarjetaOut().size() > 0) {

                                cargarBancosProductos(response);
                            } else if (response.getResult().getEntidadesTarjetaOut() != null && response.getResult().getEntidadesTarjetaOut().size() > 0) {
                                cargarEntidadesProductos(response);
                            }
                            // Stored after the lists are loaded; the entity listener reads it when
                            // the user later picks an entity.
                            tieneTodasTarjetas = response.getResult().getTieneTodasTarjetas();
                        }
                    } else {

                        ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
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

        } else {

            DialogHelper.showErrorDialog(getMyActivity(), "El numero de tarjeta no es valido");
        }

    }

    /**
     * Used when the card maps to banks. It fills the bank list and, if the reply has one, the
     * entity list. The product list stays empty until a bank is picked and obtenerTarjetaProductos
     * runs.
     */
    private void cargarBancosProductos(GetTarjetasResponse response) {
        List<DtoEntidadPago> listaBancos = new ArrayList<>();

        bankContainer.setVisibility(View.GONE);

        if (response.getResult().getBancosTarjetaOut() != null) {
            // Copied into a new list, so the adapter gets its own list rather than the response's.
            List<DtoEntidadPago> listaBank = new ArrayList<>(response.getResult().getBancosTarjetaOut());
            banksAdapter = new NewCardAdapter(getMyActivity(), listaBank, onClickListenerBanks);
            rvBank.setAdapter(banksAdapter);
            bankContainer.setVisibility(View.VISIBLE);
            showBank = true;
        }

        if (response.getResult().getEntidadesTarjetaOut() != null) {
            List<DtoEntidadPago> listaEntity = new ArrayList<>(response.getResult().getEntidadesTarjetaOut());
            entitiesAdapter = new NewCardAdapter(getMyActivity(), listaEntity, onClickListenerEntidades);
            rvEntity.setAdapter(entitiesAdapter);
            entityContainer.setVisibility(View.VISIBLE);
            showEntity = true;
        } else {
            entityContainer.setVisibility(View.GONE);
        }
    }

    private List<DtoEntidadPago> obtenerProductosPorBanco(String idBanco) {
        List<DtoEntidadPago> productosPorBanco = new ArrayList<>();
        if (listaTodosProductos != null && listaTodosProductos.size() > 0) {
            for (DtoEntidadPago producto : listaTodosProductos) {
                if (producto.getBanco() != null && producto.getBanco().getId().equals(idBanco)) {
                    productosPorBanco.add(producto);
                }
            }
        }
        return productosPorBanco;
    }


    /**
     * Used when the card maps to entities only. It fills the entity list and the full product list
     * from the reply, so products can be picked without choosing a bank.
     */
    private void cargarEntidadesProductos(GetTarjetasResponse response) {
        // No bank is picked here: at save the bank comes from the product or the entity.
        bankContainer.setVisibility(View.GONE);
        if (response.getResult().getEntidadesTarjetaOut() != null) {
            List<DtoEntidadPago> listaEntity = new ArrayList<>(response.getResult().getEntidadesTarjetaOut());
            entitiesAdapter = new NewCardAdapter(getMyActivity(), listaEntity, onClickListenerEntidades);
            rvEntity.setAdapter(entitiesAdapter);
            entityContainer.setVisibility(View.VISIBLE);
            showEntity = true;
        } else {
            entityContainer.setVisibility(View.GONE);
        }

        if (response.getResult().getProductoTarjetaOut() != null) {
            // The reply's list is used directly, not copied, and becomes listaTodosProductos.
            listaTodosProductos = response.getResult().getProductoTarjetaOut();
            productAdapter = new NewCardAdapter(getMyActivity(), listaTodosProductos, onClickListenerProduct);
            rvProduct.setAdapter(productAdapter);
            productContainer.setVisibility(View.VISIBLE);
            showProduct = true;
        } else {
            productContainer.setVisibility(View.GONE);
        }


    }

    /**
     * The back key first closes an open picker list through showMenu and returns false; with the
     * form showing, it returns true.
     */
    @Override
    public boolean onBackPressed() {

        if (rvProduct.getVisibility() == View.VISIBLE || rvBank.getVisibility() == View.VISIBLE || rvEntity.getVisibility() == View.VISIBLE) {
            showMenu();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the add button again 25 ms after the keyboard hides, through a Handler on the calling
     * thread's looper.
     */
    @Override
    public void onHideKeyboard() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonAgregarTarjeta.setVisibility(View.VISIBLE);
            }
        }, 25);

    }

    /**
     * Hides the add button at once while the keyboard is showing.
     */
    @Override
    public void onShowKeyboard() {

        buttonAgregarTarjeta.setVisibility(View.GONE);
    }
}
