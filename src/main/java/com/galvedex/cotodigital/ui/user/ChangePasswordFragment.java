/*
 * Lets a logged-in user change their password. The button runs validate, and only on success sends
 * a ChangePasswordRequest built from the new and old passwords through the service's
 * forgotPassword call. A result code of "0" shows a confirmation whose OK button calls
 * desloguear(false). Other codes go to evaluarErrorRetrofit, and a thrown error shows a generic
 * dialog only when the network is available.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.ValidationHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.ChangePasswordRequest;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordFragment extends BaseFragment {

	/**
	 * Applied only to the two new-password fields; the old password is checked only for being
	 * non-empty.
	 */
	public static final int MINIMUM_SIZE_PASSWORD = 5;
	private EditText oldPasswordEditText;
	private EditText newPasswordEditText;
	private EditText newPassword2EditText;
	private TextInputLayout oldPasswordEditTextTIL;
	private TextInputLayout newPasswordEditTextTIL;
	private TextInputLayout newPassword2EditTextTIL;
	private TextView headerTitle;

	public ChangePasswordFragment() {

	}

	public static ChangePasswordFragment newInstance() {
		return new ChangePasswordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_change_password, container, false);
		return v;
	}

	@Override
	public void startActivity(Intent intent) {
		// Intents without an action skip the check; search intents finish the hosting activity
		// before launching.
		if (intent.getAction() != null) {
			if (intent.getAction().equals(Intent.ACTION_SEARCH)) {
				getMyActivity().finish();
			}
		}
		super.startActivity(intent);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadMenu(view);
		loadBackButton(view);
		headerTitle = (TextView) view.findViewById(R.id.header_title);
		headerTitle.setVisibility(View.VISIBLE);
		headerTitle.setText(getResources().getString(R.string.Menu_ChangePass));
		oldPasswordEditText = (EditText) view.findViewById(R.id.forgot_password_old);
		newPasswordEditText = (EditText) view.findViewById(R.id.forgot_password_new);
		newPassword2EditText = (EditText) view.findViewById(R.id.forgot_password_new2);
		oldPasswordEditTextTIL = view.findViewById(R.id.forgot_password_old_TIL);
		newPasswordEditTextTIL = view.findViewById(R.id.forgot_password_new_TIL);
		newPassword2EditTextTIL = view.findViewById(R.id.forgot_password_new2_TIL);

		view.findViewById(R.id.forgot_password_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (ChangePasswordFragment.this.validate()) {
					// Field texts are read at click time, only after validation has passed.
					ChangePasswordRequest request = new ChangePasswordRequest(newPasswordEditText.getText().toString(), oldPasswordEditText.getText().toString());
					// The progress indicator shown here is hidden in both the success consumer and
					// the error consumer.
					RetroClient.showProgress(getContext());
					((BaseActivity) getMyActivity()).getService().forgotPassword(request)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribeOn(Schedulers.newThread())
							.subscribe(
									new Consumer<BaseResponse>() {
										@Override
										public void accept(BaseResponse response) throws Exception {

											RetroClient.hideDialog(getContext());

											if (response.getResultError().getCodError().equals("0")) {
												// The confirmation replaces nothing on screen;
												// desloguear(false) runs only when the user presses
												// OK.
												new AlertDialog.Builder(getMyActivity())
														.setTitle(R.string.Generic_AvisoTitle)
														.setMessage("Contraseña actualizada con exito")
														.setPositiveButton(getMyActivity().getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialogInterface, int i) {
																((BaseActivity) getMyActivity()).desloguear(false);
															}
														})
														.show();

											}
											else
												((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
										}
									},
									new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) throws Exception {
											RetroClient.hideDialog(getContext());
											if (((BaseActivity) getMyActivity()).isNetworkAvailable())
												DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));

										}
									}
							);
				}
			}
		});

		((BaseFlowActivity) getMyActivity()).setupUI(view.findViewById(R.id.parent_top));
	}

	private boolean validate() {

		boolean valid = true;

		// Clearing first removes stale messages from an earlier attempt on fields that now pass.
		oldPasswordEditTextTIL.setError(null);
		newPassword2EditTextTIL.setError(null);
		newPasswordEditTextTIL.setError(null);

		// Using &= instead of && makes every emptiness check run, so each empty field shows its
		// own error at once.
		valid &= ValidationHelper.validateEmptyEditText(oldPasswordEditText, getContext(), oldPasswordEditTextTIL);
		valid &= ValidationHelper.validateEmptyEditText(newPasswordEditText, getContext(), newPasswordEditTextTIL);
		valid &= ValidationHelper.validateEmptyEditText(newPassword2EditText, getContext(), newPassword2EditTextTIL);

		// Two empty fields compare as equal, but the emptiness checks above have already made
		// valid false.
		boolean arePasswordsEquals = newPasswordEditText.getText().toString().equals(newPassword2EditText.getText().toString());
		if (!arePasswordsEquals) {
			newPassword2EditTextTIL.setError(this.getString(R.string.RegisterView_PassesError));
		}
		valid &= arePasswordsEquals;

		// stop validating
		if (!valid)
			return valid;

		valid &= ValidationHelper.validateMinLengthEditText(newPasswordEditText, getContext(), MINIMUM_SIZE_PASSWORD, newPasswordEditTextTIL);
		// The && skips the second check when the first fails. Both entries are equal at this
		// point, so for "abc" (3 < 5) only the first new-password field shows the length error.
		valid = valid && ValidationHelper.validateMinLengthEditText(newPassword2EditText, getContext(), MINIMUM_SIZE_PASSWORD, newPassword2EditTextTIL);

		return valid;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onShowKeyboard() {

	}

	@Override
	public void onHideKeyboard() {

	}
}
