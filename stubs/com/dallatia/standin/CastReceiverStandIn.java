// Stand-in for a Google Cast receiver (a Chromecast or TV). It listens on 127.0.0.1 only; the Cast
// framework stand-in (CastContext) finds it through the system property "cast.receivers".
// POST /Status answers it is there; /Session opens a session; /Load {"contentId",...} plays the
// content; /Stop stops it. What it plays is kept.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CastReceiverStandIn {
    private final HttpServer server;
    private JSONObject playing;

    private CastReceiverStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CastReceiverStandIn start() throws IOException {
        return new CastReceiverStandIn();
    }

    /** host:port of the receiver. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the receiver plays (the load request), or null. */
    public synchronized JSONObject playing() {
        return playing;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject body = DeviceStandIn.readBody(exchange.getRequestBody());
            synchronized (this) {
                if ("/Load".equals(path)) {
                    playing = body;
                } else if ("/Stop".equals(path)) {
                    playing = null;
                }
            }
            answer.put("result", "success");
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
