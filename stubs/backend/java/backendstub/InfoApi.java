/*
 * Stand-in for the shop's backend: the session user's notifications (usuariows/notifications),
 * legal and help texts (usuariows/legales) and contact mails (usuariows/enviarMail, recorded in
 * data()'s "mails"). Texts and the notices not made from orders are data()'s "info", seeded from
 * backendstub/info.json.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static backendstub.CartApi.conUsuario;
import static backendstub.Store.s;

final class InfoApi {

    private InfoApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "usuariows/notifications", conUsuario(store, (r, u) -> {
            JsonArray notificaciones = new JsonArray();
            for (JsonObject o : OrderApi.pedidosDe(store, u)) notificaciones.add(estadoPedido(store, o));
            JsonElement avisos = OrderApi.estado(store, "info").getAsJsonObject("avisos").get(s(u, "id"));
            for (JsonObject c : Store.list(avisos == null ? new JsonArray() : avisos.getAsJsonArray())) {
                JsonObject n = c.deepCopy();
                n.addProperty("urlImagen", store.imagen(n.remove("imagen").getAsString()));
                notificaciones.add(n);
            }
            JsonObject result = new JsonObject();
            result.add("notificaciones", notificaciones);
            return BackendStub.ok(result);
        }));
        stub.service("GET", "usuariows/legales", r -> {
            JsonElement seccion = OrderApi.estado(store, "info").getAsJsonObject("legales").get(String.valueOf(r.param("seccion")));
            return seccion == null ? BackendStub.error("1", "No hay textos para la sección " + r.param("seccion") + ".") : BackendStub.ok(seccion.deepCopy());
        });
        stub.service("GET", "usuariows/enviarMail", r -> {
            JsonObject data = store.data();
            if (!data.has("mails")) data.add("mails", new JsonArray());
            JsonObject mail = new JsonObject();
            for (String p : new String[]{"nombre", "remitente", "mensaje"}) mail.addProperty(p, r.param(p));
            data.getAsJsonArray("mails").add(mail);
            return BackendStub.ok(null);
        });
    }

    /** An order-status notice ("1"): the order's state, shipment number, delivery code and kinds of products. */
    private static JsonObject estadoPedido(Store store, JsonObject o) {
        String estado = s(o, "estado");
        JsonObject e = new JsonObject();
        e.addProperty("descripcion", estado.equals("Cobro") ? "Cobrado" : estado);
        Set<String> tipos = new LinkedHashSet<>();
        for (JsonObject item : Store.list(o.getAsJsonArray("items"))) {
            tipos.add(s(store.categoriaPadre(s(store.producto(s(item, "productId")), "categoria")), "nombre"));
        }
        JsonObject n = new JsonObject();
        n.addProperty("tipoNotificacion", "1");
        n.add("estado", e);
        n.addProperty("numeroPedido", OrderApi.pedidoId(o));
        n.addProperty("orderID", s(o, "ordenId"));
        n.addProperty("tipoProductos", String.join(", ", tipos));
        n.addProperty("cre", OrderApi.codigoCre(o));
        n.addProperty("urlImagen", store.imagen("estado-" + estado.toLowerCase().replace(' ', '-')));
        return n;
    }
}
