// The stand-in for the app's own server, which can't be had: the JDK's HTTP server on 127.0.0.1 that answers
// every path the app posts to, in the app's format (form POST with KEY_USERKEY, KEY_DEVICE and KEY_DATA, the hex
// AES of a "{KEY=value, ...}" map; answers are hex AES of JSON, /sTart's plain JSON), from real state kept in
// memory and seeded from data.json. Each area of the app has its own file of paths.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public final Store store;
    final Aes aes;
    private final HttpServer http;
    private final Map<String, Path> keyed = new HashMap<>();
    private final Map<String, Path> open = new HashMap<>();
    /** How many calls reached the server, so a test can tell that nothing was sent. */
    public volatile long calls;

    private StubServer(int port, String dataFile) throws Exception {
        store = new Store(dataFile);
        aes = new Aes(store.data.getString("brand"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        LoginPaths.register(this);
        DashboardPaths.register(this);
        RequestPaths.register(this);
        InterPackPaths.register(this);
        HistoryPaths.register(this);
        ReportPaths.register(this);
        ResellerPaths.register(this);
        ComplainPaths.register(this);
        ProfilePaths.register(this);
        http.start();
    }

    public static StubServer start(int port, String dataFile) throws Exception {
        return new StubServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** A path that needs a live user key. */
    public void on(String path, Path handler) {
        keyed.put(path, handler);
    }

    /** A path answered without a user key. */
    void open(String path, Path handler) {
        open.put(path, handler);
    }

    private void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        calls++;
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String answer;
        try {
            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            Map<String, String> data = form.containsKey("KEY_DATA") && !form.get("KEY_DATA").isEmpty()
                    ? parseMap(aes.decrypt(form.get("KEY_DATA"))) : new HashMap<String, String>();
            JSONObject result;
            if (open.containsKey(path)) {
                result = open.get(path).answer(new Call(path, form, data, null, store, ip));
            } else if (keyed.containsKey(path)) {
                String key = data.containsKey("KEY_USERKEY") ? data.get("KEY_USERKEY") : form.get("KEY_USERKEY");
                JSONObject account = store.sessionAccount(key);
                if (account == null) {
                    result = new JSONObject().put("success", 2);
                } else {
                    result = keyed.get(path).answer(new Call(path, form, data, account, store, ip));
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer = path.equals("/sTart") ? result.toString() : aes.encrypt(result.toString());
        } catch (Exception e) {
            answer = "error: " + e;
        }
        try {
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Reads Map.toString() output, "{A=1, B=x y}"; a value runs to the next ", NAME=". */
    static Map<String, String> parseMap(String text) {
        Map<String, String> map = new HashMap<>();
        String body = text.trim();
        if (body.startsWith("{") && body.endsWith("}")) {
            body = body.substring(1, body.length() - 1);
        }
        for (String pair : body.split(", (?=[A-Za-z_0-9]+=)")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("stand-in server on " + server.url());
    }
}
