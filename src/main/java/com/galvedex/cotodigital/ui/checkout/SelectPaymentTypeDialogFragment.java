/*
 * Shows a dialog that lists payment types as radio buttons and reports the chosen type's key to a
 * target fragment. newInstance stores a serialized response in the fragment arguments, and
 * onCreate reads its payment type list back. onCreateView sizes the dialog window to full width.
 * onViewCreated adds one radio button per type, each tagged with its KeyValue. On the button tap,
 * an empty selection shows a one-button alert; otherwise the tagged key is put in an Intent,
 * passed to the target fragment's onActivityResult with result code 3, and the dialog is
 * dismissed.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;

import java.util.List;

public class SelectPaymentTypeDialogFragment extends DialogFragment {
    /**
     * Argument key that newInstance writes the response under and onCreate reads it back from.
     */
    public static final String GET_GRUPOS_DATOS_PAGO_DATOS_RESPONSE = "getGruposDatosPagoDatosResponse";
    /**
     * Extra key under which the selected payment type's key reaches the target fragment.
     */
    public static final String SELECT_PAYMENT = "select_payment";

    /**
     * Filled in onCreate and read in onViewCreated to build the radio buttons.
     */
    private List<KeyValue> paymentTypes;
    private RadioGroup radioGroup;
    private Button button;

    public static SelectPaymentTypeDialogFragment newInstance(
            CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse getGruposDatosPagoDatosResponse) {

        final Bundle args = new Bundle();
        args.putSerializable(GET_GRUPOS_DATOS_PAGO_DATOS_RESPONSE, getGruposDatosPagoDatosResponse);

        final SelectPaymentTypeDialogFragment fragment = new SelectPaymentTypeDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Expects arguments built by newInstance: with no arguments bundle, or no response under the
     * key, the next lines throw NullPointerException.
     */
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse gruposDatosPagoDatosResponse = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse)bundle.get(GET_GRUPOS_DATOS_PAGO_DATOS_RESPONSE);
        paymentTypes = gruposDatosPagoDatosResponse.getPaymentTypes();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_payment_type, container);

        radioGroup = view.findViewById(R.id.select_payment_method_radio_group);
        button = view.findViewById(R.id.select_payment_method_button);

        // set dialog window styles
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Copies the current window attributes first, so only width and height change: full width,
        // with height fitting the content.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener reads radioGroup at tap time, so it sees the buttons added by the loop at
        // the end of this method.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = radioGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when no button is checked; with an empty
                // payment list this branch is always taken.
                if(selectedId==-1){
                    // The alert reuses the custom dialog layout, relabels the confirm button as OK
                    // and hides the cancel button, so OK is the only way to close it.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog);

                    Button confirmar = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
                    confirmar.setText(getActivity().getResources().getString(R.string.Generic_OK));

                    Button cancelar = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
                    cancelar.setVisibility(View.GONE);

                    TextView alertText = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
                    alertText.setText(R.string.checkout_should_select_payment_method);


                    confirmar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses only while the alert is showing, and any exception thrown
                            // by dismiss is ignored.
                            if(dialog.isShowing()){
                                try{
                                    dialog.dismiss();
                                }catch(Exception e){}
                            }
                        }
                    });
                    dialog.show();
                }else{
                    // The tag holds the KeyValue the loop below attached to this button.
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
                    KeyValue keyValue = (KeyValue)radioButton.getTag();

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(SELECT_PAYMENT, keyValue.getKey());
                    // Result code 3 goes straight to the target's onActivityResult, so
                    // setTargetFragment must be called before the dialog is shown; otherwise
                    // getTargetFragment returns null here.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 3, intent);
                    dismiss();
                }
            }
        });

        // Buttons follow list order: each shows the value as text and carries the whole KeyValue
        // as its tag.
        for (KeyValue paymentType : paymentTypes) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setText(paymentType.getValue());
            radioButton.setTag(paymentType);
            radioGroup.addView(radioButton);
        }
    }

    /**
     * onCreate overwrites this list with the one from the arguments, so only a call made after
     * onCreate and before onViewCreated changes the buttons shown.
     */
    public void setPaymentTypes(List<KeyValue> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
