// Stand-in for the app's own backend (the SDK's server and the app's API alike): a small HTTP server
// on 127.0.0.1 with a free port and in-memory state, started by the tests and by the start command.
// The system property indin.server, which it sets, points the app at it.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    public static final String PROPERTY = "indin.server";

    private static StubServer running;

    public final Store store = new Store();
    /** Every call that reached the server, oldest first. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    /** Paths of the app's API, answered in its flat envelope (code, msg and the result's fields). */
    private final Map<String, Endpoint> apiRoutes = new ConcurrentHashMap<>();
    private final HttpServer http;

    /** Answers one call: the object becomes the JSON envelope's result. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: errcode and message. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, form or query fields, uploaded files and the caller's session. */
    public final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user: the SDK sends its session as ss, the app as the token header. */
        public Store.User user() throws Failure {
            String token = params.get("ss");
            if (token == null || token.isEmpty()) {
                token = headers.get("token");
            }
            Store.User user = store.userBySession(token);
            if (user == null) {
                throw new Failure(Store.SESSION_INVALID, "session invalid");
            }
            return user;
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        SdkApi.install(this);
        AppApi.install(this);
        PeopleApi.install(this);
        HomeApi.install(this);
        RecommendApi.install(this);
        PayApi.install(this);
        AccountApi.install(this);
        CallsApi.install(this);
        ImApi.install(this);
        ProfilesApi.install(this);
        MomentsApi.install(this);
        http.start();
    }

    /** Starts the one server of this JVM (once) and points the app at it. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // tests of another Robolectric sandbox may have pointed the app at their own server
        System.setProperty(PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Sets the endpoint of an SDK path and returns the one it replaces. */
    public Endpoint route(String path, Endpoint endpoint) {
        return routes.put(path, endpoint);
    }

    /** Sets the endpoint of an app API path and returns the one it replaces. */
    public Endpoint api(String path, Endpoint endpoint) {
        return apiRoutes.put(path, endpoint);
    }

    /** The calls made to one path, oldest first. */
    public List<Call> callsTo(String path) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.equals(path)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            serveCall(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveCall(HttpExchange exchange) throws Exception {
        {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Call call = new Call(exchange.getRequestMethod(), path);
            exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, call.params, call.files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), call.params);
            }
            calls.add(call);
            byte[] file = store.file(path);
            if (file != null) {
                send(exchange, 200, "application/octet-stream", file);
                return;
            }
            Endpoint api = apiRoutes.get(path);
            if (api != null) {
                send(exchange, 200, "application/json", answerApi(api, call).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply = new JSONObject();
            try {
                Object result = endpoint.handle(call);
                reply.put("errcode", 0).put("errmsg", "SUCCESS");
                if (result != null) {
                    reply.put("result", result);
                }
            } catch (Failure failure) {
                reply.put("errcode", failure.code).put("errmsg", failure.getMessage());
            }
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answerApi(Endpoint endpoint, Call call) throws Exception {
        JSONObject reply;
        try {
            Object result = endpoint.handle(call);
            reply = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
            reply.put("code", 0).put("msg", reply.optString("msg", "success"));
        } catch (Failure failure) {
            int code = failure.code == Store.SESSION_INVALID ? AppApi.TOKEN_ERROR : failure.code;
            reply = new JSONObject().put("code", code).put("msg", failure.getMessage());
        }
        return reply.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
