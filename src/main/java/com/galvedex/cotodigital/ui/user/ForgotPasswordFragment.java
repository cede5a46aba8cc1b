/*
 * Sends a password-reset request for a user name and attaches a reCAPTCHA token obtained for each
 * submit. When the view is created, the reCAPTCHA client is built in the background. A click with
 * a valid name but no token marks a submit as pending and asks for a token; when the token
 * arrives, the click is replayed so the request goes out with it. The click handler and the
 * callbacks update token and submitPending on the main thread through mainHandler, while the
 * client itself is assigned on the callback's executor. A reply with code "0" closes this screen
 * and opens the confirmation screen; other codes go to the activity's error handling.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.ForgotPasswordRequest;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * *
 * Esta clase representa la ventana Forgot Password
 * *
 */
public class ForgotPasswordFragment extends BaseFragment {
  private Button forgotPasswordButton;
  private EditText userNameEditText;
  private TextInputLayout userNameEditTextTIL;
  private View afterSecretQuestionRecoveredContainer;

  /**
   * Stays null until the reCAPTCHA client is ready. The token is fetched for each submit and
   * cleared once a request carries it.
   */
  private RecaptchaTasksClient recaptchaTasksClient = null;
  private String siteKey;
  private String token;
  /**
   * True while a submit waits for a token. It keeps repeated clicks from starting more than one
   * token request, and it tells the token callback whether to replay the click.
   */
  private boolean submitPending;
  /**
   * Posts work to the main thread, since the reCAPTCHA callbacks run on single-thread executors.
   */
  Handler mainHandler;

  public static ForgotPasswordFragment newInstance() {
    ForgotPasswordFragment fragment = new ForgotPasswordFragment();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView;
    rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

    return rootView;
  }

  @Override
  public void startActivity(Intent intent) {
    // Opening a search intent from this screen finishes the host activity before the search
    // starts.
    if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
      getMyActivity().finish(); //termina el activity cuando se toca el boton de busqueda
    }
    super.startActivity(intent);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    loadMenu(view);
    loadBackButton(view);

    TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
    headerTitle.setVisibility(View.VISIBLE);
    headerTitle.setText(getString(R.string.forgot_password_title));

    userNameEditText = (EditText) view.findViewById(R.id.forgot_password_username_edit_text);
    userNameEditTextTIL = (TextInputLayout) view.findViewById(R.id.forgot_password_username_edit_text_TIL);
    forgotPasswordButton = (Button) view.findViewById(R.id.forgot_password_button);
    // The same key builds the reCAPTCHA client and is sent in every request.
    siteKey = "YOUR_RECAPTCHA_SITE_KEY";
    mainHandler = new Handler(Looper.getMainLooper());


    //Oyente que escucha cuando se hace click en el boton "Recuperar contraseña"
    forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a fresh token, one is requested first and the submit runs again once it arrives.
        if (validateAll()) {
          if (token == null) {
            if (!submitPending) {
              submitPending = true;
              // If the client is not ready yet, only the flag is set. The token request made after
              // client creation then finds submitPending true and replays the click.
              if (recaptchaTasksClient != null) executeRecaptchaAction();
            }
            return;
          }
          forgotPasswordButton.setError(null);

          //Crea el objeto con el userName y los datos de recaptcha
          ForgotPasswordRequest request = new ForgotPasswordRequest(userNameEditText.getText().toString(), "", "", token, siteKey);
          // Cleared right after use, so the next submit has to fetch a new token. For example, if
          // the request fails, a second click finds token null and starts a new token round.
          token = null;
          RetroClient.showProgress(getContext());
          ((BaseActivity) getMyActivity()).getService().forgotPassword(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new Consumer<BaseResponse>() {
                         @Override
                         public void accept(BaseResponse response) throws Exception {
                           RetroClient.hideDialog(getContext());
                           if (response.getResultError().getCodError().equals("0")) {
                             //Se resetea el password y se inicia el activity de confirmación
                             Intent i = new Intent(getMyActivity(), ForgotPasswordConfirmationActivity.class);
                             i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                             getMyActivity().finish();
                             startActivity(i);
                           } else {
                             ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                           }
                         }
                       }
              , new Consumer<Throwable>() {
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
    ((BaseFlowActivity) getMyActivity()).setupUI(view.findViewById(R.id.parent_top)); // proviene de baseflowactivity
    // Started after the click listener is set, so a click made while the client is still being
    // built is held by submitPending.
    initializeRecaptchaClient();
  }

  private void initializeRecaptchaClient() {
    ExecutorService executor = Executors.newSingleThreadExecutor();

    RetroClient.showProgress(getContext());

    Recaptcha.getTasksClient(getMyActivity().getApplication(), siteKey)
      .addOnSuccessListener(executor, new OnSuccessListener<RecaptchaTasksClient>() {
        @Override
        public void onSuccess(RecaptchaTasksClient client) {
          mainHandler.post(() -> RetroClient.hideDialog(getContext()));
          recaptchaTasksClient = client;
          // Fetches a token right away; with no submit pending, the token callback drops it.
          executeRecaptchaAction();
        }
      })

      .addOnFailureListener(executor, new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          // On failure the client stays null and only the progress dialog is closed.
          mainHandler.post(() -> RetroClient.hideDialog(getContext()));
        }
      });
  }

  private void executeRecaptchaAction() {
    mainHandler.post(() -> RetroClient.showProgress(getContext()));
    ExecutorService executor = Executors.newSingleThreadExecutor();
    // The action name labels this request for reCAPTCHA scoring and has to match what the server
    // expects. A token is kept only when a submit is waiting for it, and each request uses its own.
    recaptchaTasksClient.executeTask(RecaptchaAction.custom("recuperarContrasena"))
      .addOnSuccessListener(executor, new OnSuccessListener<String>() {
        @Override
        public void onSuccess(String recaptchaToken) {
          mainHandler.post(() -> {
            RetroClient.hideDialog(getContext());
            // Both token and submitPending are read and written only on the main thread, so this
            // check and the replay cannot interleave with a click.
            if (submitPending) {
              submitPending = false;
              // Set the recaptcha token received to be used in Retrofit request
              token = recaptchaToken;
              // Re-runs onClick with the token set. Validation runs again, so if the field was
              // emptied in the meantime, nothing is sent and the token stays stored for the next
              // valid click.
              forgotPasswordButton.performClick();
            }
          });
        }
      })
      .addOnFailureListener(executor, new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          mainHandler.post(() -> {
            RetroClient.hideDialog(getContext());
            // Clearing the flag lets the next click ask for a token again.
            submitPending = false;
          });
        }
      });
  }

  /**
   * Verifica que el campo no este vacio
   *
   * @return the boolean
   */
  private boolean validateUserName() {
    userNameEditTextTIL.setError(null);

    // The name is trimmed before the check, so whitespace alone counts as empty.
    if (TextUtils.isEmpty(userNameEditText.getText().toString().trim())) {
      userNameEditTextTIL.setError(getString(R.string.validation_mandatory_field));

      return false;
    } else {
      return true;
    }
  }

  private boolean validateAll() {
    return validateUserName();
  }

  /**
   * Returns false for every back press; the two keyboard hooks below do nothing on this screen.
   */
  @Override
  public boolean onBackPressed() {
    return false;
  }


  @Override
  public void onHideKeyboard() { }

  @Override
  public void onShowKeyboard() { }
}
