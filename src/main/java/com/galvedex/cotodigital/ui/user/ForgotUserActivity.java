package com.galvedex.cotodigital.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.ValidationHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.ForgotUserRequest;
import com.galvedex.cotodigital.model.user.SecretQuestionResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * User name recovery: with the e-mail and document the server gives the account's secret
 * question; once it is answered it sends the user name by mail and the confirmation is shown.
 * Back returns to the login.
 */
public class ForgotUserActivity extends BaseFlowActivity {

    @Override
    protected Fragment getFragment() {
        setTitle(getString(R.string.forgot_user_title));
        // Starts with the form. The confirmation variant, newInstance(true), is swapped in by
        // recuperarUsuario once the server accepts the answer.
        return ForgotUserFragment.newInstance(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no transition animation, the swap from and to the login looks in place.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every screen opened from here replaces this one, so back from the login never returns
        // here.
        finish();
        super.startActivity(intent);
    }

    /**
     * The form, or with "confirmacion" the notice that the mail was sent.
     */
    public static class ForgotUserFragment extends BaseFragment {

        private static final String ARG_CONFIRMACION = "arg_confirmacion";
        private boolean confirmacion;
        private EditText emailEditText, dniEditText;
        private TextInputLayout emailTIL, dniTIL;

        /**
         * The flag travels in the arguments Bundle, so a fragment recreated by the system keeps
         * its variant.
         */
        public static ForgotUserFragment newInstance(boolean confirmacion) {
            ForgotUserFragment fragment = new ForgotUserFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARG_CONFIRMACION, confirmacion);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Build only through newInstance: without arguments, getArguments() is null here.
            confirmacion = getArguments().getBoolean(ARG_CONFIRMACION);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // One class serves both layouts. The confirmation layout has none of the form's
            // fields.
            return inflater.inflate(confirmacion ? R.layout.fragment_forgot_user_confirmation : R.layout.fragment_forgot_user, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            loadMenu(view);
            loadBackButton(view);
            TextView headerTitle = view.findViewById(R.id.header_title);
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(R.string.forgot_user_title);

            // The confirmation has only the login button. The early return keeps the form lookups
            // below from running against a layout that lacks those views.
            if (confirmacion) {
                view.findViewById(R.id.forgot_user_confirmation_iniciar_sesion).setOnClickListener(v -> {
                    Intent intent = new Intent(getMyActivity(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // When the host is ForgotUserActivity, its startActivity override finishes it
                    // before the login opens.
                    getMyActivity().startActivity(intent);
                });
                return;
            }
            emailEditText = view.findViewById(R.id.forgot_user_email_edit_text);
            emailTIL = view.findViewById(R.id.forgot_user_email_edit_text_TIL);
            dniEditText = view.findViewById(R.id.forgot_user_dni_edit_text);
            dniTIL = view.findViewById(R.id.forgot_user_dni_edit_text_TIL);
            view.findViewById(R.id.forgot_user_button).setOnClickListener(v -> {
                // Errors from the previous try are cleared first. Both validations are separate
                // statements, so both run and an empty e-mail and an empty document are flagged
                // together.
                emailTIL.setError(null);
                dniTIL.setError(null);
                boolean emailOk = ValidationHelper.validateEmptyEditText(emailEditText, getContext(), emailTIL);
                boolean dniOk = ValidationHelper.validateEmptyEditText(dniEditText, getContext(), dniTIL);
                if (emailOk && dniOk) {
                    pedirPreguntaSecreta(emailEditText.getText().toString().trim(), dniEditText.getText().toString().trim());
                }
            });
        }

        /**
         * Only the e-mail is sent to fetch the question. The document waits in this call chain and
         * goes out with the answer in the final request.
         */
        private void pedirPreguntaSecreta(String email, String dni) {
            // The request runs on a new thread and its results arrive on the main thread. Every
            // outcome hides this progress dialog: a "0" code, another code, or a thrown error.
            RetroClient.showProgress(getContext());
            ((BaseActivity) getMyActivity()).getService().recoverSecretQuestion(email)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe((SecretQuestionResponse response) -> {
                        RetroClient.hideDialog(getContext());
                        // "0" means success. Any other code goes to the host's
                        // evaluarErrorRetrofit, and no question is shown.
                        if (response.getResultError().getCodError().equals("0")) {
                            mostrarPreguntaSecreta(email, dni, response.getResult().getPreguntaSecreta());
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }, this::mostrarErrorGenerico);
        }

        private void mostrarPreguntaSecreta(String email, String dni, String pregunta) {
            // The answer field is built in code, so it lives only as long as the dialog.
            final EditText respuesta = new EditText(getMyActivity());
            respuesta.setHint(R.string.ForgotPassword_respuesta);
            // Cancel only closes the dialog. OK sends e-mail, document and trimmed answer together
            // in one request.
            new AlertDialog.Builder(getMyActivity())
                    .setTitle(R.string.LoginView_RecoverySecretQuestion)
                    .setMessage(pregunta)
                    .setView(respuesta)
                    .setNegativeButton(R.string.Generic_Cancel, null)
                    .setPositiveButton(R.string.Generic_OK, (dialog, which) ->
                            recuperarUsuario(new ForgotUserRequest(email, dni, respuesta.getText().toString().trim())))
                    .show();
        }

        private void recuperarUsuario(ForgotUserRequest request) {
            RetroClient.showProgress(getContext());
            ((BaseActivity) getMyActivity()).getService().forgotUser(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe((BaseResponse response) -> {
                        RetroClient.hideDialog(getContext());
                        if (response.getResultError().getCodError().equals("0")) {
                            // The confirmation replaces whatever is in rlContainer. Nothing is
                            // added to the back stack, so back does not bring the form back.
                            getMyActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.rlContainer, newInstance(true)).commit();
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }, this::mostrarErrorGenerico);
        }

        /**
         * A failed call shows the generic error only while the network is available; with no
         * network this method shows nothing.
         */
        private void mostrarErrorGenerico(Throwable throwable) {
            RetroClient.hideDialog(getContext());
            if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                DialogHelper.showErrorDialog(getMyActivity(), getString(R.string.Generic_Error));
            }
        }

        @Override
        public boolean onBackPressed() {
            // Returns true: this fragment has nothing of its own to close on back.
            return true;
        }

        @Override
        public void onShowKeyboard() {
        }

        @Override
        public void onHideKeyboard() {
        }
    }
}
