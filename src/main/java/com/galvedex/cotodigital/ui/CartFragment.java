/*
 * Shows the user's cart split into two collapsible lists, one for home-delivery products and one
 * for branch-pickup products, and runs the purchase flow that starts from it. onResume loads the
 * cart through getCarro, and populateData sorts each product into the delivery or pickup list by
 * whether it has a pickup branch, then rebuilds both CartAdapter instances, the product count and
 * the formatted total. The buy button chains server calls in a fixed order: terms check on the
 * profile, checkout version, pre-checkout validation, then payment groups. That last step starts
 * CheckoutMainActivity and finishes the host. Each request subscribes on a new thread and observes
 * on the main thread, so callbacks can update views directly. Fields such as cantProductos,
 * totalToPayMask and onServiceCall carry state between those callbacks, the keyboard handlers and
 * the checkout launch.
 */
package com.galvedex.cotodigital.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.CartAdapter;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.CustomRecyclerView;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartRequest;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartResponse;
import com.galvedex.cotodigital.model.cart.CartResponse;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.GetCheckoutVersion;
import com.galvedex.cotodigital.model.checkout.ValidatePreCheckoutResponse;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.user.UserProfileResponse;
import com.galvedex.cotodigital.ui.checkout.CheckoutMainActivity;
import com.galvedex.cotodigital.ui.checkout.PopupTermsAndCondDialog;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment casts getMyActivity() to CartActivity in some places and to BaseActivity in others,
 * so the host must work as both. A host that is not one of them makes those calls throw
 * ClassCastException.
 */
public class CartFragment extends BaseFragment {

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////Members///////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    private CustomRecyclerView recyclerViewEnvios;
    private CustomRecyclerView recyclerViewRetiros;
    public List<Itemizable> listItems;
    /**
     * Delivery rows rebuilt by populateData. Each category that has at least one product without a
     * pickup branch adds its header here, followed by its delivery products.
     */
    public List<Itemizable> listItemsEnvios;
    /**
     * Pickup rows rebuilt by populateData. Each category with at least one product that has a
     * pickup branch adds its header here, followed by those products.
     */
    public List<Itemizable> listItemsRetiros;
    /**
     * Created anew on each populateData with categories and null until the first such load. This
     * is why most callers check it for null before use.
     */
    private CartAdapter adapterEnvios;
    private CartAdapter adapterRetiros;
    /**
     * Ends up holding the last layout manager built in onViewCreated, the one for the pickup list.
     * Each RecyclerView keeps its own instance.
     */
    protected PreCachingLayoutManager layoutManager;
    ImageButton headerDelete;
    public Button buttonComprar;
    public ViewGroup rootLayout;
    private ImageView enviosArrow;
    private ImageView retirosArrow;
    private View layoutLogged;
    private View layoutLogout;
    public TextViewCurrencySupMask cartTotalPrice;
    public TextView cartTotalCount;
    public TextView tvOrderId;
    private RelativeLayout noProductsContainer;
    /**
     * Cart total, formatted with es-AR digits and then rewritten with a "." decimal point and no
     * grouping. It is set by populateData and getCantidadProductosCarro and sent to
     * CheckoutMainActivity under "checkout_total_to_pay".
     */
    private String totalToPayMask;
    private RelativeLayout totalPriceContainer;
    private String realTotalPay;
    /**
     * Product count from the last populateData that had categories. onHideKeyboard shows the buy
     * button only while it is above 0. The empty-cart branch of populateData leaves it unchanged.
     */
    private Integer cantProductos = 0;
    public View mainView;
    private View enviosTopSeparator;
    private View enviosBottomSeparator;
    private View retirosTopSeparator;
    private View retirosBottomSeparator;
    /**
     * True while getCarro waits for the server. onResume reads it so that it does not start a
     * second cart request on top of a pending one.
     */
    private Boolean onServiceCall = false;
    private RelativeLayout enviosToggle;
    private RelativeLayout retirosToggle;
    private View emptyView;
    private ImageButton headerOptions;
    private ImageView ivLogo;
    private Boolean isLateNight = false;
    /**
     * Key of the first payment type in the last payment-groups response, assigned in realizarPago.
     */
    private String paymentType;

    /**
     * Assigned near the end of onViewCreated and read only when the options popup is tapped. Its
     * handling must stay the same as onContextItemSelected.
     */
    private PopupMenu.OnMenuItemClickListener onMenuItemClickListener;

    public static final int REQUEST_CODE = 3;

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////Constructors///////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Instantiates a new Cart fragment.
     */
    public CartFragment() {

    }


    /**
     * Instancia nuevo fragmento
     */
    public static CartFragment newInstance() {
        return new CartFragment();
    }

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////Implemented Methods///////////////////////////
    //////////////////////////////////////////////////////////////////////////////


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cart, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);
        // Reports the cart visit once for each creation of the view, before any view lookup.
        firebaseEventGoToCart();

        TextView tvTitle = (TextView) view.findViewById(R.id.header_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Cart_Title);

        // The local variable shadows the field, and both refer to the same button. Tapping it
        // flips the per-row edit buttons in both adapters through toggleButtons.
        ImageButton headerDelete = view.findViewById(R.id.header_delete);
        this.headerDelete = headerDelete;
        headerDelete.setVisibility(View.VISIBLE);
        headerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleButtons();

            }
        });

        ImageView headerBack = (ImageView) view.findViewById(R.id.header_back);
        headerBack.setImageResource(R.drawable.ic_nav_eliminar);

        totalPriceContainer = (RelativeLayout) view.findViewById(R.id.cart_total_price_container);

        this.headerOptions = view.findViewById(R.id.header_options_dots);
        headerOptions.setVisibility(View.VISIBLE);

        headerOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built and inflated on every tap. Its listener is the field
                // assigned further down in this method, which is already set by the time any tap
                // can happen.
                PopupMenu popup = new PopupMenu(getMyActivity(), view);

                popup.setOnMenuItemClickListener(onMenuItemClickListener);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_cart_options, popup.getMenu());
                popup.show();
            }
        });

        // Marks the cart entry of the bottom menu as the active one by tinting its icon and its
        // label red.
        ImageView carroMenuBottom = (ImageView) view.findViewById(R.id.menu_cart);
        carroMenuBottom.setImageResource(R.drawable.ic_cart_red);

        TextView carroTextoMenuBottom = (TextView) view.findViewById(R.id.tvMenuCarro);
        carroTextoMenuBottom.setTextColor(getMyActivity().getColor(R.color.red_new_site));

        ivLogo = (ImageView) view.findViewById(R.id.ivLogoCoto);

        mainView = view;


        // Each RecyclerView needs its own layout manager, because one instance cannot be attached
        // to two RecyclerViews at once. That is why the field is reassigned for the pickup list
        // below.
        layoutManager = new PreCachingLayoutManager(getContext(), 1, false, 1);
        recyclerViewEnvios = (CustomRecyclerView) view.findViewById(R.id.cart_recycle_view_envios);
        layoutManager.setExtraLayoutSpace(1);
        recyclerViewEnvios.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list scrolls together with its parent layout and not by
        // itself.
        recyclerViewEnvios.setNestedScrollingEnabled(false);


        layoutManager = new PreCachingLayoutManager(getContext(), 1, false, 1);
        recyclerViewRetiros = (CustomRecyclerView) view.findViewById(R.id.cart_recycle_view_retiros);
        layoutManager.setExtraLayoutSpace(1);
        recyclerViewRetiros.setLayoutManager(layoutManager);
        recyclerViewRetiros.setNestedScrollingEnabled(false);

        this.noProductsContainer = (RelativeLayout) view.findViewById(R.id.cart_no_products_container);

        rootLayout = view.findViewById(R.id.rootLayout);

        enviosArrow = view.findViewById(R.id.cart_envios_arrow);
        retirosArrow = view.findViewById(R.id.cart_retiros_arrow);

        layoutLogged = view.findViewById(R.id.cart_layout_logged);
        layoutLogout = view.findViewById(R.id.cart_layout_logout);
        Button ingresarBtn = (Button) view.findViewById(R.id.cart_ir_login);
        tvOrderId = (TextView) view.findViewById(R.id.tvOrderId);
        // Hidden from the start. getCarro later writes the order id into it, but nothing here
        // makes it visible.
        tvOrderId.setVisibility(View.GONE);

        this.enviosToggle = view.findViewById(R.id.cart_envios_toggle);
        this.retirosToggle = view.findViewById(R.id.cart_retiros_toggle);

        enviosTopSeparator = view.findViewById(R.id.cart_envios_top_separator);
        enviosBottomSeparator = view.findViewById(R.id.cart_envios_bottom_separator);

        retirosTopSeparator = view.findViewById(R.id.cart_retiros_top_separator);
        retirosBottomSeparator = view.findViewById(R.id.cart_retiros_bottom_separator);

        tvProductAdded = view.findViewById(R.id.product_detail_product_added);
        tvProductRemoved = view.findViewById(R.id.product_detail_product_removed);

        emptyView = view.findViewById(R.id.empty_view);

        cartTotalPrice = view.findViewById(R.id.cart_total_cart_price);
        cartTotalCount = view.findViewById(R.id.cart_total_count);


        // Until the cart loads, the label uses the count stored in the session. A count of "1"
        // takes the singular "producto", and any other value, including "0", takes "productos".
        // Html.fromHtml renders the line break and the smaller font.
        String total = String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));
        if (total.equals("1")) {
            cartTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + total + " producto </small>"));
        } else {
            cartTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + total + " productos </small>"));
        }


        getString(R.string.Generic_modify);
        getString(R.string.Generic_eliminate);

        buttonComprar = (Button) view.findViewById(R.id.cart_button_comprar);

        // Keeps the buy button above the system bars. For a bottom inset of 48 px the bottom
        // margin becomes 68 px. The listener runs again whenever insets are dispatched, for
        // example after a rotation.
        ViewCompat.setOnApplyWindowInsetsListener(buttonComprar, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.bottomMargin = insets.bottom + 20;
            v.setLayoutParams(params);
            return windowInsets;
        });


        buttonComprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the checkout chain, whose first step checks whether the user has accepted
                // the terms.
                hasAcceptedTermsAndCond();

            }
        });

        // Save opens GuardarCarroDialogFragment with this fragment as its target and request code
        // 1. Clear asks the host CartActivity to empty the cart. Any other item returns false, so
        // it is not marked as handled.
        onMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();

                if (id == R.id.option_save_cart) {
                    FragmentManager manager = getFragmentManager();
                    GuardarCarroDialogFragment dialog = new GuardarCarroDialogFragment();
                    dialog.setTargetFragment(CartFragment.this, 1);
                    dialog.show(manager, "AddCart");
                    return true;
                } else if (id == R.id.option_clear_cart) {
                    ((CartActivity) getMyActivity()).emptyCart();
                    return true;
                }

                return false;
            }
        };


        ingresarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is finished before LoginActivity starts, so the cart screen is
                // not left in the back stack under the login screen.
                getMyActivity().finish();
                Intent mainIntent = new Intent(getMyActivity(), LoginActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getMyActivity().startActivity(mainIntent);
            }
        });

        enviosToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing only hides the list and keeps the adapter's rows. The arrow points
                // right when the list is collapsed and down when it is expanded.
                if (recyclerViewEnvios.getVisibility() == View.VISIBLE) {
                    recyclerViewEnvios.setVisibility(View.GONE);
                    enviosArrow.setImageResource(R.drawable.ic_caret_right);
                } else {
                    recyclerViewEnvios.setVisibility(View.VISIBLE);
                    enviosArrow.setImageResource(R.drawable.ic_caret_down);
                }
            }
        });

        retirosToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same collapse and expand behaviour as the delivery toggle, applied to the pickup
                // list and its arrow.
                if (recyclerViewRetiros.getVisibility() == View.VISIBLE) {
                    recyclerViewRetiros.setVisibility(View.GONE);
                    retirosArrow.setImageResource(R.drawable.ic_caret_right);
                } else {
                    recyclerViewRetiros.setVisibility(View.VISIBLE);
                    retirosArrow.setImageResource(R.drawable.ic_caret_down);
                }
            }
        });

        ((CartActivity) getMyActivity()).attachKeyboardListeners();

    }

    /**
     * Sends an event named "location_id", with the value "cart", through the host activity's
     * trackEvent.
     */
    private void firebaseEventGoToCart(){
        Bundle bundle = new Bundle();
        bundle.putString("location_id", "cart");
        ((BaseActivity) getMyActivity()).trackEvent("location_id", bundle);
    }



    /**
     * Last step of the checkout chain. It requests the payment groups, resets the shared
     * CheckoutUtils data and copies the delivery dates, the charge date and the raffle data into
     * it. It then either shows the server's out-of-hours message or opens CheckoutMainActivity. A
     * transport error shows a generic error dialog only when the network is available.
     */
    private void realizarPago() {

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getGruposWithPaymentType("2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<CheckoutGetGruposResponse>() {
                    @Override
                    public void accept(CheckoutGetGruposResponse cartResponse) throws Exception {

                        // The begin-checkout event is sent for any server answer, before the error
                        // code is checked.
                        firebaseEventBeginCheckout();

                        RetroClient.hideDialog(getContext());

                        // CheckoutUtils is reset before dates are appended to its list. Without
                        // this, dates from an earlier checkout attempt would pile up alongside the
                        // new ones.
                        initializeCheckoutData();

                        if (cartResponse.getResultError().getCodError().equals("0")) {

                            CheckoutUtils.getInstance().setOnMaintenance(false);

                            // Every grid header item flagged "S" adds its date to the delivery
                            // dates. With flags S, N, S, the first and third dates are added.
                            for (CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse item : cartResponse.getResult().getGroups().getPaymentData().getCabeceraGrilla()) {
                                if (item.getHabItem().equals("S")) {
                                    CheckoutUtils.getInstance().getListDatesDelivery().add(item.getFecha());
                                }
                            }

                            CheckoutGetGruposResponse.GetGruposDatosPagoGruposResponse gruposResponse = cartResponse.getResult().getGroups();

                            if (gruposResponse != null) {

                                // Only the first item flagged "S" becomes the charge date; the
                                // loop stops there. With flags N, S, S, the second date is used.
                                for (CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse item : gruposResponse.getPaymentData().getCabeceraGrilla()) {
                                    if (item.getHabItem().equals("S")) {

                                        CheckoutUtils.getInstance().setFechaCobro(item.getFecha());
                                        break;
                                    }
                                }

                                // Takes the key of the first entry in the payment types list.
                                paymentType = gruposResponse.getPaymentData().getPaymentTypes().get(0).getKey();
                                CheckoutUtils.getInstance().setDatosSorteo(gruposResponse.getPaymentData().getSorteoAniversario());

                                // A non-null idError other than "0" in the out-of-hours block
                                // stops the flow and shows the server's message. The user stays on
                                // the cart screen.
                                if (gruposResponse.getFueraHorarioCompraConReserva().getIdError() != null && !gruposResponse.getFueraHorarioCompraConReserva().getIdError().equals("0")) {
                                    DialogHelper.showMessage(getMyActivity(), gruposResponse.getFueraHorarioCompraConReserva().getMensaje());
                                } else {

                                    // The payment data and the formatted total are passed as
                                    // extras. The host is finished before the checkout activity
                                    // starts, so the cart does not stay underneath it.
                                    Intent mainIntent = new Intent(getMyActivity(), CheckoutMainActivity.class);
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    mainIntent.putExtra("checkout_datos_del_pago", cartResponse.getResult().getGroups().getPaymentData());
                                    mainIntent.putExtra("checkout_total_to_pay", totalToPayMask);
                                    getMyActivity().finish();
                                    getMyActivity().startActivity(mainIntent);
                                }
                            } else {

                                // A response without groups only shows the generic error title and
                                // does not open checkout.
                                DialogHelper.showErrorDialog(getMyActivity(), getString(R.string.Generic_ErrorTitle));
                            }

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(cartResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        RetroClient.hideDialog(getContext());

                        // When there is no network, no dialog is shown here and only the progress
                        // dialog is hidden.
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });

    }

    /**
     * Tracking failures are caught and printed, so they cannot abort the payment callback that
     * calls this method.
     */
    private void firebaseEventBeginCheckout() {
        try {
            ((BaseActivity) getMyActivity()).trackEvent("begin_checkout", new Bundle());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The context menu uses the same menu resource as the options popup in the header.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMyActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_cart_options, menu);
    }


    /**
     * Handles the same two items as onMenuItemClickListener and hands any other item to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.option_save_cart) {
            FragmentManager manager = getFragmentManager();
            GuardarCarroDialogFragment dialog = new GuardarCarroDialogFragment();
            dialog.setTargetFragment(CartFragment.this, 1);
            dialog.show(manager, "AddCart");
            return true;
        } else if (id == R.id.option_clear_cart) {
            ((CartActivity) getMyActivity()).emptyCart();
            return true;
        }


        return super.onContextItemSelected(item);
    }

    private void initializeCheckoutData() {

        // Clears the shared checkout state held by the CheckoutUtils singleton before new data is
        // stored in it.
        CheckoutUtils.getInstance().initializeData();
    }

    /**
     * Loads the cart and passes a successful response to populateData. onServiceCall is set before
     * the request and cleared in both consumers, so onResume skips a new request while one is
     * pending. A transport error only hides the progress dialog and leaves the views as they were.
     */
    void getCarro() {

        onServiceCall = true;

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getCarro()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<CartResponse>() {
                    @Override
                    public void accept(CartResponse cartResponse) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (cartResponse.getResultError().getCodError().equals("0")) {

                            try {
                                // The order id only goes into the hidden label. Any exception
                                // while reading it is printed, and populateData still runs.
                                if(cartResponse.getResult().getOrderId() != null){
                                    tvOrderId.setText("El order id es: " + cartResponse.getResult().getOrderId());
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            populateData(cartResponse);

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(cartResponse);
                        }
                        // Also cleared after server errors handled by evaluarErrorRetrofit, so a
                        // later onResume can fetch the cart again.
                        onServiceCall = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        RetroClient.hideDialog(getContext());
                        onServiceCall = false;
                    }
                });

    }

    /**
     * First checkout step. If the profile's aceptaTerminos is false, the terms popup opens and the
     * chain stops there. If it is true, the chain continues with getCheckoutVersion. Server error
     * codes go to evaluarErrorRetrofit, and a transport error only hides the progress dialog.
     */
    private void hasAcceptedTermsAndCond() {

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<UserProfileResponse>() {
                    @Override
                    public void accept(UserProfileResponse cartResponse) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (cartResponse.getResultError().getCodError().equals("0")) {

                            if (!cartResponse.getResult().getAceptaTerminos()) {
                                showTermsCondPopUp();
                            } else {
                                getCheckoutVersion();
                            }

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(cartResponse);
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
     * Fetches the cart again only to refresh the total, without touching the lists or the counts
     * and without a progress dialog. Transport errors are ignored, so after a failure the total
     * stays hidden as modifyTotalCartPrice left it.
     */
    private void getCantidadProductosCarro() {

        ((BaseActivity) getMyActivity()).getService().getCarro()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<CartResponse>() {
                    @Override
                    public void accept(CartResponse cartResponse) throws Exception {

                        if (cartResponse.getResultError().getCodError().equals("0")) {

                            cartTotalPrice.setVisibility(View.VISIBLE);

                            // es-AR groups thousands with "." and uses "," for decimals, and
                            // exactly two fraction digits are forced. The three replaces turn this
                            // into a "." decimal point with no grouping: 1234.5 formats as
                            // "1.234,50", becomes "1|234,50", then "1|234.50", then "1234.50". The
                            // "|" placeholder keeps the two swaps from mixing up.
                            NumberFormat formatter = NumberFormat.getInstance(new Locale("es", "AR"));
                            formatter.setMaximumFractionDigits(2);
                            formatter.setMinimumFractionDigits(2);

                            totalToPayMask = formatter.format(cartResponse.getResult().getTotalAmmount());
                            totalToPayMask = totalToPayMask.replace(".", "|");
                            totalToPayMask = totalToPayMask.replace(",", ".");
                            totalToPayMask = totalToPayMask.replace("|", "");

                            cartTotalPrice.setText(totalToPayMask);

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(cartResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Hides the total until getCantidadProductosCarro shows it again with the amount the server
     * reports.
     */
    public void modifyTotalCartPrice(Double price) {
        cartTotalPrice.setVisibility(View.GONE);
        getCantidadProductosCarro();
    }

    /**
     * A section is collapsed only when its adapter exists and is empty. The empty-cart container
     * shows only when both section toggles are GONE, so a list the user collapsed with its toggle
     * does not count as empty.
     */
    public void visualizarListaVacia() {

        // This method only ever hides sections and never shows them again; only populateData makes
        // them visible.
        if (recyclerViewEnvios != null && recyclerViewEnvios.getAdapter() != null) {
            if (recyclerViewEnvios.getAdapter().getItemCount() == 0) {
                recyclerViewEnvios.setVisibility(View.GONE);
                enviosTopSeparator.setVisibility(View.GONE);
                enviosBottomSeparator.setVisibility(View.GONE);
                enviosToggle.setVisibility(View.GONE);
            }
        }
        if (recyclerViewRetiros != null && recyclerViewRetiros.getAdapter() != null) {
            if (recyclerViewRetiros.getAdapter().getItemCount() == 0) {
                recyclerViewRetiros.setVisibility(View.GONE);
                retirosTopSeparator.setVisibility(View.GONE);
                retirosBottomSeparator.setVisibility(View.GONE);
                retirosToggle.setVisibility(View.GONE);
            }
        }

        // The null checks cover calls made before onViewCreated has bound the lists. This is the
        // only place here that sets the empty container visible.
        if (recyclerViewEnvios != null && enviosToggle.getVisibility() == View.GONE) {
            if (recyclerViewRetiros != null && retirosToggle.getVisibility() == View.GONE) {
                noProductsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the terms dialog with this fragment as its target and request code 1. Nothing in this
     * method continues the checkout chain.
     */
    public void showTermsCondPopUp() {
        FragmentManager manager = getFragmentManager();
        PopupTermsAndCondDialog dialog = new PopupTermsAndCondDialog();
        dialog.setFragmentActivity(getMyActivity());
        dialog.setTargetFragment(this, 1);
        dialog.show(manager, "TermsAndCond");
    }

    /**
     * Empties both adapters locally, without a server call. It then runs the empty-state check, so
     * sections whose adapters are now empty get hidden.
     */
    public void clearAdapter() {
        if (adapterEnvios != null) {
            adapterEnvios.clear();
        }
        if (adapterRetiros != null) {
            adapterRetiros.clear();
        }
        visualizarListaVacia();
    }

    /**
     * Flips the per-row edit buttons in each adapter and rebinds every row so the change shows. An
     * adapter that is still null, before the first cart load, is skipped.
     */
    public void toggleButtons() {
        if (adapterRetiros != null) {
            adapterRetiros.toggleButtons();
            adapterRetiros.notifyDataSetChanged();
        }

        if (adapterEnvios != null) {
            adapterEnvios.toggleButtons();
            adapterEnvios.notifyDataSetChanged();
        }
    }


    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////Internal Methods///////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    private void populateData(CartResponse cartResponse) {

        // An empty category list counts as an empty cart. All sections, the total box and the buy
        // button are hidden, the bottom menu is loaded and the stored product count is reset to 0.
        if (cartResponse.getResult().getCategories().isEmpty()) {

            recyclerViewRetiros.setVisibility(View.GONE);
            recyclerViewEnvios.setVisibility(View.GONE);

            enviosTopSeparator.setVisibility(View.GONE);
            enviosBottomSeparator.setVisibility(View.GONE);
            retirosTopSeparator.setVisibility(View.GONE);
            retirosBottomSeparator.setVisibility(View.GONE);

            enviosToggle.setVisibility(View.GONE);
            retirosToggle.setVisibility(View.GONE);
            buttonComprar.setVisibility(View.GONE);
            totalPriceContainer.setVisibility(View.GONE);
            noProductsContainer.setVisibility(View.VISIBLE);
            loadMenu(mainView);
            mainView.findViewById(R.id.container_menu).setVisibility(View.VISIBLE);
            ImageView carroMenuBottom = (ImageView) mainView.findViewById(R.id.menu_cart);
            carroMenuBottom.setImageResource(R.drawable.ic_cart_red);

            try {
                SessionHelper.storeProductQuantityInCart(getMyActivity(), 0);
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

        } else {

            // The count is reset and summed over all categories. Categories holding 2 and 3
            // products give 5.
            cantProductos = 0;

            for (CartResponse.CartCategoryResultResponse cartCategoryResultResponse : cartResponse.getResult().getCategories()) {
                cantProductos += cartCategoryResultResponse.getProducts().size();
            }

            if (cantProductos == 1) {

                cartTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + cantProductos + " producto </small>"));
            } else {

                cartTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + cantProductos + " productos </small>"));
            }


            // The buy button only shows for a logged-in user while the empty-cart container is
            // hidden. The container is hidden here because the cart has products.
            noProductsContainer.setVisibility(View.GONE);
            if(SessionHelper.isLogged(getMyActivity()) && noProductsContainer.getVisibility() == View.GONE){
                buttonComprar.setVisibility(View.VISIBLE);
            }else{
                buttonComprar.setVisibility(View.GONE);
            }

            // Restores the header actions and the total box, which an earlier empty response may
            // have hidden.
            headerOptions.setVisibility(View.VISIBLE);
            headerDelete.setVisibility(View.VISIBLE);
            totalPriceContainer.setVisibility(View.VISIBLE);

            // New lists are built on each load, and the adapters below are new instances too, so
            // no rows survive from an earlier response.
            listItems = new ArrayList<Itemizable>();
            listItemsEnvios = new ArrayList<Itemizable>();
            listItemsRetiros = new ArrayList<Itemizable>();

            NumberFormat formatter = NumberFormat.getInstance(new Locale("es", "AR"));
            formatter.setMaximumFractionDigits(2);
            formatter.setMinimumFractionDigits(2);
            // Same es-AR formatting and separator swap as in getCantidadProductosCarro, so both
            // methods show the total the same way.
            totalToPayMask = formatter.format(cartResponse.getResult().getTotalAmmount());

            totalToPayMask = totalToPayMask.replace(".", "|");
            totalToPayMask = totalToPayMask.replace(",", ".");
            totalToPayMask = totalToPayMask.replace("|", "");

            cartTotalPrice.setText(totalToPayMask);

            // A category header goes into each section that holds at least one of its products. A
            // category with 2 delivery products and 1 pickup product gives the header plus 2 rows
            // in delivery, and the same header object plus 1 row in pickup.
            for (CartResponse.CartCategoryResultResponse cartCategoryResultResponse : cartResponse.getResult().getCategories()) {
                String headerTitle = cartCategoryResultResponse.getDescription();

                HeaderItem headerItem = new HeaderItem(headerTitle);

                boolean hasRetiros = false;
                boolean hasEnvios = false;

                for (Product p : cartCategoryResultResponse.getProducts()) {
                    // A product whose pickup branch is null or empty is a delivery product; any
                    // other value makes it a pickup product. Both removerProducto methods use the
                    // same rule to pick an adapter.
                    if (p.getSucursalPickup() == null || p.getSucursalPickup().equals("")) {
                        hasEnvios = true;
                    } else {
                        hasRetiros = true;
                    }
                }

                if (hasRetiros) {
                    listItemsRetiros.add(headerItem);
                }
                if (hasEnvios) {
                    listItemsEnvios.add(headerItem);
                }

                for (Product p : cartCategoryResultResponse.getProducts()) {
                    ElementItem elementItem = new ElementItem();
                    elementItem.setProduct(p);
                    if (p.getSucursalPickup() == null || p.getSucursalPickup().equals("")) {
                        listItemsEnvios.add(elementItem);
                    } else {
                        listItemsRetiros.add(elementItem);
                    }
                }

            }
            // Stable ids are enabled before the adapter is attached. RecyclerView rejects this
            // change once an adapter already has observers.
            adapterEnvios = new CartAdapter(getMyActivity(), this);
            adapterEnvios.addAll(listItemsEnvios);
            adapterEnvios.setHasStableIds(true);

            adapterRetiros = new CartAdapter(getMyActivity(), this);
            adapterRetiros.addAll(listItemsRetiros);
            adapterRetiros.setHasStableIds(true);

            Integer totalProdsCart = 0;

            for (Itemizable item : listItemsEnvios) {
                if (item instanceof ElementItem) {
                    totalProdsCart++;
                }
            }

            for (Itemizable item : listItemsRetiros) {
                if (item instanceof ElementItem) {
                    totalProdsCart++;
                }
            }

            try {
                // The session count becomes the product total summed above. The header label and
                // removerProducto read and decrement this stored value later.
                SessionHelper.storeProductQuantityInCart(getMyActivity(), cantProductos);
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }


            // A section is shown and given its adapter only when it has rows. Otherwise its list,
            // toggle and separators are all hidden.
            if (listItemsEnvios.size() > 0) {

                recyclerViewEnvios.setVisibility(View.VISIBLE);
                recyclerViewEnvios.setAdapter(adapterEnvios);

                enviosToggle.setVisibility(View.VISIBLE);

                enviosTopSeparator.setVisibility(View.VISIBLE);
                enviosBottomSeparator.setVisibility(View.VISIBLE);

            } else {
                recyclerViewEnvios.setVisibility(View.GONE);

                enviosToggle.setVisibility(View.GONE);

                enviosTopSeparator.setVisibility(View.GONE);
                enviosBottomSeparator.setVisibility(View.GONE);
            }

            if (listItemsRetiros.size() > 0) {

                recyclerViewRetiros.setVisibility(View.VISIBLE);
                recyclerViewRetiros.setAdapter(adapterRetiros);

                retirosToggle.setVisibility(View.VISIBLE);

                retirosTopSeparator.setVisibility(View.VISIBLE);
                retirosBottomSeparator.setVisibility(View.VISIBLE);

            } else {
                recyclerViewRetiros.setVisibility(View.GONE);

                retirosToggle.setVisibility(View.GONE);

                retirosTopSeparator.setVisibility(View.GONE);
                retirosBottomSeparator.setVisibility(View.GONE);
            }


            // A cart with products hides the empty view, which onHideKeyboard also checks before
            // showing the buy button.
            emptyView.setVisibility(View.GONE);

        }

        // Runs for both empty and non-empty carts, after the session count has been stored.
        changeCartCount();
    }

    private String getTitle(String formattedString) {
        // Inserts the given text into the total_price string resource.
        return getString(R.string.total_price, String.valueOf(formattedString));
    }

    /**
     * Hides the logo, then picks the logged-in or logged-out layout on every resume. When logged
     * in, the cart reloads unless a getCarro call is still pending. When logged out, the buy
     * button is hidden and the bottom menu is shown and loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ivLogo != null) {
            ivLogo.setVisibility(View.GONE);
        }

        if (SessionHelper.isLogged(getContext())) {
            layoutLogged.setVisibility(View.VISIBLE);
            layoutLogout.setVisibility(View.GONE);

            if (!onServiceCall) {
                getCarro();
            }


        } else {
            layoutLogged.setVisibility(View.GONE);
            layoutLogout.setVisibility(View.VISIBLE);
            buttonComprar.setVisibility(View.GONE);
            mainView.findViewById(R.id.container_menu).setVisibility(View.VISIBLE);
            loadMenu(mainView);
        }


    }

    /**
     * Second checkout step. It stores the server's checkout version in the session and only then
     * starts validatePreCheckout, so the version is saved before validation begins. Server error
     * codes go to evaluarErrorRetrofit.
     */
    public void getCheckoutVersion() {

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().getCheckoutVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetCheckoutVersion>() {
                    @Override
                    public void accept(GetCheckoutVersion baseResponse) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (baseResponse.getResultError().getCodError().equals("0")) {


                            SessionHelper.storeCheckoutVersion(getMyActivity(), baseResponse.getResult().getVersion());

                            validatePreCheckout();

                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Third checkout step. Code "0" continues to realizarPago, code "6" shows the server's
     * description in the remove-items dialog, and any other code goes to evaluarErrorRetrofit.
     */
    public void validatePreCheckout() {

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService().validarCarritoPreCheckout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<ValidatePreCheckoutResponse>() {
                    @Override
                    public void accept(ValidatePreCheckoutResponse baseResponse) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (baseResponse.getResultError().getCodError().equals("0")) {

                            realizarPago();

                        } else if (baseResponse.getResultError().getCodError().equals("6")) {
                            showItemsToRemove(baseResponse.getResultError().getDescError());
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(baseResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Confirm asks the server to remove the items it reports, and on success reloads the whole
     * cart through getCarro. The dialog closes right after the request is subscribed, without
     * waiting for the answer. Cancel only closes the dialog, so the checkout chain stays stopped.
     */
    private void showItemsToRemove(String desc) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        Button aceptar = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
        aceptar.setText("Remover Productos");
        Button cancelar = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
        cancelar.setText("Cancelar");
        TextView textView = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
        textView.setText(desc);

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetroClient.showProgress(getContext());
                ((BaseActivity) getMyActivity()).getService().removeFromCartWithoutStock()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {

                                RetroClient.hideDialog(getContext());

                                if (baseResponse.getResultError().getCodError().equals("0")) {

                                    getCarro();

                                } else {
                                    ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(baseResponse);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {

                                RetroClient.hideDialog(getContext());

                                if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                }
                            }
                        });

                // The isShowing check and the try block keep a failed dismiss from breaking the
                // click handler.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        dialog.show();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both adapters must exist, so this may only be called after populateData has built them.
     */
    public void updateDataSet() {
        adapterEnvios.notifyDataSetChanged();
        adapterRetiros.notifyDataSetChanged();
    }

    /**
     * Removes one product line. The server is sent quantity 0 for the product, and only on success
     * does the row at posicion leave the adapter chosen by the pickup rule. A null posicion skips
     * that local removal. Afterwards the linked container product, the session count and the count
     * label are updated.
     */
    public void removerProducto(Product product, final Integer posicion) {

        RetroClient.showProgress(getContext());

        AddOrRemoveCartRequest modifyCartRequest = new AddOrRemoveCartRequest(product.getId(), String.valueOf(0), product.isPesable());

        ((BaseActivity) getMyActivity()).getService().modificarProductoCarro(modifyCartRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<AddOrRemoveCartResponse>() {
                    @Override
                    public void accept(AddOrRemoveCartResponse removeCartResponse) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (removeCartResponse.getResultError().getCodError().equals("0")) {

                            if (product.getSucursalPickup() == null || product.getSucursalPickup().equals("")) {
                                if (posicion != null) {
                                    if (adapterEnvios != null) {
                                        adapterEnvios.removeItemByPos(posicion);
                                        adapterEnvios.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (posicion != null) {
                                    if (adapterRetiros != null) {
                                        adapterRetiros.removeItemByPos(posicion);
                                        adapterRetiros.notifyDataSetChanged();
                                    }
                                }
                            }

                            // Also update the associated container product in the delivery list
                            if (product.getCodigoEnvase() != null && !product.getCodigoEnvase().equals("")) {
                                // Looked up after the row above has been removed, so the position
                                // matches the delivery adapter's current contents.
                                Integer posicionAsociado = getProductPosByPlu(product.getCodigoEnvase());

                                Product producto = posicionAsociado < adapterEnvios.getItemCount() ? adapterEnvios.getProductAt(posicionAsociado) : null;

                                // When the quantities are equal, the container row is removed.
                                // Otherwise its quantity is reduced: removing a product with 2
                                // units linked to a container showing 5 leaves 3.
                                if (producto != null && product.getQuantityInCart().equals(producto.getQuantityInCart())) {
                                    adapterEnvios.removeItemByPos(posicionAsociado);
                                    adapterEnvios.notifyDataSetChanged();
                                } else if (producto != null) {
                                    producto.setQuantityInCart(producto.getQuantityInCart() - product.getQuantityInCart());
                                }
                            }

                            try {
                                // The stored count drops by exactly 1, even when the container row
                                // was removed as well.
                                SessionHelper.storeProductQuantityInCart(getContext(), SessionHelper.getProductQuantityInCart(getContext()) - 1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }

                            // Hides any section that is now empty and shows the empty container
                            // when both sections are gone.
                            visualizarListaVacia();

                            // Rebuilds the count label from the decremented session value,
                            // singular only for "1".
                            String total = String.valueOf(SessionHelper.getProductQuantityInCart(getMyActivity()));
                            if (total.equals("1")) {
                                cartTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + total + " producto </small>"));
                            } else {
                                cartTotalCount.setText(Html.fromHtml("TOTAL <br /> <small > " + total + " productos </small>"));
                            }


                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(removeCartResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                        RetroClient.hideDialog(getContext());

                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });

    }

    /**
     * Returns the position in the delivery adapter of the product whose id is "prod00" followed by
     * plu. When nothing matches, the loop runs to the end and returns getItemCount(), which is not
     * a valid position, so callers must check it against getItemCount().
     */
    private Integer getProductPosByPlu(String plu) {

        Integer pos = 0;

        for (int i = 0; i < adapterEnvios.getItemCount(); i++) {

            Product product = adapterEnvios.getProductAt(i);

            if (product != null) {

                // Rows with no product still advance pos, so pos always equals the loop index i.
                if (product.getId().equals("prod00" + plu)) {
                    break;
                }
            }
            pos++;
        }

        return pos;
    }

    /**
     * Local-only removal by product, without a server call or a count update. The adapter is
     * chosen by the same pickup rule as the other removerProducto.
     */
    public void removerProducto(Product product) {

        if (product.getSucursalPickup() == null || product.getSucursalPickup().equals("")) {
            if (adapterEnvios != null) {
                adapterEnvios.removeItemByProd(product);
                adapterEnvios.notifyDataSetChanged();
            }
        } else {
            if (adapterRetiros != null) {
                adapterRetiros.removeItemByProd(product);
                adapterRetiros.notifyDataSetChanged();
            }
        }

    }

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////Interfaces///////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Método ejecutado al ocultar el teclado
     * inheritDocs
     */
    @Override
    public void onHideKeyboard() {
        // The visibility check runs 25 ms after the keyboard hides, on a Handler bound to the
        // calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The buy button comes back only when the empty view is gone, the user is logged
                // in, cantProductos is above 0 and the empty container is hidden. In every other
                // case it stays hidden.
                if(emptyView.getVisibility() == View.GONE && SessionHelper.isLogged(getMyActivity()) && cantProductos > 0 && noProductsContainer.getVisibility() == View.GONE){
                    buttonComprar.setVisibility(View.VISIBLE);
                }else{
                    buttonComprar.setVisibility(View.GONE);
                }
            }
        }, 25);
    }

    /**
     * Método ejecutado al mostrar el teclado
     * inheritDocs
     */
    @Override
    public void onShowKeyboard() {
        // Hides the buy button while the keyboard is open; onHideKeyboard decides whether it comes
        // back.
        buttonComprar.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true to the caller, whatever the fragment's state.
        return true;
    }
}
