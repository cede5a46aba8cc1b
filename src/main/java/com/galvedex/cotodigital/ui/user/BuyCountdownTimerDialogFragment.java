/*
 * Shows a dialog counting down the minutes left until the next full hour on the device clock.
 * onCreateView works out those minutes from the current minute, writes the first text and starts a
 * CountDownTimer that rewrites it every second. onResume sizes and centres the window, and
 * onDestroyView cancels the timer. The accept button only dismisses the dialog.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.MathHelper;

import java.util.Date;

public class BuyCountdownTimerDialogFragment extends DialogFragment {

	private TextView tvBuyCountdownTimer;
	private Button bAccept;
	private CountDownTimer countDownTimer;
	public Fragment fragment;
	int minutesRemaining = 0;

	@Override
	public void onResume() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Integer screenWidthInPx = metrics.widthPixels;
		// Height is given in dp and converted to pixels below through MathHelper.pxFromDp.
		Integer dialogHeight = 300;

		Integer dialogWidth = screenWidthInPx;
		// Screens at least 1080 px wide get 90% of the width, so 1080 becomes 972; narrower
		// screens use the full width.
		if (screenWidthInPx >= 1080) {
			Float aux = (screenWidthInPx * 0.90f);
			dialogWidth = aux.intValue();
		}
		dialogHeight = MathHelper.pxFromDp(getContext(), dialogHeight).intValue();
		getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
		getDialog().getWindow().setGravity(Gravity.CENTER);
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// inflating.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Inflate the layout to use as dialog or embedded fragment
		View v = inflater.inflate(R.layout.buy_countdown_timer_view, container);

		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		Date date = new Date();
		// At 14:25 this gives 35; at minute 0 it gives 60, so the value is always between 1 and
		// 60.
		minutesRemaining = 60 - date.getMinutes();

		tvBuyCountdownTimer = (TextView) v.findViewById(R.id.tvBuyCountdownTimer);
		tvBuyCountdownTimer.setText("¡Quedan " + minutesRemaining + " minutos!");
		drawCountdownTimer();

		bAccept = (Button) v.findViewById(R.id.bAccept);

		bAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		getDialog().setTitle(R.string.Menu_Benefit_Card);

		return v;
	}

	public void drawCountdownTimer() {

		// Runs for minutesRemaining × 60000 ms (35 minutes gives 2,100,000 ms) and ticks every
		// 1000 ms.
		countDownTimer = new CountDownTimer(minutesRemaining * 60000, 1000) {
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 34 min 59 s left shows as 34. Nothing runs at
				// finish, so the text keeps the last tick's value.
				tvBuyCountdownTimer.setText("¡Quedan " + millisUntilFinished / 1000 / 60 + " minutos!");
			}

			public void onFinish() {

			}
		}.start();

	}

	@Override
	public void onDestroyView() {
		// Cancelling stops ticks from writing into the TextView of a destroyed view. Clearing the
		// field lets a recreated view start its own timer.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

}
