package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.galvedex.cotodigital.ui.user.DiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Discounts by bank and by day, and their terms, for a guest. */
@RunWith(RobolectricTestRunner.class)
public class DiscountsJobTest extends AppTestBase {

    @Test
    public void promotionsByBankAndByDayAndTerms() {
        // Starting from the splash screen without logging in gives the guest's home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = TestHost.follow(HomeActivity.class);
        DiscountActivity descuentos = MiCuenta.abrir(home, home.getString(R.string.Menu_Descuentos), DiscountActivity.class);
        RecyclerView lista = descuentos.findViewById(R.id.fragment_descuentos_rv);
        TextView titulo = descuentos.findViewById(R.id.discount_title);

        // The lists load in the background: a tap before they arrive shows an empty list, so tap until it fills.
        TestHost.waitFor("the promotions by bank", () -> {
            descuentos.findViewById(R.id.discount_by_bank_container).performClick();
            return lista.getAdapter().getItemCount() > 0;
        });
        assertEquals(descuentos.getString(R.string.descuentos_por_banco_titulo), titulo.getText().toString());
        // One row per bank.
        TestHost.waitFor("the banks' rows", () -> lista.getChildCount() == 2);
        String porBanco = TestHost.text(lista);
        assertTrue(porBanco, porBanco.startsWith("Banco del Plata\n"));
        assertTrue(porBanco, porBanco.contains("Banco Provincial del Sur\n") && porBanco.contains("% de reintegro\n"));

        // Back returns to the bank-or-day choice without leaving the screen, so the same screen's
        // day option is tapped next.
        descuentos.onBackPressed();
        descuentos.findViewById(R.id.discount_by_day_container).performClick();
        assertEquals(descuentos.getString(R.string.descuentos_por_dia_titulo), titulo.getText().toString());
        // The day list has one entry per day of the week. The assertion does not wait, so all
        // seven entries must already be there.
        assertEquals(7, lista.getAdapter().getItemCount());
        TestHost.waitFor("the days' rows", () -> lista.getChildCount() > 0);
        String porDia = TestHost.text(lista);
        assertTrue(porDia, porDia.contains("% de reintegro\n"));

        descuentos.findViewById(R.id.fragment_descuentos_term_y_cond).performClick();
        Dialog terminos = ShadowDialog.getLatestDialog();
        assertTrue(terminos.isShowing());
        WebView web = terminos.findViewById(R.id.descuentos_term_y_cond_webview);
        // The terms arrive from the backend and are loaded into the WebView as data, so the test
        // waits for that load.
        TestHost.waitFor("the terms", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Bases y condiciones de las promociones bancarias"));
        // The terms are fetched exactly once.
        assertEquals(1, backend.requests("usuariows/legales").size());
    }
}
