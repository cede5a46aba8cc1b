// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk), which is not served here and whose
// service cannot be reached: the token a passed challenge gives.
package com.hcaptcha.sdk;

public class HCaptchaTokenResponse {

    private final String tokenResult;

    HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
