package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.user.ForgotPasswordActivity;
import com.galvedex.cotodigital.ui.user.ForgotPasswordConfirmationActivity;
import com.galvedex.cotodigital.ui.user.ForgotUserActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** From the login screen, recover the password (reCAPTCHA, recuperarPassword) or the user name. */
@RunWith(RobolectricTestRunner.class)
public class ForgotJobTest extends AppTestBase {

    @Test
    public void recuperaLaContrasenaYUnUsuarioDesconocidoVeElMensaje() {
        // The flow starts from the login screen, built as the account tab builds it.
        login().findViewById(R.id.login_forgot_password).performClick();
        ForgotPasswordActivity pantalla = TestHost.follow(ForgotPasswordActivity.class);
        // the screen shows a progress dialog while it starts reCAPTCHA and again while it gets the token
        TestHost.waitFor("the reCAPTCHA token", () -> ShadowDialog.getShownDialogs().size() >= 2
                && !ShadowDialog.getLatestDialog().isShowing());
        EditText usuario = pantalla.findViewById(R.id.forgot_password_username_edit_text);

        usuario.setText("nadie");
        pantalla.findViewById(R.id.forgot_password_button).performClick();
        // The server's answer is an appcompat AlertDialog, which tells it apart from the progress
        // dialogs shown earlier.
        TestHost.waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals("El usuario ingresado no existe.", ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the dialog clears it from the form before the second attempt.
        aviso.dismiss();

        usuario.setText("jperez");
        pantalla.findViewById(R.id.forgot_password_button).performClick();
        ForgotPasswordConfirmationActivity ok = TestHost.follow(ForgotPasswordConfirmationActivity.class);
        assertTrue(TestHost.text(ok.getWindow().getDecorView()).contains("Recuperar contraseña"));
        // Request 1 is the second attempt, the one for jperez. It must carry the reCAPTCHA token
        // obtained at start.
        assertTrue(backend.requests("usuariows/recuperarPassword").get(1).body.contains("\"token\":\"stand-in-recuperarContrasena-"));
        JsonArray correos = backend.store.data().getAsJsonObject("cuentas").getAsJsonArray("correos");
        // The recovery mail goes to the user's stored address.
        assertEquals("jperez@correo.example", correos.get(0).getAsJsonObject().get("para").getAsString());

        ok.findViewById(R.id.forgot_password_confirmation_iniciar_sesion).performClick();
        // "Iniciar sesión" leads back to the login screen.
        TestHost.follow(LoginActivity.class);
    }

    @Test
    public void recuperaElUsuarioConLaPreguntaSecreta() {
        login().findViewById(R.id.login_forgot_user).performClick();
        ForgotUserActivity pantalla = TestHost.follow(ForgotUserActivity.class);
        ((EditText) pantalla.findViewById(R.id.forgot_user_email_edit_text)).setText("jperez@correo.example");
        ((EditText) pantalla.findViewById(R.id.forgot_user_dni_edit_text)).setText("28456789");
        pantalla.findViewById(R.id.forgot_user_button).performClick();
        // The question is a framework AlertDialog, so it is found through ShadowAlertDialog, not
        // the appcompat path.
        TestHost.waitFor("the secret question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Cómo se llamaba tu primera mascota?", shadowOf(pregunta).getMessage().toString());
        ((EditText) shadowOf(pregunta).getView()).setText("Toby");
        pregunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation replaces the form inside the same screen, so the test waits for its
        // button to appear there.
        TestHost.waitFor("the confirmation", () -> pantalla.findViewById(R.id.forgot_user_confirmation_iniciar_sesion) != null);

        assertTrue(TestHost.text(pantalla.getWindow().getDecorView()).contains("Te enviamos tu usuario por e-mail."));
        JsonArray correos = backend.store.data().getAsJsonObject("cuentas").getAsJsonArray("correos");
        assertEquals("Hola Juana, tu usuario es jperez.", correos.get(0).getAsJsonObject().get("texto").getAsString());
    }

    /** The login screen with the Intent the account tab builds. */
    private static LoginActivity login() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // Adds the same flag the account tab adds.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }
}
