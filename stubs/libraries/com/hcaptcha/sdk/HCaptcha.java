// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk), which is not served here and whose
// service cannot be reached: the challenge is taken as passed, asynchronously on the main
// looper, with a "stand-in-" token.
package com.hcaptcha.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnOpenListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HCaptcha {

    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnOpenListener> openListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha() {
    }

    public static HCaptcha getClient(Activity activity) {
        return new HCaptcha();
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                HCaptchaException e = new HCaptchaException("hCaptcha is not set up");
                for (OnFailureListener listener : failureListeners) {
                    listener.onFailure(e);
                }
                return;
            }
            for (OnOpenListener listener : openListeners) {
                listener.onOpen();
            }
            HCaptchaTokenResponse response = new HCaptchaTokenResponse("stand-in-" + UUID.randomUUID());
            for (OnSuccessListener<HCaptchaTokenResponse> listener : successListeners) {
                listener.onSuccess(response);
            }
        });
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha addOnOpenListener(OnOpenListener listener) {
        openListeners.add(listener);
        return this;
    }
}
