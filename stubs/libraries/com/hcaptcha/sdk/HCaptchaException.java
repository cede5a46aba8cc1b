// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk), which is not served here and whose
// service cannot be reached: the error a failed challenge reports.
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {

    public HCaptchaException(String message) {
        super(message);
    }
}
