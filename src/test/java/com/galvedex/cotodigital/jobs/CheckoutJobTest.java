package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.model.cart.AddOrRemoveCartRequest;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutCreditCardActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutDeliveryActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutMainActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutPaymentDuesActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutReminderCodeActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutResumeActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutThanksBuyActivity;
import com.galvedex.cotodigital.ui.checkout.NewCardCheckoutActivity;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** From the cart's "Comprar" through delivery, payment, summary and "Pagar". */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void buysWithDeliveryBandSavedCardAndInstallments() {
        ActivityController<CheckoutMainActivity> main = checkoutFromCart();
        // Until delivery and payment are chosen, Pagar is disabled and the summary card is drawn
        // at half opacity.
        assertFalse("Pagar waits for the choices", main.get().findViewById(R.id.bPay).isEnabled());
        assertEquals(0.5f, main.get().findViewById(R.id.cvResume).getAlpha(), 0);

        // Delivery: second date, second band.
        main.get().findViewById(R.id.cvDeliveryType).performClick();
        CheckoutDeliveryActivity delivery = next(CheckoutDeliveryActivity.class).get();
        LinearLayout envios = delivery.findViewById(R.id.llContainerEnvios);
        TestHost.waitFor("the delivery dates", () -> envios.getChildCount() == 1
                && ((Spinner) envios.findViewById(R.id.forma_de_entrega_spinner_horario)).getCount() > 1);
        Spinner fechas = envios.findViewById(R.id.forma_de_entrega_spinner_fecha);
        Spinner bandas = envios.findViewById(R.id.forma_de_entrega_spinner_horario);
        // The first date's band adapter is kept so the wait below can tell when the second date's
        // bands replace it.
        Object bandasPrimerDia = bandas.getAdapter();
        fechas.setSelection(1);
        String fechaVista = fechas.getSelectedItem().toString();
        // The order stores the delivery date without spaces. The date as shown keeps them for the
        // summary check.
        String fecha = fechaVista.replace(" ", "");
        TestHost.waitFor("the second date's bands", () -> bandas.getAdapter() != bandasPrimerDia);
        bandas.setSelection(1);
        String banda = bandas.getSelectedItem().toString();
        delivery.findViewById(R.id.bConfirmDelivery).performClick();
        assertTrue(delivery.isFinishing());
        // The delivery screen only finishes itself. Pausing and resuming the main screen stands
        // for coming back to it.
        main.pause().resume();

        // Payment: saved card 501, then its installments.
        main.get().findViewById(R.id.cvPaymentType).performClick();
        CheckoutCreditCardActivity cards = next(CheckoutCreditCardActivity.class).get();
        RecyclerView rvCards = cards.findViewById(R.id.rvCreditCard);
        TestHost.waitFor("the saved cards", () -> rvCards.getChildCount() == 2);
        assertTrue(TestHost.text(rvCards).contains("terminada en 1232"));
        // The first card row is card 501, the one the order must record.
        rvCards.getChildAt(0).findViewById(R.id.rlContainer).performClick();
        cards.findViewById(R.id.bContinuePaymentDues).performClick();
        CheckoutPaymentDuesActivity dues = next(CheckoutPaymentDuesActivity.class).get();
        RecyclerView rvCuotas = dues.findViewById(R.id.rvCuotas);
        TestHost.waitFor("the installment plans", () -> rvCuotas.getChildCount() == 1);
        Spinner cuotas = rvCuotas.getChildAt(0).findViewById(R.id.promocion_cuota_spinner_payments);
        cuotas.setSelection(1);
        // Position 1 is the 3-installment plan that the summary and the order both check.
        TestHost.waitFor("the installments", () -> cuotas.getSelectedItemPosition() == 1);
        ((EditText) dues.findViewById(R.id.etPin)).setText("123");
        dues.findViewById(R.id.bContinue).performClick();
        // Continue starts a new main screen instance, and every later step uses that instance, not
        // the first one.
        ActivityController<CheckoutMainActivity> main2 = next(CheckoutMainActivity.class);

        // Summary, then "Pagar" (the raffle asks first: the cart is over its minimum).
        main2.get().findViewById(R.id.cvResume).performClick();
        CheckoutResumeActivity resume = next(CheckoutResumeActivity.class).get();
        String summary = TestHost.text(resume.getWindow().getDecorView());
        assertTrue(summary, summary.contains("3 cuotas") && summary.contains(banda) && summary.contains(fechaVista));
        String totalVisto = ((TextView) resume.findViewById(R.id.tvTotalValue)).getText().toString();
        resume.findViewById(R.id.bConfirmOrder).performClick();
        main2.pause().resume();
        main2.get().findViewById(R.id.bPay).performClick();
        // After Pagar, the order request is only awaited once the raffle dialog has been accepted.
        TestHost.waitFor("the raffle", () -> main2.get().getSupportFragmentManager().findFragmentByTag("RaffleAnniversaryDialog") != null);
        View raffle = ((DialogFragment) main2.get().getSupportFragmentManager().findFragmentByTag("RaffleAnniversaryDialog")).requireView();
        ((CheckBox) raffle.findViewById(R.id.cb_sorteo_terminos_condiciones)).setChecked(true);
        raffle.findViewById(R.id.bAccept).performClick();
        // The wait needs both the confirmation request and the main screen finishing, so the next
        // started screen is the reminder code.
        TestHost.waitFor("the order", () -> !backend.requests("checkoutWs/confirmarPago").isEmpty()
                && main2.get().isFinishing());
        next(CheckoutReminderCodeActivity.class).get().findViewById(R.id.bContinue).performClick();
        String gracias = TestHost.text(next(CheckoutThanksBuyActivity.class).get().getWindow().getDecorView());

        JsonArray pedidos = backend.store.data().getAsJsonArray("pedidos");
        // The order just placed is the last entry in the stored array.
        JsonObject pedido = pedidos.get(pedidos.size() - 1).getAsJsonObject();
        JsonObject eleccion = pedido.getAsJsonObject("eleccion");
        assertTrue(gracias, gracias.contains(pedido.get("ordenId").getAsString()));
        assertEquals("u1001", pedido.get("userId").getAsString());
        assertEquals(fecha, pedido.get("fechaEntrega").getAsString());
        // The stored band drops the " hs." suffix that the spinner shows.
        assertEquals(banda.replace(" hs.", ""), pedido.get("banda").getAsString());
        assertEquals("501", eleccion.get("tarjeta").getAsString());
        assertEquals(3, eleccion.getAsJsonArray("cuotas").get(0).getAsJsonObject().get("cuotas").getAsInt());
        assertEquals("S", eleccion.get("participaSorteo").getAsString());
        assertEquals(2, pedido.getAsJsonArray("items").size());
        // 20950 for the products plus 1500 shipping gives 22450.
        assertEquals(20950 + 1500, pedido.get("total").getAsDouble(), 0.001); // products + the band's shipping
        // The exact Total text was captured on the summary screen before paying.
        assertEquals("the summary's Total is what was charged", "$22.45000", totalVisto);
    }

    @Test
    public void newCardFailingLuhnIsRefused() {
        ActivityController<CheckoutMainActivity> main = checkoutFromCart();
        main.get().findViewById(R.id.cvPaymentType).performClick();
        CheckoutCreditCardActivity cards = next(CheckoutCreditCardActivity.class).get();
        cards.findViewById(R.id.bAddNewCard).performClick();
        NewCardCheckoutActivity newCard = next(NewCardCheckoutActivity.class).get();
        ((EditText) newCard.findViewById(R.id.etCardNum)).setText("4508001234567814");
        newCard.findViewById(R.id.bSearch).performClick();
        TestHost.waitFor("the Luhn message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("El numero de tarjeta no es valido"));
        // The card number is still looked up once. The refusal then stops any save request.
        assertEquals(1, backend.requests("checkoutWs/getTarjetaValidaAll").size());
        assertTrue(backend.requests("checkoutWs/guardarNuevaTarjeta").isEmpty());
    }

    /** Logs in as jperez, fills the cart through the cart endpoint and taps "Comprar". */
    private ActivityController<CheckoutMainActivity> checkoutFromCart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText("jperez");
        ((EditText) login.findViewById(R.id.login_password)).setText("Clave123");
        login.findViewById(R.id.go_login_button).performClick();
        // Login counts as done only when the delivery address call was made and branch "45" is in
        // the "Coto" preferences.
        TestHost.waitFor("the login and its address", () -> !backend.requests("addressws/cambiarDomicilioEntrega").isEmpty()
                && "45".equals(app.getSharedPreferences("Coto", 0).getString("sucursal", "")));
        ((BaseActivity) login).getService().modificarProductoCarro(new AddOrRemoveCartRequest("prod00001002", "3", false)).blockingFirst();
        ((BaseActivity) login).getService().modificarProductoCarro(new AddOrRemoveCartRequest("prod00001008", "2", false)).blockingFirst();

        // Activities started by the login are dropped here, so next() reads the one that Comprar
        // starts.
        shadowOf(app).clearNextStartedActivities();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent(app, CartActivity.class)).setup().get();
        View comprar = cart.findViewById(R.id.cart_button_comprar);
        TestHost.waitFor("the cart", () -> comprar.getVisibility() == View.VISIBLE);
        comprar.performClick();
        TestHost.waitFor("checkout", () -> cart.isFinishing());
        return next(CheckoutMainActivity.class);
    }

    /**
     * Takes the next started Intent, checks that it targets the given class, then builds and sets
     * up that screen from it.
     */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
