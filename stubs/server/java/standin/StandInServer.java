package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's remote servers, which can't be had here. One HTTP server on 127.0.0.1;
 * the JVM's http.proxyHost/http.proxyPort send every http:// request of the app to it, and it
 * routes by the host and path of the request line. Its services keep their state in memory and
 * read their catalogues from stubs/server/data.
 */
public final class StandInServer {

    /** A request as the services see it: host, path, query and form parameters. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final List<String> groups = new ArrayList<String>();

        Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A response body with its status and content type. */
    public static final class Response {
        final int status;
        final byte[] body;
        final String type;

        public Response(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    private static StandInServer instance;

    static final Gson GSON = new Gson();
    private final Map<Pattern, Route> routes = new LinkedHashMap<Pattern, Route>();
    private final HttpServer server;
    final AccountService accounts = new AccountService(this);
    final MarketService market = new MarketService(this);
    final ContentService content = new ContentService(this);

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        accounts.register();
        market.register();
        content.register();
    }

    /**
     * Starts the server once per class loader and points the JVM's proxy settings at it (test
     * sandboxes each load their own copy, so every call re-points them).
     */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        return instance;
    }

    public AccountService accounts() {
        return accounts;
    }

    /** Registers a route: a regular expression over "host/path", groups handed to the service. */
    void route(String pattern, Route route) {
        routes.put(Pattern.compile(pattern), route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            Request request = new Request(exchange.getRequestMethod(), host, uri.getPath());
            parseForm(uri.getRawQuery(), request.params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
            response = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response dispatch(Request request) throws Exception {
        String key = request.host + request.path;
        for (Map.Entry<Pattern, Route> entry : routes.entrySet()) {
            Matcher m = entry.getKey().matcher(key);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    request.groups.add(m.group(i));
                }
                return entry.getValue().handle(request);
            }
        }
        return new Response(404, ("no service at " + key).getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    static Response json(Object body) {
        return new Response(200, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A JSON object built from alternating keys and values. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Reads stubs/server/data/name. */
    static JsonElement data(String name) {
        try {
            Path path = Paths.get("stubs", "server", "data", name);
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
