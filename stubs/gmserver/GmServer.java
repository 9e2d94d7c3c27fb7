// Stand-in for the game's GM server, which can't be had here: a plain server on Java's built-in
// HTTP server. It answers init and login, serves the ad params kept beside it (ad_params.json),
// takes ad logs, and prints each request.
package gmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GmServer {

    /** Listens on loopback at port (0: a free one); the answer's address names the port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gm/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("GM server: " + exchange.getRequestMethod() + " " + path + " " + body);
                String answer;
                if (path.equals("/gm/init.php") || path.equals("/gm/ad/logger.php")) {
                    answer = "{\"code\":0}";
                } else if (path.equals("/gm/login.php")) {
                    answer = "{\"code\":0,\"uid\":" + JSONObject.quote(form(body).get("deviceId")) + "}";
                } else if (path.equals("/gm/ad/getParams_v_v3.php") || path.equals("/gm/ad/getParams_v3.php")) {
                    try (InputStream in = GmServer.class.getResourceAsStream("ad_params.json")) {
                        answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
