package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.galvedex.cotodigital.ui.user.DeliveryUserCheckActivity;
import com.galvedex.cotodigital.ui.user.PedidoHistoryDetailActivity;
import com.galvedex.cotodigital.ui.user.PedidosHistoryActivity;
import com.galvedex.cotodigital.ui.user.TrackingMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order history, order detail, repeat an order, delivery tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryJobTest extends AppTestBase {

    @Test
    public void historyDetailAndRepeat() {
        HomeActivity home = MiCuenta.ingresar();
        PedidosHistoryActivity historial = MiCuenta.abrir(home, home.getString(R.string.Menu_Pedidos_History), PedidosHistoryActivity.class);
        RecyclerView lista = historial.findViewById(R.id.recycler_view);
        // Both orders laid out, newest first.
        TestHost.waitFor("the orders", () -> lista.getChildCount() == 2);
        assertEquals("Orden o5002\n03/03/2024\nNro pedido: 5002\nEn Camino\nOrden o5001\n14/02/2024\nNro pedido: 5001\nEntregado\n",
                TestHost.text(lista));

        // Child 1 is the older order, 5001.
        lista.getChildAt(1).findViewById(R.id.list_user_cardview).performClick();
        PedidoHistoryDetailActivity detalle = TestHost.follow(PedidoHistoryDetailActivity.class);
        TextView pedido = detalle.findViewById(R.id.tvOrderId);
        RecyclerView productos = detalle.findViewById(R.id.recycler_view);
        // The detail loads asynchronously; the products are waited for before anything is read.
        TestHost.waitFor("the order's products", () -> productos.getAdapter() != null && productos.getAdapter().getItemCount() > 0);
        assertEquals("Pedido: 5001", pedido.getText().toString());
        // Only the prefix is fixed; the code itself is not checked.
        assertTrue(((TextView) detalle.findViewById(R.id.tvCodeCre)).getText().toString().startsWith("El código de entrega es "));
        String estados = MiCuenta.filas(detalle.findViewById(R.id.shipping_state_rv));
        // Only the first and last states are fixed; the states between "Cobro" and "Entregado" are
        // not checked.
        assertTrue(estados, estados.startsWith("Realizado\n14/02/2024\nArmado\n15/02/2024\nCobro\n"));
        assertTrue(estados, estados.endsWith("Entregado\n15/02/2024\nEntrega el 15/02/2024 de 09:00-13:00 hs\n"));
        String lineas = MiCuenta.filas(productos);
        assertTrue(lineas, lineas.contains("Fideos spaghetti 500 g") && lineas.contains("Leche entera 1 L") && lineas.contains("Agua mineral sin gas 2 L"));

        detalle.findViewById(R.id.fragment_list_detail_button_repetir_pedido).performClick();
        // Repeating finishes the detail screen and opens the cart.
        TestHost.waitFor("the repeated order", detalle::isFinishing);
        CartActivity carro = TestHost.follow(CartActivity.class);
        JsonObject enCarro = backend.store.usuario("jperez").getAsJsonObject("carro");
        // Quantities come from the order: 2 of one product, 3 of the other.
        assertEquals(2, enCarro.get("prod00001003").getAsInt());
        assertEquals(3, enCarro.get("prod00001005").getAsInt());
        assertFalse("the water is out of stock at the branch", enCarro.has("prod00001012"));
        View pantalla = carro.getWindow().getDecorView();
        TestHost.waitFor("the repeated products in the cart", () -> TestHost.text(pantalla).contains("Leche entera 1 L"));
    }

    @Test
    public void trackingFromNotification() {
        // A tracking id in the launcher's intent sends the start to the delivery question instead
        // of home.
        Intent aviso = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(DeliveryUserCheckActivity.ARG_TRACKING_SHARED_ID, "trk5002");
        Robolectric.buildActivity(SplashActivity.class, aviso).setup();
        DeliveryUserCheckActivity pregunta = TestHost.follow(DeliveryUserCheckActivity.class);
        // Answering that the user is home opens the map.
        pregunta.findViewById(R.id.bt_user_is_home).performClick();
        TrackingMapActivity mapa = TestHost.follow(TrackingMapActivity.class);

        // One-element array so the callback can hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapa.getSupportFragmentManager().findFragmentById(R.id.mapRoutes)).getMapAsync(m -> map[0] = m);
        // Two markers: the truck and the delivery address.
        TestHost.waitFor("the truck on the map", () -> map[0] != null && map[0].getMarkers().size() == 2);
        assertEquals("trk5002", backend.requests("tracking/sharedOnline").get(0).param("trackingSharedId"));

        JsonObject sucursal = backend.store.sucursal("45");
        JsonObject casa = backend.store.domicilio(backend.store.usuario("jperez"), "d1001");
        LatLng desde = new LatLng(sucursal.get("lat").getAsDouble(), sucursal.get("lng").getAsDouble());
        LatLng hasta = new LatLng(casa.get("lat").getAsDouble(), casa.get("lng").getAsDouble());
        Marker camion = map[0].getMarkers().get(0);
        assertEquals("Desde", camion.getTitle());
        // The stand-in moves the truck a step along the way from the branch to the address on each position asked.
        double avance = (camion.getPosition().latitude - desde.latitude) / (hasta.latitude - desde.latitude);
        assertTrue("truck at " + camion.getPosition(), avance > 0 && avance < 1);
        // The longitude must have advanced by the same fraction, so the truck lies on the straight
        // line from branch to address.
        assertEquals(desde.longitude + (hasta.longitude - desde.longitude) * avance, camion.getPosition().longitude, 1e-6);
        // The second marker sits exactly on the address.
        assertEquals(hasta, map[0].getMarkers().get(1).getPosition());
        assertEquals(1, map[0].getPolylines().size());
        assertEquals("Av. Santa Fe", ((TextView) mapa.findViewById(R.id.tv_address)).getText().toString());
    }
}
