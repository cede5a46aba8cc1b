/*
 * Hosts the second address step. It reads the alias, address text, address id and an Address
 * object from the launching intent and hands them to AddAddressStep2Fragment, which
 * BaseFlowActivity obtains through getFragment. Every activity it starts finishes this one first,
 * so it does not remain on the back stack.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.Address;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.HomeActivity;

public class AddAddressStep2Activity extends BaseFlowActivity {

    public static final String ALIAS = "alias";
    public static final String ADDRESS_TEXT = "address_text";
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS = "address";

    private String alias;
    private String addressText;
    private String addressId = "";
    private Address address;
    BaseFragment fragment;

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.Address_New_address));
        fragment = AddAddressStep2Fragment.newInstance(alias, addressText, addressId, address);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate so the fields are already set if getFragment
        // is called during it. A missing ADDRESS_ID extra replaces the "" default with null.
        if(getIntent().getExtras() != null){
            alias = getIntent().getExtras().getString(ALIAS);
            addressText = getIntent().getExtras().getString(ADDRESS_TEXT);
            addressId = getIntent().getExtras().getString(ADDRESS_ID);
            address = (Address) getIntent().getExtras().getSerializable(ADDRESS);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        // super runs first, then the fragment's own back handling. When fragment is not an
        // AddAddressStep2Fragment, including when it is null, HomeActivity opens and this activity
        // finishes.
        super.onBackPressed();
        if (fragment instanceof AddAddressStep2Fragment) {
            ((AddAddressStep2Fragment) fragment).onBackPressed();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns off the transition animation each time the screen resumes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        // Finishing before delegating applies to every launch, including the Home launch in
        // onBackPressed.
        finish();
        super.startActivity(intent);
    }
}
