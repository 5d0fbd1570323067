// Stand-in for the device-list import server (the web page that hands the app an import QR code).
// It listens on 127.0.0.1 only; the app reaches it at the host given in the import QR code. A
// client first says it is ready (POST client/ready, form clientKey); then it uploads its device
// list (POST client/devices, form clientKey and data = Base64 of a JSON array). A client key
// that was never made ready gets 403, a body that is not Base64 JSON gets 400.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImportServerStandIn {
    private final HttpServer server;
    private final Set<String> ready = new HashSet<>();
    private final Map<String, JSONArray> uploads = new HashMap<>();

    public ImportServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/client/", this::handle);
        server.start();
    }

    /** The server's address as an import QR code names it ("127.0.0.1:port"). */
    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The devices the client uploaded, or null. */
    public synchronized JSONArray uploaded(String clientKey) {
        return uploads.get(clientKey);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int code;
        synchronized (this) {
            code = answer(exchange.getRequestURI().getPath(), form);
        }
        byte[] bytes = ("{\"result\":\"" + (code == 200 ? "success" : "fail") + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private int answer(String path, Map<String, String> form) {
        String key = form.get("clientKey");
        if (key == null || key.isEmpty()) {
            return 400;
        }
        if (path.endsWith("/ready")) {
            ready.add(key);
            return 200;
        }
        if (path.endsWith("/devices")) {
            if (!ready.contains(key)) {
                return 403;
            }
            try {
                String json = new String(Base64.getDecoder().decode(form.getOrDefault("data", "")), StandardCharsets.UTF_8);
                uploads.put(key, new JSONArray(json));
                return 200;
            } catch (IllegalArgumentException | JSONException e) {
                return 400;
            }
        }
        return 404;
    }
}
