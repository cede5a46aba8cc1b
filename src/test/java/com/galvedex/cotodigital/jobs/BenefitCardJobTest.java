package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.user.BenefitCardActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Loyalty cards from the account menu: add one, delete it; the dialog refuses an empty number. */
@RunWith(RobolectricTestRunner.class)
public class BenefitCardJobTest extends AppTestBase {
    /**
     * Each card's row reads its name, number and state, each line ending in a newline; the user
     * starts with this one card.
     */
    private static final String COMUNIDAD = "COMUNIDAD\n6061268000012345\nEstado: Activa\n";
    private BenefitCardActivity act;
    private Dialog alta;

    @Before
    public void setUp() {
        act = MiCuenta.abrir(MiCuenta.ingresar(), "Tarjetas de beneficios", BenefitCardActivity.class);
        // The list must hold exactly the starting card before the add dialog opens.
        TestHost.waitFor("the loyalty cards", () -> filas().equals(COMUNIDAD));
        act.findViewById(R.id.benefit_add_button).performClick();
        // The latest dialog is only taken once its add button exists, so an earlier dialog is not
        // picked up.
        TestHost.waitFor("the add dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.benefit_card_add) != null);
        alta = ShadowDialog.getLatestDialog();
    }

    @Test
    public void agregaYBorra() {
        ((EditText) alta.findViewById(R.id.benefit_card_number_edittext)).setText("50412200001234");
        alta.findViewById(R.id.benefit_card_add).performClick();
        String club = "CLUB DE BENEFICIOS\n50412200001234\nEstado: Activa\n";
        // The new card is appended after the starting one.
        TestHost.waitFor("the new card", () -> filas().equals(COMUNIDAD + club));
        assertEquals(2, fidelidad().size());

        act.findViewById(R.id.header_delete).performClick();
        // In delete mode the new card shows a delete button and the starting card does not.
        TestHost.waitFor("delete buttons", () -> fila(1).findViewById(R.id.benefic_delete_container).isShown());
        assertTrue(!fila(0).findViewById(R.id.benefic_delete_container).isShown());
        fila(1).findViewById(R.id.benefic_delete_container).performClick();
        TestHost.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("the card removed", () -> filas().equals(COMUNIDAD));
        // The stored card list shrinks back to one, checked in the backend store and not only on
        // screen.
        assertEquals(1, fidelidad().size());
    }

    @Test
    public void numeroVacio() {
        alta.findViewById(R.id.benefit_card_add).performClick();
        // An empty number gets the required-field error, the dialog stays open and no save request
        // is sent.
        assertEquals("Campo obligatorio", ((TextInputLayout) alta.findViewById(R.id.benefit_card_textInputLayout_number_edittext)).getError().toString());
        assertTrue(alta.isShowing());
        assertTrue(backend.requests("loyalityCardWs/guardarTarjetaFidelizada").isEmpty());
    }

    private com.google.gson.JsonArray fidelidad() {
        return backend.store.data().getAsJsonObject("checkout").getAsJsonObject("usuarios").getAsJsonObject("u1001").getAsJsonArray("fidelidad");
    }

    private String filas() {
        return MiCuenta.filas(act.findViewById(R.id.recycler_view));
    }

    private android.view.View fila(int i) {
        return MiCuenta.fila(act.findViewById(R.id.recycler_view), i);
    }
}
