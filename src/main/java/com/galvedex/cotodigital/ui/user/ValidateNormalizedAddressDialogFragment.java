/*
 * Dialog that lists normalized address candidates and returns the one the user picks to the
 * fragment that opened it. The caller supplies the list through setAddresses before the dialog is
 * shown. onCreateView hands the list to ValidateNormalizedAddressAdapter with this dialog as the
 * selection callback, and after recreation the list comes back from saved state. A selection sends
 * the address back through the target fragment's onActivityResult and closes the dialog.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.ValidateNormalizedAddressAdapter;
import com.galvedex.cotodigital.model.user.NormalizeAddressResponse;

import java.util.ArrayList;
import java.util.List;

public class ValidateNormalizedAddressDialogFragment extends DialogFragment implements ValidateNormalizedAddressAdapter.OnAddressVerified {

    private List<NormalizeAddressResponse.NormalizeAddressResultAddressResponse> addresses;

    public static String ADDRESS_VERIFIED = "address_verified";

    private static final String STATE_ADDRESSES = "state_addresses";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_validate_normalized_address, container);

        // A list set through setAddresses takes priority; saved state is used only when nothing
        // was set, as after the system recreates the dialog.
        if (addresses == null && savedInstanceState != null) {
            //noinspection unchecked
            addresses = (List<NormalizeAddressResponse.NormalizeAddressResultAddressResponse>) savedInstanceState.getSerializable(STATE_ADDRESSES);
        }

        RecyclerView recyclerViewAddresses = view.findViewById(R.id.validate_normalized_address_recyclerview);

        getDialog().setTitle(R.string.Address_validate);
        recyclerViewAddresses.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAddresses.setAdapter(new ValidateNormalizedAddressAdapter(addresses, this));

        return view;
    }

    public void setAddresses(List<NormalizeAddressResponse.NormalizeAddressResultAddressResponse> address) {
        this.addresses = address;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (addresses != null) {
            // Copied into an ArrayList so the bundle gets a Serializable list whatever List type
            // was passed in.
            outState.putSerializable(STATE_ADDRESSES, new ArrayList<>(addresses));
        }
    }


    @Override
    public void onAddressVerifiedSelected(NormalizeAddressResponse.NormalizeAddressResultAddressResponse response) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The receiver reads the chosen address back from the intent under the ADDRESS_VERIFIED
        // key.
        intent.putExtra(ADDRESS_VERIFIED, response);
        // This result code is what the target fragment checks for; the target must be set with
        // setTargetFragment or this throws.
        getTargetFragment().onActivityResult(getTargetRequestCode(), AddAddressCountryFragment.VERIFY_ADDRESS_REQUEST_CODE, intent);
        dismiss();
    }
}
