/*
 * Stand-in for the shop's backend: the catalogue (productws/categorias, searchws/search, the
 * product page with its order instructions, financing and pickup branches, and the Azure lookup
 * by EAN), computed from the Store's categories and products. Financing plans come from
 * backendstub/catalog.json.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backendstub.Store.s;

final class CatalogApi {

    private static final int POR_PAGINA = 8;
    private static final String CATEGORIA = "CATEGORIA";
    private static final String PRECIO = "PRECIO";
    /** The filter groups besides category and price; their values are tokens of the "/_/N-" filter. */
    private static final String[] GRUPOS = {"DESCUENTO", "UNIDAD DE VENTA"};
    private static final Pattern MEDIDA = Pattern.compile("(\\d+(?:,\\d+)?)\\s*(ml|cc|kg|g|l)\\b");

    private static JsonObject semilla;

    private CatalogApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "productws/categorias", r -> BackendStub.ok(categorias(store, r)));
        stub.service("GET", "searchws/search/{sucursal}", r -> BackendStub.ok(new Busqueda(store, r).resultado()));
        stub.service("GET", "productws/product/{id}/{sucursal}", r -> {
            JsonObject p = store.producto(r.pathParams.get("id"));
            if (p == null) return BackendStub.error("1", "El producto no existe.");
            JsonObject user = store.usuario(r);
            JsonObject o = store.productJson(p, r.pathParams.get("sucursal"), user);
            String retiro = user == null ? "" : s(CartApi.estado(store, user).getAsJsonObject("retiros"), s(p, "id"));
            if (!retiro.isEmpty()) o.add("sucPickupDatos", sucursalPickup(store, store.sucursal(retiro)));
            JsonObject inst = user == null ? null : instrucciones(user).getAsJsonObject(s(p, "id"));
            if (inst != null) {
                o.addProperty("instruccionesPedidoComentario", s(inst, "comentario"));
                o.addProperty("instruccionesPedidoSustituto", s(inst, "sustituto"));
            }
            return BackendStub.ok(o);
        });
        stub.service("POST", "productws/setInstruccionesPedido", r -> {
            JsonObject user = store.usuario(r);
            if (user == null) return BackendStub.sinSesion();
            if (store.producto(r.param("producto")) == null) return BackendStub.error("1", "El producto no existe.");
            JsonObject inst = new JsonObject();
            inst.addProperty("comentario", r.param("comentario"));
            inst.addProperty("sustituto", r.param("sustituto"));
            instrucciones(user).add(r.param("producto"), inst);
            return BackendStub.ok(null);
        });
        stub.service("GET", "productws/financiacionBancos", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : Store.list(bancos(store))) a.add(opcion(store, "id", s(b, "id"), s(b, "descripcion"), "banco-"));
            JsonObject o = new JsonObject();
            o.add("listadoFinanciacionBancos", a);
            return BackendStub.ok(o);
        });
        stub.service("GET", "productws/financiacionTarjetas", r -> {
            JsonObject banco = null;
            for (JsonObject b : Store.list(bancos(store))) {
                if (s(b, "id").equals(r.param("idBanco"))) banco = b;
            }
            if (banco == null) return BackendStub.error("1", "El banco no ofrece financiación.");
            JsonArray a = new JsonArray();
            for (JsonObject t : Store.list(banco.getAsJsonArray("tarjetas"))) a.add(opcion(store, "codigo", s(t, "codigo"), s(t, "descripcion"), "tarjeta-"));
            JsonObject o = new JsonObject();
            o.add("listadoFinanciacionTarjetas", a);
            return BackendStub.ok(o);
        });
        stub.service("GET", "productws/financiacionCuotas", r -> cuotas(store, r));
        // Same path as HomeApi's slider call (productos=): this route answers the one with idProducto=.
        stub.service("GET", "productws/getPickupSucursales", r -> r.param("idProducto") == null ? null : pickup(store, r));
        stub.on("GET", BackendStub.AZURE + "product/info", r -> {
            JsonObject o = new JsonObject();
            for (JsonObject p : store.productos()) {
                if (p.getAsJsonArray("eans").contains(new JsonPrimitive(String.valueOf(r.param("ean"))))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("ProductId", s(p, "id"));
                    List<String> eans = new ArrayList<>();
                    for (JsonElement e : p.getAsJsonArray("eans")) eans.add(e.getAsString());
                    info.addProperty("ProductEans", String.join(",", eans));
                    info.addProperty("Name", s(p, "nombre"));
                    o.add("ProductInfo", info);
                }
            }
            return o;
        });
    }

    /**
     * The tree in two levels: each top category with the sub-categories that have stock at the
     * branch (none below them, so a tap searches), and only top categories left with some.
     */
    private static JsonObject categorias(Store store, BackendStub.Request r) {
        String sucursal = r.param("sucursal") != null ? r.param("sucursal") : store.sucursalDe(r);
        JsonArray a = new JsonArray();
        for (JsonObject c : Store.list(store.categorias())) {
            JsonArray hijos = new JsonArray();
            for (JsonObject h : Store.list(c.getAsJsonArray("hijos"))) {
                boolean conStock = false;
                for (JsonObject p : store.productos()) {
                    conStock |= s(p, "categoria").equals(s(h, "id")) && store.stock(p, sucursal) > 0;
                }
                if (!conStock) continue;
                JsonObject o = categoria(h, store.imagen(s(h, "id")));
                o.add("secondLevelCategories", new JsonArray());
                hijos.add(o);
            }
            if (hijos.size() == 0) continue;
            String imagen = store.imagen(s(c, "id"));
            JsonObject o = categoria(c, imagen.substring(0, imagen.lastIndexOf('.')));
            o.addProperty("extension", imagen.substring(imagen.lastIndexOf('.')));
            o.add("firstLevelCategories", hijos);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("categorias", a);
        return o;
    }

    private static JsonObject categoria(JsonObject c, String imagen) {
        JsonObject o = new JsonObject();
        o.addProperty("idCategoria", s(c, "id"));
        o.addProperty("displayName", s(c, "nombre"));
        o.addProperty("url", url(s(c, "id")));
        o.addProperty("image", imagen);
        return o;
    }

    /** A navigation URL of one filter token; the client keeps what follows "/_/N-" and joins tokens with "Z". */
    private static String url(String token) {
        return "/browse/catalogo/_/N-" + token;
    }

    /** The tokens of a "/_/N-a" + "Z" + "b"... filter, none when there is no such part. */
    private static List<String> tokens(String filtro) {
        List<String> tokens = new ArrayList<>();
        if (filtro != null && filtro.contains("/_/N-")) {
            for (String t : filtro.substring(filtro.indexOf("/_/N-") + 5).split("Z")) {
                if (!t.isEmpty()) tokens.add(t);
            }
        }
        return tokens;
    }


    /**
     * One search over the branch's products in stock: text (every word in the name, category
     * names or EANs), categories, the checked values of each group (any of them) and the price
     * range, all at once; each group's options and counts leave out that group's own choice.
     */
    private static final class Busqueda {
        final Store store;
        final BackendStub.Request r;
        final String sucursal;
        final List<JsonObject> categorias = new ArrayList<>();
        final Map<String, Set<String>> elegidos = new LinkedHashMap<>();
        final Double min;
        final Double max;
        final List<JsonObject> base = new ArrayList<>();

        Busqueda(Store store, BackendStub.Request r) {
            this.store = store;
            this.r = r;
            sucursal = r.pathParams.get("sucursal");
            String texto = r.param("textinput");
            List<String> tokens = tokens(r.param("filter"));
            // A category URL sent as the text (the category tree does so) is a category filter.
            if (texto != null && texto.contains("/_/N-")) {
                tokens.addAll(tokens(texto));
                texto = null;
            }
            for (String t : tokens) {
                JsonObject c = store.subcategoria(t);
                for (JsonObject top : Store.list(store.categorias())) {
                    if (s(top, "id").equals(t)) c = top;
                }
                String grupo = t.startsWith("dto") ? GRUPOS[0] : t.equals("kilo") || t.equals("unidad") ? GRUPOS[1] : null;
                if (c != null) categorias.add(c);
                else if (grupo != null) elegidos.computeIfAbsent(grupo, k -> new LinkedHashSet<>()).add(t);
            }
            min = numero(r.param("filterPrecioMin"));
            max = numero(r.param("filterPrecioMax"));
            String[] palabras = texto == null ? new String[0] : Store.normal(texto).split("\\s+");
            for (JsonObject p : store.productos()) {
                if (store.stock(p, sucursal) <= 0) continue;
                StringBuilder sb = new StringBuilder(s(p, "nombre")).append(' ')
                        .append(s(store.subcategoria(s(p, "categoria")), "nombre")).append(' ')
                        .append(s(store.categoriaPadre(s(p, "categoria")), "nombre"));
                for (JsonElement e : p.getAsJsonArray("eans")) sb.append(' ').append(e.getAsString());
                String donde = Store.normal(sb.toString());
                boolean coincide = true;
                for (String w : palabras) coincide &= donde.contains(w);
                if (coincide) base.add(p);
            }
        }

        private static Double numero(String s) {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        }

        private String valor(String grupo, JsonObject p) {
            if (grupo.equals(GRUPOS[0])) return store.descuento(p) > 0 ? "dto" + store.descuento(p) : null;
            return p.get("pesable").getAsBoolean() ? "kilo" : "unidad";
        }

        private static String nombreValor(String token) {
            return token.startsWith("dto") ? token.substring(3) + "% OFF" : token.equals("kilo") ? "Por kilo" : "Por unidad";
        }

        private boolean enCategoria(JsonObject p, JsonObject c) {
            return s(p, "categoria").equals(s(c, "id")) || s(store.categoriaPadre(s(p, "categoria")), "id").equals(s(c, "id"));
        }

        /** Whether a product passes every filter but the given group's (null: all of them). */
        private boolean cumple(JsonObject p, String salvo) {
            if (!CATEGORIA.equals(salvo)) {
                for (JsonObject c : categorias) {
                    if (!enCategoria(p, c)) return false;
                }
            }
            for (String g : GRUPOS) {
                if (!g.equals(salvo) && elegidos.containsKey(g) && !elegidos.get(g).contains(valor(g, p))) return false;
            }
            double precio = store.precioFinal(p);
            return PRECIO.equals(salvo) || !(min != null && precio < min || max != null && precio > max);
        }

        private List<JsonObject> pasan(String salvo) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : base) {
                if (cumple(p, salvo)) l.add(p);
            }
            return l;
        }

        JsonObject resultado() {
            List<JsonObject> encontrados = pasan(null);
            encontrados.sort(orden(r.param("order")));
            int porPagina = r.param("cantidadPorPagina") != null ? Integer.parseInt(r.param("cantidadPorPagina")) : POR_PAGINA;
            int pagina = r.param("pagina") != null ? Math.max(1, Integer.parseInt(r.param("pagina"))) : 1;
            int total = encontrados.size();
            int desde = Math.min(total, (pagina - 1) * porPagina);
            int hasta = Math.min(total, desde + porPagina);
            JsonObject user = store.usuario(r);
            JsonArray productos = new JsonArray();
            for (JsonObject p : encontrados.subList(desde, hasta)) productos.add(store.productJson(p, sucursal, user));

            JsonObject paginacion = new JsonObject();
            paginacion.addProperty("totalRegistros", total);
            paginacion.addProperty("primerRegistro", desde < hasta ? desde + 1 : 0);
            paginacion.addProperty("ultimoRegistro", hasta);
            paginacion.addProperty("registrosPorPagina", porPagina);

            JsonObject o = new JsonObject();
            o.add("paginacion", paginacion);
            JsonArray filtros = new JsonArray();
            JsonArray actuales = new JsonArray();
            filtrosCategoria(o, filtros, actuales);
            for (String g : GRUPOS) {
                Set<String> elegido = elegidos.containsKey(g) ? elegidos.get(g) : new LinkedHashSet<>();
                Map<String, Integer> cuenta = new TreeMap<>(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()).reversed());
                for (String t : elegido) cuenta.put(t, 0);
                for (JsonObject p : pasan(g)) {
                    if (valor(g, p) != null) cuenta.merge(valor(g, p), 1, Integer::sum);
                }
                if (cuenta.isEmpty()) continue;
                JsonArray valores = new JsonArray();
                JsonArray checked = new JsonArray();
                List<String> nombres = new ArrayList<>();
                for (String t : cuenta.keySet()) {
                    valores.add(filtro(nombreValor(t), t, g, elegido.contains(t), false));
                    if (elegido.contains(t)) {
                        checked.add(filtro(nombreValor(t), t, g, true, false));
                        nombres.add(nombreValor(t));
                    }
                }
                JsonObject grupo = grupo(g, valores);
                if (!nombres.isEmpty()) {
                    grupo.addProperty("filtrosActuales", String.join(", ", nombres));
                    actuales.add(grupo(g, checked));
                }
                filtros.add(grupo);
            }
            List<JsonObject> rango = pasan(PRECIO);
            if (!rango.isEmpty()) {
                double menor = Double.MAX_VALUE;
                double mayor = 0;
                for (JsonObject p : rango) {
                    menor = Math.min(menor, store.precioFinal(p));
                    mayor = Math.max(mayor, store.precioFinal(p));
                }
                JsonObject grupo = grupo(PRECIO, new JsonArray());
                grupo.addProperty("sliderMin", String.valueOf((long) Math.floor(menor)));
                grupo.addProperty("sliderMax", String.valueOf((long) Math.ceil(mayor)));
                if (min != null || max != null) {
                    JsonObject slider = new JsonObject();
                    slider.addProperty("lowerBound", String.valueOf(min != null ? min.longValue() : (long) Math.floor(menor)));
                    slider.addProperty("upperBound", String.valueOf(max != null ? max.longValue() : (long) Math.ceil(mayor)));
                    grupo.add("sliderPrecio", slider);
                    grupo.addProperty("filtrosActuales", "$" + s(slider, "lowerBound") + " - $" + s(slider, "upperBound"));
                    JsonObject actual = grupo(PRECIO, new JsonArray());
                    actual.add("sliderPrecio", slider);
                    actuales.add(actual);
                }
                filtros.add(grupo);
            }
            o.add("filtros", filtros);
            o.add("productos", productos);
            o.add("filtrosActuales", actuales);
            return o;
        }

        /**
         * Category options with their product counts: the top categories when none is chosen, the
         * chosen top category's sub-categories, or for a chosen sub-category its parent (the way
         * back, also given as categoriaAnterior) and the parent's sub-categories.
         */
        private void filtrosCategoria(JsonObject o, JsonArray filtros, JsonArray actuales) {
            List<JsonObject> pool = pasan(CATEGORIA);
            JsonObject actual = categorias.isEmpty() ? null : categorias.get(categorias.size() - 1);
            JsonObject padreActual = actual == null ? null : store.categoriaPadre(s(actual, "id"));
            JsonObject padre = padreActual != null ? padreActual : actual;
            JsonArray filas = new JsonArray();
            List<JsonObject> opciones = padre == null ? Store.list(store.categorias()) : Store.list(padre.getAsJsonArray("hijos"));
            if (padreActual != null) {
                JsonObject anterior = filaCategoria(padreActual, contar(padreActual, pool), false);
                filas.add(anterior);
                o.add("categoriaAnterior", anterior);
            }
            for (JsonObject c : opciones) {
                int n = contar(c, pool);
                if (n > 0 || c == actual) filas.add(filaCategoria(c, n, c == actual));
            }
            if (filas.size() > 0) filtros.add(grupo(CATEGORIA, filas));
            if (actual != null) {
                JsonArray elegidas = new JsonArray();
                for (JsonObject c : categorias) elegidas.add(filtro(s(c, "nombre"), s(c, "id"), CATEGORIA, true, true));
                actuales.add(grupo(CATEGORIA, elegidas));
            }
        }

        private int contar(JsonObject c, List<JsonObject> pool) {
            int n = 0;
            for (JsonObject p : pool) {
                if (enCategoria(p, c)) n++;
            }
            return n;
        }

        private static JsonObject filaCategoria(JsonObject c, int n, boolean chequeado) {
            return filtro(s(c, "nombre") + " (" + n + ")", s(c, "id"), CATEGORIA, chequeado, true);
        }

        /**
         * Suggestions (the default, also for "mostSold": no sales are kept) put the biggest
         * discounts first; refPrice is the price per kilo or litre read from the name (weighed
         * products: their price), products without a measure last.
         */
        private Comparator<JsonObject> orden(String order) {
            Comparator<JsonObject> nombre = Comparator.comparing(p -> Store.normal(s(p, "nombre")));
            Comparator<JsonObject> precio = Comparator.comparingDouble(store::precioFinal);
            if ("nameAsc".equals(order)) return nombre;
            if ("nameDesc".equals(order)) return nombre.reversed();
            if ("priceAsc".equals(order)) return precio.thenComparing(nombre);
            if ("priceDesc".equals(order)) return precio.reversed().thenComparing(nombre);
            if ("refPrice".equals(order)) return Comparator.comparingDouble(this::precioReferencia).thenComparing(nombre);
            return Comparator.comparingInt((JsonObject p) -> -store.descuento(p)).thenComparing(nombre);
        }

        private double precioReferencia(JsonObject p) {
            if (p.get("pesable").getAsBoolean()) return store.precioFinal(p);
            Matcher m = MEDIDA.matcher(Store.normal(s(p, "nombre")));
            if (!m.find()) return Double.MAX_VALUE;
            double cantidad = Double.parseDouble(m.group(1).replace(',', '.'));
            if (m.group(2).equals("ml") || m.group(2).equals("cc") || m.group(2).equals("g")) cantidad /= 1000;
            return store.precioFinal(p) / cantidad;
        }
    }

    private static JsonObject grupo(String nombre, JsonArray filtros) {
        JsonObject o = new JsonObject();
        o.addProperty("nombre", nombre);
        o.add("filtros", filtros);
        return o;
    }

    private static JsonObject filtro(String nombre, String token, String cabecera, boolean chequeado, boolean esCategoria) {
        JsonObject o = new JsonObject();
        o.addProperty("nombre", nombre);
        o.addProperty("url", url(token));
        o.addProperty("cabecera", cabecera);
        o.addProperty("chequeado", chequeado);
        o.addProperty("esCategoria", esCategoria);
        return o;
    }

    /** The user's order instructions by product id: {comentario, sustituto}. */
    private static JsonObject instrucciones(JsonObject user) {
        if (!user.has("instrucciones")) user.add("instrucciones", new JsonObject());
        return user.getAsJsonObject("instrucciones");
    }

    /** The banks with their cards and plans, copied into data() from catalog.json on first use. */
    private static JsonArray bancos(Store store) {
        JsonObject data = store.data();
        if (!data.has("financiacion")) {
            if (semilla == null) {
                try (Reader in = new InputStreamReader(CatalogApi.class.getResourceAsStream("/backendstub/catalog.json"), StandardCharsets.UTF_8)) {
                    semilla = JsonParser.parseReader(in).getAsJsonObject();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            data.add("financiacion", semilla.deepCopy());
        }
        return data.getAsJsonObject("financiacion").getAsJsonArray("bancos");
    }

    private static JsonObject opcion(Store store, String clave, String id, String descripcion, String imagen) {
        JsonObject o = new JsonObject();
        o.addProperty(clave, id);
        o.addProperty("descripcion", descripcion);
        o.addProperty("icono", store.imagen(imagen + id));
        return o;
    }

    /**
     * The card's plans for the product's final price: French-system installments at the plan's
     * nominal annual rate, interest free with Comunidad up to the card's cuotasComunidad; TEA and
     * CFT (interest plus 21% VAT on it) are effective annual rates, "0" when interest free.
     */
    private static JsonObject cuotas(Store store, BackendStub.Request r) {
        JsonObject tarjeta = null;
        for (JsonObject b : Store.list(bancos(store))) {
            for (JsonObject t : Store.list(b.getAsJsonArray("tarjetas"))) {
                if (s(t, "codigo").equals(r.param("idTarjeta"))) tarjeta = t;
            }
        }
        // The client sends the product id's digits ("prod00001001" -> "00001001").
        JsonObject p = null;
        for (JsonObject x : store.productos()) {
            if (s(x, "id").replaceAll("[^\\d.]", "").equals(r.param("plu"))) p = x;
        }
        if (tarjeta == null || p == null) return BackendStub.error("1", "No hay planes de financiación para esa tarjeta y producto.");
        boolean comunidad = "1".equals(r.param("esComunidad"));
        double base = store.precioFinal(p);
        JsonArray lista = new JsonArray();
        for (JsonObject plan : Store.list(tarjeta.getAsJsonArray("planes"))) {
            int n = plan.get("cuotas").getAsInt();
            double i = comunidad && n <= tarjeta.get("cuotasComunidad").getAsInt() ? 0 : plan.get("tna").getAsDouble() / 1200;
            double cuota = Math.round((i == 0 ? base / n : base * i / (1 - Math.pow(1 + i, -n))) * 100) / 100.0;
            JsonObject c = new JsonObject();
            c.addProperty("cantidad", String.valueOf(n));
            c.addProperty("precio", Store.importe(cuota));
            JsonObject o = new JsonObject();
            o.add("cuota", c);
            o.addProperty("cft", tasa(i * 1.21));
            o.addProperty("tea", tasa(i));
            o.addProperty("precioFinanciado", Store.importe(cuota * n));
            o.addProperty("precioBase", Store.importe(base));
            lista.add(o);
        }
        JsonObject consulta = new JsonObject();
        consulta.add("financiacionConsultaCuotas", lista);
        JsonObject o = new JsonObject();
        o.add("financiacionCuotas", consulta);
        return BackendStub.ok(o);
    }

    private static String tasa(double mensual) {
        return mensual == 0 ? "0" : String.format(Locale.US, "%.2f", (Math.pow(1 + mensual, 12) - 1) * 100);
    }

    /**
     * The pickup branches for a quantity of a product: those with that stock now (immediate), and
     * those without it when the distribution centre has it (scheduled).
     */
    private static JsonObject pickup(Store store, BackendStub.Request r) {
        JsonObject p = store.producto(r.param("idProducto"));
        if (p == null) return BackendStub.error("1", "El producto no existe.");
        double cantidad = r.param("cantPedida") != null ? Double.parseDouble(r.param("cantPedida")) : 1;
        boolean enCentro = store.stock(p, store.sucursalDefault()) >= cantidad;
        JsonArray inmediata = new JsonArray();
        JsonArray programada = new JsonArray();
        for (JsonObject suc : Store.list(store.data().getAsJsonArray("sucursales"))) {
            if (!suc.get("pickup").getAsBoolean()) continue;
            JsonObject o = sucursalPickup(store, suc);
            if (store.stock(p, s(suc, "id")) >= cantidad) inmediata.add(o);
            else if (enCentro) programada.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("sucursalesEntregaInmediata", inmediata);
        o.add("sucursalesEntregaProgramada", programada);
        return BackendStub.ok(o);
    }

    /** A pickup branch as the app's DtoPickupSucursal reads it. */
    private static JsonObject sucursalPickup(Store store, JsonObject suc) {
        JsonObject o = new JsonObject();
        o.addProperty("idSuc", s(suc, "id"));
        o.addProperty("nombre", s(store.localidad(s(suc, "idLocalidad")), "nombre"));
        o.addProperty("direccion", s(suc, "calle") + " " + s(suc, "numero"));
        o.addProperty("localidad", s(store.localidad(s(suc, "idLocalidad")), "nombre"));
        o.addProperty("horariosEntrega", s(suc, "horariosEntrega"));
        o.addProperty("posicionX", suc.get("lat").getAsDouble());
        o.addProperty("posicionY", suc.get("lng").getAsDouble());
        return o;
    }
}
