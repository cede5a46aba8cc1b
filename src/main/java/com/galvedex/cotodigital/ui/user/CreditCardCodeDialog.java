package com.galvedex.cotodigital.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;

/**
 * Help for the card security code: a picture of where the code is printed on the card, closed
 * with "entendido".
 */
public class CreditCardCodeDialog extends DialogFragment {

    private FragmentActivity fragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_credit_card_code, container, false);
        // The "entendido" row is the only control, and it just closes the dialog.
        view.findViewById(R.id.llAccept).setOnClickListener(v -> dismiss());
        // The dialog window must drop its title bar before it gets any content, and DialogFragment
        // sets the content only after onCreateView returns, so this has to happen here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }
}
