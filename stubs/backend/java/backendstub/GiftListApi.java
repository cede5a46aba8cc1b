/*
 * Stand-in for the shop's backend: the session user's gift lists (giftListWs/*), kept in
 * CartApi's state as "listas" [{repositoryId, name, items[{giftId, productId, cantidad}]}].
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backendstub.CartApi.buscar;
import static backendstub.CartApi.conUsuario;
import static backendstub.Store.s;

final class GiftListApi {

    private GiftListApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "giftListWs/giftList", conUsuario(store, (r, u) -> listas(store, u)));
        stub.service("GET", "giftListWs/createGiftlist", conUsuario(store, (r, u) -> {
            JsonObject l = new JsonObject();
            l.addProperty("repositoryId", "gl" + CartApi.sigId(store));
            l.addProperty("name", r.param("listName"));
            l.add("items", new JsonArray());
            CartApi.estado(store, u).getAsJsonArray("listas").add(l);
            return listas(store, u);
        }));
        stub.service("GET", "giftListWs/deleteGiftlist", conUsuario(store, (r, u) -> {
            JsonObject l = lista(store, u, r.param("giftlistId"));
            if (l == null) return noExiste();
            CartApi.estado(store, u).getAsJsonArray("listas").remove(l);
            return BackendStub.ok(null);
        }));
        stub.service("GET", "giftListWs/getGiftListById", conUsuario(store, (r, u) -> {
            JsonObject l = lista(store, u, r.param("giftlistId"));
            if (l == null) return noExiste();
            String sucursal = r.param("sucursal") != null ? r.param("sucursal") : store.sucursalDe(r);
            JsonArray productos = new JsonArray();
            for (JsonElement i : l.getAsJsonArray("items")) {
                JsonObject o = store.productJson(store.producto(s(i, "productId")), sucursal, u);
                o.addProperty("giftListProdId", s(i, "giftId"));
                productos.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("products", productos);
            return BackendStub.ok(o);
        }));
        stub.service("GET", "giftListWs/addItemToGiftlist", conUsuario(store, (r, u) -> {
            JsonObject l = lista(store, u, r.param("giftlistId"));
            if (l == null) return noExiste();
            if (store.producto(r.param("productId")) == null) return BackendStub.error("1", "El producto no existe.");
            JsonObject item = buscar(l.getAsJsonArray("items"), "productId", r.param("productId"));
            int cantidad = Integer.parseInt(r.param("quantity"));
            if (item == null) {
                item = new JsonObject();
                item.addProperty("giftId", "gi" + CartApi.sigId(store));
                item.addProperty("productId", r.param("productId"));
                item.addProperty("cantidad", cantidad);
                l.getAsJsonArray("items").add(item);
            } else {
                item.addProperty("cantidad", item.get("cantidad").getAsInt() + cantidad);
            }
            return listas(store, u);
        }));
        stub.service("GET", "giftListWs/removeItemFromGiftlist", conUsuario(store, (r, u) -> {
            JsonObject l = lista(store, u, r.param("giftlistId"));
            JsonObject item = l == null ? null : buscar(l.getAsJsonArray("items"), "giftId", r.param("giftId"));
            if (item == null) return noExiste();
            l.getAsJsonArray("items").remove(item);
            return BackendStub.ok(null);
        }));
    }

    private static JsonObject lista(Store store, JsonObject user, String id) {
        return buscar(CartApi.estado(store, user).getAsJsonArray("listas"), "repositoryId", id);
    }

    private static JsonObject listas(Store store, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonElement l : CartApi.estado(store, user).getAsJsonArray("listas")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s(l, "name"));
            o.addProperty("repositoryId", s(l, "repositoryId"));
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("giftlists", a);
        return BackendStub.ok(o);
    }

    private static JsonObject noExiste() {
        return BackendStub.error("1", "La lista o el producto no existe.");
    }
}
