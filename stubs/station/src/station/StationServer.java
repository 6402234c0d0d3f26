// Stand-in for the station's servers (remote configuration, ad configuration, shelves and feeds,
// search, Live Guide schedule, settings pages, HLS media, DAI streams, thumbnails). A stand-in for
// tests and local runs only, not the real service: it serves stubs/station/data on 127.0.0.1.
package station;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StationServer {

    private static final Map<Integer, StationServer> RUNNING = new HashMap<>();
    private static final Map<String, String> OVERRIDES = Collections.synchronizedMap(new HashMap<>());
    private static final Path DATA = Paths.get(System.getProperty("station.data", "stubs/station/data"));
    private static final String AD_CONFIG = "/ads/ad-config.json";
    private static final int SEGMENT_SECONDS = 4;
    private static final int VOD_SEGMENTS = 3;
    private static final int LIVE_WINDOW = 5;
    private static final String[] SHOWS = {"KSBY Morning News", "Central Coast Today", "KSBY News at Noon",
            "Weather Watch", "KSBY Evening News", "Sports Wrap"};
    private static final Pattern MEDIA = Pattern.compile("/media/([^/]+)/(index|main|subs)\\.m3u8");
    private static final Pattern DAI = Pattern.compile("/dai/([^/]+)/([^/]+)/(index|main|subs)\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("/(media|dai)/.+/\\d+\\.(aac|vtt)");
    private static final byte[] SEGMENT_BYTES = silentAdts();
    /** The clock (epoch ms) that slides the live window: the time the players run on. */
    private static volatile LongSupplier liveClock = System::currentTimeMillis;

    private final int port;
    private final String origin;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "station-server");
        t.setDaemon(true);
        return t;
    });

    private StationServer(int port) throws IOException {
        this.port = port;
        this.origin = "http://localhost:" + port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized StationServer start(int port) {
        return RUNNING.computeIfAbsent(port, p -> {
            try {
                return new StationServer(p);
            } catch (IOException e) {
                throw new IllegalStateException("Station stand-in cannot listen on " + p, e);
            }
        });
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        synchronized (StationServer.class) {
            RUNNING.remove(port);
        }
    }

    /** Serves body (its {{ORIGIN}} replaced) at path instead of the data file; a null body makes path answer 404. */
    public static void put(String path, String body) {
        OVERRIDES.put(path, body);
    }

    /** Slides the live streams' window by clock (epoch ms) instead of the wall clock. */
    public static void liveClock(LongSupplier clock) {
        liveClock = clock;
    }

    /** Drops every override made with put. */
    public static void reset() {
        OVERRIDES.clear();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Station stand-in on http://localhost:" + port + " serving " + DATA.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        Matcher media = MEDIA.matcher(path);
        Matcher dai = DAI.matcher(path);
        try {
            if (OVERRIDES.containsKey(path)) {
                body = bytes(text(path));
            } else if (path.equals("/feeds/schedule.json")) {
                body = bytes(schedule());
            } else if (path.equals("/search")) {
                body = bytes(search(exchange.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                body = png(path);
                type = "image/png";
            } else if (media.matches()) {
                body = bytes(playlist(media.group(1), 0, media.group(2)));
                type = "application/vnd.apple.mpegurl";
            } else if (dai.matches()) {
                // A DAI playlist is the VOD one with a single extra leading segment of the same
                // silence, where a real IMA DAI stream stitches ad media in; a content source id
                // other than the ad configuration's gives 404.
                if (dai.group(1).equals(contentSourceId())) body = bytes(playlist(dai.group(2), 1, dai.group(3)));
                type = "application/vnd.apple.mpegurl";
            } else if (SEGMENT.matcher(path).matches()) {
                long n = Long.parseLong(path.replaceAll(".*/(\\d+)\\..*", "$1"));
                body = path.endsWith(".vtt") ? bytes(captions(n)) : segment(n);
                type = path.endsWith(".vtt") ? "text/vtt" : "audio/aac";
            } else {
                body = bytes(text(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] bytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /** The override or data file at path, with {{ORIGIN}} replaced; null when there is none. */
    private String text(String path) {
        String text;
        if (OVERRIDES.containsKey(path)) {
            text = OVERRIDES.get(path);
        } else {
            Path file = DATA.resolve(path.substring(1)).normalize();
            try {
                text = file.startsWith(DATA) && Files.isRegularFile(file) ? Files.readString(file) : null;
            } catch (IOException e) {
                text = null;
            }
        }
        return text == null ? null : text.replace("{{ORIGIN}}", origin);
    }

    private String local(String url) {
        return url.startsWith(origin) ? url.substring(origin.length()) : url;
    }

    /** Every feed item (live videos first) of the shelves the shelves file lists, read as the app reads them. */
    private List<JsonObject> feedItems() {
        List<JsonObject> result = new ArrayList<>();
        JsonObject shelves = JsonParser.parseString(text("/feeds/shelves.json")).getAsJsonObject();
        for (JsonElement element : shelves.getAsJsonArray("shelves")) {
            JsonObject shelf = element.getAsJsonObject();
            JsonElement v2 = shelf.get("url_v2");
            String url = v2 != null && !v2.isJsonNull() && !v2.getAsString().isEmpty() ? v2.getAsString() : shelf.get("url").getAsString();
            String feedText = text(local(url));
            if (feedText == null) continue;
            JsonObject feed = JsonParser.parseString(feedText).getAsJsonObject();
            boolean outbound = shelf.has("is_outbound") && shelf.get("is_outbound").getAsBoolean();
            if (!outbound) feed = feed.getAsJsonObject(shelf.get("slug").getAsString());
            if (feed == null) continue;
            for (String key : new String[]{"live_videos", "items"}) {
                if (feed.has(key)) feed.getAsJsonArray(key).forEach(item -> result.add(item.getAsJsonObject()));
            }
        }
        return result;
    }

    private static String field(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private String search(String rawQuery) {
        String term = "";
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("q=")) term = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
        }
        String needle = term.toLowerCase(Locale.ROOT);
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject item : feedItems()) {
            String haystack = (field(item, "title") + "\n" + field(item, "description")).toLowerCase(Locale.ROOT);
            if (!field(item, "m3u8_url").isEmpty() && haystack.contains(needle)) found.putIfAbsent(field(item, "vod_id"), item);
        }
        JsonArray results = new JsonArray();
        found.values().forEach(results::add);
        JsonObject response = new JsonObject();
        response.add("results", results);
        return response.toString();
    }

    /**
     * Generated per request rather than read from a real programme list: 60 half-hour slots from
     * the current half hour (a request at 10:47 UTC starts at 10:30), titles cycling through
     * SHOWS, timed by the wall clock rather than liveClock.
     */
    private String schedule() {
        long now = System.currentTimeMillis() / 1000;
        long first = now - now % 1800;
        JsonArray programmes = new JsonArray();
        for (int i = 0; i < 60; i++) {
            long start = first + i * 1800L;
            int show = (int) (start / 1800 % SHOWS.length);
            JsonObject programme = new JsonObject();
            programme.addProperty("title", SHOWS[show]);
            programme.addProperty("start", start);
            programme.addProperty("start_date", Instant.ofEpochSecond(start).toString());
            programme.addProperty("thumbnail_url", origin + "/images/show-" + show + ".png");
            programmes.add(programme);
        }
        return programmes.toString();
    }

    private String contentSourceId() {
        JsonObject platforms = JsonParser.parseString(text(AD_CONFIG)).getAsJsonObject().getAsJsonObject("platforms");
        return platforms.getAsJsonObject("androidtv").getAsJsonObject("dai").get("content_source_id").getAsString();
    }

    /**
     * The video's HLS playlists, or null if no feed item has that vod_id: "index" the master (audio
     * with an English subtitle rendition, as the station's streams carry captions), "main" the
     * audio, "subs" the WebVTT captions; extra adds leading (ad) segments to a VOD.
     */
    private String playlist(String videoId, int extra, String kind) {
        JsonObject video = null;
        for (JsonObject item : feedItems()) {
            if (field(item, "vod_id").equals(videoId)) video = item;
        }
        if (video == null) return null;
        if (kind.equals("index")) {
            return "#EXTM3U\n#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",LANGUAGE=\"en\",URI=\"subs.m3u8\"\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS=\"mp4a.40.2\",SUBTITLES=\"subs\"\nmain.m3u8\n";
        }
        String extension = kind.equals("subs") ? ".vtt\n" : ".aac\n";
        boolean live = field(video, "type").startsWith("live");
        // Live playlists come from the clock, not an encoder: the five newest 4 s segments, so a
        // clock of 1,000,000,000 ms gives segments 249996 to 250000, and with no ENDLIST the
        // player keeps reloading the playlist.
        long first = live ? liveClock.getAsLong() / 1000 / SEGMENT_SECONDS - LIVE_WINDOW + 1 : 0;
        int count = live ? LIVE_WINDOW : VOD_SEGMENTS + extra;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i < first + count; i++) {
            playlist.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(i).append(extension);
        }
        if (!live) playlist.append("#EXT-X-ENDLIST\n");
        return playlist.toString();
    }

    /**
     * Segment number n: the ID3 PRIV timestamp that packed-audio HLS carries (90 kHz, 33 bits),
     * then the silence.
     */
    private static byte[] segment(long n) {
        // Every segment is the same silent audio with only its timestamp changed, where the
        // station's real segments carry picture and sound; segment 10 gets 10 × 4 × 90000 =
        // 3,600,000 ticks.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.ISO_8859_1);
        long pts = (n * SEGMENT_SECONDS * 90000L) & 0x1FFFFFFFFL;
        int frame = owner.length + 8;
        out.write(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, (byte) (frame + 10), 'P', 'R', 'I', 'V', 0, 0, 0, (byte) frame, 0, 0}, 0, 20);
        out.write(owner, 0, owner.length);
        for (int i = 7; i >= 0; i--) out.write((int) (pts >> (8 * i)));
        out.write(SEGMENT_BYTES, 0, SEGMENT_BYTES.length);
        return out.toByteArray();
    }

    /** Segment number n's captions, timed like its audio. */
    private static String captions(long n) {
        return "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:" + ((n * SEGMENT_SECONDS * 90000L) & 0x1FFFFFFFFL) + ",LOCAL:00:00:00.000\n\n"
                + "00:00:00.000 --> 00:00:0" + SEGMENT_SECONDS + ".000\nCaptions, part " + n + "\n";
    }

    /** One segment of silence: ADTS frames of AAC-LC, 32 kHz mono (125 frames of 1024 samples = 4 s). */
    private static byte[] silentAdts() {
        byte[] raw = {0x01, 0x40, 0x20, 0x07}; // one silent single-channel element, then END
        int length = 7 + raw.length;
        int frames = SEGMENT_SECONDS * 32000 / 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            // sync, MPEG-4, no CRC; profile LC, rate index 5 (32 kHz), 1 channel; frame length; fullness 0x7FF
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) 0x54, (byte) (0x40 | (length >> 11)),
                    (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC}, 0, 7);
            out.write(raw, 0, raw.length);
        }
        return out.toByteArray();
    }

    /** A 160x90 placeholder in a colour picked by the image's name. */
    private static byte[] png(String path) throws IOException {
        // Each thumbnail is a flat colour picked from the path's hash instead of a real image, so
        // the same path always draws the same colour.
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.45f, 0.75f);
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
