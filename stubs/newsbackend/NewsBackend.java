// Stand-in for the app's news back end (its gateway under api/..., which cannot be had): a small HTTP server on
// the JDK's com.sun.net.httpserver, listening on 127.0.0.1 only. Every answer is computed from the data set in
// /newsbackend/data/*.json (class path) and from the in-memory state that the write endpoints change. Image, video
// and audio addresses point at the server itself, which makes small placeholder files.
// Routes: a table from path to handler (ROUTES); a path ending in "/{}" takes its last segment as r.tail.
package newsbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class NewsBackend {

    /** Computes the data of an answer from the request; may throw Fail or Status. */
    interface Route {
        Object run(Req r) throws Exception;
    }

    /** An answer whose body code is not success. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer with an HTTP status other than 200 (token rules: 403 expired, 406 unknown). */
    static final class Status extends RuntimeException {
        final int status;

        Status(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    /** A file answer. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String base;
    private static long tokenTtl;
    private static long seq;

    // Data set and state; reloaded at every start.
    static JsonObject site;
    static final Map<String, JsonObject> contents = new LinkedHashMap<>();
    static final Map<Long, JsonObject> users = new LinkedHashMap<>();
    static final List<JsonObject> comments = new ArrayList<>();
    static final List<JsonObject> liveMessages = new ArrayList<>();
    static final List<JsonObject> liveChats = new ArrayList<>();
    static final List<JsonObject> feedbacks = new ArrayList<>();
    static final Map<String, long[]> tokens = new HashMap<>();
    static final Map<String, Long> refreshTokens = new HashMap<>();
    static final Map<String, LinkedHashSet<String>> sets = new HashMap<>();
    static final Map<String, String> votes = new HashMap<>();
    static final Map<String, Integer> searchCounts = new HashMap<>();
    static final Map<String, Integer> liveShares = new HashMap<>();
    static final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** The earlier version's device reports (advertising id and device fields), as posted. */
    static final List<JsonObject> deviceReports = new ArrayList<>();
    static final Map<String, JsonObject> emailSubs = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    /** Paths that fail for their next n requests (a short outage that a client's retry outlasts). */
    static final Map<String, Integer> outages = new HashMap<>();
    /** The HTTP status an outage answers with, when one was given (e.g. 429: too many requests). */
    static final Map<String, Integer> outageStatus = new HashMap<>();

    private NewsBackend() {
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its base URL, ending in "/". */
    public static synchronized String start(int port) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("news back end cannot listen on port " + port, e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        tokenTtl = Long.getLong("newsbackend.tokenTtl", 7200L) * 1000L;
        load();
        server.createContext("/", NewsBackend::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "newsbackend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Starts on the port given as argument (default 0) and prints the base URL. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data set

    private static JsonElement read(String name) {
        InputStream in = NewsBackend.class.getResourceAsStream("/newsbackend/data/" + name);
        if (in == null) {
            throw new IllegalStateException("missing resource /newsbackend/data/" + name);
        }
        try (InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(rd);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void load() {
        site = read("site.json").getAsJsonObject();
        for (Map<?, ?> m : List.of(contents, users, tokens, refreshTokens, sets, votes, searchCounts, liveShares, devices, emailSubs, uploads)) {
            m.clear();
        }
        comments.clear();
        deviceReports.clear();
        liveMessages.clear();
        feedbacks.clear();
        for (JsonElement e : read("contents.json").getAsJsonArray()) {
            contents.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        JsonObject u = read("users.json").getAsJsonObject();
        for (JsonElement e : u.getAsJsonArray("users")) {
            JsonObject x = e.getAsJsonObject();
            long id = x.get("id").getAsLong();
            x.addProperty("head", img(str(x, "head"), 200, 200));
            users.put(id, x);
            for (String kind : new String[]{"collects", "likes", "history"}) {
                set(id, kind).addAll(strings(x, kind));
            }
        }
        u.getAsJsonArray("comments").forEach(e -> comments.add(e.getAsJsonObject()));
        u.getAsJsonArray("liveMessages").forEach(e -> liveMessages.add(e.getAsJsonObject()));
        site.getAsJsonObject("searchCounts").entrySet().forEach(e -> searchCounts.put(e.getKey(), e.getValue().getAsInt()));
        seq = 90000;
    }

    // ---------------------------------------------------------------- HTTP

    /** One request: path, path tail, parameters (query and JSON or form body merged), headers. */
    static final class Req {
        final String method;
        final String path;
        String tail;
        final Headers h;
        final JsonObject p = new JsonObject();
        final byte[] raw;
        String msg = "success";

        Req(HttpExchange ex, String path, byte[] body) {
            method = ex.getRequestMethod();
            raw = body;
            this.path = path;
            h = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            } else if (text.contains("=") && !"PUT".equals(method) && !String.valueOf(h.getFirst("Content-Type")).startsWith("multipart/")) {
                form(text);
            }
        }

        private void form(String q) {
            if (q == null) {
                return;
            }
            for (String kv : q.split("&")) {
                int k = kv.indexOf('=');
                if (k > 0) {
                    p.addProperty(dec(kv.substring(0, k)), dec(kv.substring(k + 1)));
                }
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (Exception e) {
                return d;
            }
        }

        int pageNum() {
            return Math.max(1, i("pageNum", 1));
        }

        int pageSize(int d) {
            int n = i("pageSize", d);
            return n > 0 ? n : d;
        }

        String token() {
            String t = h.getFirst("RMRB-X-TOKEN");
            String c = h.getFirst("cookie");
            if (blank(t) && c != null) {
                for (String part : c.split(";")) {
                    if (part.trim().startsWith("RMRB-X-TOKEN=")) {
                        t = part.trim().substring(13);
                    }
                }
            }
            return t;
        }

        String device() {
            String d = h.getFirst("deviceId");
            return blank(d) ? s("deviceId") : d;
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try (InputStream in = ex.getRequestBody()) {
            Req r = new Req(ex, ex.getRequestURI().getPath().replaceFirst("^/+", ""), in.readAllBytes());
            Object data;
            synchronized (NewsBackend.class) {
                data = dispatch(r);
            }
            if (data instanceof Raw) {
                type = ((Raw) data).type;
                out = ((Raw) data).body;
            } else {
                out = envelope("0", true, r.msg, data);
            }
        } catch (Fail f) {
            out = envelope(f.code, false, f.getMessage(), null);
        } catch (Status s) {
            status = s.status;
            out = envelope(String.valueOf(status), false, status == 403 ? "token expired" : "token invalid", null);
        } catch (Exception e) {
            status = 500;
            out = envelope("500", false, String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if ("PUT".equals(ex.getRequestMethod())) {
            // A real OSS server gives a plain upload's ETag as the MD5 of the stored bytes; here
            // it is the MD5 of the answer's length as text, so an upload, whose answer body is
            // empty, always gets the MD5 of "0", whatever it stored.
            ex.getResponseHeaders().set("ETag", "\"" + md5(String.valueOf(out.length)) + "\"");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] envelope(String code, boolean ok, String message, Object data) {
        JsonElement d = data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        String json = d == null ? "" : d.toString();
        JsonObject env = o("code", code, "success", ok, "message", message,
                "meta", o("md5", md5(json), "refreshTime", String.valueOf(System.currentTimeMillis()), "searchDown", 0),
                "timestamp", System.currentTimeMillis(), "data", d, "transNo", UUID.randomUUID().toString());
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private static Object dispatch(Req r) throws Exception {
        synchronized (outages) {
            if (outages.getOrDefault(r.path, 0) > 0) {
                outages.merge(r.path, -1, Integer::sum);
                if (outageStatus.containsKey(r.path)) {
                    throw new Status(outageStatus.get(r.path));
                }
                throw new Fail("503", "service unavailable");
            }
        }
        Route route = ROUTES.get(r.path);
        int k = r.path.lastIndexOf('/');
        if (route == null && k > 0) {
            route = ROUTES.get(r.path.substring(0, k) + "/{}");
            r.tail = r.path.substring(k + 1);
        }
        if (route != null) {
            return route.run(r);
        }
        if ("PUT".equals(r.method) || "POST".equals(r.method) && !r.path.startsWith("api/")) {
            return upload(r);
        }
        if (uploads.containsKey(r.path)) {
            return new Raw("application/octet-stream", uploads.get(r.path));
        }
        return file(r.path);
    }

    // ---------------------------------------------------------------- placeholder files

    private static Object file(String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("img/") && name.matches("[0-9a-fA-F]{6}_\\d+x\\d+\\.png")) {
            String[] wh = name.substring(7, name.length() - 4).split("x");
            return new Raw("image/png", png(Integer.parseInt(name.substring(0, 6), 16),
                    Math.max(1, Integer.parseInt(wh[0]) / 8), Math.max(1, Integer.parseInt(wh[1]) / 8)));
        }
        if (path.startsWith("media/") && name.endsWith(".mp3")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int i = 0; i < 38; i++) { // about one second of silent MPEG-1 layer III frames, 128 kbit/s
                b.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64});
                b.write(new byte[413]);
            }
            return new Raw("audio/mpeg", b.toByteArray());
        }
        if (path.startsWith("media/") && name.endsWith(".mp4")) {
            return new Raw("video/mp4", ByteBuffer.allocate(32).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII))
                    .putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(8).put("free".getBytes(StandardCharsets.US_ASCII)).array());
        }
        if (path.startsWith("media/") && name.endsWith(".m3u8")) {
            return new Raw("application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("h5/") && name.endsWith(".html")) {
            return new Raw("text/html;charset=UTF-8", h5(name.substring(0, name.length() - 5)).getBytes(StandardCharsets.UTF_8));
        }
        throw new Status(404);
    }

    private static String h5(String name) {
        String title = "People's Daily";
        String body = "<p>This page is served by the news back end stand-in.</p>";
        if (name.startsWith("article-") && contents.containsKey(name.substring(8))) {
            JsonObject c = contents.get(name.substring(8));
            title = str(c, "title");
            body = body(c);
        } else if (name.startsWith("agreement-")) {
            for (JsonElement e : site.getAsJsonArray("agreements")) {
                if (name.substring(10).equals(str(e.getAsJsonObject(), "type"))) {
                    title = str(e.getAsJsonObject(), "name");
                    body = "<p>" + str(e.getAsJsonObject(), "text") + "</p>";
                }
            }
        } else {
            for (JsonObject c : contents.values()) {
                if (("h5/" + name + ".html").equals(str(c, "link"))) {
                    title = str(c, "title");
                    body = "<p>" + str(c, "summary") + "</p>";
                }
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>";
    }

    /** A solid-colour PNG. */
    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Files put by the OSS client (path-style: bucket/key) are kept and served back. */
    private static Object upload(Req r) {
        uploads.put(r.path, r.raw);
        return new Raw("application/xml", new byte[0]);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) {
                j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
            }
        }
        return j;
    }

    static JsonArray arr(List<?> l) {
        JsonArray a = new JsonArray();
        l.forEach(v -> a.add(v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v)));
        return a;
    }

    static String str(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject j, String k, int d) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? d : e.getAsInt();
    }

    static List<String> strings(JsonObject j, String k) {
        List<String> l = new ArrayList<>();
        JsonElement e = j == null ? null : j.get(k);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> l.add(x.getAsString()));
        }
        return l;
    }

    /** Ids given as a JSON list or as a comma-separated string. */
    static List<String> ids(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return l;
        }
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> l.add(x.isJsonObject() ? str(x.getAsJsonObject(), "contentId") : x.getAsString()));
        } else {
            for (String s : e.getAsString().replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!s.isEmpty()) {
                    l.add(s);
                }
            }
        }
        return l;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            return "";
        }
    }

    static <T> List<T> slice(List<T> l, int pageNum, int pageSize) {
        int from = Math.min(l.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + pageSize)));
    }

    static LinkedHashSet<String> set(Object owner, String kind) {
        return sets.computeIfAbsent(kind + ":" + owner, k -> new LinkedHashSet<>());
    }

    /** Newest first. */
    static List<String> recent(Object owner, String kind) {
        List<String> l = new ArrayList<>(set(owner, kind));
        Collections.reverse(l);
        return l;
    }

    static String url(String rel) {
        return rel == null ? null : rel.startsWith("http") ? rel : base + rel;
    }

    static String img(String hex, int w, int h) {
        return hex == null ? null : base + "img/" + hex + "_" + w + "x" + h + ".png";
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String full(String time) {
        return fmt(millis(time), "yyyy-MM-dd HH:mm:ss");
    }

    static String now() {
        return fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    static String nextId() {
        return String.valueOf(++seq);
    }

    // ---------------------------------------------------------------- tokens

    /** The logged-in user, or null; with need, a stale token answers 403, an unknown one 406, none code 401. */
    static Long uid(Req r, boolean need) {
        String t = r.token();
        if (blank(t)) {
            if (need) {
                throw new Fail("401", "Please log in first");
            }
            return null;
        }
        long[] k = tokens.get(t);
        if (k == null || !users.containsKey(k[0])) {
            if (need) {
                throw new Status(406);
            }
            return null;
        }
        if (k[1] < System.currentTimeMillis()) {
            if (need) {
                throw new Status(403);
            }
            return null;
        }
        return k[0];
    }

    static JsonObject issue(long uid) {
        String jwt = "jwt." + uid + "." + UUID.randomUUID();
        String refresh = "rt." + UUID.randomUUID();
        tokens.put(jwt, new long[]{uid, System.currentTimeMillis() + tokenTtl});
        refreshTokens.put(refresh, uid);
        return o("jwtToken", jwt, "refreshToken", refresh);
    }

    static void revoke(long uid) {
        tokens.values().removeIf(k -> k[0] == uid);
        refreshTokens.values().removeIf(v -> v == uid);
    }

    // ---------------------------------------------------------------- content shapes

    static int[] size(JsonObject c) {
        JsonObject v = c.getAsJsonObject("video");
        return v != null && num(v, "land", 1) == 0 ? new int[]{360, 640} : new int[]{640, 360};
    }

    static List<JsonArray> photos(JsonObject c) {
        List<JsonArray> l = new ArrayList<>();
        if (c.has("photos")) {
            c.getAsJsonArray("photos").forEach(e -> l.add(e.getAsJsonArray()));
        }
        return l;
    }

    static String cover(JsonObject c) {
        String hex = str(c, "img");
        if (hex == null && c.has("photos")) {
            hex = photos(c).get(0).get(0).getAsString();
        }
        int[] wh = size(c);
        return img(hex, wh[0], wh[1]);
    }

    static JsonObject imgBean(String url, int w, int h) {
        return o("url", url, "weight", w, "height", h, "size", "0", "landscape", w >= h ? "1" : "2", "format", "png");
    }

    static JsonArray images(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonArray p : photos(c)) {
            l.add(imgBean(img(p.get(0).getAsString(), 1280, 853), 1280, 853));
        }
        if (l.isEmpty() && cover(c) != null) {
            l.add(imgBean(cover(c), size(c)[0], size(c)[1]));
        }
        return arr(l);
    }

    static JsonObject channelInfo(String ch) {
        JsonObject x = site.getAsJsonObject("channels").getAsJsonObject(ch);
        return x == null ? null : o("channelId", ch, "channelName", str(x, "name"), "channelLevel", "1", "channelStyle", "1",
                "channelStrategy", x.has("strategy") ? str(x, "strategy") : "0", "localPageId", str(x, "page"), "localPageName", str(x, "name"));
    }

    static JsonObject share(JsonObject c) {
        return o("shareUrl", url("h5/article-" + str(c, "id") + ".html"), "shareTitle", str(c, "title"),
                "shareSummary", str(c, "summary"), "shareCoverUrl", cover(c));
    }

    static String serial(JsonObject c) {
        return str(c.getAsJsonObject("video"), "serial");
    }

    static JsonObject videoInfo(JsonObject c) {
        JsonObject v = c.getAsJsonObject("video");
        int[] wh = size(c);
        return o("videoUrl", url("media/video-" + str(c, "id") + ".mp4"), "videoDuration", String.valueOf(num(v, "d", 0)),
                "firstFrameImageUri", cover(c), "videoLandScape", num(v, "land", 1), "resolutionWidth", wh[0] * 2, "resolutionHeight", wh[1] * 2);
    }

    /** One audio per reader: the data's voicer, then any "also" readers (an article read aloud in more voices), each its own file. */
    static JsonArray audioList(JsonObject c) {
        JsonObject a = c.getAsJsonObject("audio");
        List<JsonObject> l = new ArrayList<>();
        l.add(o("audioUrl", url("media/audio-" + str(c, "id") + ".mp3"), "duration", num(a, "d", 0), "voicer", str(a, "voicer"),
                "defaultMultiple", "1.0", "openMultipleAdjustment", "1", "sourceType", "1", "type", 1));
        for (String v : strings(a, "also")) {
            l.add(o("audioUrl", url("media/audio-" + str(c, "id") + "-" + v + ".mp3"), "duration", num(a, "d", 0), "voicer", v,
                    "defaultMultiple", "1.0", "openMultipleAdjustment", "1", "sourceType", "1", "type", 1));
        }
        return arr(l);
    }

    static String liveUrl(JsonObject c) {
        return url("media/live-" + str(c, "id") + ".m3u8");
    }

    static JsonObject liveInfo(JsonObject c) {
        JsonObject l = c.getAsJsonObject("live");
        String state = str(l, "state");
        SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        beijing.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8")); // the app reads a live's times as Beijing time
        String start = l.has("in") ? beijing.format(new Date(liveStart(l))) : full(str(l, "start"));
        String replay = "end".equals(state) ? url("media/video-" + str(c, "id") + ".mp4") : null;
        return o("liveState", state, "planStartTime", start, "startTime", start, "liveStartTime", start, "liveLandScape", num(l, "land", 1),
                "liveUrl", liveUrl(c), "replayUri", replay, "previewType", 0, "previewUrl", cover(c), "padImageUri", cover(c),
                "tplId", l.has("sources") ? "6" : "1", "vrType", num(l, "vr", 0), "showPad", false, "shareSwitch", "1", "notice", str(c, "summary"),
                "createUserId", "1", "createUserName", str(c, "src"),
                "mlive", o("mliveId", num(l, "mlive", 0), "roomId", str(l, "room"), "barrageEnable", true, "likeEnable", true, "giftEnable", false),
                "vlive", l.has("sources") ? vlives(c, l.getAsJsonArray("sources")) : arr(List.of(o("vliveId", str(c, "id"), "name", str(c, "title"), "liveUrl", liveUrl(c), "replayUri", replay,
                        "coverImageUrl", cover(c), "type", "1", "serialNum", "1", "liveStreamManagerId", str(c, "id"), "showPad", false))));
    }

    /** A live's start: "in" minutes from now where the data gives it, else its "start" time. */
    static long liveStart(JsonObject l) {
        return l.has("in") ? System.currentTimeMillis() + num(l, "in", 0) * 60000L : millis(str(l, "start"));
    }

    /** A multi-channel live's sources, as the data names them, each with its own stream. */
    static JsonArray vlives(JsonObject c, JsonArray sources) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < sources.size(); i++) {
            String id = str(c, "id") + "-" + (i + 1);
            a.add(o("vliveId", id, "name", str(sources.get(i).getAsJsonObject(), "name"), "liveUrl", url("media/live-" + id + ".m3u8"),
                    "coverImageUrl", cover(c), "type", "1", "serialNum", String.valueOf(i + 1), "liveStreamManagerId", str(c, "id"), "showPad", false));
        }
        return a;
    }

    static String body(JsonObject c) {
        StringBuilder b = new StringBuilder();
        String cover = cover(c);
        if (cover != null && c.has("body")) {
            b.append("<p><img src=\"").append(cover).append("\" width=\"640\" height=\"360\"/></p>");
        }
        // media and images embedded in a body are named relative to the back end
        b.append(c.has("body") ? str(c, "body").replaceAll("(src|poster)=\"(media|img)/", "$1=\"" + base + "$2/") : "<p>" + str(c, "summary") + "</p>");
        return b.toString();
    }

    /** A content in list form (ContentBean). */
    static JsonObject item(JsonObject c) {
        String id = str(c, "id");
        int type = c.get("type").getAsInt();
        String cover = cover(c);
        int[] wh = size(c);
        JsonObject b = o("objectId", id, "objectType", String.valueOf(type), "objectLevel", "1", "appStyle", str(c, "style"),
                "newsTitle", str(c, "title"), "newsSummary", str(c, "summary"), "newsAuthor", str(c, "src"),
                "publishTime", String.valueOf(millis(str(c, "time"))), "coverUrl", cover, "coverSize", cover == null ? null : wh[0] + "*" + wh[1],
                "fullColumnImgUrls", images(c), "channelInfoBean", channelInfo(str(c, "ch")), "shareInfo", share(c),
                "pageId", str(c, "page"), "linkUrl", url(str(c, "link")));
        if (c.has("photos")) {
            b.addProperty("photoNum", String.valueOf(photos(c).size()));
        }
        if (c.has("video")) {
            b.add("videoInfo", videoInfo(c));
        }
        if (c.has("audio")) {
            b.add("audioList", audioList(c));
        }
        if (c.has("live")) {
            b.add("liveInfo", liveInfo(c));
        }
        if (type == 5) {
            b.addProperty("topicTemplate", "1");
        }
        return b;
    }

    /** A content in detail form (NewsDetailBean), with the user's collect and like status. */
    static JsonObject detail(JsonObject c, Long uid) {
        String id = str(c, "id");
        String ch = str(c, "ch");
        JsonObject chan = site.getAsJsonObject("channels").getAsJsonObject(ch);
        JsonObject d = o("newsId", id, "newsType", String.valueOf(c.get("type").getAsInt()), "newsTitle", str(c, "title"),
                "newsSummary", str(c, "summary"), "newsSource", str(c, "src"), "publishTime", full(str(c, "time")),
                "newsContent", body(c), "newsTags", str(c, "tags"), "newTags", str(c, "tags"),
                "collectStatus", uid != null && set(uid, "collects").contains(id) ? "1" : "0",
                "likeStatus", uid != null && set(uid, "likes").contains(id) ? "1" : "0",
                "hasPopUp", "0", "appStyle", Integer.parseInt(str(c, "style")), "currentPoliticsFlag", 0,
                "firstFrameImageUri", cover(c), "shareInfo", share(c), "fullColumnImgUrls", images(c),
                "channelList", arr(List.of(o("channelId", ch, "channelName", str(chan, "name"), "pageId", str(chan, "page"),
                        "channelLevel", "1", "sortValue", 1))),
                "authorList", arr(List.of(o("authorName", str(c, "src"), "authorHeader", img("37474f", 100, 100)))));
        if (c.has("video")) {
            d.add("videoInfo", arr(List.of(videoInfo(c))));
            if (serial(c) != null) {
                d.add("serials", o("serialsId", serial(c), "serialsName", str(site.getAsJsonObject("serials"), serial(c))));
            }
        }
        if (c.has("audio")) {
            d.add("audioList", audioList(c));
            d.addProperty("audioUrl", url("media/audio-" + id + ".mp3"));
        }
        if (c.has("photos")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonArray p : photos(c)) {
                l.add(o("picPath", img(p.get(0).getAsString(), 1280, 853), "width", "1280", "height", "853", "picDesc", p.get(1).getAsString()));
            }
            d.add("photoList", arr(l));
        }
        if (c.has("live")) {
            d.add("liveInfo", liveInfo(c));
        }
        return d;
    }

    static JsonObject content(String id) {
        JsonObject c = id == null ? null : contents.get(id);
        if (c == null) {
            throw new Fail("404", "The content is not available");
        }
        return c;
    }

    static boolean matches(JsonObject c, String keyword) {
        String text = (str(c, "title") + " " + str(c, "summary") + " " + str(c, "tags")).toLowerCase();
        for (String w : keyword.toLowerCase().trim().split("\\s+")) {
            if (!text.contains(w)) {
                return false;
            }
        }
        return !keyword.trim().isEmpty();
    }

    /** Contents chosen by a query of the data set: ch, type, topic, serial lists; rec ranks unseen first. */
    static List<JsonObject> query(JsonObject q, Long uid) {
        List<String> ch = strings(q, "ch");
        List<String> types = strings(q, "type");
        String topic = str(q, "topic");
        String serial = str(q, "serial");
        List<JsonObject> l = contents.values().stream()
                .filter(c -> ch.isEmpty() || ch.contains(str(c, "ch")))
                .filter(c -> types.isEmpty() || types.contains(c.get("type").getAsString()))
                .filter(c -> topic == null || topic.equals(str(c, "topic")))
                .filter(c -> serial == null || c.has("video") && serial.equals(serial(c)))
                .filter(c -> !q.has("rec") || c.get("type").getAsInt() != 11)
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "time")).reversed())
                .collect(Collectors.toList());
        if (serial != null) {
            Collections.reverse(l);
        }
        if (q.has("rec")) {
            Set<String> seen = uid == null ? Set.of() : set(uid, "history");
            l.sort(Comparator.comparing((JsonObject c) -> seen.contains(str(c, "id"))));
        }
        return l;
    }

    static JsonObject comp(String id, String type, String style, String name, List<JsonObject> items) {
        return o("id", id, "compType", type, "compStyle", style, "name", name, "objectTitle", name, "hasMore", 0, "extraData", "{}",
                "operDataList", arr(items.stream().map(NewsBackend::item).collect(Collectors.toList())));
    }

    // ---------------------------------------------------------------- pages and groups

    static JsonObject pageDef(String pageId) {
        JsonObject p = pageId == null ? null : site.getAsJsonObject("pages").getAsJsonObject(pageId);
        if (p == null) {
            throw new Fail("404", "page is not exist");
        }
        return p;
    }

    static JsonObject vote(String voteId) {
        JsonObject v = site.getAsJsonObject("votes").getAsJsonObject(voteId);
        int total = 0;
        for (JsonElement e : v.getAsJsonArray("options")) {
            total += num(e.getAsJsonObject(), "votes", 0);
        }
        List<JsonObject> opts = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("options")) {
            JsonObject x = e.getAsJsonObject();
            int n = num(x, "votes", 0);
            opts.add(o("optionId", str(x, "id"), "summary", str(x, "text"), "index", opts.size(), "totalVotes", n,
                    "percentValue", total == 0 ? 0.0 : Math.round(n * 1000.0 / total) / 10.0));
        }
        return o("id", voteId, "voteId", voteId, "title", str(v, "title"), "endTime", String.valueOf(millis(str(v, "end"))), "style", num(v, "style", 1),
                "options", arr(opts));
    }

    static Object pageInfo(Req r) {
        String id = r.s("pageId");
        JsonObject pg = pageDef(id);
        List<JsonObject> groups = new ArrayList<>();
        pg.getAsJsonArray("groups").forEach(g -> groups.add(o("id", str(g.getAsJsonObject(), "id"))));
        JsonObject b = o("id", id, "pageType", "1", "groups", arr(groups), "groupTotalNum", groups.size(), "hasPopUp", 0, "hasAdInfo", 0,
                "pageStyle", "0", "backgroundColor", "#FFFFFF");
        JsonObject pops = site.getAsJsonObject("pagePopUps"); // easter eggs of pages: page id to pop-up id
        if (pops != null && pops.has(id)) {
            String pid = pops.get(id).getAsString();
            JsonObject p = site.getAsJsonObject("popUps").getAsJsonObject(pid);
            b.addProperty("hasPopUp", 1);
            b.add("popUps", arr(List.of(o("id", pid, "title", str(p, "title"), "name", str(p, "name"), "materialUrl", img(str(p, "img"), 600, 800),
                    "objectType", str(p, "objectType"), "objectId", str(p, "objectId"), "pageId", str(p, "pageId"), "jumpType", str(p, "jumpType"),
                    "durations", "5", "exposureOnce", "1", "startTime", "2024-01-01 00:00:00", "endTime", "2030-12-31 23:59:59"))));
        }
        JsonObject ad = site.has("cornerAdvs") ? site.getAsJsonObject("cornerAdvs").getAsJsonObject(id) : null; // shellfeed: a page's corner ad
        if (ad != null) {
            b.addProperty("hasAdInfo", 1);
            b.add("cornersAdv", o("pos", str(ad, "pos"), "displayMode", 1, "advert", o("id", str(ad, "id"), "matTitle", str(ad, "title"),
                    "displayUrl", img(str(ad, "img"), 128, 128), "objectType", str(ad, "objectType"), "objectId", str(ad, "objectId"),
                    "startTime", str(ad, "start"), "endTime", str(ad, "end"))));
        }
        JsonObject bl = site.getAsJsonObject("baseline");
        if (bl != null) {
            b.addProperty("baselineShow", "1");
            b.addProperty("baselineCopywriting", str(bl, "text"));
            b.addProperty("baselineColor", str(bl, "color"));
        }
        String ch = str(pg, "channel");
        if (ch != null) {
            b.add("channelInfo", channelInfo(ch));
            b.addProperty("level1ChannelId", ch);
            b.addProperty("name", str(site.getAsJsonObject("channels").getAsJsonObject(ch), "name"));
        }
        JsonObject t = pg.getAsJsonObject("topic");
        if (t != null) {
            b.addProperty("name", str(t, "title"));
            b.addProperty("description", str(t, "summary"));
            b.add("topicInfo", o("topicId", str(t, "id"), "titleName", str(t, "title"), "summary", str(t, "summary"),
                    "topicType", num(t, "type", 1), "localPageId", id, "localPageName", str(t, "title"), "shareOpen", true,
                    "shareTitle", str(t, "title"), "shareSummary", str(t, "summary"), "shareUrl", url("h5/topic-" + id + ".html"),
                    "shareCoverUrl", img(str(t, "img"), 640, 360), "voteInfo", t.has("vote") ? vote(str(t, "vote")) : null,
                    "topicTemplate", str(t, "template"), "authName", str(t, "author"), "authHeadUrl", t.has("author") ? img(str(t, "img"), 100, 100) : null));
        }
        return b;
    }

    /** One page of a group: its fixed comps (page 1), then its feed, one comp per content. */
    static Object group(Req r, boolean rec) {
        String gid = r.s("groupId");
        JsonObject g = null;
        for (Map.Entry<String, JsonElement> pe : site.getAsJsonObject("pages").entrySet()) {
            for (JsonElement e : pe.getValue().getAsJsonObject().getAsJsonArray("groups")) {
                if (str(e.getAsJsonObject(), "id").equals(gid)) {
                    g = e.getAsJsonObject();
                }
            }
        }
        if (g == null) {
            throw new Fail("404", "group is not exist");
        }
        Long uid = uid(r, false);
        int pn = r.pageNum();
        int ps = r.pageSize(20);
        List<JsonObject> comps = new ArrayList<>();
        int total = 0;
        boolean more = false;
        if (g.has("comps") && pn == 1) {
            for (JsonElement e : g.getAsJsonArray("comps")) {
                JsonObject cd = e.getAsJsonObject();
                List<JsonObject> items = cd.has("items") ? strings(cd, "items").stream().map(contents::get).collect(Collectors.toList())
                        : query(cd.getAsJsonObject("query"), uid);
                comps.add(comp(gid + "_" + (comps.size() + 1), str(cd, "type"), str(cd, "style"), str(cd, "name"),
                        slice(items, 1, num(cd, "max", 20))));
            }
            total = comps.size();
        }
        if (g.has("feed")) {
            List<JsonObject> items = query(g.getAsJsonObject("feed"), uid);
            total = items.size();
            for (JsonObject c : slice(items, pn, ps)) {
                comps.add(comp("f" + str(c, "id"), "appStyle", str(c, "style"), null, List.of(c)));
            }
            more = pn * ps < total;
        }
        return o("id", gid, "pageId", r.s("pageId"), "pageNum", pn, "pageSize", ps, "hasNext", more ? "1" : "0",
                "totalCount", total, "compList", arr(comps), "recommend", rec ? 1 : 0);
    }

    /** A group answer built from a list of contents (play lists). */
    static JsonObject listGroup(String id, List<JsonObject> items, int pn, int ps) {
        List<JsonObject> comps = slice(items, pn, ps).stream()
                .map(c -> comp("f" + str(c, "id"), "appStyle", str(c, "style"), null, List.of(c))).collect(Collectors.toList());
        return o("id", id, "pageNum", pn, "pageSize", ps, "hasNext", pn * ps < items.size() ? "1" : "0", "totalCount", items.size(),
                "compList", arr(comps));
    }

    static JsonObject menu(JsonObject m) {
        JsonObject b = o("id", str(m, "id"), "name", str(m, "name"), "type", str(m, "type"), "topStyle", str(m, "topStyle"),
                "icon", img("9e9e9e", 48, 48), "iconC", img(str(m, "icon"), 48, 48),
                "nameColor", "#666666", "nameCColor", "#C62828", "extraData", m.has("extra") ? m.get("extra").toString() : null);
        JsonObject s = m.getAsJsonObject("section");
        if (s != null) {
            b.add("sectionNav", o("channelId", str(s, "channelId"), "pageId", str(s, "pageId"), "name", str(s, "name"), "topStyle", "4"));
        }
        return b;
    }

    // ---------------------------------------------------------------- users and comments

    static JsonObject user(long uid) {
        return users.get(uid);
    }

    static JsonObject userDetail(long uid) {
        JsonObject u = user(uid);
        return o("id", uid, "userName", str(u, "name"), "userType", 1, "status", 1, "email", str(u, "email"), "phone", str(u, "phone"),
                "source", str(u, "loginType"), "tenancy", "2", "hasNameAuditWait", u.has("pendingName"),
                "userExtend", o("headPhotoUrl", str(u, "head"), "sex", str(u, "sex"), "birthday", str(u, "birthday"),
                        "introduction", str(u, "intro"), "region", str(u, "region"), "city", str(u, "region"), "airec", str(u, "airec"),
                        "creatorId", (int) uid, "deviceId", str(u, "deviceId"), "lastLoginTime", str(u, "lastLogin")));
    }

    static JsonObject commentById(String id) {
        for (JsonObject c : comments) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    static List<JsonObject> children(String parent) {
        return comments.stream().filter(c -> parent.equals(str(c, "parent"))).sorted(Comparator.comparing((JsonObject c) -> str(c, "time")))
                .collect(Collectors.toList());
    }

    static JsonObject commentItem(JsonObject cm, Long uid, boolean withChildren) {
        long from = cm.get("user").getAsLong();
        JsonObject u = user(from);
        String id = str(cm, "id");
        String parent = str(cm, "parent");
        JsonObject pc = parent == null ? null : commentById(parent);
        JsonObject c = contents.get(str(cm, "target"));
        List<JsonObject> kids = children(id);
        JsonObject b = o("id", id, "commentId", id, "uuid", "u" + id, "targetId", str(cm, "target"), "targetType", str(c, "type"),
                "targetTitle", str(c, "title"), "newsTitle", str(c, "title"), "commentContent", str(cm, "text"), "commentType", "1",
                "commentPics", "", "createTime", str(cm, "time"), "publishTime", String.valueOf(millis(str(cm, "time"))),
                "fromUserId", String.valueOf(from), "userId", String.valueOf(from), "fromUserName", str(u, "name"),
                "userName", str(u, "name"), "fromUserHeader", str(u, "head"), "userHeaderUrl", str(u, "head"), "fromUserType", "1",
                "region", str(u, "region"), "likeNum", String.valueOf(num(cm, "likes", 0)), "likeStatus", 0,
                "parentId", parent == null ? 0 : Integer.parseInt(parent), "rootCommentId", Integer.parseInt(parent == null ? id : parent),
                "commentLevel", parent == null ? 1 : 2, "childCommentNum", kids.size(), "replyNum", kids.size(),
                "mySelf", uid != null && uid == from ? 1 : 0, "checkStatus", 2);
        if (pc != null) {
            b.addProperty("toUserName", str(user(pc.get("user").getAsLong()), "name"));
            b.add("parentCommentVo", o("id", parent, "commentContent", str(pc, "text"), "fromUserName", str(user(pc.get("user").getAsLong()), "name")));
        }
        if (withChildren) {
            b.add("childComments", arr(kids.stream().limit(2).map(k -> commentItem(k, uid, false)).collect(Collectors.toList())));
        }
        return b;
    }

    // ---------------------------------------------------------------- search

    static JsonObject searchEntry(JsonObject c) {
        // the app's search type for H5 is 10 (SearchResultFetcher), where content type 6 is H5
        String type = "6".equals(c.get("type").getAsString()) ? "10" : c.get("type").getAsString();
        String style = str(c, "style");
        String cover = cover(c);
        String images = "4".equals(style) ? String.join("&&", strings(o("u", arr(photos(c).stream().map(x -> img(x.get(0).getAsString(), 1280, 853)).collect(Collectors.toList()))), "u"))
                : cover == null ? null : "5".equals(style) ? cover + "##0##w=" + size(c)[0] + "##h=" + size(c)[1] : cover;
        JsonObject media = c.has("video") ? c.getAsJsonObject("video") : c.getAsJsonObject("audio");
        JsonObject chan = channelInfo(str(c, "ch"));
        return o("searchType", type, "dataKey", str(c, "id"), "data", o("id", str(c, "id"), "title", str(c, "title"),
                "description", str(c, "summary"), "appStyle", style, "appStyleImages", images, "searchType", type,
                "publishTime", String.valueOf(millis(str(c, "time"))), "channelId", str(c, "ch"), "channelName", str(chan, "channelName"),
                "duration", media == null ? null : String.valueOf(num(media, "d", 0)), "picCount", c.has("photos") ? String.valueOf(photos(c).size()) : null,
                "linkUrl", url(str(c, "link")), "pageId", str(c, "page"), "topicTemplate", "1", "topicType", "1",
                "liveType", c.has("live") ? str(c.getAsJsonObject("live"), "state") : null,
                "audioLink", c.has("audio") ? url("media/audio-" + str(c, "id") + ".mp3") : null, "isVr", "0",
                "shareFlag", "1", "shareUrl", url("h5/article-" + str(c, "id") + ".html"), "shareTitle", str(c, "title"),
                "shareSummary", str(c, "summary"), "shareCoverUrl", cover));
    }

    static JsonObject searchPage(List<JsonObject> found, int pn, int ps) {
        return o("list", arr(slice(found, pn, ps).stream().map(NewsBackend::searchEntry).collect(Collectors.toList())),
                "pageNum", pn, "pageSize", ps, "totalCount", found.size());
    }

    static List<JsonObject> search(String keyword, Set<String> types) {
        return contents.values().stream().filter(c -> keyword != null && matches(c, keyword))
                .filter(c -> types == null || types.contains(c.get("type").getAsString()))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "time")).reversed()).collect(Collectors.toList());
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** A paged list of contents (InteractBean). */
    static JsonObject interactPage(List<String> ids, int pn, int ps, boolean detail, Long uid) {
        List<JsonObject> l = ids.stream().filter(contents::containsKey).map(contents::get).collect(Collectors.toList());
        return o("list", arr(slice(l, pn, ps).stream().map(c -> detail ? detail(c, uid) : item(c)).collect(Collectors.toList())),
                "pageNum", String.valueOf(pn), "pageSize", String.valueOf(ps), "totalCount", String.valueOf(l.size()),
                "hasNext", pn * ps < l.size() ? "1" : "0");
    }

    static String interactKind(String type) {
        switch (String.valueOf(type)) {
            case "1":
                return "collects";
            case "2":
                return "history";
            case "3":
                return "lives";
            default:
                throw new Fail("400", "unknown type " + type);
        }
    }

    // ---------------------------------------------------------------- routes

    static final String DISPLAY = "api/rmrb-bff-display-en/display/en/c/";
    static final String CONTENT = "api/rmrb-bff-display-en/content/en/c/";
    static final String USER = "api/rmrb-user-center/";
    static final String INTERACT = "api/rmrb-interact/interact/";
    static final String SEARCH = "api/rmrb-search-api/en/c/";
    static final String CONTACT = "api/rmrb-contact/contact/en/c/";
    static final String COMMENT = "api/rmrb-comment/comment/en/c/";
    static final String LIVE = "api/live-center-message/en/";

    static void route(String path, Route r) {
        ROUTES.put(path, r);
    }

    /** The earlier version's answer shape: code (0 is success), msg, and the fields of data at the top. */
    static Raw earlier(JsonObject fields) {
        JsonObject env = o("code", 0, "msg", "success");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            env.add(e.getKey(), e.getValue());
        }
        return new Raw("application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A page of a channel's feed (by key or list number; null: the top channel) as the earlier version's NewsData, from
     * the channel's page of the data set: carousels are its banners, other fixed comps lead the list (the top channel's
     * pinned news and video strip), then its feed, 20 a page (the top channel pages by publish time).
     */
    static JsonObject earlierNews(String channel, Req r) {
        List<String> keys = new ArrayList<>(site.getAsJsonObject("channels").keySet());
        String ch = channel == null ? keys.get(0) : channel.matches("\\d+") && Integer.parseInt(channel) <= keys.size()
                ? keys.get(Integer.parseInt(channel) - 1) : channel;
        JsonObject page = site.getAsJsonObject("pages").getAsJsonObject(str(site.getAsJsonObject("channels").getAsJsonObject(ch), "page"));
        List<JsonObject> banners = new ArrayList<>();
        List<JsonObject> fixed = new ArrayList<>();
        List<JsonObject> videos = new ArrayList<>();
        List<JsonObject> feed = new ArrayList<>();
        for (JsonElement e : page == null ? new JsonArray() : page.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement x : g.has("comps") ? g.getAsJsonArray("comps") : new JsonArray()) {
                JsonObject cd = x.getAsJsonObject();
                List<JsonObject> items = cd.has("items") ? strings(cd, "items").stream().map(contents::get).collect(Collectors.toList())
                        : slice(query(cd.getAsJsonObject("query"), null), 1, num(cd, "max", 20));
                String t = str(cd, "type");
                ("EN_CAROUSEL_LAYOUT".equals(t) ? banners : channel == null && "EN_SINGLE_ROW".equals(t) ? videos : fixed).addAll(items);
            }
            if (g.has("feed")) {
                feed.addAll(query(g.getAsJsonObject("feed"), null));
            }
        }
        if (page == null) {
            feed = query(o("ch", arr(List.of(ch))), null);
        }
        feed.removeAll(fixed);
        int pn = Math.max(1, r.i("page", 1));
        long before = "up".equals(r.s("pullDirection")) && r.s("lastPublishTime") != null ? Long.parseLong(r.s("lastPublishTime")) : Long.MAX_VALUE;
        boolean first = channel == null ? before == Long.MAX_VALUE : pn == 1;
        // the top channel's cursor is a story's publish time, stories of the same minute a millisecond apart in feed order
        Map<JsonObject, Long> at = new IdentityHashMap<>();
        long[] prev = {Long.MAX_VALUE};
        feed.forEach(c -> at.put(c, prev[0] = Math.min(millis(str(c, "time")), prev[0] - 1)));
        List<JsonObject> list = channel == null ? feed.stream().filter(c -> at.get(c) < before).limit(20).collect(Collectors.toList())
                : slice(feed, pn, 20);
        // the app sends the last card's time back for the next page (refreshTimestamp on a preload), past the end the same
        long last = list.isEmpty() ? Math.min(before, System.currentTimeMillis()) : at.get(list.get(list.size() - 1));
        JsonObject d = o("page", pn, "lastPublishDt", last, "lastRefreshTime", last, "refreshTimestamp", last);
        if (first) {
            d.add("channelBanners", arr(banners.stream().map(c -> o("showChannelUniqueId", ch, "newsId", str(c, "id"), "title", str(c, "title"),
                    "imageUrl", cover(c), "createTime", millis(str(c, "time")), "newsInfoBody", earlyCard(c))).collect(Collectors.toList())));
            d.add(channel == null ? "newsListTop" : "fixed", arr(fixed.stream().map(c -> {
                JsonObject b = earlyCard(c);
                b.addProperty("canDelete", 0);
                return b;
            }).collect(Collectors.toList())));
            d.add("videoList", arr(videos.stream().map(NewsBackend::earlyCard).collect(Collectors.toList())));
        }
        JsonArray cards = arr(list.stream().map(NewsBackend::earlyCard).collect(Collectors.toList()));
        // a feed's story may be marked not interested, a fixed one not
        cards.forEach(e -> e.getAsJsonObject().addProperty("canDelete", 1));
        if (channel == null) {
            // the top channel's feed is its recommended list, the one each page of it fills
            d.add("xiaobingRecmdNews", cards);
        } else {
            JsonArray all = first ? d.remove("fixed").getAsJsonArray() : new JsonArray();
            all.addAll(cards);
            d.add("newsList", all);
        }
        return d;
    }

    static {
        // the earlier version's start chain (RmrbService, under BaseRequest.APP_BASE_URL)
        route("app/300/whitelist", r -> {
            // whiteResult 1 for a device of the data set's whitelist (an editor's device, whose events the app logs)
            boolean listed = strings(site, "whitelist").contains(ep(r, "deviceId"));
            return earlier(o("data", o("whiteResult", listed ? 1 : 0, "serverTime", System.currentTimeMillis())));
        });
        route("app/200/adv", r -> {
            // the launch screen of the data set as the earlier version's launch ad, its picture sized to the screen
            JsonObject l = site.getAsJsonObject("launch");
            JsonObject c = contents.get(str(l, "objectId"));
            return earlier(o("data", arr(List.of(o("id", str(l, "id"), "lastTime", Integer.parseInt(str(l, "durations")),
                    "imageUrl", img(str(l, "img"), Math.min(Math.max(r.i("width", 1080), 8), 2160), Math.min(Math.max(r.i("height", 1920), 8), 3840)),
                    "newsId", str(c, "id"), "channelUniqueId", str(c, "ch"), "dataStatus", 1)))));
        });
        route("app/200/device/report", r -> {
            deviceReports.add(r.p.deepCopy());
            return earlier(o());
        });
        route("app/update", r -> {
            // a newer version than the asking app's is offered; promptsType 2 makes it a forced update
            JsonObject v = site.getAsJsonObject("version");
            String asking = ep(r, "version") != null ? ep(r, "version") : str(r.p.getAsJsonObject("app"), "version");
            boolean newer = asking != null && compareVersions(str(v, "latest"), asking) > 0;
            return earlier(o("data", newer ? o("version", str(v, "latest"), "desc", str(v, "content"), "downloadUrl", url("media/app-" + str(v, "latest") + ".apk"),
                    "forceUpdate", "2".equals(str(v, "promptsType")) ? 1 : 0, "notifyInterval", 24) : null));
        });
        route("app/skin/common", r -> earlier(o("data", o("skintype", site.getAsJsonObject("mourning").get("switchOpen").getAsBoolean() ? "1" : "0"))));
        route("app/skin/buildhundred", r -> earlier(o()));
        route("app/push/cid", r -> earlier(o()));
        route("app/300/channel/top", r -> earlier(o("data", earlierNews(null, r))));
        route("app/300/channel/news", r -> earlier(o("data", earlierNews(r.s("channelId"), r))));
    }

    // ---------------------------------------------------------------- the earlier version: news (earlynews)

    /** A content as the earlier version's feed card (ChannelNewsBean): dataMode says where it opens, showType its card. */
    static JsonObject earlyCard(JsonObject c) {
        JsonObject b = earlyNewsItem(c);
        int type = c.get("type").getAsInt();
        String style = str(c, "style");
        b.addProperty("dataMode", c.has("link") ? 12 : type == 9 ? 5 : type == 1 ? 6 : type == 2 ? 10 : 1);
        b.addProperty("showType", cover(c) == null ? 0 : "4".equals(style) ? 4 : "5".equals(style) ? 5 : "2".equals(style) ? 2 : 1);
        b.addProperty("link", url(str(c, "link")));
        b.addProperty("newsSummary", str(c, "summary"));
        b.addProperty("imageCount", photos(c).size());
        b.add("photoList", arr(photos(c).stream().map(p -> o("picPath", img(p.get(0).getAsString(), 1280, 853), "picDesc", p.get(1).getAsString()))
                .collect(Collectors.toList())));
        JsonObject t = type == 5 && c.has("page") ? pageDef(str(c, "page")).getAsJsonObject("topic") : null;
        if (t != null) {
            b.addProperty("isTopic", 1);
            b.addProperty("topicType", num(t, "style", 0)); // 3-6: a topic container page (earlynews)
            b.addProperty("topicUniqueId", str(t, "id"));
            b.add("topicDetail", o("topicTitle", str(t, "title"), "topicDesc", str(t, "summary"), "bannerPhoto", img(str(t, "img"), 640, 360),
                    "coverPhoto", img(str(t, "img"), 640, 360), "publishTime", millis(str(c, "time"))));
            b.add("topicNewsList", arr(earlyTopicItems(c).stream().limit(3).map(NewsBackend::earlyCard).collect(Collectors.toList())));
        }
        return b;
    }

    /** The contents of a topic content's page: its fixed comps, then its feed. */
    static List<JsonObject> earlyTopicItems(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : pageDef(str(c, "page")).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement x : g.has("comps") ? g.getAsJsonArray("comps") : new JsonArray()) {
                strings(x.getAsJsonObject(), "items").forEach(id -> l.add(contents.get(id)));
            }
            if (g.has("feed")) {
                query(g.getAsJsonObject("feed"), null).stream().filter(x -> !l.contains(x)).forEach(l::add);
            }
        }
        return l;
    }

    /** The logged-in earlier-version user a request names (userId of the data set's users), or code 401. */
    static long earlyUser(Req r) {
        String u = ep(r, "userId");
        if (u == null || !u.matches("\\d+") || !users.containsKey(Long.parseLong(u))) {
            throw new Fail("401", "Please log in first");
        }
        return Long.parseLong(u);
    }

    static JsonObject earlyComment(JsonObject cm, Object owner) {
        JsonObject by = user(cm.get("user").getAsLong());
        return o("commentid", str(cm, "id"), "commentId", str(cm, "id"), "newsId", str(cm, "target"), "userImage", str(by, "head"),
                "nickName", str(by, "name"), "nickname", str(by, "name"), "commentContent", str(cm, "text"), "createTime", millis(str(cm, "time")),
                "appriseNum", num(cm, "likes", 0), "likeCount", num(cm, "likes", 0), "userAppraised", set(owner, "commentLikes").contains(str(cm, "id")));
    }

    static JsonObject earlyDetail(JsonObject c) {
        JsonObject card = earlyCard(c);
        String id = str(c, "id");
        JsonObject d = o("newsId", id, "newsTitle", str(c, "title"), "newsContent", body(c), "newsAuthors", str(c, "src"), "newsSource", str(c, "src"),
                "publishTime", millis(str(c, "time")), "commentNum", comments.stream().filter(x -> id.equals(str(x, "target"))).count(),
                "newsSummary", str(c, "summary"), "newsTags", str(c, "tags"), "fullColumnImgUrl", cover(c), "imageCount", photos(c).size(),
                "shareInfo", o("shareUrl", url("h5/article-" + id + ".html"), "shareTitle", str(c, "title"), "shareIntroduction", str(c, "summary"),
                        "shareThumbnails", cover(c)),
                "appAuthor", arr(List.of(o("authorName", str(c, "src"), "mediaName", str(c, "src"), "photoUrl", img("37474f", 100, 100)))),
                "imageList", arr(photos(c).stream().map(p -> o("picPath", img(p.get(0).getAsString(), 1280, 853), "picDesc", p.get(1).getAsString(),
                        "width", 1280, "height", 853)).collect(Collectors.toList())));
        for (String k : new String[]{"dataMode", "showType", "isLive", "liveState", "liveUrl", "liveStartTime", "videoUrl", "videoDuration", "link"}) {
            if (card.has(k)) {
                d.add(k, card.get(k));
            }
        }
        if (c.has("live")) {
            // the live room's host feed and its audience chat, as chat rooms of the IM
            d.addProperty("liveHostChatid", str(c.getAsJsonObject("live"), "room"));
            d.addProperty("liveUsChatid", str(c.getAsJsonObject("live"), "room") + "_chat");
            d.addProperty("liveDescription", str(c, "summary"));
        }
        for (JsonObject t : contents.values()) {
            JsonObject td = t.get("type").getAsInt() == 5 && t.has("page") ? pageDef(str(t, "page")).getAsJsonObject("topic") : null;
            if (td != null && str(td, "id").equals(str(c, "topic"))) {
                d.addProperty("isInTopic", 1);
                d.addProperty("topicUniqueId", str(t, "id"));
                d.add("topic", o("topicTitle", str(td, "title"), "topicDesc", str(td, "summary"), "topicId", str(t, "id"), "topicType", 0));
            }
        }
        if (c.has("video") && serial(c) != null) {
            // an episode of a serial: the serial is its video topic (app/300/video/level3/list)
            d.addProperty("isInTopic", 1);
            d.addProperty("topicUniqueId", serial(c));
        }
        return d;
    }

    /** Up to 5 other contents of the content's channel, newest first (the detail's related stories). */
    static JsonArray earlyRelated(JsonObject c) {
        return arr(query(o("ch", arr(List.of(str(c, "ch")))), null).stream().filter(x -> x != c).limit(5).map(x -> {
            JsonObject b = earlyCard(x);
            b.add("pictureList", b.remove("photoList"));
            return b;
        }).collect(Collectors.toList()));
    }

    static {
        // the earlier version's news: channel feeds (above), token, hot words, detail, comments, topics (earlynews)
        route("app/token", r -> {
            String t = "tk." + UUID.randomUUID();
            set("earlier", "tokenIds").add(t);
            return earlier(o("data", o("tokenId", t)));
        });
        route("app/hotsearchword", r -> earlyData(arr(strings(site, "hints").stream().map(w -> o("hotSearchWord", w, "isPreWord", 1))
                .collect(Collectors.toList()))));
        route("app/300/news/detail", r -> {
            JsonObject c = content(ep(r, "contentId"));
            return earlier(o("newsDetail", earlyDetail(c), "relatedNews", earlyRelated(c)));
        });
        route("app/300/news/detail/extra", r -> earlier(o("relatedNews", earlyRelated(content(ep(r, "contentId"))))));
        route("app/200/comment/list", r -> {
            String id = content(r.s("newsId")).get("id").getAsString();
            List<JsonObject> l = comments.stream().filter(x -> id.equals(str(x, "target")) && str(x, "parent") == null)
                    .sorted(Comparator.comparing((JsonObject x) -> str(x, "time")).reversed()).collect(Collectors.toList());
            int from = 0;
            for (int i = 0; r.s("commentId") != null && i < l.size(); i++) {
                from = r.s("commentId").equals(str(l.get(i), "id")) ? i + 1 : from;
            }
            Object owner = earlyOwner(r);
            return earlier(o("data", arr(l.subList(from, Math.min(l.size(), from + r.i("pageSize", 20))).stream()
                    .map(x -> earlyComment(x, owner)).collect(Collectors.toList()))));
        });
        route("app/200/comment/send", r -> {
            long uid = earlyUser(r);
            String text = ep(r, "commentContent");
            if (blank(text)) {
                throw new Fail("400", "The comment is empty");
            }
            JsonObject cm = o("id", nextId(), "target", content(ep(r, "newsId")).get("id").getAsString(), "user", uid, "text", text.trim(),
                    "time", now(), "likes", 0);
            comments.add(cm);
            return earlier(o("data", earlyComment(cm, earlyOwner(r))));
        });
        route("app/200/comment/appraise", r -> {
            earlyUser(r);
            JsonObject cm = commentById(ep(r, "commentId"));
            if (cm == null) {
                throw new Fail("404", "The comment does not exist");
            }
            if (set(earlyOwner(r), "commentLikes").add(str(cm, "id"))) {
                cm.addProperty("likes", num(cm, "likes", 0) + 1);
            }
            return earlier(o("data", earlyComment(cm, earlyOwner(r))));
        });
        route("app/300/channel/list", r -> {
            // the device's subscribed channels in its order (all, in the data set's order, until it saves its own), then the rest
            List<String> keys = new ArrayList<>(site.getAsJsonObject("channels").keySet());
            LinkedHashSet<String> mine = set("d:" + ep(r, "deviceId"), "channels");
            List<String> order = new ArrayList<>(mine.isEmpty() ? keys : mine);
            keys.stream().filter(k -> !order.contains(k)).forEach(order::add);
            JsonArray list = new JsonArray();
            for (String k : order) {
                boolean top = k.equals(keys.get(0));
                list.add(o("channelId", keys.indexOf(k) + 1, "channelName", str(site.getAsJsonObject("channels").getAsJsonObject(k), "name"),
                        "sort", list.size() + 1, "uniqueID", k, "deleteable", top ? 0 : 1, "dragable", top ? 0 : 1, "isNew", 0,
                        "subscribed", mine.isEmpty() || mine.contains(k) ? 1 : 0));
            }
            return earlier(o("channelList", list, "topNewsUniqueID", keys.get(0)));
        });
        route("app/200/channel/favorites", r -> {
            JsonObject d = r.p.getAsJsonObject("data");
            List<JsonObject> saved = new ArrayList<>();
            d.getAsJsonArray("channels").forEach(e -> saved.add(e.getAsJsonObject()));
            saved.sort(Comparator.comparing((JsonObject x) -> num(x, "sort", 0)));
            LinkedHashSet<String> mine = set("d:" + str(d, "deviceId"), "channels");
            mine.clear();
            saved.stream().map(x -> str(x, "channelUniqueId")).filter(site.getAsJsonObject("channels")::has).forEach(mine::add);
            return earlier(o());
        });
        route("app/300/search", r -> {
            // the contents matching every word, newest first, from the given offset on
            List<JsonObject> found = search(ep(r, "words"), null);
            int from = Math.max(0, r.i("from", 0));
            List<JsonObject> l = found.subList(Math.min(from, found.size()), Math.min(found.size(), from + Math.max(1, r.i("size", 20))));
            return earlyData(o("newsSearchResult", o("newsList", arr(l.stream().map(NewsBackend::earlyCard).collect(Collectors.toList())),
                    "hasNextPage", from + l.size() < found.size(), "from", from), "authorCardList", new JsonArray()));
        });
        route("api/1.0/chat/list", r -> {
            // a live room's messages of the data set, newest first, paged by current/size or after lastId
            String id = content(r.s("contentId")).get("id").getAsString();
            List<JsonObject> l = liveMessages.stream().filter(m -> id.equals(str(m, "live")))
                    .sorted(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed()).collect(Collectors.toList());
            int from = 0;
            for (int i = 0; r.s("lastId") != null && i < l.size(); i++) {
                from = r.s("lastId").equals(id + "-" + str(l.get(i), "time")) ? i + 1 : from;
            }
            int size = Math.max(1, r.i("size", 20));
            from = r.s("lastId") != null ? from : (Math.max(1, r.i("current", 1)) - 1) * size;
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject m : l.subList(Math.min(from, l.size()), Math.min(l.size(), from + size))) {
                JsonObject by = user(m.get("user").getAsLong());
                List<String> pics = strings(m, "pics");
                records.add(o("messageId", id + "-" + str(m, "time"), "userId", str(m, "user"), "nickName", str(by, "name"), "avatar", str(by, "head"),
                        "text", str(m, "text"), "type", pics.isEmpty() ? "1" : "2", "newsId", id, "lngInsertDt", String.valueOf(millis(str(m, "time"))),
                        "imgList", arr(pics.stream().map(p -> o("url", img(p, 640, 360), "width", 640, "height", 360)).collect(Collectors.toList()))));
            }
            return earlyData(o("records", arr(records)));
        });
        route("app/floatwindow", r -> {
            // the data set's pop-up as the feed's floating window (a topic opens as contentType 7)
            Map.Entry<String, JsonElement> e = site.getAsJsonObject("popUps").entrySet().iterator().next();
            JsonObject p = e.getValue().getAsJsonObject();
            JsonObject c = content(str(p, "objectId"));
            return earlyData(o("id", Integer.parseInt(e.getKey()), "windowId", e.getKey(), "title", str(p, "title"), "winIcon", img(str(p, "img"), 120, 120),
                    "shareIcon", cover(c), "introduction", str(c, "summary"), "showBtn", 1, "state", 1, "contentId", str(c, "id"),
                    "contentType", "5".equals(str(p, "objectType")) ? 7 : 1, "newsType", 1, "topicUniqueId", str(c, "id")));
        });
        route("app/floatwindow/addCount", r -> {
            LinkedHashSet<String> clicks = set("earlier", "floatClicks:" + ep(r, "windowId"));
            clicks.add(nextId());
            return earlyData(clicks.size());
        });
        route("_earlyFloatClicks", r -> o("clicks", set("earlier", "floatClicks:" + r.s("windowId")).size())); // the stand-in's view, for tests
        route("app/300/topic/list", r -> {
            JsonObject c = content(r.s("topicId"));
            JsonObject card = earlyCard(c);
            List<JsonObject> l = earlyTopicItems(c);
            JsonObject t = card.getAsJsonObject("topicDetail");
            if (t != null) {
                t.add("shareInfo", o("shareUrl", url("h5/article-" + str(c, "id") + ".html"), "shareTitle", str(t, "topicTitle"),
                        "shareIntroduction", str(t, "topicDesc"), "shareThumbnails", str(t, "coverPhoto")));
            }
            return earlier(o("data", o("topicDetail", t, "totalNewsCount", l.size(),
                    "topicNews", arr(slice(l, Math.max(1, r.i("pageNo", 1)), r.i("pageSize", 20)).stream().map(NewsBackend::earlyCard)
                            .collect(Collectors.toList())))));
        });
    }

    // ---------------------------------------------------------------- the earlier version: BRI, video, Me (earlyme)

    /** A parameter of an earlier-version request, at the top of its body or inside its data. */
    static String ep(Req r, String k) {
        String v = r.s(k);
        JsonElement d = r.p.get("data");
        if (blank(v) && d != null && d.isJsonObject()) {
            JsonElement e = d.getAsJsonObject().get(k);
            v = e == null || e.isJsonNull() ? null : e.getAsString();
        }
        return blank(v) ? null : v;
    }

    /** Whose state a request reads and writes: the user if it names one, else its device. */
    static Object earlyOwner(Req r) {
        String u = ep(r, "userId");
        return u != null ? u : "d:" + (ep(r, "deviceId") != null ? ep(r, "deviceId") : r.device());
    }

    /** The earlier version's channel of a section (bri channels, video), by its id. */
    static JsonObject earlyDef(String section, String id) {
        JsonObject e = site.getAsJsonObject("earlier");
        JsonArray l = "video".equals(section) ? e.getAsJsonArray("video") : e.getAsJsonObject("bri").getAsJsonArray("channels");
        for (JsonElement x : l) {
            if (str(x.getAsJsonObject(), "id").equals(id)) {
                return x.getAsJsonObject();
            }
        }
        throw new Fail("404", "channel is not exist");
    }

    /** Contents of the data set channels given, newest first. */
    static List<JsonObject> earlyIn(List<String> chs) {
        return contents.values().stream().filter(c -> chs.contains(str(c, "ch")))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "time")).reversed()).collect(Collectors.toList());
    }

    static int earlyLiveState(JsonObject c) {
        String s = str(c.getAsJsonObject("live"), "state");
        return "wait".equals(s) ? 3 : "end".equals(s) ? 2 : 1;
    }

    static String topicId(JsonObject c) {
        JsonObject t = c.has("page") ? pageDef(str(c, "page")).getAsJsonObject("topic") : null;
        return t == null ? null : str(t, "id");
    }

    /** A list item's corner: 1 video (content: seconds), 2 pictures (content: count), 0 none. */
    static JsonObject earlyItemInfo(JsonObject c) {
        JsonObject v = c.getAsJsonObject("video");
        return o("cornerType", v != null ? 1 : c.has("photos") ? 2 : 0, "cornerContent", v != null ? String.valueOf(num(v, "d", 0))
                : c.has("photos") ? String.valueOf(photos(c).size()) : null, "showType", 0, "pageType", 0);
    }

    /** A content as the earlier version's BRI NewsBean. */
    static JsonObject earlyBean(JsonObject c) {
        String id = str(c, "id");
        int type = c.get("type").getAsInt();
        int style = Integer.parseInt(str(c, "style"));
        JsonObject b = o("newsId", id, "title", str(c, "title"), "introduction", str(c, "summary"), "cover", cover(c),
                "author", str(c, "src"), "source", str(c, "src"), "publishTime", millis(str(c, "time")), "channelId", str(c, "ch"),
                "channelName", str(site.getAsJsonObject("channels").getAsJsonObject(str(c, "ch")), "name"), "tags", str(c, "tags"),
                "appStyle", style > 5 ? 3 : style, "contentType", type == 5 ? 7 : type == 9 ? 10 : type == 6 ? 6 : 1,
                "hasVideo", c.has("video"), "pictureCnt", photos(c).size(), "link", url(str(c, "link")));
        List<JsonObject> pics = new ArrayList<>();
        for (JsonArray p : photos(c)) {
            pics.add(o("url", img(p.get(0).getAsString(), 1280, 853), "introduction", p.get(1).getAsString(), "width", 1280, "height", 853));
        }
        b.add("pictures", arr(pics));
        b.add("itemInfo", earlyItemInfo(c));
        if (c.has("video")) {
            b.add("videos", arr(List.of(o("url", url("media/video-" + id + ".mp4"), "cover", cover(c),
                    "duration", num(c.getAsJsonObject("video"), "d", 0), "horizontal", num(c.getAsJsonObject("video"), "land", 1)))));
        }
        if (c.has("live")) {
            b.add("live", o("state", earlyLiveState(c), "url", liveUrl(c), "liveStartTime", liveStart(c.getAsJsonObject("live"))));
        }
        if (type == 5) {
            b.addProperty("topicId", topicId(c));
            b.addProperty("topicType", 0);
        }
        return b;
    }

    /** A content as the earlier version's ChannelNewsBean (video lists, favourites, notifications). */
    static JsonObject earlyNewsItem(JsonObject c) {
        String id = str(c, "id");
        JsonObject v = c.getAsJsonObject("video");
        JsonObject b = o("newsId", id, "newsTitle", str(c, "title"), "newsSummary", str(c, "summary"), "publishTime", millis(str(c, "time")),
                "fullColumnImgUrl", cover(c), "channelUniqueId", str(c, "ch"), "showChannelUniqueId", str(c, "ch"),
                "channelName", str(site.getAsJsonObject("channels").getAsJsonObject(str(c, "ch")), "name"), "newsTags", str(c, "tags"),
                "hasVideo", v != null ? 1 : 0, "isLive", c.has("live") ? 1 : 0, "newsAuthors", str(c, "src"), "itemInfo", earlyItemInfo(c));
        if (v != null) {
            b.addProperty("videoUrl", url("media/video-" + id + ".mp4"));
            b.addProperty("videoDuration", num(v, "d", 0));
        }
        if (c.has("live")) {
            b.addProperty("dataMode", 10); // opens its live room
            b.addProperty("liveState", earlyLiveState(c));
            b.addProperty("liveUrl", liveUrl(c));
            b.addProperty("liveStartTime", liveStart(c.getAsJsonObject("live")));
        }
        return b;
    }

    /** The answer of a request of the earlier version's own request classes: status 0 and data. */
    static Raw earlyData(Object data) {
        return earlier(o("status", 0, "data", data));
    }

    static JsonObject earlyNewsData(List<JsonObject> items, int page) {
        long now = System.currentTimeMillis();
        return o("page", page, "newsList", arr(slice(items, page, 20).stream().map(NewsBackend::earlyNewsItem).collect(Collectors.toList())),
                "lastPublishDt", now, "lastRefreshTime", now, "refreshTimestamp", now);
    }

    /** A page (pageNo, pageSize; all if no size) of the favourites of the request's owner, newest first, as FavoritesDataBean. */
    static JsonArray earlyFavourites(Req r) {
        Object owner = earlyOwner(r);
        List<JsonObject> l = new ArrayList<>();
        for (String id : recent(owner, "collects")) {
            JsonObject c = contents.get(id);
            if (c != null) {
                JsonObject b = earlyNewsItem(c);
                b.addProperty("collectionId", id);
                b.addProperty("showType", cover(c) == null ? 1 : 2);
                l.add(b);
            }
        }
        return arr(slice(l, Math.max(1, r.i("pageNo", 1)), r.pageSize(Math.max(1, l.size()))));
    }

    static {
        // the earlier version's BRI section, video tab and Me (earlyme)
        route("app/300/bri/channel/list", r -> {
            JsonObject bri = site.getAsJsonObject("earlier").getAsJsonObject("bri");
            List<JsonObject> l = new ArrayList<>();
            if (str(bri, "parent").equals(r.s("channelId"))) {
                bri.getAsJsonArray("channels").forEach(e -> l.add(o("pid", str(bri, "parent"), "channelId", str(e.getAsJsonObject(), "id"),
                        "name", str(e.getAsJsonObject(), "name"), "showStyle", 1)));
            }
            return earlyData(arr(l));
        });
        route("app/300/bri/list", r -> {
            int page = Math.max(1, r.i("page", 1));
            List<JsonObject> l = earlyIn(strings(earlyDef("bri", r.s("channelId")), "ch"));
            long now = System.currentTimeMillis();
            return earlyData(o("page", page, "lastRefreshTime", now, "lastPublishDt", now,
                    "newsList", arr(slice(l, page, 20).stream().map(NewsBackend::earlyBean).collect(Collectors.toList()))));
        });
        route("app/300/bri/level2/list", r -> {
            // BRNN: a strip of each channel's contents; resources: each channel as a topic row that opens its list
            JsonObject def = earlyDef("bri", ep(r, "channelId"));
            boolean strip = !"Resources".equals(str(def, "name"));
            List<JsonObject> rows = new ArrayList<>();
            for (String ch : strings(def, "ch")) {
                List<JsonObject> in = earlyIn(List.of(ch));
                rows.add(o("pid", str(def, "id"), "channelId", ch, "name", str(site.getAsJsonObject("channels").getAsJsonObject(ch), "name"),
                        "cover", in.isEmpty() ? null : cover(in.get(0)), "showStyle", strip ? 3 : 2,
                        "contents", arr(slice(in, 1, 5).stream().map(NewsBackend::earlyBean).collect(Collectors.toList()))));
            }
            return earlyData(arr(rows));
        });
        route("app/300/bri/level3/list", r -> {
            String ch = r.s("channelId");
            int page = Math.max(1, r.i("page", 1));
            List<JsonObject> l = earlyIn(List.of(ch));
            return earlyData(o("newsList", arr(slice(l, page, 20).stream().map(NewsBackend::earlyBean).collect(Collectors.toList())),
                    "page", page, "channelName", str(site.getAsJsonObject("channels").getAsJsonObject(ch), "name"),
                    "hasMore", page * 20 < l.size() ? "1" : "0", "lastPublishDt", System.currentTimeMillis()));
        });
        route("app/300/topic/bri/detail/list", r -> {
            // the topic by its id or by the id of the content that opens it
            for (JsonObject c : contents.values()) {
                String tid = topicId(c);
                if (tid != null && (tid.equals(r.s("topicId")) || str(c, "id").equals(r.s("topicId")))) {
                    JsonObject t = pageDef(str(c, "page")).getAsJsonObject("topic");
                    List<JsonObject> l = contents.values().stream().filter(x -> tid.equals(str(x, "topic")))
                            .sorted(Comparator.comparing((JsonObject x) -> str(x, "time")).reversed()).collect(Collectors.toList());
                    int page = Math.max(1, r.i("pageNo", 1));
                    JsonArray news = arr(slice(l, page, 20).stream().map(NewsBackend::earlyBean).collect(Collectors.toList()));
                    return earlyData(o("topic", o("id", Integer.parseInt(tid), "title", str(t, "title"), "introduction", str(t, "summary"),
                                    "topicCover", img(str(t, "img"), 640, 360), "cover", img(str(t, "img"), 640, 360), "newsId", str(c, "id"),
                                    "contentType", 7, "publishTime", millis(str(c, "time")), "channelId", str(c, "ch"), "shareInfo", share(c)),
                            "data", news, "topicNewsList", news,
                            "hasMore", page * 20 < l.size()));
                }
            }
            throw new Fail("404", "topic is not exist");
        });
        route("api/video/channels", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : site.getAsJsonObject("earlier").getAsJsonArray("video")) {
                l.add(o("channelId", l.size() + 1, "channelName", str(e.getAsJsonObject(), "name"), "uniqueID", str(e.getAsJsonObject(), "id"),
                        "sort", l.size() + 1));
            }
            return earlyData(arr(l));
        });
        route("app/300/video/list", r -> {
            JsonObject d = earlyNewsData(earlyIn(strings(earlyDef("video", ep(r, "channelId")), "ch")), Math.max(1, r.i("page", 1)));
            // a video plays in its row, without a header (dataMode 6, isTopNewsItem 0)
            for (JsonElement e : d.getAsJsonArray("newsList")) {
                if (e.getAsJsonObject().has("videoUrl")) {
                    e.getAsJsonObject().addProperty("dataMode", 6);
                    e.getAsJsonObject().addProperty("isTopNewsItem", 0);
                }
            }
            return earlyData(d);
        });
        route("app/300/video/level2/list", r -> {
            // albums: one entry per serial, its episodes in order
            JsonObject def = earlyDef("video", ep(r, "channelId"));
            List<JsonObject> albums = new ArrayList<>();
            for (Map.Entry<String, JsonElement> s : site.getAsJsonObject("serials").entrySet()) {
                List<JsonObject> eps = earlyIn(strings(def, "ch")).stream().filter(c -> s.getKey().equals(serial(c))).collect(Collectors.toList());
                Collections.reverse(eps);
                if (!eps.isEmpty()) {
                    albums.add(o("newsId", s.getKey(), "newsTitle", s.getValue().getAsString(), "fullColumnImgUrl", cover(eps.get(0)),
                            "publishTime", millis(str(eps.get(eps.size() - 1), "time")), "hasVideo", 1, "dataMode", 6, "isTopic", 1,
                            "videos", arr(eps.stream().map(NewsBackend::earlyNewsItem).collect(Collectors.toList()))));
                }
            }
            long now = System.currentTimeMillis();
            return earlyData(o("page", 1, "newsList", arr(albums), "lastRefreshTime", now, "refreshTimestamp", now));
        });
        route("app/300/live/list", r -> {
            List<JsonObject> all = earlyIn(strings(earlyDef("video", ep(r, "channelId")), "ch"));
            List<JsonObject> coming = all.stream().filter(c -> earlyLiveState(c) == 3).collect(Collectors.toList());
            all.removeAll(coming);
            JsonObject d = earlyNewsData(all, Math.max(1, r.i("page", 1)));
            d.add("liveComingNewsList", o("data", arr(coming.stream().map(NewsBackend::earlyNewsItem).collect(Collectors.toList())),
                    "total", coming.size(), "totalHeader", coming.size() + " upcoming"));
            return earlyData(d);
        });
        route("api/video/liveComingList", r -> {
            List<JsonObject> coming = earlyIn(strings(earlyDef("video", r.s("channelId")), "ch")).stream()
                    .filter(c -> earlyLiveState(c) == 3).collect(Collectors.toList());
            int page = Math.max(1, r.i("pageNo", 1));
            return earlyData(o("records", arr(slice(coming, page, r.pageSize(20)).stream().map(NewsBackend::earlyBean).collect(Collectors.toList())),
                    "total", coming.size(), "current", page));
        });
        route("app/300/video/level3/list", r -> {
            // a video topic: the episodes of a serial
            String s = r.s("channelId");
            List<JsonObject> eps = contents.values().stream().filter(c -> c.has("video") && s != null && s.equals(serial(c)))
                    .sorted(Comparator.comparing((JsonObject c) -> str(c, "time"))).collect(Collectors.toList());
            if (eps.isEmpty()) {
                throw new Fail("404", "topic is not exist");
            }
            int page = Math.max(1, r.i("page", 1));
            return earlyData(o("newsList", arr(slice(eps, page, 20).stream().map(NewsBackend::earlyNewsItem).collect(Collectors.toList())),
                    "page", page, "channelName", str(site.getAsJsonObject("serials"), s), "cover", cover(eps.get(0))));
        });
        Route collect = r -> {
            String id = ep(r, "newsId");
            content(id);
            set(earlyOwner(r), "collects").add(id);
            JsonObject b = earlyNewsItem(contents.get(id));
            b.addProperty("collectionId", id);
            return r.path.startsWith("api/") ? earlyData(b) : earlier(o("data", b));
        };
        route("api/" + 200 + "/usercollection", collect);
        route("app/200/collection/add", collect);
        Route uncollect = r -> {
            String id = ep(r, "collectionId") != null ? ep(r, "collectionId") : ep(r, "newsId");
            set(earlyOwner(r), "collects").remove(id);
            return r.path.startsWith("api/") ? earlyData(o("collectionId", id)) : earlier(o());
        };
        route("api/1.0/cancleCollection", uncollect);
        route("app/200/collection/cancel", uncollect);
        route("app/300/collection/delete", r -> {
            set(earlyOwner(r), "collects").removeAll(ids(r.p.get("collectionIds")));
            return earlier(o());
        });
        route("app/300/collection/clean", r -> {
            set(earlyOwner(r), "collects").clear();
            return earlier(o());
        });
        route("app/300/collect/list", r -> earlyData(earlyFavourites(r)));
        route("app/200/collection/list", r -> earlier(o("data", earlyFavourites(r))));
        route("app/200/user/comments", r -> {
            List<JsonObject> l = new ArrayList<>();
            String u = r.s("userId");
            for (JsonObject cm : comments) {
                if (u != null && u.equals(cm.get("user").getAsString())) {
                    JsonObject by = user(cm.get("user").getAsLong());
                    JsonObject c = contents.get(str(cm, "target"));
                    l.add(o("commentId", str(cm, "id"), "userId", u, "nickName", str(by, "name"), "userImage", str(by, "head"),
                            "commentContent", str(cm, "text"), "createTime", millis(str(cm, "time")), "appriseNum", num(cm, "likes", 0),
                            "newsid", str(cm, "target"), "newsTitle", str(c, "title")));
                }
            }
            return earlier(o("data", arr(l)));
        });
        route("app/200/comment/delete", r -> {
            JsonObject cm = commentById(ep(r, "commentId"));
            if (cm == null || !String.valueOf(ep(r, "userId")).equals(cm.get("user").getAsString())) {
                throw new Fail("404", "The comment does not exist");
            }
            comments.remove(cm);
            return earlier(o());
        });
        route("app/300/notification/list", r -> {
            // the pushed contents (site push list), newest push first
            List<JsonObject> l = new ArrayList<>();
            long at = System.currentTimeMillis();
            for (String id : strings(site, "push")) {
                JsonObject c = contents.get(id);
                JsonObject b = earlyNewsItem(c);
                b.addProperty("pushTitle", str(c, "title"));
                b.addProperty("cover", cover(c));
                b.addProperty("createTime", at - l.size() * 3600_000L);
                l.add(b);
            }
            return earlier(o("data", arr(l)));
        });
        Route upload = r -> {
            // each file part of the multipart body is kept and served; the answer lists their addresses
            String body = new String(r.raw, StandardCharsets.ISO_8859_1);
            String boundary = "\r\n" + body.substring(0, body.indexOf("\r\n"));
            List<String> names = new ArrayList<>();
            for (String part : ("\r\n" + body).split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"[^\"]*(\\.\\w+)\"").matcher(head > 0 ? part.substring(0, head) : "");
                if (file.find()) {
                    byte[] img = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
                    String name = "upload/" + md5(part) + file.group(1);
                    uploads.put(name, img);
                    names.add(url(name));
                }
            }
            if (names.isEmpty()) {
                throw new Fail("400", "no file");
            }
            return earlier(o("data", String.join(",", names)));
        };
        route("app/200/upload/image", upload);
        route("app/200/upload/file", upload);
        route("app/200/feedback/send", r -> {
            if (blank(ep(r, "content"))) {
                throw new Fail("400", "content is empty");
            }
            feedbacks.add(o("owner", String.valueOf(earlyOwner(r)), "content", ep(r, "content"), "images", ep(r, "imageUrl"),
                    "email", ep(r, "email"), "file", ep(r, "fileUrl"), "type", ep(r, "type"), "time", System.currentTimeMillis()));
            return earlier(o());
        });
        route("app/300/feedback/list", r -> {
            String owner = String.valueOf(earlyOwner(r));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : feedbacks) {
                if (owner.equals(str(f, "owner")) && !"3".equals(str(f, "type"))) { // type 3: the app's event log, not the user's
                    List<String> imgs = new ArrayList<>();
                    for (String u : String.valueOf(str(f, "images")).split(",")) {
                        if (u.startsWith("http")) {
                            imgs.add(u);
                        }
                    }
                    l.add(o("content", str(f, "content"), "images", imgs, "createTime", f.get("time").getAsLong(),
                            "replayText", "Thank you, we have received your feedback."));
                }
            }
            Collections.reverse(l);
            return earlyData(arr(l));
        });
        route("app/200/user/login", r -> {
            // the account of the social sign-in (by its open id), made on its first sign-in
            String open = ep(r, "openid") != null ? ep(r, "openid") : ep(r, "faceOpenid") != null ? ep(r, "faceOpenid") : ep(r, "twOpenid");
            if (open == null) {
                throw new Fail("400", "openid is empty");
            }
            Long uid = null;
            for (JsonObject u : users.values()) {
                if (open.equals(str(u, "openId"))) {
                    uid = u.get("id").getAsLong();
                }
            }
            if (uid == null) {
                uid = Long.parseLong(nextId());
                users.put(uid, o("id", uid, "name", ep(r, "nickName"), "openId", open, "loginType", ep(r, "type"), "head", ep(r, "photoUrl")));
            }
            return earlier(o("data", o("accessToken", str(issue(uid), "jwtToken"))));
        });
        route("app/200/user/info", r -> {
            long[] k = tokens.get(r.h.getFirst("accessToken"));
            if (k == null || !users.containsKey(k[0])) {
                throw new Status(406);
            }
            JsonObject u = user(k[0]);
            String type = str(u, "loginType"); // 0 WeChat, 1 Twitter, 2 Facebook: the open id under its own name
            return earlier(o("data", o("userId", String.valueOf(k[0]), "nickName", str(u, "name"), "photoUrl", str(u, "head"),
                    "email", str(u, "email"), "1".equals(type) ? "twOpenid" : "2".equals(type) ? "faceOpenid" : "openid", str(u, "openId"),
                    "city", str(u, "region"))));
        });
        route("app/200/user/logout", r -> earlier(o()));
    }

    static {
        // earlytr: the article body's Translate (TranslateUtil, CommonUrl.translate), answered in TranslateResult's shape
        JsonObject dict = read("dict.json").getAsJsonObject();
        java.util.function.UnaryOperator<String> head = w -> { // a word's entry in the dictionary (or its singular's), else null
            String l = w.toLowerCase();
            return dict.has(l) ? l : l.endsWith("s") && dict.has(l.substring(0, l.length() - 1)) ? l.substring(0, l.length() - 1) : null;
        };
        // stand-in for the dictionary service: one word gets its entry (QuickDefinition), a text its word-by-word translation
        route("app/200/dict/translate", r -> {
            String q = r.s("q") == null ? "" : r.s("q").trim();
            JsonObject a = o("Query", q);
            if (q.matches("[A-Za-z'-]+")) {
                String h = head.apply(q);
                JsonObject e = h == null ? o("Pronunciations", new JsonArray(), "CrossLangDef", new JsonArray()) : dict.getAsJsonObject(h).deepCopy();
                e.addProperty("Word", h == null ? q : h);
                a.add("QuickDefinition", e);
            } else {
                a.add("Translation", o("Target", java.util.regex.Pattern.compile("[A-Za-z]+").matcher(q).replaceAll(m -> {
                    String h = head.apply(m.group());
                    return h == null ? m.group() : str(dict.getAsJsonObject(h).getAsJsonArray("CrossLangDef").get(0).getAsJsonObject(), "Definition").split("；")[0];
                })));
            }
            return new Raw("application/json;charset=UTF-8", GSON.toJson(a).getBytes(StandardCharsets.UTF_8));
        });
    }

    static {
        // start chain
        route(DISPLAY + "launchPage", r -> {
            JsonObject l = site.getAsJsonObject("launch");
            int w = Math.min(Math.max(r.i("width", 1080), 8), 2160);
            int h = Math.min(Math.max(r.i("height", 1920), 8), 3840);
            List<JsonObject> voicers = new ArrayList<>();
            site.getAsJsonArray("voicers").forEach(e -> voicers.add(o("voicer", str(e.getAsJsonObject(), "voicer"),
                    "voicerName", str(e.getAsJsonObject(), "voicerName"), "voicerHeader", img(str(e.getAsJsonObject(), "head"), 100, 100))));
            return o("launchPageInfo", o("id", str(l, "id"), "screenName", str(l, "screenName"), "bootScreenUrl", img(str(l, "img"), w, h),
                    "screenType", str(l, "screenType"), "isAd", str(l, "isAd"), "showType", str(l, "showType"), "durations", str(l, "durations"),
                    "objectType", str(l, "objectType"), "objectId", str(l, "objectId"), "linkUrl", url("h5/article-" + str(l, "objectId") + ".html")),
                    "voicerList", arr(voicers), "commons", o("relatRecAreaShow", 1), "interefresh", 10);
        });
        route(DISPLAY + "agreement", r -> {
            List<JsonObject> l = new ArrayList<>();
            site.getAsJsonArray("agreements").forEach(e -> {
                JsonObject a = e.getAsJsonObject();
                l.add(o("type", str(a, "type"), "name", str(a, "name"), "versionCode", str(a, "versionCode"), "versionId", str(a, "versionCode"),
                        "linkUrl", url("h5/agreement-" + str(a, "type") + ".html"), "plat", "android", "system", "android", "description", str(a, "text")));
            });
            return arr(l);
        });
        route(CONTACT + "check/version", r -> {
            JsonObject v = site.getAsJsonObject("version");
            String have = blank(r.s("appVersion")) ? "0" : r.s("appVersion");
            return o("id", "v" + str(v, "latest"), "appVersion", str(v, "latest"), "platform", "android", "content", str(v, "content"),
                    "downloadUrl", url("h5/download.html"), "promptsType", str(v, "promptsType"),
                    "upgradeStatus", compareVersions(str(v, "minimum"), have) > 0 ? "2" : compareVersions(str(v, "latest"), have) > 0 ? "1" : "0");
        });
        route(CONTACT + "mourning/mode", r -> {
            JsonObject m = site.getAsJsonObject("mourning");
            return o("switchOpen", m.get("switchOpen"), "bottomNavOpen", m.get("bottomNavOpen"), "sectionList", new JsonArray(),
                    "serviceList", new JsonArray(), "newsList", new JsonArray(), "brnnList", new JsonArray(), "videoList", new JsonArray());
        });
        route(DISPLAY + "bottomNavGroup", r -> {
            List<JsonObject> l = new ArrayList<>();
            site.getAsJsonArray("bottomNav").forEach(e -> l.add(menu(e.getAsJsonObject())));
            return o("backgroundColor", "#FFFFFF", "nightBackgroundColor", "#1A1B24", "immersiveBackgroundColor", "#000000", "bottomNavList", arr(l));
        });
        route(DISPLAY + "bottomNavGroup/detail", r -> {
            String id = r.s("id");
            JsonObject navs = site.getAsJsonObject("navs");
            if (id == null || !navs.has(id)) {
                throw new Fail("404", "navigation is not exist");
            }
            List<JsonObject> l = new ArrayList<>();
            for (String ch : strings(navs, id)) {
                JsonObject x = site.getAsJsonObject("channels").getAsJsonObject(ch);
                l.add(o("channelId", ch, "name", str(x, "name"), "pageId", str(x, "page"), "pageType", 1, "channelStyle", x.has("style") ? str(x, "style") : "0",
                        "fontColor", "#666666", "fontCColor", "#222222", "underlineCColor", "#C62828"));
            }
            return o("id", id, "topNavChannelList", arr(l), "bottomNavCompList", arr(List.of(o("id", "nav" + id, "compType", "EN_NAV_BAR",
                    "compStyle", "EN_NAV_BAR", "leftIconUrl", img("c62828", 96, 96), "rightIconUrl", img("424242", 48, 48),
                    "immersiveRightIconUrl", img("ffffff", 48, 48)))));
        });
        route(DISPLAY + "pageInfo", NewsBackend::pageInfo);
        route(DISPLAY + "compInfo", r -> group(r, false));
        route(DISPLAY + "rec/compInfo", r -> group(r, true));
        route(DISPLAY + "auditArticle/compInfo", r -> {
            String ch = r.s("channelId");
            List<JsonObject> l = query(o("type", arr(List.of(13)), "ch", ch == null || !ch.equals("1101") ? null : arr(List.of(ch))), null);
            return listGroup("audit", l, r.pageNum(), r.pageSize(20));
        });
        route(DISPLAY + "corner-adv", r -> o("pageId", r.s("pageId"), "cornersAdvs", new JsonArray(), "feedAdvs", new JsonArray(),
                "normalAdvs", new JsonArray()));
        route("api/rmrb-bff-display-en/location/get", r -> site.getAsJsonObject("location"));
        route(DISPLAY + "search/popUp/keywords", r -> site.getAsJsonArray("popUpKeywords"));
        route(DISPLAY + "search/popUp/material", r -> {
            JsonObject p = site.getAsJsonObject("popUps").getAsJsonObject(String.valueOf(r.s("id")));
            if (p == null) {
                throw new Fail("404", "pop up is not exist");
            }
            return o("id", r.s("id"), "title", str(p, "title"), "name", str(p, "name"), "materialUrl", img(str(p, "img"), 600, 800),
                    "objectType", str(p, "objectType"), "objectId", str(p, "objectId"), "pageId", str(p, "pageId"), "jumpType", str(p, "jumpType"),
                    "durations", "5", "exposureOnce", "1", "startTime", "2024-01-01 00:00:00", "endTime", "2030-12-31 23:59:59");
        });

        // contents
        Route detail = r -> {
            Long uid = uid(r, false);
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids(r.p.get("contentIds"))) {
                if (contents.containsKey(id)) {
                    l.add(detail(contents.get(id), uid));
                }
            }
            if (l.isEmpty()) {
                throw new Fail("404", "The content is not available");
            }
            return arr(l);
        };
        route(CONTENT + "content/detail", detail);
        route(CONTENT + "content/serialsContentList", r -> {
            String sid = r.s("serialsId");
            if (blank(sid) && contents.containsKey(r.s("contentId"))) {
                sid = serial(contents.get(r.s("contentId")));
            }
            String name = sid == null ? null : str(site.getAsJsonObject("serials"), sid);
            if (name == null) {
                throw new Fail("404", "serial is not exist");
            }
            List<JsonObject> l = query(o("serial", sid), null);
            int ps = r.pageSize(20);
            int pn = r.pageNum();
            if (r.s("pageNum") == null && contents.containsKey(r.s("contentId"))) {
                pn = l.indexOf(contents.get(r.s("contentId"))) / ps + 1;
            }
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject c : slice(l, pn, ps)) {
                JsonObject v = c.getAsJsonObject("video");
                page.add(o("objectId", str(c, "id"), "objectType", "1", "newsTitle", str(c, "title"), "newsSummary", str(c, "summary"),
                        "publishTime", String.valueOf(millis(str(c, "time"))), "appStyle", Integer.parseInt(str(c, "style")),
                        "fullColumnImgUrls", arr(List.of(o("url", cover(c), "weight", 640, "height", 360, "landscape", num(v, "land", 1), "format", 1, "size", 0))),
                        "videoInfo", videoInfo(c)));
            }
            return o("serialsId", Long.parseLong(sid), "serialsName", name, "list", arr(page), "pageNum", pn, "pageSize", ps,
                    "totalCount", l.size(), "hasNext", pn * ps < l.size() ? "1" : "0");
        });
        route(CONTENT + "nextContent", r -> {
            Long uid = uid(r, false);
            List<JsonObject> l = query(o("type", arr(List.of(1))), uid);
            String ch = r.s("channelId");
            if (!blank(ch) && l.stream().anyMatch(c -> ch.equals(str(c, "ch")))) {
                l.removeIf(c -> !ch.equals(str(c, "ch")));
            }
            JsonObject cur = contents.get(r.s("currentContentId"));
            int from = cur == null ? 0 : l.indexOf(cur) + 1;
            int n = r.i("requestNum", 10);
            return arr(l.subList(Math.min(from, l.size()), Math.min(l.size(), from + n)).stream().map(c -> detail(c, uid)).collect(Collectors.toList()));
        });
        route(CONTENT + "interact", r -> {
            String kind = interactKind(r.s("type"));
            long uid = uid(r, true);
            return interactPage(recent(uid, kind), r.pageNum(), r.pageSize(20), false, uid);
        });
        route(CONTENT + "interactNexts", r -> {
            String kind = interactKind(r.s("type"));
            long uid = uid(r, true);
            List<String> l = recent(uid, kind);
            l.removeIf(id -> !contents.containsKey(id) || contents.get(id).get("type").getAsInt() != 1);
            int ps = r.pageSize(20);
            if (!blank(r.s("contentId")) && l.contains(r.s("contentId"))) {
                l = l.subList(l.indexOf(r.s("contentId")), l.size());
                return interactPage(l, 1, ps, true, uid);
            }
            return interactPage(l, r.pageNum(), ps, true, uid);
        });
        route(CONTENT + "push", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : strings(site, "push")) {
                JsonObject b = item(content(id));
                b.addProperty("pushUnqueId", "push-" + id);
                l.add(b);
            }
            return o("list", arr(l), "pageNum", "1", "pageSize", String.valueOf(l.size()), "totalCount", String.valueOf(l.size()), "hasNext", "0");
        });
        route(CONTENT + "push/oldToNew", r -> {
            JsonObject c = content(r.s("oldContentId"));
            return o("title", str(c, "title"), "linkType", c.get("type").getAsString(), "linkUri", url("h5/article-" + str(c, "id") + ".html"));
        });
        // one entry per upload space of the data set; each screen picks its own space by type
        route(CONTENT + "oss/configs", r -> arr(strings(site, "ossSpaces").stream().map(t -> o("endPoint", base.substring(0, base.length() - 1),
                "bucketName", "newsbackend", "uploadPath", t + "/", "type", t)).collect(Collectors.toList())));
        route(CONTENT + "oss/stsToken", r -> {
            long now = System.currentTimeMillis();
            return o("accessKeyId", "STS.newsbackend", "accessKeySecret", "newsbackend-secret", "securityToken", "sts-" + nextId(),
                    "expiration", fmt(now + 3600_000L, "yyyy-MM-dd'T'HH:mm:ss'Z'"), "currentTime", fmt(now, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                    "success", "true", "type", "sts");
        });
        route("api/rmrb-bff-display-en/recommend/en/c/detail", r -> {
            Long uid = uid(r, false);
            JsonObject c = content(r.s("contentId"));
            List<JsonObject> l = query(o("type", arr(List.of(c.get("type").getAsInt()))), uid);
            l.remove(c);
            l.sort(Comparator.comparing((JsonObject x) -> !str(x, "ch").equals(str(c, "ch"))));
            return arr(slice(l, 1, r.i("returnCount", 8)).stream().map(x -> detail(x, uid)).collect(Collectors.toList()));
        });
        route("api/rmrb-bff-display-en/recommend/en/c/voiceList", r -> {
            List<JsonObject> l = query(o("type", arr(List.of(13))), null);
            l.remove(contents.get(r.s("contentId")));
            return listGroup("voiceList", l, Math.max(1, r.i("refreshCnt", 1)), r.pageSize(10)); // refreshCnt counts the pages
        });

        // search
        route(SEARCH + "search", r -> {
            String kw = r.s("keyword");
            if (!blank(kw)) {
                searchCounts.merge(kw.trim().toLowerCase(), 1, Integer::sum);
            }
            return searchPage(search(kw, null), r.pageNum(), r.pageSize(20));
        });
        route(SEARCH + "search/video", r -> {
            List<JsonObject> l = search(r.s("keyword"), Set.of("1"));
            l.removeIf(c -> str(c, "id").equals(r.s("excludeId")));
            return searchPage(l, r.pageNum(), r.pageSize(20));
        });
        route(SEARCH + "suggestions/{}", r -> arr(search(r.tail, null).stream().limit(8).map(c -> str(c, "title")).collect(Collectors.toList())));
        route(SEARCH + "hints", r -> site.getAsJsonArray("hints"));
        route(SEARCH + "hots", r -> arr(searchCounts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10).map(Map.Entry::getKey).collect(Collectors.toList())));
        route(SEARCH + "display/search/token", r -> o("accessToken", "speech-" + nextId(), "appKey", "newsbackend-speech",
                "expireTime", System.currentTimeMillis() / 1000 + 3600));

        // comments
        route(COMMENT + "contentCommentList", r -> {
            Long uid = uid(r, false);
            String cid = r.s("contentId");
            String parent = r.s("commentId");
            int pn = r.pageNum();
            int ps = r.pageSize(20);
            List<JsonObject> all;
            List<JsonObject> hot = new ArrayList<>();
            if (!blank(parent) && !"0".equals(parent)) {
                List<String> shown = ids(r.p.get("childCommentIds"));
                all = children(parent);
                all.removeIf(c -> shown.contains(str(c, "id")));
            } else {
                all = comments.stream().filter(c -> str(c, "target").equals(cid) && str(c, "parent") == null)
                        .sorted(Comparator.comparing((JsonObject c) -> str(c, "time")).reversed()).collect(Collectors.toList());
                if (pn == 1) {
                    all.stream().filter(c -> num(c, "likes", 0) >= 10).sorted(Comparator.comparing((JsonObject c) -> -num(c, "likes", 0)))
                            .limit(3).forEach(hot::add);
                }
            }
            boolean top = blank(parent) || "0".equals(parent);
            return o("list", arr(slice(all, pn, ps).stream().map(c -> commentItem(c, uid, top)).collect(Collectors.toList())),
                    "pageNum", pn, "pageSize", ps, "totalCount", all.size(), "hasNext", pn * ps < all.size() ? 1 : 0,
                    "hotList", arr(hot.stream().map(c -> commentItem(c, uid, true)).collect(Collectors.toList())),
                    "hotIds", arr(hot.stream().map(c -> str(c, "id")).collect(Collectors.toList())),
                    "totalCommentNum", (int) comments.stream().filter(c -> str(c, "target").equals(cid)).count());
        });
        route(COMMENT + "publish", r -> {
            long uid = uid(r, true);
            JsonObject c = content(r.s("targetId"));
            String text = r.s("commentContent");
            if (blank(text)) {
                throw new Fail("400", "The comment is empty");
            }
            String parent = r.s("parentId");
            JsonObject cm = o("id", nextId(), "target", str(c, "id"), "user", uid, "text", text.trim(), "time", now(), "likes", 0,
                    "parent", blank(parent) || "0".equals(parent) || commentById(parent) == null ? null : parent);
            comments.add(cm);
            r.msg = "Comment posted";
            return commentItem(cm, uid, true);
        });
        route(COMMENT + "delete", r -> {
            long uid = uid(r, true);
            JsonObject cm = commentById(String.valueOf(r.s("commentId")));
            if (cm == null) {
                throw new Fail("404", "The comment does not exist");
            }
            if (cm.get("user").getAsLong() != uid) {
                throw new Fail("1003", "Only your own comments can be deleted");
            }
            comments.removeIf(c -> c == cm || str(cm, "id").equals(str(c, "parent")));
            r.msg = "Comment deleted";
            return "success";
        });

        // collect, like, history
        route(INTERACT + "en/c/collect/executeCollcetRecord", r -> {
            long uid = uid(r, true);
            if ("1".equals(r.s("delAll"))) {
                set(uid, "collects").clear();
            } else {
                boolean add = "1".equals(r.s("status"));
                for (String id : ids(r.p.get("contentList"))) {
                    set(uid, "collects").remove(id);
                    if (add) {
                        set(uid, "collects").add(content(id).get("id").getAsString());
                    }
                }
                r.msg = add ? "Added to favorites" : "Removed from favorites";
            }
            return "success";
        });
        route(INTERACT + "en/c/batchCollect/status", r -> {
            Long uid = uid(r, false);
            List<JsonObject> l = new ArrayList<>();
            JsonElement list = r.p.get("contentList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    String id = str(e.getAsJsonObject(), "contentId");
                    l.add(o("contentId", id, "contentType", str(e.getAsJsonObject(), "contentType"),
                            "collectStatus", uid != null && set(uid, "collects").contains(id) ? "1" : "0"));
                }
            }
            return arr(l);
        });
        route(INTERACT + "en/c/like/executeLike", r -> {
            long uid = uid(r, true);
            String id = str(content(r.s("contentId")), "id");
            if ("1".equals(r.s("status"))) {
                set(uid, "likes").add(id);
            } else {
                set(uid, "likes").remove(id);
            }
            return "success";
        });
        route(INTERACT + "en/c/brows/del", r -> {
            long uid = uid(r, true);
            if ("1".equals(r.s("delAll"))) {
                set(uid, "history").clear();
            } else {
                boolean add = "0".equals(r.s("delStatus"));
                for (String id : ids(r.p.get("contentList"))) {
                    set(uid, "history").remove(id);
                    if (add && contents.containsKey(id)) {
                        set(uid, "history").add(id);
                    }
                }
            }
            return "success";
        });

        // feedback and e-mail subscription
        route(INTERACT + "c/user/optionClassify/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            site.getAsJsonArray("feedbackTypes").forEach(e -> l.add(o("id", num(e.getAsJsonObject(), "id", 0),
                    "classifyName", str(e.getAsJsonObject(), "name"), "dictCode", r.s("dictCode"), "isselect", false)));
            return arr(l);
        });
        route(INTERACT + "en/c/user/feedBack", r -> {
            if (blank(r.s("content"))) {
                throw new Fail("400", "Please describe the problem");
            }
            Long uid = uid(r, false);
            JsonObject f = r.p.deepCopy();
            f.addProperty("id", nextId());
            f.addProperty("userId", uid);
            f.addProperty("deviceId", r.device());
            f.addProperty("time", now());
            feedbacks.add(f);
            r.msg = "Thank you for your feedback";
            return null;
        });
        route(INTERACT + "en/c/subscribe/status", r -> {
            Long uid = uid(r, false);
            boolean sub = emailSubs.containsKey(uid != null ? "u" + uid : "d" + r.device()) || emailSubs.containsKey("d" + r.device());
            return o("status", sub ? 1 : 0);
        });
        route(INTERACT + "en/c/subscribe/sure", r -> {
            String email = r.s("email");
            if (blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail("400", "Please enter a valid email address");
            }
            Long uid = uid(r, false);
            // 1: this reader has already subscribed; 2: subscribed now
            if (emailSubs.containsKey(uid != null ? "u" + uid : "d" + r.device()) || emailSubs.containsKey("d" + r.device())) {
                return o("status", 1);
            }
            JsonObject s = o("email", email.trim(), "deviceId", r.device(), "userId", uid, "time", now());
            emailSubs.put("d" + r.device(), s);
            if (uid != null) {
                emailSubs.put("u" + uid, s);
            }
            r.msg = "Subscribed";
            return o("status", 2);
        });

        // votes
        route(CONTACT + "vote/queryStatus", r -> {
            Long uid = uid(r, false);
            String voted = votes.get(r.s("voteId") + "|" + (uid != null ? "u" + uid : "d" + r.device()));
            return o("optionId", voted, "status", voted == null ? 0 : 1);
        });
        route(CONTACT + "vote/submit", r -> {
            Long uid = uid(r, false);
            String voteId = r.s("voteId");
            JsonObject v = voteId == null ? null : site.getAsJsonObject("votes").getAsJsonObject(voteId);
            if (v == null) {
                throw new Fail("404", "The vote does not exist");
            }
            String key = voteId + "|" + (uid != null ? "u" + uid : "d" + r.device());
            if (votes.containsKey(key)) {
                throw new Fail("1001", "You have already voted");
            }
            for (JsonElement e : v.getAsJsonArray("options")) {
                JsonObject x = e.getAsJsonObject();
                if (str(x, "id").equals(r.s("optionId"))) {
                    x.addProperty("votes", num(x, "votes", 0) + 1);
                    votes.put(key, str(x, "id"));
                    r.msg = "Vote submitted";
                    return "success";
                }
            }
            throw new Fail("404", "The option does not exist");
        });

        // users
        route(USER + "auth/en/c/appLogin", r -> {
            String type = String.valueOf(r.s("loginType"));
            String open = r.s("openId");
            if (blank(open)) {
                throw new Fail("400", "Login failed: no account id");
            }
            JsonObject u = users.values().stream().filter(x -> type.equals(str(x, "loginType")) && open.equals(str(x, "openId")))
                    .findFirst().orElse(null);
            boolean first = u == null;
            if (first) {
                long id = users.keySet().stream().mapToLong(Long::longValue).max().orElse(100000L) + 1;
                u = o("id", id, "name", blank(r.s("nickName")) ? "Reader " + id : r.s("nickName"), "loginType", type, "openId", open,
                        "email", r.s("email"), "sex", "0", "head", img(site.getAsJsonArray("heads").get(0).getAsString(), 200, 200),
                        "intro", "", "region", "", "airec", "1");
                users.put(id, u);
            }
            long id = u.get("id").getAsLong();
            u.addProperty("deviceId", r.device());
            u.addProperty("lastLogin", now());
            JsonObject t = issue(id);
            return o("id", id, "userType", 1, "status", 1, "firstLoginMark", first ? "1" : "0", "jwtToken", t.get("jwtToken"),
                    "refreshToken", t.get("refreshToken"), "rmrbHeadImg", str(u, "head"), "thirdHeadImg", str(u, "head"));
        });
        route(USER + "auth/en/c/refreshToken", r -> {
            Long uid = refreshTokens.remove(String.valueOf(r.s("refreshToken")));
            if (uid == null || !users.containsKey(uid)) {
                throw new Fail("377", "Login expired, please log in again");
            }
            if (r.token() != null) {
                tokens.remove(r.token());
            }
            return issue(uid);
        });
        route(USER + "user/en/c/queryUserDetail", r -> userDetail(uid(r, true)));
        route(USER + "user/en/c/editUserDetail", r -> {
            long uid = uid(r, true);
            JsonObject u = user(uid);
            Map<String, String> keys = Map.of("userName", "name", "sex", "sex", "birthday", "birthday", "airec", "airec",
                    "introduction", "intro", "region", "region", "email", "email", "headPhotoCode", "head");
            for (Map.Entry<String, String> k : keys.entrySet()) {
                String v = r.s(k.getKey());
                if (v == null) {
                    continue;
                }
                if ("userName".equals(k.getKey()) && blank(v)) {
                    throw new Fail("400", "The name cannot be empty");
                }
                if ("headPhotoCode".equals(k.getKey()) && !v.startsWith("http")) {
                    JsonArray heads = site.getAsJsonArray("heads");
                    v = img(heads.get(Math.floorMod(Integer.parseInt(v.replaceAll("\\D", "0")), heads.size())).getAsString(), 200, 200);
                }
                u.addProperty(k.getValue(), v.trim());
            }
            r.msg = "Saved";
            return "success";
        });
        route(USER + "user/en/selectHeader", r -> {
            long uid = uid(r, true);
            List<String> heads = new ArrayList<>();
            site.getAsJsonArray("heads").forEach(e -> heads.add(img(e.getAsString(), 200, 200)));
            return o("heads", arr(heads), "profile", str(user(uid), "head"));
        });
        route(USER + "user/en/c/tag/queryUserTag", r -> {
            Long uid = uid(r, false);
            List<String> mine = uid == null ? List.of() : strings(user(uid), "tags");
            List<JsonObject> l = new ArrayList<>();
            site.getAsJsonArray("tags").forEach(e -> {
                JsonObject t = e.getAsJsonObject();
                l.add(o("id", num(t, "id", 0), "title", str(t, "title"), "coverImage", img(str(t, "img"), 200, 200),
                        "choose", mine.contains(str(t, "id")) ? 1 : 0));
            });
            return arr(l);
        });
        route(USER + "user/en/c/tag/updateUserTag", r -> {
            long uid = uid(r, true);
            user(uid).add("tags", arr(ids(r.p.get("tagIds")).stream().map(Integer::valueOf).collect(Collectors.toList())));
            return "success";
        });
        route(USER + "user/en/c/appLogout", r -> {
            revoke(uid(r, true));
            r.msg = "Logged out";
            return "success";
        });
        route(USER + "user/en/c/logoff", r -> {
            long uid = uid(r, true);
            revoke(uid);
            users.remove(uid);
            sets.keySet().removeIf(k -> k.endsWith(":" + uid));
            comments.removeIf(c -> c.get("user").getAsLong() == uid);
            comments.removeIf(c -> str(c, "parent") != null && commentById(str(c, "parent")) == null);
            r.msg = "Your account has been cancelled";
            return "success";
        });
        route(USER + "common/user/c/device/push", r -> {
            JsonObject d = r.p.deepCopy();
            d.addProperty("deviceId", r.device());
            d.addProperty("updateTime", now());
            devices.put(r.device(), d);
            return d;
        });

        // live
        route("api/live-center-mam/en/a/live/stream/logo/info", r -> o("id", r.i("id", 0), "tenancy", r.i("tenancy", 2),
                "streamLogoSwitch", false, "imageUrl", img("ffffff", 120, 40), "corner", "1", "hVScreen", r.s("landscape")));
        route(LIVE + "a/live/getAppKey", r -> "newsbackend-im");
        route(LIVE + "a/live/getToken", r -> "im." + r.s("userId") + "." + md5(String.valueOf(r.s("userId"))).substring(0, 12));
        route(LIVE + "a/live/message/list", r -> {
            String live = r.s("liveId");
            int pn = r.pageNum();
            int ps = r.pageSize(20);
            List<JsonObject> l = liveMessages.stream().filter(m -> str(m, "live").equals(live))
                    .sorted(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed()).collect(Collectors.toList());
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject m : slice(l, pn, ps)) {
                JsonObject u = user(m.get("user").getAsLong());
                List<String> pics = strings(m, "pics").stream().map(x -> img(x, 640, 480)).collect(Collectors.toList());
                page.add(o("id", "m" + liveMessages.indexOf(m), "liveId", live, "mliveId", num(content(live).getAsJsonObject("live"), "mlive", 0),
                        "data", o("text", str(m, "text"), "pictureUrls", arr(pics)).toString(),
                        "dataType", pics.isEmpty() ? "textMsg" : blank(str(m, "text")) ? "imageMsg" : "textImageMsg",
                        "senderUserId", str(m, "user"), "senderId", str(m, "user"), "senderName", str(u, "name"),
                        "senderAvatarUrl", str(u, "head"), "senderType", "1", "auditStatus", "1", "onlineStatus", "1",
                        "time", fmt(millis(str(m, "time")), "yyyy-MM-dd'T'HH:mm:ss")));
            }
            return o("barrageResponses", arr(page), "pageNum", pn, "pageSize", ps, "totalCount", l.size(), "timestamp", System.currentTimeMillis());
        });
        route(LIVE + "c/live/pull-stream/{}", r -> {
            JsonObject c = content(r.tail);
            if (!c.has("live")) {
                throw new Fail("404", "The live is not exist");
            }
            long exp = System.currentTimeMillis() + 3600_000L;
            return o("origin", o("definition", "HD", "m3u8Url", liveUrl(c), "flvUrl", liveUrl(c), "rtmpUrl", liveUrl(c), "expireTime", exp),
                    "transCode", arr(List.of(o("definition", "SD", "m3u8Url", liveUrl(c), "flvUrl", liveUrl(c), "rtmpUrl", liveUrl(c), "expireTime", exp))));
        });
        route(LIVE + "c/live/subscribe", r -> {
            long uid = uid(r, true);
            JsonObject c = content(r.s("liveId"));
            if (!c.has("live")) {
                throw new Fail("500", "Only lives can be booked");
            }
            if ("1".equals(r.s("isSubscribe"))) {
                set(uid, "lives").add(str(c, "id"));
                r.msg = "Booked";
            } else {
                set(uid, "lives").remove(str(c, "id"));
                r.msg = "Booking cancelled";
            }
            return null;
        });
        route(LIVE + "c/live/subscribe/{}", r -> {
            Long uid = uid(r, false);
            return uid != null && set(uid, "lives").contains(r.tail);
        });
        route(LIVE + "c/live/share/{}", r -> {
            content(r.tail);
            liveShares.merge(r.tail, 1, Integer::sum);
            return new JsonObject();
        });

        // the stand-in's own view of what the writes left, for tests
        route("_state", r -> o("feedbacks", arr(feedbacks), "devices", arr(new ArrayList<>(devices.values())),
                "emailSubscriptions", arr(new ArrayList<>(new LinkedHashSet<>(emailSubs.values()))), "liveShares", GSON.toJsonTree(liveShares),
                "uploads", arr(new ArrayList<>(uploads.keySet())), "searchCounts", GSON.toJsonTree(searchCounts), "liveChats", arr(liveChats),
                "deviceReports", arr(deviceReports), "imGroups", imGroups()));
    }

    static {
        // early11a: the earlier version's live room chat: a viewer's text or picture (type 1: its uploaded URL) posted to the live's chat room
        route("app/200/live/chat/send", r -> {
            JsonObject c = content(ep(r, "newsId"));
            if (!c.has("live") || blank(ep(r, "text"))) {
                throw new Fail("400", "no live or no text");
            }
            synchronized (liveChats) {
                liveChats.add(o("live", str(c, "id"), "room", ep(r, "chatroomId"), "user", ep(r, "rongcloudUserId"), "type", ep(r, "type"), "text", ep(r, "text")));
            }
            return earlier(o());
        });
    }

    /** The apps registered with the RongCloud stand-in: App-Key to secret (the app's Constant.RongCloudAppKey, RongCloudSecret). */
    static final Map<String, String> RONG_APPS = Map.of("YOUR_RONGCLOUD_APP_KEY", "YOUR_RONGCLOUD_SECRET");

    static {
        // earlyim: stands in for RongCloud's server API (CommonUrl's rongcloud.api): a user's IM token, group memberships
        route("rongcloud/user/getToken.json", r -> rongCloud(r, "userId", () -> o("code", 200, "userId", r.s("userId"),
                "token", r.s("userId") + "@" + md5(RONG_APPS.get(r.h.getFirst("App-Key")) + r.s("userId")))));
        // RongCloud's group join takes several userId parameters in one call; here form parsing
        // keeps only the last userId, since a repeated key replaces the earlier one, so one member
        // joins per request.
        route("rongcloud/group/join.json", r -> rongCloud(r, "groupId", () -> {
            set(r.s("groupId"), "imGroup").add(r.s("userId"));
            return o("code", 200);
        }));
        route("rongcloud/group/quit.json", r -> rongCloud(r, "groupId", () -> {
            set(r.s("groupId"), "imGroup").remove(r.s("userId"));
            return o("code", 200);
        }));
    }

    /** RongCloud's answer: HTTP 401 unless Signature is the SHA-1 hex of the App-Key's secret, Nonce and Timestamp; 400 without userId or need. */
    static Raw rongCloud(Req r, String need, java.util.function.Supplier<JsonObject> ok) throws Exception {
        String secret = RONG_APPS.get(String.valueOf(r.h.getFirst("App-Key")));
        StringBuilder sig = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest((secret + r.h.getFirst("Nonce") + r.h.getFirst("Timestamp")).getBytes(StandardCharsets.UTF_8))) {
            sig.append(String.format("%02x", x));
        }
        if (secret == null || !sig.toString().equalsIgnoreCase(r.h.getFirst("Signature"))) {
            throw new Status(401);
        }
        if (blank(r.s("userId")) || blank(r.s(need))) {
            throw new Status(400);
        }
        return new Raw("application/json;charset=UTF-8", GSON.toJson(ok.get()).getBytes(StandardCharsets.UTF_8));
    }

    /** The IM groups with members, each with its user ids (for _state). */
    static JsonObject imGroups() {
        JsonObject g = new JsonObject();
        sets.forEach((k, v) -> {
            if (k.startsWith("imGroup:") && !v.isEmpty()) {
                g.add(k.substring(8), arr(new ArrayList<>(v)));
            }
        });
        return g;
    }

    static {
        // shell: the operators' side, for tests: a JSON body of site.json fields (agreements, mourning, version, ...)
        // replaces them, as publishing a new configuration does; a path that fails for its next n requests
        // (with the HTTP status given, e.g. 429 when the app asks too often)
        route("_site", r -> {
            r.p.entrySet().forEach(e -> site.add(e.getKey(), e.getValue()));
            return o("published", arr(new ArrayList<>(r.p.keySet())));
        });
        // a newsroom publishing a story (a JSON body in the shape of data/contents.json)
        route("_content", r -> {
            contents.put(r.s("id"), r.p.deepCopy());
            return o("id", r.s("id"));
        });
        route("_outage", r -> {
            synchronized (outages) {
                outages.put(r.s("path"), r.i("count", 1));
                if (r.i("status", 0) > 0) {
                    outageStatus.put(r.s("path"), r.i("status", 0));
                } else {
                    outageStatus.remove(r.s("path"));
                }
            }
            return o("path", r.s("path"), "count", r.i("count", 1));
        });
    }
}
