package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.model.user.SendMailWebappInterface;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.galvedex.cotodigital.ui.home.LandingWebActivity;
import com.galvedex.cotodigital.ui.user.HelpActivity;
import com.galvedex.cotodigital.ui.user.WebViewActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Legal and help pages, contact by mail through the page's bridge, informational web pages and links. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobTest extends AppTestBase {
    private HomeActivity home;

    @Before
    public void setUp() {
        // With no login, the splash screen leads to the guest's home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        home = TestHost.follow(HomeActivity.class);
    }

    @Test
    public void helpTabsAndMailThroughTheBridge() {
        HelpActivity ayuda = MiCuenta.abrir(home, home.getString(R.string.Menu_Legales), HelpActivity.class);
        ViewGroup solapas = ayuda.findViewById(R.id.contenedor_items);
        // The three help tabs load in the background.
        TestHost.waitFor("the help tabs", () -> solapas.getChildCount() == 3);
        assertEquals("Términos y condiciones\nPreguntas frecuentes\nContacto\n", TestHost.text(solapas));

        // Tab 2 is "Contacto".
        solapas.getChildAt(2).performClick();
        WebView web = ayuda.findViewById(R.id.webview_html);
        TestHost.waitFor("the contact page", () -> {
            // Each check moves the main looper by 50 ms, so the posted work that registers the
            // "Android" bridge can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(web).getJavascriptInterface("Android") != null;
        });
        // The contact page's own script sends its form through the bridge.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Android.sendMail("));

        ((SendMailWebappInterface) shadowOf(web).getJavascriptInterface("Android"))
                .sendMail("Consulta", "jperez@correo.example", "¿Hacen envíos a Tigre?");
        TestHost.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && TestHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("El mail se ha enviado con éxito."));
        // The first stored mail holds the three fields the page sent.
        JsonObject mail = backend.store.data().getAsJsonArray("mails").get(0).getAsJsonObject();
        assertEquals("Consulta", mail.get("nombre").getAsString());
        assertEquals("jperez@correo.example", mail.get("remitente").getAsString());
        assertEquals("¿Hacen envíos a Tigre?", mail.get("mensaje").getAsString());

        // Back from a page hides the WebView and stays on the help screen.
        ayuda.onBackPressed();
        assertEquals("back from a page shows the tabs again", View.VISIBLE, solapas.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertFalse(ayuda.isFinishing());
    }

    @Test
    public void webPageScreen() {
        home.findViewById(R.id.rlWhatsapp).performClick();
        // The WhatsApp button leaves the app through an ACTION_VIEW Intent, not an in-app screen.
        Intent whatsapp = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=10000000", whatsapp.getDataString());

        home.findViewById(R.id.bArrpentimiento).performClick();
        WebViewActivity pagina = TestHost.follow(WebViewActivity.class);
        assertEquals(pagina.getString(R.string.Arrepentimiento), ((TextView) pagina.findViewById(R.id.header_title)).getText().toString());
        // The WebView loads the regret form's URL.
        assertEquals("https://forms.example/pe/REGRET_FORM_ID", shadowOf((WebView) pagina.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void landingBannerOpensItsPage() {
        View decor = home.getWindow().getDecorView();
        // The banner list loads in the background, so the test waits for a banner that leads to
        // the landing screen.
        TestHost.waitFor("the landing banner", () -> MiCuenta.banner(decor, LandingWebActivity.class) != null);
        MiCuenta.banner(decor, LandingWebActivity.class).getImagen().performClick();
        LandingWebActivity landing = TestHost.follow(LandingWebActivity.class);
        // The landing screen's header uses the home footer title.
        assertEquals(landing.getString(R.string.footer_menu_home), ((TextView) landing.findViewById(R.id.header_title)).getText().toString());
        assertEquals("https://shop.example/sitios/landing-semana", shadowOf((WebView) landing.findViewById(R.id.wvHtmlArrepentimiento)).getLastLoadedUrl());
    }
}
