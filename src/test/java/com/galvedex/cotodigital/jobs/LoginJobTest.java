package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backendstub.Store;
import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.galvedex.cotodigital.ui.user.AddressActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Log in from the account tab, a wrong password, log out, and a session the server ended. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppTestBase {

    /**
     * SessionHelper reads and writes go through the application context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Launcher, home, bottom bar "Mi cuenta", row "Iniciar sesión"; types the user and password and presses Ingresar. */
    static LoginActivity ingresar(Activity desde, String usuario, String clave) {
        LoginActivity login = MiCuenta.abrir(desde, "Iniciar sesión", LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user)).setText(usuario);
        ((EditText) login.findViewById(R.id.login_password)).setText(clave);
        // Returns without waiting; callers wait on the outcome they expect.
        login.findViewById(R.id.go_login_button).performClick();
        return login;
    }

    private HomeActivity inicio() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return TestHost.follow(HomeActivity.class);
    }

    /** Every row of the account menu, as the list shows them; taps the row titled tocar. */
    private static String filas(MyAccountActivity cuenta, String tocar) {
        ListView lista = cuenta.findViewById(R.id.lvMyAccount);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            out.append(TestHost.text(fila));
            // A row matches only if its whole text is that single title line. Each row is built
            // fresh by getView, so rows off screen are listed and tapped too.
            if (TestHost.text(fila).equals(tocar + "\n")) fila.findViewById(R.id.rlMyAccount).performClick();
        }
        return out.toString();
    }

    private static Dialog ultimoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing appcompat AlertDialog counts, so any other dialog, or a closed one, keeps
        // a wait going.
        return d instanceof androidx.appcompat.app.AlertDialog && d.isShowing() ? d : null;
    }

    @Test
    public void logInFromTheAccountTabThenLogOut() {
        ingresar(inicio(), "jperez", "Clave123");
        // Waiting on the first address's branch, not only on the login, lets the address selection
        // finish before the checks below.
        TestHost.waitFor("the session and the branch of the first address", () -> "45".equals(SessionHelper.getSucursal(app)));

        Store.Sesion sesion = backend.store.sesiones().get(0);
        assertEquals(sesion.jSessionId, SessionHelper.getJSessionId(app));
        assertEquals(sesion.sessionConfirmationNumber, SessionHelper.getSessionConfirmationNumber(app));
        assertEquals("Juana", SessionHelper.getUserName(app));
        assertEquals("d1001", SessionHelper.getIdDomicilioSeleccionado(app));
        assertEquals("-1", SessionHelper.getSucPickup(app));
        // Login selects the first address on the backend as well as locally.
        assertEquals("d1001", backend.requests("addressws/cambiarDomicilioEntrega").get(0).json().get("domicilioId").getAsString());

        // The login opens home and, over it, the address list (the latest start comes first).
        assertEquals(AddressActivity.class.getName(), shadowOf((android.app.Application) app).getNextStartedActivity().getComponent().getClassName());
        HomeActivity home = TestHost.follow(HomeActivity.class);
        home.findViewById(R.id.menu_user).performClick();
        MyAccountActivity cuenta = TestHost.follow(MyAccountActivity.class);
        // Tapping "Cerrar sesión" while listing the rows starts the logout checked below.
        String menu = filas(cuenta, "Cerrar sesión");
        assertTrue(menu, menu.contains("Hola, Juana\njperez@correo.example\n"));
        assertTrue(menu, menu.contains("Mis direcciones\n") && menu.contains("Cambiar contraseña\n"));

        TestHost.waitFor("the session to be cleared", () -> !SessionHelper.isLogged(app));
        assertEquals(1, backend.requests("authenticatews/logout").size());
        // The logout ends the session on the backend too, not only in the app.
        assertTrue(backend.store.sesiones().isEmpty());
        assertEquals("200", SessionHelper.getSucursal(app));
        // After logout the app is back on home.
        TestHost.follow(HomeActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ingresar(inicio(), "jperez", "Clave999");
        TestHost.waitFor("the error dialog", () -> ultimoDialogo() != null);

        TextView mensaje = ultimoDialogo().findViewById(android.R.id.message);
        assertEquals("Usuario o contraseña incorrectos.", mensaje.getText().toString());
        assertFalse(SessionHelper.isLogged(app));
        // One failed attempt leaves the retry counter at 1.
        assertEquals(1, (int) SessionHelper.getLoginRetries(app));
    }

    @Test
    public void aSessionTheServerEndedLogsTheUserOut() {
        HomeActivity home = MiCuenta.ingresar();
        // Ending the sessions on the backend first makes the password change the first call to
        // meet the ended session.
        backend.store.cerrarSesiones("u1001");
        ChangePasswordJobTest.cambiar(home, "Clave123", "Clave789", "Clave789");
        TestHost.waitFor("the expired-session notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        android.app.AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Su sesión ha caducado", shadowOf(aviso).getMessage().toString());
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("the session to be cleared", () -> !SessionHelper.isLogged(app));
        TestHost.follow(HomeActivity.class);
        // The refused change leaves the stored password as it was.
        assertEquals("Clave123", backend.store.usuario("jperez").get("password").getAsString());
    }
}
