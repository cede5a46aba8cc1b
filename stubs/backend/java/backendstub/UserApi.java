/*
 * Stand-in for the shop's backend: log in and out, and the user's delivery addresses
 * (authenticatews/*, addressws/domicilios, addressws/cambiarDomicilioEntrega).
 */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backendstub.Store.s;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("POST", "authenticatews/login", r -> login(store, r));
        stub.service("GET", "authenticatews/logout", r -> {
            Store.Sesion sesion = store.sesion(r);
            if (sesion != null) store.cerrarSesion(sesion);
            return BackendStub.ok(null);
        });
        stub.service("GET", "addressws/domicilios", r -> {
            JsonObject user = store.usuario(r);
            if (user == null) return BackendStub.sinSesion();
            JsonObject o = new JsonObject();
            o.add("domicilios", store.domiciliosJson(user));
            o.add("domiciliosPickUp", store.pickupsJson(user));
            return BackendStub.ok(o);
        });
        stub.service("POST", "addressws/cambiarDomicilioEntrega", r -> {
            JsonObject user = store.usuario(r);
            if (user == null) return BackendStub.sinSesion();
            String sucursal = store.seleccionarDomicilio(user, s(r.json(), "domicilioId"));
            if (sucursal == null) return BackendStub.error("1", "El domicilio elegido no está entre tus domicilios.");
            JsonObject o = new JsonObject();
            o.addProperty("sucursal", sucursal);
            return BackendStub.ok(o);
        });
    }

    /**
     * User name or e-mail plus password. A right password for an account other than the one this
     * device last logged in with (userId) answers "3" until the app retries with forceUsername.
     */
    private static JsonObject login(Store store, BackendStub.Request r) {
        JsonObject body = r.json();
        JsonObject user = store.usuario(s(body, "username"));
        if (user == null || !s(user, "password").equals(s(body, "password"))) {
            return BackendStub.error("1", "Usuario o contraseña incorrectos.");
        }
        JsonElement force = body.get("forceUsername");
        String ultimo = s(body, "userId");
        if (!ultimo.isEmpty() && !ultimo.equals(s(user, "id")) && (force == null || !force.getAsBoolean())) {
            return BackendStub.error("3", "La última sesión de este dispositivo fue de otra cuenta. Volvé a ingresar para entrar como " + s(user, "usuario") + ".");
        }
        Store.Sesion sesion = store.abrirSesion(user);

        JsonObject dtoSession = new JsonObject();
        dtoSession.addProperty("jSessionId", sesion.jSessionId);
        dtoSession.addProperty("sessionConfirmationNumber", sesion.sessionConfirmationNumber);
        dtoSession.addProperty("userId", sesion.userId);
        JsonObject dtoUser = new JsonObject();
        dtoUser.addProperty("nombre", s(user, "nombre"));
        dtoUser.addProperty("email", s(user, "email"));
        dtoUser.addProperty("genero", s(user, "genero"));
        JsonObject o = new JsonObject();
        o.add("dtoSession", dtoSession);
        o.add("dtoUser", dtoUser);
        o.add("domicilios", store.domiciliosJson(user));
        o.addProperty("username", s(user, "usuario"));
        o.addProperty("totalCarro", String.valueOf(user.getAsJsonObject("carro").size()));
        return BackendStub.ok(o);
    }
}
