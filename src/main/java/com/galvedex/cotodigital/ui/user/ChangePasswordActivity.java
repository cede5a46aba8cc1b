/*
 * Hosts ChangePasswordFragment in the BaseFlowActivity flow. It clears the ActivitiesDataQueue
 * through limpiarActivityQue before super.onCreate. Starting any activity also finishes this one,
 * and back leads to MyAccountActivity without animation.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class ChangePasswordActivity extends BaseFlowActivity {

	@Override
	protected Fragment getFragment() {
		setTitle(getString(R.string.Menu_ChangePass));
		return ChangePasswordFragment.newInstance();
	}

	@Override
	public void onBackPressed() {
		// The base back handling runs first. MyAccountActivity then opens without animation, and
		// the startActivity override finishes this screen.
		super.onBackPressed();
		Intent intent = new Intent(this, MyAccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zero animations remove the transition when this screen appears or returns.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//limpio el activity que
		ActivitiesDataQueue.getInstance().limpiarActivityQue();		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivity(Intent intent) {
		finish();
		super.startActivity(intent);
	}
}
