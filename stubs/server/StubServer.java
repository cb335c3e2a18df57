// A small stand-in for the app's catalogue server (apps-catalog.example: rkr/apps.php, rkr/view.php) and
// report server (apps.example: reports/error2019_2.php, reports/click.php), which cannot be reached here.
// Start it from the repo root: java stubs/server/StubServer.java <logfile>
// It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, key store stubs/server.p12, password changeit),
// answers apps.php with the catalogue XML built from stubs/server/apps.txt ("name|url|icon" a line), every path
// under /icons/ with the placeholder icon stubs/server/icon.png, and
// appends each POSTed form to <logfile> as one line: "path field=value&..." with the fields URL-decoded.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.List;
import java.util.StringJoiner;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * main loads the PKCS12 key store into a TLS context, then registers the same handlers on the
 * plain and the TLS server before starting each. catalogue rereads apps.txt on every request,
 * escapes each field, and drops any line that does not split into exactly three fields. report
 * logs the request path ahead of the decoded fields. Both reply 200 through answer, which closes
 * the exchange.
 */
public class StubServer {
    public static void main(String[] args) throws Exception {
        Path log = Path.of(args[0]);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https)) {
            server.createContext("/rkr/apps.php", StubServer::catalogue);
            server.createContext("/icons/", exchange ->
                    answer(exchange, "image/png", Files.readAllBytes(Path.of("stubs/server/icon.png"))));
            for (String path : List.of("/rkr/view.php", "/reports/error2019_2.php", "/reports/click.php")) {
                server.createContext(path, exchange -> report(exchange, log));
            }
            server.start();
        }
        System.out.println("StubServer listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), logging to " + log);
    }

    static void catalogue(HttpExchange exchange) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apps>\n");
        for (String line : Files.readAllLines(Path.of("stubs/server/apps.txt"))) {
            String[] app = line.split("\\|");
            if (app.length == 3) {
                xml.append("<app><appname>").append(escape(app[0])).append("</appname><appurl>").append(escape(app[1]))
                        .append("</appurl><iconurl>").append(escape(app[2])).append("</iconurl></app>\n");
            }
        }
        answer(exchange, "text/xml; charset=UTF-8", xml.append("</apps>\n").toString());
    }

    static void report(HttpExchange exchange, Path log) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringJoiner fields = new StringJoiner("&", exchange.getRequestURI().getPath() + " ", "\n");
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            fields.add(URLDecoder.decode(pair[0], StandardCharsets.UTF_8) + "="
                    + (pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : ""));
        }
        Files.writeString(log, fields.toString(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer(exchange, "text/plain; charset=UTF-8", "OK\n");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void answer(HttpExchange exchange, String type, String text) throws IOException {
        answer(exchange, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
