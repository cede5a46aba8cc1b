/*
 * Runs the card-payment step of checkout. It reads the payment data and the total from its
 * arguments, then fills the IVA-condition and CUIT spinners. On each resume it reloads either the
 * saved credit cards followed by the loyalty cards, or only the loyalty cards. The add-card,
 * add-loyalty-card and incomplete-card handlers set the updateCreditCards flag, which decides what
 * onResume refetches, and onServiceCall stops a second request from starting while one is pending.
 * Tapping a complete card selects it and enables Continue, which packs the payment data, total,
 * card, IVA key, optional CUIT and loyalty cards into an intent for the payment-dues screen.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.KeyValueAdapter;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.checkout.GetTarjetasGuardadasResponse;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.model.user.BenefitCardResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.user.CreditCardAdapter;
import com.galvedex.cotodigital.ui.user.FidelityCardAdapter;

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

public class CheckoutCreditCardFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constant or the lookup returns null.
     */
    public static String ARG_DATOS_DEL_PAGO = "arg_datos_del_pago";
    public static String ARG_TOTAL_TO_PAY = "arg_total_to_pay";
    public static final int ADD_BENEFIT_CARD_REQUEST_CODE = 1;
    private ArrayList<DtoTarjetaCredito> creditCards;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    private RecyclerView rvCreditCards;
    private RecyclerView rvFidelityCards;
    private Button bContinue;
    private String totalToPay;
    /**
     * Stays null until a card with complete data is tapped; it is put into the next screen's
     * intent as it stands.
     */
    private DtoTarjetaCredito selectedCreditCard;
    private BenefitCard selectedFidelityCard;
    private View.OnClickListener onClickListenerFidelityCard;
    private View.OnClickListener onClickListenerCreditCard;
    /**
     * True makes onResume reload the credit cards and then the loyalty cards; false reloads only
     * the loyalty cards. It starts true so the first resume loads everything.
     */
    boolean updateCreditCards=true;
    private FidelityCardAdapter fidelityCardAdapter;
    private CreditCardAdapter creditCardAdapter;
    /**
     * Set when a card or loyalty-card request starts and cleared in both the success and the error
     * consumer. The credit-card success path sets it again at once by chaining getFidelityCards.
     */
    private Boolean onServiceCall=false;
    /**
     * Payment data goes in as a Serializable and the total as a String, so onCreate can restore
     * both when the fragment is recreated.
     */
    public static CheckoutCreditCardFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        CheckoutCreditCardFragment fragment = new CheckoutCreditCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(CheckoutCreditCardFragment.ARG_DATOS_DEL_PAGO, datosDelPago);
        args.putString(CheckoutCreditCardFragment.ARG_TOTAL_TO_PAY,totalToPay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getMyActivity()).setFragment(this);
        // Assumes the fragment was built through newInstance; with no arguments, args is null and
        // the next line throws.
        Bundle args = getArguments();
        datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse)  args.getSerializable(CheckoutCreditCardFragment.ARG_DATOS_DEL_PAGO);
        totalToPay=args.getString(CheckoutCreditCardFragment.ARG_TOTAL_TO_PAY);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_credit_card , container, false);
        loadBackButton(view);
        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.checkout_credit_card_payment_type);

        rvCreditCards=(RecyclerView) view.findViewById(R.id.rvCreditCard);
        rvFidelityCards=(RecyclerView) view.findViewById(R.id.rvFidelityCard);
        bContinue=(Button) view.findViewById(R.id.bContinuePaymentDues);
        Button bAddNewCard=(Button) view.findViewById(R.id.bAddNewCard);
        Button bAddFidelityCard=(Button) view.findViewById(R.id.bAddFidelityCard);
        Spinner sIvaConditions = view.findViewById(R.id.sIvaConditions);
        Spinner sCuit = view.findViewById(R.id.sCuit);
        TextView tvCuit = view.findViewById(R.id.tvCuit);
        TextViewCurrencySupMask tvcCurrency = view.findViewById(R.id.tvcCurrency);
        // The total is shown exactly as it was received, as an unparsed string.
        tvcCurrency.setText(totalToPay);
        // Keeps the continue button above the system bars: the bottom margin is the bar inset plus
        // 20 px, so a 48 px navigation bar gives a 68 px margin. The insets are returned
        // unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bContinue,  (v, windowInsets) -> {
            Insets myInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            int margin= myInsets.bottom+20;
            mlp.bottomMargin = margin;
            v.setLayoutParams(mlp);
            return windowInsets;
        });

        TextView tvTotalCount=(TextView)view.findViewById(R.id.tvTotalCount);
        // A count of exactly 1 gets the singular label; every other count, 0 included, gets the
        // plural one.
        String productCount=String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));
        if(productCount.equals("1")){
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > "+ productCount +" producto <small />"));
        }else {
            tvTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > "+ productCount + " productos <small />"));
        }

        // Each RecyclerView gets its own layout manager, because one manager instance cannot be
        // attached to two lists.
        PreCachingLayoutManager mLayoutManager =
                new PreCachingLayoutManager(getContext(), PreCachingLayoutManager.VERTICAL, false, 1);
        rvCreditCards.setLayoutManager(mLayoutManager);
        PreCachingLayoutManager mLayoutManagerFidelity =
                new PreCachingLayoutManager(getContext(), PreCachingLayoutManager.VERTICAL, false, 1);
        rvFidelityCards.setLayoutManager(mLayoutManagerFidelity);


         KeyValueAdapter ivaAdapter = new KeyValueAdapter(getMyActivity(), datosDelPago.getCondicionesIVA());
        sIvaConditions.setAdapter(ivaAdapter);
        sIvaConditions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only position 1 shows the CUIT picker. Any other position hides it and resets
                // the shared CheckoutUtils CUIT to "0". Continue checks the key "1", not the
                // position, so the two agree only while the item at position 1 has key "1".
                if(position == 1) {
                    sCuit.setVisibility(View.VISIBLE);
                    tvCuit.setVisibility(View.VISIBLE);
                } else {
                    sCuit.setVisibility(View.GONE);
                    tvCuit.setVisibility(View.GONE);
                    CheckoutUtils.getInstance().setCuit("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each CUIT becomes a KeyValue whose key is the billing-data id; Continue sends that key,
        // not the CUIT text.
        List<KeyValue> cuitsKV = new ArrayList<>();
        for (CheckoutGetGruposResponse.GetGruposDatosPagoDatosCuitResponse cuit : datosDelPago.getCuits()) {
            cuitsKV.add(new KeyValue(cuit.getIdDatosFact(), cuit.getCuit()));
        }
        KeyValueAdapter cuitsAdapter = new KeyValueAdapter(getMyActivity(), cuitsKV);
        sCuit.setAdapter(cuitsAdapter);

        /**CARD CLICK LISTENER**/
        onClickListenerCreditCard = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's selected position instead of the clicked view, so it relies
                // on the adapter recording the tapped row before it invokes this listener.
                if(!creditCardAdapter.isDataMissing(creditCardAdapter.getSelectedPosition())) {
                    // Clears the flag on the previous card first, so only one card shows as
                    // selected after the adapter refreshes.
                    if (selectedCreditCard != null) {
                        selectedCreditCard.setSelected(false);
                    }
                    selectedCreditCard = creditCardAdapter.getItemAt(creditCardAdapter.getSelectedPosition());
                    selectedCreditCard.setSelected(true);
                    creditCardAdapter.notifyDataSetChanged();
                    // Switches the button to its enabled red style; onResume puts it back to grey
                    // and disabled whenever the credit-card list reloads.
                    bContinue.setBackgroundDrawable(getMyActivity().getResources().getDrawable(R.drawable.button_red));
                    bContinue.setTextColor(getMyActivity().getResources().getColor(R.color.white));
                    bContinue.setEnabled(true);
                    bContinue.setText(getString(R.string.Generic_continue));
                }else {
                    // Makes onResume reload the card list once the card is updated.
                    updateCreditCards=true;
                    // A card with missing data cannot be selected; it is sent to the update
                    // screen, and the list is refetched on return.
                    Intent updateCardData = new Intent(getMyActivity(), UpdateCardCheckoutActivity.class);
                    updateCardData.putExtra("selected_payment_card", creditCardAdapter.getItemAt(creditCardAdapter.getSelectedPosition()));
                    startActivity(updateCardData);
                }
            }
        };


        bAddNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A card added on the new-card screen only appears once the credit-card list is
                // reloaded, hence the flag.
                updateCreditCards=true;
                Intent newCardIntent = new Intent(getMyActivity(), NewCardCheckoutActivity.class);
                startActivity(newCardIntent);
            }
        });

        bContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValue selectedIva = (KeyValue) ivaAdapter.getItem(sIvaConditions.getSelectedItemPosition());

                // Key "1" needs a CUIT. If the CUIT list is empty, the user sees a message and
                // stays on this screen.
                if(selectedIva.getKey().equals("1")) {
                    if(sCuit.getCount() == 0) {
                        DialogHelper.showMessage(getMyActivity(), "Debe tener un cuit seleccionado para utilizar responsable inscripto, si no tiene ninguno por favor carguelo por https://www.shop.example");
                        return;
                    }
                }

                Intent deliveryIntent = new Intent(getMyActivity(), CheckoutPaymentDuesActivity.class);
                deliveryIntent.putExtra("checkout_datos_del_pago", datosDelPago);
                deliveryIntent.putExtra("checkout_total_to_pay", totalToPay);
                deliveryIntent.putExtra("selected_payment_card", selectedCreditCard);
                deliveryIntent.putExtra("selected_iva",selectedIva.getKey());
                // The selected_cuit extra is added only for key "1"; for other conditions the next
                // screen gets no CUIT extra.
                if(selectedIva.getKey().equals("1")) {
                    KeyValue selectedCuit = (KeyValue) cuitsAdapter.getItem(sCuit.getSelectedItemPosition());
                    deliveryIntent.putExtra("selected_cuit", selectedCuit.getKey());
                }
                // fidelityCardAdapter stays null until the loyalty cards have loaded. The
                // exception that follows is caught, so the next screen still opens, just without
                // the loyalty-card extra.
                try {
                    deliveryIntent.putParcelableArrayListExtra("selected_fidelity_card", fidelityCardAdapter.getItems());
                }catch (Exception e){
                    e.printStackTrace();
                }
                startActivity(deliveryIntent);
            }
        });

        bAddFidelityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a loyalty card only changes the loyalty list, so on return onResume skips
                // the credit-card request and keeps the current card selection and button state.
                updateCreditCards=false;
                Intent newCardIntent = new Intent(getMyActivity(), CheckoutNewFidelityCardActivity.class);
                newCardIntent.putExtra("checkout_datos_del_pago", datosDelPago);
                newCardIntent.putExtra("checkout_total_to_pay", totalToPay);
                startActivity(newCardIntent);
            }
        });
        ((CheckoutCreditCardActivity)getMyActivity()).attachKeyboardListeners();
        return view;
    }

    /**
     * Builds a new list on every load; a null bank-card list yields an empty list rather than
     * null.
     */
    private void populateCreditCards(GetTarjetasGuardadasResponse credit) throws ParseException {
        creditCards=new ArrayList<>();
        if(credit.getResult().getTarjetasBancos()!=null) {
            creditCards.addAll(credit.getResult().getTarjetasBancos());
        }
    }
    /**
     * The request runs on a new thread and its results are handled on the main thread. Error code
     * "0" means success: the adapter is replaced, the list is shown or hidden, and the loyalty
     * request is chained. Other codes go to evaluarErrorRetrofit. Transport failures show a
     * generic dialog only when the network is available.
     */
    private void getCreditCards() {
        onServiceCall=true;
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getTarjetas()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<GetTarjetasGuardadasResponse>() {
                            @Override
                            public void accept(GetTarjetasGuardadasResponse credit) throws Exception {
                                onServiceCall=false;
                                RetroClient.hideDialog(getContext());
                                if (credit.getResultError().getCodError().equals("0")) {
                                    try {
                                        populateCreditCards(credit);
                                        creditCardAdapter = new CreditCardAdapter(getMyActivity(), creditCards, onClickListenerCreditCard);
                                        rvCreditCards.setAdapter(creditCardAdapter);
                                        // An empty result hides the credit-card list entirely.
                                        if (creditCards != null && creditCards.size() >0) {

                                            rvCreditCards.setVisibility(View.VISIBLE);
                                        } else {

                                            rvCreditCards.setVisibility(View.GONE);
                                        }
                                        // Loyalty cards are requested only after the credit cards
                                        // succeed, so only one request and one progress dialog are
                                        // active at a time.
                                        getFidelityCards();
                                    } catch (Exception e) {
                                        // An exception while populating is logged and swallowed,
                                        // and the loyalty cards are then not requested.
                                        Log.e("MYAPP", "exception", e);
                                    }
                                } else {
                                    RetroClient.hideDialog(getContext());
                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(credit);
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onServiceCall=false;
                                RetroClient.hideDialog(getContext());
                                // When the network is unavailable, this handler only hides the
                                // progress dialog and shows nothing.
                                if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }
    /**
     * Loads the loyalty cards and replaces their adapter. Rows get a null click listener, so they
     * are not selectable here; Continue forwards the adapter's whole list. Non-zero codes go to
     * evaluarErrorRetrofit.
     */
    public void getFidelityCards() {
        onServiceCall=true;
        RetroClient.showProgress(getContext());
        ((BaseActivity)getMyActivity()).getService().getLoyalityCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<BenefitCardResponse>() {
                            @Override
                            public void accept(BenefitCardResponse benefitCard) throws Exception {
                                onServiceCall=false;
                                RetroClient.hideDialog(getContext());
                                if (benefitCard.getResultError().getCodError().equals("0")) {
                                    fidelityCardAdapter = new FidelityCardAdapter(getMyActivity(), benefitCard.getResult().getBenefitCardList(), null);
                                    rvFidelityCards.setAdapter(fidelityCardAdapter);
                                    // A null or empty loyalty list hides its RecyclerView.
                                    if (benefitCard.getResult().getBenefitCardList() != null && benefitCard.getResult().getBenefitCardList().size() >0) {
                                        rvFidelityCards.setVisibility(View.VISIBLE);
                                    } else {
                                        rvFidelityCards.setVisibility(View.GONE);
                                    }
                                } else {
                                   ((BaseActivity)getMyActivity()).evaluarErrorRetrofit(benefitCard);
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onServiceCall=false;
                                RetroClient.hideDialog(getContext());
                                if(((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });
    }

    /**
     * Keeps only digits, dots and commas, then parses with the locale's grouping and decimal
     * symbols. For example, with '.' as the grouping symbol and ',' as the decimal one, "$
     * 1.234,50" becomes "1.234,50", which parses to 1234.50. setParseBigDecimal makes a
     * DecimalFormat return a BigDecimal, which the cast needs. An empty or unparsable value
     * returns 0.
     */
    public static BigDecimal parseCurrency(String value, Locale locale)
            throws ParseException
    {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        BigDecimal bigDecimal=new BigDecimal(0);
        if (format instanceof DecimalFormat) {
            ((DecimalFormat) format).setParseBigDecimal(true);
        }
        try {
            bigDecimal = (BigDecimal) format.parse(value.replaceAll("[^\\d.,]",""));
        }catch (java.text.ParseException e){
            e.printStackTrace();
        }
        return bigDecimal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public boolean onBackPressed() {
        return true;
    }
    @Override
    public void onHideKeyboard() {

    }
    @Override
    public void onShowKeyboard() {

    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(saveState());
    }

    /**
     * Returns an empty bundle; the payment data and the total come back from the fragment
     * arguments on recreation.
     */
    private Bundle saveState(){
        Bundle state= new Bundle();
        return state;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading the credit cards builds a fresh adapter with no user selection, so Continue is
        // disabled until a card is tapped again.
        if(updateCreditCards){
            bContinue.setEnabled(false);
            bContinue.setBackgroundDrawable(getMyActivity().getResources().getDrawable(R.drawable.button_grey));
            bContinue.setTextColor(getMyActivity().getResources().getColor(R.color.grey_disabled_text));
            // Skips the request while one is still pending, for example when the screen resumes
            // during an earlier load.
            if(!onServiceCall) {
                getCreditCards();
            }
        }else {
            if(!onServiceCall) {
                getFidelityCards();
            }
        }

        // If checkout is flagged as under maintenance, the host activity is closed on every
        // resume.
        if(CheckoutUtils.getInstance().getOnMaintenance()) {

            getMyActivity().finish();
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

}
