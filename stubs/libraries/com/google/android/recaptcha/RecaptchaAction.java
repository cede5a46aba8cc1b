// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha), which is not served
// here and whose service cannot be reached: the name of the action a token is asked for.
package com.google.android.recaptcha;

public final class RecaptchaAction {

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String customAction) {
        return new RecaptchaAction(customAction);
    }

    public String getAction() {
        return action;
    }
}
