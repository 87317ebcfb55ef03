package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mediation service at api.mediation.example (config service and ad API) and the
 * Baidu interstitial API, which cannot be had here. It listens on loopback; point the SDK's host at
 * it with the JVM settings http.proxyHost / http.proxyPort. It serves the files of the folder it is given:
 * <ul>
 * <li>/config.mh?appid&amp;adtype&amp;country&amp;timestamp: the section of {@code <appid>.config}
 * (the offline file format) for the ad type (6: fullscreen_, else banner_) and country (cn: _cn,
 * else _en); 304 "nothing new" when the timestamp sent is the section's own; 404 when there is none.
 * <li>/ad.mh?appid&amp;width&amp;height&amp;...: an ad built from the request; 204 for no appid.
 * <li>/interstitial?appid&amp;width&amp;height: the same, for the Baidu interstitial API at
 * mobads.baidu.example.
 * <li>/Event.mh?type&amp;appid&amp;sessionid: recorded, see {@link #events()}.
 * <li>/files/NAME: the file NAME of the folder.
 * </ul>
 */
public class MediationServer implements HttpHandler {

    private final File dir;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private int adCount;

    public MediationServer(File dir) {
        this.dir = dir;
    }

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The queries of the Event.mh requests received, oldest first. */
    public List<String> events() {
        return new ArrayList<String>(events);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        try {
            if (path.equals("/config.mh")) {
                config(exchange, params);
            } else if (path.equals("/ad.mh") || path.equals("/interstitial")) {
                ad(exchange, params);
            } else if (path.equals("/Event.mh")) {
                events.add(query);
                send(exchange, 200, "ok".getBytes("UTF-8"));
            } else if (path.startsWith("/files/") && new File(dir, path.substring(7)).isFile()) {
                send(exchange, 200, Files.readAllBytes(new File(dir, path.substring(7)).toPath()));
            } else {
                send(exchange, 404, null);
            }
        } catch (JSONException e) {
            send(exchange, 500, e.toString().getBytes("UTF-8"));
        }
    }

    private void config(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        File file = new File(dir, params.get("appid") + ".config");
        String section = ("6".equals(params.get("adtype")) ? "fullscreen_" : "banner_")
                + ("cn".equalsIgnoreCase(params.get("country")) ? "cn" : "en");
        JSONObject data = file.isFile()
                ? new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")).optJSONObject(section)
                : null;
        if (data == null) {
            send(exchange, 404, null);
        } else if (data.getJSONObject("extra").getString("timestamp").equals(params.get("timestamp"))) {
            send(exchange, 304, null);
        } else {
            send(exchange, 200, data.toString().getBytes("UTF-8"));
        }
    }

    private void ad(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String appid = params.get("appid");
        if (appid == null || appid.isEmpty()) {
            send(exchange, 204, null);
            return;
        }
        int n;
        synchronized (this) {
            n = ++adCount;
        }
        JSONObject ad = new JSONObject()
                .put("sid", appid + "-" + n)
                .put("ad_text", "Ad " + n + " for " + appid + " (" + params.get("width") + "x" + params.get("height") + ")")
                .put("ad_img", "")
                .put("link_url", "http://api.mediation.example/files/landing.html?appid=" + appid)
                .put("apk", "")
                .put("ad_type", 1)
                .put("link_type", 1);
        send(exchange, 200, ad.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
