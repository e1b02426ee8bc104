/*
 * Stand-in for the partner API server behind https://partnerapi.example/ (ApiUrls), which cannot be
 * reached from here. It runs inside the test JVM (and the start) on port 443 of the address that the
 * test hosts file gives partnerapi.example (127.0.0.1), with TLS, using the
 * key pair that the build makes with keytool (the same PKCS12 is the client's trust store), and
 * answers the endpoints the app calls from the data files in stubs/server/data and in-memory state.
 * Create it after Robolectric has set up the test (Conscrypt must already be installed).
 */
package partnerapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PartnerApiServer implements AutoCloseable {

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        public final JsonObject json;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = params(exchange.getRequestURI().getRawQuery());
            this.body = body;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            this.form = type != null && type.startsWith("application/x-www-form-urlencoded") ? params(body) : new HashMap<>();
            JsonObject parsed = null;
            if (body.startsWith("{")) {
                try {
                    parsed = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException notJson) {
                    parsed = null;
                }
            }
            this.json = parsed;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A value from the query, the form, or the top level of the JSON body. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
        }

        private static Map<String, String> params(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    public static final Gson GSON = new Gson();

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Requests being answered now. */
    public final AtomicInteger answering = new AtomicInteger();
    public final Accounts accounts;
    public final Partners partners;
    public final Inventory inventory;
    public final TopUp topUp;
    public final Articles articles;
    public final Orders orders;
    private final Path dataDir;
    private final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    private final HttpsServer server;

    public PartnerApiServer() throws Exception {
        dataDir = Paths.get(System.getProperty("partnerapi.data", "stubs/server/data"));
        accounts = new Accounts(this);
        partners = new Partners(this, accounts);
        inventory = new Inventory(this, accounts);
        topUp = new TopUp(this);
        new Reports(this, accounts, inventory);
        articles = new Articles(this, accounts);
        new Lookups(this, accounts);
        new CardChecks(this, accounts); new Recognition(this, accounts);
        new Billing(this, accounts);
        new Identity(this, accounts);
        orders = new Orders(this, accounts, inventory, new Packages(this, accounts));
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("partnerapi.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Registers the answer for one path (without host and query). */
    void route(String path, Function<Request, JsonElement> handler) {
        routes.put(path, handler);
    }

    /** Reads a JSON data file from stubs/server/data. */
    public JsonElement data(String name) {
        try (Reader in = new InputStreamReader(Files.newInputStream(dataDir.resolve(name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + name, e);
        }
    }

    static JsonObject reply(String respMsg) {
        JsonObject out = new JsonObject();
        out.addProperty("respMsg", respMsg);
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] in = exchange.getRequestBody().readAllBytes();
        Request request = new Request(exchange, new String(in, StandardCharsets.UTF_8));
        requests.add(request);
        Function<Request, JsonElement> handler = routes.get(request.path.replaceAll("/+$", ""));
        int status = 200;
        JsonElement answer;
        if (handler == null) {
            status = 404;
            answer = reply("NOT_FOUND");
        } else {
            try {
                answer = handler.apply(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = reply("ERROR");
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
