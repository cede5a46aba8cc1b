/*
 * Lets the user rename a saved credit card from a dialog. The typed alias is checked for
 * emptiness, then sent with the card, payment entity and bank ids through the activity's service.
 * The dialog closes before the call is made, and the reply decides the next step: on success the
 * target fragment reloads its card list, on one specific error code the host activity is replaced
 * by HomeActivity, and on other codes or failures an error dialog appears. The ids and the
 * activity must be set through the setters before the dialog is shown, because the click and reply
 * handlers read them.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EditCardAliasDialog extends DialogFragment {
  private EditText aliasEditText;
  /**
   * Set by the caller. The reply and error handlers use it to show dialogs and to restart the home
   * screen, so it must be set before a reply arrives.
   */
  private FragmentActivity fragmentActivity;
  private String creditCardId;
  private String idBanco;
  private String idEntidadPago;
  private TextInputLayout aliasTIL;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_edit_card_alias, container);

    aliasEditText = (EditText) view.findViewById(R.id.editText_alias);
    aliasTIL = (TextInputLayout) view.findViewById(R.id.textInputLayout_alias);
    // Focus goes to the alias field and the soft keyboard is forced open, so typing can start
    // right away.
    aliasEditText.requestFocus();
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    view.findViewById(R.id.button_modificar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing is sent while the alias is empty; validate shows the error under the field
        // instead.
        if (validate()) {
          dismiss();
          RetroClient.showProgress(getContext());
          ((BaseActivity)getActivity()).getService().actualizarTarjetaCredito(creditCardId,
              idEntidadPago, idBanco, aliasEditText.getText().toString())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.newThread())
              .subscribe(new Consumer<BaseResponse>() {
                      @Override
                      public void accept(BaseResponse response) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // Result code "0" closes the dialog and asks the target fragment, which
                        // must be a MyCardsFragment, to reload its cards. Code "2" finishes the
                        // host activity and opens HomeActivity without animation. Any other code
                        // shows the server's error description.
                        if (response.getResultError().getCodError().equals("0")){
                          dismiss();
                          ((MyCardsFragment)getTargetFragment()).cargarTarjetas();
                        }
                        else if(!response.getResultError().getCodError().equals("2")) {
                          DialogHelper.showErrorDialog(getFragmentActivity(), response.getResultError().getDescError());
                        }
                        else{
                          Intent i = new Intent(getFragmentActivity(), HomeActivity.class);
                          i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                          getFragmentActivity().finish();
                          getFragmentActivity().startActivity(i);
                        }
                      }
                    }
                    , new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // A generic error is shown only when the network is reported available;
                        // with no network, nothing is shown here.
                        if (((BaseActivity)getFragmentActivity()).isNetworkAvailable())
                          DialogHelper.showErrorDialog(getFragmentActivity(),getFragmentActivity().getResources().getString(R.string.Generic_Error));
                      }
                    }
                );
        }
      }
    });

    return view;
  }

  private boolean validate() {
    boolean isValid;

    aliasTIL.setError(null);

    // Only an empty string fails. The text is not trimmed, so an alias of two spaces passes and is
    // sent as is.
    if (TextUtils.isEmpty(aliasEditText.getText().toString())) {
      aliasTIL.setError(getString(R.string.validation_mandatory_field));

      isValid = false;
    } else {
      isValid = true;
    }

    return isValid;
  }

  public FragmentActivity getFragmentActivity() {
    return fragmentActivity;
  }

  public void setFragmentActivity(FragmentActivity fragmentActivity) {
    this.fragmentActivity = fragmentActivity;
  }

  public String getCreditCardId() {
    return creditCardId;
  }

  public void setCreditCardId(String creditCardId) {
    this.creditCardId = creditCardId;
  }

  public void setIdEntidadPago(String idEntidadPago) {
    this.idEntidadPago = idEntidadPago;
  }

  public void setIdBanco(String idBanco) {
    this.idBanco = idBanco;
  }
}
