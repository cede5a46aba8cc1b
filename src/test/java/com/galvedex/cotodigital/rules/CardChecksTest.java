package com.galvedex.cotodigital.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.jobs.MiCuenta;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.checkout.NewCardCheckoutActivity;
import com.galvedex.cotodigital.ui.checkout.UpdateCardCheckoutActivity;
import com.galvedex.cotodigital.ui.user.MyCardsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The card checks of the card screens: BIN rules, Luhn (and its skip) and the expiry month. */
@RunWith(RobolectricTestRunner.class)
public class CardChecksTest extends AppTestBase {
    private static final String DESCONOCIDA = "4000 0000 0000 0002", GUARDADA = "4507 9900 0000 1232",
            DEBITO = "4517 6600 0000 0009", SIN_LUHN = "6042 0112 3456 7890", VALIDA = "4508 0012 3456 7813",
            DOS_BANCOS = "4508 0112 3456 7812";
    /**
     * mes runs from 1 to 12 because Calendar.MONTH counts from 0. It is also the month spinner's
     * index, whose row 0 holds no month.
     */
    private final int anio = Calendar.getInstance().get(Calendar.YEAR), mes = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private Activity act;

    /** The message of the alert now showing; closes it. */
    static String aviso() {
        TestHost.waitFor("a message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String texto = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // The dialog is dismissed because the wait above needs a showing dialog. Without this, the
        // next call could read this message again.
        d.dismiss();
        return texto;
    }

    @Test
    public void addCardScreen() {
        MiCuenta.ingresar();
        act = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
        TestHost.waitFor("the saved cards", () -> ((RecyclerView) act.findViewById(R.id.recycler_view)).getAdapter() != null);
        act.findViewById(R.id.button_agregar_tarjeta).performClick();
        TestHost.waitFor("the new card form", () -> act.findViewById(R.id.etCardNum) != null);

        assertEquals("No aceptamos tarjetas de ese emisor.", buscar(DESCONOCIDA));
        // An unknown issuer is refused before any validation request reaches the backend.
        assertTrue(backend.requests("checkoutWs/getTarjetaValidaAll").isEmpty());
        assertEquals("Ya tenés guardada esa tarjeta.", buscar(GUARDADA));
        // A card that is already saved is refused without a request for card data.
        assertTrue(backend.requests("checkoutWs/datosTarjetasCredito").isEmpty());
        lupa(DOS_BANCOS);
        RecyclerView bancos = act.findViewById(R.id.rvBanks);
        // A BIN two banks issue fills the bank list, and one bank must be picked from it.
        TestHost.waitFor("the banks of a BIN two banks issue", () -> bancos.getAdapter() != null);
        act.findViewById(R.id.cvBankContainer).performClick();
        elegir(bancos);
        assertEquals("Banco del Plata", texto(R.id.tvBank));
        RecyclerView entidades = act.findViewById(R.id.rvEntities);
        // A debit card is refused even after a bank was picked, and the entity list is never
        // filled for it.
        assertEquals("La tarjeta ingresada es de débito, solo puede utilizar tarjetas de crédito", buscar(DEBITO));
        assertNull(entidades.getAdapter());

        // This BIN's numbers are not put through Luhn, but the number must still load its
        // entities.
        lupa(SIN_LUHN);
        TestHost.waitFor("the entities of a BIN without Luhn", () -> entidades.getAdapter() != null);
        act.findViewById(R.id.cvEntity).performClick();
        elegir(entidades);
        assertEquals("Cabal Banco Provincial del Sur", texto(R.id.tvEntity));
        vencimientoSegunMes();
    }

    @Test
    public void newCardCheckoutScreen() {
        MiCuenta.ingresar();
        act = Robolectric.buildActivity(NewCardCheckoutActivity.class).setup().get();
        TestHost.waitFor("the payment forms", () -> ((RecyclerView) act.findViewById(R.id.rvEntities)).getAdapter() != null);

        assertEquals("No aceptamos tarjetas de ese emisor.", buscar(DESCONOCIDA));
        assertTrue(backend.requests("checkoutWs/getTarjetaValidaAll").isEmpty());
        assertEquals("Ya tenés guardada esa tarjeta.", buscar(GUARDADA));

        // On this screen the entity is filled in from the number, not picked from a list.
        lupa(VALIDA);
        TestHost.waitFor("a valid number's entity", () -> "Visa".equals(texto(R.id.tvEntity)));
        lupa(SIN_LUHN);
        TestHost.waitFor("the entity of a BIN without Luhn", () -> "Cabal".equals(texto(R.id.tvEntity)));
        vencimientoSegunMes();
    }

    @Test
    public void updateCardScreen() {
        HomeActivity home = MiCuenta.ingresar();
        DtoTarjetaCredito incompleta = null;
        // blockingFirst waits for the service's first answer. If no card ends in 2237, null goes
        // into the intent.
        for (DtoTarjetaCredito t : home.getService().getTarjetas().blockingFirst().getResult().getTarjetasBancos()) {
            if ("2237".equals(t.getUltimos4Numeros())) incompleta = t;
        }
        act = Robolectric.buildActivity(UpdateCardCheckoutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UpdateCardCheckoutActivity.class).putExtra("selected_payment_card", incompleta)).setup().get();
        // The form starts from the card's saved expiry.
        assertEquals("05", valor(R.id.sExpirationMonth));
        assertEquals("2029", valor(R.id.sExpirationYear));

        RecyclerView bancos = act.findViewById(R.id.rvBanks), productos = act.findViewById(R.id.rvProducts);
        TestHost.waitFor("the banks", () -> bancos.getAdapter() != null);
        act.findViewById(R.id.cvBankContainer).performClick();
        elegir(bancos);
        TestHost.waitFor("the products", () -> productos.getAdapter() != null);
        act.findViewById(R.id.cvProductContainer).performClick();
        elegir(productos);
        escribir(R.id.etFullName, "JUANA PEREZ");
        escribir(R.id.etDocument, "28444555");
        ((Spinner) act.findViewById(R.id.sExpirationMonth)).setSelection(0);
        // Month index 0 is the empty row, so the save is refused and no update request is sent.
        act.findViewById(R.id.bAdd).performClick();
        assertEquals("Debe seleccionar el año y mes de vencimiento.", aviso());
        assertTrue(backend.requests("checkoutWs/actualizarTarjetaCredito").isEmpty());

        ((Spinner) act.findViewById(R.id.sExpirationMonth)).setSelection(8);
        // Index 8 is month 08. The year is kept from the card, so the stored YYYYMM is 202908.
        act.findViewById(R.id.bAdd).performClick();
        assertEquals("La tarjeta se ha actualizado con exito.", aviso());
        // The updated card is the second one in the stored list.
        assertEquals("202908", tarjetas().get(1).getAsJsonObject().get("vencimiento").getAsString());
    }

    /** Last month of this year is refused (from February on), this month is saved as its YYYYMM. */
    private void vencimientoSegunMes() {
        escribir(R.id.etFullName, "JUANA PEREZ");
        escribir(R.id.etDocument, "28444555");
        ((Spinner) act.findViewById(R.id.sExpirationYear)).setSelection(1);
        // Year index 1 must be this year, as the stored expiry shows. Index mes - 1 is last month.
        // In January that would be index 0, the empty row, which gives another message, so the
        // step is skipped.
        if (mes > 1) {
            ((Spinner) act.findViewById(R.id.sExpirationMonth)).setSelection(mes - 1);
            act.findViewById(R.id.bAdd).performClick();
            assertEquals("La fecha de vencimiento debe ser mayor a la fecha actual", aviso());
            assertTrue(backend.requests("checkoutWs/guardarNuevaTarjeta").isEmpty());
        }
        ((Spinner) act.findViewById(R.id.sExpirationMonth)).setSelection(mes);
        // Index mes is this month, which is accepted.
        act.findViewById(R.id.bAdd).performClick();
        assertEquals("La tarjeta se ha agregado con exito.", aviso());
        // Both screen tests enter SIN_LUHN last, so the new card is third in the stored list and
        // ends in 7890.
        JsonObject nueva = tarjetas().get(2).getAsJsonObject();
        assertEquals("7890", nueva.get("ultimos4").getAsString());
        // %02d pads the month, so month 3 follows the four-digit year as 03.
        assertEquals(String.format("%d%02d", anio, mes), nueva.get("vencimiento").getAsString());
    }

    private String buscar(String numero) {
        lupa(numero);
        return aviso();
    }

    private void lupa(String numero) {
        escribir(R.id.etCardNum, numero);
        act.findViewById(R.id.bSearch).performClick();
    }

    private void elegir(RecyclerView lista) {
        // Rows exist only after layout, and the wait keeps getChildAt(0) from being null.
        TestHost.waitFor("the list rows", () -> lista.getChildCount() > 0);
        lista.getChildAt(0).findViewById(R.id.rlContainer).performClick();
    }

    private void escribir(int id, String texto) {
        ((EditText) act.findViewById(id)).setText(texto);
    }

    private String texto(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private String valor(int id) {
        // The spinners hold KeyValue items. The value is the text shown, such as 05.
        return ((KeyValue) ((Spinner) act.findViewById(id)).getSelectedItem()).getValue();
    }

    private JsonArray tarjetas() {
        return backend.store.data().getAsJsonObject("checkout").getAsJsonObject("usuarios")
                .getAsJsonObject("u1001").getAsJsonArray("tarjetas");
    }
}
