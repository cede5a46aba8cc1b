package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of recuperarPassword: the user name and the reCAPTCHA token with its site key. The client
 * sends the secret question and answer empty.
 */
public class ForgotPasswordRequest extends BaseRequest {

    private String username;
    private String secretQuestion;
    private String secretAnswer;
    private String token;
    private String siteKey;

    /**
     * The arguments follow the field order: user name, question, answer, captcha token, then site
     * key. All five are strings, so swapping two of them compiles silently.
     */
    public ForgotPasswordRequest(String username, String secretQuestion, String secretAnswer, String token, String siteKey) {
        this.username = username;
        this.secretQuestion = secretQuestion;
        this.secretAnswer = secretAnswer;
        this.token = token;
        this.siteKey = siteKey;
    }
}
