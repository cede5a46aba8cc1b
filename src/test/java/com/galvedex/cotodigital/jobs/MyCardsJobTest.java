package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.user.MyCardsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Saved payment cards from the account menu: add, rename, delete; a number failing Luhn. */
@RunWith(RobolectricTestRunner.class)
public class MyCardsJobTest extends AppTestBase {
    private MyCardsActivity act;

    @Before
    public void setUp() {
        // Each test starts with the two saved cards listed and the add-card form open.
        act = MiCuenta.abrir(MiCuenta.ingresar(), "Mis tarjetas", MyCardsActivity.class);
        TestHost.waitFor("the saved cards", () -> cantidad() == 2);
        act.findViewById(R.id.button_agregar_tarjeta).performClick();
        TestHost.waitFor("the new card form", () -> act.findViewById(R.id.etCardNum) != null);
    }

    @Test
    public void agregaRenombraYBorra() {
        // The number passes Luhn (digit sum 60, a multiple of 10); the spaces are part of what is
        // typed.
        escribir(R.id.etCardNum, "4508 0012 3456 7813");
        act.findViewById(R.id.bSearch).performClick();
        RecyclerView entidades = act.findViewById(R.id.rvEntities);
        TestHost.waitFor("the card's entities", () -> entidades.getAdapter() != null);
        // Opening the entity picker; its single entry is the card's only entity.
        act.findViewById(R.id.cvEntity).performClick();
        TestHost.waitFor("the entity list", () -> entidades.getChildCount() == 1);
        entidades.getChildAt(0).performClick();
        assertEquals("Visa Banco Provincial del Sur", ((TextView) act.findViewById(R.id.tvEntity)).getText().toString());
        escribir(R.id.etFullName, "JUANA PEREZ");
        escribir(R.id.etDocument, "28444555");
        escribir(R.id.etAlias, "Provincial");
        ((Spinner) act.findViewById(R.id.sExpirationMonth)).setSelection(7);
        ((Spinner) act.findViewById(R.id.sExpirationYear)).setSelection(4);
        act.findViewById(R.id.bAdd).performClick();
        TestHost.waitFor("the saved message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("La tarjeta se ha agregado con exito.", shadowOf(ok).getMessage().toString());
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the message reloads the list, now with the new card.
        TestHost.waitFor("three cards", () -> cantidad() == 3);

        // Rows are found by their last four digits; tapping one opens the alias dialog.
        fila("terminada en 7813").performClick();
        TestHost.waitFor("the alias dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.editText_alias) != null);
        Dialog alias = ShadowDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.editText_alias)).setText("Sueldo");
        alias.findViewById(R.id.button_modificar).performClick();
        TestHost.waitFor("the new alias", () -> TestHost.text(fila("terminada en 7813")).contains("Alias: Sueldo"));

        // The header toggles delete mode; the row's delete button appears only after that.
        act.findViewById(R.id.header_delete).performClick();
        TestHost.waitFor("delete buttons", () -> fila("terminada en 2237").findViewById(R.id.button_delete_gift_list).isShown());
        fila("terminada en 2237").findViewById(R.id.button_delete_gift_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_confirmar).performClick();
        TestHost.waitFor("two cards", () -> cantidad() == 2);

        List<String> guardadas = new ArrayList<>();
        for (JsonElement t : backend.store.data().getAsJsonObject("checkout").getAsJsonObject("usuarios")
                .getAsJsonObject("u1001").getAsJsonArray("tarjetas")) {
            JsonObject o = t.getAsJsonObject();
            guardadas.add(o.get("ultimos4").getAsString() + "|" + o.get("alias").getAsString());
        }
        // The backend keeps the remaining saved card, then the new one under its new alias; the
        // deleted card is gone.
        assertEquals(Arrays.asList("1232|Visa del Plata", "7813|Sueldo"), guardadas);
        String vistas = MiCuenta.filas(act.findViewById(R.id.recycler_view));
        // "(?s)" lets ".*" span lines, so only the order of these lines is checked.
        assertTrue(vistas, vistas.matches("(?s)Alias: Visa del Plata\n.*Visa terminada en 1232\n.*Alias: Sueldo\n.*Visa terminada en 7813\n.*"));
    }

    @Test
    public void numeroQueNoPasaLuhn() {
        // Same number as the valid one with the last digit raised by one: the Luhn sum becomes 61.
        escribir(R.id.etCardNum, "4508001234567814");
        act.findViewById(R.id.bSearch).performClick();
        TestHost.waitFor("the card checks", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals("El numero de tarjeta no es valido", ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());
        // The number is checked once and no entity lookup follows, so a failed check stops the
        // flow.
        assertEquals(1, backend.requests("checkoutWs/getTarjetaValidaAll").size());
        assertTrue(backend.requests("checkoutWs/datosTarjetasCredito").isEmpty());
    }

    private void escribir(int id, String texto) {
        ((EditText) act.findViewById(id)).setText(texto);
    }

    private int cantidad() {
        RecyclerView lista = act.findViewById(R.id.recycler_view);
        // Zero until the list and its adapter exist, so waits can poll it from the start.
        return lista == null || lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount();
    }

    private View fila(int i) {
        return MiCuenta.fila(act.findViewById(R.id.recycler_view), i);
    }

    private View fila(String texto) {
        for (int i = 0; i < cantidad(); i++) {
            // Each row is scrolled to before its text is read, since the list may have reloaded.
            if (TestHost.text(fila(i)).contains(texto)) return fila(i);
        }
        // A card not in the list fails the test.
        throw new AssertionError("no card " + texto);
    }
}
