/*
 * Shows a centered dialog with no title bar, built from the dialog_campania_view layout; its only
 * wired control is a close button. onResume sizes the window after the dialog exists. onCreateView
 * inflates the layout, fills the product's cart quantity string when it is unset, and wires the
 * button to hide the soft keyboard and dismiss. The producto field must be assigned before the
 * view is created, because onCreateView reads it. The two setters only store references.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.HeaderItemAdapter;
import com.galvedex.cotodigital.helper.MathHelper;
import com.galvedex.cotodigital.model.product.Product;

public class CampaniaDialogFragment extends DialogFragment {
    HeaderItemAdapter headerItemAdapter;
    Product producto;
    private Button cerrarButton;
    public androidx.fragment.app.Fragment fragment;

    @Override
    public void onResume() {
        // The width is the full screen width below 1080 px and 90% of it from 1080 px up. For
        // example, 1080 px gives 972 px, while 720 px stays 720. The height is a fixed 230 dp
        // passed through MathHelper.pxFromDp.
        Resources mResources = getResources();
        int DisplayWidth = mResources.getDisplayMetrics().widthPixels;
        Float DisplayWidthFloat = Float.valueOf(DisplayWidth);
        Integer DialogWidth = DisplayWidth;

        Integer dialogHeightInDp = 230;

        if (DisplayWidth >= 1080) {
            DisplayWidthFloat = (0.9f * DisplayWidth);
            DialogWidth = Float.valueOf(DisplayWidthFloat).intValue();
        }

        Float dialogHeightFloat = MathHelper.pxFromDp(getContext(), dialogHeightInDp);
        // The layout and gravity go on the window that getDialog already created, before
        // super.onResume runs.
        getDialog().getWindow().setLayout(DialogWidth, dialogHeightFloat.intValue());
        getDialog().getWindow().setGravity(Gravity.CENTER);
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is attached to the window, so it
        // comes before anything else.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_campania_view, container);

        Dialog customDialog = new Dialog(getContext());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog);

        cerrarButton = (Button)view.findViewById(R.id.dialog_campania_button_cerrar);

        // When the cart quantity string is unset, it is filled from getQuantityInCart's toString,
        // so later calls to getCantidadCarro see a value.
        if (producto.getCantidadCarro() == null) {
            producto.setCantidadCarro(producto.getQuantityInCart().toString());
        }

        cerrarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden through the close button's window token before the dialog
                // goes away.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //Hide the keyboard here
                imm.hideSoftInputFromWindow(cerrarButton.getWindowToken(), 0);
                dismiss();
            }
        });

        this.getDialog().setTitle(R.string.Menu_Benefit_Card);

        return view;
    }

    public void setHeaderItemAdapter(HeaderItemAdapter headerItemAdapter) {
        this.headerItemAdapter = headerItemAdapter;
    }

    public void setFragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }
}
