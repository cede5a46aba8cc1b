/*
 * Stand-in for the shop's backend: the in-memory state of the stand-in server, seeded from
 * backendstub/seed.json on the test classpath. Access it under its own lock (the server does).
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
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Store {

    /** An open session: the two header values the client sends back, and its user. */
    public static final class Sesion {
        public final String jSessionId;
        public final String sessionConfirmationNumber;
        public final String userId;

        Sesion(String jSessionId, String sessionConfirmationNumber, String userId) {
            this.jSessionId = jSessionId;
            this.sessionConfirmationNumber = sessionConfirmationNumber;
            this.userId = userId;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String root;
    private final JsonObject seed;
    private JsonObject data;
    private final Map<String, Sesion> sesiones = new HashMap<>();
    private boolean mantenimiento;

    Store(String root) {
        this.root = root;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backendstub/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        reset();
    }

    synchronized void reset() {
        data = seed.deepCopy();
        sesiones.clear();
        mantenimiento = false;
    }

    /**
     * The mutable state, a copy of the seed made anew by reset(). An area's handlers keep their own state
     * under their own key of it (created on first use), so reset() restores it too.
     */
    public synchronized JsonObject data() {
        return data;
    }

    // ---- switches for tests

    public synchronized void setMantenimiento(boolean on) {
        mantenimiento = on;
    }

    public synchronized boolean isMantenimiento() {
        return mantenimiento;
    }

    /** The seed's texts for the maintenance and update answers: "mantenimiento" {titulo, mensaje}, "actualizacion" {url, versionMinima}. */
    public JsonObject texto(String clave) {
        return data.getAsJsonObject(clave);
    }

    // ---- catalogue

    public JsonArray categorias() {
        return data.getAsJsonArray("categorias");
    }

    /** The top-level category that holds a sub-category id. */
    public JsonObject categoriaPadre(String subcategoriaId) {
        for (JsonElement c : categorias()) {
            for (JsonElement h : c.getAsJsonObject().getAsJsonArray("hijos")) {
                if (s(h, "id").equals(subcategoriaId)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject subcategoria(String id) {
        for (JsonElement c : categorias()) {
            for (JsonElement h : c.getAsJsonObject().getAsJsonArray("hijos")) {
                if (s(h, "id").equals(id)) return h.getAsJsonObject();
            }
        }
        return null;
    }

    public List<JsonObject> productos() {
        return list(data.getAsJsonArray("productos"));
    }

    public JsonObject producto(String id) {
        return find(data.getAsJsonArray("productos"), "id", id);
    }

    public int stock(JsonObject producto, String sucursal) {
        JsonElement n = producto.getAsJsonObject("stock").get(sucursal);
        return n == null ? 0 : n.getAsInt();
    }

    public double precioLista(JsonObject producto) {
        return producto.get("precio").getAsDouble();
    }

    /** Percentage off, 0 when the product has no discount. */
    public int descuento(JsonObject producto) {
        return producto.get("descuento").getAsInt();
    }

    public double precioFinal(JsonObject producto) {
        return Math.round(precioLista(producto) * (100 - descuento(producto))) / 100.0;
    }

    public static String importe(double valor) {
        return String.format(Locale.US, "%.2f", valor);
    }

    /** URL of a placeholder image the server serves at /img/. */
    public String imagen(String nombre) {
        return root + "/img/" + nombre + ".png";
    }

    /**
     * A product as the app's Product model reads it, priced and stocked for one branch; user (may
     * be null) gives the quantity already in that user's cart.
     */
    public JsonObject productJson(JsonObject p, String sucursal, JsonObject user) {
        String id = s(p, "id");
        boolean pesable = p.get("pesable").getAsBoolean();
        int stock = stock(p, sucursal);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("skuId", id.replace("prod", "sku"));
        o.addProperty("nombre", s(p, "nombre"));
        o.addProperty("descripcion", s(p, "nombre"));
        o.addProperty("descripcionLarga", s(p, "nombre") + ". " + s(subcategoria(s(p, "categoria")), "nombre") + ".");
        o.addProperty("categoria", s(subcategoria(s(p, "categoria")), "nombre"));

        JsonObject imagenes = new JsonObject();
        for (String tam : new String[]{"pathThumb", "pathMini", "pathMedium", "pathLarge", "pathFull"}) {
            JsonArray a = new JsonArray();
            a.add(imagen(id));
            imagenes.add(tam, a);
        }
        o.add("imagenes", imagenes);

        JsonObject precio = new JsonObject();
        precio.addProperty("valorPrecioLista", importe(precioLista(p)));
        precio.addProperty("valorPrecio", pesable ? importe(precioLista(p)) : "");
        precio.addProperty("textoValorPrecio", pesable ? "Precio por 1 Kilogramo" : "");
        precio.addProperty("precioSinImp", importe(precioLista(p) / 1.21));
        precio.add("listImagenOferta", new JsonArray());
        o.add("precio", precio);

        JsonArray descuentos = new JsonArray();
        if (descuento(p) > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("comentarios", "SUPER PRECIO");
            d.addProperty("textoDescuento", descuento(p) + "% OFF");
            d.addProperty("textoLlevando", "");
            d.addProperty("textoPrecioRegular", "$" + importe(precioLista(p)));
            d.addProperty("precioRegular", importe(precioLista(p)));
            d.addProperty("precioDescuento", "$" + importe(precioFinal(p)));
            d.addProperty("llevandoVarios", false);
            d.add("listDescuento", new JsonArray());
            descuentos.add(d);
        }
        o.add("descuentos", descuentos);
        o.add("descuentoMedioPagos", new JsonArray());

        JsonObject unidad = new JsonObject();
        unidad.addProperty("pesable", pesable);
        unidad.addProperty("description", pesable ? "Kg" : "Unidad");
        o.add("unidad", unidad);
        o.addProperty("saltoCantidad", pesable ? "0.25" : "1");
        o.addProperty("cantidadMinima", pesable ? "0.5" : "1");

        JsonObject st = new JsonObject();
        st.addProperty("controlaStock", true);
        st.addProperty("disponible", stock > 0);
        st.addProperty("sucursal", sucursal);
        st.addProperty("maxPermitido", stock);
        st.addProperty("stockSuc", stock);
        st.addProperty("stockCD", stock(p, s(data, "sucursalDefault")));
        st.addProperty("stockUnificado", stock);
        o.add("stock", st);
        o.addProperty("disponible", stock > 0);
        o.addProperty("productoDisponible", stock > 0);

        JsonObject tipoGrupo = new JsonObject();
        String grupo = p.has("grupo") ? s(p, "grupo") : "1";
        tipoGrupo.addProperty("id", grupo);
        tipoGrupo.addProperty("descripcion", grupo.equals("2") ? "Envío a domicilio o retiro en sucursal" : "Envío a domicilio");
        tipoGrupo.addProperty("esPickUp", false);
        tipoGrupo.addProperty("esVentaPorReserva", false);
        o.add("tipoGrupo", tipoGrupo);

        JsonElement enCarro = user == null ? null : user.getAsJsonObject("carro").get(id);
        o.addProperty("cantidadItemCarro", String.valueOf(enCarro == null ? 0.0 : enCarro.getAsDouble()));
        o.add("caracteristicas", p.has("caracteristicas") ? p.get("caracteristicas").deepCopy() : new JsonArray());
        o.add("auxiliaryMedia", new JsonArray());
        o.addProperty("puedeEnviarDomicilio", true);
        o.addProperty("retiroEnSucursal", true);
        return o;
    }

    // ---- branches and places

    public JsonObject sucursal(String id) {
        return find(data.getAsJsonArray("sucursales"), "id", id);
    }

    /** The branch for visitors and for users with no delivery address selected. */
    public String sucursalDefault() {
        return s(data, "sucursalDefault");
    }

    public JsonArray provincias() {
        return data.getAsJsonArray("provincias");
    }

    /** The localidad with that id, plus "idPartido", "partido", "idProvincia" and "provincia" of where it lies. */
    public JsonObject localidad(String id) {
        for (JsonElement pr : provincias()) {
            for (JsonElement pa : pr.getAsJsonObject().getAsJsonArray("partidos")) {
                JsonObject l = find(pa.getAsJsonObject().getAsJsonArray("localidades"), "id", id);
                if (l != null) {
                    JsonObject o = l.deepCopy();
                    o.addProperty("idPartido", s(pa, "id"));
                    o.addProperty("partido", s(pa, "nombre"));
                    o.addProperty("idProvincia", s(pr, "id"));
                    o.addProperty("provincia", s(pr, "nombre"));
                    return o;
                }
            }
        }
        return null;
    }

    // ---- users and sessions

    public List<JsonObject> usuarios() {
        return list(data.getAsJsonArray("usuarios"));
    }

    /** The user whose user name or e-mail is given (case ignored), or null. */
    public JsonObject usuario(String usuarioOEmail) {
        for (JsonObject u : usuarios()) {
            if (s(u, "usuario").equalsIgnoreCase(usuarioOEmail) || s(u, "email").equalsIgnoreCase(usuarioOEmail)) return u;
        }
        return null;
    }

    public JsonObject usuarioPorId(String id) {
        return find(data.getAsJsonArray("usuarios"), "id", id);
    }

    public Sesion abrirSesion(JsonObject user) {
        Sesion sesion = new Sesion(token(16), String.valueOf(1_000_000_000L + (RANDOM.nextLong() & 0x7fffffffL)), s(user, "id"));
        sesiones.put(sesion.jSessionId, sesion);
        return sesion;
    }

    public void cerrarSesion(Sesion sesion) {
        sesiones.remove(sesion.jSessionId);
    }

    /** Closes every session of a user, e.g. to make the app's next call meet an expired session. */
    public synchronized void cerrarSesiones(String userId) {
        sesiones.values().removeIf(x -> x.userId.equals(userId));
    }

    public synchronized List<Sesion> sesiones() {
        return new ArrayList<>(sesiones.values());
    }

    /** The session named by the request's jSessionId / sessionConfirmationNumber headers, or null ("1"/"1" is none). */
    public Sesion sesion(BackendStub.Request r) {
        Sesion sesion = sesiones.get(String.valueOf(r.header("jSessionId")));
        return sesion != null && sesion.sessionConfirmationNumber.equals(r.header("sessionConfirmationNumber")) ? sesion : null;
    }

    /** The user of the request's session, or null. */
    public JsonObject usuario(BackendStub.Request r) {
        Sesion sesion = sesion(r);
        return sesion == null ? null : usuarioPorId(sesion.userId);
    }

    /** The branch that serves the request: the one of its user's selected address, else the default. */
    public String sucursalDe(BackendStub.Request r) {
        JsonObject user = usuario(r);
        return user != null && user.has("sucursal") ? s(user, "sucursal") : sucursalDefault();
    }

    // ---- addresses

    public JsonObject domicilio(JsonObject user, String id) {
        return find(user.getAsJsonArray("domicilios"), "id", id);
    }

    /** The branch that delivers to an address: the one of its localidad. */
    public String sucursalDeDomicilio(JsonObject domicilio) {
        return s(localidad(s(domicilio, "idLocalidad")), "sucursal");
    }

    /** Makes an address (delivery address id or pickup branch id) the user's selected one; returns its branch, or null when the user has no such address. */
    public String seleccionarDomicilio(JsonObject user, String id) {
        JsonObject d = domicilio(user, id);
        String sucursal = d != null ? sucursalDeDomicilio(d) : user.getAsJsonArray("sucursalesPickUp").contains(new JsonPrimitive(id)) ? id : null;
        if (sucursal != null) {
            user.addProperty("seleccionado", id);
            user.addProperty("sucursal", sucursal);
        }
        return sucursal;
    }

    /** A delivery address as the app's Address model reads it. */
    public JsonObject domicilioJson(JsonObject user, JsonObject d) {
        JsonObject l = localidad(s(d, "idLocalidad"));
        JsonObject suc = sucursal(s(l, "sucursal"));
        JsonObject o = d.deepCopy();
        o.addProperty("idProvincia", s(l, "idProvincia"));
        o.addProperty("provinciaDesc", s(l, "provincia"));
        o.addProperty("idPartido", s(l, "idPartido"));
        o.addProperty("partidoDesc", s(l, "partido"));
        o.addProperty("localidadDesc", s(l, "nombre"));
        o.addProperty("codigoPostal", s(l, "codigoPostal"));
        o.addProperty("countryId", "0");
        o.addProperty("sucursal", s(suc, "id"));
        o.addProperty("textoSucursal", "Te atiende " + s(suc, "nombre"));
        o.addProperty("textoSucursalWarning", "");
        o.addProperty("isPickup", false);
        o.addProperty("selected", s(d, "id").equals(s(user, "seleccionado")));
        return o;
    }

    /** A pickup branch of the user as an Address: its id is the branch id. */
    public JsonObject pickupJson(JsonObject user, String sucursalId) {
        JsonObject suc = sucursal(sucursalId);
        JsonObject l = localidad(s(suc, "idLocalidad"));
        JsonObject o = new JsonObject();
        o.addProperty("id", sucursalId);
        o.addProperty("nickName", s(suc, "nombre"));
        o.addProperty("calle", s(suc, "calle"));
        o.addProperty("numero", s(suc, "numero"));
        o.addProperty("provinciaDesc", s(l, "provincia"));
        o.addProperty("localidadDesc", s(l, "nombre"));
        o.addProperty("lat", s(suc, "lat"));
        o.addProperty("lng", s(suc, "lng"));
        o.addProperty("telefono", s(suc, "telefono"));
        o.addProperty("countryId", "0");
        o.addProperty("sucursal", sucursalId);
        o.addProperty("textoSucursal", s(suc, "horariosEntrega"));
        o.addProperty("isPickup", true);
        o.addProperty("selected", sucursalId.equals(s(user, "seleccionado")));
        return o;
    }

    public JsonArray domiciliosJson(JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject d : list(user.getAsJsonArray("domicilios"))) a.add(domicilioJson(user, d));
        return a;
    }

    public JsonArray pickupsJson(JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("sucursalesPickUp")) a.add(pickupJson(user, id.getAsString()));
        return a;
    }

    // ---- helpers

    /** Text for matching: lower case, without accents, trimmed. */
    public static String normal(String texto) {
        return Normalizer.normalize(texto.trim().toLowerCase(Locale.ROOT), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** A member as text, "" when missing or null. */
    public static String s(JsonElement o, String name) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject find(JsonArray a, String campo, String valor) {
        for (JsonElement e : a) {
            if (s(e, campo).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02X", RANDOM.nextInt(256)));
        return sb.toString();
    }
}
