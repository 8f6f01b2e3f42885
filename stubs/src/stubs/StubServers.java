// Stand-in servers for the app's tests and runs: local replacements of the app's outside servers.
// One HTTPS listener (127.0.0.1:443) and one HTTP listener (127.0.0.1:80) serve every host name
// the app uses, routed on the Host header and the path; stubs/hosts maps those names to
// 127.0.0.1 (run the JVM with -Djdk.net.hosts.file=stubs/hosts). The TLS certificate is made at
// start by a throwaway CA that the JVM is then told to trust. Not part of the app.
package stubs;

import static stubs.Http.json;
import static stubs.Http.map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.HttpsURLConnection;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import stubs.Http.Req;
import stubs.Http.Resp;

public final class StubServers {

    /** One request the app made. */
    public record Call(String method, String host, String path, String body) {}

    /** Every host name the app's code uses, plus the log and broadcast servers' (see stubs/hosts). */
    static final List<String> HOSTS = List.of(
            "m3u.iptv-service.example", "m3u.streamhost.example", "auth.streamhost.example", "epg.iptv-service.example",
            "m3u.mediahub.example", "update.provider.example", "m3u.stream-host.example", "script.script-host.example",
            "epg.stream-host.example", "script.wallpaper-host.example", "script.media-server.example", "webportal.example",
            "auth.tvportal.example", "m3u.tvportal.example", "portal-one.example", "portal-two.example",
            "logs.iptv-service.example", "broadcast.iptv-service.example");

    static final String LOG_HOST = "logs.iptv-service.example", BROADCAST_HOST = "broadcast.iptv-service.example";

    private interface Handler { Resp handle(Req r) throws Exception; }
    private record Route(String host, String prefix, Handler handler) {}

    private static final String SPEED1 = "m3u.stream-host.example", SPEED2 = "script.script-host.example", SPEED3 = "epg.stream-host.example";

    // Host "*" serves any host; the first matching route wins.
    private static final List<Route> ROUTES = List.of(
            new Route("m3u.iptv-service.example", "/js/user/", Accounts::loginWithPassword),
            new Route("m3u.streamhost.example", "/js/token=", Accounts::loginWithToken),
            new Route("auth.streamhost.example", "/api_user_info.php", Accounts::userInfo),
            new Route("epg.iptv-service.example", "/info.php", Catalog::epg),
            new Route("m3u.iptv-service.example", "/start_movie/token=", Catalog::start),
            new Route("m3u.iptv-service.example", "/vod/index.php", Catalog::vod),
            new Route("m3u.iptv-service.example", "/vod/play/", Media::vodPlay),
            new Route("m3u.iptv-service.example", "/live/", Media::live),
            new Route("m3u.mediahub.example", "/start_stream/", Media::startStream),
            new Route("update.provider.example", "/builds/", StubServers::update),
            new Route(BROADCAST_HOST, "/api/broadcasts", Accounts::apiBroadcasts),
            new Route(BROADCAST_HOST, "/acmetv/broadcasts.json", Accounts::staticBroadcasts),
            new Route(BROADCAST_HOST, "/message_api.php", Accounts::messageApi),
            new Route(LOG_HOST, "/loki/api/v1/push", StubServers::push),
            new Route(SPEED1, "/test_", Media::speedFile), new Route(SPEED2, "/test_", Media::speedFile),
            new Route(SPEED3, "/test_", Media::speedFile),
            new Route("*", "/media/seg.ts", Media::segment),
            new Route("*", "/img/", Media::image),
            new Route("webportal.example", "/play", Media::portalPlay), new Route("webportal.example", "/", Media::portal));

    private static final String STATE = "stubs.StubServers.state";
    /** The log batch list of the servers this class launched. */
    private static volatile List<String> pushed;
    private static StubServers instance;

    /** Shared through System properties, as JDK types only, so that copies of this class loaded by
     *  other class loaders (Robolectric loads test classes per sandbox) see the same servers. */
    private final Map<String, Object> state;

    private StubServers(Map<String, Object> state) { this.state = state; }

    /** Starts the servers once per JVM and returns them; later calls return the running ones. */
    public static synchronized StubServers start() {
        if (instance != null && System.getProperties().get(STATE) == instance.state) return instance;
        synchronized (System.getProperties()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> st = (Map<String, Object>) System.getProperties().get(STATE);
            if (st == null) {
                st = launch();
                System.getProperties().put(STATE, st);
            }
            instance = new StubServers(st);
        }
        return instance;
    }

    /** Stops the servers; start() may be called again afterwards. */
    public synchronized void stop() {
        synchronized (System.getProperties()) {
            ((Runnable) state.get("stop")).run();
            System.getProperties().remove(STATE, state);
        }
        instance = null;
    }

    /** Every request received so far, oldest first. */
    @SuppressWarnings("unchecked")
    public List<Call> requests() {
        List<Call> out = new ArrayList<>();
        List<Map<String, String>> calls = (List<Map<String, String>>) state.get("calls");
        synchronized (calls) {
            for (Map<String, String> c : calls) out.add(new Call(c.get("method"), c.get("host"), c.get("path"), c.get("body")));
        }
        return out;
    }

    /** The log batches pushed to POST /loki/api/v1/push, as JSON text, oldest first. */
    @SuppressWarnings("unchecked")
    public List<String> logBatches() {
        List<String> logs = (List<String>) state.get("logs");
        synchronized (logs) { return new ArrayList<>(logs); }
    }

    /** Forgets the recorded requests and log batches. */
    public void clearRecords() {
        ((List<?>) state.get("calls")).clear();
        ((List<?>) state.get("logs")).clear();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub servers on 127.0.0.1:443 (https) and :80 (http); trust store "
                + System.getProperty("javax.net.ssl.trustStore") + "; Ctrl-C stops");
        Thread.currentThread().join();
    }

    // ---- start-up

    private static Map<String, Object> launch() {
        try {
            HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
                    .commonName("stubs local test CA").duration(3650, java.util.concurrent.TimeUnit.DAYS).build();
            HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(ca).commonName("stubs")
                    .duration(3650, java.util.concurrent.TimeUnit.DAYS).addSubjectAlternativeName("localhost");
            for (String h : HOSTS) leaf.addSubjectAlternativeName(h);
            HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                    .heldCertificate(leaf.build(), ca.certificate()).build();
            trust(ca);

            Map<String, Object> st = new HashMap<>();
            st.put("calls", Collections.synchronizedList(new ArrayList<Map<String, String>>()));
            pushed = Collections.synchronizedList(new ArrayList<String>());
            st.put("logs", pushed);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            // The address that stubs/hosts gives (127.0.0.1; another loopback address lets two runs live side by side).
            InetAddress lo = InetAddress.getByName("localhost");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(serverCerts.sslContext()));
            // Sets up the JDK's TLS classes (their curves) now, before Robolectric puts Conscrypt first
            // among the providers: its EC parameters reject the JDK's binary curves, which then fails
            // every handshake of this server.
            serverCerts.sslContext().createSSLEngine();
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 64);
            for (HttpServer s : List.of(https, http)) {
                s.createContext("/", ex -> serve(ex, st));
                s.setExecutor(pool);
                s.start();
            }
            st.put("stop", (Runnable) () -> { https.stop(0); http.stop(0); pool.shutdownNow(); });
            return st;
        } catch (Exception e) {
            throw new IllegalStateException("stub servers failed to start", e);
        }
    }

    /** Makes this JVM trust the CA: a PKCS12 trust store named by the javax.net.ssl properties (read
     *  by every TrustManagerFactory initialised afterwards, so by OkHttp clients built later), and
     *  the HttpsURLConnection default. */
    private static void trust(HeldCertificate ca) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("stubs-ca", ca.certificate());
        Path dir = Files.createTempDirectory("stubs-tls");
        dir.toFile().deleteOnExit();
        Path file = dir.resolve("truststore.p12");
        try (OutputStream out = Files.newOutputStream(file)) { ks.store(out, "stubs-pass".toCharArray()); }
        file.toFile().deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", file.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubs-pass");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(
                new HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate()).build().sslSocketFactory());
    }

    // ---- one exchange

    @SuppressWarnings("unchecked")
    private static void serve(HttpExchange ex, Map<String, Object> st) throws IOException {
        try (ex) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            String rawPath = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Req req = new Req(ex.getRequestMethod(), host, Http.decode(rawPath), Http.params(rawQuery), headers, body);
            Map<String, String> call = new LinkedHashMap<>();
            call.put("method", req.method());
            call.put("host", host);
            call.put("path", rawQuery == null ? req.path() : req.path() + "?" + rawQuery);
            call.put("body", new String(body, StandardCharsets.UTF_8));
            ((List<Map<String, String>>) st.get("calls")).add(call);

            Resp resp;
            try {
                resp = route(req);
            } catch (Exception e) {
                resp = json(500, map("error", String.valueOf(e)));
            }
            ex.getResponseHeaders().set("Content-Type", resp.type());
            boolean empty = resp.body().length == 0 || "HEAD".equals(req.method());
            ex.sendResponseHeaders(resp.status(), empty ? -1 : resp.body().length);
            if (!empty) ex.getResponseBody().write(resp.body());
        }
    }

    private static Resp route(Req req) throws Exception {
        if (req.path().equals("/") && List.of(SPEED1, SPEED2, SPEED3).contains(req.host())) return Media.root(req);
        for (Route r : ROUTES) {
            if ((r.host().equals("*") || r.host().equals(req.host())) && req.path().startsWith(r.prefix())) {
                return r.handler().handle(req);
            }
        }
        return Http.notFound();
    }

    // POST /loki/api/v1/push with {"streams":[{"stream":{labels},"values":[[ts, line], ...]}]}
    private static Resp push(Req req) {
        if (!"POST".equals(req.method())) return json(405, map("error", "POST only"));
        String text = req.bodyText();
        try {
            JsonObject batch = JsonParser.parseString(text).getAsJsonObject();
            if (!batch.has("streams") || !batch.get("streams").isJsonArray()) return json(400, map("error", "streams missing"));
        } catch (RuntimeException e) {
            return json(400, map("error", "invalid JSON"));
        }
        pushed.add(text);
        return new Resp(204, "text/plain", new byte[0]);
    }

    // GET /builds/update.json (sha256 and sizeBytes of the shipped APK computed here) and the APK
    private static Resp update(Req req) throws Exception {
        JsonObject manifest = Http.data("update.json");
        byte[] apk = Http.dataBytes(manifest.get("apkFile").getAsString());
        String apkUrl = manifest.get("apkUrl").getAsString();
        if (req.path().equals("/builds/update.json")) {
            manifest.remove("_about");
            manifest.remove("apkFile");
            manifest.addProperty("sizeBytes", apk.length);
            manifest.addProperty("sha256", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk)));
            return new Resp(200, "application/json", Http.GSON.toJson(manifest).getBytes(StandardCharsets.UTF_8));
        }
        if (req.path().equals(apkUrl.substring(apkUrl.indexOf("/builds/")))) {
            return new Resp(200, "application/vnd.android.package-archive", apk);
        }
        return Http.notFound();
    }
}
