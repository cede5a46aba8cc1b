/*
 * Shows the first step of adding an address: an alias field and a checkbox that together decide
 * which second-step screen opens. The alias comes in through the fragment arguments built by
 * newInstance and is prefilled into the text field when it is not empty. Pressing next copies the
 * current alias into the next activity's extras and also into the hosting AddAddressStep1Activity,
 * so the host must be that activity. Back navigation launches AddAddressActivity instead of
 * popping the stack.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.ui.BaseFragment;

import java.lang.reflect.Array;

public class AddAddressStep1Fragment extends BaseFragment {

    private EditText etAlias;
    private Button buttonNext;
    private CheckBox checkBarrioPrivado;
    private LinearLayout checkboxContainer;
    private RelativeLayout rlSelectName;

    private static final String ARG_ALIAS = "alias";

    private String alias = "";

    public AddAddressStep1Fragment() {

    }

    /**
     * Stores the alias under ARG_ALIAS. onViewCreated reads it back with getArguments(), so the
     * fragment needs these arguments set before its view is created.
     */
    public static AddAddressStep1Fragment newInstance(String alias) {
        Bundle args = new Bundle();
        args.putString(ARG_ALIAS, alias);
        AddAddressStep1Fragment fragment = new AddAddressStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_address_step1, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        TextView tvTitle = view.findViewById(R.id.header_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Address);

        // This can be null when null was passed to newInstance. The check below treats null and
        // empty alike and leaves the field as the layout defines it.
        alias = getArguments().getString(ARG_ALIAS);

        checkBarrioPrivado = view.findViewById(R.id.check_barrio_privado);
        rlSelectName = view.findViewById(R.id.rl_container_select_name);
        checkboxContainer = view.findViewById(R.id.checkbox_container);
        buttonNext = view.findViewById(R.id.bt_next);
        
        // rootLayout is a field inherited from BaseFragment, not one declared in this class.
        rootLayout = view.findViewById(R.id.rootLayout);
        // Configurar OnApplyWindowInsetsListener para el botón 
        ViewCompat.setOnApplyWindowInsetsListener(buttonNext, (v, insets) -> {
            // Adds the system bar bottom inset to a fixed 20 px margin so the button stays above
            // the navigation bar. For example, a 48 px inset gives a bottom margin of 68 px. The
            // listener runs again on every insets dispatch, so the margin follows changes in the
            // bars.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.bottomMargin = systemBars.bottom + 20; // Margen inferior + insets del sistema
            v.setLayoutParams(params);
            return insets;
        });


        etAlias = view.findViewById(R.id.et_alias);
        if(alias != null && !alias.equals("")) {
            etAlias.setText(alias);
        }

        // Makes the whole container row toggle the checkbox, so tapping anywhere in the row flips
        // its checked state.
        checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBarrioPrivado.setChecked(!checkBarrioPrivado.isChecked());
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecked leads to AddAddressStep2Activity and checked leads to
                // AddCountryStep2Activity. Both receive the alias under their own ALIAS constant,
                // and both constants are "alias".
                if (!checkBarrioPrivado.isChecked()) {
                    // The cast requires the host activity to be AddAddressStep1Activity. The host
                    // receives the alias before the next screen starts, so it holds the latest
                    // typed text.
                    Intent intent = new Intent(getMyActivity(), AddAddressStep2Activity.class);
                    intent.putExtra(AddAddressStep2Activity.ALIAS, etAlias.getText().toString());
                    ((AddAddressStep1Activity) getMyActivity()).setAlias(etAlias.getText().toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getMyActivity(), AddCountryStep2Activity.class);
                    intent.putExtra(AddCountryStep2Activity.ALIAS, etAlias.getText().toString());
                    ((AddAddressStep1Activity) getMyActivity()).setAlias(etAlias.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        // Only intents with the search action finish the host activity before launching. The
        // intents built in this fragment carry no action, so the host stays open.
        if (intent.getAction() != null &&
                intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    @Override
    public boolean onBackPressed() {
        // Back always launches AddAddressActivity through the startActivity override above. That
        // intent has no action, so the host is not finished there.
        Intent intent = new Intent(getMyActivity(), AddAddressActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Allocates an array of a's runtime component type with length aLen + bLen, then copies a
     * followed by b. For example, lengths 2 and 3 give five elements, with b starting at index 2.
     * A null array throws at .length, and elements of b that don't fit a's component type make
     * arraycopy throw ArrayStoreException.
     */
    public <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    /**
     * Expects the spinner's adapter to hold KeyValue items. A null selection or an item of another
     * type throws here.
     */
    private String getKeyFromKeyValueSpinner(Spinner spinner) {
        return ((KeyValue) spinner.getSelectedItem()).getKey();
    }

    /**
     * Keyboard hooks declared by BaseFragment; this step reacts to neither.
     */
    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

}
