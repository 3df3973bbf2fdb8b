/*
 * Stands in for the app's back ends, which can't be had: the retail API (http, /Api/...), the news API, the approvals
 * API (https), the schedule API and the outside image hosts (Baidu static maps, image servers). One small HTTP server
 * on this machine, reached through the code's own host names (stubs/hosts, -Djdk.net.hosts.file). Every answer is
 * computed from the seed data (stubs/data/*.json, see Store) and from what earlier requests stored.
 * Each part registers its routes in its own <Part>Routes.register(StubServer); see stubs/server/README.md.
 */
package com.sysazo.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** The app's host names all resolve to this one; the server binds the address it resolves to. */
    public static final String HOST = "v2.retail-backend.example";

    /** A route answers one path: return a JSON String (see ok/fail), a byte[] (image), or null for 404. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    private static StubServer instance;
    private final Map<String, Route> routes = new HashMap<>();

    public static synchronized void ensureStarted() {
        // Robolectric loads this class once per sandbox: the system property tells a second loader it is up.
        if (instance != null || System.getProperty("stub.server.running") != null) return;
        try {
            System.setProperty("java.awt.headless", "true");
            StubServer s = new StubServer();
            CoreRoutes.register(s);
            StoresRoutes.register(s);
            AttendanceRoutes.register(s);
            ReportsRoutes.register(s);
            CommunicationRoutes.register(s);
            ApproveRoutes.register(s);
            ScheduleRoutes.register(s);
            HomeRoutes.register(s);
            Store.load();
            InetAddress addr = InetAddress.getByName(HOST);
            HttpServer http = HttpServer.create(new InetSocketAddress(addr, 80), 50);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
            http.start();
            String key = System.getProperty("stub.server.key");
            if (key != null && new java.io.File(key).exists()) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(addr, 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(key)));
                https.createContext("/", s::serve);
                https.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
                https.start();
            } else {
                System.err.println("stub server: no -Dstub.server.key, https is off");
            }
            instance = s;
            System.setProperty("stub.server.running", addr.getHostAddress());
            System.err.println("stub server on " + addr.getHostAddress() + " :80 :443");
        } catch (Exception e) {
            throw new RuntimeException("stub server did not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        Thread.currentThread().join();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    }

    private static SSLContext sslContext(String file) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Adds a route for a path such as "/Api/Assistant/Login/index" (any host, any method, case ignored). */
    public void route(String path, Route r) {
        if (routes.put(norm(path), r) != null) System.err.println("stub server: route registered twice: " + path);
    }

    private static String norm(String path) {
        String p = path.replaceAll("/+", "/").toLowerCase();
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    // ---- envelopes ----

    /** Retail and approvals success: {"status":{"ret":1,"msg":""},"content":content}. */
    public static String ok(Object content) {
        return envelope(1, "", content);
    }

    /** Retail and approvals failure: the app shows msg. */
    public static String fail(String msg) {
        return envelope(0, msg, "");
    }

    /** Retail: ret 5 makes the app log in again. */
    public static String relogin() {
        return envelope(5, "请重新登录", "");
    }

    /** Schedule success: content gets "result":1. */
    public static String schedOk(JsonObject content) {
        content.addProperty("result", 1);
        JsonObject o = new JsonObject();
        o.add("content", content);
        return o.toString();
    }

    /** Schedule failure: content.result 0 with resultDesc. */
    public static String schedFail(String desc) {
        JsonObject c = new JsonObject();
        c.addProperty("result", 0);
        c.addProperty("resultDesc", desc);
        JsonObject o = new JsonObject();
        o.add("content", c);
        return o.toString();
    }

    private static String envelope(int ret, String msg, Object content) {
        JsonObject status = new JsonObject();
        status.addProperty("ret", ret);
        status.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.add("status", status);
        o.add("content", Store.json(content));
        return o.toString();
    }

    /** A plain grey PNG for map static images and outside image hosts. */
    public static byte[] placeholderPng() throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xB0B0B0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) {
        try {
            Req r;
            Object result;
            synchronized (Store.class) {
                r = new Req(ex);
                Route route = routes.get(norm(r.path));
                if (route != null) {
                    result = route.handle(r);
                } else if (r.path.startsWith(Store.FILES)) {
                    result = Store.file(r.path);
                } else if (r.host.equals("api.map.baidu.com") || r.path.matches("(?i).*\\.(png|jpe?g|gif|bmp)$")) {
                    result = placeholderPng();
                } else {
                    System.err.println("stub server: no route for " + ex.getRequestMethod() + " " + r.host + r.path + " " + r.params);
                    result = null;
                }
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            byte[] body;
            if (result == null) {
                body = "not found".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, body.length);
            } else {
                if (result instanceof byte[]) {
                    body = (byte[]) result;
                    ex.getResponseHeaders().set("Content-Type", contentType(r.path));
                } else {
                    body = result.toString().getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", body.length > 0 && body[0] == '<' ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
                }
                ex.sendResponseHeaders(200, body.length);
            }
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".amr") || p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return p.matches(".*\\.(png|gif|bmp)$") || !p.contains(".") ? "image/png" : "application/octet-stream";
    }

    /** One request: path, merged query and body parameters, uploaded files (kept, by URL), session. */
    public static class Req {
        public final HttpExchange ex;
        public final String method, host, path;
        /** Query string and body (form or multipart) parameters, in order. */
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        /** Uploaded files: parameter name to the URL the server now serves them at. */
        public final Map<String, List<String>> files = new LinkedHashMap<>();
        /** The raw body as text (for a JSON body). */
        public String body = "";
        String setCookie;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            // the raw text, with repeated slashes taken as one
            String uri = ex.getRequestURI().toString();
            int q = uri.indexOf('?');
            path = URLDecoder.decode((q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/"), "UTF-8");
            parseForm(q < 0 ? null : uri.substring(q + 1));
            byte[] data = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(data, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                body = new String(data, StandardCharsets.UTF_8);
                if (type == null || type.contains("form-urlencoded")) parseForm(body);
            }
        }

        private void parseForm(String s) throws Exception {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                add(params, k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] data, String boundary) {
            // ISO-8859-1 maps bytes one to one, so the parts can be cut as text and turned back to bytes.
            String all = new String(data, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = field(head, "name");
                if (name == null) continue;
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                String filename = field(head, "filename");
                if (filename != null) {
                    add(files, name, Store.saveFile(filename, bytes));
                } else {
                    add(params, name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String field(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        private static void add(Map<String, List<String>> m, String k, String v) {
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        /** The first value of a parameter, or null. */
        public String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The first value of a parameter, or def when absent or empty. */
        public String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** All values of a parameter (repeated keys), never null. */
        public List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        /** URL of the first file uploaded under this name, or null. */
        public String file(String name) {
            List<String> v = files.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** URLs of every uploaded file, in order. */
        public List<String> fileUrls() {
            List<String> out = new ArrayList<>();
            for (List<String> v : files.values()) out.addAll(v);
            return out;
        }

        /** Copies the named parameters (all when none named) into rec as strings; returns rec. */
        public JsonObject into(JsonObject rec, String... names) {
            for (String k : names.length == 0 ? params.keySet().toArray(new String[0]) : names) {
                if (p(k) != null) rec.addProperty(k, p(k));
            }
            return rec;
        }

        /** Starts a session for this user: the reply sets a cookie that the app's cookie store sends back. */
        public void login(JsonObject user) {
            String token = UUID.randomUUID().toString();
            Store.obj("sessions").addProperty(token, Store.str(user, "user_id"));
            setCookie = "PHPSESSID=" + token + "; Path=/";
        }

        /**
         * The user making the request: by session cookie, else by the user_id / userId / uid parameter; null if none.
         */
        public JsonObject user() {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("PHPSESSID=([^;]+)").matcher(cookie);
                if (m.find()) {
                    JsonElement id = Store.obj("sessions").get(m.group(1));
                    if (id != null) return Store.find("users", "user_id", id.getAsString());
                }
            }
            for (String k : new String[] {"user_id", "userId", "uid"}) {
                if (p(k) != null) return Store.find("users", "user_id", p(k));
            }
            return null;
        }
    }

    /** Parses JSON text (for a JSON parameter such as a list the app sends as text). */
    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
