/*
 * Lets the user choose between home delivery and branch pickup for a new address, then moves to
 * the matching screen. The two choice buttons set isHomeDelivery and repaint themselves and Next.
 * Next reads that flag, finishes the host activity and opens either the delivery step or the
 * pickup screen. Back opens the address list.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.ui.BaseFragment;

import java.lang.reflect.Array;

public class AddAddressFragment extends BaseFragment {

    private Button btNext;
    private Button btHomeDelivery;
    private Button btBranchPickup;
    /**
     * Starts false, so pressing Next before tapping either choice goes to the pickup screen.
     */
    Boolean isHomeDelivery = false;
    public static AddAddressFragment newInstance() {
        return new AddAddressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_address, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);

        TextView tvTitle = view.findViewById(R.id.header_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.Address_add_address);
        btNext = (Button)view.findViewById(R.id.bt_next);
        btBranchPickup = (Button) view.findViewById(R.id.btBranchPickup);
        btHomeDelivery = (Button)view.findViewById(R.id.btHomeDelivery);
        // Keeps Next above the system bars by setting its bottom margin to the bar inset plus 20
        // pixels, e.g. a 48 px navigation bar gives 68 px. The cast needs the button's parent to
        // supply MarginLayoutParams.
        ViewCompat.setOnApplyWindowInsetsListener(btNext, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.bottomMargin = systemBars.bottom + 20; // Ajustar el marginBottom
            v.setLayoutParams(params);
            return insets;
        });
        btHomeDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Red with white text marks the chosen option and grey with black marks the other
                // one; Next is painted red as well once any choice is made.
                btHomeDelivery.setBackgroundResource(R.drawable.button_red);
                btHomeDelivery.setTextColor(getResources().getColor(R.color.white));
                btBranchPickup.setBackgroundResource(R.drawable.button_grey);
                btBranchPickup.setTextColor(getResources().getColor(R.color.black));
                btNext.setBackgroundResource(R.drawable.button_red);
                btNext.setTextColor(getResources().getColor(R.color.white));
                isHomeDelivery = true;
            }
        });
        btBranchPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btBranchPickup.setBackgroundResource(R.drawable.button_red);
                btBranchPickup.setTextColor(getResources().getColor(R.color.white));
                btHomeDelivery.setBackgroundResource(R.drawable.button_grey);
                btHomeDelivery.setTextColor(getResources().getColor(R.color.black));
                btNext.setBackgroundResource(R.drawable.button_red);
                btNext.setTextColor(getResources().getColor(R.color.white));
                isHomeDelivery = false;
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isHomeDelivery){
                    // Finishing first keeps this screen off the back stack. finish only schedules
                    // teardown, so the startActivity call below still runs on the live activity.
                    getMyActivity().finish();
                    Intent intent = new Intent(getContext(), AddAddressStep1Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getMyActivity().startActivity(intent);
                }
                else{
                    getMyActivity().finish();
                    Intent intent = new Intent(getContext(), AddAddressPickupActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getMyActivity().startActivity(intent);
                }

            }
        });

    }

    @Override
    public boolean onBackPressed() {

        // This goes through this class's startActivity. The intent has no action, so the host is
        // not finished and stays under the address list.
        Intent intent = new Intent(getMyActivity(), AddressActivity.class);
        startActivity(intent);


        // Returning true reports the back press as handled.
        return true;
    }

    @Override
    public void startActivity(Intent intent) {

        // A search intent finishes the host before launching, so the search screen replaces this
        // flow instead of stacking on top of it.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }
        super.startActivity(intent);

    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onHideKeyboard() {
    }

    /**
     * Builds an array of a's runtime element type with length a.length + b.length, then copies a
     * to the front and b after it. For example, lengths 2 and 3 give 5 elements, with b at indexes
     * 2 to 4. A null array throws NullPointerException.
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

    private String getKeyFromKeyValueSpinner(Spinner sp){

        // The selected item must be a KeyValue. With nothing selected, item is null and getKey
        // throws NullPointerException.
        KeyValue item = (KeyValue) sp.getSelectedItem();
        return item.getKey();

    }
}
