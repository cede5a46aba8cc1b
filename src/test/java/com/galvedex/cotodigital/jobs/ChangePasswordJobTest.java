package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.user.ChangePasswordActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Change the password from the account menu, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest extends AppTestBase {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Logged in: account tab, "Cambiar contraseña"; fills the form and presses Enviar. */
    static ChangePasswordActivity cambiar(Activity desde, String actual, String nueva, String repetida) {
        // Opens the change-password screen from the account menu. The screen is returned so
        // callers can read its field errors after submitting.
        ChangePasswordActivity cambio = MiCuenta.abrir(desde, "Cambiar contraseña", ChangePasswordActivity.class);
        ((EditText) cambio.findViewById(R.id.forgot_password_old)).setText(actual);
        ((EditText) cambio.findViewById(R.id.forgot_password_new)).setText(nueva);
        ((EditText) cambio.findViewById(R.id.forgot_password_new2)).setText(repetida);
        cambio.findViewById(R.id.forgot_password_button).performClick();
        return cambio;
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        cambiar(MiCuenta.ingresar(), "Clave123", "Nueva2024", "Nueva2024");
        // Only an AlertDialog counts as the confirmation; while any other dialog is the latest
        // one, the wait goes on.
        TestHost.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals("Contraseña actualizada con exito", ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        // The backend's stored password has to change too, not only the message on screen.
        assertEquals("Nueva2024", backend.store.usuario("jperez").get("password").getAsString());

        // Accepting ends the session, so the user logs in again with the new password.
        ((AlertDialog) aviso).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The session has to be gone before the old login screen is followed, or the new login
        // would start over an old session.
        TestHost.waitFor("the logout", () -> !SessionHelper.isLogged(app));
        LoginJobTest.ingresar(TestHost.follow(HomeActivity.class), "jperez", "Nueva2024");
        TestHost.waitFor("the new session", () -> SessionHelper.isLogged(app));
        // Exactly one session in the store means the logout ended the old one instead of leaving
        // it beside the new one.
        assertEquals(1, backend.store.sesiones().size());
    }

    @Test
    public void newPasswordsThatDifferAreNotSent() {
        ChangePasswordActivity cambio = cambiar(MiCuenta.ingresar(), "Clave123", "Nueva2024", "Nueva2025");

        TextInputLayout repetida = cambio.findViewById(R.id.forgot_password_new2_TIL);
        assertEquals("Las contraseñas no coinciden", String.valueOf(repetida.getError()));
        // The mismatch is caught on the device, so no changePassword request reaches the backend.
        assertTrue(backend.requests("authenticatews/changePassword").isEmpty());
    }
}
