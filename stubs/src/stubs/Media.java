// Stand-in servers for the app's tests and runs: the media the app plays and shows. HLS playlists
// (live, archive, VOD, Start) whose segments are tiny MPEG-TS files of silent AAC made here,
// solid-colour PNG posters and logos, and the speed-test files. Not part of the app.
package stubs;

import static stubs.Http.map;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import stubs.Http.Req;
import stubs.Http.Resp;

final class Media {
    private Media() {}

    /** Every segment holds 64 AAC frames of 1024 samples at 16 kHz: 4.096 seconds. */
    private static final int FRAMES = 64, RATE = 16_000;
    private static final double SEG = FRAMES * 1024.0 / RATE;
    private static final String M3U8 = "application/vnd.apple.mpegurl";
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    // ---- Playlists

    /** A finished (VOD) playlist of the segments covering [from, from+seconds), cut at now if live. */
    private static String playlist(long fromEpoch, long seconds, boolean cutAtNow) {
        long first = (long) Math.floor(fromEpoch / SEG);
        long count = (long) Math.ceil(seconds / SEG);
        boolean open = false;
        if (cutAtNow) {
            long live = (long) Math.floor(Instant.now().getEpochSecond() / SEG);
            if (first + count > live) { count = Math.max(1, live - first); open = true; }
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:0\n");
        sb.append(open ? "#EXT-X-PLAYLIST-TYPE:EVENT\n" : "#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long i = 0; i < count; i++) sb.append("#EXTINF:").append(SEG).append(",\n/media/seg.ts?n=").append(first + i).append('\n');
        if (!open) sb.append("#EXT-X-ENDLIST\n");
        return sb.toString();
    }

    /** A sliding live window: the last five whole segments before now. */
    private static String livePlaylist() {
        long live = (long) Math.floor(Instant.now().getEpochSecond() / SEG);
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:")
                .append(live - 5).append('\n');
        for (long n = live - 5; n < live; n++) sb.append("#EXTINF:").append(SEG).append(",\n/media/seg.ts?n=").append(n).append('\n');
        return sb.toString();
    }

    private static final Pattern LIVE = Pattern.compile("/live/([^/]+)/(index|video-(\\d+)-(\\d+))\\.m3u8");

    // GET /live/{id}/index.m3u8?token=[&utc=] and /live/{id}/video-{start}-{duration}.m3u8?token=
    static Resp live(Req r) {
        Matcher m = LIVE.matcher(r.path());
        if (!m.matches()) return Http.notFound();
        JsonObject channel = Accounts.channel(m.group(1));
        if (channel == null) return Http.notFound();
        JsonObject user = Accounts.userByToken(r.q("token"));
        if (user == null || user.get("blocked").getAsBoolean() || !Accounts.mayWatch(user, channel)) {
            return Http.json(403, map("error", "Access denied"));
        }
        String utc = m.group(3) != null ? m.group(3) : r.q("utc");
        if (utc == null) return Http.text(200, M3U8, livePlaylist());
        long start = Long.parseLong(utc.trim());
        long duration = m.group(4) != null ? Long.parseLong(m.group(4)) : 3600;
        long now = Instant.now().getEpochSecond();
        int days = channel.get("dvr_days").getAsInt();
        if (start >= now || start < now - days * 86_400L || duration <= 0) {
            return Http.json(404, map("error", "Not in the archive"));
        }
        return Http.text(200, M3U8, playlist(start, Math.min(duration, 6 * 3600), true));
    }

    // GET /vod/play/{id}.m3u8 and /vod/play/{id}/{episode}.m3u8
    static Resp vodPlay(Req r) {
        Matcher m = Pattern.compile("/vod/play/(\\d+)(?:/(\\d+))?\\.m3u8").matcher(r.path());
        if (!m.matches()) return Http.notFound();
        JsonObject item = Catalog.vodItem(Integer.parseInt(m.group(1)));
        if (item == null) return Http.notFound();
        boolean series = item.has("is_series") && item.get("is_series").getAsBoolean();
        if (series != (m.group(2) != null)) return Http.notFound();
        if (series && (Integer.parseInt(m.group(2)) < 1 || Integer.parseInt(m.group(2)) > item.get("episodes").getAsInt())) {
            return Http.notFound();
        }
        return Http.text(200, M3U8, playlist(0, item.get("duration_min").getAsLong() * 60, false));
    }

    // GET /start_stream/token={token}&id={id}  (all in the path)
    static Resp startStream(Req r) {
        Map<String, String> p = Http.params(r.path().substring("/start_stream/".length()));
        if (Accounts.userByToken(p.get("token")) == null) return Http.json(403, map("error", "Invalid token"));
        JsonObject movie = Catalog.startMovie(p.getOrDefault("id", ""));
        if (movie == null) return Http.notFound();
        return Http.text(200, M3U8, playlist(0, movie.get("minutes").getAsLong() * 60, false));
    }

    // ---- MPEG-TS segments: PAT, PMT and one PES of silent ADTS AAC frames, timed by the segment number

    // GET /media/seg.ts?n=
    static Resp segment(Req r) {
        long n;
        try { n = Long.parseLong(r.q("n")); } catch (RuntimeException e) { return Http.json(400, map("error", "n is required")); }
        long pts = (Math.round(n * SEG * 90_000) + 90_000) & ((1L << 33) - 1);
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        int[] cc = new int[3];
        psi(ts, 0, new byte[] {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) 0xF0, 0x00});
        psi(ts, 0x1000, new byte[] {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xE1, 0x01,
                (byte) 0xF0, 0x00, 0x0F, (byte) 0xE1, 0x01, (byte) 0xF0, 0x00});
        byte[] silent = {0x00, (byte) 0xC8, 0x00, (byte) 0x80, 0x23, (byte) 0x80};
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int payload = FRAMES * (7 + silent.length);
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xC0, (byte) ((payload + 8) >> 8), (byte) (payload + 8), (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (((pts >> 14) & 0xFE) | 1),
                (byte) (pts >> 7), (byte) (((pts << 1) & 0xFE) | 1)});
        int len = 7 + silent.length;
        for (int f = 0; f < FRAMES; f++) {
            // ADTS: MPEG-4 AAC LC, no CRC, sampling index 8 (16 kHz), one channel.
            pes.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xF1, (byte) (0x40 | (8 << 2)), (byte) (0x40 | (len >> 11)),
                    (byte) (len >> 3), (byte) (((len & 7) << 5) | 0x1F), (byte) 0xFC});
            pes.writeBytes(silent);
        }
        byte[] data = pes.toByteArray();
        for (int off = 0; off < data.length; ) {
            boolean first = off == 0;
            int room = first ? 176 : 184;
            int n2 = Math.min(room, data.length - off);
            int stuff = 184 - n2;
            ts.write(0x47);
            ts.write((first ? 0x40 : 0) | 0x01);
            ts.write(0x01);
            ts.write((stuff > 0 ? 0x30 : 0x10) | (cc[2]++ & 0x0F));
            if (stuff > 0) {
                ts.write(stuff - 1);
                if (stuff > 1) {
                    ts.write(first ? 0x10 : 0x00);
                    int used = 2;
                    if (first) {
                        ts.writeBytes(new byte[] {(byte) (pts >> 25), (byte) (pts >> 17), (byte) (pts >> 9), (byte) (pts >> 1),
                                (byte) (((pts & 1) << 7) | 0x7E), 0});
                        used += 6;
                    }
                    for (int i = used; i < stuff; i++) ts.write(0xFF);
                }
            }
            ts.write(data, off, n2);
            off += n2;
        }
        return new Resp(200, "video/mp2t", ts.toByteArray());
    }

    /** One TS packet holding a PSI section (with its CRC), padded with 0xFF. */
    private static void psi(ByteArrayOutputStream ts, int pid, byte[] section) {
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47; p[1] = (byte) (0x40 | (pid >> 8)); p[2] = (byte) pid; p[3] = 0x10; p[4] = 0;
        System.arraycopy(section, 0, p, 5, section.length);
        int at = 5 + section.length;
        p[at] = (byte) (crc >>> 24); p[at + 1] = (byte) (crc >>> 16); p[at + 2] = (byte) (crc >>> 8); p[at + 3] = (byte) crc;
        ts.writeBytes(p);
    }

    // ---- Images: GET /img/{logo|poster|bg}/{name}.png, one solid colour per name

    static Resp image(Req r) throws IOException {
        Matcher m = Pattern.compile("/img/(logo|poster|bg)/([\\w.-]+)\\.png").matcher(r.path());
        if (!m.matches()) return Http.notFound();
        byte[] png = IMAGES.get(r.path());
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            int w = m.group(1).equals("logo") ? 64 : m.group(1).equals("poster") ? 80 : 160;
            int h = m.group(1).equals("poster") ? 120 : m.group(1).equals("logo") ? 64 : 90;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((m.group(2).hashCode() & 0xFFFF) / 65536f, 0.55f, 0.8f);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            IMAGES.put(r.path(), png);
        }
        return new Resp(200, "image/png", png);
    }

    // ---- Speed test: GET /test_1mb.dat, /test_5mb.dat (generated bytes) and the host root

    static Resp speedFile(Req r) {
        Matcher m = Pattern.compile("/test_(\\d+)mb\\.dat").matcher(r.path());
        if (!m.matches() || Integer.parseInt(m.group(1)) > 16) return Http.notFound();
        byte[] data = new byte[Integer.parseInt(m.group(1)) << 20];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + (i >> 10));
        return new Resp(200, "application/octet-stream", data);
    }

    static Resp root(Req r) {
        return Http.text(200, "text/plain; charset=utf-8", r.host() + " ok\n");
    }

    // ---- Web portal (webportal.example): a Lampa-like start page listing the VOD items, and its
    // balancer answer GET /play?id=&token= → {"method":"play","url":<VOD playlist>,"title":..}

    static Resp portal(Req r) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><title>Portal</title><script>"
                + "window.Lampa={Storage:{set:function(k,v){localStorage.setItem(k,v)},get:function(k){return localStorage.getItem(k)},"
                + "field:function(k){return localStorage.getItem(k)}},Notice:{close:function(){}},Android:{httpCall:function(id,s){"
                + "if(s==='complite'){var b=AndroidJS.getResp(id);document.getElementById('out').textContent=b}}}};var n=0;"
                + "function play(id){AndroidJS.httpReq(JSON.stringify({url:location.origin+'/play?id='+id+'&token='"
                + "+localStorage.getItem('token')}),++n)}</script></head><body><h1>Portal</h1><ul>");
        for (var e : Catalog.vodItems()) {
            JsonObject item = e.getAsJsonObject();
            sb.append("<li><a href=\"javascript:play(").append(item.get("id")).append(")\">")
                    .append(item.get("title").getAsString()).append("</a></li>");
        }
        return Http.text(200, "text/html; charset=utf-8", sb.append("</ul><pre id=\"out\"></pre></body></html>").toString());
    }

    static Resp portalPlay(Req r) {
        if (Accounts.userByToken(r.q("token")) == null) return Http.json(403, map("error", "Invalid token"));
        JsonObject item = r.q("id") == null || !r.q("id").matches("\\d+") ? null : Catalog.vodItem(Integer.parseInt(r.q("id")));
        if (item == null || (item.has("is_series") && item.get("is_series").getAsBoolean())) return Http.notFound();
        return Http.json(200, map("method", "play", "url", Catalog.vodPlayUrl(item), "title", item.get("title").getAsString()));
    }
}
