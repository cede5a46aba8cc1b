/*
 * Dialog that asks for a name and saves the current cart under it. The save button validates the
 * field, then calls guardarCarro through the hosting BaseActivity's service. Success shows a
 * confirmation popup whose OK closes both the popup and this dialog; code "2" sends the user to
 * HomeActivity; other codes show the server's error text. The request's Disposable is kept so that
 * tearing down the view cancels it. A text watcher strips every percent sign from the name as it
 * is typed.
 */
package com.galvedex.cotodigital.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GuardarCarroDialogFragment extends DialogFragment {

    private EditText nombreCarro;
    private TextInputLayout nombreCarroTIL;
    /**
     * Holds this fragment so the nested click listener can dismiss it.
     */
    private DialogFragment dialog;
    /**
     * Null until the first valid save tap. A later tap overwrites it with the newer request.
     */
    private Disposable disposable;

    public GuardarCarroDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guardar_carro, container);

        dialog = this;
        nombreCarro = view.findViewById(R.id.fragment_guardar_carro_edittext_nombre_carro);
        nombreCarroTIL = view.findViewById(R.id.fragment_guardar_carro_edittext_nombre_carro_TIL);

        Button guardarCarroButton = view.findViewById(R.id.fragment_guardar_carro_button_save);
        // Removes the dialog's title bar. This must happen before the dialog's content is set,
        // which is why it runs here during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        guardarCarroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    // Progress is shown only after validation passes, and each callback hides it
                    // again.
                    RetroClient.showProgress(getContext());

                    // The work subscribes on a new thread and results come back on the main
                    // thread, where the views and dialogs below can be touched.
                    disposable = ((BaseActivity) getActivity()).getService().guardarCarro(nombreCarro.getText().toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse baseResponse) throws Exception {
                                    RetroClient.hideDialog(getContext());

                                    if (baseResponse.getResultError().getCodError().equals("0")) {
                                        //No hay error

                                        final Dialog popupDialog;
                                        popupDialog = new Dialog(getContext());

                                        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        popupDialog.setContentView(R.layout.custom_dialog);

                                        Button buttonSi = popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
                                        buttonSi.setText(getResources().getString(R.string.Generic_OK));

                                        Button buttonNo = popupDialog.findViewById(R.id.custom_dialog_button_cancelar);
                                        buttonNo.setVisibility(View.GONE);

                                        TextView textView = popupDialog.findViewById(R.id.custom_dialog_texto);
                                        textView.setText("Tu carro se ha agregado con exito.");

                                        buttonSi.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // This save dialog is dismissed first, then the
                                                // popup if it is still showing. Any exception from
                                                // dismissing the popup is only printed.
                                                dialog.dismiss();
                                                if (popupDialog.isShowing()) {
                                                    try {
                                                        popupDialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });

                                        popupDialog.show();
                                    } else {
                                        // Code "2" is handled apart from the other errors: the
                                        // host activity is finished first, then HomeActivity is
                                        // started without animation. Any other non-zero code shows
                                        // the server's description.
                                        if (!baseResponse.getResultError().getCodError().equals("2")) {
                                            DialogHelper.showErrorDialog(getActivity(), baseResponse.getResultError().getDescError());
                                        } else {
                                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            getActivity().finish();
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(getContext());
                                    // Failures while the network is unavailable show no dialog
                                    // here.
                                    if (((BaseActivity) getActivity()).isNetworkAvailable()) {
                                        DialogHelper.showErrorDialog(getActivity(), getActivity().getResources().getString(R.string.Generic_Error));
                                    }
                                }
                            });
                }
            }
        });

        nombreCarro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "50%off" triggers setText("50off"). That call fires
                // afterTextChanged again, which finds no % and stops, so the loop ends after one
                // extra pass.
                final String CARACTER_NO_PERMITIDO = "%";

                if (editable.toString().contains(CARACTER_NO_PERMITIDO)) {
                    nombreCarro.setText(editable.toString().replace(CARACTER_NO_PERMITIDO, ""));
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Only a request still in flight is disposed. Its progress dialog is hidden here because
        // the callbacks that would hide it will no longer run.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            RetroClient.hideDialog(getContext());
        }
        super.onDestroyView();
    }

    private boolean validate() {
        boolean result = true;
        // Clearing the old error first means a corrected name removes the message. Only an empty
        // name fails; whitespace-only text passes, since TextUtils.isEmpty checks length alone.
        nombreCarroTIL.setError(null);

        if (TextUtils.isEmpty(nombreCarro.getText().toString())) {
            nombreCarroTIL.setError(getString(R.string.validation_mandatory_field));
            result = false;
        }

        return result;
    }
}
