/*
 * Sends one product's new cart quantity to the backend and passes the result on to the session,
 * the on-screen cart count and a listener. The constructor captures the activity, fragment,
 * product, quantity and listener. modificarProductoCarro then builds the request, picks the pickup
 * store, shows progress and subscribes to the service call on a new thread, handling the outcome
 * on the main thread. On success it records a Firebase event and telemetry, updates the stored
 * cart total and the product, and calls the listener. On failure it re-enables the listener's
 * buttons and reports the error. The activity must be a BaseActivity.
 */
package com.galvedex.cotodigital.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.OnAddOrRemoveComplete;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TelemetryAzure.TelemetryAzure;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartRequest;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartResponse;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.BaseGeneralActivity;
import com.galvedex.cotodigital.ui.ProductDeliveryActivity;
import com.galvedex.cotodigital.ui.ProductDetailFragment;
import com.galvedex.cotodigital.ui.user.AddressActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * Class created to manage all the addition/edition and all the process that involves Cart/Add/Edit/Quantity
 */
public class AddToCartAsyncTask {

    /**
     * The product being changed; its cantidadCarro is overwritten with the new quantity after a
     * successful call.
     */
    private Product product;
    /**
     * New cart quantity. It is sent through String.valueOf, so 2.0 travels as "2.0".
     */
    private Double quantity;
    /**
     * Gets enableButtonsAfterTransaction on the server-error and failure paths, and on success
     * just before onAddOrRemoveComplete.
     */
    private OnAddOrRemoveComplete listener;
    /**
     * Used only to refresh the cart count, and only when the activity is a BaseFlowActivity.
     */
    private BaseFragment baseFragment;

    private ProductDetailFragment interfaceAddProduct;

    FragmentActivity activity;

    public AddToCartAsyncTask(FragmentActivity activity, BaseFragment baseFragment, Product product, Double quantity, OnAddOrRemoveComplete listener) {

        this.activity = activity;
        this.product = product;
        this.quantity = quantity;
        this.listener = listener;
        this.baseFragment = baseFragment;

        SessionHelper.getSessionConfirmationNumber(activity);
        SessionHelper.getJSessionId(activity);
    }

    /**
     * This method shows the dialog that says that the user should select an address
     *
     * @param context context
     */
    public static void showShouldSelectAddressDialog(final Context context) {

        // The positive button opens AddressActivity without a transition animation so the user can
        // choose an address; the dialog offers no negative button.
        new AlertDialog.Builder(context).setTitle(R.string.Generic_AvisoTitle)
                .setMessage(R.string.cart_should_select_address)
                .setPositiveButton(context.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pickupAddActivity = new Intent(context, AddressActivity.class);
                        pickupAddActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(pickupAddActivity);
                    }
                }).show();
    }


    /**
     * Reads the stored pickup store first so that both pickup ids can be set on the same request.
     */
    public void modificarProductoCarro() {

        String storedSucPickUp = SessionHelper.getSucPickup(activity);


        // The request carries the product id, the quantity as text and whether the product is sold
        // by weight; for example, quantity 1.5 becomes "1.5".
        AddOrRemoveCartRequest addProductRequest = new AddOrRemoveCartRequest(product.getId(), String.valueOf(quantity), product.getUnidad().isPesable());

        // A pickup store on the product wins. Otherwise a logged-in user whose sucursal is "200"
        // is asked to pick an address, and the method returns before showing progress or sending,
        // without calling the listener.
        if (product.getPickupSucursal() != null) {
            addProductRequest.setSucPickup(product.getPickupSucursal().getIdSuc().toString());
        } else if (SessionHelper.isLogged(activity) && SessionHelper.getSucursal(activity).equals("200")) {
            showShouldSelectAddressDialog(activity);
            return;
        }


        // Both null and "-1" mean no stored pickup store, so the extra field is left unset.
        if (storedSucPickUp != null && !storedSucPickUp.equals("-1")) {
            addProductRequest.setSucPickupAlmacen(storedSucPickUp);
        }

        RetroClient.showProgress(activity);

        ((BaseActivity) activity).getService().modificarProductoCarro(addProductRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<AddOrRemoveCartResponse>() {
            @Override
            public void accept(AddOrRemoveCartResponse responseAddCarro) throws Exception {
                RetroClient.hideDialog(activity);

                // Code "99" is rewritten to "0" on the response itself, so it takes the success
                // path below and later checks also see "0".
                if (responseAddCarro.getResultError().getCodError().equals("99")) {
                    responseAddCarro.getResultError().setCodError("0");
                }

                if (responseAddCarro.getResultError().getCodError().equals("0")) {
                    // Logged before setCantidadCarro, so the event's value is the product's
                    // previous cantidadCarro.
                    firebaseEventAddToCart();
                    try {
                        // An empty description selects the server-total branch. Any other
                        // description on a "0" code selects the local-increment branch in the
                        // else.
                        if (responseAddCarro.getResultError().getCodError().equals("0") && responseAddCarro.getResultError().getDescError().equals("")) {

                            String cantidadCarro = product.getCantidadCarro() != null &&
                                    product.getCantidadCarro().equals("") ? product.getCantidadCarro() : product.getQuantityInCart().toString();

                            // Telemetry runs before the product is updated, so the previous
                            // quantity is still on it.
                            InsertTelemetryProduct(cantidadCarro);

                            String totalCarro = responseAddCarro.getResult().getTotalCarro();
                            // The server total replaces the stored count; for example, "7" stores
                            // 7. Text that is not an integer throws NumberFormatException, which
                            // the catch below swallows, skipping the listener calls.
                            if (totalCarro != null && !totalCarro.equals("")) {
                                int totalCarroInt = Integer.valueOf(totalCarro);
                                SessionHelper.storeProductQuantityInCart(activity, totalCarroInt);
                                // The badge refresh through baseFragment is limited to
                                // BaseFlowActivity hosts.
                                if (activity instanceof BaseFlowActivity) {
                                    baseFragment.changeCartCount();
                                }
                            }

                            if (activity instanceof ProductDeliveryActivity) {
                                // Flags that a product was added while on ProductDeliveryActivity.
                                SessionHelper.storeIsProductAdded(activity, true);
                            }

                            product.setCantidadCarro(quantity.toString());

                            // Buttons are re-enabled before the completion callback receives the
                            // new quantity and product.
                            listener.enableButtonsAfterTransaction();

                            listener.onAddOrRemoveComplete(quantity, product);
                        } else {


                            //increment quantity on session
                            int quantityInCart = SessionHelper.getProductQuantityInCart(activity);
                            // Without a server total, the stored count grows by one whatever
                            // quantity was sent; for example, 4 becomes 5.
                            int finalQuantityInCart = ++quantityInCart;
                            SessionHelper.storeProductQuantityInCart(activity, finalQuantityInCart);
                            product.setCantidadCarro(quantity.toString());

                            //change cart quantity
                            if (activity instanceof BaseFlowActivity) {
                                baseFragment.changeCartCount();
                            }


                            listener.enableButtonsAfterTransaction();


                            listener.onAddOrRemoveComplete(quantity, product);

                            if (activity instanceof ProductDeliveryActivity) {
                                SessionHelper.storeIsProductAdded(activity, true);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception in the success handling, such as a null description or a
                        // bad total, is printed and swallowed. The progress dialog is already
                        // hidden by then, but the listener may not have been called.
                        e.printStackTrace();
                    }


                } else {
                    // Server error codes other than "0" re-enable the buttons and hand the
                    // response to the activity's error handling.
                    listener.enableButtonsAfterTransaction();
                    ((BaseActivity) activity).evaluarErrorRetrofit(responseAddCarro);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RetroClient.hideDialog(activity);

                // The generic error dialog appears only while a network is available; buttons are
                // re-enabled either way.
                if (((BaseActivity) activity).isNetworkAvailable()) {
                    DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                }

                listener.enableButtonsAfterTransaction();
            }
        });


    }

    /**
     * Sends an add_to_cart event with the product id and its current cantidadCarro. A host that is
     * not a BaseGeneralActivity throws ClassCastException, which is caught and printed.
     */
    private void firebaseEventAddToCart(){
        try{
            Bundle bundle = new Bundle();
            bundle.putString("item_id", product.getId());
            bundle.putString("value", product.getCantidadCarro());
            ((BaseGeneralActivity)activity).trackEvent("add_to_cart", bundle );
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fills a TelemetryAzure record with the current time, the product category and id, the user
     * name and id, and units equal to the absolute change between the new quantity and
     * cantidadCarro.
     */
    private void InsertTelemetryProduct(String cantidadCarro) {

        try {
            //Build the telemetry entry
            TelemetryAzure telemetry = new TelemetryAzure();
            telemetry.setDate(DateFormat.format("yyyy-MM-ddTHH:mm:ss", new Date()).toString());
            telemetry.setProductCategory(product.getCategoria());
            telemetry.setProductId(product.getId());

            Double quantityNew = quantity;
            Double quantityOld = Double.valueOf(cantidadCarro);
            // For example, a new quantity of 3.0 over an old "1" gives 2.0 units, and a decrease
            // from 5 to 2 gives 3.0. Text that Double.valueOf cannot parse throws and is caught
            // below.
            Double differenceQuantity = Math.abs(quantityNew - quantityOld);

            telemetry.setUnits(differenceQuantity);
            telemetry.setUserName(SessionHelper.getUserName(activity));//Add User Name
            telemetry.setUserId(SessionHelper.getUserId(activity));//Add User Id

            String value = cantidadCarro.replace(",", ".").replaceAll("[^0-9.]", "");
            Double quantityDouble = Double.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
