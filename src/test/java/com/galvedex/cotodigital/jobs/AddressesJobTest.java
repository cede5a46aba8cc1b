package com.galvedex.cotodigital.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.provider.IGeocodeCallback;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.AppTestBase;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.user.AddAddressActivity;
import com.galvedex.cotodigital.ui.user.AddAddressPickupActivity;
import com.galvedex.cotodigital.ui.user.AddAddressStep1Activity;
import com.galvedex.cotodigital.ui.user.AddAddressStep2Activity;
import com.galvedex.cotodigital.ui.user.AddCountryStep2Activity;
import com.galvedex.cotodigital.ui.user.AddressActivity;
import com.galvedex.cotodigital.ui.user.MyAccountAutorizedPersonActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses (street, gated community), store pickup, authorised persons, selecting and deleting. */
@RunWith(RobolectricTestRunner.class)
public class AddressesJobTest extends AppTestBase {

    @Test
    public void streetAddressFromTheMapThenAllDeleted() throws Exception {
        AddAddressStep2Activity paso2 = domicilio(direcciones(), "Depto", false, AddAddressStep2Activity.class);
        Address thames = new Address(new Locale("es", "AR"));
        thames.setThoroughfare("Thames");
        thames.setSubLocality("Palermo");
        thames.setAdminArea("Capital Federal");
        thames.setSubAdminArea("Capital Federal");
        thames.setPostalCode("C1414");
        thames.setAddressLine(0, "Thames 1500, C1414DCJ CABA, Argentina");
        thames.setLatitude(-34.5895);
        thames.setLongitude(-58.4290);
        Fragment fragmento = paso2.getSupportFragmentManager().findFragmentById(R.id.rlContainer);
        geocoder(fragmento, Collections.singletonList(thames));

        AutoCompleteTextView buscar = paso2.findViewById(R.id.autoCompleteTextView);
        buscar.setText("Thames 1500");
        TestHost.waitFor("street suggestions", () -> buscar.getAdapter().getCount() > 0);
        buscar.showDropDown();
        ListView sugerencias = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        TestHost.waitFor("the dropdown", () -> sugerencias.getChildCount() > 0);
        assertEquals("Thames 1500, Palermo, Capital Federal, Argentina", sugerencias.getItemAtPosition(0));
        sugerencias.performItemClick(sugerencias.getChildAt(0), 0, 0);
        assertEquals("1500", ((EditText) paso2.findViewById(R.id.add_address_number)).getText().toString().trim());
        escribir(paso2, R.id.add_address_floor, "2");
        escribir(paso2, R.id.add_address_cell_phone_area_code, "11");
        paso2.findViewById(R.id.add_address_bt_next).performClick();
        assertEquals("Campo obligatorio", ((TextInputLayout) paso2.findViewById(R.id.add_address_cell_phone_number_TIL)).getError().toString());
        assertEquals(View.GONE, paso2.findViewById(R.id.container_map).getVisibility());

        escribir(paso2, R.id.add_address_cell_phone_number, "55551234");
        paso2.findViewById(R.id.add_address_bt_next).performClick();
        GoogleMap[] mapa = new GoogleMap[1];
        ((SupportMapFragment) fragmento.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> mapa[0] = m);
        TestHost.waitFor("the map", () -> mapa[0] != null && paso2.findViewById(R.id.container_map).getVisibility() == View.VISIBLE);
        mapa[0].dragMarker(mapa[0].getMarkers().get(0), new LatLng(-34.5893, -58.4288));
        paso2.findViewById(R.id.add_address_bt_next).performClick();
        aceptar("La dirección fue creada");
        assertEquals(1, backend.requests("addressws/diferenciaGeoRef").size());
        JsonObject alta = backend.requests("addressws/nuevaDireccion").get(0).json();
        assertEquals("Depto", alta.get("nickName").getAsString());
        assertEquals("C1414DCJ", alta.get("codigoPostal").getAsString());
        assertEquals("-34.5893 -58.4288", alta.get("latitud").getAsString() + " " + alta.get("longitud").getAsString());

        AddressActivity lista = TestHost.follow(AddressActivity.class);
        TestHost.waitFor("the new address", () -> MiCuenta.filas(lista(lista)).contains("Thames 1500"));
        lista.findViewById(R.id.header_delete).performClick();
        shadowOf(lista.getMainLooper()).idle();
        assertTrue(fila(lista, "Depto") != null);
        borrar(lista, "Trabajo");
        borrar(lista, "Depto");
        String filas = MiCuenta.filas(lista(lista));
        assertTrue(filas, filas.contains("Casa") && filas.contains("Sucursal quilmes") && !filas.contains("Trabajo"));
        JsonArray quedan = backend.store.usuario("jperez").getAsJsonArray("domicilios");
        assertEquals(1, quedan.size());
        assertEquals("Casa", quedan.get(0).getAsJsonObject().get("nickName").getAsString());
        borrar(lista, "Casa");
        borrar(lista, "Sucursal quilmes");
        assertEquals(0, lista(lista).getChildCount());
    }

    @Test
    public void gatedCommunityPickupBranchAuthorisedPersonAndSelection() {
        AddCountryStep2Activity barrio = domicilio(direcciones(), "Quinta", true, AddCountryStep2Activity.class);
        elegir(barrio, R.id.provincia_container, R.id.rv_provincia, "Buenos Aires");
        elegir(barrio, R.id.partido_container, R.id.rv_partido, "Quilmes");
        elegir(barrio, R.id.localidad_container, R.id.rv_localidad, "Bernal");
        elegir(barrio, R.id.country_container, R.id.rv_country, "Barrio Los Aromos");
        escribir(barrio, R.id.add_country_sector, "Norte");
        escribir(barrio, R.id.add_country_lote, "12");
        escribir(barrio, R.id.add_country_phone_area, "11");
        escribir(barrio, R.id.add_country_phone, "42001234");
        barrio.findViewById(R.id.add_country_button).performClick();
        aceptar("La dirección se ha creado con éxito.");
        JsonObject alta = backend.requests("addressws/nuevaDireccion").get(0).json();
        assertEquals("1", alta.get("tipoBarrio").getAsString());
        assertEquals("c1", alta.get("idCountry").getAsString());

        AddressActivity conBarrio = TestHost.follow(AddressActivity.class);
        TestHost.waitFor("the new address", () -> fila(conBarrio, "Quinta") != null);
        conBarrio.findViewById(R.id.add_address_button).performClick();
        AddAddressActivity retiro = TestHost.follow(AddAddressActivity.class);
        retiro.findViewById(R.id.btBranchPickup).performClick();
        retiro.findViewById(R.id.bt_next).performClick();
        AddAddressPickupActivity sucursales = TestHost.follow(AddAddressPickupActivity.class);
        elegir(sucursales, 0, R.id.rvBranchesPickup, "Sucursal Palermo");
        sucursales.findViewById(R.id.btSave).performClick();
        TestHost.waitFor("the saved message", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AddressActivity conRetiro = TestHost.follow(AddressActivity.class);
        TestHost.waitFor("the new branch", () -> fila(conRetiro, "Sucursal palermo") != null);
        fila(conRetiro, "Quinta").findViewById(R.id.bAutorized).performClick();
        MyAccountAutorizedPersonActivity autorizados = TestHost.follow(MyAccountAutorizedPersonActivity.class);
        escribir(autorizados, R.id.etName, "Ana Gómez");
        ((Spinner) autorizados.findViewById(R.id.sDocumentType)).setSelection(1);
        escribir(autorizados, R.id.etDni, "30123456");
        escribir(autorizados, R.id.etTelephone, "1144445555");
        autorizados.findViewById(R.id.bAddToList).performClick();
        TestHost.waitFor("the authorised person", () -> TestHost.text(autorizados.findViewById(R.id.rvAutorizedPerson)).contains("Ana Gómez"));
        JsonObject quinta = backend.store.usuario("jperez").getAsJsonArray("domicilios").get(2).getAsJsonObject();
        assertEquals("30123456", quinta.getAsJsonObject("autorizado1").get("numeroDocumento").getAsString());
        autorizados.findViewById(R.id.header_back).performClick();

        AddressActivity elegir = TestHost.follow(AddressActivity.class);
        TestHost.waitFor("the branch", () -> fila(elegir, "Sucursal palermo") != null);
        fila(elegir, "Sucursal palermo").findViewById(R.id.card_view_row).performClick();
        TestHost.waitFor("home", () -> shadowOf(elegir).getNextStartedActivity() != null);
        assertEquals("45", SessionHelper.getSucursal(elegir));
        assertEquals("45", SessionHelper.getSucPickup(elegir));
        assertEquals("45", SessionHelper.getIdDomicilioSeleccionado(elegir));
    }

    private static AddressActivity direcciones() {
        AddressActivity direcciones = MiCuenta.abrir(MiCuenta.ingresar(), "Mis direcciones", AddressActivity.class);
        TestHost.waitFor("the addresses", () -> MiCuenta.filas(lista(direcciones)).contains("Trabajo"));
        return direcciones;
    }

    /** "Agregar dirección", home delivery, the alias and the gated-community box, on to the step that follows. */
    private static <T extends Activity> T domicilio(AddressActivity direcciones, String alias, boolean barrio, Class<T> paso2) {
        direcciones.findViewById(R.id.add_address_button).performClick();
        AddAddressActivity tipo = TestHost.follow(AddAddressActivity.class);
        tipo.findViewById(R.id.btHomeDelivery).performClick();
        tipo.findViewById(R.id.bt_next).performClick();
        AddAddressStep1Activity paso1 = TestHost.follow(AddAddressStep1Activity.class);
        escribir(paso1, R.id.et_alias, alias);
        if (barrio) paso1.findViewById(R.id.checkbox_container).performClick();
        paso1.findViewById(R.id.bt_next).performClick();
        return TestHost.follow(paso2);
    }

    private static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    private static void aceptar(String mensaje) {
        TestHost.waitFor(mensaje, () -> ShadowDialog.getLatestDialog() != null
                && TestHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(mensaje));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_confirmar).performClick();
    }

    /** Opens the picker, if any, and taps the row with that text. */
    private static void elegir(Activity a, int abrir, int lista, String texto) {
        if (abrir != 0) a.findViewById(abrir).performClick();
        TestHost.waitFor(texto, () -> fila(a.findViewById(lista), texto) != null);
        fila(a.findViewById(lista), texto).findViewById(R.id.rlContainer).performClick();
    }

    private static void borrar(Activity a, String nombre) {
        TestHost.waitFor(nombre, () -> fila(a, nombre) != null && fila(a, nombre).findViewById(R.id.llDeleteAddress).isShown());
        fila(a, nombre).findViewById(R.id.llDeleteAddress).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor(nombre + " deleted", () -> !MiCuenta.filas(lista(a)).contains(nombre));
    }

    private static RecyclerView lista(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static View fila(Activity a, String texto) {
        return fila(lista(a), texto);
    }

    /** The list's row showing that text, scrolled into view as a user would. */
    private static View fila(RecyclerView rv, String texto) {
        for (int vuelta = 0; vuelta < 2; vuelta++) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (TestHost.text(rv.getChildAt(i)).contains(texto)) return rv.getChildAt(i);
            }
            RecyclerView.Adapter adapter = rv.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                if (TestHost.text(holder.itemView).contains(texto)) {
                    rv.scrollToPosition(i);
                    shadowOf(rv.getContext().getMainLooper()).idle();
                }
            }
        }
        return null;
    }

    /**
     * The screen's Geocoder answers the test's places: ShadowGeocoder answers the reverse lookups; the
     * platform's location service, absent here, gets a stand-in that answers the name lookups.
     */
    private static void geocoder(Fragment f, List<Address> lugares) throws Exception {
        Field campo = f.getClass().getDeclaredField("geocoder");
        campo.setAccessible(true);
        Geocoder geocoder = (Geocoder) campo.get(f);
        shadowOf(geocoder).setFromLocation(lugares);
        Field servicio = Geocoder.class.getDeclaredField("mService");
        servicio.setAccessible(true);
        Class<?> tipo = servicio.getType();
        servicio.set(geocoder, Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[]{tipo}, (p, m, args) -> {
            if (m.getName().equals("forwardGeocode")) ((IGeocodeCallback) args[1]).onResults(lugares);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
    }
}
