/*
 * Stand-in for the shop's backend: the app start, home page and landing pages (homews/*, the home
 * product slider), built from the Store's catalogue.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backendstub.Store.s;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendStub stub) {
        Store store = stub.store;
        stub.service("GET", "homews/home", r -> BackendStub.ok(home(store, r, null)));
        stub.service("GET", "homews/landing", r -> {
            JsonObject pagina = CartApi.buscar(store.data().getAsJsonArray("landings"), "url", String.valueOf(r.param("urlLanding")));
            return pagina == null ? BackendStub.error("1", "La página no existe.") : BackendStub.ok(home(store, r, pagina));
        });
        stub.service("GET", "homews/estaMantenimiento", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("estaMantenimiento", store.isMantenimiento());
            o.addProperty("titulo", s(store.texto("mantenimiento"), "titulo"));
            o.addProperty("mensaje", s(store.texto("mantenimiento"), "mensaje"));
            return BackendStub.ok(o);
        });
        stub.service("GET", "homews/debeActualizarAplicacion", r -> {
            JsonObject o = new JsonObject();
            // The app sends its version without dots (versionNumber); older than the seed's minimum must update.
            String version = String.valueOf(r.header("versionNumber"));
            String minima = s(store.texto("actualizacion"), "versionMinima").replace(".", "");
            o.addProperty("debeActualizar", version.matches("\\d+") && Long.parseLong(version) < Long.parseLong(minima));
            o.addProperty("url", s(store.texto("actualizacion"), "url"));
            return BackendStub.ok(o);
        });
        // Same path as the product's pickup branches (idProducto=...): this route answers only the
        // home slider's call, the one with productos=.
        stub.service("GET", "productws/getPickupSucursales", r -> r.param("productos") == null ? null : sliderProductos(store, r));
    }

    /** The products listed in productos= (ids separated by commas), priced and stocked for the given branch. */
    private static JsonObject sliderProductos(Store store, BackendStub.Request r) {
        String sucursal = r.param("sucursal") != null ? r.param("sucursal") : store.sucursalDe(r);
        JsonObject user = store.usuario(r);
        JsonArray lista = new JsonArray();
        for (String id : r.param("productos").split(",")) {
            JsonObject p = store.producto(id.trim());
            if (p != null) lista.add(store.productJson(p, sucursal, user));
        }
        JsonObject o = new JsonObject();
        o.add("listadoProductos", lista);
        return BackendStub.ok(o);
    }

    /**
     * One page of containers from what the request's branch has in stock: banners of the
     * categories with offers, the seed's landing pages and its coupons page, the offers as a product slider and as a
     * price slider, featured categories, featured sub-categories, featured discounts and a discount
     * grid. A landing page (pagina, else null for home) has no banners and only its category.
     */
    private static JsonObject home(Store store, BackendStub.Request r, JsonObject pagina) {
        String sucursal = store.sucursalDe(r);
        List<JsonObject> ofertas = new ArrayList<>();
        List<String> subcategorias = new ArrayList<>();
        for (JsonObject p : store.productos()) {
            if (store.stock(p, sucursal) <= 0 || !enPagina(pagina, store.categoriaPadre(s(p, "categoria")))) continue;
            if (store.descuento(p) > 0) ofertas.add(p);
            if (!subcategorias.contains(s(p, "categoria"))) subcategorias.add(s(p, "categoria"));
        }
        ofertas.sort((a, b) -> store.descuento(b) - store.descuento(a));

        JsonArray containers = new JsonArray();

        if (pagina == null) {
            JsonArray banners = new JsonArray();
            for (JsonElement c : store.categorias()) {
                int max = 0;
                for (JsonObject p : ofertas) {
                    if (store.categoriaPadre(s(p, "categoria")) == c) max = Math.max(max, store.descuento(p));
                }
                if (max > 0) {
                    JsonObject o = oferta("COTO_Banner", "Ofertas en " + s(c, "nombre"), store.imagen("banner-" + s(c, "id")), linkCategoria(store, c.getAsJsonObject()));
                    o.addProperty("subtitulo", "Hasta " + max + "% de descuento");
                    banners.add(o);
                }
            }
            banners.add(bannerLanding(store, store.data().getAsJsonObject("landing"), "com.galvedex.cotodigital.ui.home.LandingWebActivity"));
            banners.add(bannerLanding(store, store.data().getAsJsonObject("cupones"), "com.galvedex.cotodigital.ui.LandingCuponesActivity"));
            for (JsonObject l : Store.list(store.data().getAsJsonArray("landings"))) {
                banners.add(bannerLanding(store, l, "com.galvedex.cotodigital.ui.HomeLandingActivity"));
            }
            containers.add(container(banners));
        }

        JsonArray linksOfertas = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject p : ofertas) {
            linksOfertas.add(linkProducto(store, p));
            ids.add(s(p, "id"));
        }
        JsonArray slider = new JsonArray();
        JsonArray precios = new JsonArray();
        JsonArray destacados = new JsonArray();
        JsonArray nDescuento = new JsonArray();
        if (!ofertas.isEmpty()) {
            JsonObject o = oferta("COTO_SliderOfertas", "Ofertas de la semana", "", linksOfertas);
            o.addProperty("productos", String.join(",", ids));
            slider.add(o);

            o = oferta("COTO_SliderProductos", "Precios especiales", "", linksOfertas);
            o.addProperty("colorTitulo", "#D50000");
            precios.add(o);

            for (JsonObject p : ofertas) {
                JsonArray link = new JsonArray();
                link.add(linkProducto(store, p));
                o = oferta("COTO_DescuentoDestacado", s(p, "nombre"), store.imagen(s(p, "id")), link);
                o.addProperty("descripcion", store.descuento(p) + "% OFF en " + s(p, "nombre"));
                destacados.add(o);
            }

            o = oferta("COTO_NDescuento", "Descuentos", "", linksOfertas);
            o.addProperty("colorTitulo", "#FFFFFF");
            o.addProperty("fondoTitulo", "#D50000");
            o.addProperty("descripcion", "<b>" + ofertas.size() + " productos</b> con descuento");
            nDescuento.add(o);
        }
        containers.add(container(slider));
        containers.add(container(precios));

        JsonArray linksCategorias = new JsonArray();
        for (JsonElement c : store.categorias()) {
            if (enPagina(pagina, c)) linksCategorias.addAll(linkCategoria(store, c.getAsJsonObject()));
        }
        JsonObject categorias = oferta("COTO_Categoria", "Categorías destacadas", store.imagen("categorias"), linksCategorias);
        categorias.addProperty("clase", "wrap");
        JsonArray featured = new JsonArray();
        featured.add(categorias);
        containers.add(container(featured));

        JsonArray deptos = new JsonArray();
        for (String id : subcategorias) {
            JsonObject o = oferta("COTO_DeptoDestacado", s(store.subcategoria(id), "nombre"), store.imagen(id), linkCategoria(store, store.subcategoria(id)));
            o.addProperty("name", s(store.subcategoria(id), "nombre"));
            deptos.add(o);
        }
        containers.add(container(deptos));
        containers.add(container(destacados));
        containers.add(container(nDescuento));

        JsonObject main = new JsonObject();
        main.add("containers", containers);
        JsonArray mainContent = new JsonArray();
        mainContent.add(main);
        JsonObject home = new JsonObject();
        home.add("mainContent", mainContent);
        JsonArray homes = new JsonArray();
        homes.add(home);
        JsonObject result = new JsonObject();
        result.add("home", homes);
        return result;
    }

    private static JsonObject container(JsonArray ofertas) {
        JsonObject c = new JsonObject();
        c.add("ofertas", ofertas);
        return c;
    }

    private static JsonObject oferta(String type, String titulo, String imagen, JsonArray links) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("titulo", titulo);
        o.addProperty("imagen", imagen);
        o.addProperty("clase", "");
        o.addProperty("descripcion", "");
        o.add("links", links);
        return o;
    }

    /** Whether a category is on the page: home (null) has them all, a landing page its own. */
    private static boolean enPagina(JsonObject pagina, JsonElement categoria) {
        return pagina == null || s(categoria, "id").equals(s(pagina, "categoria"));
    }

    /** A landing page of the seed as a banner: a link ("V") to the screen that shows it, which reads the page from subtitulo. */
    private static JsonObject bannerLanding(Store store, JsonObject landing, String pantalla) {
        JsonObject l = new JsonObject();
        l.addProperty("name", s(landing, "titulo"));
        l.addProperty("busqueda", pantalla);
        l.addProperty("tipoBusqueda", "V");
        JsonArray a = new JsonArray();
        a.add(l);
        JsonObject o = oferta("COTO_Banner", s(landing, "titulo"), store.imagen(s(landing, "imagen")), a);
        o.addProperty("subtitulo", s(landing, "url"));
        return o;
    }

    /** A search link ("G") for a category's name. */
    private static JsonArray linkCategoria(Store store, JsonObject categoria) {
        JsonObject l = new JsonObject();
        l.addProperty("name", s(categoria, "nombre"));
        l.addProperty("busqueda", s(categoria, "nombre"));
        l.addProperty("tipoBusqueda", "G");
        l.addProperty("imagen", store.imagen(s(categoria, "id")));
        JsonArray a = new JsonArray();
        a.add(l);
        return a;
    }

    /** A product link ("A", busqueda = product id) with its regular and discounted price. */
    private static JsonObject linkProducto(Store store, JsonObject p) {
        JsonObject l = new JsonObject();
        l.addProperty("name", s(p, "nombre"));
        l.addProperty("busqueda", s(p, "id"));
        l.addProperty("tipoBusqueda", "A");
        l.addProperty("imagen", store.imagen(s(p, "id")));
        l.addProperty("precioAnterior", "$" + Store.importe(store.precioLista(p)));
        l.addProperty("precioDescuento", "$" + Store.importe(store.precioFinal(p)));
        return l;
    }
}
