package com.galvedex.cotodigital;

import backendstub.BackendStub;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;

import org.junit.After;
import org.junit.Before;

/**
 * Each test runs as a fresh start of the app on this host: the backend stand-in reset to its seed, and
 * the app's static back-navigation queue empty as in a new process.
 */
public abstract class AppTestBase {
    protected BackendStub backend;

    @Before
    public void startHost() {
        backend = TestHost.start();
        backend.reset();
        // The queue is a static singleton that survives between tests in the same JVM.
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
    }

    @After
    public void stopHost() {
        TestHost.stop();
    }
}
