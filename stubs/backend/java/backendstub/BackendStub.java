/*
 * Stand-in for the shop's backend, for tests and local runs only: a small HTTP server on
 * 127.0.0.1 that answers the app's Retrofit calls from the in-memory Store.
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * One server per JVM. start() sets the system properties the app reads its root URLs from:
 * cotodigital.rootUrl (Service), cotodigital.azureRootUrl, cotodigital.appServiceRootUrl and
 * cotodigital.googleApisUrl. Requests are handled one at a time while holding the Store's lock.
 */
public final class BackendStub {

    public static final String SERVICE = "/mobileservice/";
    public static final String AZURE = "/azure/";
    public static final String APP_SERVICE = "/appservice/";
    public static final String GOOGLE = "/google";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendStub instance;

    /** Returns the answer: a JsonElement (sent as JSON), a byte[] (sent as PNG), or null to let a later route try. */
    public interface Handler {
        Object handle(Request request);
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            if (query != null) {
                for (String par : query.split("&")) {
                    int i = par.indexOf('=');
                    if (i > 0) params.put(decode(par.substring(0, i)), decode(par.substring(i + 1)));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name);
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    public final Store store;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();

    private BackendStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = new Store(root());
        server.createContext("/", this::exchange);
        on("GET", "/img/{nombre}", r -> png(r.pathParams.get("nombre")));
        HomeApi.register(this);
        UserApi.register(this);
        CartApi.register(this);
        CheckoutApi.register(this);
        CardsApi.register(this);
        GiftListApi.register(this);
        CatalogApi.register(this);
        OrderApi.register(this);
        ChatApi.register(this);
        InfoApi.register(this);
        AccountApi.register(this);
        AddressApi.register(this);
    }

    public static synchronized BackendStub start() {
        if (instance == null) {
            try {
                BackendStub stub = new BackendStub();
                // The server's dispatcher thread takes the daemon flag of the thread that starts it,
                // so a JVM whose work is done can still exit.
                Thread starter = new Thread(stub.server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                instance = stub;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            System.setProperty("cotodigital.rootUrl", instance.root() + SERVICE);
            System.setProperty("cotodigital.azureRootUrl", instance.root() + AZURE);
            System.setProperty("cotodigital.appServiceRootUrl", instance.root() + APP_SERVICE);
            System.setProperty("cotodigital.googleApisUrl", instance.root() + GOOGLE);
        }
        return instance;
    }

    /** http://127.0.0.1:PORT, no trailing slash. */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a route; {name} in the pattern matches one path segment, read back from Request.pathParams. */
    public void on(String method, String pathPattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pathPattern);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    /** A route of the main Service: op is the path after restfull/, e.g. "homews/home". */
    public void service(String method, String op, Handler handler) {
        on(method, SERVICE + "restfull/" + op, handler);
    }

    /** Every request received since start or the last reset, oldest first. */
    public List<Request> requests() {
        synchronized (store) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path ends with the given text, e.g. "authenticatews/login". */
    public List<Request> requests(String pathEnd) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.endsWith(pathEnd)) found.add(r);
        }
        return found;
    }

    /** Back to the seeded state, with an empty request log. */
    public void reset() {
        synchronized (store) {
            store.reset();
            requests.clear();
        }
    }

    public static JsonObject ok(JsonElement result) {
        JsonObject o = envelope("0", "");
        o.add("result", result);
        return o;
    }

    public static JsonObject error(String codError, String descError) {
        return envelope(codError, descError);
    }

    /** The answer to a call that needs a user when the request carries no valid session. */
    public static JsonObject sinSesion() {
        return error("2", "Su sesión ha caducado. Ingresá nuevamente.");
    }

    private static JsonObject envelope(String codError, String descError) {
        JsonObject error = new JsonObject();
        error.addProperty("codError", codError);
        error.addProperty("descError", descError);
        error.addProperty("recomenzarCaja", "false");
        JsonObject o = new JsonObject();
        o.add("resultError", error);
        return o;
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        String type;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), body);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey(), h.getValue().get(0));
            }
            Object answer;
            synchronized (store) {
                requests.add(req);
                answer = dispatch(req);
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "image/png";
            } else {
                if (answer == null) {
                    status = 404;
                    answer = error("404", "Sin ruta para " + req);
                }
                out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Request req) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (route.method.equals(req.method) && m.matches()) {
                req.pathParams.clear();
                for (int i = 0; i < route.names.size(); i++) {
                    req.pathParams.put(route.names.get(i), decode(m.group(i + 1)));
                }
                Object answer = route.handler.handle(req);
                if (answer != null) return answer;
            }
        }
        return null;
    }

    /** A plain 8x8 PNG in a colour taken from the name, so different images look different. */
    static byte[] png(String nombre) {
        int h = nombre.hashCode();
        byte[] rows = new byte[8 * 25];
        for (int i = 0; i < rows.length; i++) {
            int col = i % 25;
            rows[i] = col == 0 ? 0 : (byte) (0x70 + ((h >> (8 * ((col - 1) % 3))) & 0x7f));
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(rows);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
