/*
 * Stand-in for the app's HTTP backend, which cannot be had: a small server on loopback (JDK
 * com.sun.net.httpserver, a free port) that answers the endpoints the app calls under /api/ with the
 * envelope {code, message, entity} ("200" on success, the reason in message otherwise) and keeps a
 * session cookie per client. Each area's endpoints live in their own class beside this one; what a
 * call returns follows from earlier calls and the data files in this folder.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {

    /** Answers one endpoint: the returned object becomes the envelope's entity (a Raw goes out as it is). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with a non-"200" code and this message. */
    public static final class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** A reply outside the envelope: a page, an image, a bare JSON list. */
    public static final class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A registered account. Field names are the JSON keys the app reads. */
    public static final class User {
        public long id;
        public String mobile;
        public transient String password;
        public String name;
        public String nickname;
        public String sex;
        public String birthday;
        public String avatarUrl;
        public String idCard;
        public String realNameStatus = "0";
    }

    static final class Session {
        User user;
    }

    /** One request. */
    public final class Call {
        public final Map<String, String> query;
        public final String contentType;
        public final byte[] raw;
        public final JsonObject body;
        final Session session;

        Call(Map<String, String> query, String contentType, byte[] raw, Session session) {
            this.query = query;
            this.contentType = contentType;
            this.raw = raw;
            this.session = session;
            JsonObject parsed = new JsonObject();
            if (contentType != null && contentType.startsWith("application/json") && raw.length > 0) {
                JsonElement element = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (element.isJsonObject()) parsed = element.getAsJsonObject();
            }
            this.body = parsed;
        }

        /** The body's value under key as a string, or null. */
        public String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** The body converted to type. */
        public <T> T as(Class<T> type) {
            return gson.fromJson(body, type);
        }

        /** The signed-in user of this session; fails with "请先登录" when nobody is signed in. */
        public User user() {
            if (session.user == null) throw new Fail("请先登录");
            return session.user;
        }

        public User userOrNull() {
            return session.user;
        }

        public void signIn(User user) {
            session.user = user;
        }

        /** The base URL of this server, for links the app follows (images, pay orders). */
        public String baseUrl() {
            return url();
        }
    }

    public static final String SESSION_COOKIE = "SESSION";

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final HttpServer server;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        // each area registers its routes
        add(new AccountEndpoints(this));
        add(new ServiceEndpoints(this));
        add(new VehicleEndpoints(this));
        add(new UserEndpoints(this));
        add(new MailingEndpoints(this));
        add(new ShopEndpoints(this));
        add(new OrderEndpoints(this));
        add(new InvoiceEndpoints(this));
        add(new PaymentEndpoints(this));
    }

    /** Starts a new server with fresh data on a free loopback port. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** http://127.0.0.1:PORT/ : what ServerConfig.baseUrl is set to. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void post(String apiPath, Handler handler) {
        routes.put("POST /api/" + apiPath, handler);
    }

    public void get(String apiPath, Handler handler) {
        routes.put("GET /api/" + apiPath, handler);
    }

    /** Routes outside /api/ (served files). */
    public void getAt(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    private void add(Object area) {
        areas.put(area.getClass(), area);
    }

    /** Another area's endpoints object, for the state it keeps. */
    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** One page of items as the app reads it: {pageInfo:{last, number}, rep:[...]}; page is {pageNumber (from 0), pageSize}. */
    public static Map<String, Object> page(List<?> items, JsonObject page) {
        int number = page != null && page.has("pageNumber") ? page.get("pageNumber").getAsInt() : 0;
        int size = page != null && page.has("pageSize") ? page.get("pageSize").getAsInt() : 10;
        int from = Math.min(items.size(), number * size);
        int to = Math.min(items.size(), from + size);
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("last", to >= items.size());
        pageInfo.put("number", number);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pageInfo", pageInfo);
        result.put("rep", new ArrayList<>(items.subList(from, to)));
        return result;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
            if (handler == null) {
                reply(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Session session = session(exchange);
            Call call = new Call(query, exchange.getRequestHeaders().getFirst("Content-Type"),
                    read(exchange.getRequestBody()), session);
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object entity = handler.handle(call);
                if (entity instanceof Raw) {
                    reply(exchange, 200, ((Raw) entity).type, ((Raw) entity).body);
                    return;
                }
                envelope.put("code", "200");
                envelope.put("message", "success");
                envelope.put("entity", entity == null ? "" : entity);
            } catch (Fail fail) {
                envelope.put("code", "500");
                envelope.put("message", fail.getMessage());
                envelope.put("entity", null);
            }
            reply(exchange, 200, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Session session(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                        return sessions.get(pair[1]);
                    }
                }
            }
        }
        String id = UUID.randomUUID().toString();
        Session session = new Session();
        sessions.put(id, session);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
        return session;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
