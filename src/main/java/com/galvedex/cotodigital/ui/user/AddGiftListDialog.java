/*
 * Creates a named gift list. The dialog builds its own service from the session values and the app
 * version name. It requires the trimmed name to be non-empty, then calls addGiftList on a new
 * thread with results on the main thread. On error code "0" it tells the owning GiftListFragment
 * to refresh and then dismisses. setFragment must be given a GiftListFragment before the dialog is
 * shown, because onCreateView and the success path both use it.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.Retrofit.Service;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.giftlist.GiftListResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.GiftListFragment;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AddGiftListDialog extends DialogFragment {

    private EditText giftListName;
    private TextInputLayout giftListNameTIL;
    /**
     * Set through setFragment. Its activity supplies the package info, and it is cast to
     * GiftListFragment on success.
     */
    Fragment fragment;
    Service service;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_add_gift_list, container);
        // Stays empty if the package lookup throws NameNotFoundException, and that empty version
        // is then passed to the service.
        String appVersion = "";
        try {
            appVersion = fragment.getActivity().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(),0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The service is built per dialog from the session confirmation number, the JSessionId and
        // the version. The session values come from getActivity(), while the version comes from
        // fragment.getActivity().
        service = RetroClient.getService(SessionHelper.getSessionConfirmationNumber(getActivity()),
                SessionHelper.getJSessionId(getActivity()),appVersion);
        giftListName = (EditText) view.findViewById(R.id.editText_gift_list_name);
        giftListNameTIL = (TextInputLayout) view.findViewById(R.id.editText_gift_list_nameTIL);
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Forces the soft keyboard up as soon as the dialog's view is created.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        view.findViewById(R.id.gift_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    // Progress is shown before subscribing and hidden first in each callback. The
                    // request runs on a new thread, and the callbacks arrive on the main thread.
                    RetroClient.showProgress(AddGiftListDialog.this.getContext());
                    service.addGiftList(giftListName.getText().toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<GiftListResponse>() {
                                @Override
                                public void accept(GiftListResponse giftListResponse) throws Exception {
                                    RetroClient.hideDialog(AddGiftListDialog.this.getContext());
                                    // The dialog dismisses only after a successful refresh call.
                                    // On any other code it stays open with the typed name while
                                    // evaluarErrorRetrofit handles the response.
                                    if (giftListResponse.getResultError().getCodError().equals("0")){
                                        ((GiftListFragment)fragment).actualizarGiftList();
                                        AddGiftListDialog.this.dismiss();
                                    }else{
                                        ((BaseActivity)requireActivity()).evaluarErrorRetrofit(giftListResponse);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(AddGiftListDialog.this.getContext());

                                    // After a thrown error, the generic error dialog appears only
                                    // when the network is available. When offline, nothing is
                                    // shown from here.
                                    if (((BaseActivity) requireActivity()).isNetworkAvailable()) {
                                        DialogHelper.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.Generic_Error));
                                    }

                                }
                            });
                } else {
                    // Runs when validation fails, before this click has shown any progress dialog.
                    RetroClient.hideDialog(AddGiftListDialog.this.getContext());
                }
            }
        });

        return view;
    }

    /**
     * Clears the previous error first, then trims before comparing. Input of only spaces therefore
     * counts as empty and shows the mandatory-field error.
     */
    private boolean validate(){
        giftListNameTIL.setError(null);

        if (giftListName.getText().toString().trim().equals("")) {
            giftListNameTIL.setError(getString(R.string.validation_mandatory_field));
            return false;
        }
        return true;
    }
}
