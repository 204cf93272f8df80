/*
 * Stand-in for the app's backend (the server behind base/Url's BASEURL), for runs on this machine.
 * A plain JDK HTTP server on loopback that answers the endpoints the app's jobs call, in the JSON
 * the app reads ({code, msg, data}), computed from the request and from state kept in memory and
 * seeded from one data file (backend/data.json). The manifest's BASEURL meta-data points here.
 * The start launcher and the tests start it in-process with Backend.start().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** The manifest's BASEURL names this port (the build writes the one it is given). */
    public static final int PORT = Integer.getInteger("backend.port", 47123);

    /** One handled call: the form and query fields, and the user its token names (null if none). */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Object> user;

        Request(String path, Map<String, String> params, Map<String, Object> user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Thrown by a handler to answer with a code other than 0. */
    public static final class Reply extends RuntimeException {
        final String code;

        public Reply(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success answer with its own message, which the app shows. */
    static final class Said {
        final String msg;
        final Object data;

        Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public interface Handler {
        Object handle(Request r);
    }

    private static Backend running;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Handler> tokenRoutes = new HashMap<>();
    public final Map<String, Object> data;
    final Map<String, Map<String, Object>> tokens = new HashMap<>();
    /** What the SMS gateway would have sent: mobile + ":" + type → code. */
    final Map<String, String> smsSent = new LinkedHashMap<>();
    private HttpServer server;

    private Backend() throws IOException {
        // the seed names the default address: its links and images follow the port this run listens on
        String seed = new String(readAll(Backend.class.getResourceAsStream("/backend/data.json")), StandardCharsets.UTF_8);
        data = gson.fromJson(seed.replace("127.0.0.1:47123", "127.0.0.1:" + PORT),
                new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        StartRoutes.register(this);
        UserRoutes.register(this);
        GoodsRoutes.register(this);
        AccountRoutes.register(this);
    }

    /** The day the seed's day offsets were counted from. */
    private final LocalDate seeded = LocalDate.now();

    /** Starts the server once per JVM, on loopback, and returns it; a new day starts from the seed again. */
    public static synchronized Backend start() throws IOException {
        if (running != null && !running.seeded.equals(LocalDate.now())) {
            Backend b = new Backend();
            b.server = running.server;
            b.server.removeContext("/");
            b.server.createContext("/", b::serve);
            running = b;
        }
        if (running == null) {
            Backend b = new Backend();
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            b.server.createContext("/", b::serve);
            b.server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            b.server.start();
            running = b;
        }
        return running;
    }

    /** Registers an endpoint by its path after /api/{bizid}; needsLogin refuses calls without a valid token. */
    void route(String path, boolean needsLogin, Handler h) {
        (needsLogin ? tokenRoutes : routes).put(path, h);
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    /** Logs the user in: a new token that later calls carry in the "token" header. */
    String issueToken(Map<String, Object> user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** The SMS code last sent to this number for this type, as the gateway log shows it. */
    public synchronized String smsCode(String mobile, String type) {
        return smsSent.get(mobile + ":" + type);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        String api = path.replaceFirst("^/api/[^/]+", "");
        Object body;
        synchronized (this) {
            body = answer(api, params, ex.getRequestHeaders().getFirst("token"));
        }
        byte[] out;
        String type;
        if (body instanceof byte[]) {
            out = (byte[]) body;
            type = out.length > 4 && out[1] == 'P' && out[2] == 'N' && out[3] == 'G' ? "image/png" : "text/plain; charset=utf-8";
        } else if (body instanceof String) {
            out = ((String) body).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        System.out.println("[backend] " + path + " " + params.keySet());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : out.length);
        if (body != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object answer(String api, Map<String, String> params, String tokenHeader) {
        String token = tokenHeader != null ? tokenHeader : params.get("token");
        Map<String, Object> user = token == null ? null : tokens.get(token);
        Handler h = routes.get(api);
        if (h == null) {
            h = tokenRoutes.get(api);
            if (h != null && user == null) {
                return result("403", "请先登录", null);
            }
        }
        if (h == null) {
            return page(api);
        }
        try {
            Object out = h.handle(new Request(api, params, user));
            if (out instanceof byte[]) {
                return out; // a raw body: a picture, or a page the app parses itself
            }
            return out instanceof Said ? result("0", ((Said) out).msg, ((Said) out).data) : result("0", "ok", out);
        } catch (Reply r) {
            return result(r.code, r.getMessage(), null);
        }
    }

    /** The backend's own HTML templates (agreements, about us ...): a plain page naming what it is. */
    private Object page(String path) {
        if (!path.endsWith(".html")) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
        return "<html><head><meta charset='utf-8'><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
    }

    static Map<String, Object> result(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page of a list: page numbers start at 1. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
