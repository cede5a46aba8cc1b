/*
 * Stand-in for the shop's backend: the account (usuariows/existeMail, createUser, recuperarPassword,
 * getPreguntaSecreta, recuperarUsuario and authenticatews/changePassword). The seed users' document,
 * secret question and answer come from backendstub/account.json and are put on the user objects on
 * first use; the mails the server would send are kept under data()'s "cuentas" as "correos".
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import static backendstub.CartApi.conUsuario;
import static backendstub.Store.s;

final class AccountApi {

    private static JsonObject semilla;

    private AccountApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "usuariows/existeMail", r -> {
            cuentas(store);
            if (!captchaValido(r.param("token"))) return sinCaptcha();
            if (store.usuario(String.valueOf(r.param("mail")).trim()) != null) {
                return BackendStub.error("1", "El e-mail ingresado ya está registrado.");
            }
            return BackendStub.ok(null);
        });
        stub.service("POST", "usuariows/createUser", r -> crear(store, r.json()));
        stub.service("POST", "usuariows/recuperarPassword", r -> {
            JsonObject body = r.json();
            cuentas(store);
            if (!captchaValido(s(body, "token"))) return sinCaptcha();
            JsonObject user = store.usuario(s(body, "username").trim());
            if (user == null) return BackendStub.error("1", "El usuario ingresado no existe.");
            correo(store, user, "Recuperá tu contraseña", "Hola " + s(user, "nombre")
                    + ", tu código para elegir una nueva contraseña es " + UUID.randomUUID().toString().substring(0, 8) + ".");
            return BackendStub.ok(null);
        });
        stub.service("GET", "usuariows/getPreguntaSecreta", r -> {
            cuentas(store);
            JsonObject user = store.usuario(String.valueOf(r.param("usuario")).trim());
            if (user == null) return BackendStub.error("1", "No encontramos una cuenta con esos datos.");
            JsonObject o = new JsonObject();
            o.addProperty("preguntaSecreta", s(user, "preguntaSecreta"));
            return BackendStub.ok(o);
        });
        stub.service("POST", "usuariows/recuperarUsuario", r -> {
            JsonObject body = r.json();
            cuentas(store);
            JsonObject user = store.usuario(s(body, "email").trim());
            if (user == null || !soloDigitos(s(user, "numeroDocumento")).equals(soloDigitos(s(body, "documento")))
                    || !s(user, "respuestaSecreta").trim().equalsIgnoreCase(s(body, "respuesta").trim())) {
                return BackendStub.error("1", "Los datos ingresados no coinciden con los de tu cuenta.");
            }
            correo(store, user, "Tu usuario", "Hola " + s(user, "nombre") + ", tu usuario es " + s(user, "usuario") + ".");
            return BackendStub.ok(null);
        });
        stub.service("POST", "authenticatews/changePassword", conUsuario(store, (r, u) -> {
            JsonObject body = r.json();
            if (!s(u, "password").equals(s(body, "oldPassword"))) {
                return BackendStub.error("1", "La contraseña actual no es correcta.");
            }
            u.addProperty("password", s(body, "newPassword"));
            return BackendStub.ok(null);
        }));
    }

    /** A new user from RegisterRequest, who can log in at once with its user name or e-mail. */
    private static JsonObject crear(Store store, JsonObject body) {
        cuentas(store);
        String usuario = s(body, "username").trim();
        String email = s(body, "email").trim();
        if (usuario.isEmpty() || email.isEmpty() || s(body, "password").isEmpty()) {
            return BackendStub.error("1", "Completá usuario, e-mail y contraseña.");
        }
        if (store.usuario(email) != null) return BackendStub.error("1", "El e-mail ingresado ya está registrado.");
        if (store.usuario(usuario) != null) return BackendStub.error("1", "El usuario " + usuario + " ya existe. Elegí otro.");
        int max = 0;
        for (JsonObject u : store.usuarios()) max = Math.max(max, Integer.parseInt(s(u, "id").substring(1)));
        JsonObject u = new JsonObject();
        u.addProperty("id", "u" + (max + 1));
        u.addProperty("usuario", usuario);
        u.addProperty("email", email);
        u.addProperty("password", s(body, "password"));
        u.addProperty("nombre", s(body, "name"));
        u.addProperty("apellido", s(body, "familyName"));
        u.addProperty("genero", s(body, "gender"));
        u.addProperty("tipoDocumento", s(body, "documentType"));
        u.addProperty("numeroDocumento", s(body, "documentNumber"));
        u.addProperty("estadoCivil", s(body, "maritalStatus"));
        u.addProperty("telefono", s(body, "areaCode") + s(body, "phoneNumber"));
        u.addProperty("fechaNacimiento", s(body, "dayOfBirth") + "/" + s(body, "monthOfBirth") + "/" + s(body, "yearOfBirth"));
        u.addProperty("preguntaSecreta", s(body, "secretQuestion"));
        u.addProperty("respuestaSecreta", s(body, "secretAnswer"));
        u.add("domicilios", new JsonArray());
        u.add("sucursalesPickUp", new JsonArray());
        u.add("carro", new JsonObject());
        store.data().getAsJsonArray("usuarios").add(u);
        correo(store, u, "Bienvenido", "Hola " + s(u, "nombre") + ", tu cuenta " + usuario + " ya está creada.");
        return BackendStub.ok(null);
    }

    /** The stand-in reCAPTCHA SDK's tokens start with "stand-in-". */
    private static boolean captchaValido(String token) {
        return token != null && token.startsWith("stand-in-");
    }

    private static JsonObject sinCaptcha() {
        return BackendStub.error("1", "No pudimos verificar que no seas un robot. Volvé a intentar.");
    }

    private static String soloDigitos(String texto) {
        return texto.replaceAll("\\D", "");
    }

    private static void correo(Store store, JsonObject user, String asunto, String texto) {
        JsonObject c = new JsonObject();
        c.addProperty("para", s(user, "email"));
        c.addProperty("asunto", asunto);
        c.addProperty("texto", texto);
        cuentas(store).getAsJsonArray("correos").add(c);
    }

    /** The area's state in data(): "correos" [{para, asunto, texto}]; on first use the seed users get their account data. */
    static JsonObject cuentas(Store store) {
        JsonObject data = store.data();
        if (!data.has("cuentas")) {
            if (semilla == null) {
                try (Reader in = new InputStreamReader(AccountApi.class.getResourceAsStream("/backendstub/account.json"), StandardCharsets.UTF_8)) {
                    semilla = JsonParser.parseReader(in).getAsJsonObject();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Map.Entry<String, JsonElement> e : semilla.getAsJsonObject("usuarios").entrySet()) {
                JsonObject u = store.usuarioPorId(e.getKey());
                if (u == null) continue;
                for (Map.Entry<String, JsonElement> campo : e.getValue().getAsJsonObject().entrySet()) {
                    if (!u.has(campo.getKey())) u.add(campo.getKey(), campo.getValue().deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.add("correos", new JsonArray());
            data.add("cuentas", o);
        }
        return data.getAsJsonObject("cuentas");
    }
}
