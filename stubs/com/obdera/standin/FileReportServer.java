// Stand-in for the file server and the report server the app posts to (not part of this build): one
// small HTTP server on 127.0.0.1. POST /upload?suffix=.txt stores the body as <n><suffix> in its
// folder and answers the file's URL; POST /report answers a receipt naming the URL it was sent.
package com.obdera.standin;

import com.obdera.framework.util.HttpUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class FileReportServer {

    private final HttpServer server;
    private final AtomicInteger uploads = new AtomicInteger();

    /**
     * @param dir  where uploads are stored
     * @param port 0 for a free port
     */
    public FileReportServer(final File dir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String suffix = query != null && query.startsWith("suffix=")
                        ? URLDecoder.decode(query.substring(7), "UTF-8") : "";
                String name = uploads.incrementAndGet() + suffix;
                Files.copy(exchange.getRequestBody(), new File(dir, name).toPath());
                answer(exchange, url("/files/" + name));
            }
        });
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, "已收到报告: " + HttpUtil.read(exchange.getRequestBody()));
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
