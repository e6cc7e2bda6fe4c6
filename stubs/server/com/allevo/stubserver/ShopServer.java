// Stand-in for the app's shop server: an HTTPS server on 127.0.0.1:856 that routes /api/v2/... to the endpoint classes.
package com.allevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app calls many host names on port 856 (a hosts file maps them all here), so routing
 * ignores the Host and uses the path alone, without regard to case.
 * <p>
 * The seed data is read from the file named by the system property {@code shopserver.data},
 * by default {@code stubs/data/shop.json} below the working directory. Its TLS key and certificate
 * are in the PKCS12 key store named by {@code shopserver.keystore} (password
 * {@code shopserver.keystore.password}), by default {@code target/stubserver.p12} with the password that
 * pom.xml gives it when the build makes it for every host name in stubs/hosts.
 */
public final class ShopServer {

    /** The loopback address to listen on: the system property shopserver.host, by default 127.0.0.1. */
    public static final String HOST = System.getProperty("shopserver.host", "127.0.0.1");
    public static final int PORT = 856;
    public static final String DATA_PROPERTY = "shopserver.data";
    public static final String KEYSTORE_PROPERTY = "shopserver.keystore";
    private static final String PREFIX = "/api/v2/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: returns the reply body (serialised with Gson; a byte[] goes out as a file) or throws ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    private static ShopServer running;

    private final ShopState state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final HttpsServer server;
    private final ExecutorService executor;

    private ShopServer(ShopState state) throws IOException {
        this.state = state;
        new AccountApi(state).register(this);
        new CatalogApi(state).register(this);
        new CartApi(state).register(this);
        new AppApi(state).register(this);
        new GoodsApi(state).register(this);
        new OrderApi(state).register(this);
        new AddressApi(state).register(this);
        new MineApi(state).register(this);
        new MoneyApi(state).register(this);
        new CreditApi(state).register(this);
        new TrainApi(state).register(this);
        new TopUpApi(state).register(this);
        server = HttpsServer.create(new InetSocketAddress(HOST, PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The TLS context from the key store that the build made (see the class comment). */
    private static SSLContext tlsContext() throws IOException {
        char[] password = System.getProperty(KEYSTORE_PROPERTY + ".password", "stand-in").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty(KEYSTORE_PROPERTY, "target/stubserver.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("shop server stand-in: bad key store", e);
        }
    }

    /** Starts the server once, loading the seed data; later calls return the running one. */
    public static synchronized ShopServer start() {
        if (running == null) {
            try {
                running = new ShopServer(ShopState.load(System.getProperty(DATA_PROPERTY, "stubs/data/shop.json")));
            } catch (IOException e) {
                throw new IllegalStateException("shop server stand-in cannot start", e);
            }
            log("listening on " + HOST + ":" + PORT);
        }
        return running;
    }

    /** Stops the server; its state is dropped, so the next start begins from the seed data. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** The last SMS code "sent" to the phone by member/code, or null. */
    public static synchronized String lastSmsCode(String phone) {
        if (running == null) {
            return null;
        }
        synchronized (running.state) {
            ShopState.SmsCode code = running.state.smsCode(phone);
            return code == null ? null : code.code;
        }
    }

    /** For tests: how many requests the running server has had at path (below /api/v2/, in lower case). */
    public static synchronized int requests(String path) {
        if (running == null) {
            return 0;
        }
        synchronized (running.state) {
            return running.hits.getOrDefault(path, 0);
        }
    }

    /** For tests: a log-in token for the registered user with that phone, as member/login would give. */
    public static synchronized String tokenFor(String mobile) {
        synchronized (running.state) {
            for (ShopState.User user : running.state.users) {
                if (user.mobile.equals(mobile)) {
                    return running.state.newToken(user);
                }
            }
        }
        throw new IllegalArgumentException("no user " + mobile);
    }

    static void log(String line) {
        System.out.println("[shop-server] " + line);
    }

    /**
     * Adds an endpoint. path is below /api/v2/; a path ending in "/*" takes any last segment,
     * which the handler reads as Request.pathParam.
     */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** The handler routed at path so far, or null: lets an area share a path with another. */
    public Handler handler(String path) {
        return routes.get(path.toLowerCase(Locale.ROOT));
    }

    /** The usual reply: {code: 200, msg, data}. */
    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }

    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String key = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
            Handler handler = key == null ? null : routes.get(key);
            String pathParam = null;
            if (handler == null && key != null && key.lastIndexOf('/') > 0) {
                handler = routes.get(key.substring(0, key.lastIndexOf('/')) + "/*");
                pathParam = key.substring(key.lastIndexOf('/') + 1);
            }
            if (handler == null) {
                status = 404;
                body = new ApiError(404, "接口不存在").body();
                log("404 " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            } else {
                Request request = Request.parse(exchange, key, pathParam, state);
                try {
                    synchronized (state) {
                        hits.merge(key, 1, Integer::sum);
                        body = handler.handle(request);
                    }
                } catch (ApiError e) {
                    status = request.volley ? e.httpStatus() : 200;
                    body = e.body();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = new ApiError(500, "服务器错误").body();
        }
        boolean file = body instanceof byte[];
        byte[] bytes = file ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
