// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk), which is not served here and whose
// service cannot be reached: the challenge sizes the app asks for.
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    NORMAL
}
