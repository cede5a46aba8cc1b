package com.galvedex.cotodigital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backendstub.BackendStub;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part, for the tests and the start command: the backend stand-in on this machine, and the
 * manifest providers Robolectric does not run (Firebase's and Picasso's), with Crashlytics collection off
 * so nothing tries to reach Google's servers.
 */
public final class TestHost {
    private TestHost() {}

    public static BackendStub start() {
        BackendStub backend = BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        // commit, not apply: the flag is written before FirebaseApp starts and reads it.
        context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
                .putBoolean("firebase_crashlytics_collection_enabled", false).commit();
        // initializeApp throws if the default app already exists, as it does when start runs twice
        // without stop in between.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        // Robolectric does not run manifest providers, so Picasso's provider has to be set up by
        // hand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return backend;
    }

    /** Call from @After: FirebaseApp is static and would otherwise outlive the test's Application. */
    public static void stop() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Runs the main looper (and lets the Rx threads answer) until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Deadline of 20 s from now.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Rx answers observed on the main thread arrive as posted messages, so the looper is
            // idled on each round before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The pause gives background threads time to produce the next message.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app starts (permission prompts aside), created and shown as the system would. */
    public static <T extends Activity> T follow(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Permission prompts are removed from the queue unanswered. Only a real screen start ends
        // the wait.
        waitFor(type.getSimpleName() + " to start", () -> {
            while (app.peekNextStartedActivity() != null
                    && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(app.peekNextStartedActivity().getAction())) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null;
        });
        // Only this start is consumed; any later starts stay queued for the next follow.
        Intent next = app.getNextStartedActivity();
        // An implicit intent has no component and fails here as well.
        if (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        // Building from the app's own intent keeps its extras. setup runs the activity through
        // create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** All visible text under a view, one line each: what the user reads. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text adds no line. Buttons are TextViews, so their labels count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Text holding its own line breaks adds several lines, which affects line counts such
            // as AppRun's.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
