/*
 * Shows the app's alert dialogs and a full-screen login dialog for a FragmentActivity or other
 * Activity or Context. The simple builders show a titled message with an OK button, usually only
 * while the activity is not finishing. The update and maintenance dialogs finish the activity when
 * it is left by its button or the back key. The login dialog checks the typed credentials, calls
 * the login service through the host BaseActivity and, on success, saves the session data via
 * SessionHelper before opening AddressActivity. State is shared across calls in static fields: the
 * last update or maintenance dialog, the current login dialog, and flags that carry between login
 * attempts.
 */
package com.galvedex.cotodigital.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.user.LoginRequest;
import com.galvedex.cotodigital.model.user.LoginResponse;
import com.galvedex.cotodigital.ui.AddToListChooserDialogFragment;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.user.AddressActivity;
import com.galvedex.cotodigital.ui.user.ForgotPasswordActivity;
import com.galvedex.cotodigital.ui.user.ForgotUserActivity;
import com.galvedex.cotodigital.ui.user.LoginFragment;
import com.galvedex.cotodigital.ui.user.RegisterActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds only static helpers and shared static state, so every caller shares the same dialogs and
 * login flags.
 */
public class DialogHelper {

    /**
     * Set by onUpdateNeeded and onMaintenance, so it always refers to whichever of those dialogs
     * was built last.
     */
    public static AlertDialog alertDialog;
    /**
     * The click and login handlers read this field rather than a local, so if a second login
     * dialog is opened, they act on the newer dialog.
     */
    public static Dialog dialogLogin;
    FragmentActivity fragmentActivity;
    /**
     * The chained assignment first sets hasToRecreate and then forceUsername to false.
     * hasToRecreate is declared below without an initializer, so it keeps that false.
     * forceUsername is sent with each LoginRequest, set to true after a code "3" reply and reset
     * to false after a successful login.
     */
    static Boolean forceUsername=hasToRecreate=false;
    public static Boolean hasToRecreate;

    /**
     * The fragment now in R.id.rlContainer becomes the list listener. If it does not implement
     * OnListSelected, the cast throws ClassCastException; if no fragment is there, a null listener
     * is set.
     */
    public static void showAddToListDialog(FragmentActivity activity, String idProducto) {

        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.rlContainer);

        AddToListChooserDialogFragment listsFragment = new AddToListChooserDialogFragment();
        listsFragment.setListener((AddToListChooserDialogFragment.OnListSelected) f);
        listsFragment.show(fm, "addToList");

    }

    /**
     * A notice-titled message whose OK button only closes it. Nothing is shown once the activity
     * is finishing, and any exception while building or showing is printed and sent to Crashlytics
     * instead of being thrown.
     */
    public static void showErrorDialog(FragmentActivity activity, String message) {
        try {
            if (!activity.isFinishing()) {
                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setTitle(R.string.Generic_AvisoTitle)
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        } catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same behaviour for a plain Activity. Java picks the FragmentActivity overload above when the
     * argument's static type is FragmentActivity.
     */
    public static void showErrorDialog(Activity activity, String message) {
        try {
            if (!activity.isFinishing()) {
                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setTitle(R.string.Generic_AvisoTitle)
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        } catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Error-titled message whose OK button finishes the activity. A null or finishing activity is
     * ignored. There is no try/catch here, so exceptions from show reach the caller.
     */
    public static void showErrorDialogAndClose(FragmentActivity activity, String message) {
        if (activity != null && !activity.isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.Generic_ErrorTitle)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Same as the error dialog above, but the caller's listener runs on OK. A null listener makes
     * OK simply close the dialog.
     */
    public static void showErrorDialog(FragmentActivity activity, String message, DialogInterface.OnClickListener onClickListener) {
        if (activity != null && !activity.isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.Generic_ErrorTitle)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.Generic_OK), onClickListener)
                    .show();
        }
    }


    /**
     * Uses the framework AlertDialog, not the appcompat one, and keeps it in alertDialog. There is
     * no null or isFinishing check here. The updateUrl parameter is not read; the store address is
     * built from the package name.
     */
    public static void onUpdateNeeded(final FragmentActivity activity, final String updateUrl) {
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle("Nueva versión disponible")
                .setMessage("Por favor, actualiza a la última versión.")
                .setPositiveButton("Ir a actualización",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String appPackageName = activity.getPackageName();
                                try {
                                    // Tries the store app's market URI first. If no app can handle
                                    // it, the ActivityNotFoundException sends the user to the web
                                    // store page for the same package.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }).create();

        alertDialog.show();


        // The back key finishes the activity and dismisses the dialog. Returning false still lets
        // the dialog's default key handling run.
        alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.finish();
                    dialog.dismiss();
                }
                return false;
            }
        });

        // Touching outside does not close the dialog, so it can only be left by its button or the
        // back key.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Maintenance dialog with caller-supplied text. Aceptar finishes the activity and sets the
     * maintenance flag in CheckoutUtils.
     */
    public static void onMaintenance(final FragmentActivity activity, final String titulo, final String mensaje) {
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.finish();
                                CheckoutUtils.getInstance().setOnMaintenance(true);

                            }
                        }).create();

        alertDialog.show();

        // Back finishes the activity without setting the CheckoutUtils maintenance flag, unlike
        // the Aceptar button.
        alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.finish();
                    dialog.dismiss();
                }
                return false;
            }
        });

        alertDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Like showErrorDialog with a listener, but with no title.
     */
    public static void showAvisoDialog(FragmentActivity activity, String message, DialogInterface.OnClickListener onClickListener) {
        if (activity != null && !activity.isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.Generic_OK), onClickListener)
                    .show();
        }
    }

    /**
     * Same as the three-argument showErrorDialog: error title, OK runs the given listener.
     */
    public static void show(FragmentActivity activity, String message, DialogInterface.OnClickListener onClickListener) {
        if (activity != null && !activity.isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.Generic_ErrorTitle)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.Generic_OK), onClickListener)
                    .show();
        }
    }

    /**
     * Notice-titled message; the null listener means OK only dismisses.
     */
    public static void showMessage(FragmentActivity activity, String message) {
        if (activity != null && !activity.isFinishing()) {
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.Generic_AvisoTitle)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.Generic_OK), null)
                    .show();
        }
    }

    /**
     * Full-screen login dialog. It pre-fills saved credentials, and its buttons lead to login,
     * cancel, forgot password, forgot user or registration.
     */
    public static void showShouldLoginDialog(FragmentActivity activity) {

        dialogLogin = new Dialog(activity);
        dialogLogin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLogin.setContentView(R.layout.login_dialog);

        // Copies the window's current attributes and then overrides only width and height, so the
        // dialog fills the screen and keeps its other settings.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogLogin.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogLogin.getWindow().setAttributes(layoutParams);

        dialogLogin.show();
        final EditText login_usuario = (EditText) dialogLogin.findViewById(R.id.login_dialog_usuario);
        final EditText login_password = (EditText) dialogLogin.findViewById(R.id.login_dialog_password);
        final TextInputLayout login_usuario_TIL = (TextInputLayout) dialogLogin.findViewById(R.id.login_dialog_usuario_TIL);
        final TextInputLayout login_password_TIL = (TextInputLayout) dialogLogin.findViewById(R.id.login_dialog_password_TIL);
        final TextView rememberDescription = (TextView) dialogLogin.findViewById(R.id.login_remember_user_pass_description);
        final CheckBox checkboxRememberUserPass = (CheckBox) dialogLogin.findViewById(R.id.login_remember_user_pass);
        // Starts unchecked; the block below checks it only if the saved flag is on.
        checkboxRememberUserPass.setChecked(false);
        final Button confirmButton = (Button) dialogLogin.findViewById(R.id.login_dialog_button_confirmar);
        final Button cancelButton = (Button) dialogLogin.findViewById(R.id.login_dialog_button_cancelar);

        final Button forgotPasswordButton = (Button) dialogLogin.findViewById(R.id.login_dialog_forgot_password);
        final Button forgotUserButton = (Button) dialogLogin.findViewById(R.id.login_dialog_forgot_user);
        final Button registerButton = (Button) dialogLogin.findViewById(R.id.login_dialog_register_button);
        try{
            // When "remember" is on, the stored user and password fill the fields. A failure while
            // reading them is recorded and the fields stay empty.
            if(SessionHelper.getSaveUserPass(activity)){
                login_usuario.setText(SessionHelper.getUsuario(activity));
                login_password.setText(SessionHelper.getPassword(activity));
                checkboxRememberUserPass.setChecked(true);
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        //toggle the checkbox when the description text is clicked
        rememberDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxRememberUserPass.setChecked(!checkboxRememberUserPass.isChecked());
            }
        });
        // Registered after the pre-fill, so setChecked(true) above does not write the preference
        // again. Each toggle saves "true" or "false" at once, before any login attempt.
        checkboxRememberUserPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try { // Permite almacenar y quitar paramemtro
                    if (isChecked) {
                        SessionHelper.storeSaveUserPass(activity, "true");
                    } else {
                        SessionHelper.storeSaveUserPass(activity, "false");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });

        login_usuario.requestFocus();

        // Cancel only closes the dialog; no session state changes.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogLogin.isShowing()) {
                    try {
                        dialogLogin.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless both fields pass validarCredenciales, which shows errors
                // inline.
                if (DialogHelper.validarCredenciales(activity, login_usuario, login_password, login_usuario_TIL, login_password_TIL)) {

                    if (activity instanceof BaseFlowActivity) {
                        // Flags the BaseFlowActivity host so other code can check hasToRecreate
                        // after login.
                        hasToRecreate = true;
                    }

                    // The request carries the stored user id, the untrimmed text of both fields
                    // and the current forceUsername flag.
                    LoginRequest request = new LoginRequest(SessionHelper.getUserId(activity), login_usuario.getText().toString(),
                            login_password.getText().toString(), forceUsername,"");
                    // The progress dialog is hidden first thing in both the success and the error
                    // consumer.
                    RetroClient.showProgress(activity);
                    ((BaseActivity) activity).getService().login(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<LoginResponse>() {
                                @Override
                                public void accept(LoginResponse loginResponse) throws Exception {
                                    RetroClient.hideDialog(activity);
                                    // Result code "0" means success; any other code goes to the
                                    // else branch.
                                    if (loginResponse.getResultError().getCodError().equals("0")) {//Success
                                        forceUsername=false;
                                        if (dialogLogin != null && dialogLogin.isShowing()) {
                                            try {
                                                dialogLogin.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        String name = loginResponse.getResult().getLoginUserResponse().getNombre();
                                        String email=loginResponse.getResult().getLoginUserResponse().getEmail();
                                        String sessionConfirmationNumber = loginResponse.getResult().getLoginSessionResponse().getSessionConfirmationNumber();
                                        String jSessionId=loginResponse.getResult().getLoginSessionResponse().getjSessionId();
                                        String userId=loginResponse.getResult().getLoginSessionResponse().getUserId();
                                        String totalCarro = loginResponse.getResult().getTotalCarro();
                                        // The cart count is stored only when totalCarro is
                                        // non-null and non-empty. A non-numeric value makes
                                        // Integer.valueOf throw NumberFormatException.
                                        if(totalCarro != null && !totalCarro.equals("")) {
                                            SessionHelper.storeProductQuantityInCart(activity, Integer.valueOf(totalCarro));
                                        }
                                        SessionHelper.storeUserName(activity, name);
                                        SessionHelper.storeGender(activity,loginResponse.getResult().getLoginUserResponse().getGenero());
                                        SessionHelper.storeUserEmail(activity,email);
                                        SessionHelper.storeSessionConfirmationNumber(activity, sessionConfirmationNumber);
                                        SessionHelper.storeJSessionId(activity,jSessionId);
                                        SessionHelper.storeUserId(activity,userId);

                                        SessionHelper.storeIsLogged(activity, true);
                                        // Reads the flag as the checkbox last saved it.
                                        // Credentials are kept only when it is on; otherwise the
                                        // stored user and password are cleared to empty strings.
                                        if(SessionHelper.getSaveUserPass(activity)){
                                            SessionHelper.storeUsuario(activity, login_usuario.getText().toString());
                                            SessionHelper.storePassword(activity, login_password.getText().toString());
                                        } else {
                                            SessionHelper.storeUsuario(activity, "");
                                            SessionHelper.storePassword(activity, "");
                                        }
                                        Log.i("ContentValues", "Session stored");

                                        // Opens AddressActivity with extra "isPopUp" set to "true"
                                        // after the session is saved.
                                        Intent intent = new Intent(activity, AddressActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra("isPopUp", "true");
                                        activity.startActivity(intent);

                                        // If a selected address id is already stored and
                                        // non-empty, LoginFragment.seleccionarDomicilio runs with
                                        // it.
                                        if (SessionHelper.getIdDomicilioSeleccionado(activity)!=null){
                                            if(!SessionHelper.getIdDomicilioSeleccionado(activity).equals("")){
                                                LoginFragment.seleccionarDomicilio(activity);
                                            }
                                        }


                                    } else {
                                        // Code "3" sets forceUsername, so the next submit sends it
                                        // as true. Other error codes leave the flag unchanged. The
                                        // server's description is shown in both cases.
                                        if(loginResponse.getResultError().getCodError().equals("3")){

                                            forceUsername=true;
                                        }
                                        DialogHelper.showErrorDialog(activity, loginResponse.getResultError().getDescError());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(activity);
                                    // A generic error is shown only when the network is available;
                                    // without a network, this handler shows nothing.
                                    if (((BaseActivity) activity).isNetworkAvailable()) {
                                        DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                                    }
                                }
                            });
                }
            }
        });

        // Opens ForgotPasswordActivity, finishes the host activity and then closes the dialog; the
        // forgot-user and register buttons below follow the same order.
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForgotPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();

                if (dialogLogin.isShowing()) {
                    try {
                        dialogLogin.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        forgotUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForgotUserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();

                if (dialogLogin.isShowing()) {
                    try {
                        dialogLogin.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();

                if (dialogLogin.isShowing()) {
                    try {
                        dialogLogin.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Clears both errors first, so an error fixed since the last try goes away. Each field is
     * checked on its own, so both errors can appear at once. A user of "  " trims to empty and
     * fails; the password is trimmed only for this check.
     */
    private static boolean validarCredenciales(FragmentActivity activity, EditText usuarioET, EditText passwordET, TextInputLayout usuarioTIL, TextInputLayout passwordTIL) {
        boolean usuarioOk, passwordOk;

        usuarioTIL.setError(null);
        passwordTIL.setError(null);

        usuarioOk = !TextUtils.isEmpty(usuarioET.getText().toString().trim());
        if (!usuarioOk)
            usuarioTIL.setError(activity.getApplicationContext().getString(R.string.LoginView_UserInvalid));
        passwordOk = !TextUtils.isEmpty(passwordET.getText().toString().trim());
        if (!passwordOk)
            passwordTIL.setError(activity.getApplicationContext().getString(R.string.LoginView_PasswordInvalid));

        return usuarioOk && passwordOk;
    }

    /**
     * No isFinishing check here. OK opens AddressActivity from the given context so the user can
     * pick an address.
     */
    public static void showShouldSelectAddressDialog(Context context) {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(R.string.Generic_AvisoTitle)
                .setMessage(R.string.cart_should_select_address)
                .setPositiveButton(context.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, AddressActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
