// Stand-in servers for the app's tests and runs: sign-in (/js/user/../pass/.., /js/token=..),
// the account page (api_user_info.php) and the broadcast messages (api/broadcasts, the static
// broadcasts file, message_api.php). Answers come from stubs/data/users.json, channels.json and
// broadcasts.json. Not part of the app.
package stubs;

import static stubs.Http.json;
import static stubs.Http.map;
import static stubs.Http.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubs.Http.Req;
import stubs.Http.Resp;

final class Accounts {
    private Accounts() {}

    private static final JsonArray USERS = Http.data("users.json").getAsJsonArray("users");
    private static final JsonObject CHANNELS = Http.data("channels.json");
    private static final JsonObject BROADCASTS = Http.data("broadcasts.json");

    static JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonElement e : USERS) if (token.equals(str(e.getAsJsonObject(), "token", null))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject userByName(String name) {
        for (JsonElement e : USERS) if (str(e.getAsJsonObject(), "username", "").equalsIgnoreCase(name)) return e.getAsJsonObject();
        return null;
    }

    static JsonArray channels() { return CHANNELS.getAsJsonArray("channels"); }

    static JsonObject channel(String id) {
        for (JsonElement e : channels()) if (str(e.getAsJsonObject(), "id", "").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Whether the user's package holds the channel's group ("*" holds all). */
    static boolean mayWatch(JsonObject user, JsonObject channel) {
        for (JsonElement g : user.getAsJsonArray("groups")) {
            String group = g.getAsString();
            if (group.equals("*") || group.equals(str(channel, "group", ""))) return true;
        }
        return false;
    }

    // GET /js/user/{username}/pass/{password}
    static Resp loginWithPassword(Req r) {
        String[] parts = r.path().split("/");
        // "", "js", "user", name, "pass", password
        if (parts.length != 6 || !parts[4].equals("pass")) return Http.notFound();
        JsonObject user = userByName(Http.decode(parts[3]));
        if (user == null || !str(user, "password", "").equals(Http.decode(parts[5]))) {
            return authAnswer(null, "Invalid username or password");
        }
        return authAnswer(user, null);
    }

    // GET /js/token={token}&cdn=ru  (the "query" is part of the path)
    static Resp loginWithToken(Req r) {
        String rest = r.path().substring("/js/token=".length());
        int amp = rest.indexOf('&');
        JsonObject user = userByToken(amp < 0 ? rest : rest.substring(0, amp));
        return user == null ? authAnswer(null, "Invalid token") : authAnswer(user, null);
    }

    /** A token line, then {channels, subscription_expires, error}; failures have no token line. */
    private static Resp authAnswer(JsonObject user, String error) {
        if (user != null && user.get("blocked").getAsBoolean()) error = "Subscription expired";
        if (error != null) {
            Object expires = user == null ? null : str(user, "expires", null);
            return json(200, map("channels", null, "subscription_expires", expires, "error", error));
        }
        String token = str(user, "token", "");
        String base = str(CHANNELS, "streamBase", "");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : channels()) {
            JsonObject c = e.getAsJsonObject();
            if (!mayWatch(user, c)) continue;
            String id = str(c, "id", "");
            int dvr = c.get("dvr_days").getAsInt();
            Map<String, Object> dto = map("id", id, "name", str(c, "name", ""), "group", str(c, "group", ""),
                    "logo", str(CHANNELS, "logoBase", "") + "ch" + id + ".png",
                    "stream_url", base + id + "/index.m3u8?token=" + token,
                    "epg_id", str(c, "epg_id", ""), "age_restriction", str(c, "age", "0+"),
                    "dvr_enabled", dvr > 0, "dvr_days", String.valueOf(dvr));
            if (dvr > 0) {
                dto.put("catchup", map("mode", "flussonic", "catchup_days", String.valueOf(dvr),
                        "catchup_source", base + id + "/video-${start}-${duration}.m3u8?token=" + token,
                        "timeshift", "0"));
            }
            list.add(dto);
        }
        String body = token + "\n" + Http.GSON.toJson(map("channels", list,
                "subscription_expires", str(user, "expires", null), "error", null));
        return new Resp(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // GET /api_user_info.php?token=
    static Resp userInfo(Req r) {
        JsonObject u = userByToken(r.q("token"));
        if (u == null) return json(200, map("success", false, "message", "Invalid token", "data", null));
        return json(200, map("success", true, "message", "OK", "data", map(
                "username", str(u, "username", null), "email", str(u, "email", null),
                "user_id", u.get("userId").getAsLong(), "balance", u.get("balance").getAsDouble(),
                "subscription", str(u, "subscription", null), "subscription_expires", str(u, "expires", null),
                "blocked", u.get("blocked").getAsBoolean(), "telegram", str(u, "telegram", null),
                "registration_date", str(u, "registered", null), "device_limit", u.get("deviceLimit").getAsInt(),
                "transactions", u.get("transactions"))));
    }

    // GET /api/broadcasts?token=  (header X-API-Key)
    static Resp apiBroadcasts(Req r) {
        if (!str(BROADCASTS, "apiKey", "").equals(r.header("X-API-Key"))) {
            return json(401, map("success", false, "error", "Invalid API key", "messages", List.of()));
        }
        JsonObject u = userByToken(r.q("token"));
        if (u == null) return json(401, map("success", false, "error", "Invalid token", "messages", List.of()));
        return json(200, map("success", true, "messages", broadcastsFor(str(u, "username", ""), "api")));
    }

    // GET /acmetv/broadcasts.json: the messages meant for everyone
    static Resp staticBroadcasts(Req r) {
        return json(200, map("success", true, "messages", broadcastsFor(null, "static")));
    }

    private static List<Object> broadcastsFor(String username, String source) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : BROADCASTS.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            boolean match = false;
            for (JsonElement to : m.getAsJsonArray("to")) {
                match |= to.getAsString().equals("*") || to.getAsString().equalsIgnoreCase(String.valueOf(username));
            }
            if (!match) continue;
            out.add(map("id", str(m, "id", ""), "title", str(m, "title", ""), "message", str(m, "message", ""),
                    "type", str(m, "type", "INFO"), "priority", str(m, "priority", "NORMAL"),
                    "createdAt", millis(str(m, "createdAt", null)), "actionUrl", str(m, "actionUrl", null),
                    "dismissible", !m.has("dismissible") || m.get("dismissible").getAsBoolean(),
                    "actionText", str(m, "actionText", null), "source", source));
        }
        return out;
    }

    // POST /message_api.php, form: action=check and username+password, or token (whole, or its part before '-')
    static Resp messageApi(Req r) {
        Map<String, String> form = Http.params(r.bodyText());
        if (!"POST".equals(r.method())) return json(405, map("success", false, "error", "POST only"));
        if (!"check".equals(form.get("action"))) return json(200, map("success", false, "error", "Unknown action"));
        JsonObject user = null;
        if (form.containsKey("username")) {
            JsonObject u = userByName(form.get("username"));
            if (u != null && str(u, "password", "").equals(form.get("password"))) user = u;
        } else if (form.containsKey("token")) {
            String t = form.get("token");
            for (JsonElement e : USERS) {
                String tok = str(e.getAsJsonObject(), "token", "");
                if (!t.isEmpty() && (tok.equals(t) || tok.split("-")[0].equals(t))) user = e.getAsJsonObject();
            }
        }
        if (user == null) return json(200, map("success", false, "error", "Authorization failed", "count", 0, "messages", List.of()));
        List<Object> msgs = new ArrayList<>();
        for (JsonElement e : BROADCASTS.getAsJsonArray("inbox")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "user", "").equals(str(user, "username", ""))) {
                msgs.add(map("id", m.get("id").getAsInt(), "text", str(m, "text", ""), "sentAt", str(m, "sentAt", null)));
            }
        }
        return json(200, map("success", true, "error", null, "count", msgs.size(), "messages", msgs));
    }

    private static long millis(String dateTime) {
        if (dateTime == null) return System.currentTimeMillis();
        return LocalDateTime.parse(dateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
