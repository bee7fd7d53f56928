// Stand-in for the ad servers the SDK talks to (its API, the billboard serve and event APIs, error
// reports, the older ad SDK's ad API) and for an NTP server, all on 127.0.0.1. The real ones can't be reached here; a run or
// test starts this, points the SDK's stored config at it (config()) and tells it its zones.
// It answers from what it is told and what the request asks for: a zone's waterfall names the
// zone's ad network, and an ad load answers one ad of the requested type for a known zone.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Runs one HTTP server and one UDP time server on loopback ports chosen by the system, both
 * created on the first get() call. Each HTTP request is stored as a Hit in hits and handed to
 * onHit before answer() picks a reply by path. Config and zone waterfalls are built from the zones
 * map that addZone fills. Ad loads read zoneId and type from the request body and give an ad only
 * when both match a zone that is not marked empty. A null answer becomes a 404, except under
 * /legacy/, where Legacy decides the reply and a null becomes a 204.
 */
public final class StandInServer {
    /** One request that reached the server. */
    public static final class Hit {
        public final String method;
        public final String path;
        public final String body;

        Hit(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path;
        }
    }

    private static StandInServer instance;

    private final HttpServer http;
    private final DatagramSocket ntp;
    private final String url;
    private final Map<String, String[]> zones = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Hit> hits = new CopyOnWriteArrayList<>();
    public volatile Consumer<Hit> onHit;
    private int served;

    private StandInServer() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ntp = new DatagramSocket(0, loopback);
        Thread ntpThread = new Thread(this::serveNtp, "stand-in ntp");
        ntpThread.setDaemon(true);
        ntpThread.start();
    }

    /** The one server of this process, started on first use. */
    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    public String url() {
        return url;
    }

    /**
     * Puts a zone on the server: its ad type (INTERSTITIAL, REWARDED, BANNER, NATIVE ...) and ad
     * network; an empty zone has no ads to give.
     */
    public void addZone(String zoneId, String adType, String adNetwork, boolean empty) {
        zones.put(zoneId, new String[] {adType, adNetwork, String.valueOf(empty)});
    }

    public void addZone(String zoneId, String adType, String adNetwork) {
        addZone(zoneId, adType, adNetwork, false);
    }

    /** The SDK's config keys that point it at this server, for the SDK's stored config. */
    public Map<String, Object> config() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("apiBaseUrl", url);
        config.put("serveApiBaseUrl", url + "serve/");
        config.put("eventApiBaseUrl", url + "event/");
        config.put("sentryEnvelopeUrl", url + "sentry/envelope/");
        config.put("sentryDsn", "http://key@127.0.0.1/1");
        config.put("mediationReportInterval", 10000L);
        config.put("configUpdateEnabled", true);
        config.put("configUpdateInterval", 3600000L);
        config.put("ntpHosts", Collections.singletonList("127.0.0.1"));
        config.put("ntpPort", (long) ntp.getLocalPort());
        Map<String, Object> proxy = new LinkedHashMap<>();
        proxy.put("host", "127.0.0.1");
        proxy.put("port", (long) http.getAddress().getPort());
        config.put("proxyList", Collections.singletonList(proxy));
        return config;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = readBody(exchange);
        Hit hit = new Hit(exchange.getRequestMethod(), path, body);
        hits.add(hit);
        Consumer<Hit> listener = onHit;
        if (listener != null) listener.accept(hit);
        String query = exchange.getRequestURI().getQuery();
        String answer = answer(path, body, query);
        if (path.startsWith("/legacy/")) {
            String legacy = Legacy.answer(path, param(query, "zoneId"), param(query, "type"), zones, url);
            if (legacy == null) respond(exchange, 204, "text/plain", new byte[0]);
            else respond(exchange, 200, path.endsWith("vast") ? "application/xml" : "application/json", legacy.getBytes(StandardCharsets.UTF_8));
        } else if (answer == null) {
            respond(exchange, 404, "application/json", "{\"message\":\"no ad\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/")) {
            respond(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/wav", Media.file(path));
        } else {
            respond(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, String body, String query) {
        Matcher m;
        if (path.startsWith("/media/")) return "";
        if (path.startsWith("/api/v1/sdk-config/")) return Json.of(config());
        if (path.equals("/api/v1/user/info")) {
            return "{\"userId\":\"" + UUID.nameUUIDFromBytes(field(body, "androidId").getBytes(StandardCharsets.UTF_8)) + "\"}";
        }
        if (path.startsWith("/api/v1/ad-network-app/enabled/")) {
            String appId = path.substring(path.lastIndexOf('/') + 1);
            return "{\"adNets\":[{\"name\":\"Tapsell\",\"appKey\":\"" + appId + "\"},{\"name\":\"Legacy\",\"appKey\":\"" + appId + "\"}]}";
        }
        if (path.startsWith("/api/v1/waterfall/default/")) {
            List<String> entries = new ArrayList<>();
            synchronized (zones) {
                for (String zoneId : zones.keySet()) entries.add("\"" + zoneId + "\":" + waterfall(zoneId));
            }
            return "{" + String.join(",", entries) + "}";
        }
        if ((m = Pattern.compile("/api/v1/waterfall/zone/([^/]+)").matcher(path)).matches()) {
            return zones.containsKey(m.group(1)) ? waterfall(m.group(1)) : null;
        }
        if (path.startsWith("/api/v1/report/") || path.startsWith("/event/") || path.startsWith("/sentry/")
                || path.startsWith("/callback/")) {
            return "{}";
        }
        if (path.startsWith("/serve/api/v1/configs/")) return "{}";
        if (path.equals("/serve/api/v1/ad/load/single/gzip")) return ad(body);
        if (path.equals("/serve/api/v1/ad/load/multiple")) {
            int count = Integer.parseInt(query.replaceAll(".*count=(\\d+).*", "$1"));
            String ad = ad(body);
            if (ad == null) return null;
            List<String> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(i == 0 ? ad : ad(body));
            return "[" + String.join(",", ads) + "]";
        }
        return null;
    }

    private String waterfall(String zoneId) {
        String[] zone = zones.get(zoneId);
        return "{\"adType\":\"" + zone[0] + "\",\"waterfallId\":\"wf-" + zoneId + "\",\"waterfall\":[{\"adNetwork\":\""
                + zone[1] + "\",\"zoneId\":\"" + zoneId + "\",\"gapTime\":0,\"timeout\":15000}]}";
    }

    /** One ad of the requested type for a known zone of the billboard network, or null (no fill). */
    private String ad(String body) {
        String zoneId = field(body, "zoneId");
        String type = field(body, "type");
        String[] zone = zones.get(zoneId);
        if (zone == null || !zone[0].equals(type) || zone[2].equals("true")) return null;
        String id;
        synchronized (this) {
            id = "ad-" + zoneId + "-" + (++served);
        }
        return Ads.of(type, id, url);
    }

    private static String param(String query, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
        return m.find() ? java.net.URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : "";
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers each SNTP request with this machine's time (RFC 4330 server reply, stratum 1). */
    private void serveNtp() {
        byte[] buffer = new byte[48];
        while (!ntp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                ntp.receive(request);
                // The reference, receive and first transmit times all use this one reading of the
                // local clock, and root delay and dispersion stay zero; a real NTP server puts the
                // time of its last clock sync in the reference field.
                long now = System.currentTimeMillis();
                ByteBuffer reply = ByteBuffer.allocate(48);
                reply.put((byte) 0x24).put((byte) 1).put((byte) 6).put((byte) -20);
                reply.position(12);
                reply.put("LOCL".getBytes(StandardCharsets.US_ASCII));
                putTime(reply, now);
                reply.put(Arrays.copyOfRange(buffer, 40, 48));
                putTime(reply, now);
                putTime(reply, System.currentTimeMillis());
                ntp.send(new DatagramPacket(reply.array(), 48, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void putTime(ByteBuffer buffer, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        buffer.putInt((int) seconds).putInt((int) fraction);
    }
}
