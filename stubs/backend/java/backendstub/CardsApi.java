/*
 * Stand-in for the shop's backend: the session user's saved payment cards and loyalty cards, and
 * the card rules (payment forms, banks, card entities, BINs) of checkoutWs/* and loyalityCardWs/*.
 * Kept in CheckoutApi's state: rules at its top level, cards under each user's "tarjetas" and
 * "fidelidad".
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static backendstub.CartApi.buscar;
import static backendstub.CartApi.conUsuario;
import static backendstub.CheckoutApi.cuenta;
import static backendstub.CheckoutApi.estado;
import static backendstub.Store.s;

final class CardsApi {

    private CardsApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "checkoutWs/tarjetasCredito", conUsuario(store, (r, u) -> {
            JsonArray a = new JsonArray();
            for (JsonElement t : tarjetas(store, u)) a.add(tarjetaJson(store, t.getAsJsonObject()));
            JsonObject o = new JsonObject();
            o.add("tarjetasBancos", a);
            return BackendStub.ok(o);
        }));
        stub.service("GET", "loyalityCardWs/obtenerTarjetasFidelizadas", conUsuario(store, (r, u) -> fidelidad(store, u)));
        stub.service("POST", "loyalityCardWs/guardarTarjetaFidelizada", conUsuario(store, (r, u) -> {
            JsonObject body = r.json();
            String tipo = s(body, "tipoTarjeta");
            String numero = s(body, "numero").replace(" ", "");
            if (!estado(store).getAsJsonObject("tiposFidelidad").has(tipo)) return BackendStub.error("1", "El tipo de tarjeta no existe.");
            if (!numero.matches("\\d{8,19}")) return BackendStub.error("1", "El número de tarjeta debe tener entre 8 y 19 dígitos.");
            JsonArray propias = cuenta(store, u).getAsJsonArray("fidelidad");
            if (buscar(propias, "cardNumber", numero) != null) return BackendStub.error("1", "Ya tenés cargada esa tarjeta.");
            JsonObject t = new JsonObject();
            t.addProperty("id", "f" + CheckoutApi.sigId(store));
            t.addProperty("cardNumber", numero);
            t.addProperty("tipo", tipo);
            propias.add(t);
            return fidelidad(store, u);
        }));
        stub.service("POST", "loyalityCardWs/borrarTarjetaFidelizada", conUsuario(store, (r, u) -> {
            JsonObject t = buscar(cuenta(store, u).getAsJsonArray("fidelidad"), "id", s(r.json(), "id"));
            if (t == null) return BackendStub.error("1", "La tarjeta no existe.");
            if (tipoFidelidad(store, t).contains("COMUNIDAD")) return BackendStub.error("1", "La tarjeta de la comunidad no se puede quitar.");
            cuenta(store, u).getAsJsonArray("fidelidad").remove(t);
            return BackendStub.ok(null);
        }));
        stub.service("GET", "checkoutWs/getValidacionesBin", conUsuario(store, (r, u) -> {
            JsonObject bin = bin(store, r.param("nroTarjeta"));
            if (bin == null) return BackendStub.error("1", "No aceptamos tarjetas de ese emisor.");
            JsonObject o = new JsonObject();
            o.add("bin", bin.get("bin"));
            o.add("validaLuhn", bin.get("validaLuhn"));
            o.add("entidadPago", entidadJson(store, entidad(store, s(bin, "entidad")), s(bin, "bin")));
            JsonArray bines = new JsonArray();
            bines.add(o);
            JsonObject res = new JsonObject();
            res.add("bines", bines);
            return BackendStub.ok(res);
        }));
        stub.service("GET", "checkoutWs/getTarjetaValidaAll", conUsuario(store, (r, u) -> {
            String numero = String.valueOf(r.param("nroTarjeta"));
            String motivo = bin(store, numero) == null ? "No aceptamos tarjetas de ese emisor."
                    : guardada(store, u, numero) != null ? "Ya tenés guardada esa tarjeta." : "";
            JsonObject res = new JsonObject();
            res.addProperty("esApta", motivo.isEmpty());
            JsonObject o = BackendStub.ok(res);
            o.getAsJsonObject("resultError").addProperty("descError", motivo);
            return o;
        }));
        stub.service("GET", "checkoutWs/getFormasPago", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : Store.list(estado(store).getAsJsonArray("formasPago"))) {
                JsonObject o = new JsonObject();
                o.add("id", f.get("id"));
                o.add("description", f.get("descripcion"));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("formasPago", a);
            return BackendStub.ok(o);
        });
        stub.service("GET", "checkoutWs/getBancosTarjeta", r -> {
            String forma = formaPago(store, r.param("idFormaPago"));
            JsonArray a = new JsonArray();
            for (JsonObject b : Store.list(estado(store).getAsJsonArray("bancos"))) {
                if (productos(store, forma, s(b, "id")).size() == 0) continue;
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("code", b.get("codigo"));
                o.add("description", b.get("descripcion"));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("listaBancos", a);
            return BackendStub.ok(o);
        });
        stub.service("GET", "checkoutWs/getTarjetaProductos", r -> {
            JsonObject o = new JsonObject();
            o.add("productoTarjetaOut", productos(store, formaPago(store, r.param("idFormaPago")), r.param("idBanco")));
            return BackendStub.ok(o);
        });
        stub.service("GET", "checkoutWs/datosTarjetasCredito", conUsuario(store, (r, u) -> {
            String numero = String.valueOf(r.param("numeroTarjeta"));
            JsonObject bin = bin(store, numero);
            if (bin == null) return BackendStub.error("1", "No aceptamos tarjetas de ese emisor.");
            JsonObject entidad = entidad(store, s(bin, "entidad"));
            // Every BIN rule of the number: a BIN that several banks issue leaves the bank to be chosen.
            JsonArray entidades = new JsonArray();
            JsonArray bancos = new JsonArray();
            for (JsonObject b : Store.list(estado(store).getAsJsonArray("bines"))) {
                if (!numero.startsWith(s(b, "bin"))) continue;
                JsonObject e = entidad(store, s(b, "entidad"));
                entidades.add(entidadJson(store, e, s(b, "bin")));
                JsonObject banco = bancoJson(store, s(e, "banco"));
                if (!bancos.contains(banco)) bancos.add(banco);
            }
            boolean variosBancos = bancos.size() > 1;
            JsonObject o = new JsonObject();
            o.addProperty("esDebito", entidad.has("debito") && entidad.get("debito").getAsBoolean());
            o.add("entidadesTarjetaOut", entidades);
            o.add("bancosTarjetaOut", variosBancos ? bancos : new JsonArray());
            o.add("productoTarjetaOut", entidades);
            o.addProperty("tieneTodasTarjetas", variosBancos && bancos.size() == estado(store).getAsJsonArray("bancos").size());
            return BackendStub.ok(o);
        }));
        stub.service("POST", "checkoutWs/guardarNuevaTarjeta", conUsuario(store, (r, u) -> guardar(store, r.json(), u)));
        stub.service("GET", "checkoutWs/getValidarPersona", r -> {
            String doc = String.valueOf(r.param("document"));
            String[] nombre = String.valueOf(r.param("name")).trim().split("\\s+");
            JsonObject p = new JsonObject();
            p.addProperty("porcAciertoNosis", !doc.matches("\\d{7,8}") ? "-" : nombre.length >= 2 ? "100" : "50");
            p.addProperty("codigo", doc.matches("\\d{7,8}") ? "0" : "1");
            JsonObject o = new JsonObject();
            o.add("validarPersona", p);
            return BackendStub.ok(o);
        });
        stub.service("POST", "checkoutWs/actualizarTarjetaCredito", conUsuario(store, (r, u) -> {
            JsonObject body = r.json();
            JsonObject t = tarjeta(store, u, s(body, "id"));
            if (t == null) return BackendStub.error("1", "La tarjeta no existe.");
            JsonObject entidad = entidad(store, s(body, "idEntidadPago"));
            if (!s(body, "fechaVencimiento").matches("\\d{6}")) return BackendStub.error("1", "La fecha de vencimiento no es válida.");
            if (entidad != null) t.add("entidad", entidad.get("id"));
            t.addProperty("nombreTitular", s(body, "nombreTitular"));
            t.addProperty("docuTitular", s(body, "docuTitular"));
            t.addProperty("vencimiento", s(body, "fechaVencimiento"));
            return BackendStub.ok(null);
        }));
        stub.service("POST", "checkoutWs/actualizarTarjeta", conUsuario(store, (r, u) -> {
            JsonObject t = tarjeta(store, u, r.param("idTarjeta"));
            if (t == null) return BackendStub.error("1", "La tarjeta no existe.");
            t.addProperty("alias", String.valueOf(r.param("alias")));
            return BackendStub.ok(null);
        }));
        stub.service("POST", "checkoutWs/borrarTarjeta", conUsuario(store, (r, u) -> {
            JsonObject t = tarjeta(store, u, r.param("idTarjeta"));
            if (t == null) return BackendStub.error("1", "La tarjeta no existe.");
            tarjetas(store, u).remove(t);
            return BackendStub.ok(null);
        }));
    }

    // ---- rules

    static JsonObject banco(Store store, String id) {
        return buscar(estado(store).getAsJsonArray("bancos"), "id", id);
    }

    static JsonObject entidad(Store store, String id) {
        return buscar(estado(store).getAsJsonArray("entidades"), "id", id);
    }

    /** The BIN rule that starts the card number, or null. */
    private static JsonObject bin(Store store, String numero) {
        for (JsonObject b : Store.list(estado(store).getAsJsonArray("bines"))) {
            if (numero != null && numero.startsWith(s(b, "bin"))) return b;
        }
        return null;
    }

    /** A payment form id; an entity id (the update screen sends one) stands for its entity's form. */
    private static String formaPago(Store store, String id) {
        JsonObject entidad = entidad(store, id);
        return entidad != null ? s(entidad, "formaPago") : String.valueOf(id);
    }

    /** The credit card entities of a payment form issued by a bank. */
    private static JsonArray productos(Store store, String formaPago, String banco) {
        JsonArray a = new JsonArray();
        for (JsonObject e : Store.list(estado(store).getAsJsonArray("entidades"))) {
            if (s(e, "formaPago").equals(formaPago) && s(e, "banco").equals(banco) && !e.has("debito")) a.add(entidadJson(store, e, null));
        }
        return a;
    }

    private static boolean luhn(String numero) {
        int suma = 0;
        for (int i = 0; i < numero.length(); i++) {
            int d = numero.charAt(numero.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            suma += d;
        }
        return suma % 10 == 0;
    }

    private static JsonObject formaPagoJson(Store store, String id) {
        JsonObject f = buscar(estado(store).getAsJsonArray("formasPago"), "id", id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("descripcion", s(f, "descripcion"));
        o.addProperty("imagen", store.imagen("forma-" + id));
        o.addProperty("idFormaPagoTipo", "2");
        o.addProperty("mostrarNroTarjeta", "S");
        return o;
    }

    private static JsonObject bancoJson(Store store, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("descripcion", s(banco(store, id), "descripcion"));
        return o;
    }

    /** An entity as the app's DtoEntidadPago; bin is the card's BIN, or the entity's first. */
    private static JsonObject entidadJson(Store store, JsonObject e, String bin) {
        if (bin == null) {
            for (JsonObject b : Store.list(estado(store).getAsJsonArray("bines"))) {
                if (bin == null && s(b, "entidad").equals(s(e, "id"))) bin = s(b, "bin");
            }
        }
        JsonObject o = new JsonObject();
        o.add("id", e.get("id"));
        o.addProperty("bin", bin);
        o.add("descripcion", e.get("descripcion"));
        o.add("formaPagoId", e.get("formaPago"));
        o.add("formaPago", formaPagoJson(store, s(e, "formaPago")));
        o.add("banco", bancoJson(store, s(e, "banco")));
        JsonArray codigos = new JsonArray();
        codigos.add(banco(store, s(e, "banco")).get("codigo"));
        o.add("codigoBanco", codigos);
        return o;
    }

    // ---- saved cards

    private static JsonArray tarjetas(Store store, JsonObject user) {
        return cuenta(store, user).getAsJsonArray("tarjetas");
    }

    static JsonObject tarjeta(Store store, JsonObject user, String id) {
        return buscar(tarjetas(store, user), "id", String.valueOf(id));
    }

    private static JsonObject guardada(Store store, JsonObject user, String numero) {
        for (JsonObject t : Store.list(tarjetas(store, user))) {
            if (numero.startsWith(s(t, "bin")) && numero.endsWith(s(t, "ultimos4"))) return t;
        }
        return null;
    }

    /** A saved card as the app's DtoTarjetaCredito; esPrimeraCompra is "S" until an order is paid with it. */
    private static JsonObject tarjetaJson(Store store, JsonObject t) {
        JsonObject entidad = entidad(store, s(t, "entidad"));
        String primera = "S";
        for (JsonElement p : CheckoutApi.pedidos(store)) {
            if (s(p.getAsJsonObject().get("eleccion"), "tarjeta").equals(s(t, "id"))) primera = "N";
        }
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.add("bin", t.get("bin"));
        o.add("emision", t.get("emision"));
        o.add("vencimiento", t.get("vencimiento"));
        o.add("ultimos4Numeros", t.get("ultimos4"));
        o.addProperty("esPrimeraCompra", primera);
        o.add("observaciones", t.get("alias"));
        o.add("formaPago", formaPagoJson(store, s(entidad, "formaPago")));
        o.add("banco", bancoJson(store, s(entidad, "banco")));
        o.add("entidadPago", entidadJson(store, entidad, s(t, "bin")));
        o.add("nombreTitular", t.get("nombreTitular"));
        o.add("docuTitular", t.get("docuTitular"));
        return o;
    }

    /** Saves a new credit card: its BIN gives the entity and bank; checked for Luhn (unless the BIN says not), debit, expiry and duplicates. */
    private static JsonObject guardar(Store store, JsonObject body, JsonObject user) {
        String numero = s(body, "numeroTarjeta").replace(" ", "");
        JsonObject bin = bin(store, numero);
        if (bin == null || !numero.matches("\\d{13,19}")) return BackendStub.error("1", "No aceptamos tarjetas de ese emisor.");
        if (!s(bin, "validaLuhn").equals("0") && !luhn(numero)) return BackendStub.error("1", "El número de tarjeta no es válido.");
        JsonObject entidad = entidad(store, s(bin, "entidad"));
        if (entidad.has("debito")) return BackendStub.error("1", "La tarjeta ingresada es de débito, solo puede utilizar tarjetas de crédito.");
        String hoy = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        String vencimiento = s(body, "fechaVencimiento");
        if (!vencimiento.matches("\\d{6}") || vencimiento.compareTo(hoy) < 0) return BackendStub.error("1", "La fecha de vencimiento debe ser mayor a la fecha actual.");
        if (guardada(store, user, numero) != null) return BackendStub.error("1", "Ya tenés guardada esa tarjeta.");
        JsonObject t = new JsonObject();
        t.addProperty("id", CheckoutApi.sigId(store));
        t.add("bin", bin.get("bin"));
        t.addProperty("ultimos4", numero.substring(numero.length() - 4));
        t.addProperty("emision", hoy);
        t.addProperty("vencimiento", vencimiento);
        t.addProperty("alias", s(body, "alias"));
        t.add("entidad", entidad.get("id"));
        t.addProperty("nombreTitular", s(body, "nombreTitular"));
        t.addProperty("docuTitular", s(body, "docuTitular"));
        tarjetas(store, user).add(t);
        return BackendStub.ok(null);
    }

    // ---- loyalty cards

    private static String tipoFidelidad(Store store, JsonObject t) {
        return s(estado(store).getAsJsonObject("tiposFidelidad"), s(t, "tipo"));
    }

    static boolean tieneComunidad(Store store, JsonObject user) {
        for (JsonObject t : Store.list(cuenta(store, user).getAsJsonArray("fidelidad"))) {
            if (tipoFidelidad(store, t).contains("COMUNIDAD")) return true;
        }
        return false;
    }

    private static JsonObject fidelidad(Store store, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject t : Store.list(cuenta(store, user).getAsJsonArray("fidelidad"))) {
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("cardNumber", t.get("cardNumber"));
            o.addProperty("cardType", tipoFidelidad(store, t));
            o.addProperty("estado", "Activa");
            o.addProperty("imagen", store.imagen("fidelidad-" + s(t, "tipo")));
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("tarjetas_fidelidad", a);
        return BackendStub.ok(o);
    }
}
