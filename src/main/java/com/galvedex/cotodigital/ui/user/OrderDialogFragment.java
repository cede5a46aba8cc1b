/*
 * Lets the user pick one sort order from a fixed set of radio buttons and reports the chosen
 * button's tag to an OnOrderSelected listener. onCreateView inflates the layout, fills the radio
 * group in code and wires the apply button. A separate plain Dialog is prepared up front and shown
 * only when apply is tapped with nothing checked. The caller supplies the listener through
 * setListener, and it must be set before apply is tapped with a selection.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;

import java.util.ArrayList;

public class OrderDialogFragment extends DialogFragment {
    /**
     * Tag of the suggestions option, public so callers can compare the reported type against it.
     * The other tags are literals in populateRadioGroup.
     */
    public static final String MOST_SELECTED = "mostSelected";
    private OnOrderSelected listener;
    private RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_dialog_filter, container);

        // Built on every view creation, but shown only from the no-selection branch of the apply
        // button.
        final Dialog popupDialog = new Dialog(getActivity());
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.custom_dialog);

        final Button buttonConfirmar = (Button) popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
        final Button buttonCancelar = (Button) popupDialog.findViewById(R.id.custom_dialog_button_cancelar);

        radioGroup = (RadioGroup) rootView.findViewById(R.id.fragment_order_by_radio_group);
        populateRadioGroup();
        // Removes the title bar of the fragment's own dialog, matching the warning dialog prepared
        // above.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView.findViewById(R.id.filter_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = radioGroup.getCheckedRadioButtonId();

                // RadioGroup returns -1 when no button is checked. The radio buttons get ids from
                // RadioGroup when added, since they are created without one.
                if (id == -1) {

                    TextView tv = popupDialog.findViewById(R.id.custom_dialog_texto);
                    tv.setText(R.string.Generic_must_select);
                    buttonCancelar.setVisibility(View.GONE);
                    // With cancel hidden, the relabelled confirm button is the only action, and it
                    // closes both dialogs.
                    buttonConfirmar.setText(getActivity().getResources().getString(R.string.Generic_Remove));
                    buttonConfirmar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fragment is dismissed first; the popup is then dismissed only
                            // while showing, with any exception printed rather than thrown.
                            OrderDialogFragment.this.dismiss();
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
                    RadioButton radio = radioGroup.findViewById(id);
                    // The tag, not the label, is the value reported. For example, checking the
                    // button tagged nameAsc reports "nameAsc".
                    String tag = (String) radio.getTag();
                    // Called without a null check, so setListener must have been called before
                    // this point.
                    listener.onOrderSelected(tag);
                    OrderDialogFragment.this.dismiss();
                }

            }
        });
        return rootView;
    }

    /**
     * Adds seven options in on-screen order, each with 30 px top and bottom padding. Reordering
     * these calls reorders the list the user sees.
     */
    private void populateRadioGroup() {
        RadioButton radio;
        new ArrayList<>();

        radio = new RadioButton(getActivity());
        radio.setText("Menor precio por Un.Med. Ley 27545");
        radio.setTag("refPrice");
        radio.setPadding(0, 30, 0, 30);
        radioGroup.addView(radio);

        radio = new RadioButton(getActivity());
        radio.setText("Nuestras Sugerencias");
        radio.setTag(MOST_SELECTED);
        radio.setPadding(0, 30, 0, 30);
        radioGroup.addView(radio);

        radio = new RadioButton(getActivity());
        radio.setText("Lo más vendido");
        radio.setTag("mostSold");
        radio.setPadding(0, 30, 0, 30);
        radioGroup.addView(radio);

        radio = new RadioButton(getActivity());
        radio.setText("Nombre de A a Z");
        radio.setTag("nameAsc");
        radio.setPadding(0, 30, 0, 30);
        radioGroup.addView(radio);

        radio = new RadioButton(getActivity());
        radio.setText("Nombre de Z a A");
        radio.setTag("nameDesc");
        radio.setPadding(0, 30, 0, 30);
        radioGroup.addView(radio);

        radio = new RadioButton(getActivity());
        radio.setText("Precio: de menor a mayor");
        radio.setTag("priceAsc");
        radio.setPadding(0, 30, 0, 30);
        radioGroup.addView(radio);

        radio = new RadioButton(getActivity());
        radio.setText("Precio: de mayor a menor");
        radio.setTag("priceDesc");
        radio.setPadding(0, 30, 0, 30);
        radioGroup.addView(radio);
    }

    public void setListener(OnOrderSelected listener) {
        this.listener = listener;
    }

    /**
     * Receives the tag of the chosen option, such as "refPrice", "mostSelected" or "priceDesc".
     */
    public interface OnOrderSelected {
        void onOrderSelected(String type);
    }

}
