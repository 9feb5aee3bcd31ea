package stubserver;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * HTTP plumbing of the server stand-in (see {@link StubServer}): a route table on the JDK's
 * com.sun.net.httpserver, request parsing (query, form, JSON body, auth header) and JSON answers.
 */
class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** -Dstubserver.log=true or the environment's STUBSERVER_LOG=true prints every request and its answer. */
    static final boolean LOG = Boolean.getBoolean("stubserver.log") || "true".equals(System.getenv("STUBSERVER_LOG"));

    /** One request; handlers read it and return the answer (JSON object, String or {@link Page}). */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A failure answer: HTTP status and a JSON body. */
    static class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** An HTML answer (the card, reset, survey and other web pages). */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;

        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.substring(1).split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Object lock;
    private HttpServer server;

    Http(Object lock) {
        this.lock = lock;
    }

    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            Call call = new Call(ex);
            answer = dispatch(call);
        } catch (Fail f) {
            status = f.status;
            answer = f.body;
        } catch (Throwable e) {
            System.err.println("stubserver: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed");
            e.printStackTrace();
            status = 500;
            answer = error(500, "error_generic", "The server failed: " + e);
        }
        byte[] bytes;
        String type;
        if (answer instanceof Page) {
            type = "text/html; charset=utf-8";
            bytes = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof String) {
            type = "text/plain; charset=utf-8";
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else if (answer == null) {
            type = "text/plain; charset=utf-8";
            bytes = new byte[0];
        } else {
            type = "application/json; charset=utf-8";
            bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        if (LOG) System.err.println("stubserver: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + (bytes.length > 300 ? new String(bytes, 0, 300, StandardCharsets.UTF_8) + "..." : new String(bytes, StandardCharsets.UTF_8)));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Host-Datetime", String.valueOf(System.currentTimeMillis()));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Object dispatch(Call call) throws Exception {
        String[] path = call.path.substring(1).split("/");
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(call.method, path);
            if (params != null) {
                call.params.putAll(params);
                synchronized (lock) {
                    return r.handler.handle(call);
                }
            }
            pathKnown |= r.match(r.method, path) != null;
        }
        throw new Fail(pathKnown ? 405 : 404, error(pathKnown ? 405 : 404, "not_found", (pathKnown ? "Method not allowed: " : "Not found: ") + call.method + " " + call.path));
    }

    /** The error body the app's ApiError / OAuthError read. */
    static Map<String, Object> error(int status, String code, String description) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("status", status);
        e.put("error", code);
        e.put("error_description", description);
        e.put("errorCode", code);
        e.put("errorDescription", description);
        e.put("errorMessage", description);
        e.put("message", code.equals("error_bad_request") ? "The request is not valid: " + description : MESSAGES.getOrDefault(description, description));
        return e;
    }

    static Fail fail(int status, String code, String description) {
        return new Fail(status, error(status, code, description));
    }

    /** A code without a description: the description is its readable message, but stays the code where the app has a string of that name. */
    static Fail fail(int status, String code) {
        return fail(status, code, APP_STRINGS.contains(code) ? code : MESSAGES.getOrDefault(code, code));
    }

    /** The codes the app holds a string of that name for (the sign-in screen looks them up by description). */
    private static final Set<String> APP_STRINGS = Set.of("error_06", "error_201", "error_211", "error_215", "error_237");

    /** The readable messages of the codes (the app shows the description where it has no string named by the code). */
    private static final Map<String, String> MESSAGES = Map.ofEntries(
            Map.entry("error_201", "The e-mail or the password is wrong"),
            Map.entry("error_reset_code", "The reset code is wrong or was already used"),
            Map.entry("error_activation_code", "The activation link is not valid"),
            Map.entry("error_invalid_email", "The e-mail is not valid"),
            Map.entry("error_card_number", "The card number is not valid"),
            Map.entry("error_no_credit_card", "You have no credit card"),
            Map.entry("error_privacy_policy", "Unknown privacy policy"),
            Map.entry("NotificationNotFound", "The notification no longer exists"),
            Map.entry("error_service_not_found", "Unknown service"),
            Map.entry("error_vehicle_not_found", "Unknown vehicle"),
            Map.entry("error_group_not_found", "Unknown charge group"),
            Map.entry("error_configuration_not_found", "Unknown parking zone"),
            Map.entry("error_ticket_not_found", "Unknown ticket"),
            Map.entry("error_reservation_not_found", "Unknown reservation"),
            Map.entry("error_fine_not_found", "No fine with this code in this city"),
            Map.entry("error_coupon_not_found", "Unknown voucher"),
            Map.entry("error_coupon_not_cumulative", "This voucher can not be used with others"),
            Map.entry("error_parking_not_found", "Unknown car park"),
            Map.entry("error_tow_not_found", "Unknown tow"));

    /** A request as the handlers see it. */
    static class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query;
        final Map<String, List<String>> queryAll = new LinkedHashMap<>();
        final Map<String, String> form;
        final String body;
        final String authorization;
        final String host;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/+$", "").replaceAll("//+", "/");
            query = parse(ex.getRequestURI().getRawQuery(), queryAll);
            body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parse(body, new LinkedHashMap<>()) : new LinkedHashMap<>();
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            String h = ex.getRequestHeaders().getFirst("Host");
            host = "http://" + (h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        /** The token of "Authorization: Bearer x", or null when there is none. */
        String token() {
            return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
        }

        /** The client id of "Basic base64(id:secret)", or null. */
        String basicClient() {
            if (authorization == null || !authorization.startsWith("Basic ")) return null;
            String s = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            return s.contains(":") ? s.substring(0, s.indexOf(':')) : s;
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw fail(400, "error_bad_request", name);
            }
        }

        /** A query or form value; empty values count as absent. */
        String q(String name) {
            String v = query.containsKey(name) ? query.get(name) : form.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        Integer qInt(String name) {
            String v = q(name);
            return v == null ? null : (int) Double.parseDouble(v);
        }

        Double qDouble(String name) {
            String v = q(name);
            return v == null ? null : Double.parseDouble(v);
        }

        /** All values of a repeated or comma-separated query parameter. */
        List<String> qList(String name) {
            List<String> out = new ArrayList<>();
            for (String v : queryAll.getOrDefault(name, new ArrayList<>())) {
                for (String s : v.split(",")) if (!s.isEmpty()) out.add(s);
            }
            return out;
        }

        JsonObject json() {
            JsonElement e = jsonAny();
            if (e == null || !e.isJsonObject()) throw fail(400, "error_bad_request", "JSON object expected");
            return e.getAsJsonObject();
        }

        JsonElement jsonAny() {
            if (body.isEmpty()) return null;
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw fail(400, "error_bad_request", "bad JSON");
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }

        private static Map<String, String> parse(String s, Map<String, List<String>> all) {
            Map<String, String> map = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return map;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = decode(i < 0 ? pair : pair.substring(0, i));
                String v = i < 0 ? "" : decode(pair.substring(i + 1));
                map.putIfAbsent(k, v);
                all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return map;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    // ---- JSON readers for request bodies ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer integer(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : (int) e.getAsDouble();
    }

    static Double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsDouble();
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    /** A date sent as epoch millis or in the app's write pattern; null when absent. */
    static Long date(String value) {
        if (value == null || value.isEmpty()) return null;
        if (value.matches("-?\\d+")) return Long.parseLong(value);
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(value).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw fail(400, "error_bad_request", "bad date " + value);
    }

    static Long date(JsonObject o, String key) {
        return date(str(o, key));
    }

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
