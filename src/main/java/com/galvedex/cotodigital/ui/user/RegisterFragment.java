/*
 * Runs a three-step sign-up form inside one fragment, showing one step container at a time and
 * advancing only when that step's checks pass. Step one checks the e-mail locally, then sends it
 * to the server with a reCAPTCHA token; a server code of "0" reveals step two, which holds
 * personal, document, birth date and phone fields. Step three collects credentials and a secret
 * answer and requires the terms box; it then builds a RegisterRequest from every field, posts it
 * and opens the confirmation screen on success. The reCAPTCHA client and token are fetched in the
 * background as soon as the view is created. The birth date travels from the picker to the request
 * as the birthday button's formatted text.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.UIHelper;
import com.galvedex.cotodigital.helper.ValidationHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.RegisterRequest;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.BaseGeneralActivity;
import com.galvedex.cotodigital.ui.checkout.RegisterTermsAndCondDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the picker's date listener itself, so the chosen birth date arrives in onDateSet and
 * is written onto the birthday button there.
 */
public class RegisterFragment  extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Step containers whose visibility the click handlers swap to move forward, and which
     * changesOnBackPressed reads to learn the current step when moving back.
     */
    protected LinearLayout registrationStep1;
    protected NestedScrollView registrationStep2;
    protected NestedScrollView registrationStep3;
    private TextInputLayout regiter_name_TIL;
    private TextInputLayout register_familiy_name_TIL;
    private TextInputLayout register_document_number_TIL;
    private TextInputLayout register_document_passport_TIL;
    private TextInputLayout register_phone_area_code_TIL;
    private TextInputLayout register_phone_number_TIL;
    private TextInputLayout register_user_name_TIL;
    private TextInputLayout register_user_password_TIL;
    private TextInputLayout register_user_password_repeat_TIL;
    private TextInputLayout register_secret_question_TIL;
    private TextInputLayout register_secret_answer_TIL;
    private TextInputLayout register_email_TIL;
    /**
     * These are found by the same ids as register_document_number_TIL and
     * register_document_passport_TIL, so they are second references to the same two layouts.
     */
    private TextInputLayout documentTextTIL;
    private TextInputLayout passportTextTIL;

    /**
     * One login button per step container; all three lead to goToLogin.
     */
    private Button goToLogin1;
    private Button goToLogin2;
    private Button goToLogin3;
    private TextView tvViewTermsAndCOnd;
    private EditText nameEditText;
    private EditText familityNameEditText;

    private EditText documentEditText;
    private EditText passportEditText;
    private EditText phoneNumberEditText;
    private EditText areaCodeEditText;
    private EditText emailEditText;
    private EditText userEditText;
    private EditText passwordEditText;
    private EditText passwordEditText2;
    private EditText secretQuestionEditText;
    private EditText secretAnswerEditText;

    /**
     * The selected text of each spinner goes into the request as is, and index 0 holds a
     * placeholder label set in populateSpinners.
     */
    private Spinner genderSpinner;
    private Spinner documentTypeSpinner;
    private Spinner maritalStatusSpinner;

    private Button birthdayButton;

    /**
     * Buttons that advance the steps; registerStep1 is hidden once step one passes and shown again
     * when back navigation returns to step one.
     */
    private Button registerStep1;
    private Button registerStep2;
    private Button registerStep3;

    private CheckBox acceptTerms;

    /**
     * Holds the last picked date, or today minus 18 years while the button still shows its
     * placeholder; it is null until the picker first opens or a date is set.
     */
    private Calendar birthDayCalendar;

    /**
     * Text that is tested with contains on the birthday button: while the button text contains it,
     * no date counts as chosen, both for the picker's starting date and for step-two validation.
     */
    public static final String FECHA_DE_NAC = "Fecha de nacimiento";
    /**
     * Bounds that validateStep3 hands to ValidationHelper for the password length and also formats
     * into the size error message.
     */
    private static final int MIN_SIZE_USERNAME = 5;
    private static final int MAX_SIZE_PASSWORD = 35;


    private NestedScrollView scrollView;

    //ReCaptcha
    private RecaptchaTasksClient recaptchaTasksClient = null;
    /**
     * Used twice: to create the reCAPTCHA client and as a parameter of the step-one e-mail check.
     */
    private String siteKey;
    /**
     * The latest reCAPTCHA result, written from a background executor thread; it stays null until
     * executeRecaptchaAction succeeds.
     */
    private String token;
    /**
     * Carries dialog show and hide calls from the reCAPTCHA callbacks, which run on executor
     * threads, back to the main thread.
     */
    Handler mainHandler;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void startActivity(Intent intent) {
        // An intent with the ACTION_SEARCH action finishes the host activity before the intent is
        // started; any other intent only starts.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBackButton(view);
        nameEditText = view.findViewById(R.id.regiter_name);
        familityNameEditText = view.findViewById(R.id.register_familiy_name);
        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.RegisterView_Title);
        // siteKey and mainHandler must be assigned before initializeRecaptchaClient runs, because
        // the client is created with the key and its callbacks post to the handler.
        siteKey="RECAPTCHA_SITE_KEY_PLACEHOLDER";
        mainHandler = new Handler(Looper.getMainLooper());
        initializeRecaptchaClient();
        birthdayButton = view.findViewById(R.id.register_birthday);
        birthdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any error that validateStep2 left on the button before the picker opens.
                birthdayButton.setError(null);
                showDatePickerDialog(v);
            }
        });

        documentTextTIL = view.findViewById(R.id.register_document_number_TIL);
        passportTextTIL = view.findViewById(R.id.register_document_passport_TIL);
        passportEditText = view.findViewById(R.id.register_document_passport);
        genderSpinner = view.findViewById(R.id.register_spinner_gender);
        documentTypeSpinner = view.findViewById(R.id.register_spinner_document_type);
        maritalStatusSpinner = view.findViewById(R.id.register_spinner_marital_status);
        goToLogin1 = view.findViewById(R.id.go_login_step1);
        goToLogin2 = view.findViewById(R.id.go_login_step2);
        goToLogin3 = view.findViewById(R.id.go_login_step3);
        tvViewTermsAndCOnd = view.findViewById(R.id.tvViewTermsAndCOnd);
        // Each spinner starts on index 0, the placeholder entry whose text the matching
        // validate...Spinner method later hands to ValidationHelper.
        populateSpinners();
        documentEditText = view.findViewById(R.id.register_document_number);
        areaCodeEditText = view.findViewById(R.id.register_phone_area_code);
        phoneNumberEditText = view.findViewById(R.id.register_phone_number);
        emailEditText = view.findViewById(R.id.register_email);
        userEditText = view.findViewById(R.id.register_user_name);
        passwordEditText = view.findViewById(R.id.register_user_password);
        passwordEditText2 = view.findViewById(R.id.register_user_password_repeat);
        secretQuestionEditText = view.findViewById(R.id.register_secret_question);
        secretAnswerEditText = view.findViewById(R.id.register_secret_answer);
        acceptTerms = view.findViewById(R.id.register_accept_terms);
        acceptTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking or unticking the box removes an error shown on it.
                acceptTerms.setError(null);
            }
        });

        registrationStep1 = view.findViewById(R.id.registration_step_1);
        registrationStep2 = view.findViewById(R.id.registration_step_2);
        registrationStep3 = view.findViewById(R.id.registration_step_3);

        scrollView = view.findViewById(R.id.parent_top);

        regiter_name_TIL = view.findViewById(R.id.regiter_name_TIL);
        register_familiy_name_TIL = view.findViewById(R.id.register_familiy_name_TIL);
        register_document_number_TIL = view.findViewById(R.id.register_document_number_TIL);
        register_document_passport_TIL = view.findViewById(R.id.register_document_passport_TIL);
        register_phone_area_code_TIL = view.findViewById(R.id.register_phone_area_code_TIL);
        register_phone_number_TIL = view.findViewById(R.id.register_phone_number_TIL);
        register_user_name_TIL = view.findViewById(R.id.register_user_name_TIL);
        register_user_password_TIL = view.findViewById(R.id.register_user_password_TIL);
        register_user_password_repeat_TIL = view.findViewById(R.id.register_user_password_repeat_TIL);
        register_secret_question_TIL = view.findViewById(R.id.register_secret_question_TIL);
        register_secret_answer_TIL = view.findViewById(R.id.register_secret_answer_TIL);
        register_email_TIL = view.findViewById(R.id.register_email_TIL);

        registerStep2 = view.findViewById(R.id.register_step2);
        registerStep3 = view.findViewById(R.id.register_step3);
        registerStep1 = view.findViewById(R.id.register_step1_button);

        registerStep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step three is shown only when every step-two field passes; on failure
                // validateStep2 has already placed the message on the first failing field.
                if(validateStep2()){
                    registrationStep2.setVisibility(View.GONE);
                    registrationStep3.setVisibility(View.VISIBLE);
                }
            }
        });

        registerStep3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms box is tested before any field check, so while it is unticked only the
                // dialog appears and no step-three field errors are set.
                if(acceptTerms.isChecked()) {
                    if (validateStep3()) {
                        registrarUsuario();
                    }
                }else{
                    DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.RegisterView_MustAcceptTermsAndCond));
                }
            }
        });

        tvViewTermsAndCOnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTermsCondPopUp();
            }
        });

        registerStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an e-mail that passes the local check reaches the server. The token sent
                // with it is whatever executeRecaptchaAction last stored, and it is null if that
                // request has not finished.
                if (validateStep1()) {
                    // The progress dialog opened here is closed by whichever consumer runs, the
                    // success one or the error one.
                    RetroClient.showProgress(getContext());
                    ((BaseActivity) getMyActivity()).getService()
                            .validarMail(emailEditText.getText().toString(), token,siteKey)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse baseResponse) throws Exception {
                                    RetroClient.hideDialog(getContext());
                                    // A code of "0" means the server accepted the address: step
                                    // one and its button are hidden, step two is shown and its
                                    // button is labelled for next; any other code shows the
                                    // server's description in a dialog.
                                    if(baseResponse.getResultError().getCodError().equals("0")) {
                                        registrationStep1.setVisibility(View.GONE);
                                        registrationStep2.setVisibility(View.VISIBLE);
                                        registerStep2.setText(R.string.Generic_Siguiente);
                                        registerStep1.setVisibility(View.GONE);
                                    }else{
                                        DialogHelper.showErrorDialog(getMyActivity(), baseResponse.getResultError().getDescError());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RetroClient.hideDialog(getContext());
                                    // The generic error dialog appears only while the network is
                                    // reported as available; when it is not, this handler shows
                                    // nothing after closing the progress dialog.
                                    if (((BaseActivity) getMyActivity()).isNetworkAvailable())
                                    {
                                        DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                                    }
                                }
                            });
                }
            }
        });

        goToLogin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

        goToLogin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

        goToLogin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

        // listener to set the document as a number or as an alphanumeric.
        documentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Text equal to "Pasaporte" switches the field to free text and any other entry
            // switches it to digits. Clearing the text on every selection keeps input typed under
            // one input type from carrying into the other. Android also reports the first
            // selection once the adapter is set, so the field starts empty and numeric.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(documentTypeSpinner.getSelectedItem().toString().equals("Pasaporte")) {
                    documentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    documentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                documentEditText.setText("");
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // This watcher and those below follow one pattern: after each edit they clear the error on
        // the field's layout, so a message left by validation disappears once the user types into
        // that field.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    regiter_name_TIL.setError(null);
                }
            }
        });

        familityNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_familiy_name_TIL.setError(null);
                }
            }
        });

        documentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    documentTextTIL.setError(null);
                }
            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_phone_number_TIL.setError(null);
                }
            }
        });

        areaCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_phone_area_code_TIL.setError(null);
                }
            }
        });

        passportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_document_passport_TIL.setError(null);
                }
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_user_password_TIL.setError(null);
                }
            }
        });

        passwordEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_user_password_repeat_TIL.setError(null);
                }
            }
        });

        userEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_user_name_TIL.setError(null);
                }
            }
        });

        secretQuestionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_secret_question_TIL.setError(null);
                }
            }
        });

        secretAnswerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.equals("")) {
                    register_secret_answer_TIL.setError(null);
                }
            }
        });

        ((BaseFlowActivity) getMyActivity()).setupUI(view.findViewById(R.id.parent_top));
    }


    private void goToLogin() {
        // NO_ANIMATION suppresses the screen transition, and finishing the host takes the
        // registration screen off the back stack.
        Intent openLoginActivity = new Intent(getMyActivity(), LoginActivity.class);
        openLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(openLoginActivity);
        getMyActivity().finish();
    }

    /**
     * Reads every field at submit time, so the request reflects the form as it stands when step
     * three passes.
     */
    public void registrarUsuario() {

        RegisterRequest registerData = new RegisterRequest();

        registerData.setName(UIHelper.getTextFromEditText(nameEditText));
        registerData.setFamiliyName(UIHelper.getTextFromEditText(familityNameEditText));
        registerData.setGender(genderSpinner.getSelectedItem().toString());
        registerData.setDocumentType(documentTypeSpinner.getSelectedItem().toString());
        // The visible document field supplies the number; the passport field is read only when the
        // numeric field is not VISIBLE.
        if(documentEditText.getVisibility() == View.VISIBLE)
            registerData.setDocumentNumber(UIHelper.getTextFromEditText(documentEditText));
        else
            registerData.setDocumentNumber(UIHelper.getTextFromEditText(passportEditText));
        registerData.setEmail(UIHelper.getTextFromEditText(emailEditText));
        registerData.setMaritalStatus(maritalStatusSpinner.getSelectedItem().toString());
        registerData.setAreaCode(UIHelper.getTextFromEditText(areaCodeEditText));
        registerData.setPhoneNumber(UIHelper.getTextFromEditText(phoneNumberEditText));
        registerData.setUsername(UIHelper.getTextFromEditText(userEditText));
        registerData.setPassword(UIHelper.getTextFromEditText(passwordEditText));
        registerData.setSecretQuestion(UIHelper.getTextFromEditText(secretQuestionEditText));
        registerData.setSecretAnswer(UIHelper.getTextFromEditText(secretAnswerEditText));

        // The date is cut out of the button text at fixed positions, which relies on the "dd / MM
        // / yyyy" pattern from onDateSet. For "05 / 03 / 1990", the range 0-2 gives "05", the
        // range 5-7 gives "03", which Integer.valueOf turns into "3", and the range 10-14 gives
        // "1990". The day keeps its leading zero and the month loses it.
        String selectedDate = birthdayButton.getText().toString();
        registerData.setDayOfBirth(selectedDate.substring(0,2));
        registerData.setMonthOfBirth(String.valueOf(Integer.valueOf(selectedDate.substring(5,7))));
        registerData.setYearOfBirth(selectedDate.substring(10,14));

        RetroClient.showProgress(getContext());

        ((BaseActivity) getMyActivity()).getService()
                .register(registerData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        RetroClient.hideDialog(getContext());
                        // On code "0" the sign-up event is tracked, the host finishes and the
                        // confirmation screen opens. The overridden startActivity finishes the
                        // host again only for search intents, so this order has no other effect.
                        if(baseResponse.getResultError().getCodError().equals("0")) {
                            firebaseEventSignUp();
                            Intent openRegisterConfirmation = new Intent(getMyActivity(), RegisterConfirmationActivity.class);
                            openRegisterConfirmation.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            getMyActivity().finish();
                            startActivity(openRegisterConfirmation);
                        }else{
                            DialogHelper.showErrorDialog(getMyActivity(), baseResponse.getResultError().getDescError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(getContext());
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable())
                        {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Sends a "sign_up" event with an empty bundle. The catch stops a failure here, such as a host
     * that is not a BaseGeneralActivity, from interrupting the success path that follows.
     */
    private void firebaseEventSignUp() {
        try {
            Bundle bundle = new Bundle();
            ((BaseGeneralActivity) getMyActivity()).trackEvent("sign_up", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the reCAPTCHA client on a single-thread executor, whose thread runs both callbacks,
     * so dialog calls are posted to mainHandler. On success the client is stored and a token is
     * requested at once. On failure the client stays null and nothing in this class requests a
     * token.
     */
    private void initializeRecaptchaClient() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Recaptcha.getTasksClient(getMyActivity().getApplication(), siteKey)
                .addOnSuccessListener(
                        executor,
                        new OnSuccessListener<RecaptchaTasksClient>() {
                            @Override
                            public void onSuccess(RecaptchaTasksClient client) {
                                mainHandler.post(() -> RetroClient.hideDialog(getContext()));
                                recaptchaTasksClient = client;
                                executeRecaptchaAction();
                            }
                        })
                .addOnFailureListener(
                        executor,
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@androidx.annotation.NonNull Exception e) {
                                mainHandler.post(() -> RetroClient.hideDialog(getContext()));
                                e.printStackTrace();
                            }
                        });
    }

    /**
     * Requests a token for the custom "validarMail" action, which matches the name of the server
     * call that sends it. A progress dialog is posted before the request and hidden on either
     * outcome; success stores the token for the step-one button, and failure only logs.
     */
    private void executeRecaptchaAction() {
        mainHandler.post(() -> RetroClient.showProgress(getContext()));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        recaptchaTasksClient
                .executeTask(RecaptchaAction.custom("validarMail"))
                .addOnSuccessListener(
                        executor,
                        new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String recaptchaToken) {
                                mainHandler.post(() -> RetroClient.hideDialog(getContext()));
                                token = recaptchaToken;
                            }
                        })
                .addOnFailureListener(
                        executor,
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@androidx.annotation.NonNull Exception e) {
                                mainHandler.post(() -> RetroClient.hideDialog(getContext()));
                                Log.d("ERROR recaptcha:",e.toString());
                            }
                        });
    }

    @Override
    public boolean onBackPressed() {
        // Returns false and handles nothing here; the step-by-step back logic lives in
        // changesOnBackPressed.
        return false;
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    public void showTermsCondPopUp() {
        // The dialog gets this fragment as its target with request code 1 and is shown under the
        // tag "TermsAndCond".
        FragmentManager ft = this.getFragmentManager();
        RegisterTermsAndCondDialog dialogFragment = new RegisterTermsAndCondDialog();
        dialogFragment.setFragmentActivity(getMyActivity());
        dialogFragment.setTargetFragment(this, 1);
        dialogFragment.show(ft, "TermsAndCond");
    }

    /**
     * Index 0 of each list is a placeholder label, not a real choice. The validate...Spinner
     * methods name these same strings, so the two places must stay in step.
     */
    private void populateSpinners() {

        // Dropdown Sexo
        List<String> gender = new ArrayList<>();
        gender.add("Sexo");
        gender.add("Masculino");
        gender.add("Femenino");
        gender.add("X");
        populateSppinnerWith(genderSpinner, gender);

        // Dropdown Tipo Documento
        List<String> documents = new ArrayList<>();
        documents.add("Tipo");
        documents.add("D.N.I.");
        documents.add("L.E.");
        documents.add("L.C.");
        populateSppinnerWith(documentTypeSpinner, documents);

        // Dropdown Estado Civil
        List<String> maritals = new ArrayList<>();
        maritals.add("Estado Civil");
        maritals.add("Soltero/a");
        maritals.add("Casado/a");
        maritals.add("Viudo/a");
        maritals.add("Concubino/a");
        populateSppinnerWith(maritalStatusSpinner, maritals);
    }

    /**
     * Moves back one step per call: from step three to step two, from step two to step one with
     * the step-one button restored, and from step one out to login. Any exception is printed and
     * swallowed, which leaves the current step shown.
     */
    public void changesOnBackPressed() {
        try {
            // if register step 3 go back to step 2
            if (registrationStep3.getVisibility() == View.VISIBLE) {
                registrationStep3.setVisibility(View.GONE);
                registrationStep2.setVisibility(View.VISIBLE);
                registerStep2.setText(R.string.Generic_Siguiente);
            } else {
                // if register step 2 go back to step 1
                if (registrationStep2.getVisibility() == View.VISIBLE) {
                    registrationStep2.setVisibility(View.GONE);
                    registrationStep1.setVisibility(View.VISIBLE);
                    registerStep1.setVisibility(View.VISIBLE);
                    registerStep2.setText(R.string.Generic_Siguiente);
                } else {
                    // otherwise go back to login
                    goToLogin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateSppinnerWith(Spinner spinner, List<String> data) {

        // One layout serves both the closed spinner and its drop-down rows. validateStep2 casts
        // the selected view to TextView, so this layout's root has to be a TextView or a
        // ClassCastException follows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getMyActivity(), R.layout.spinner_style, data);
        adapter.setDropDownViewResource(R.layout.spinner_style);
        spinner.setAdapter(adapter);

    }

    public void showDatePickerDialog(View v) {

        int defaultYear;
        int defaultMonth;
        int defaultDay;

        // While the button still shows the placeholder, the starting date is reset to today minus
        // 18 years; once a date is set, the last picked date is reused as the picker's start.
        if (birthdayButton.getText().toString().contains(FECHA_DE_NAC)) {
            birthDayCalendar = Calendar.getInstance();
            birthDayCalendar.add(Calendar.YEAR, -18);
        }

        if(birthDayCalendar != null) {
            // is not the first time
            defaultYear = birthDayCalendar.get(Calendar.YEAR);
            defaultMonth = birthDayCalendar.get(Calendar.MONTH);
            defaultDay = birthDayCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar.getInstance().set(defaultYear, defaultMonth, defaultDay);
        } else {
            // first time opening date picker
            Calendar c = Calendar.getInstance();
            defaultYear = c.get(Calendar.YEAR) - 18;
            defaultMonth = c.get(Calendar.MONTH);
            defaultDay = c.get(Calendar.DAY_OF_MONTH);
        }

        // maxDate caps the selectable date at today's month and day 18 years back, and
        // minDate(1900, 0, 1) is the first day of 1900 because months are 0-based here.
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(getContext())
                .callback(this)
                .spinnerTheme(1)
                .showTitle(true)
                .defaultDate(defaultYear, defaultMonth, defaultDay)
                .maxDate(Calendar.getInstance().get(Calendar.YEAR) - 18,
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DATE))
                .minDate(1900, 0, 1);
        DatePickerDialog datePickerDialog = builder.build();
        datePickerDialog.show();

    }

    /**
     * Clears the old error, then checks for emptiness through ValidationHelper, which gets the
     * layout so it can set its own message. The format error is set only after the emptiness check
     * passes, so an empty field keeps the helper's message.
     */
    private boolean validateStep1() {
        register_email_TIL.setError(null);
        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.add(emailEditText);
        boolean emailIsValid = ValidationHelper.isEmailValid(emailEditText.getText().toString());
        Boolean correctEdtexts = ValidationHelper.validateEmptyEditText(emailEditText, getContext(), register_email_TIL);
        if (correctEdtexts && emailIsValid==false) {
            register_email_TIL.setError(getString(R.string.email_verification));
        }
        return correctEdtexts && emailIsValid;
    }

    /**
     * Checks fields in screen order through nested ifs, and once one fails the later fields are
     * not checked. All errors are cleared first, including those on the spinners' selected
     * TextViews, so a corrected field loses its old message.
     */
    private boolean validateStep2() {

        // limpoar todos los errores
        regiter_name_TIL.setError(null);
        register_familiy_name_TIL.setError(null);
        register_phone_area_code_TIL.setError(null);
        register_phone_number_TIL.setError(null);
        register_document_number_TIL.setError(null);
        register_document_passport_TIL.setError(null);

        ((TextView)genderSpinner.getSelectedView()).setError(null);
        ((TextView)documentTypeSpinner.getSelectedView()).setError(null);
        ((TextView)maritalStatusSpinner.getSelectedView()).setError(null);


        boolean result = false;
        boolean nameIsValid;
        boolean familityNameIsValid;
        boolean birthdayButtonIsValid=true;
        boolean areaCodeIsValid;
        boolean genderIsValid;
        boolean phoneNumberIsValid;
        boolean documentIsValid;
        boolean documentTypeIsValid = false;
        boolean maritalStatusValid = false;

        nameIsValid = ValidationHelper.validateEmptyEditText(nameEditText, getContext(), regiter_name_TIL);
        if (nameIsValid) {
            familityNameIsValid = ValidationHelper.validateEmptyEditText(familityNameEditText, getContext(), register_familiy_name_TIL);
            if (familityNameIsValid) {
                documentTypeIsValid = validateDocumentoSpinner(documentTypeSpinner);
                if (documentTypeIsValid) {
                    // The document field that is visible decides which field and which error
                    // layout are checked, matching the choice made in registrarUsuario.
                    if (documentEditText.getVisibility() == View.VISIBLE)
                        documentIsValid = ValidationHelper.validateEmptyEditText(documentEditText, getContext(), register_document_number_TIL);
                    else
                        documentIsValid = ValidationHelper.validateEmptyEditText(passportEditText, getContext(), register_document_passport_TIL);
                    if (documentIsValid){
                        // Button text that still contains the placeholder means no date was
                        // picked, so the error goes on the button itself rather than on a layout.
                        if (!birthdayButton.getText().toString().contains(FECHA_DE_NAC)) {
                            birthdayButtonIsValid = true;
                        } else {
                            birthdayButtonIsValid = false;
                            birthdayButton.setError(getString(R.string.RegisterView_should_select_birth_date));
                        }
                        if (birthdayButtonIsValid) {
                            genderIsValid = validateSexoSpinner(genderSpinner);
                            if (genderIsValid) {
                                maritalStatusValid = validateEstadoCivilSpinner(maritalStatusSpinner);
                                if (maritalStatusValid) {
                                    areaCodeIsValid = ValidationHelper.validateEmptyEditText(areaCodeEditText, getContext(), register_phone_area_code_TIL);
                                    if (areaCodeIsValid) {
                                        phoneNumberIsValid = ValidationHelper.validateEmptyEditText(phoneNumberEditText, getContext(), register_phone_number_TIL);
                                        if (phoneNumberIsValid)
                                            result = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;

    }

    /**
     * Checks the username, then that the password is present, then that its length lies between
     * MIN_SIZE_USERNAME and MAX_SIZE_PASSWORD, then the repeat field, then a trimmed match, and
     * finally the secret answer. When the presence or length checks fail, the size message
     * replaces whatever error the earlier check set on the password layout.
     */
    private boolean validateStep3() {

        // limpoar todos los errores
        register_user_password_TIL.setError(null);
        register_user_password_repeat_TIL.setError(null);
        register_user_name_TIL.setError(null);
        register_secret_question_TIL.setError(null);
        register_secret_answer_TIL.setError(null);

        boolean result;
        boolean userIsValid=false;
        boolean password1IsValid=false;
        boolean password2IsValid=false;

        userIsValid = ValidationHelper.validateEmptyEditText(userEditText, getContext(), register_user_name_TIL);
        if (userIsValid)
            password1IsValid = ValidationHelper.validateEmptyEditText(passwordEditText, getContext(), register_user_password_TIL);
        // The length checks run only after the password is present, because && short-circuits, and
        // the repeat field is checked only when all three pass.
        if (password1IsValid && ValidationHelper.validateMinLengthEditText(passwordEditText, getMyActivity(), MIN_SIZE_USERNAME, register_user_password_TIL)
                && ValidationHelper.validateMaxLengthEditText(passwordEditText, getMyActivity(), MAX_SIZE_PASSWORD , register_user_password_TIL)) {

             password2IsValid = ValidationHelper.validateEmptyEditText(passwordEditText2, getContext(), register_user_password_repeat_TIL);
        } else {
            register_user_password_TIL.setError(getString(R.string.size_validation, MIN_SIZE_USERNAME, MAX_SIZE_PASSWORD));
        }
        // The match compares trimmed text, so "abc " and "abc" count as equal; a mismatch puts its
        // error on the first password layout.
        if (password1IsValid && password2IsValid && !passwordEditText.getText().toString().trim().equals(passwordEditText2.getText().toString().trim())) {

            register_user_password_TIL.setError(getString(R.string.RegisterView_PassesError));
            password2IsValid = false;
        }

        // The secret answer is checked only after the passwords pass, again through
        // short-circuiting.
        result = password2IsValid && ValidationHelper.validateEmptyEditText(secretAnswerEditText, getContext(), register_secret_answer_TIL);
        return result;
    }

    private boolean validateDocumentoSpinner(Spinner spinner) {
        // Each wrapper hands ValidationHelper its spinner's placeholder label from
        // populateSpinners, given twice.
        return ValidationHelper.validateSpinner(spinner, "Tipo", "Tipo");
    }

    private boolean validateEstadoCivilSpinner(Spinner spinner) {
        return ValidationHelper.validateSpinner(spinner, "Estado Civil", "Estado Civil");
    }

    private boolean validateSexoSpinner(Spinner spinner) {
        return ValidationHelper.validateSpinner(spinner, "Sexo", "Sexo");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based like Calendar, so year 1990, month 2, day 5 becomes "05 / 03 /
        // 1990" on the button. validateStep2 tests this text and registrarUsuario slices it, so
        // the pattern must keep its spaces and field widths.
        birthDayCalendar = Calendar.getInstance();
        birthDayCalendar.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat dateformat = new SimpleDateFormat("dd / MM / yyyy");
        String formattedDate = dateformat.format(birthDayCalendar.getTime());
        birthdayButton.setText(formattedDate);
    }

}
