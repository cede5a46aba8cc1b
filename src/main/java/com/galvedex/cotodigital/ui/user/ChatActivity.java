/*
 * Hosts ChatFragment, built from two intent extras read in onCreate before super.onCreate.
 * ARG_CASE_ID is null when absent and ARG_PRE_LOAD_MESSAGE is false when absent. Back presses go
 * to the fragment first. Only when it returns true does the activity run its back handling and
 * reopen MyAccountActivity without animation. Starting any activity also finishes this one.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;

public class ChatActivity extends BaseFlowActivity {

	public static String ARG_PRE_LOAD_MESSAGE = "arg_pre_load_message";
	public static String ARG_CASE_ID = "arg_case_id";
	private Boolean preLoadMessage;
	private String caseId;

	@Override
	public void startActivity(Intent intent) {
		finish();
		super.startActivity(intent);
	}

	@Override
	protected Fragment getFragment() {
		setTitle(getString(R.string.Chat));
		// Kept in the inherited fragment field so onBackPressed can consult it.
		fragment = ChatFragment.newInstance(preLoadMessage, caseId);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		// When the fragment returns false, the back press is consumed and the screen stays open.
		if (fragment.onBackPressed()) {
			super.onBackPressed();
			Intent intent = new Intent(this, MyAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//limpio el activity que
		ActivitiesDataQueue.getInstance().limpiarActivityQue();

		// Read before super.onCreate so the values are already set when getFragment passes them to
		// ChatFragment.newInstance.
		caseId = getIntent().getStringExtra(ARG_CASE_ID);
		preLoadMessage =getIntent().getBooleanExtra(ARG_PRE_LOAD_MESSAGE, false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0, 0);
	}
}
