/*
 * Stand-in for the REST servers the app calls by absolute URL: api.aladhan.com (prayer calendar,
 * AladhanCalendar), nominatim.openstreetmap.org (reverse and search, NominatimPlaces) and
 * api.foursquare.com (venues search, FoursquareVenues), served on this machine.
 *
 * StandInServers.start() (idempotent, once per JVM) binds HTTP on 127.0.0.1:80 and HTTPS on
 * 127.0.0.1:443 and holds the servers until stop() or the JVM's end (their threads are daemons).
 * Both answer by Host header and path; a request whose host is none of the three (127.0.0.1,
 * localhost) is answered by path alone. The host names reach 127.0.0.1 through a JVM setting:
 *   -Djdk.net.hosts.file=<checkout>/src/test/resources/hosts
 * HTTPS uses the key in a PKCS12 keystore:
 *   system property standin.tls.keystore  (a file path; default: the class-path resource
 *                                          standin-tls.p12, i.e. src/test/resources/standin-tls.p12)
 *   system property standin.tls.password  (default "standin-tls")
 * The keystore holds an RSA 2048 key and its self-signed certificate (20 years; SAN api.aladhan.com,
 * nominatim.openstreetmap.org, api.foursquare.com), also as a trusted-certificate entry, so the same
 * file serves as the JVM's trust store:
 *   -Djavax.net.ssl.trustStore=<checkout>/src/test/resources/standin-tls.p12
 *   -Djavax.net.ssl.trustStorePassword=standin-tls
 * Under Robolectric (Conscrypt put first) this holds too: Conscrypt's default trust is taken from the
 * JDK's default trust manager, which reads these settings.
 * The places for Nominatim and Foursquare come from the JSON file named by system property
 * mukmin.places (see Place). Ports below 1024 need root (tests here run as root).
 * Robolectric loads this class once per sandbox: the system property standin.servers.running marks
 * servers started by any copy, so another copy's start() finds them up (and only the copy that
 * started them stops them).
 */
package standin.servers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServers {

    public static final String ALADHAN_HOST = "api.aladhan.com";
    public static final String NOMINATIM_HOST = "nominatim.openstreetmap.org";
    public static final String FOURSQUARE_HOST = "api.foursquare.com";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final String RUNNING = "standin.servers.running";

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;

    private StandInServers() {
    }

    /** Starts the servers once per JVM; later calls find them running. */
    public static synchronized void start() {
        if (http != null || System.getProperty(RUNNING) != null) return;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        SSLContext tls = serverTls();
        HttpServer plain = bind(() -> HttpServer.create(new InetSocketAddress(loopback, 80), 0), "HTTP", 80);
        HttpsServer secure;
        try {
            secure = (HttpsServer) bind(() -> HttpsServer.create(new InetSocketAddress(loopback, 443), 0), "HTTPS", 443);
        } catch (RuntimeException e) {
            plain.stop(0);
            throw e;
        }
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        ExecutorService threads = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "standin-server");
            thread.setDaemon(true);
            return thread;
        });
        for (HttpServer server : new HttpServer[]{plain, secure}) {
            server.createContext("/", StandInServers::handle);
            server.setExecutor(threads);
        }
        // The servers' dispatcher threads take the daemon flag of the thread that starts them:
        // start them from a daemon thread so they never keep the JVM alive.
        Thread starter = new Thread(() -> {
            plain.start();
            secure.start();
        }, "standin-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = plain;
        https = secure;
        executor = threads;
        System.setProperty(RUNNING, "true");
    }

    /** Stops the servers this copy started (if any); a later start() binds them again. */
    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        http = null;
        https = null;
        executor = null;
        System.clearProperty(RUNNING);
    }

    private interface Binder {
        HttpServer bind() throws IOException;
    }

    private static HttpServer bind(Binder binder, String name, int port) {
        try {
            return binder.bind();
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in servers: cannot bind " + name + " on 127.0.0.1:" + port
                    + " (" + e + "). The port must be free and the JVM must be allowed to bind ports below 1024 (root).", e);
        }
    }

    private static SSLContext serverTls() {
        String path = System.getProperty("standin.tls.keystore");
        char[] password = System.getProperty("standin.tls.password", "standin-tls").toCharArray();
        try (InputStream in = path != null ? new FileInputStream(path)
                : StandInServers.class.getClassLoader().getResourceAsStream("standin-tls.p12")) {
            if (in == null) {
                throw new IllegalStateException("Stand-in servers: no keystore; set -Dstandin.tls.keystore=<file> "
                        + "or put standin-tls.p12 on the class path");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            // The JVM's preferred TLS provider: under Robolectric that is Conscrypt, which it puts first,
            // and then the JDK's own TLS cannot start (its EC set-up fails with Conscrypt first).
            // It asks for no client certificates: it trusts its own, not the JVM's trust store setting.
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in servers: cannot load the TLS keystore "
                    + (path != null ? path : "standin-tls.p12 (class path)") + ": " + e, e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("Method not allowed: " + exchange.getRequestMethod()));
                return;
            }
            boolean anyHost = !host.equals(ALADHAN_HOST) && !host.equals(NOMINATIM_HOST) && !host.equals(FOURSQUARE_HOST);
            if ((anyHost || host.equals(ALADHAN_HOST)) && path.equals("/v1/calendar")) {
                AladhanCalendar.calendar(exchange, query);
            } else if ((anyHost || host.equals(NOMINATIM_HOST)) && path.equals("/reverse")) {
                NominatimPlaces.reverse(exchange, query);
            } else if ((anyHost || host.equals(NOMINATIM_HOST)) && path.equals("/search")) {
                NominatimPlaces.search(exchange, query);
            } else if ((anyHost || host.equals(FOURSQUARE_HOST)) && path.equals("/v2/venues/search")) {
                FoursquareVenues.search(exchange, query);
            } else {
                send(exchange, 404, error("Not found: " + host + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error("Stand-in server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name, value);
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
