package com.galvedex.cotodigital.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionHelperTest {

    /** Logged in means a non-empty jSessionId; the "is_logged" flag the login also stores does not count. */
    @Test
    public void loggedInOnlyWithASessionId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The flag alone does not count as logged in.
        SessionHelper.storeIsLogged(app, true);
        assertFalse(SessionHelper.isLogged(app));
        // An empty id is still logged out.
        SessionHelper.storeJSessionId(app, "");
        assertFalse(SessionHelper.isLogged(app));
        // Any non-empty id counts as logged in.
        SessionHelper.storeJSessionId(app, "A1B2C3");
        assertTrue(SessionHelper.isLogged(app));
    }
}
