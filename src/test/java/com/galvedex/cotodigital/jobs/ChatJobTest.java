package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.galvedex.cotodigital.ui.user.ChatActivity;
import com.galvedex.cotodigital.ui.user.DeliveryUserCheckActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with support, reached from the delivery question a notification opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends AppTestBase {

    @Test
    public void pickCaseSendAndSeeItThroughThePoll() {
        // The notification's Intent carries the tracking id. The splash screen passes it on to the
        // delivery question.
        Intent aviso = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(DeliveryUserCheckActivity.ARG_TRACKING_SHARED_ID, "trk5002");
        Robolectric.buildActivity(SplashActivity.class, aviso).setup();
        // Answering that the user is not home is what leads to the chat.
        TestHost.follow(DeliveryUserCheckActivity.class).findViewById(R.id.bt_user_is_not_home).performClick();
        ChatActivity chat = TestHost.follow(ChatActivity.class);

        RecyclerView casos = chat.findViewById(R.id.rvCases);
        TestHost.waitFor("the cases", () -> casos.getChildCount() == 2);
        assertEquals("Pedido 5002\nPedido 5001\n", TestHost.text(casos));
        assertEquals("sarasa", backend.requests("chat/subscribeUser").get(0).json().get("UserName").getAsString());
        // Row 1 is "Pedido 5001", the second row in the list order asserted above.
        casos.getChildAt(1).performClick();

        RecyclerView mensajes = chat.findViewById(R.id.listMsg);
        EditText texto = chat.findViewById(R.id.message);
        // Send is pressed before any text is typed. The assertion after the poll proves an empty
        // message sends nothing.
        chat.findViewById(R.id.sendMsg).performClick();
        poll("the case's messages", () -> TestHost.text(mensajes).contains("Te reintegramos el importe"));
        assertTrue("an empty message is not sent", backend.requests("chat/sendMessage").isEmpty());

        texto.setText("¿Cuándo lo acreditan?");
        chat.findViewById(R.id.sendMsg).performClick();
        // The field is cleared as soon as the message is sent, before the poll shows it.
        assertEquals("", texto.getText().toString());
        poll("the sent message", () -> TestHost.text(mensajes).contains("¿Cuándo lo acreditan?"));
        String visto = MiCuenta.filas(mensajes);
        assertTrue(visto, visto.contains("15 de Febrero") && visto.contains("Juana\n¿Cuándo lo acreditan?"));
    }

    /** Waits while the main looper's clock moves on, so the 1.5 s message poll runs. */
    private static void poll(String what, BooleanSupplier condition) {
        TestHost.waitFor(what, () -> {
            // Each check moves the main looper's fake clock by 1.5 s. Without this the clock never
            // advances, and the periodic message fetch never runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return condition.getAsBoolean();
        });
    }
}
