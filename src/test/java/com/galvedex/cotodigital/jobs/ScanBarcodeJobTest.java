package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.EscanearProductoActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The toolbar's scan item → the scanner; the camera's result is handed to it as ZXing would. */
@RunWith(RobolectricTestRunner.class)
public class ScanBarcodeJobTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // With the camera already granted, the scanner opens without asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private EscanearProductoActivity abrirEscaner() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = TestHost.follow(HomeActivity.class);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Both the menu item and the search view must exist, since the toolbar menu is built after
        // the home loads.
        TestHost.waitFor("the toolbar menu", () -> toolbar.getMenu().findItem(R.id.action_scan) != null && home.getSearchView() != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_scan, 0);
        return TestHost.follow(EscanearProductoActivity.class);
    }

    @Test
    public void knownEanOpensItsProduct() {
        EscanearProductoActivity escaner = abrirEscaner();
        // The result is handed straight to the scanner, with no raw bytes and no points, since
        // only text and format are read.
        escaner.handleResult(new Result("7790000010066", null, null, BarcodeFormat.EAN_13));
        // The scanner closes once the lookup answers.
        TestHost.waitFor("the lookup's answer", () -> escaner.isFinishing());
        assertEquals("7790000010066", backend.requests("product/info").get(0).param("ean"));
        ProductDetailActivity detalle = TestHost.follow(ProductDetailActivity.class);
        assertEquals("prod00001005", detalle.getIntent().getStringExtra(ProductDetailActivity.EXTRA_PRODUCT_ID));
        TestHost.waitFor("the product page", () -> TestHost.text(detalle.getWindow().getDecorView()).contains("Leche entera 1 L"));
    }

    @Test
    public void qrIsIgnoredAndUnknownEanIsNotFound() {
        EscanearProductoActivity escaner = abrirEscaner();
        Dialog antes = ShadowDialog.getLatestDialog();
        // Same digits as a known EAN, so a QR code is ignored for its format, not its content.
        escaner.handleResult(new Result("7790000010066", null, null, BarcodeFormat.QR_CODE));
        TestHost.waitFor("nothing", () -> true);
        assertTrue(backend.requests("product/info").isEmpty());
        // The same latest dialog means no new dialog was shown.
        assertSame(antes, ShadowDialog.getLatestDialog());

        escaner.handleResult(new Result("7790000099998", null, null, BarcodeFormat.EAN_13));
        TestHost.waitFor("the not-found dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Producto no encontrado", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("7790000099998", backend.requests("product/info").get(0).param("ean"));
        Intent next = shadowOf(app).getNextStartedActivity();
        // An unknown EAN starts no activity.
        assertNull(String.valueOf(next), next);
    }
}
