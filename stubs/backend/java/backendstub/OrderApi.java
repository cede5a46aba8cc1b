/*
 * Stand-in for the shop's backend: the session user's orders (productws/getMisPedidos,
 * productosEnOrdenes, getEstadosPedidos, repetirPedidos), the live position of a delivery
 * (AppService tracking/sharedOnline) and driving directions (Google Directions, XML).
 * Orders are data()'s "pedidos", filled by the checkout; the seed user's past orders come
 * from backendstub/pedidos.json and are added on first use.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backendstub.CartApi.conUsuario;
import static backendstub.Store.s;

final class OrderApi {

    private static final String[] PASOS_ENVIO = {"Realizado", "Armado", "Cobro", "En Camino", "Entregado"};
    private static final String[] PASOS_PICKUP = {"Realizado", "Cobro", "Listo para retirar", "Entregado"};
    /** Share of the way from the branch to the address a delivery truck covers per position asked. */
    private static final double AVANCE = 0.05;
    /** Metres per second of a truck in town (25 km/h). */
    private static final double VELOCIDAD = 25 / 3.6;
    private static final Map<String, JsonObject> SEMILLAS = new HashMap<>();

    private OrderApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "productws/getMisPedidos", conUsuario(store, (r, u) -> {
            JsonArray ordenes = new JsonArray();
            for (JsonObject o : pedidosDe(store, u)) {
                JsonObject pedido = new JsonObject();
                pedido.addProperty("id", pedidoId(o));
                JsonArray pedidos = new JsonArray();
                pedidos.add(pedido);
                JsonObject x = new JsonObject();
                x.addProperty("ordenId", s(o, "ordenId"));
                x.addProperty("fechaConfirmacion", s(o, "fecha"));
                x.add("pedidos", pedidos);
                x.addProperty("descEstado", s(o, "estado"));
                ordenes.add(x);
            }
            JsonObject result = new JsonObject();
            result.add("ordenes", ordenes);
            return BackendStub.ok(result);
        }));
        stub.service("GET", "productws/productosEnOrdenes", conUsuario(store, (r, u) -> {
            JsonObject o = orden(store, u, r.param("orderId"), false);
            return o == null ? sinPedido() : BackendStub.ok(detalle(store, u, o));
        }));
        stub.service("GET", "productws/getEstadosPedidos", conUsuario(store, (r, u) -> {
            JsonObject o = orden(store, u, r.param("idPedido"), true);
            if (o == null) return sinPedido();
            JsonObject out = new JsonObject();
            out.add("listEstadoPedido", estados(store, o));
            JsonObject result = new JsonObject();
            result.add("dtoEstadoPedidosOut", out);
            return BackendStub.ok(result);
        }));
        stub.service("GET", "productws/repetirPedidos", conUsuario(store, (r, u) -> {
            JsonObject o = orden(store, u, r.param("orderId"), false);
            if (o == null) return sinPedido();
            JsonObject carro = u.getAsJsonObject("carro");
            JsonObject retiros = CartApi.estado(store, u).getAsJsonObject("retiros");
            for (JsonObject item : Store.list(o.getAsJsonArray("items"))) {
                String id = s(item, "productId");
                String retiro = s(retiros, id);
                double enCarro = carro.has(id) ? carro.get(id).getAsDouble() : 0;
                double cantidad = Math.min(enCarro + item.get("cantidad").getAsDouble(),
                        store.stock(store.producto(id), retiro.isEmpty() ? store.sucursalDe(r) : retiro));
                if (cantidad > 0) carro.addProperty(id, cantidad);
            }
            return BackendStub.ok(detalle(store, u, o));
        }));
        stub.on("GET", BackendStub.APP_SERVICE + "tracking/sharedOnline", r -> seguimiento(store, r.param("trackingSharedId")));
        // Only origin and destination are read, and only as "lat,lng" pairs. An address or place
        // id, which Google Directions accepts, fails to parse here, and mode, waypoints and every
        // other parameter are ignored.
        BackendStub.Handler ruta = r -> ruta(store, punto(r.param("origin")), punto(r.param("destination")));
        stub.on("GET", BackendStub.GOOGLE + "/maps/api/directions/xml", ruta);
        stub.on("POST", BackendStub.GOOGLE + "/maps/api/directions/xml", ruta);
    }

    /** All orders, with the seed user's past orders added on first use. */
    static JsonArray pedidos(Store store) {
        JsonObject data = store.data();
        if (!data.has("pedidos")) data.add("pedidos", new JsonArray());
        JsonArray pedidos = data.getAsJsonArray("pedidos");
        JsonArray semilla = semilla("pedidos").getAsJsonArray("pedidos");
        if (CartApi.buscar(pedidos, "ordenId", s(semilla.get(0), "ordenId")) == null) {
            for (JsonElement o : semilla) pedidos.add(o.deepCopy());
        }
        return pedidos;
    }

    /** A user's orders, newest first. */
    static List<JsonObject> pedidosDe(Store store, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : Store.list(pedidos(store))) {
            if (s(o, "userId").equals(s(user, "id"))) l.add(0, o);
        }
        l.sort(Comparator.comparing((JsonObject o) -> LocalDate.parse(s(o, "fecha"), DateTimeFormatter.ofPattern("dd/MM/yyyy"))).reversed());
        return l;
    }

    /** The number of an order's one shipment ("pedido"): the digits of its order id. */
    static String pedidoId(JsonObject orden) {
        return s(orden, "ordenId").replaceAll("\\D", "");
    }

    /** The code the customer shows on delivery, fixed per order. */
    static String codigoCre(JsonObject orden) {
        return String.format("%04d", Math.floorMod(s(orden, "ordenId").hashCode(), 10000));
    }

    static boolean esPickup(JsonObject orden) {
        return Boolean.parseBoolean(s(orden, "pickup"));
    }

    /** The user's order by order id, or by shipment number when porPedido. */
    private static JsonObject orden(Store store, JsonObject user, String id, boolean porPedido) {
        for (JsonObject o : pedidosDe(store, user)) {
            if ((porPedido ? pedidoId(o) : s(o, "ordenId")).equals(id)) return o;
        }
        return null;
    }

    private static JsonObject sinPedido() {
        return BackendStub.error("1", "El pedido no existe.");
    }

    /** The order as one shipping group, its products (priced at the order's branch, with the quantity ordered) by category. */
    private static JsonObject detalle(Store store, JsonObject user, JsonObject o) {
        Map<String, JsonArray> grupos = new LinkedHashMap<>();
        for (JsonObject item : Store.list(o.getAsJsonArray("items"))) {
            JsonObject p = store.productJson(store.producto(s(item, "productId")), s(o, "sucursal"), user);
            p.addProperty("cantidad", item.get("cantidad").getAsDouble());
            grupos.computeIfAbsent(s(p, "categoria"), k -> new JsonArray()).add(p);
        }
        JsonArray categorias = new JsonArray();
        for (Map.Entry<String, JsonArray> g : grupos.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("categoria", g.getKey());
            c.add("productos", g.getValue());
            categorias.add(c);
        }
        JsonObject grupo = new JsonObject();
        grupo.addProperty("shippingGroupId", pedidoId(o));
        grupo.addProperty("esPickup", esPickup(o));
        grupo.addProperty("descEstado", s(o, "estado"));
        grupo.addProperty("codigoCre", codigoCre(o));
        grupo.add("productosPorCategoria", categorias);
        JsonArray envios = new JsonArray();
        envios.add(grupo);
        JsonObject result = new JsonObject();
        result.add("productosPorShippingGroup", envios);
        result.add("montoTotal", o.get("total"));
        return result;
    }

    /** The steps of a delivery (or pickup), reached up to the order's state; the current one carries the delivery details. */
    private static JsonArray estados(Store store, JsonObject o) {
        boolean pickup = esPickup(o);
        String[] pasos = pickup ? PASOS_PICKUP : PASOS_ENVIO;
        String estado = s(o, "estado");
        boolean cancelado = estado.equalsIgnoreCase("Cancelado");
        int actual = 0;
        for (int i = 0; i < pasos.length; i++) {
            if (pasos[i].equalsIgnoreCase(estado)) actual = i;
        }
        String info = cancelado ? "Pedido cancelado"
                : pickup ? "Retiro en " + s(store.sucursal(s(o, "sucursal")), "nombre") + " el " + s(o, "fechaEntrega")
                : "Entrega el " + s(o, "fechaEntrega") + " de " + s(o, "banda") + " hs";
        JsonArray lista = new JsonArray();
        for (int i = 0; i < pasos.length; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("idEstado", String.valueOf(i));
            e.addProperty("descripcionEstado", pasos[i]);
            if (i <= actual) e.addProperty("fechaUltimaNovedad", i == 0 ? s(o, "fecha") : s(o, "fechaEntrega"));
            if (i == actual) e.addProperty("infoAdicional", info);
            e.addProperty("urlImgEstado", store.imagen("estado-" + (i + 1) + (i <= actual ? "" : "-gris")));
            if (cancelado && i == actual) e.addProperty("urlImgCancelado", store.imagen("estado-cancelado"));
            lista.add(e);
        }
        return lista;
    }

    /**
     * The truck of an order on its way: each call moves it a step along the straight line from the
     * order's branch to its delivery address, until it gets there. Error for any other id.
     */
    private static JsonObject seguimiento(Store store, String id) {
        JsonObject rta = new JsonObject();
        for (JsonObject o : Store.list(pedidos(store))) {
            JsonObject seg = o.getAsJsonObject("seguimiento");
            if (seg == null || !s(seg, "id").equals(id) || !s(o, "estado").equals("En Camino")) continue;
            double avance = Math.min(1, seg.get("avance").getAsDouble() + AVANCE);
            seg.addProperty("avance", avance);
            JsonObject desde = store.sucursal(s(o, "sucursal"));
            JsonObject hasta = store.domicilio(store.usuarioPorId(s(o, "userId")), s(o, "domicilio"));
            double lat0 = desde.get("lat").getAsDouble(), lng0 = desde.get("lng").getAsDouble();
            double lat1 = hasta.get("lat").getAsDouble(), lng1 = hasta.get("lng").getAsDouble();
            JsonObject t = new JsonObject();
            t.addProperty("GpsLatitude", lat0 + (lat1 - lat0) * avance);
            t.addProperty("GpsLongitude", lng0 + (lng1 - lng0) * avance);
            t.addProperty("PoiLatitude", lat1);
            t.addProperty("PoiLongitude", lng1);
            rta.addProperty("Error", false);
            rta.add("TrackingShared", t);
            return rta;
        }
        rta.addProperty("Error", true);
        return rta;
    }

    private static double[] punto(String latLng) {
        String[] p = latLng.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /**
     * A driving route as Directions XML (indented: the client counts the whitespace nodes): two
     * steps, first along the meridian to the destination's latitude, then along the parallel;
     * the summary is the street of the known address or branch nearest the destination.
     */
    private static byte[] ruta(Store store, double[] desde, double[] hasta) {
        double[] esquina = {hasta[0], desde[1]};
        String calle = "";
        double cerca = Double.MAX_VALUE;
        List<JsonObject> lugares = Store.list(store.data().getAsJsonArray("sucursales"));
        for (JsonObject u : store.usuarios()) lugares.addAll(Store.list(u.getAsJsonArray("domicilios")));
        for (JsonObject l : lugares) {
            double d = metros(hasta, new double[]{l.get("lat").getAsDouble(), l.get("lng").getAsDouble()});
            if (d < cerca) {
                cerca = d;
                calle = s(l, "calle");
            }
        }
        // The status is always OK here, where Google Directions answers NOT_FOUND or ZERO_RESULTS
        // when a place or route cannot be found.
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n <status>OK</status>\n <route>\n  <summary>")
                .append(calle.replace("&", "&amp;").replace("<", "&lt;")).append("</summary>\n  <leg>\n");
        paso(x, desde, esquina);
        paso(x, esquina, hasta);
        magnitudes(x, metros(desde, esquina) + metros(esquina, hasta), "   ");
        x.append("  </leg>\n </route>\n</DirectionsResponse>\n");
        return x.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void paso(StringBuilder x, double[] a, double[] b) {
        StringBuilder puntos = new StringBuilder();
        codificar(puntos, Math.round(a[0] * 1e5));
        codificar(puntos, Math.round(a[1] * 1e5));
        codificar(puntos, Math.round(b[0] * 1e5) - Math.round(a[0] * 1e5));
        codificar(puntos, Math.round(b[1] * 1e5) - Math.round(a[1] * 1e5));
        x.append("   <step>\n    <travel_mode>DRIVING</travel_mode>\n");
        lugar(x, "start_location", a);
        lugar(x, "end_location", b);
        x.append("    <polyline>\n     <points>").append(puntos).append("</points>\n    </polyline>\n");
        magnitudes(x, metros(a, b), "    ");
        x.append("   </step>\n");
    }

    private static void lugar(StringBuilder x, String tag, double[] p) {
        x.append("    <").append(tag).append(">\n     <lat>").append(p[0]).append("</lat>\n     <lng>").append(p[1])
                .append("</lng>\n    </").append(tag).append(">\n");
    }

    private static void magnitudes(StringBuilder x, double metros, String sangria) {
        long segundos = Math.round(metros / VELOCIDAD);
        long minutos = Math.max(1, Math.round(segundos / 60.0));
        String distancia = metros < 1000 ? Math.round(metros) + " m" : String.format(Locale.US, "%.1f km", metros / 1000);
        x.append(sangria).append("<duration>\n").append(sangria).append(" <value>").append(segundos).append("</value>\n")
                .append(sangria).append(" <text>").append(minutos).append(minutos == 1 ? " min" : " mins").append("</text>\n")
                .append(sangria).append("</duration>\n")
                .append(sangria).append("<distance>\n").append(sangria).append(" <value>").append(Math.round(metros)).append("</value>\n")
                .append(sangria).append(" <text>").append(distancia).append("</text>\n").append(sangria).append("</distance>\n");
    }

    /** One value of Google's encoded polyline format. */
    private static void codificar(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static double metros(double[] a, double[] b) {
        double lat = Math.toRadians(b[0] - a[0]);
        double lng = Math.toRadians(b[1] - a[1]) * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
        return 6371000 * Math.hypot(lat, lng);
    }

    /** The area file backendstub/NAME.json, read once. */
    static JsonObject semilla(String nombre) {
        return SEMILLAS.computeIfAbsent(nombre, n -> {
            try (Reader in = new InputStreamReader(OrderApi.class.getResourceAsStream("/backendstub/" + n + ".json"), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** An area's state under data()'s key CLAVE, copied from backendstub/CLAVE.json on first use. */
    static JsonObject estado(Store store, String clave) {
        if (!store.data().has(clave)) store.data().add(clave, semilla(clave).deepCopy());
        return store.data().getAsJsonObject(clave);
    }
}
