package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the mediation service at api.mediation.example (config service and ad API) and the
 * Baidu interstitial API, which cannot be had here. It listens on loopback; point the SDK's host at
 * it with the JVM settings http.proxyHost / http.proxyPort ({@link #start()}) and, for https,
 * https.proxyHost / https.proxyPort ({@link #tunnelPort()}) with javax.net.ssl.trustStore /
 * trustStorePassword ({@link #trustStore()}, {@link #STORE_PASSWORD}): its https answers come with
 * its own certificate for both hosts. It serves the files of the folder it is given:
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

    public static final String STORE_PASSWORD = "stand-in";
    private static File store;

    private final File dir;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private HttpsServer secure;
    private ServerSocket tunnel;
    private int adCount;

    public MediationServer(File dir) {
        this.dir = dir;
    }

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(context()));
        secure.createContext("/", this);
        secure.start();
        tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            public void run() {
                tunnel();
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The port of the https proxy, which takes each CONNECT to this server's https side. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** The key store of this server's certificate (PKCS12, {@link #STORE_PASSWORD}), made once a process by keytool. */
    public static synchronized File trustStore() throws IOException {
        if (store == null) {
            File file = new File(Files.createTempDirectory("mediation").toFile(), "stand-in.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", file.getPath(), "-storepass", STORE_PASSWORD, "-keyalg", "RSA", "-validity", "7",
                    "-dname", "CN=api.mediation.example", "-ext", "SAN=dns:api.mediation.example,dns:mobads.baidu.example")
                    .redirectErrorStream(true).start();
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool: " + new String(keytool.getInputStream().readAllBytes(), "UTF-8"));
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            store = file;
        }
        return store;
    }

    private static SSLContext context() throws IOException {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(trustStore());
            keys.load(in, STORE_PASSWORD.toCharArray());
            in.close();
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers each CONNECT and joins its connection to the https side, until stop(). */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                // the CONNECT request, up to its blank line
                for (int b, last = 0; (b = in.read()) >= 0 && (last = last << 8 | b) != 0x0d0a0d0a;) {
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
                Socket target = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                pipe(client, target);
                pipe(target, client);
            } catch (IOException e) {
                // closed by stop(), or a client gone before its tunnel was made
            }
        }
    }

    private static void pipe(final Socket from, final Socket to) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    from.getInputStream().transferTo(to.getOutputStream());
                } catch (IOException e) {
                    // the other side has closed
                }
                try {
                    from.close();
                    to.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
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
                .put("link_url", "https://api.mediation.example/files/landing.html?appid=" + appid)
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
