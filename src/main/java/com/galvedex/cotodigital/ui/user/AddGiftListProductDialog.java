/*
 * Shows a dialog where the user picks one of their gift lists and adds the current product to it
 * through the remote service. onCreateView builds one Service from session values and the app
 * version name, wires the list view and the add button, and starts loading the gift lists before
 * returning the view. When the lists arrive, the adapter is created and row 0 is clicked in code,
 * which fills selectedGiftList. The add button sends the product id, a derived sku id and the
 * chosen list's repository id, and closes the dialog on a "0" result code. setProductId has to be
 * called before the button is tapped, because the click handler calls replace on productId.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.GiftListAddProductAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.Retrofit.Service;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.giftlist.DtoGiftListItem;
import com.galvedex.cotodigital.model.giftlist.GiftListResponse;
import com.galvedex.cotodigital.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddGiftListProductDialog extends DialogFragment {

    private ListView listViewGiftList;
    /**
     * Raw list of gift lists from the last getGiftList response. Null means the response held no
     * list, which takes the empty-list popup path.
     */
    private List listaGiftList;
    private String productId;
    /**
     * Created only once the gift lists arrive. Both item listeners read from it, so they can only
     * run after that point.
     */
    GiftListAddProductAdapter adapter;
    /**
     * The chosen gift list, set by either item listener. It stays null until row 0 is clicked in
     * code after loading, and the add button sends nothing while it is null.
     */
    private DtoGiftListItem selectedGiftList;
    private RelativeLayout containerGiftList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_gift_list_product, container);

        // Stays empty if the package lookup fails, so the service is still built.
        String appVersion = "";
        try {
            appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A single service carries the session confirmation number, the session id and the app
        // version. Both the add-product request and the gift-list load below use it.
        Service service = RetroClient.getService(SessionHelper.getSessionConfirmationNumber(getActivity()), SessionHelper.getJSessionId(getActivity()), appVersion);

        containerGiftList = view.findViewById(R.id.container_gift_list);
        listViewGiftList = view.findViewById(R.id.lv_gift_list);
        // Selection events only record the chosen list. Unlike clicks, they do not mark it in the
        // adapter.
        listViewGiftList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedGiftList = (DtoGiftListItem) adapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        listViewGiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedGiftList = (DtoGiftListItem) adapter.getItem(i);
                // The new position is passed to the adapter, and notifyDataSetChanged makes the
                // rows redraw to show which one is chosen.
                adapter.setSelectedItem(i);
                adapter.notifyDataSetChanged();
            }
        });

        Button addToGiftListButton = view.findViewById(R.id.button_add_gift_list_product);
        addToGiftListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGiftList != null) {

                    RetroClient.showProgress(getContext());
                    // The sku id is derived by replacing every "prod" in the product id, so
                    // "prod123" is sent as "sku123".
                    service.addGiftListProduct(
                                    "1",
                                    productId,
                                    productId.replace("prod", "sku"),
                                    selectedGiftList.getRepositoryId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<GiftListResponse>() {
                                @Override
                                public void accept(GiftListResponse response) throws Exception {
                                    RetroClient.hideDialog(getContext());
                                    // Result code "0" means success and closes the dialog. Any
                                    // other code goes to the host's error handling, which requires
                                    // the host to be a BaseActivity.
                                    if (response.getResultError().getCodError().equals("0")) {
                                        dismiss();
                                    } else {
                                        ((BaseActivity) requireActivity()).evaluarErrorRetrofit(response);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(getContext());
                                    // The activity can be null if the fragment was detached before
                                    // the failure arrived, so the error dialog is shown only when
                                    // it is present.
                                    if (getActivity() != null) {
                                        DialogHelper.showErrorDialog(getActivity(),
                                                getActivity().getResources().getString(R.string.Generic_Error));
                                    }
                                }
                            });
                } else {
                    // No list is chosen on this path, so no progress was shown. The warning
                    // appears only when the network is available.
                    RetroClient.hideDialog(getContext());
                    if (((BaseActivity) getActivity()).isNetworkAvailable()) {
                        DialogHelper.showAvisoDialog(getActivity(), "Debe seleccionar una lista", null);
                    }
                }
            }
        });

        // Removes the title bar from this dialog's window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The gift lists start loading as soon as the view is built. Adding only works after this
        // completes and a row has been chosen.
        service.getGiftList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GiftListResponse>() {
                    @Override
                    public void accept(GiftListResponse response) throws Exception {

                        listaGiftList = response.getResult().getGiftlists();
                        // Only a null list takes this branch. It closes this dialog and shows a
                        // separate one-button popup with the empty-list message, while an empty
                        // but non-null list goes to the adapter branch.
                        if (listaGiftList == null) {
                            dismiss();
                            final Dialog popupDialog = new Dialog(getContext());
                            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            popupDialog.setContentView(R.layout.custom_dialog);
                            Button confirmarButton = popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
                            confirmarButton.setText(getActivity().getResources().getString(R.string.Generic_OK));
                            Button cancelarButton = popupDialog.findViewById(R.id.custom_dialog_button_cancelar);
                            cancelarButton.setVisibility(View.GONE);
                            TextView textoPopUp = popupDialog.findViewById(R.id.custom_dialog_texto);
                            textoPopUp.setText(getActivity().getResources().getString(R.string.product_detail_lista_vacia));

                            confirmarButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closing the popup is guarded, and any exception it throws is
                                    // ignored. The fragment dialog is then dismissed either way.
                                    if (popupDialog.isShowing()) {
                                        try {
                                            popupDialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                    dismiss();
                                }
                            });
                            popupDialog.show();
                        } else {
                            containerGiftList.setVisibility(View.VISIBLE);
                            adapter = new GiftListAddProductAdapter(getActivity(), listaGiftList);
                            listViewGiftList.setAdapter(adapter);
                            // Clicking row 0 in code runs the click listener, so the first gift
                            // list is chosen and highlighted without any user action.
                            listViewGiftList.performItemClick(listViewGiftList, 0, listViewGiftList.getItemIdAtPosition(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getActivity() != null) {
                            DialogHelper.showErrorDialog(getActivity(),
                                    getActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores the product id used by the add request. It must be set before the add button is
     * tapped.
     */
    public void setProductId(String prodId) {
        productId = prodId;
    }


}
