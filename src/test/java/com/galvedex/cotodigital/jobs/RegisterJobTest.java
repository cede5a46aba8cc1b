package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.user.AddAddressStep1Activity;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.galvedex.cotodigital.ui.user.RegisterActivity;
import com.galvedex.cotodigital.ui.user.RegisterConfirmationActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login → register (three steps, birthday picker, terms) → confirmation → login with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest extends AppTestBase {

    @Test
    public void registraUnaCuentaYEntraConElla() {
        RegisterActivity reg = abrirRegistro();
        // Step 1 asks only for the email.
        tipear(reg, R.id.register_email, "lucia.diaz@correo.example");
        reg.findViewById(R.id.register_step1_button).performClick();
        // Step 2 shows only after the email check answers, so it is waited for.
        TestHost.waitFor("step 2", () -> reg.findViewById(R.id.registration_step_2).getVisibility() == View.VISIBLE);

        tipear(reg, R.id.regiter_name, "Lucía");
        tipear(reg, R.id.register_familiy_name, "Díaz");
        elegir(reg, R.id.register_spinner_document_type, "D.N.I.");
        tipear(reg, R.id.register_document_number, "35111222");
        reg.findViewById(R.id.register_birthday).performClick();
        AlertDialog fecha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) shadowOf(fecha).getView()).updateDate(1992, 2, 9);
        fecha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("the birthday", () -> "09 / 03 / 1992".contentEquals(((TextView) reg.findViewById(R.id.register_birthday)).getText()));
        elegir(reg, R.id.register_spinner_gender, "Femenino");
        elegir(reg, R.id.register_spinner_marital_status, "Soltero/a");
        tipear(reg, R.id.register_phone_area_code, "11");
        tipear(reg, R.id.register_phone_number, "45556666");
        reg.findViewById(R.id.register_step2).performClick();
        // Step 3 is checked without waiting: moving past step 2 makes no server call.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.registration_step_3).getVisibility());

        tipear(reg, R.id.register_user_name, "ldiaz");
        tipear(reg, R.id.register_user_password, "Secreta99");
        // The repeat differs on purpose, so the mismatch check fires before any account is
        // created.
        tipear(reg, R.id.register_user_password_repeat, "Secreta98");
        tipear(reg, R.id.register_secret_question, "¿Color favorito?");
        tipear(reg, R.id.register_secret_answer, "Verde");
        reg.findViewById(R.id.tvViewTermsAndCOnd).performClick();
        TestHost.waitFor("the terms", () -> reg.getSupportFragmentManager().findFragmentByTag("TermsAndCond") != null);
        DialogFragment terminos = (DialogFragment) reg.getSupportFragmentManager().findFragmentByTag("TermsAndCond");
        terminos.getDialog().findViewById(R.id.bAcceptTerms).performClick();
        // The terms dialog must be gone before the checkbox is ticked on the screen below it.
        TestHost.waitFor("the terms to close", () -> reg.getSupportFragmentManager().findFragmentByTag("TermsAndCond") == null);
        reg.findViewById(R.id.register_accept_terms).performClick();
        reg.findViewById(R.id.register_step3).performClick();
        assertEquals("Las contraseñas no coinciden", String.valueOf(((TextInputLayout) reg.findViewById(R.id.register_user_password_TIL)).getError()));
        // A password mismatch must stop before createUser is sent.
        assertTrue(backend.requests("usuariows/createUser").isEmpty());
        tipear(reg, R.id.register_user_password_repeat, "Secreta99");
        reg.findViewById(R.id.register_step3).performClick();

        RegisterConfirmationActivity ok = TestHost.follow(RegisterConfirmationActivity.class);
        JsonObject nuevo = backend.store.usuario("ldiaz");
        assertEquals("lucia.diaz@correo.example", nuevo.get("email").getAsString());
        assertEquals("35111222", nuevo.get("numeroDocumento").getAsString());
        // The stored birthday pads the day but not the month, unlike the screen's "09 / 03 /
        // 1992".
        assertEquals("09/3/1992", nuevo.get("fechaNacimiento").getAsString());
        assertEquals("Femenino", nuevo.get("genero").getAsString());

        ok.findViewById(R.id.register_confirmation_iniciar_sesion).performClick();
        LoginActivity login = TestHost.follow(LoginActivity.class);
        tipear(login, R.id.login_user, "ldiaz");
        tipear(login, R.id.login_password, "Secreta99");
        login.findViewById(R.id.go_login_button).performClick();
        TestHost.waitFor("the session", () -> SessionHelper.isLogged(login));
        assertEquals("Lucía", SessionHelper.getUserName(login));
        Intent siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // After its first login, a new account is sent to add an address.
        assertEquals(AddAddressStep1Activity.class.getName(), siguiente.getComponent().getClassName());
    }

    @Test
    public void unMailYaRegistradoMuestraElMensaje() {
        RegisterActivity reg = abrirRegistro();
        tipear(reg, R.id.register_email, "jperez@correo.example");
        reg.findViewById(R.id.register_step1_button).performClick();
        // The type check keeps the dialog left over from opening the screen from satisfying the
        // wait.
        TestHost.waitFor("the server's answer", () -> !backend.requests("usuariows/existeMail").isEmpty()
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertTrue(aviso.isShowing());
        assertEquals("El e-mail ingresado ya está registrado.",
                ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        // A registered email keeps the form on step 1.
        assertEquals(View.GONE, reg.findViewById(R.id.registration_step_2).getVisibility());
        assertTrue(backend.requests("usuariows/createUser").isEmpty());
    }

    /** Login screen as the account tab opens it, then its "register" button; waits out the reCAPTCHA progress. */
    private static RegisterActivity abrirRegistro() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.go_register_button).performClick();
        RegisterActivity reg = TestHost.follow(RegisterActivity.class);
        // A dialog must have been shown at all; otherwise "latest not showing" would hold before
        // the progress even opened.
        TestHost.waitFor("the reCAPTCHA token", () -> !ShadowDialog.getShownDialogs().isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
        return reg;
    }

    private static void tipear(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    private static void elegir(Activity activity, int id, String valor) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares against the adapter's items, so the spinner's options must be the plain
            // strings.
            if (valor.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // The new selection reaches the selected view only after a layout pass, so it is
                // waited for.
                TestHost.waitFor(valor, () -> valor.equals(((TextView) spinner.getSelectedView()).getText().toString()));
                return;
            }
        }
        throw new AssertionError("no option " + valor);
    }
}
