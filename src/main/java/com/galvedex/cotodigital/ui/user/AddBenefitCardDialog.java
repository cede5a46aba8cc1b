/*
 * Collects a benefit card number and registers it with the service. On a valid entry the dialog
 * dismisses itself, shows a progress dialog and runs addBenefitCard on a new thread, with results
 * observed on the main thread. A response with error code "0" goes to the target fragment through
 * onActivityResult. Other codes and thrown errors are handled through the activity passed to
 * setFragmentActivity, which must be a BaseActivity and must be set before any response arrives.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.user.AddBenefitCardRequest;
import com.galvedex.cotodigital.model.user.BenefitCardResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AddBenefitCardDialog extends DialogFragment {

    private EditText numberEditText;
    private TextInputLayout numberEditTextTIL;
    /**
     * Set by the caller rather than taken from getActivity(). Both error paths cast it to
     * BaseActivity.
     */
    private FragmentActivity fragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_add_benefit_card, container);

        numberEditText = (EditText) view.findViewById(R.id.benefit_card_number_edittext);
        numberEditTextTIL = (TextInputLayout) view.findViewById(R.id.benefit_card_textInputLayout_number_edittext);
        // Focuses the number field and forces the soft keyboard open so typing can start at once.
        numberEditText.requestFocus();
        // Window features have to be requested before the dialog window is shown, so this runs
        // during view creation.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        view.findViewById(R.id.benefit_card_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validate()) {
                    // The dialog is dismissed before the request is sent. The number is still read
                    // from the held EditText on the next line.
                    AddBenefitCardDialog.this.dismiss();
                    // The request carries the fixed type code "1", the same code convertCardType
                    // returns for its first string resource.
                    AddBenefitCardRequest benefitCard =
                            new AddBenefitCardRequest("1", numberEditText.getText().toString());
                    // Progress is shown before subscribing and hidden first in both callbacks.
                    // subscribeOn puts the call on a new thread wherever it sits in the chain, and
                    // observeOn delivers both callbacks on the main thread.
                    RetroClient.showProgress(AddBenefitCardDialog.this.getContext());
                    ((BaseActivity) getActivity()).getService().addBenefitCard(benefitCard)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<BenefitCardResponse>() {
                                @Override
                                public void accept(BenefitCardResponse response) throws Exception {
                                    RetroClient.hideDialog(AddBenefitCardDialog.this.getContext());
                                    // Code "0" means success. Any other code is passed to the
                                    // activity's evaluarErrorRetrofit.
                                    if (response.getResultError().getCodError().equals("0")) {
                                        returnBenefitCardResponse(response);
                                    } else {
                                        ((BaseActivity)getFragmentActivity()).evaluarErrorRetrofit(response);

                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(AddBenefitCardDialog.this.getContext());

                                    // After a thrown error, the generic error dialog appears only
                                    // when the network is available. When offline, nothing is
                                    // shown from here.
                                    if (((BaseActivity) getFragmentActivity()).isNetworkAvailable()) {

                                        DialogHelper.showErrorDialog(getFragmentActivity(), getFragmentActivity().getResources().getString(R.string.Generic_Error));
                                    }
                                }
                            });


                }

            }
        });

        return view;
    }

    /**
     * Compares the label with two string resources: the first gives "1", the second gives "2", and
     * anything else gives "0". A null cardType also gives "0", because equals(null) is false.
     */
    private String convertCardType(FragmentActivity activity, String cardType) {
        if (activity.getString(R.string.benefit_card_club_la_nacion).equals(cardType))
            return "1";
        else if (activity.getString(R.string.benefit_card_comunidad).equals(cardType))
            return "2";
        else
            return "0";

    }

    /**
     * Clears any earlier error, then rejects only an empty field. Whitespace-only input passes,
     * because the text is not trimmed.
     */
    private boolean validate() {
        numberEditTextTIL.setError(null);

        if (TextUtils.isEmpty(numberEditText.getText().toString())) {
            numberEditTextTIL.setError(getString(R.string.validation_mandatory_field));
            return false;
        }

        return true;
    }

    /**
     * Calls the target fragment's onActivityResult directly with RESULT_FIRST_USER and the
     * response under "benefit_card_response". A target fragment must therefore have been set by
     * the caller.
     */
    private void returnBenefitCardResponse(BenefitCardResponse benefitCardResponse) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("benefit_card_response", benefitCardResponse);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_FIRST_USER, intent);
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }
}
