// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha), which is not served
// here and whose service cannot be reached: gives each action a "stand-in-" token, asynchronously on the
// main looper.
package com.google.android.recaptcha;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class RecaptchaTasksClient {

    RecaptchaTasksClient() {
    }

    public Task<String> executeTask(RecaptchaAction action) {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(
                () -> source.setResult("stand-in-" + action.getAction() + "-" + UUID.randomUUID()));
        return source.getTask();
    }
}
