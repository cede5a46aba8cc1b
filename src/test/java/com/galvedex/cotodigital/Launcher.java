package com.galvedex.cotodigital;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start command: runs AppRun (the app in Robolectric, its host here) outside surefire. */
public class Launcher {
    public static void main(String[] args) {
        // JUnitCore honours AppRun's @RunWith, so it runs under Robolectric here as well.
        Result result = JUnitCore.runClasses(AppRun.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // Exit code 0 only when the run passed. Exiting also stops threads still running, which
        // would otherwise keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
