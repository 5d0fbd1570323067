// Stand-in for a Fire TV media player reached through Amazon Fling. It listens on 127.0.0.1 only;
// the Fling SDK stand-in (DiscoveryController) finds it through the system property
// "whisperplay.players". POST /Player answers its name; POST /Media {"source","title"} plays the
// source: the player keeps it as what it is playing.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FireTvStandIn {
    private final HttpServer server;
    private final String name;
    private JSONObject playing;

    private FireTvStandIn(String name) throws IOException {
        this.name = name;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FireTvStandIn start(String name) throws IOException {
        return new FireTvStandIn(name);
    }

    /** host:port of the player. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the player plays ({"source","title"}), or null. */
    public synchronized JSONObject playing() {
        return playing;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = DeviceStandIn.readBody(exchange.getRequestBody());
            if ("/Player".equals(exchange.getRequestURI().getPath())) {
                answer.put("name", name);
            } else if ("/Media".equals(exchange.getRequestURI().getPath()) && body.has("source")) {
                synchronized (this) {
                    playing = new JSONObject().put("source", body.getString("source")).put("title", body.optString("title"));
                }
                answer.put("result", "success");
            } else {
                answer.put("result", "error");
            }
        } catch (Exception e) {
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
