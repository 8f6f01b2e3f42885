// Stand-in servers for the app's tests and runs: the programme guide (info.php), the Start
// catalogue (start_movie/token=..) and the VOD API (vod/index.php). Programmes are generated from
// per-group templates in stubs/data/channels.json around the current time; films come from
// stubs/data/start.json and vod.json. Not part of the app.
package stubs;

import static stubs.Http.json;
import static stubs.Http.map;
import static stubs.Http.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.Collator;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import stubs.Http.Req;
import stubs.Http.Resp;

final class Catalog {
    private Catalog() {}

    private static final JsonObject CHANNELS = Http.data("channels.json");
    private static final JsonObject START = Http.data("start.json");
    private static final JsonObject VOD = Http.data("vod.json");

    // ---- EPG: GET /info.php?channel_id=  (an EPG id, a channel id or name, or "<text> | <epg id>")

    static Resp epg(Req r) {
        String raw = r.q("channel_id");
        if (raw == null || raw.isBlank()) return json(400, map("channel_id", "", "error", "channel_id is required"));
        String key = raw.substring(raw.lastIndexOf('|') + 1).replace("EPG_ID:", "").trim();
        JsonArray all = CHANNELS.getAsJsonArray("channels");
        int index = -1;
        for (int i = 0; i < all.size() && index < 0; i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (key.equalsIgnoreCase(str(c, "epg_id", "")) || key.equals(str(c, "id", ""))
                    || key.equalsIgnoreCase(str(c, "name", ""))) index = i;
        }
        if (index < 0) return json(404, map("channel_id", raw, "error", "Unknown channel", "count", 0, "epg_data", List.of()));
        JsonObject channel = all.get(index).getAsJsonObject();
        ZoneId zone = ZoneId.of(str(CHANNELS, "tz", "UTC"));
        try { if (r.q("tz") != null) zone = ZoneId.of(r.q("tz")); } catch (Exception ignored) { }

        // Programmes run back to back from midnight N days ago to midnight M days ahead, cycling the
        // group's template; each channel starts the cycle at its own place so channels differ.
        JsonArray template = CHANNELS.getAsJsonObject("templates").getAsJsonArray(str(channel, "group", ""));
        LocalDate today = LocalDate.now(zone);
        long t = today.minusDays(CHANNELS.get("epgDaysBack").getAsInt()).atStartOfDay(zone).toEpochSecond();
        long end = today.plusDays(CHANNELS.get("epgDaysAhead").getAsInt() + 1).atStartOfDay(zone).toEpochSecond();
        long now = Instant.now().getEpochSecond();
        List<Map<String, Object>> programmes = new ArrayList<>();
        List<Object> nowNext = new ArrayList<>();
        for (int i = index; t < end; i++) {
            JsonArray p = template.get(i % template.size()).getAsJsonArray();
            long to = t + p.get(1).getAsLong() * 60;
            programmes.add(map("name", p.get(0).getAsString(), "descr", p.get(2).getAsString(), "time", t, "time_to", to));
            if (to > now && nowNext.size() < 2) {
                nowNext.add(map("slot", nowNext.isEmpty() ? "now" : "next", "title", p.get(0).getAsString(),
                        "start", timeOf(t, zone), "end", timeOf(to, zone)));
            }
            t = to;
        }
        return json(200, map("channel_id", raw, "epg_id", str(channel, "epg_id", null), "mode", "full",
                "tz", zone.getId(), "count", programmes.size(), "generated_at", Instant.now().toString(),
                "epg_data", programmes, "items", nowNext));
    }

    private static Map<String, Object> timeOf(long epochSecond, ZoneId zone) {
        Instant at = Instant.ofEpochSecond(epochSecond);
        return map("utc", at.toString(), "local", ZonedDateTime.ofInstant(at, zone).toLocalDateTime().toString(), "ts", epochSecond);
    }

    // ---- Start: GET /start_movie/token={token}?category=&year=&rating_min=&for_kids=&search=&limit=&page=

    static JsonObject startMovie(String id) {
        for (JsonElement e : START.getAsJsonArray("movies")) if (str(e.getAsJsonObject(), "id", "").equals(id)) return e.getAsJsonObject();
        return null;
    }

    static Resp start(Req r) {
        String token = r.path().substring("/start_movie/token=".length());
        if (Accounts.userByToken(token) == null) return json(401, map("success", false, "error", "Invalid token"));
        String category = r.q("category");
        if (category != null) category = category.substring(category.lastIndexOf('/') + 1);
        String search = r.q("search") == null ? null : r.q("search").trim().toLowerCase(Locale.ROOT);
        double ratingMin = r.q("rating_min") == null ? 0 : Double.parseDouble(r.q("rating_min"));
        int year = r.qInt("year", 0);
        boolean kidsOnly = r.qInt("for_kids", 0) == 1;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : START.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            if (category != null && !category.isEmpty() && !category.equals(str(m, "category", ""))
                    && !m.getAsJsonArray("genres").contains(new JsonPrimitive(category))
                    && !category.equalsIgnoreCase(categoryTitle(str(m, "category", "")))) continue;
            if (search != null && !str(m, "title", "").toLowerCase(Locale.ROOT).contains(search)) continue;
            if (year != 0 && !String.valueOf(year).equals(str(m, "year", ""))) continue;
            if (Double.parseDouble(str(m, "rating", "0")) < ratingMin) continue;
            if (kidsOnly && !m.get("forKids").getAsBoolean()) continue;
            hits.add(m);
        }
        int limit = Math.max(1, Math.min(1000, r.qInt("limit", 20)));
        int page = Math.max(1, r.qInt("page", 1));
        List<Object> movies = hits.stream().skip((long) (page - 1) * limit).limit(limit)
                .map(m -> startDto(m, token)).collect(Collectors.toList());
        List<Object> categories = new ArrayList<>();
        for (JsonElement e : START.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(map("url", "/genres/" + str(c, "slug", ""), "slug", str(c, "slug", ""), "title", str(c, "title", "")));
        }
        return json(200, map("success", true, "categories", categories, "total", hits.size(), "page", page,
                "limit", limit, "movies", movies, "error", null));
    }

    private static String categoryTitle(String slug) {
        for (JsonElement e : START.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "slug", "").equals(slug)) return str(e.getAsJsonObject(), "title", slug);
        }
        return slug;
    }

    /** The DTO's own names (ageRating, forKids, isPremier, streamUrl) plus the snake_case names the
     *  hand-written serializer in app/series/serializer reads, so either decoder finds them. */
    private static Map<String, Object> startDto(JsonObject m, String token) {
        String id = str(m, "id", "");
        List<Object> genres = new ArrayList<>();
        for (JsonElement g : m.getAsJsonArray("genres")) {
            genres.add(map("url", "/genres/" + g.getAsString(), "slug", g.getAsString(), "title", categoryTitle(g.getAsString())));
        }
        List<Object> countries = new ArrayList<>();
        for (JsonElement c : m.getAsJsonArray("countries")) {
            countries.add(map("code", c.getAsJsonArray().get(0).getAsString(), "title", c.getAsJsonArray().get(1).getAsString()));
        }
        String stream = str(START, "streamBase", "") + "token=" + token + "&id=" + id;
        String img = str(START, "imageBase", "");
        Map<String, Object> dto = map("id", id, "title", str(m, "title", ""), "year", str(m, "year", ""),
                "description", str(m, "description", null), "rating", str(m, "rating", null),
                "ageRating", str(m, "ageRating", null), "duration", String.valueOf(m.get("minutes").getAsLong() * 60_000),
                "genres", genres, "countries", countries, "forKids", m.get("forKids").getAsBoolean(),
                "isPremier", m.get("isPremier").getAsBoolean(), "poster", img + "poster/start-" + id + ".png",
                "background", img + "bg/start-" + id + ".png", "streamUrl", stream);
        dto.put("age_rating", dto.get("ageRating"));
        dto.put("for_kids", dto.get("forKids"));
        dto.put("is_premier", dto.get("isPremier"));
        dto.put("stream_url", stream);
        return dto;
    }

    // ---- VOD: GET /vod/index.php?action=list|search|genre|item|play_url|facets_by_type&...

    static JsonArray vodItems() { return VOD.getAsJsonArray("items"); }

    static String vodPlayUrl(JsonObject film) { return str(VOD, "playBase", "") + film.get("id").getAsInt() + ".m3u8"; }

    static JsonObject vodItem(int id) {
        for (JsonElement e : VOD.getAsJsonArray("items")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static Resp vod(Req r) {
        String action = r.q("action") == null ? "list" : r.q("action");
        switch (action) {
            case "list": case "search": case "genre": return vodList(r);
            case "item": return vodDetails(r);
            case "play_url": return vodPlayUrl(r);
            case "facets_by_type": return vodFacets(r);
            default: return json(400, map("error", "Unknown action: " + action));
        }
    }

    private static List<JsonObject> vodFiltered(Req r) {
        String q = r.q("q") == null ? null : r.q("q").trim().toLowerCase(Locale.ROOT);
        List<String> genreIds = new ArrayList<>();
        if (r.q("genre_id") != null && !r.q("genre_id").isEmpty()) genreIds.add(r.q("genre_id"));
        if (r.q("genre_ids") != null && !r.q("genre_ids").isEmpty()) genreIds.addAll(Arrays.asList(r.q("genre_ids").split(",")));
        String type = r.q("type");
        int isSeries = r.qInt("is_series", -1);
        int year = r.qInt("year", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : VOD.getAsJsonArray("items")) {
            JsonObject m = e.getAsJsonObject();
            boolean series = m.has("is_series") && m.get("is_series").getAsBoolean();
            if (q != null && !q.isEmpty() && !(str(m, "title", "") + "\n" + str(m, "original_title", "")).toLowerCase(Locale.ROOT).contains(q)) continue;
            if (!genreIds.isEmpty() && genreIds.stream().noneMatch(g -> m.getAsJsonArray("genres").contains(new JsonPrimitive(g.trim())))) continue;
            if (year != 0 && m.get("year").getAsInt() != year) continue;
            if (isSeries >= 0 && series != (isSeries == 1)) continue;
            if (type != null && !type.isEmpty() && !type.equals(series ? "series" : "movie")) continue;
            out.add(m);
        }
        return out;
    }

    private static Resp vodList(Req r) {
        List<JsonObject> hits = vodFiltered(r);
        hits.sort(vodOrder(r.q("sort") == null ? "added_desc" : r.q("sort")));
        int perPage = Math.max(1, Math.min(100, r.qInt("per_page", 20)));
        int page = Math.max(1, r.qInt("page", 1));
        List<Object> items = hits.stream().skip((long) (page - 1) * perPage).limit(perPage)
                .map(Catalog::vodDto).collect(Collectors.toList());
        Map<String, Object> body = map("meta", vodMeta());
        if (r.qInt("include_facets", 0) == 1) body.put("facets", facetsOf(hits));
        body.put("pagination", map("page", page, "per_page", perPage, "pages", (hits.size() + perPage - 1) / perPage,
                "total_items", hits.size()));
        body.put("items", items);
        return json(200, body);
    }

    private static Comparator<JsonObject> vodOrder(String sort) {
        Collator collator = Collator.getInstance(new Locale("ru"));
        Comparator<JsonObject> c;
        switch (sort.replaceAll("_(asc|desc)$", "")) {
            case "title": c = Comparator.comparing(m -> str(m, "title", ""), collator); break;
            case "kp": c = Comparator.comparingDouble(m -> m.get("kp").getAsDouble()); break;
            case "duration": c = Comparator.comparingInt(m -> m.get("duration_min").getAsInt()); break;
            case "year": c = Comparator.comparingInt(m -> m.get("year").getAsInt()); break;
            default: c = Comparator.comparing(m -> str(m, "added_at", ""));
        }
        if (!sort.endsWith("_asc")) c = c.reversed();
        return c.thenComparingInt(m -> m.get("id").getAsInt());
    }

    private static Resp vodDetails(Req r) {
        JsonObject m = vodItem(r.qInt("id", -1));
        if (m == null) return json(404, map("error", "Unknown id"));
        return json(200, map("meta", vodMeta(), "item", vodDto(m)));
    }

    private static Resp vodPlayUrl(Req r) {
        JsonObject m = vodItem(r.qInt("id", -1));
        if (m == null) return json(404, map("success", false, "error", "Unknown id"));
        boolean series = m.has("is_series") && m.get("is_series").getAsBoolean();
        int episode = r.qInt("episode", series ? 1 : 0);
        if (series && (episode < 1 || episode > m.get("episodes").getAsInt())) {
            return json(404, map("success", false, "error", "Unknown episode"));
        }
        String url = str(VOD, "playBase", "") + m.get("id").getAsInt() + (series ? "/" + episode : "") + ".m3u8";
        return json(200, map("success", true, "id", m.get("id").getAsInt(), "episode", series ? episode : null, "play_url", url));
    }

    private static Resp vodFacets(Req r) {
        List<JsonObject> hits = vodFiltered(r);
        return json(200, map("meta", vodMeta(), "facets", facetsOf(hits),
                "pagination", map("page", 1, "per_page", 0, "pages", 0, "total_items", hits.size()), "items", List.of()));
    }

    private static Map<String, Object> facetsOf(List<JsonObject> items) {
        List<Object> genres = new ArrayList<>();
        for (JsonElement g : VOD.getAsJsonArray("genres")) {
            String id = str(g.getAsJsonObject(), "id", "");
            if (items.stream().anyMatch(m -> m.getAsJsonArray("genres").contains(new JsonPrimitive(id)))) {
                genres.add(map("id", id, "title", str(g.getAsJsonObject(), "title", "")));
            }
        }
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        TreeSet<String> abc = new TreeSet<>(Collator.getInstance(new Locale("ru")));
        for (JsonObject m : items) {
            years.add(m.get("year").getAsInt());
            abc.add(str(m, "title", "?").substring(0, 1).toUpperCase(Locale.ROOT));
        }
        return map("genres", genres, "years", new ArrayList<>(years), "abc", new ArrayList<>(abc));
    }

    private static Map<String, Object> vodMeta() {
        String synced = "";
        for (JsonElement e : VOD.getAsJsonArray("items")) synced = str(e.getAsJsonObject(), "added_at", "").compareTo(synced) > 0 ? str(e.getAsJsonObject(), "added_at", "") : synced;
        return map("source", "stubs", "generated_at", Instant.now().toString(), "synced_at", synced,
                "total_items", VOD.getAsJsonArray("items").size());
    }

    private static Map<String, Object> vodDto(JsonObject m) {
        int id = m.get("id").getAsInt();
        boolean series = m.has("is_series") && m.get("is_series").getAsBoolean();
        List<Object> genres = new ArrayList<>();
        List<Integer> genreIds = new ArrayList<>();
        for (JsonElement g : m.getAsJsonArray("genres")) {
            for (JsonElement known : VOD.getAsJsonArray("genres")) {
                if (str(known.getAsJsonObject(), "id", "").equals(g.getAsString())) {
                    genres.add(map("id", g.getAsString(), "title", str(known.getAsJsonObject(), "title", "")));
                }
            }
            genreIds.add(Integer.parseInt(g.getAsString()));
        }
        String base = str(VOD, "playBase", "") + id;
        int hd = m.get("hd").getAsInt();
        Map<String, Object> ratings = map("kinopoisk", map("id", String.valueOf(id), "rating", m.get("kp").getAsDouble(), "votes", null));
        if (m.has("imdb")) ratings.put("imdb", map("rating", m.get("imdb").getAsDouble(), "votes", null));
        String added = str(m, "added_at", "");
        Map<String, Object> dto = map("id", id, "title", str(m, "title", ""), "original_title", str(m, "original_title", ""),
                "description", str(m, "description", ""), "year", m.get("year").getAsInt(), "country", str(m, "country", ""),
                "duration_min", m.get("duration_min").getAsInt(), "category_id", m.get("category_id").getAsInt(),
                "is_series", series);
        if (series) {
            int n = m.get("episodes").getAsInt();
            List<Integer> eps = new ArrayList<>();
            for (int i = 1; i <= n; i++) eps.add(i);
            dto.put("episodes_count", n);
            dto.put("episodes", eps);
        }
        dto.put("artwork", map("poster", str(VOD, "posterBase", "") + id + ".png", "screenshots_id", "scr-" + id));
        dto.put("genres", genres);
        dto.put("cat_genre_ids", genreIds);
        dto.put("people", map("director", str(m, "director", ""), "actors", m.get("actors")));
        dto.put("ratings", ratings);
        dto.put("qualities", map("hd", hd, "sd", 1));
        dto.put("stream", series
                ? map("cmd", base + "/{episode}.m3u8", "protocol", "hls", "play_url", null, "episode_url_template", base + "/{episode}.m3u8")
                : map("cmd", base + ".m3u8", "protocol", "hls", "play_url", base + ".m3u8", "episode_url_template", null));
        dto.put("flags", map("censored", m.has("censored") ? m.get("censored").getAsInt() : 0, "high_quality", hd,
                "low_quality", 1 - hd, "lock", 0, "fav", 0));
        dto.put("added_at", added);
        dto.put("today", added.startsWith(LocalDate.now().toString()));
        return dto;
    }
}
