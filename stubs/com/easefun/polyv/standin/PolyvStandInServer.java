package com.easefun.polyv.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's HTTP servers (the VOD video-info and marquee API; the live API is added
 * here too): a plain JDK HTTP server on 127.0.0.1 and a free port that serves the SDK's endpoints
 * from data the caller puts into it. GET {baseUrl}{route}/{id} answers {"code":200,"data":DATA}
 * with the data put for that route and id, and 404 with a short error body for an unknown id.
 * Point the SDK at it with PolyvVodSDKClient.getInstance().setBaseUrl(server.getBaseUrl()).
 */
public class PolyvStandInServer {
    /** Live: the channel data; the other live routes answer from it. */
    private static final String LIVE_CHANNEL = "live/channel";

    /** Route -> (id -> data as JSON text). */
    private final Map<String, Map<String, String>> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** The base URL to give the SDK client, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves data (JSON text) at {route}/{id}, a route of the SDK's Retrofit interfaces. */
    private synchronized void put(String route, String id, String dataJson) {
        Map<String, String> ids = routes.get(route);
        if (ids == null) {
            ids = new ConcurrentHashMap<>();
            routes.put(route, ids);
        }
        ids.put(id, dataJson);
    }

    /** The video info of a vid, e.g. {"playUrl":"http://..."}. */
    public void putVideo(String vid, String videoJson) {
        put("vod/video", vid, videoJson);
    }

    /** The marquee of a vid, e.g. {"content":"...","fontSize":16,"fontColor":"#FF0000"}. */
    public void putMarquee(String vid, String marqueeJson) {
        put("vod/marquee", vid, marqueeJson);
    }

    /**
     * A live channel, e.g. {"stream":"http://..","status":"live","canWatch":true,"errorCode":"",
     * "sessionId":"s1","mic":{"type":"audio","status":"open"}}. live/channel/{id} answers it as
     * data; live/restrict and live/info answer it as it is; live/session, live/status_text and
     * live/mic answer its sessionId, status and mic; live/status answers
     * {"code":200,"message":"","data":status}.
     */
    public void putChannel(String channelId, String channelJson) {
        put(LIVE_CHANNEL, channelId, channelJson);
    }

    /**
     * The one routing method: the path's last segment is the id, the part before it the route.
     * Live routes other than the channel data answer from the channel put for that id.
     */
    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int cut = path.lastIndexOf('/');
        String route = cut < 0 ? "" : path.substring(0, cut);
        boolean live = route.startsWith("live/") && !LIVE_CHANNEL.equals(route);
        Map<String, String> ids = routes.get(live ? LIVE_CHANNEL : route);
        String data = ids == null ? null : ids.get(path.substring(cut + 1));
        if (data == null) {
            send(exchange, 404, "{\"code\":404,\"message\":\"not found: " + path + "\"}");
        } else if (live) {
            send(exchange, 200, liveAnswer(route, JsonParser.parseString(data).getAsJsonObject()));
        } else {
            send(exchange, 200, "{\"code\":200,\"data\":" + data + "}");
        }
    }

    private static String liveAnswer(String route, JsonObject channel) {
        if ("live/status".equals(route)) {
            JsonObject status = new JsonObject();
            status.addProperty("code", 200);
            status.addProperty("message", "");
            status.add("data", channel.get("status"));
            return status.toString();
        }
        String field = "live/session".equals(route) ? "sessionId"
                : "live/status_text".equals(route) ? "status" : "live/mic".equals(route) ? "mic" : null;
        JsonElement value = field == null ? channel : channel.get(field);
        return value == null ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
