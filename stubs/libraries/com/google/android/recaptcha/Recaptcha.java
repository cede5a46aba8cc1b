// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha), which is not served
// here and whose service cannot be reached: hands out a client asynchronously on the main looper.
package com.google.android.recaptcha;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Recaptcha {

    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        TaskCompletionSource<RecaptchaTasksClient> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(new RecaptchaTasksClient()));
        return source.getTask();
    }
}
