// Stand-in servers for the app's tests and runs: the request and answer types the handlers share,
// and small JSON and data-file helpers. Not part of the app.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {
    private Http() {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One request: host without port, decoded path, query parameters (first value wins), body. */
    record Req(String method, String host, String path, Map<String, String> query,
               Map<String, String> headers, byte[] body) {
        String q(String name) { return query.get(name); }
        int qInt(String name, int dflt) {
            try { return query.containsKey(name) ? Integer.parseInt(query.get(name).trim()) : dflt; }
            catch (NumberFormatException e) { return dflt; }
        }
        String header(String name) { return headers.get(name.toLowerCase()); }
        String bodyText() { return new String(body, StandardCharsets.UTF_8); }
    }

    record Resp(int status, String type, byte[] body) {}

    static Resp json(int status, Object value) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Resp text(int status, String type, String body) {
        return new Resp(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static Resp notFound() { return json(404, map("error", "not found")); }

    /** An ordered JSON object from key/value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Parses "a=1&b=2" (URL-encoded); the first value of a repeated name wins. */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            m.putIfAbsent(k, v);
        }
        return m;
    }

    /** Decodes a path piece; unlike a query, '+' stays '+'. */
    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A data file: from the class path under stubs/ (tests), else from stubs/data (standalone runs). */
    static byte[] dataBytes(String name) {
        try (InputStream in = Http.class.getClassLoader().getResourceAsStream("stubs/" + name)) {
            if (in != null) return in.readAllBytes();
            Path dir = Path.of(System.getProperty("stubs.data", "stubs/data"));
            return Files.readAllBytes(dir.resolve(name));
        } catch (IOException e) {
            throw new IllegalStateException("stub data file missing: " + name, e);
        }
    }

    static JsonObject data(String name) {
        return JsonParser.parseString(new String(dataBytes(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String str(JsonObject o, String key, String dflt) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : dflt;
    }
}
