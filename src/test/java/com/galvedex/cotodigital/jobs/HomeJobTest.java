package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.HomeLandingActivity;
import com.galvedex.cotodigital.ui.LandingCuponesActivity;
import com.galvedex.cotodigital.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start, from the launcher to the home page built from the backend's home data, its landing pages and its coupons page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest extends AppTestBase {

    /**
     * Every test starts from the launcher, so the backend's start-up calls run as in a real start
     * before home is reached.
     */
    private HomeActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return TestHost.follow(HomeActivity.class);
    }

    @Test
    public void splashOpensHomeWithTheWeeksOffers() {
        View decor = launch().getWindow().getDecorView();
        TestHost.waitFor("the home offers", () -> TestHost.text(decor).contains("Fideos spaghetti 500 g"));

        // The catalogue's best offer (spaghetti, $980 with 30% off) in the offers slider and as a featured discount.
        String text = TestHost.text(decor);
        // The sale price is derived: $980 less 30% is 980 × 0.70 = $686.00, shown above the
        // struck-through $980.00.
        assertTrue(text, text.contains("30% OFF\nFideos spaghetti 500 g\n$686.00\n$980.00"));
        assertTrue(text, text.contains("30% OFF en Fideos spaghetti 500 g"));
        assertTrue(text, text.contains("6 productos con descuento"));
        // Exactly one home request is allowed; a second load of home data fails here.
        assertEquals(1, backend.requests("homews/home").size());
    }

    @Test
    public void bannerOpensTheLandingPage() {
        View decor = launch().getWindow().getDecorView();
        // Home data load asynchronously, so the banner is waited for; it is found by the screen
        // class its search names.
        TestHost.waitFor("the landing page's banner", () -> MiCuenta.banner(decor, HomeLandingActivity.class) != null);
        MiCuenta.banner(decor, HomeLandingActivity.class).getImagen().performClick();
        View landing = TestHost.follow(HomeLandingActivity.class).getWindow().getDecorView();
        TestHost.waitFor("the landing page", () -> TestHost.text(landing).contains("2 productos con descuento"));

        // The page's category (Lácteos) alone: its offers and its sub-categories.
        String text = TestHost.text(landing);
        assertTrue(text, text.contains("25% OFF en Queso cremoso") && text.contains("15% OFF en Leche entera 1 L") && text.contains("Quesos"));
        assertFalse(text, text.contains("Fideos"));
        // The landing page is asked for by its url key, and only the first landing request is
        // checked.
        assertEquals("semana-lacteos", backend.requests("homews/landing").get(0).param("urlLanding"));
    }

    @Test
    public void bannerOpensTheCouponsPage() {
        View decor = launch().getWindow().getDecorView();
        TestHost.waitFor("the coupons banner", () -> MiCuenta.banner(decor, LandingCuponesActivity.class) != null);
        MiCuenta.banner(decor, LandingCuponesActivity.class).getImagen().performClick();
        LandingCuponesActivity cupones = TestHost.follow(LandingCuponesActivity.class);

        assertEquals("https://shop.example/sitios/cupones", shadowOf((WebView) cupones.findViewById(R.id.wbLanding)).getLastLoadedUrl());
    }

    @Test
    public void maintenanceReportedByTheBackendStopsTheApp() {
        // Set before launch, so the first maintenance check already reports it.
        backend.store.setMantenimiento(true);
        HomeActivity home = launch();
        TestHost.waitFor("the maintenance dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sitio en mantenimiento", shadowOf(dialog).getTitle().toString());
        assertEquals("Estamos mejorando la tienda. Volvé a intentar en unos minutos.", shadowOf(dialog).getMessage().toString());
        assertEquals(1, backend.requests("homews/estaMantenimiento").size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button finishes home; finishing is waited for because it may
        // follow asynchronously.
        TestHost.waitFor("home to close", home::isFinishing);
    }
}
