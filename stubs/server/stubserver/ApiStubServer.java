/*
 * Stand-in for the app's API server, which is not to be had here: a small working replacement on
 * 127.0.0.1 and a free port. It reads its starting data from data.json beside this folder, keeps
 * it in memory and computes every answer from the request, in the app's reply form
 * {"results":{"ret":100,"msg":"...","body":...}}. The endpoints live in Endpoints.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiStubServer {
    /** A refused request: its ret and msg go back to the app. */
    public static class Refused extends RuntimeException {
        final int ret;

        public Refused(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** A reply that is not JSON, such as the captcha image or a web page. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    public final Endpoints endpoints;

    private ApiStubServer(JsonObject data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoints = new Endpoints(data, this);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStubServer start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            return new ApiStubServer(new Gson().fromJson(reader, JsonObject.class));
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath().substring(1);
        Object reply;
        JsonObject json;
        try {
            reply = endpoints.answer(path, params);
            json = results(100, "成功", reply);
        } catch (Refused refused) {
            reply = json = results(refused.ret, refused.getMessage(), null);
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
        } else if (reply instanceof Raw) {
            send(exchange, 200, ((Raw) reply).type, ((Raw) reply).bytes);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject results(int ret, String msg, Object body) {
        JsonObject results = new JsonObject();
        results.addProperty("ret", ret);
        results.addProperty("msg", msg);
        results.add("body", gson.toJsonTree(body));
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
