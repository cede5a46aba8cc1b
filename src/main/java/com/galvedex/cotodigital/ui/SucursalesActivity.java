package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;

/**
 * Branches screen, named only by an account-menu listener that no row is given; it shows its
 * title and goes back to the account screen.
 */
public class SucursalesActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sucursales_title);
    }

    @Override
    public void onBackPressed() {
        // Back always opens the account screen without animation. This screen closes instead of
        // staying below it.
        Intent intent = new Intent(this, MyAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }
}
