package com.galvedex.cotodigital.rules;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** BaseActivity.evaluarErrorRetrofit: "2" without a session goes home. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTest extends AppTestBase {

    @Test
    public void sessionEndedWithoutASessionGoesHome() {
        // Clearing the "Coto" preferences leaves no session, which is the case under test.
        RuntimeEnvironment.getApplication().getSharedPreferences("Coto", 0).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.evaluarErrorRetrofit(new BaseResponse("2", "Sesión inválida.", null));
        assertTrue(login.isFinishing());
        TestHost.follow(HomeActivity.class);
        // Without a session the "2" error shows no alert and only goes home.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
