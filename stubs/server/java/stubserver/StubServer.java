package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import com.geili.fenvolin.util.SafeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's servers (shop API, ads, config centre, analytics, update, push, cashier, IM
 * server list: hosts that can't be had). One small local server on the JDK's com.sun.net.httpserver.
 *
 * <p>How the app reaches it, without a change to its code: the build runs stubs/server/setup.sh, which
 * writes BUILD/server/hosts (every host of stubs/server/hosts.txt mapped to one loopback address of
 * that build folder, 127.0.x.y, so builds side by side don't share ports), BUILD/server/server.p12
 * (keytool: a key and a certificate naming those hosts), and the hot-patch package that
 * TinkerEndpoints serves. surefire's argLine sets
 * {@code -Djdk.net.hosts.file=BUILD/server/hosts -Djavax.net.ssl.trustStore=BUILD/server/server.p12
 * -Djavax.net.ssl.trustStorePassword=changeit}. {@link #start()} then listens on that address on the
 * ports the app's URLs use: http on 80, https on 443 (so it runs as root, as CI does). A host the
 * jobs call that hosts.txt lacks gets a line there.
 *
 * <p>Who starts it: the tests (their shared AppTestSupport starts it before each test and stops it
 * after; each start begins from the shipped data set again); the start command (AppHost) the same
 * around the run. {@link #start(String, int, int)} takes another address and ports (0 = any free one).
 *
 * <p>Where the endpoints are: one file per area of the app, {@code stubs/server/java/stubserver/endpoints/
 * NameEndpoints.java}, a public class with a public no-argument constructor that implements
 * {@link Endpoints}. start() finds every class of that folder, makes one per start (its fields keep
 * that run's state: favourites added, orders placed) and calls {@code register(server)}, where it
 * names what it answers:
 * <pre>
 *   server.on("deals.shop-platform.example", "/deals/so.do", req -&gt; Reply.ok(result));
 *   server.on("*", "/upload/*", req -&gt; ...);   // any host; a path ending in * takes everything under it
 * </pre>
 * A {@link Request} gives the query, the form body and, for a body the code encrypts through SafeUtil
 * (edata=...&amp;kid=...), its decrypted header and body fields, all through {@link Request#param} (the
 * body is opened on the first param call; an endpoint whose body is sealed otherwise reads {@code form}).
 * A {@link Reply} is JSON ({@code Reply.ok(result)} wraps it as {"status":{"code":0},"result":...}, the
 * shop API's envelope; {@code Reply.fail(code, text)}), plain text or bytes. Data sets are JSON files in
 * stubs/server/data ({@link #data(String)}); answers are computed from them and the request.
 * A request that no endpoint takes gets 404 and a line on stderr naming it.
 */
public final class StubServer {

    /** One area's endpoints (see the top comment). */
    public interface Endpoints {
        void register(StubServer server);
    }

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final String KEYSTORE_PASSWORD = "changeit";

    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Map<String, Object> data = new HashMap<String, Object>();
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final List<Runnable> stopTasks = new ArrayList<Runnable>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dir;
    private final InetAddress address;

    private StubServer(File dir, InetAddress address) {
        this.dir = dir;
        this.address = address;
    }

    /** Starts on the address that the hosts setting gives the app's hosts, http on 80, https on 443. */
    public static StubServer start() throws IOException {
        return start(hostsAddress(), 80, 443);
    }

    public static StubServer start(String address, int httpPort, int httpsPort) throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("stubserver.dir", "stubs/server")),
                InetAddress.getByName(address));
        for (Endpoints endpoints : findEndpoints()) {
            endpoints.register(server);
        }
        try {
            server.listen(HttpServer.create(new InetSocketAddress(server.address, httpPort), 50));
            File keystore = setupFile("server.p12");
            if (keystore.isFile()) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(server.address, httpsPort), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
                server.listen(https);
            }
        } catch (IOException | RuntimeException e) {
            server.stop();
            throw e;
        }
        return server;
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        executor.shutdownNow();
        for (Runnable task : stopTasks) {
            task.run();
        }
    }

    /** Runs when the server stops: an endpoint's own listener (the IM socket server) closes with it. */
    public void onStop(Runnable task) {
        stopTasks.add(task);
    }

    public InetAddress address() {
        return address;
    }

    /** Registers an endpoint: host ("*" = any), path (a final "*" takes every path under it). */
    public void on(String host, String path, Handler handler) {
        synchronized (routes) {
            routes.put(host.toLowerCase() + normalize(path), handler);
        }
    }

    /**
     * A data set of stubs/server/data (a JSON object or array), parsed on first use and kept for this
     * run, so an endpoint that changes it (a favourite added) is seen by the others.
     */
    public synchronized Object data(String name) {
        Object value = data.get(name);
        if (value == null) {
            try {
                String text = new String(Files.readAllBytes(new File(dir, "data/" + name).toPath()),
                        StandardCharsets.UTF_8).trim();
                value = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            } catch (Exception e) {
                throw new IllegalStateException("stub server data " + name, e);
            }
            data.put(name, value);
        }
        return value;
    }

    private void listen(HttpServer server) {
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
        servers.add(server);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = null;
        try {
            request = new Request(exchange);
            Handler handler = find(request.host, request.path);
            if (handler == null) {
                System.err.println("stub server: no endpoint for " + request);
                reply = Reply.status(404, "no endpoint");
            } else {
                reply = handler.handle(request);
            }
        } catch (Exception e) {
            System.err.println("stub server: " + request + " failed");
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.code, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Handler find(String host, String path) {
        synchronized (routes) {
            return findRoute(host, path);
        }
    }

    private Handler findRoute(String host, String path) {
        for (String h : new String[] {host, "*"}) {
            Handler handler = routes.get(h + path);
            if (handler != null) {
                return handler;
            }
        }
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            if (key.endsWith("*")) {
                String prefix = key.substring(0, key.length() - 1);
                if ((host + path).startsWith(prefix) || ("*" + path).startsWith(prefix)) {
                    return route.getValue();
                }
            }
        }
        return null;
    }

    /** "/deals//so.do" (a base URL ending in "/" plus "/so.do") is "/deals/so.do". */
    static String normalize(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    /** A file that setup.sh wrote beside the hosts file (BUILD/server). */
    public static File setupFile(String name) {
        return new File(new File(System.getProperty("jdk.net.hosts.file", "target/server/hosts")).getParentFile(), name);
    }

    /** The address on the first line of the hosts file (setup.sh writes the app's hosts first). */
    private static String hostsAddress() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) {
            return "127.0.0.1";
        }
        for (String line : Files.readAllLines(new File(hosts).toPath())) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                return line.split("\\s+")[0];
            }
        }
        return "127.0.0.1";
    }

    private static SSLContext sslContext(File keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("stub server keystore " + keystore, e);
        }
    }

    /** Every class of the package stubserver.endpoints (a folder of the class path). */
    private static List<Endpoints> findEndpoints() throws IOException {
        List<Endpoints> found = new ArrayList<Endpoints>();
        String pkg = "stubserver.endpoints";
        ClassLoader loader = StubServer.class.getClassLoader();
        Enumeration<URL> folders = loader.getResources(pkg.replace('.', '/'));
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            if (!"file".equals(folder.getProtocol())) {
                continue;
            }
            String[] names = new File(URLDecoder.decode(folder.getPath(), "UTF-8")).list();
            java.util.Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(".class") && name.indexOf('$') < 0) {
                    try {
                        Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6), true, loader);
                        if (Endpoints.class.isAssignableFrom(type)) {
                            found.add((Endpoints) type.getConstructor().newInstance());
                        }
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("stub server endpoints " + name, e);
                    }
                }
            }
        }
        return found;
    }

    /** One request as the endpoints see it. */
    public static final class Request {
        public final String method;
        /** The Host header without its port, in lower case. */
        public final String host;
        /** The path with repeated slashes made one. */
        public final String path;
        public final Map<String, String> query;
        /** Form fields of the body as sent (an encrypted body: edata, kid, ...). */
        public final Map<String, String> form;
        /** An encrypted body's decrypted "header" and "body" fields, opened on first use. */
        private Map<String, String> opened;
        public final byte[] body;
        public final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = (h == null ? "" : h.replaceFirst(":\\d+$", "")).toLowerCase();
            path = normalize(exchange.getRequestURI().getRawPath());
            query = parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new LinkedHashMap<String, String>();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                fields = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            form = fields;
        }

        /** A field from the decrypted body, the form or else the query; null when none has it. */
        public String param(String name) {
            String value = form.containsKey("edata") ? opened().get(name) : null;
            if (value == null) {
                value = form.get(name);
            }
            return value != null ? value : query.get(name);
        }

        private synchronized Map<String, String> opened() {
            if (opened == null) {
                opened = Decryption.decrypt(form);
            }
            return opened;
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + host + path;
        }

        static Map<String, String> parseForm(String text) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            if (text == null || text.isEmpty()) {
                return map;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    if (!key.isEmpty()) {
                        map.put(key, value);
                    }
                } catch (IllegalArgumentException | IOException e) {
                    // not a form: left out
                }
            }
            return map;
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** One answer. */
    public static final class Reply {
        public final int code;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        /** {"status":{"code":0,"description":"OK"},"result":result} (result: a JSONObject, JSONArray, String, number...). */
        public static Reply ok(Object result) {
            JSONObject json = envelope(0, "OK");
            try {
                json.put("result", result == null ? JSONObject.NULL : result);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            return json(json);
        }

        /** {"status":{"code":code,"description":description}}, HTTP 200, as the shop API tells a refusal. */
        public static Reply fail(int code, String description) {
            return json(envelope(code, description));
        }

        public static Reply json(Object json) {
            return new Reply(200, "application/json;charset=UTF-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int code, String text) {
            return new Reply(code, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        private static JSONObject envelope(int code, String description) {
            try {
                return new JSONObject().put("status", new JSONObject().put("code", code).put("description", description));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /**
     * Opens a body that the app seals through SafeUtil: edata (Base64 of SafeUtil.encrypt with the key
     * id kid; plain text when encryType=0; gzipped first when gzipType=1) holding
     * {"header":{...},"body":{...}}. Opened with the same stand-in (stubs/java/com/geili/fenvolin/util/
     * SafeUtil); returns the header fields, then the body fields over them.
     */
    static final class Decryption {
        static Map<String, String> decrypt(Map<String, String> fields) {
            Map<String, String> out = new LinkedHashMap<String, String>();
            try {
                byte[] data = fields.get("edata").getBytes(StandardCharsets.UTF_8);
                if (!"0".equals(fields.get("encryType"))) {
                    data = SafeUtil.decrypt(null, data, fields.get("kid"), true);
                }
                if ("1".equals(fields.get("gzipType"))) {
                    data = readAllGzip(data);
                }
                JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
                if (!json.has("header") && !json.has("body")) {
                    put(out, json);
                }
                put(out, json.optJSONObject("header"));
                put(out, json.optJSONObject("body"));
            } catch (Exception e) {
                System.err.println("stub server: cannot open edata (kid " + fields.get("kid") + "): " + e);
            }
            return out;
        }

        private static void put(Map<String, String> out, JSONObject json) {
            if (json != null) {
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    out.put(key, json.optString(key));
                }
            }
        }

        private static byte[] readAllGzip(byte[] data) throws IOException {
            return Request.readAll(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data)));
        }
    }
}
