// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk), which is not served here and whose
// service cannot be reached: listener called when the challenge is shown.
package com.hcaptcha.sdk.tasks;

public interface OnOpenListener {
    void onOpen();
}
