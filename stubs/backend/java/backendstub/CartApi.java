/*
 * Stand-in for the shop's backend: the session user's cart and saved carts (carritoWs/*).
 * The cart lines are the user's "carro" {productId: quantity}; the rest of the area's state
 * (pickup branch of each line, saved carts, gift lists, order ids) lives under data()'s
 * "carritos", seeded from backendstub/carritos.json.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import static backendstub.Store.s;

final class CartApi {

    private static JsonObject semilla;

    private CartApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("POST", "carritoWs/agregarQuitarItemCarrito", conUsuario(store, (r, u) -> modificar(store, r, u)));
        stub.service("GET", "carritoWs/carrito", conUsuario(store, (r, u) -> carrito(store, r, u)));
        stub.service("GET", "carritoWs/removerProductosSinStock", conUsuario(store, (r, u) -> {
            JsonObject retiros = estado(store, u).getAsJsonObject("retiros");
            Iterator<Map.Entry<String, JsonElement>> it = u.getAsJsonObject("carro").entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, JsonElement> linea = it.next();
                String retiro = s(retiros, linea.getKey());
                if (store.stock(store.producto(linea.getKey()), retiro.isEmpty() ? store.sucursalDe(r) : retiro) < linea.getValue().getAsDouble()) {
                    it.remove();
                }
            }
            return BackendStub.ok(null);
        }));
        stub.service("POST", "carritoWs/vaciarCarrito", conUsuario(store, (r, u) -> {
            u.add("carro", new JsonObject());
            estado(store, u).add("retiros", new JsonObject());
            return BackendStub.ok(null);
        }));
        stub.service("GET", "carritoWs/guardarCarro", conUsuario(store, (r, u) -> {
            if (u.getAsJsonObject("carro").size() == 0) return BackendStub.error("1", "Tu carrito está vacío.");
            JsonObject c = new JsonObject();
            c.addProperty("id", sigId(store));
            c.addProperty("nombreCarro", r.param("nombreCarro"));
            c.addProperty("fechaGuardado", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            c.add("productos", u.getAsJsonObject("carro").deepCopy());
            estado(store, u).getAsJsonArray("carrosGuardados").add(c);
            return BackendStub.ok(null);
        }));
        stub.service("GET", "carritoWs/getCarrosGuardados", conUsuario(store, (r, u) -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : estado(store, u).getAsJsonArray("carrosGuardados")) {
                JsonObject o = new JsonObject();
                o.add("id", c.getAsJsonObject().get("id"));
                o.addProperty("nombreCarro", s(c, "nombreCarro"));
                o.addProperty("cantidadProductos", String.valueOf(c.getAsJsonObject().getAsJsonObject("productos").size()));
                o.addProperty("fechaGuardado", s(c, "fechaGuardado"));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("carrosGuardados", a);
            return BackendStub.ok(o);
        }));
        stub.service("GET", "carritoWs/borrarCarro", conUsuario(store, (r, u) -> {
            JsonObject c = buscar(estado(store, u).getAsJsonArray("carrosGuardados"), "id", r.param("idCarro"));
            if (c == null) return BackendStub.error("1", "El carro no existe.");
            estado(store, u).getAsJsonArray("carrosGuardados").remove(c);
            return BackendStub.ok(null);
        }));
        stub.service("GET", "carritoWs/getProductosEnCarroGuardado", conUsuario(store, (r, u) -> {
            JsonObject c = buscar(estado(store, u).getAsJsonArray("carrosGuardados"), "id", r.param("idCarro"));
            if (c == null) return BackendStub.error("1", "El carro no existe.");
            String sucursal = r.param("sucursal") != null ? r.param("sucursal") : store.sucursalDe(r);
            Map<String, JsonArray> grupos = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> linea : c.getAsJsonObject("productos").entrySet()) {
                JsonObject o = store.productJson(store.producto(linea.getKey()), sucursal, u);
                o.addProperty("cantidadItemCarro", String.valueOf(linea.getValue().getAsDouble()));
                o.addProperty("cantidad", linea.getValue().getAsDouble());
                grupos.computeIfAbsent(s(o, "categoria"), k -> new JsonArray()).add(o);
            }
            JsonObject o = new JsonObject();
            o.add("categorias", categorias(grupos, "categoria", "productos"));
            return BackendStub.ok(o);
        }));
        stub.service("GET", "carritoWs/repetirCarro", conUsuario(store, (r, u) -> {
            JsonObject c = buscar(estado(store, u).getAsJsonArray("carrosGuardados"), "id", r.param("idCarro"));
            if (c == null) return BackendStub.error("1", "El carro no existe.");
            JsonObject carro = u.getAsJsonObject("carro");
            JsonObject retiros = estado(store, u).getAsJsonObject("retiros");
            for (Map.Entry<String, JsonElement> linea : c.getAsJsonObject("productos").entrySet()) {
                String id = linea.getKey();
                String retiro = s(retiros, id);
                double enCarro = carro.has(id) ? carro.get(id).getAsDouble() : 0;
                double cantidad = Math.min(enCarro + linea.getValue().getAsDouble(), store.stock(store.producto(id), retiro.isEmpty() ? store.sucursalDe(r) : retiro));
                if (cantidad > 0) carro.addProperty(id, cantidad);
            }
            return BackendStub.ok(null);
        }));
    }

    /** Sets a product's line to the new absolute quantity (0 removes it), within the stock of the branch that serves it. */
    private static JsonObject modificar(Store store, BackendStub.Request r, JsonObject user) {
        JsonObject body = r.json();
        JsonObject p = store.producto(s(body, "productId"));
        if (p == null) return BackendStub.error("1", "El producto no existe.");
        String id = s(p, "id");
        double cantidad = Double.parseDouble(s(body, "quantity"));
        String retiro = s(body, "sucPickup");
        JsonObject carro = user.getAsJsonObject("carro");
        JsonObject retiros = estado(store, user).getAsJsonObject("retiros");
        if (cantidad <= 0) {
            carro.remove(id);
            retiros.remove(id);
        } else {
            int stock = store.stock(p, retiro.isEmpty() ? store.sucursalDe(r) : retiro);
            if (cantidad > stock) {
                return BackendStub.error("1", "No hay stock suficiente de " + s(p, "nombre") + ": quedan " + stock
                        + (p.get("pesable").getAsBoolean() ? " kg." : " unidades."));
            }
            carro.addProperty(id, cantidad);
            if (retiro.isEmpty()) retiros.remove(id);
            else retiros.addProperty(id, retiro);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCarro", String.valueOf(carro.size()));
        return BackendStub.ok(o);
    }

    /** The cart by category; pickup lines carry sucursalPickup and are priced at their branch; the total is final prices × quantities. */
    private static JsonObject carrito(Store store, BackendStub.Request r, JsonObject user) {
        JsonObject est = estado(store, user);
        if (!est.has("orderId")) est.addProperty("orderId", "o" + sigId(store));
        JsonObject retiros = est.getAsJsonObject("retiros");
        double total = 0;
        Map<String, JsonArray> grupos = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> linea : user.getAsJsonObject("carro").entrySet()) {
            JsonObject p = store.producto(linea.getKey());
            double cantidad = linea.getValue().getAsDouble();
            String retiro = s(retiros, linea.getKey());
            JsonObject o = store.productJson(p, retiro.isEmpty() ? store.sucursalDe(r) : retiro, user);
            o.addProperty("cantidad", cantidad);
            if (!retiro.isEmpty()) o.addProperty("sucursalPickup", retiro);
            total += store.precioFinal(p) * cantidad;
            grupos.computeIfAbsent(s(o, "categoria"), k -> new JsonArray()).add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", s(est, "orderId"));
        o.addProperty("totalAmmount", Math.round(total * 100) / 100.0);
        o.add("categories", categorias(grupos, "description", "products"));
        return BackendStub.ok(o);
    }

    private static JsonArray categorias(Map<String, JsonArray> grupos, String nombre, String lista) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> g : grupos.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty(nombre, g.getKey());
            c.add(lista, g.getValue());
            a.add(c);
        }
        return a;
    }

    /** A handler that answers sinSesion() without a session and otherwise runs with the session's user. */
    static BackendStub.Handler conUsuario(Store store, BiFunction<BackendStub.Request, JsonObject, Object> accion) {
        return r -> {
            JsonObject user = store.usuario(r);
            return user == null ? BackendStub.sinSesion() : accion.apply(r, user);
        };
    }

    /** The area's state in data(), copied from the seed on first use. */
    static JsonObject estado(Store store) {
        JsonObject data = store.data();
        if (!data.has("carritos")) {
            if (semilla == null) {
                try (Reader in = new InputStreamReader(CartApi.class.getResourceAsStream("/backendstub/carritos.json"), StandardCharsets.UTF_8)) {
                    semilla = JsonParser.parseReader(in).getAsJsonObject();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            data.add("carritos", semilla.deepCopy());
        }
        return data.getAsJsonObject("carritos");
    }

    /** One user's part of the area's state: "retiros" {productId: pickup branch}, "carrosGuardados", "listas", "orderId". */
    static JsonObject estado(Store store, JsonObject user) {
        JsonObject usuarios = estado(store).getAsJsonObject("usuarios");
        if (!usuarios.has(s(user, "id"))) {
            usuarios.add(s(user, "id"), JsonParser.parseString("{\"retiros\":{},\"carrosGuardados\":[],\"listas\":[]}"));
        }
        return usuarios.getAsJsonObject(s(user, "id"));
    }

    static int sigId(Store store) {
        JsonObject est = estado(store);
        int id = est.get("sigId").getAsInt();
        est.addProperty("sigId", id + 1);
        return id;
    }

    static JsonObject buscar(JsonArray a, String campo, String valor) {
        for (JsonElement e : a) {
            if (s(e, campo).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }
}
