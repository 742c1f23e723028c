// The recording site's stand-in, not part of the app: a small HTTP server on 127.0.0.1 that serves the files of a
// folder (request path -> file, 404 when there is none). It takes proxy-form requests too, so http.proxyHost and
// http.proxyPort pointed at it send the app's www.smule.com requests here.
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SiteServer {
    /** Starts serving root on 127.0.0.1:port (0 picks a free port); getAddress().getPort() tells which. */
    public static HttpServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            String type = found ? Files.probeContentType(file.toPath()) : null;
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** java site.SiteServer FOLDER PORT */
    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
