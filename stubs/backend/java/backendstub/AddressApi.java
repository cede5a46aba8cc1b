/*
 * Stand-in for the shop's backend: the user's delivery addresses, pickup branches and authorised
 * persons (addressws/*, checkoutWs/setAutorizedPerson), the province/partido/localidad lists, and
 * Google's Places autocomplete answered from the streets of each localidad. Streets and gated
 * communities ("countries") come from backendstub/address.json, kept under data()'s "direcciones".
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backendstub.CartApi.conUsuario;
import static backendstub.Store.s;

final class AddressApi {

    private static final Pattern CALLE_NUMERO = Pattern.compile("^(.*?)\\s*(\\d*)$");
    private static JsonObject semilla;

    private AddressApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "addressws/provincias", r -> lista("provincias", store.provincias()));
        stub.service("GET", "addressws/partidos", r -> {
            JsonObject pr = buscar(store.provincias(), "id", r.param("idProvincia"));
            return pr == null ? BackendStub.error("1", "La provincia no existe.") : lista("partidos", pr.getAsJsonArray("partidos"));
        });
        stub.service("GET", "addressws/localidades", r -> {
            JsonObject pr = buscar(store.provincias(), "id", r.param("idProvincia"));
            JsonObject pa = pr == null ? null : buscar(pr.getAsJsonArray("partidos"), "id", r.param("idPartido"));
            return pa == null ? BackendStub.error("1", "El partido no existe.") : lista("localidades", pa.getAsJsonArray("localidades"));
        });
        stub.service("GET", "addressws/countries", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : Store.list(direcciones(store).getAsJsonArray("countries"))) {
                if (s(c, "idLocalidad").equals(r.param("idLocalidad"))) {
                    JsonObject o = c.deepCopy();
                    o.remove("idLocalidad");
                    a.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("countries", a);
            return BackendStub.ok(o);
        });
        stub.service("GET", "addressws/getSucursalesPickUp", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject suc : Store.list(store.data().getAsJsonArray("sucursales"))) {
                if (suc.get("pickup").getAsBoolean()) a.add(sucursalPickup(store, suc));
            }
            JsonObject o = new JsonObject();
            o.add("sucursalesPickUp", a);
            return BackendStub.ok(o);
        });
        stub.service("POST", "addressws/agregarSucursalParaPickUp", conUsuario(store, (r, u) -> {
            String id = s(r.json(), "domicilioId");
            JsonObject suc = store.sucursal(id);
            if (suc == null || !suc.get("pickup").getAsBoolean()) return BackendStub.error("1", "La sucursal no ofrece retiro.");
            JsonArray pickups = u.getAsJsonArray("sucursalesPickUp");
            if (pickups.contains(new JsonPrimitive(id))) return BackendStub.error("1", "La sucursal ya está entre tus domicilios.");
            pickups.add(id);
            JsonArray a = new JsonArray();
            for (JsonElement p : pickups) a.add(sucursalPickup(store, store.sucursal(p.getAsString())));
            JsonObject o = new JsonObject();
            o.add("sucursalesPickUp", a);
            return BackendStub.ok(o);
        }));
        stub.service("POST", "addressws/nuevaDireccion", conUsuario(store, (r, u) -> nueva(store, u, r.json())));
        stub.service("POST", "addressws/actualizarGeoRef", conUsuario(store, (r, u) -> {
            JsonObject body = r.json();
            JsonObject d = store.domicilio(u, s(body, "idAddress"));
            if (d == null) return BackendStub.error("1", "El domicilio no está entre tus domicilios.");
            d.addProperty("lat", s(body, "latitud"));
            d.addProperty("lng", s(body, "longitud"));
            return BackendStub.ok(null);
        }));
        stub.service("POST", "addressws/removeAddress", conUsuario(store, (r, u) -> {
            String nombre = String.valueOf(r.param("nickname"));
            String id = null;
            for (JsonObject d : Store.list(u.getAsJsonArray("domicilios"))) {
                if (s(d, "nickName").equalsIgnoreCase(nombre)) {
                    id = s(d, "id");
                    u.getAsJsonArray("domicilios").remove(d);
                    break;
                }
            }
            for (JsonElement p : u.getAsJsonArray("sucursalesPickUp")) {
                if (id == null && s(store.sucursal(p.getAsString()), "nombre").equalsIgnoreCase(nombre)) {
                    id = p.getAsString();
                    u.getAsJsonArray("sucursalesPickUp").remove(p);
                    break;
                }
            }
            if (id == null) return BackendStub.error("1", "No tenés un domicilio llamado " + nombre + ".");
            if (id.equals(s(u, "seleccionado"))) {
                u.remove("seleccionado");
                u.remove("sucursal");
            }
            return BackendStub.ok(null);
        }));
        // The marker's address (domicilio2) and the searched one (domicilio1) are the same address when
        // street, localidad, partido and province agree.
        stub.service("POST", "addressws/diferenciaGeoRef", r -> {
            JsonObject body = r.json();
            for (String campo : new String[]{"calles", "localidad", "partido", "provincia"}) {
                if (!Store.normal(s(body.get("domicilio1"), campo)).equals(Store.normal(s(body.get("domicilio2"), campo)))) {
                    return BackendStub.error("1", "El punto marcado corresponde a otro domicilio.");
                }
            }
            return BackendStub.ok(null);
        });
        stub.service("GET", "checkoutWs/setAutorizedPerson", conUsuario(store, (r, u) -> {
            JsonObject d = store.domicilio(u, r.param("addressId"));
            if (d == null) return BackendStub.error("1", "El domicilio no está entre tus domicilios.");
            String slot = r.param("idAutorizado");
            if (!"1".equals(slot) && !"2".equals(slot)) return BackendStub.error("1", "Solo puede ingresar dos autorizados por dirección");
            if (r.param("numeroDocumento") == null) {
                d.remove("autorizado" + slot);
            } else {
                JsonObject a = new JsonObject();
                a.addProperty("nombreAutorizado", r.param("nombre"));
                a.addProperty("tipoDocumento", r.param("tipoDocumento"));
                a.addProperty("numeroDocumento", r.param("numeroDocumento"));
                a.addProperty("telefono", r.param("telefono"));
                d.add("autorizado" + slot, a);
            }
            return BackendStub.ok(null);
        }));
        // Google's autocomplete needs an API key and takes further parameters. This stub reads
        // only input.
        stub.on("GET", BackendStub.GOOGLE + "/maps/api/place/autocomplete/json", r -> autocompletar(store, String.valueOf(r.param("input"))));
    }

    /**
     * A street address (tipoBarrio "0"; its localidad may come as id or as the geocoder's names, with
     * the postal code) or an address in a gated community (tipoBarrio "1", idCountry).
     */
    private static JsonObject nueva(Store store, JsonObject user, JsonObject body) {
        String alias = s(body, "nickName").trim();
        for (JsonObject d : Store.list(user.getAsJsonArray("domicilios"))) {
            if (s(d, "nickName").equalsIgnoreCase(alias)) return BackendStub.error("1", "Ya tenés un domicilio llamado " + alias + ".");
        }
        JsonObject d = new JsonObject();
        int max = 1000;
        for (JsonObject u : store.usuarios()) {
            for (JsonObject x : Store.list(u.getAsJsonArray("domicilios"))) max = Math.max(max, Integer.parseInt(s(x, "id").substring(1)));
        }
        d.addProperty("id", "d" + (max + 1));
        d.addProperty("nickName", alias);
        if ("1".equals(s(body, "tipoBarrio"))) {
            JsonObject country = buscar(direcciones(store).getAsJsonArray("countries"), "id", s(body, "idCountry"));
            if (country == null) return BackendStub.error("1", "El barrio elegido no existe.");
            d.addProperty("calle", s(country, "name") + (s(body, "calleCountry").isEmpty() ? "" : ", " + s(body, "calleCountry")));
            d.addProperty("numero", "Lote " + s(body, "loteCountry"));
            d.addProperty("piso", "");
            d.addProperty("depto", s(body, "casaCountry"));
            d.addProperty("torre", "");
            d.addProperty("idLocalidad", s(country, "idLocalidad"));
            d.addProperty("idCountry", s(country, "id"));
            d.addProperty("lat", s(country, "lat"));
            d.addProperty("lng", s(country, "lng"));
        } else {
            JsonObject l = localidad(store, body);
            if (l == null) return BackendStub.error("1", "No hacemos entregas en " + s(body, "idLocalidad") + ".");
            d.addProperty("calle", s(body, "calle"));
            d.addProperty("numero", s(body, "numero"));
            d.addProperty("piso", s(body, "piso"));
            d.addProperty("depto", s(body, "departamento"));
            d.addProperty("torre", s(body, "torre"));
            d.addProperty("idLocalidad", s(l, "id"));
            d.addProperty("lat", s(body, "latitud"));
            d.addProperty("lng", s(body, "longitud"));
        }
        d.addProperty("instrucciones", s(body, "instruccionesDomicilio"));
        d.addProperty("telefono", s(body, "phoneNumberCodArea") + s(body, "phoneNumber"));
        d.addProperty("celular", s(body, "telefonoCelularCodArea") + s(body, "telefonoCelular"));
        user.getAsJsonArray("domicilios").add(d);
        return BackendStub.ok(null);
    }

    /** The localidad with that id, else the best match of name (then partido) and postal code, or null. */
    private static JsonObject localidad(Store store, JsonObject body) {
        String cp = s(body, "codigoPostal").replaceAll("\\D", "");
        JsonObject elegida = null;
        int mejor = 0;
        for (JsonObject l : localidades(store)) {
            if (s(l, "id").equals(s(body, "idLocalidad"))) return l;
            int puntos = (Store.normal(s(l, "nombre")).equals(Store.normal(s(body, "idLocalidad"))) ? 4 : 0) + (s(l, "codigoPostal").equals(cp) ? 2 : 0);
            if (puntos > 0 && (s(l, "idPartido").equals(s(body, "idPartido")) || Store.normal(s(l, "partido")).equals(Store.normal(s(body, "idPartido"))))) puntos++;
            if (puntos > mejor) {
                mejor = puntos;
                elegida = l;
            }
        }
        return elegida;
    }

    /** Every localidad as Store.localidad gives it (with its partido and province). */
    private static List<JsonObject> localidades(Store store) {
        List<JsonObject> a = new ArrayList<>();
        for (JsonElement pr : store.provincias()) {
            for (JsonElement pa : pr.getAsJsonObject().getAsJsonArray("partidos")) {
                for (JsonElement l : pa.getAsJsonObject().getAsJsonArray("localidades")) a.add(store.localidad(s(l, "id")));
            }
        }
        return a;
    }

    /**
     * Places predictions for "street [number][, place...]": the streets of each localidad whose name
     * holds the typed street, in localidades whose names hold every further part; five at most.
     */
    private static JsonObject autocompletar(Store store, String input) {
        String[] partes = input.split(",");
        Matcher m = CALLE_NUMERO.matcher(partes[0].trim());
        m.matches();
        String calle = Store.normal(m.group(1));
        JsonArray predicciones = new JsonArray();
        for (Map.Entry<String, JsonElement> e : direcciones(store).getAsJsonObject("calles").entrySet()) {
            JsonObject l = store.localidad(e.getKey());
            String lugar = s(l, "nombre") + ", " + s(l, "provincia") + ", Argentina";
            boolean enLugar = !calle.isEmpty();
            for (int i = 1; i < partes.length; i++) enLugar &= Store.normal(lugar + " " + s(l, "partido")).contains(Store.normal(partes[i].trim()));
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                if (enLugar && predicciones.size() < 5 && Store.normal(c.getAsString()).contains(calle)) {
                    JsonObject p = new JsonObject();
                    p.addProperty("description", c.getAsString() + (m.group(2).isEmpty() ? "" : " " + m.group(2)) + ", " + lugar);
                    predicciones.add(p);
                }
            }
        }
        // Google's answer also has a status field and gives each prediction a place_id, terms and
        // more. Here only predictions with a description come back, and there is no status even
        // when nothing matches.
        JsonObject o = new JsonObject();
        o.add("predictions", predicciones);
        return o;
    }

    private static JsonObject sucursalPickup(Store store, JsonObject suc) {
        JsonObject o = new JsonObject();
        o.addProperty("idSuc", s(suc, "id"));
        o.addProperty("nombre", s(suc, "nombre"));
        o.addProperty("direccion", s(suc, "calle") + " " + s(suc, "numero") + ", " + s(store.localidad(s(suc, "idLocalidad")), "nombre"));
        o.addProperty("telefono", s(suc, "telefono"));
        o.addProperty("horariosEntrega", s(suc, "horariosEntrega"));
        o.addProperty("posicionX", s(suc, "lat"));
        o.addProperty("posicionY", s(suc, "lng"));
        return o;
    }

    /** result.{nombre}: the items as KeyValue {key: id, value: nombre}. */
    private static JsonObject lista(String nombre, JsonArray items) {
        JsonArray a = new JsonArray();
        for (JsonElement i : items) {
            JsonObject kv = new JsonObject();
            kv.addProperty("key", s(i, "id"));
            kv.addProperty("value", s(i, "nombre"));
            a.add(kv);
        }
        JsonObject o = new JsonObject();
        o.add(nombre, a);
        return BackendStub.ok(o);
    }

    private static JsonObject buscar(JsonArray a, String campo, String valor) {
        for (JsonElement e : a) {
            if (s(e, campo).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }


    /** Streets {idLocalidad: [calle]} and countries [{id, name, idLocalidad, lat, lng}], copied into data() on first use. */
    private static JsonObject direcciones(Store store) {
        JsonObject data = store.data();
        if (!data.has("direcciones")) {
            if (semilla == null) {
                try (Reader in = new InputStreamReader(AddressApi.class.getResourceAsStream("/backendstub/address.json"), StandardCharsets.UTF_8)) {
                    semilla = JsonParser.parseReader(in).getAsJsonObject();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            data.add("direcciones", semilla.deepCopy());
        }
        return data.getAsJsonObject("direcciones");
    }
}
