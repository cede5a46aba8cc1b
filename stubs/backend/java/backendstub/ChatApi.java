/*
 * Stand-in for the shop's backend: chat with support (AppService chat/*). State under data()'s
 * "chat", seeded from backendstub/chat.json: subscriptions {subscriptionId: customerId}, the
 * customers' accounts {customerId: userId} and the cases [{id, cliente, ordenId, mensajes[]}],
 * the messages kept as the client reads them.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static backendstub.Store.s;

final class ChatApi {

    private ChatApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.on("POST", BackendStub.APP_SERVICE + "chat/subscribeUser", r -> {
            String cliente = s(r.json(), "CustomerId");
            if (cliente.isEmpty()) return respuesta(true);
            JsonObject chat = OrderApi.estado(store, "chat");
            String id = "sub" + sigId(chat);
            chat.getAsJsonObject("suscripciones").addProperty(id, cliente);
            JsonObject o = respuesta(false);
            o.addProperty("SubscriptionId", id);
            return o;
        });
        stub.on("POST", BackendStub.APP_SERVICE + "chat/getCases", r -> {
            JsonObject chat = OrderApi.estado(store, "chat");
            String cliente = s(chat.getAsJsonObject("suscripciones"), s(r.json(), "SubscriptionId"));
            if (cliente.isEmpty()) return respuesta(true);
            JsonArray casos = new JsonArray();
            for (JsonObject c : Store.list(chat.getAsJsonArray("casos"))) {
                if (s(c, "cliente").equals(cliente)) casos.add(caso(c, new JsonArray()));
            }
            JsonObject o = respuesta(false);
            o.add("ChatMessageData", casos);
            return o;
        });
        stub.on("POST", BackendStub.APP_SERVICE + "chat/getMessages", r -> {
            JsonObject c = caso(store, r.json());
            if (c == null) return respuesta(true);
            JsonArray casos = new JsonArray();
            casos.add(caso(c, c.getAsJsonArray("mensajes").deepCopy()));
            JsonObject o = respuesta(false);
            o.add("ChatMessageData", casos);
            return o;
        });
        stub.on("POST", BackendStub.APP_SERVICE + "chat/sendMessage", r -> {
            JsonObject body = r.json();
            JsonObject c = caso(store, body);
            if (c == null || s(body, "Message").trim().isEmpty()) return respuesta(true);
            JsonObject chat = OrderApi.estado(store, "chat");
            JsonObject user = store.usuarioPorId(s(chat.getAsJsonObject("clientes"), s(c, "cliente")));
            JsonArray mensajes = c.getAsJsonArray("mensajes");
            mensajes.add(mensaje(chat, s(body, "Message"), user == null ? s(c, "cliente") : s(user, "nombre"), true));
            return respuesta(false);
        });
    }

    /** The case named by the request's CaseId, if it belongs to the customer of its SubscriptionId. */
    private static JsonObject caso(Store store, JsonObject body) {
        JsonObject chat = OrderApi.estado(store, "chat");
        String cliente = s(chat.getAsJsonObject("suscripciones"), s(body, "SubscriptionId"));
        JsonObject c = CartApi.buscar(chat.getAsJsonArray("casos"), "id", s(body, "CaseId"));
        return c != null && !cliente.isEmpty() && s(c, "cliente").equals(cliente) ? c : null;
    }

    private static JsonObject caso(JsonObject c, JsonArray mensajes) {
        JsonObject o = new JsonObject();
        o.addProperty("RefId", s(c, "id"));
        o.addProperty("Ref", "Pedido " + OrderApi.pedidoId(c));
        o.add("ChatMessages", mensajes);
        return o;
    }

    private static JsonObject mensaje(JsonObject chat, String texto, String autor, boolean delCliente) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", "m" + sigId(chat));
        m.addProperty("Message", texto);
        m.addProperty("AvatarName", autor);
        m.addProperty("Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        m.addProperty("CustomerMessage", delCliente);
        m.addProperty("TrackingSharedId", "");
        return m;
    }

    private static JsonObject respuesta(boolean error) {
        JsonObject o = new JsonObject();
        o.addProperty("Error", error);
        return o;
    }

    private static int sigId(JsonObject chat) {
        int id = chat.get("sigId").getAsInt();
        chat.addProperty("sigId", id + 1);
        return id;
    }
}
