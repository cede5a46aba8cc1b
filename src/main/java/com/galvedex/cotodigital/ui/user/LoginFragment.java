/*
 * Signs a user in against the backend and sets up the session that follows. The fragment collects
 * credentials, restores saved ones when remembering is on, and once more than three failed
 * attempts are recorded it sends the login through an hCaptcha check first. The static
 * loginService sends the request, stores session, profile and cart data on success, and picks the
 * next screen from the first address returned; on failure it counts the attempt and may set the
 * shared forceUsername flag that the next request carries. getSession and seleccionarDomicilio
 * follow the same pattern of progress dialog, off-thread call and main-thread reply, while
 * controlSesionVencida runs without a dialog.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.LoginRequest;
import com.galvedex.cotodigital.model.user.LoginResponse;
import com.galvedex.cotodigital.model.user.NewAddressRequest;
import com.galvedex.cotodigital.model.user.SetDomicilioResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hcaptcha.sdk.HCaptcha;
import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaException;
import com.hcaptcha.sdk.HCaptchaSize;
import com.hcaptcha.sdk.HCaptchaTheme;
import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnOpenListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

public class LoginFragment extends BaseFragment {

    public static final String TAG = "Coto digital";

    private EditText userEditText;
    private EditText passwordEditText;
    private Boolean isPasswordVisible = false;
    private Integer currentInputType;
    private TextInputLayout userTIL;
    private TextInputLayout passwordTIL;
    /**
     * Static, so every instance and the static loginService share it; it is reset to false each
     * time the view is created and set to true after error code "3".
     */
    private static Boolean forceUsername;
    private LoginResponse response;
    private SafetyNetClient safetyNetHelper;
    private ExecutorService executorService;
    private CheckBox checkboxRememberUserPass;
    private LinearLayout llCaptcha;


    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    /**
     * Search intents also finish the hosting activity before launching; every other intent passes
     * straight through.
     */
    @Override
    public void startActivity(Intent intent) {
        if(intent.getAction() != null) {
            if(intent.getAction().equals(Intent.ACTION_SEARCH)){
                getMyActivity().finish();
            }
        }
        super.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);
        loadMenu(view);

        TextView textViewHeaderTitle = (TextView) view.findViewById(R.id.header_title);
        textViewHeaderTitle.setVisibility(View.VISIBLE);
        textViewHeaderTitle.setText(R.string.Login);

        userEditText = (EditText) view.findViewById(R.id.login_user);
        passwordEditText = (EditText) view.findViewById(R.id.login_password);

        currentInputType = passwordEditText.getInputType();
        passwordEditText.setInputType(currentInputType);

        userTIL = (TextInputLayout) view.findViewById(R.id.login_user_TIL);
        passwordTIL = (TextInputLayout) view.findViewById(R.id.login_password_TIL);

        TextView login_remember_user_pass_description = (TextView) view.findViewById(R.id.login_remember_user_pass_description);

        checkboxRememberUserPass = (CheckBox) view.findViewById(R.id.login_remember_user_pass);
        // Unchecked before the change listener is attached, so this reset writes nothing to
        // preferences.
        checkboxRememberUserPass.setChecked(false);

        // A new screen starts without forcing the username, whatever an earlier attempt set.
        forceUsername = Boolean.valueOf(false);
        Button enterButton = (Button) view.findViewById(R.id.go_login_button);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loginService stops the counter at 4, so this path is taken once four failures
                // are recorded: after the fourth failed login the next tap opens hCaptcha, and the
                // login is sent only from its success callback with the token. Below that, the
                // login goes out with an empty token.
                if (SessionHelper.getLoginRetries(getMyActivity()) > 3) {
                    doHCaptchaVerification();
                }else{
                    loginService(userEditText.getText().toString().trim(),
                            passwordEditText.getText().toString().trim(),
                            "",
                            getMyActivity(), false);
                }
            }
        });

        login_remember_user_pass_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the box here fires the change listener below, so tapping the label also
                // updates the stored preference.
                checkboxRememberUserPass.setChecked(!checkboxRememberUserPass.isChecked());
            }
        });

        Button registerButton = (Button) view.findViewById(R.id.go_register_button);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                getMyActivity().finish();
            }
        });

        Button goInvitedEnter = (Button) view.findViewById(R.id.go_invited_enter);
        goInvitedEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other links, this one finishes the host first, and it opens the home
                // screen without any login request.
                getMyActivity().finish();
                Intent intent = new Intent(getMyActivity(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        Button goForgotUserButton = (Button) view.findViewById(R.id.login_forgot_user);
        goForgotUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), ForgotUserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                getMyActivity().finish();
            }
        });

        Button goForgotButton = (Button) view.findViewById(R.id.login_forgot_password);
        goForgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), ForgotPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                getMyActivity().finish();
            }
        });

        // Restored before the change listener is attached, so checking the box here does not store
        // the preference again.
        if (SessionHelper.getSaveUserPass(getMyActivity())) {
            userEditText.setText(SessionHelper.getUsuario(getMyActivity()));
            passwordEditText.setText(SessionHelper.getPassword(getMyActivity()));
            checkboxRememberUserPass.setChecked(true);
        }
        checkboxRememberUserPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is stored as the text "true" or "false".
                if (isChecked)  SessionHelper.storeSaveUserPass(getContext(), "true");
                else SessionHelper.storeSaveUserPass(getContext(), "false");
            }
        });

        // The host must be a BaseFlowActivity for this cast to succeed.
        userEditText.requestFocus();
        ((BaseFlowActivity) this.getMyActivity()).setupUI(view.findViewById(R.id.parent_top));
    }

    /**
     * The callbacks are registered before setup and verification start, so the success listener is
     * in place when a token arrives. Only success goes on to the login; failure and opening are
     * only logged.
     */
    public void doHCaptchaVerification() {
        HCaptchaConfig config;

        HCaptcha hCaptcha = HCaptcha.getClient(getMyActivity());
        // The token of the solved challenge is sent with the credentials read from the fields at
        // that moment.
        hCaptcha.addOnSuccessListener(response -> {
                    loginService(userEditText.getText().toString().trim(),
                            passwordEditText.getText().toString().trim(),
                            response.getTokenResult(),
                            getMyActivity(), false);
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(HCaptchaException e) {
                        Log.d("hCaptcha", "hCaptcha failed: " +
                                e.getMessage());
                    }
                })
                .addOnOpenListener(new OnOpenListener() {
                    @Override
                    public void onOpen() {
                        Log.d("hCaptcha", "hCaptcha is now visible.");
                    }
                });

        config = HCaptchaConfig.builder()
                .siteKey("YOUR_HCAPTCHA_SITE_KEY")
                .size(HCaptchaSize.NORMAL)
                .theme(HCaptchaTheme.LIGHT)
                .build();

        hCaptcha.setup(config).verifyWithHCaptcha();
    }

    /**
     * Static so that other screens can call it with any FragmentActivity, which must be a
     * BaseActivity for the service and error casts to work. When autologin is true, server errors
     * in the reply are not shown, but transport failures still go through the error consumer
     * below.
     */
    public static void loginService(String user, String password, String token,
                                    FragmentActivity activity, boolean autologin) {

        // forceUsername is still null when no LoginFragment view has been created yet, so a
        // concrete false is sent in that case.
        if(forceUsername == null) forceUsername = false;

        final LoginRequest request = new LoginRequest(SessionHelper.getUserId(activity), user, password, forceUsername, token);

        // The request is subscribed on a new thread and observed on the main thread, so both
        // consumers below can close dialogs and start activities.
        RetroClient.showProgress(activity);

        ((BaseActivity) activity).getService().login(
                request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse response) throws Exception {
                // Hidden before any branch, so the progress dialog closes on every reply.
                RetroClient.hideDialog(activity);

                // Code "0" means success: the failure counter and the force flag are both reset.
                if (response.getResultError().getCodError().equals("0")) {
                    SessionHelper.storeLoginRetries(activity, 0);
                    forceUsername = false;

                    // Any exception while reading the reply, such as a null nested object or a
                    // non-numeric cart total, is caught below and sent to Crashlytics; steps
                    // already done before it stay applied.
                    try {
                        SessionHelper.isLogged(activity);
                        String nombre = response.getResult().getLoginUserResponse().getNombre();
                        String email = response.getResult().getLoginUserResponse().getEmail();
                        String sessionConfirmationNumber = response.getResult().getLoginSessionResponse().getSessionConfirmationNumber();
                        String jSessionId = response.getResult().getLoginSessionResponse().getjSessionId();
                        String userId = response.getResult().getLoginSessionResponse().getUserId();
                        String productQuantity = response.getResult().getTotalCarro();

                        // The cart count is stored only when the server sends a non-empty total;
                        // Integer.valueOf throws on anything that is not an integer, which lands
                        // in the catch below.
                        if (productQuantity != null && !productQuantity.equals("")) {
                            SessionHelper.storeProductQuantityInCart(activity, Integer.valueOf(productQuantity));
                        }

                        SessionHelper.storeUserName(activity, nombre);
                        SessionHelper.storeGender(activity, response.getResult().getLoginUserResponse().getGenero());
                        SessionHelper.storeUserEmail(activity, email);
                        SessionHelper.storeSessionConfirmationNumber(activity, sessionConfirmationNumber);
                        SessionHelper.storeJSessionId(activity, jSessionId);
                        SessionHelper.storeUserId(activity, userId);

                        SessionHelper.storeIsLogged(activity, true);

                        // AGREGO EL DATO DE USUARIO A ANALYTICS
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
                        mFirebaseAnalytics.setUserProperty("user_name", user);
                        if (SessionHelper.getSaveUserPass(activity)) {
                            SessionHelper.storeUsuario(activity, user);
                            SessionHelper.storePassword(activity, password);
                        } else {
                            SessionHelper.storeUsuario(activity, "");
                            SessionHelper.storePassword(activity, "");
                        }
                        // The selected address is cleared so that it is set below only from this
                        // reply.
                        SessionHelper.storeIdDomicilioSeleccionado(activity, null);
                        SessionHelper.storeDireccionDomicilioSeleccionado(activity, null);

                        Log.i(TAG, "SessionConfirmationNumber and JSessionId stored");

                        // An empty address list leaves this true, so the branches below also check
                        // the list size.
                        boolean addressComplete = true;

                        // Only the first address is checked; it counts as incomplete when its
                        // latitude or longitude is null, "0" or empty.
                        if (response.getResult().getDomicilios().size() > 0) {
                            // DOMICILIO SELECCIONADO POR DEFAULT
                            if (response.getResult().getDomicilios().get(0).getLat() == null || response.getResult().getDomicilios().get(0).getLat().equals("0") || response.getResult().getDomicilios().get(0).getLat().equals("")
                                    || response.getResult().getDomicilios().get(0).getLng() == null || response.getResult().getDomicilios().get(0).getLng().equals("0") || response.getResult().getDomicilios().get(0).getLng().equals("")) {
                                addressComplete = false;
                            }
                        }

                        // Three outcomes: a complete first address is selected and the home screen
                        // opens; an incomplete one opens step 2 of adding an address with its text
                        // and id; no address at all opens step 1.
                        if (addressComplete && response.getResult().getDomicilios().size() > 0) {
                            SessionHelper.storeIdDomicilioSeleccionado(activity, response.getResult().getDomicilios().get(0).getId());

                            // Optional parts are added only when non-empty. For example street
                            // "Lima", number "450", floor "3", unit "B" and no tower give "Lima
                            // 450, Piso: 3, Depto: B".
                            String deptoPiso = "";

                            if (response.getResult().getDomicilios().get(0).getPiso() != null && !response.getResult().getDomicilios().get(0).getPiso().equals("")) {
                                deptoPiso += ", Piso: " + response.getResult().getDomicilios().get(0).getPiso();
                            }
                            if (response.getResult().getDomicilios().get(0).getDepto() != null && !response.getResult().getDomicilios().get(0).getDepto().equals("")) {
                                deptoPiso += ", Depto: " + response.getResult().getDomicilios().get(0).getDepto();
                            }
                            if (response.getResult().getDomicilios().get(0).getTorre() != null && !response.getResult().getDomicilios().get(0).getTorre().equals("")) {
                                deptoPiso += ", Torre: " + response.getResult().getDomicilios().get(0).getTorre();
                            }

                            SessionHelper.storeDireccionDomicilioSeleccionado(activity, response.getResult().getDomicilios().get(0).getCalle() + " " +
                                    response.getResult().getDomicilios().get(0).getNumero() + deptoPiso);

                            // Tells the server which address was chosen; that request runs on its
                            // own, so the home screen starts without waiting for its reply.
                            seleccionarDomicilio(activity);
                            Intent intent = new Intent(activity, HomeActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (response.getResult().getDomicilios().size() > 0) {
                            Intent intent = new Intent(activity, AddAddressStep2Activity.class);
                            // In this case the text ends with the province description instead of
                            // floor and unit details.
                            intent.putExtra("address_text", response.getResult().getDomicilios().get(0).getCalle() + " " +
                                    response.getResult().getDomicilios().get(0).getNumero() + ", " + response.getResult().getDomicilios().get(0).getProvinciaDesc());
                            intent.putExtra("address_id", response.getResult().getDomicilios().get(0).getId());
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, AddAddressStep1Activity.class);
                            activity.startActivity(intent);
                        }

                        // Runs after whichever branch above was taken and checks the id stored at
                        // that point.
                        if (SessionHelper.getIdDomicilioSeleccionado(activity) != null
                                && !SessionHelper.getIdDomicilioSeleccionado(activity).equals("")) {
                            Intent intent = new Intent(activity, AddressActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                } else {
                    // The counter grows only while below 4, so it stops at 4; from then on the
                    // enter button needs hCaptcha until a successful login resets it.
                    if (SessionHelper.getLoginRetries(activity) < 4) {
                        SessionHelper.storeLoginRetries(activity, SessionHelper.getLoginRetries(activity) + 1);
                    }
                    // Error code "3" makes the next request send forceUsername as true.
                    if (response.getResultError().getCodError().equals("3")) {
                        forceUsername = true;
                    }
                    // Autologin failures stay silent; otherwise the host activity evaluates and
                    // reports the error.
                    if(!autologin){
                        ((BaseActivity) activity).evaluarErrorRetrofit(response);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RetroClient.hideDialog(activity);
                // Transport failures show a generic error only when the network is reported
                // available; with no network nothing is shown here.
                if ((((BaseActivity) activity).isNetworkAvailable())) {
                    DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                }
            }
        });
    }

    /**
     * Asks the server for the current session, handling the dialog and threads as loginService
     * does. A reply with a code other than "0" shows a generic error, and nothing from the reply
     * is stored.
     */
    public static void getSession(FragmentActivity activity) {

        RetroClient.showProgress(activity);

        ((BaseActivity) activity).getService().getSession().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse response) throws Exception {
                RetroClient.hideDialog(activity);

                if (!response.getResultError().getCodError().equals("0")) {
                    DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RetroClient.hideDialog(activity);
                if ((((BaseActivity) activity).isNetworkAvailable())) {
                    DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                }
            }
        });
    }

    /**
     * Sends the currently stored address id as the chosen address. On success, a non-empty branch
     * from the reply is stored and the pickup branch is set to "-1"; a reply without a branch
     * changes nothing. Transport failures only close the progress dialog.
     */
    public static void seleccionarDomicilio(FragmentActivity activity) {

        final NewAddressRequest request = new NewAddressRequest(SessionHelper.getIdDomicilioSeleccionado(activity));

        RetroClient.showProgress(activity);

        ((BaseActivity) activity).getService().selectAddress(
                request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<SetDomicilioResponse>() {
            @Override
            public void accept(SetDomicilioResponse response) throws Exception {
                RetroClient.hideDialog(activity);

                if (response.getResultError().getCodError().equals("0")) {
                    if (response.getResult() != null && !TextUtils.isEmpty(response.getResult().getSucursal())) {
                        String sucursal = response.getResult().getSucursal();
                        SessionHelper.storeSucursal(activity, sucursal);
                        SessionHelper.storeSucPickup(activity, "-1");
                    }
                } else {
                    ((BaseActivity) activity).evaluarErrorRetrofit(response);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RetroClient.hideDialog(activity);
            }
        });
    }

    private boolean validate() {
        userTIL.setError(null);
        passwordTIL.setError(null);

        String username = userEditText.getText().toString().trim();
        boolean isUsernameValid = !TextUtils.isEmpty(username);
        if (!isUsernameValid) {
            userTIL.setError(getString(R.string.LoginView_UserInvalid));
        }

        String password = passwordEditText.getText().toString().trim();
        boolean isPasswordValid = !TextUtils.isEmpty(password);
        if (!isPasswordValid) {
            passwordTIL.setError(getString(R.string.LoginView_PasswordInvalid));
        }

        return isUsernameValid && isPasswordValid;
    }

    /**
     * Checks whether the server still holds the session, with no progress dialog. It returns at
     * once when the user is not logged in, and transport errors are ignored.
     */
    public static void controlSesionVencida(FragmentActivity activity) {

        if (!SessionHelper.isLogged(activity)) return;

        ((BaseActivity) activity).getService().controlSesionVencida().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) throws Exception {

                if (response != null) {
                    Boolean codError2 = false;
                    codError2 = response.getResultError().getCodError().equals("2");
                    // Code "2" logs the user out; login state is checked again because it can
                    // change while the request is pending, so the logout runs only if the user is
                    // still signed in when the reply arrives.
                    if (codError2 && SessionHelper.isLogged(activity)) {
                        ((BaseActivity) activity).desloguear(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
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
