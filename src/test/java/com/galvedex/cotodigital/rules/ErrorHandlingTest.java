package com.galvedex.cotodigital.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.jobs.MiCuenta;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.galvedex.cotodigital.ui.user.MyCardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** BaseActivity.evaluarErrorRetrofit: other codes show the server's text; "2" without a session goes home. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTest extends AppTestBase {

    @Test
    public void anotherCodeShowsDescErrorAndKeepsTheSession() {
        MiCuenta.ingresar();
        MyCardsActivity cards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        cards.evaluarErrorRetrofit(new BaseResponse("9", "El servicio no está disponible.", null));
        assertEquals("El servicio no está disponible.", CardChecksTest.aviso());
        assertTrue(SessionHelper.isLogged(cards));
        assertFalse(cards.isFinishing());
    }

    @Test
    public void sessionEndedWithoutASessionGoesHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Coto", 0).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.evaluarErrorRetrofit(new BaseResponse("2", "Sesión inválida.", null));
        assertTrue(login.isFinishing());
        TestHost.follow(HomeActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
