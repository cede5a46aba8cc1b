/*
 * Stand-in for the shop's backend: checkout of the session user's cart (checkoutWs/*, the terms
 * and discounts of usuariows/*). The area's state lives under data()'s "checkout", seeded from
 * backendstub/checkout.json; the orders confirmarPago creates go to data()'s "pedidos".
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
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backendstub.CartApi.buscar;
import static backendstub.CartApi.conUsuario;
import static backendstub.Store.s;

final class CheckoutApi {

    static final DateTimeFormatter SERVICIO = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String[] DIAS = {"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo"};
    private static JsonObject semilla;

    /** A delivery group of the cart: the lines one branch sends ("1") or hands over ("s" + branch for the selected pickup branch, "S" + branch for lines picked up elsewhere). */
    static final class Grupo {
        final String id;
        final String sucursal;
        final boolean pickup;
        final String servicio;
        final String descripcion;
        final Map<String, Double> lineas = new LinkedHashMap<>();

        Grupo(String id, String sucursal, boolean pickup, String descripcion) {
            this.id = id;
            this.sucursal = sucursal;
            this.pickup = pickup;
            this.servicio = pickup ? "retiro" : "almacen";
            this.descripcion = descripcion;
        }
    }

    private CheckoutApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "usuariows/userProfile", conUsuario(store, (r, u) -> {
            JsonObject o = new JsonObject();
            o.add("aceptaTerminos", cuenta(store, u).get("aceptaTerminos"));
            return BackendStub.ok(o);
        }));
        stub.service("POST", "usuariows/registerAcceptTermsAndCond", conUsuario(store, (r, u) -> {
            cuenta(store, u).addProperty("aceptaTerminos", "true".equals(r.param("isAccepted")));
            return BackendStub.ok(null);
        }));
        stub.service("GET", "checkoutWs/getCheckoutVersion", r -> {
            JsonObject o = new JsonObject();
            o.add("version", estado(store).get("version"));
            return BackendStub.ok(o);
        });
        stub.service("GET", "checkoutWs/validarCarritoPreCheckout", conUsuario(store, (r, u) -> {
            List<String> faltan = sinStock(store, r, u);
            return faltan.isEmpty() ? BackendStub.ok(null)
                    : BackendStub.error("6", "No hay stock suficiente de: " + String.join(", ", faltan) + ". Quitalos del carrito para continuar.");
        }));
        stub.service("GET", "checkoutWs/getGrupos", conUsuario(store, (r, u) -> grupos(store, u)));
        stub.service("POST", "checkoutWs/fechasEntrega", conUsuario(store, (r, u) -> fechasEntrega(store, r, u)));
        stub.service("POST", "checkoutWs/getCostosEnvio", conUsuario(store, (r, u) -> costosEnvio(store, r, u)));
        stub.service("GET", "checkoutWs/getCupones", conUsuario(store, (r, u) -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : cuenta(store, u).getAsJsonArray("cupones")) {
                JsonObject o = c.getAsJsonObject().deepCopy();
                o.addProperty("selected", false);
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("cupones", a);
            return BackendStub.ok(o);
        }));
        stub.service("GET", "usuariows/descuentos", r -> descuentos(store));
        stub.service("GET", "checkoutWs/getDetalleCarrito", conUsuario(store, (r, u) -> articulos(store, u, buscarGrupo(store, u, r.param("idTipoGrupo")))));
        stub.service("GET", "checkoutWs/articulosPorPlanCuota", conUsuario(store, (r, u) -> {
            List<Grupo> grupos = armarGrupos(store, u);
            int i = Integer.parseInt(r.param("idPromoPlanCuota")) - 1;
            return articulos(store, u, grupos != null && i >= 0 && i < grupos.size() ? grupos.get(i) : null);
        }));
        stub.service("POST", "checkoutWs/planesCuotasOfertas", conUsuario(store, (r, u) -> planes(store, r, u)));
        stub.service("GET", "checkoutWs/validaSorteo", conUsuario(store, (r, u) -> {
            JsonObject sorteo = estado(store).getAsJsonObject("sorteo");
            int monto = sorteo.get("montoSorteo").getAsInt();
            int chancesMonto = (int) (totalCarro(store, u) / monto);
            int articulos = 0;
            for (String id : u.getAsJsonObject("carro").keySet()) {
                if (store.descuento(store.producto(id)) > 0) articulos++;
            }
            int comunidad = CardsApi.tieneComunidad(store, u) ? 1 : 0;
            int digital = sorteo.get("chancesDigital").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("chances", String.valueOf(chancesMonto + articulos + comunidad + digital));
            out.addProperty("chancesArticulos", String.valueOf(articulos));
            out.addProperty("chancesComunidad", String.valueOf(comunidad));
            out.addProperty("chancesDigital", String.valueOf(digital));
            out.addProperty("chancesMonto", String.valueOf(chancesMonto));
            out.addProperty("habilitado", chancesMonto > 0 ? "S" : "N");
            out.addProperty("montoSorteo", String.valueOf(monto));
            JsonObject o = new JsonObject();
            o.add("output", out);
            return BackendStub.ok(o);
        }));
        stub.service("POST", "checkoutWs/confirmarPago", conUsuario(store, (r, u) -> confirmar(store, r, u)));
        stub.service("GET", "checkoutWs/grillaCupos", r -> grilla(store, r));
    }

    // ---- state

    /** The area's state in data(), copied from the seed on first use. */
    static JsonObject estado(Store store) {
        JsonObject data = store.data();
        if (!data.has("checkout")) {
            if (semilla == null) {
                try (Reader in = new InputStreamReader(CheckoutApi.class.getResourceAsStream("/backendstub/checkout.json"), StandardCharsets.UTF_8)) {
                    semilla = JsonParser.parseReader(in).getAsJsonObject();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            data.add("checkout", semilla.deepCopy());
        }
        return data.getAsJsonObject("checkout");
    }

    /** One user's part of the area's state: "aceptaTerminos", "cuits", "tarjetas", "fidelidad", "cupones". */
    static JsonObject cuenta(Store store, JsonObject user) {
        JsonObject usuarios = estado(store).getAsJsonObject("usuarios");
        if (!usuarios.has(s(user, "id"))) {
            usuarios.add(s(user, "id"), JsonParser.parseString("{\"aceptaTerminos\":false,\"cuits\":[],\"tarjetas\":[],\"fidelidad\":[],\"cupones\":[]}"));
        }
        return usuarios.getAsJsonObject(s(user, "id"));
    }

    static String sigId(Store store) {
        JsonObject est = estado(store);
        int id = est.get("sigId").getAsInt();
        est.addProperty("sigId", id + 1);
        return String.valueOf(id);
    }

    static JsonArray pedidos(Store store) {
        if (!store.data().has("pedidos")) store.data().add("pedidos", new JsonArray());
        return store.data().getAsJsonArray("pedidos");
    }

    // ---- cart and groups

    /** The branch a cart line is served from: its pickup branch, else the request's. */
    private static String sucursalLinea(Store store, BackendStub.Request r, JsonObject user, String productId) {
        String retiro = s(CartApi.estado(store, user).getAsJsonObject("retiros"), productId);
        return retiro.isEmpty() ? store.sucursalDe(r) : retiro;
    }

    private static List<String> sinStock(Store store, BackendStub.Request r, JsonObject user) {
        List<String> faltan = new ArrayList<>();
        for (Map.Entry<String, JsonElement> linea : user.getAsJsonObject("carro").entrySet()) {
            JsonObject p = store.producto(linea.getKey());
            if (store.stock(p, sucursalLinea(store, r, user, linea.getKey())) < linea.getValue().getAsDouble()) faltan.add(s(p, "nombre"));
        }
        return faltan;
    }

    static double totalCarro(Store store, JsonObject user) {
        double total = 0;
        for (Map.Entry<String, JsonElement> linea : user.getAsJsonObject("carro").entrySet()) {
            total += store.precioFinal(store.producto(linea.getKey())) * linea.getValue().getAsDouble();
        }
        return total;
    }

    /** The cart's delivery groups, or null when some line needs a delivery address and the user has none selected. */
    static List<Grupo> armarGrupos(Store store, JsonObject user) {
        String sel = s(user, "seleccionado");
        JsonObject dom = sel.isEmpty() ? null : store.domicilio(user, sel);
        boolean retiroSel = dom == null && user.getAsJsonArray("sucursalesPickUp").contains(new JsonPrimitive(sel));
        JsonObject retiros = CartApi.estado(store, user).getAsJsonObject("retiros");
        Map<String, Grupo> grupos = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> linea : user.getAsJsonObject("carro").entrySet()) {
            String retiro = s(retiros, linea.getKey());
            Grupo g;
            if (!retiro.isEmpty()) {
                g = grupos.computeIfAbsent("S" + retiro, k -> new Grupo(k, retiro, true, lugar(store, retiro)));
            } else if (dom != null) {
                g = grupos.computeIfAbsent("1", k -> new Grupo(k, store.sucursalDeDomicilio(dom), false, "Envío a domicilio"));
            } else if (retiroSel) {
                g = grupos.computeIfAbsent("s" + sel, k -> new Grupo(k, sel, true, lugar(store, sel)));
            } else {
                return null;
            }
            g.lineas.put(linea.getKey(), linea.getValue().getAsDouble());
        }
        return new ArrayList<>(grupos.values());
    }

    private static String lugar(Store store, String sucursal) {
        JsonObject suc = store.sucursal(sucursal);
        return s(suc, "nombre") + " - " + s(suc, "calle") + " " + s(suc, "numero");
    }

    private static Grupo buscarGrupo(Store store, JsonObject user, String id) {
        List<Grupo> grupos = armarGrupos(store, user);
        if (grupos != null) {
            for (Grupo g : grupos) {
                if (g.id.equals(id)) return g;
            }
        }
        return null;
    }

    /** The group as the app's TipoGrupo. */
    private static JsonObject tipoGrupo(Store store, Grupo g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("descripcion", g.descripcion);
        o.addProperty("descripcionSimplificada", g.pickup ? "" : s(entrega(store, g.servicio), "titulo"));
        o.addProperty("esPickUp", g.pickup);
        o.addProperty("esVentaPorReserva", false);
        o.addProperty("grupoCalculado", g.id);
        return o;
    }

    private static JsonObject grupos(Store store, JsonObject user) {
        if (user.getAsJsonObject("carro").size() == 0) return BackendStub.error("1", "Tu carrito está vacío.");
        List<Grupo> grupos = armarGrupos(store, user);
        if (grupos == null) return BackendStub.error("1", "Elegí un domicilio de entrega antes de comprar.");
        JsonObject est = estado(store);
        JsonObject pago = new JsonObject();
        JsonArray grilla = new JsonArray();
        JsonObject servicio = entrega(store, grupos.get(0).servicio);
        LocalDate hoy = LocalDate.now();
        for (int i = 1; i <= est.get("diasEntrega").getAsInt(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("fecha", hoy.plusDays(i).format(SERVICIO));
            d.addProperty("habItem", entrega(servicio, hoy.plusDays(i)) ? "S" : "N");
            grilla.add(d);
        }
        pago.add("cabeceraGrilla", grilla);
        pago.add("paymentTypes", est.get("paymentTypes"));
        JsonObject sorteo = est.getAsJsonObject("sorteo");
        JsonObject datosSorteo = new JsonObject();
        datosSorteo.addProperty("participaSorteo", sorteo.get("activo").getAsBoolean() && totalCarro(store, user) >= sorteo.get("montoSorteo").getAsDouble());
        datosSorteo.addProperty("imagenURL", store.imagen(s(sorteo, "imagen")));
        datosSorteo.add("legalURL", sorteo.get("legalURL"));
        datosSorteo.add("html", sorteo.get("html"));
        pago.add("sorteoAniversario", datosSorteo);
        JsonArray formas = new JsonArray();
        for (Grupo g : grupos) formas.add(tipoGrupo(store, g));
        pago.add("formasEntrega", formas);
        pago.add("condicionesIVA", est.get("condicionesIVA"));
        pago.add("cuits", cuenta(store, user).get("cuits"));
        JsonObject fuera = new JsonObject();
        fuera.addProperty("idError", "0");
        fuera.addProperty("mensaje", "");
        JsonObject groups = new JsonObject();
        groups.add("paymentData", pago);
        groups.add("fueraHorarioCompraConReserva", fuera);
        JsonObject o = new JsonObject();
        o.add("groups", groups);
        return BackendStub.ok(o);
    }

    // ---- delivery slots

    private static JsonObject entrega(Store store, String servicio) {
        return estado(store).getAsJsonObject("entregas").getAsJsonObject(servicio);
    }

    private static boolean entrega(JsonObject servicio, LocalDate dia) {
        return !servicio.getAsJsonArray("sinEntrega").contains(new JsonPrimitive(dia.getDayOfWeek().getValue()));
    }

    /** The days a service works in the coming diasEntrega days, from tomorrow. */
    private static List<LocalDate> dias(Store store, JsonObject servicio) {
        List<LocalDate> dias = new ArrayList<>();
        LocalDate hoy = LocalDate.now();
        for (int i = 1; i <= estado(store).get("diasEntrega").getAsInt(); i++) {
            if (entrega(servicio, hoy.plusDays(i))) dias.add(hoy.plusDays(i));
        }
        return dias;
    }

    static String banda(JsonObject banda) {
        return s(banda, "desde") + " a " + s(banda, "hasta");
    }

    /** What is left of a band's quota at a branch on a day: its quota less the order groups already booked there. */
    private static int cupo(Store store, String sucursal, boolean pickup, LocalDate dia, JsonObject banda) {
        int cupo = banda.get("cupo").getAsInt();
        for (JsonElement p : pedidos(store)) {
            for (JsonElement g : p.getAsJsonObject().getAsJsonObject("eleccion").getAsJsonArray("grupos")) {
                JsonObject o = g.getAsJsonObject();
                if (s(o, "sucursal").equals(sucursal) && o.get("pickup").getAsBoolean() == pickup
                        && s(o, "fechaEntrega").equals(dia.format(DIA)) && s(o, "banda").equals(banda(banda))) cupo--;
            }
        }
        return Math.max(cupo, 0);
    }

    /** The band of a group's service that starts and ends at the given times, or null. */
    private static JsonObject buscarBanda(Store store, Grupo g, String desde, String hasta) {
        for (JsonElement b : entrega(store, g.servicio).getAsJsonArray("bandas")) {
            if (s(b, "desde").equals(desde) && s(b, "hasta").equals(hasta)) return b.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject fechasEntrega(Store store, BackendStub.Request r, JsonObject user) {
        List<Grupo> grupos = armarGrupos(store, user);
        if (grupos == null || grupos.isEmpty()) return BackendStub.error("1", "Tu carrito está vacío o no tiene domicilio de entrega.");
        JsonArray pedidas = r.json().getAsJsonArray("fechasEntrega");
        JsonArray a = new JsonArray();
        for (Grupo g : grupos) {
            JsonObject servicio = entrega(store, g.servicio);
            JsonArray fechas = new JsonArray();
            List<LocalDate> dias = dias(store, servicio);
            for (LocalDate dia : dias) {
                if (pedidas != null && pedidas.size() > 0 && !pedidas.contains(new JsonPrimitive(dia.format(SERVICIO)))) continue;
                JsonArray bandas = new JsonArray();
                for (JsonElement b : servicio.getAsJsonArray("bandas")) {
                    int cupo = cupo(store, g.sucursal, g.pickup, dia, b.getAsJsonObject());
                    if (cupo == 0) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("fecha", dia.format(SERVICIO));
                    o.addProperty("horaDesde", s(b, "desde"));
                    o.addProperty("horaHasta", s(b, "hasta"));
                    o.addProperty("costoServicioDisponible", s(b, "costo"));
                    o.addProperty("cupo", String.valueOf(cupo));
                    bandas.add(o);
                }
                if (bandas.size() == 0) continue;
                JsonObject f = new JsonObject();
                f.addProperty("fecha", dia.format(SERVICIO));
                f.add("bandasHorarias", bandas);
                fechas.add(f);
            }
            boolean sinCupos = fechas.size() == 0;
            if (sinCupos) {
                JsonObject f = new JsonObject();
                f.addProperty("fecha", (dias.isEmpty() ? LocalDate.now().plusDays(1) : dias.get(0)).format(SERVICIO));
                fechas.add(f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("descripcion", g.descripcion);
            o.addProperty("idServicioDisponible", servicioId(g));
            o.addProperty("idTipoGrupo", g.id);
            o.addProperty("costoEnvio", sinCupos ? "0" : s(fechas.get(0).getAsJsonObject().getAsJsonArray("bandasHorarias").get(0), "costoServicioDisponible"));
            o.addProperty("sinCupos", sinCupos);
            o.addProperty("problemaLogistica", false);
            o.add("fechasEntrega", fechas);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("grupos", a);
        return BackendStub.ok(o);
    }

    private static String servicioId(Grupo g) {
        return g.id.startsWith("S") ? "102" : g.pickup ? "103" : "101";
    }

    /** Whether the cart ships for free: a selected free-shipping coupon the user holds, or a total from envioGratisDesde. */
    private static boolean envioGratis(Store store, JsonObject user, JsonArray cupones) {
        return totalCarro(store, user) >= estado(store).get("envioGratisDesde").getAsDouble() || cupon(store, user, cupones, "E") != null;
    }

    /** The first coupon of the given promotion type among those sent that the user holds, or null. */
    private static JsonObject cupon(Store store, JsonObject user, JsonArray cupones, String tipo) {
        if (cupones == null) return null;
        for (JsonElement c : cupones) {
            JsonObject propio = buscar(cuenta(store, user).getAsJsonArray("cupones"), "cupon", s(c, "cupon"));
            if (propio != null && s(propio, "tipoPromocion").equals(tipo)) return propio;
        }
        return null;
    }

    private static JsonObject costosEnvio(Store store, BackendStub.Request r, JsonObject user) {
        JsonObject body = r.json();
        boolean gratis = envioGratis(store, user, body.getAsJsonArray("cupones"));
        JsonArray envios = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("envios")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            Grupo g = buscarGrupo(store, user, s(o, "idTipoGrupo"));
            String[] horas = s(o, "bandasEntrega").split("-");
            JsonObject banda = g == null || horas.length < 2 ? null : buscarBanda(store, g, horas[0], horas[1]);
            int costo = banda == null ? 0 : banda.get("costo").getAsInt();
            o.addProperty("costoEnvio", costo);
            o.addProperty("sinCosto", costo == 0 || gratis);
            envios.add(o);
        }
        JsonObject costos = new JsonObject();
        costos.add("envios", envios);
        JsonObject o = new JsonObject();
        o.add("costoEnvios", costos);
        return BackendStub.ok(o);
    }

    /** The slot grid of an address (delivery address or pickup branch id; the user's selected one when absent): groceries from its branch, large appliances from the distribution centre. */
    private static JsonObject grilla(Store store, BackendStub.Request r) {
        JsonObject user = store.usuario(r);
        String id = r.param("idDomicilio") != null && !r.param("idDomicilio").isEmpty() ? r.param("idDomicilio") : s(user, "seleccionado");
        JsonObject dom = user == null ? null : store.domicilio(user, id);
        boolean pickup = dom == null && user != null && user.getAsJsonArray("sucursalesPickUp").contains(new JsonPrimitive(id));
        String sucursal = dom != null ? store.sucursalDeDomicilio(dom) : pickup ? id : store.sucursalDe(r);
        JsonObject cd = entrega(store, "cd");
        JsonObject o = new JsonObject();
        o.add("resultAlmacen", grillaServicio(store, 1, entrega(store, pickup ? "retiro" : "almacen"), sucursal, pickup));
        o.add("resultCD", grillaServicio(store, 2, cd, s(cd, "sucursal"), false));
        return BackendStub.ok(o);
    }

    private static JsonObject grillaServicio(Store store, int idTipoGrupo, JsonObject servicio, String sucursal, boolean pickup) {
        JsonArray cabeceras = new JsonArray();
        for (LocalDate dia : dias(store, servicio)) {
            JsonArray bandas = new JsonArray();
            for (JsonElement b : servicio.getAsJsonArray("bandas")) {
                int cupo = cupo(store, sucursal, pickup, dia, b.getAsJsonObject());
                JsonObject o = new JsonObject();
                o.addProperty("banda", banda(b.getAsJsonObject()));
                o.addProperty("cupo", cupo == 0 ? "X" : String.valueOf(cupo));
                bandas.add(o);
            }
            JsonObject c = new JsonObject();
            c.addProperty("cabecera", dia.format(DateTimeFormatter.ofPattern("dd/MM")));
            c.add("bandas", bandas);
            cabeceras.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("idTipoGrupo", idTipoGrupo);
        o.addProperty("titulo", s(servicio, "titulo"));
        o.addProperty("mostrar", true);
        o.add("cabeceras", cabeceras);
        return o;
    }

    // ---- discounts

    /** The bank promotions active on a day (1 = Monday). */
    static List<JsonObject> promociones(Store store, int dia) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : Store.list(estado(store).getAsJsonArray("promociones"))) {
            if (p.getAsJsonArray("dias").contains(new JsonPrimitive(dia))) l.add(p);
        }
        return l;
    }

    private static JsonObject promocionJson(Store store, JsonObject p) {
        JsonObject banco = CardsApi.banco(store, s(p, "idBanco"));
        StringBuilder dias = new StringBuilder();
        JsonArray d = p.getAsJsonArray("dias");
        for (int i = 0; i < d.size(); i++) {
            dias.append(i == 0 ? "" : i == d.size() - 1 ? " y " : ", ").append(DIAS[d.get(i).getAsInt() - 1].toLowerCase());
        }
        // No idBanco: the discounts screen has no bank list to look it up in; the bank is named in the texts.
        JsonObject o = new JsonObject();
        o.addProperty("imagenPath", store.imagen("banco-" + s(p, "idBanco")));
        o.addProperty("titDescuento", s(p, "porcentaje") + "% de reintegro");
        o.addProperty("titDescuentoDet", s(p, "medios") + " del " + s(banco, "descripcion"));
        o.addProperty("titDias", Character.toUpperCase(dias.charAt(0)) + dias.substring(1));
        o.addProperty("titFooter", "Tope de reintegro $" + s(p, "tope") + " por compra.");
        return o;
    }

    /** The promotions by bank, and by weekday for the coming seven days starting today. */
    private static JsonObject descuentos(Store store) {
        JsonArray porBanco = new JsonArray();
        for (JsonObject b : Store.list(estado(store).getAsJsonArray("bancos"))) {
            JsonArray l = new JsonArray();
            for (JsonObject p : Store.list(estado(store).getAsJsonArray("promociones"))) {
                if (s(p, "idBanco").equals(s(b, "id"))) l.add(promocionJson(store, p));
            }
            JsonObject o = new JsonObject();
            o.addProperty("dia", s(b, "descripcion"));
            o.addProperty("imageUrl", store.imagen("banco-" + s(b, "id")));
            o.add("descuentos", l);
            porBanco.add(o);
        }
        JsonArray porDia = new JsonArray();
        for (int i = 0; i < 7; i++) {
            int dia = LocalDate.now().plusDays(i).getDayOfWeek().getValue();
            JsonArray l = new JsonArray();
            for (JsonObject p : promociones(store, dia)) l.add(promocionJson(store, p));
            JsonObject o = new JsonObject();
            o.addProperty("dia", DIAS[dia - 1]);
            o.add("descuentos", l);
            porDia.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("descuentosPorBanco", porBanco);
        d.add("descuentosPorDia", porDia);
        JsonObject o = new JsonObject();
        o.add("result", d);
        return BackendStub.ok(o);
    }

    // ---- articles and installments

    private static JsonObject articulos(Store store, JsonObject user, Grupo g) {
        if (g == null) return BackendStub.error("1", "El grupo no está en tu carrito.");
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Double> linea : g.lineas.entrySet()) {
            JsonObject p = store.producto(linea.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", linea.getKey());
            o.addProperty("descarticulo", s(p, "nombre"));
            o.addProperty("cantidad", linea.getValue() % 1 == 0 ? String.valueOf(linea.getValue().longValue()) : String.valueOf(linea.getValue()));
            o.addProperty("preciounitario", Store.importe(store.precioFinal(p)));
            o.addProperty("foto", store.imagen(linea.getKey()));
            JsonArray descuentos = new JsonArray();
            if (store.descuento(p) > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("textoDescuento", store.descuento(p) + "% OFF");
                d.addProperty("textoLlevando", "");
                d.addProperty("imagenDescuento", store.imagen("descuento"));
                descuentos.add(d);
            }
            o.add("descuento", descuentos);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("articulos", a);
        return BackendStub.ok(o);
    }

    /** A group's price parts: [list price, product discounts, coupon discount]. */
    private static double[] precios(Store store, Grupo g, JsonObject cuponDescuento) {
        double lista = 0, descuento = 0;
        for (Map.Entry<String, Double> linea : g.lineas.entrySet()) {
            JsonObject p = store.producto(linea.getKey());
            lista += store.precioLista(p) * linea.getValue();
            descuento += (store.precioLista(p) - store.precioFinal(p)) * linea.getValue();
        }
        double cupon = cuponDescuento == null ? 0 : (lista - descuento) * cuponDescuento.get("porcentaje").getAsDouble() / 100;
        return new double[]{lista, descuento, cupon};
    }

    /** The installment of a price over n months at a nominal annual rate (French system). */
    static double cuota(double precio, int n, double tna) {
        double i = tna / 1200;
        return i == 0 ? precio / n : precio * i / (1 - Math.pow(1 + i, -n));
    }

    private static JsonObject planes(Store store, BackendStub.Request r, JsonObject user) {
        JsonObject body = r.json();
        JsonObject tarjeta = CardsApi.tarjeta(store, user, s(body, "idTarjetaBanco").replaceFirst("^T_", ""));
        if (tarjeta == null) return BackendStub.error("1", "La tarjeta elegida no está entre tus tarjetas.");
        List<Grupo> grupos = armarGrupos(store, user);
        if (grupos == null || grupos.isEmpty()) return BackendStub.error("1", "Tu carrito está vacío.");
        JsonObject entidad = CardsApi.entidad(store, s(tarjeta, "entidad"));
        JsonObject cuponDescuento = cupon(store, user, body.getAsJsonArray("cupones"), "D");
        boolean gratis = envioGratis(store, user, body.getAsJsonArray("cupones"));
        JsonObject promo = null;
        for (JsonObject p : promociones(store, LocalDate.now().getDayOfWeek().getValue())) {
            if (s(p, "idBanco").equals(s(entidad, "banco"))) promo = p;
        }
        JsonArray a = new JsonArray();
        for (int k = 0; k < grupos.size(); k++) {
            Grupo g = grupos.get(k);
            double[] precio = precios(store, g, cuponDescuento);
            double neto = precio[0] - precio[1] - precio[2];
            double reintegro = promo == null ? 0 : Math.min(neto * promo.get("porcentaje").getAsDouble() / 100, promo.get("tope").getAsDouble());
            // The group's shipping, as the delivery screen quotes it (its service's first band) and confirmarPago charges it.
            JsonArray bandas = entrega(store, g.servicio).getAsJsonArray("bandas");
            double costoEnvio = gratis || g.id.startsWith("S") ? 0 : bandas.get(0).getAsJsonObject().get("costo").getAsDouble();
            JsonArray productos = new JsonArray();
            JsonArray ofertas = new JsonArray();
            for (Map.Entry<String, Double> linea : g.lineas.entrySet()) {
                JsonObject p = store.producto(linea.getKey());
                JsonObject o = store.productJson(p, g.sucursal, user);
                o.addProperty("cantidad", linea.getValue());
                JsonObject fotos = new JsonObject();
                fotos.add("large", o.getAsJsonObject("imagenes").get("pathLarge"));
                fotos.add("full", o.getAsJsonObject("imagenes").get("pathFull"));
                o.add("fotos", fotos);
                o.add("tipoGrupo", tipoGrupo(store, g));
                productos.add(o);
                if (store.descuento(p) > 0) {
                    JsonObject of = new JsonObject();
                    of.addProperty("articulo", "00000000" + linea.getKey().replace("prod00", ""));
                    of.addProperty("cantidadArticulosAfectados", (int) Math.ceil(linea.getValue()));
                    of.addProperty("descripcionOferta", "SUPER PRECIO " + store.descuento(p) + "% OFF");
                    of.addProperty("porcentaje", String.valueOf(store.descuento(p)));
                    of.addProperty("importeTotalAfectado", redondear(store.precioFinal(p) * linea.getValue()));
                    of.addProperty("importeTotalDescuento", redondear((store.precioLista(p) - store.precioFinal(p)) * linea.getValue()));
                    ofertas.add(of);
                }
            }
            JsonArray cuotas = new JsonArray();
            for (JsonObject plan : Store.list(entidad.getAsJsonArray("planes"))) {
                int n = plan.get("cuotas").getAsInt();
                double tna = plan.get("tna").getAsDouble();
                double cuota = cuota(neto, n, tna);
                String desc = n == 1 ? "1 pago" : n + " cuotas" + (tna == 0 ? " sin interés" : " (TNA " + s(plan, "tna") + "%)");
                JsonObject pc = new JsonObject();
                pc.addProperty("id", n);
                pc.addProperty("cantidadCuotas", n);
                pc.addProperty("descripcion", desc);
                pc.addProperty("tsa", s(plan, "tna"));
                pc.addProperty("cft", Store.importe((Math.pow(1 + tna / 1200, 12) - 1) * 100));
                pc.addProperty("importeCuota", Store.importe(cuota));
                pc.addProperty("valorCuota", Store.importe(cuota));
                pc.addProperty("precioProductos", Store.importe(precio[0]));
                pc.addProperty("totalDescuentosSinReintegros", Store.importe(precio[1] + precio[2]));
                pc.addProperty("totalReintegros", Store.importe(reintegro));
                pc.addProperty("precio", Store.importe(neto));
                pc.addProperty("precioTotal", Store.importe(cuota * n + costoEnvio));
                pc.addProperty("costoFinanciero", Store.importe(cuota * n - neto));
                pc.add("ofertasPlan", ofertas);
                JsonObject c = new JsonObject();
                c.addProperty("id", n);
                c.addProperty("cantidadCuotas", n);
                c.addProperty("descripcion", desc);
                c.add("planCuota", pc);
                c.add("productos", productos);
                cuotas.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", k + 1);
            o.addProperty("descripcion", g.descripcion);
            o.add("cuotasDisponibles", cuotas);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("planesCuotas", a);
        return BackendStub.ok(o);
    }

    static double redondear(double valor) {
        return Math.round(valor * 100) / 100.0;
    }

    // ---- payment

    private static JsonObject fallo(String descError) {
        JsonObject o = BackendStub.error("1", descError);
        o.getAsJsonObject("resultError").addProperty("recomenzarCaja", "true");
        return o;
    }

    /** The element of a list of {campo, ...} choices whose campo is the group id, or null. */
    private static JsonObject eleccion(JsonArray lista, String campo, String grupo) {
        return lista == null ? null : buscar(lista, campo, grupo);
    }

    /**
     * Charges the cart to a saved card with the delivery choices sent for each group: checks stock,
     * card, security code, dates, bands and their quota, and installments; then records the order in
     * "pedidos", spends the coupons used and empties the cart.
     */
    private static JsonObject confirmar(Store store, BackendStub.Request r, JsonObject user) {
        JsonObject body = r.json();
        List<Grupo> grupos = armarGrupos(store, user);
        if (grupos == null || grupos.isEmpty()) return fallo("Tu carrito está vacío.");
        List<String> faltan = sinStock(store, r, user);
        if (!faltan.isEmpty()) return fallo("No hay stock suficiente de: " + String.join(", ", faltan) + ".");
        String idTarjeta = s(body, "idTarjetaBanco").replaceFirst("^T_", "");
        JsonObject tarjeta = CardsApi.tarjeta(store, user, idTarjeta);
        if (tarjeta == null || s(tarjeta, "nombreTitular").isEmpty()) return fallo("No pudimos cobrar con la tarjeta elegida.");
        if (s(tarjeta, "vencimiento").compareTo(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"))) < 0) {
            return fallo("La tarjeta elegida está vencida.");
        }
        if (!s(body, "pin").matches("\\d{3,4}")) return BackendStub.error("1", "El código de seguridad no es válido.");
        JsonObject entidad = CardsApi.entidad(store, s(tarjeta, "entidad"));
        JsonArray cupones = body.getAsJsonArray("cupones");
        JsonObject cuponDescuento = cupon(store, user, cupones, "D");
        boolean gratis = envioGratis(store, user, cupones);

        JsonArray elegidos = new JsonArray();
        JsonArray cuotas = new JsonArray();
        JsonArray items = new JsonArray();
        double total = 0;
        for (int k = 0; k < grupos.size(); k++) {
            Grupo g = grupos.get(k);
            JsonObject fecha = g.id.equals("1") ? eleccion(body.getAsJsonArray("fechasEntrega"), "grupo", g.id)
                    : eleccion(body.getAsJsonArray("fechasRetiro"), "sucursal", g.id);
            JsonObject bandaElegida = eleccion(body.getAsJsonArray("bandasHorarias"), "grupo", g.id);
            LocalDate dia;
            try {
                dia = LocalDate.parse(s(fecha, "fecha"), SERVICIO);
            } catch (java.time.format.DateTimeParseException e) {
                return BackendStub.error("1", "Elegí el día de entrega de " + g.descripcion + ".");
            }
            if (!dias(store, entrega(store, g.servicio)).contains(dia)) return fallo("El día elegido para " + g.descripcion + " ya no está disponible.");
            JsonObject banda = bandaElegida == null ? null : buscarBanda(store, g, s(bandaElegida, "desde"), s(bandaElegida, "hasta"));
            if (banda == null && !g.id.startsWith("S")) return BackendStub.error("1", "Elegí la banda horaria de " + g.descripcion + ".");
            if (banda != null && cupo(store, g.sucursal, g.pickup, dia, banda) == 0) return fallo("La banda horaria elegida para " + g.descripcion + " ya no tiene cupo.");
            JsonObject plan = eleccion(body.getAsJsonArray("idPlanesPago"), "idPlan", String.valueOf(k + 1));
            JsonObject planEntidad = plan == null ? null : buscar(entidad.getAsJsonArray("planes"), "cuotas", s(plan, "idCuota"));
            if (planEntidad == null) return BackendStub.error("1", "Elegí las cuotas de " + g.descripcion + ".");

            double[] precio = precios(store, g, cuponDescuento);
            double neto = precio[0] - precio[1] - precio[2];
            int n = planEntidad.get("cuotas").getAsInt();
            double costoEnvio = banda == null || gratis ? 0 : banda.get("costo").getAsDouble();
            total += cuota(neto, n, planEntidad.get("tna").getAsDouble()) * n + costoEnvio;
            for (Map.Entry<String, Double> linea : g.lineas.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", linea.getKey());
                item.addProperty("cantidad", linea.getValue());
                item.addProperty("precio", store.precioFinal(store.producto(linea.getKey())));
                items.add(item);
            }
            JsonObject e = new JsonObject();
            e.addProperty("grupo", g.id);
            e.addProperty("sucursal", g.sucursal);
            e.addProperty("pickup", g.pickup);
            e.addProperty("fechaEntrega", dia.format(DIA));
            e.addProperty("banda", banda == null ? "" : banda(banda));
            e.addProperty("costoEnvio", costoEnvio);
            elegidos.add(e);
            JsonObject c = new JsonObject();
            c.addProperty("grupo", g.id);
            c.addProperty("cuotas", n);
            cuotas.add(c);
        }

        JsonObject est = CartApi.estado(store, user);
        String ordenId = est.has("orderId") ? s(est, "orderId") : "o" + CartApi.sigId(store);
        JsonObject eleccion = new JsonObject();
        eleccion.addProperty("tarjeta", idTarjeta);
        eleccion.add("cuotas", cuotas);
        eleccion.addProperty("domicilio", s(body, "idDireccionEntrega"));
        eleccion.addProperty("condicionIVA", s(body, "idCondicionIVA"));
        eleccion.addProperty("cuit", s(body, "idDatosFacturacion"));
        eleccion.addProperty("tarjetaFidelidad", s(body, "idTarjetaFidelidad"));
        eleccion.addProperty("participaSorteo", s(body, "participaSorteo"));
        eleccion.addProperty("observaciones", s(body, "observaciones"));
        JsonArray usados = new JsonArray();
        for (JsonObject c : new JsonObject[]{cupon(store, user, cupones, "E"), cuponDescuento}) {
            if (c != null) {
                usados.add(s(c, "cupon"));
                cuenta(store, user).getAsJsonArray("cupones").remove(c);
            }
        }
        eleccion.add("cupones", usados);
        eleccion.add("grupos", elegidos);
        JsonObject primero = elegidos.get(0).getAsJsonObject();
        JsonObject pedido = new JsonObject();
        pedido.addProperty("ordenId", ordenId);
        pedido.addProperty("userId", s(user, "id"));
        pedido.addProperty("fecha", LocalDate.now().format(DIA));
        pedido.addProperty("estado", "Confirmado");
        pedido.add("items", items);
        pedido.addProperty("total", redondear(total));
        pedido.add("sucursal", primero.get("sucursal"));
        pedido.add("pickup", primero.get("pickup"));
        pedido.add("fechaEntrega", primero.get("fechaEntrega"));
        pedido.add("banda", primero.get("banda"));
        pedido.add("eleccion", eleccion);
        pedidos(store).add(pedido);

        user.add("carro", new JsonObject());
        est.add("retiros", new JsonObject());
        est.remove("orderId");
        JsonObject o = new JsonObject();
        o.addProperty("orderId", ordenId);
        return BackendStub.ok(o);
    }
}
