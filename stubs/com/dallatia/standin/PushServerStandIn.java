// Stand-in for the app's own push server. It listens on 127.0.0.1 only (the app reaches it at
// AppConfig's push server URL setting) and keeps in memory, per phone and push type (GCM or
// Baidu), the phone's token and the device push ids bound to it: POST push/add binds one (a token
// is required), push/remove unbinds one (fails when it was not bound), push/sync replaces the
// token and the whole list. Each answers {"result":"success"} or {"result":"fail","reason":...}.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PushServerStandIn {
    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> bound = new HashMap<>();

    public PushServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/push/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The device push ids bound to the phone for the push type. */
    public synchronized Set<String> bound(String phoneId, int pushType) {
        Set<String> set = bound.get(phoneId + "/" + pushType);
        return set == null ? new LinkedHashSet<>() : new LinkedHashSet<>(set);
    }

    /** The token the phone gave for the push type, or null. */
    public synchronized String token(String phoneId, int pushType) {
        return tokens.get(phoneId + "/" + pushType);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            String verb = exchange.getRequestURI().getPath().substring("/push/".length());
            answer = answer(verb, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            answer = fail("bad request");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject fail(String reason) {
        try {
            return new JSONObject().put("result", "fail").put("reason", reason);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private synchronized JSONObject answer(String verb, JSONObject body) throws Exception {
        String phone = body.optString("phoneId");
        if (phone.isEmpty() || !body.has("pushType")) {
            return fail("no phone");
        }
        String key = phone + "/" + body.getInt("pushType");
        Set<String> set = bound.computeIfAbsent(key, k -> new LinkedHashSet<>());
        String token = body.optString("token");
        String device = body.optString("deviceId");
        switch (verb) {
            case "add":
                if (token.isEmpty() || device.isEmpty()) {
                    return fail(token.isEmpty() ? "no token" : "no device");
                }
                tokens.put(key, token);
                set.add(device);
                break;
            case "remove":
                if (!set.remove(device)) {
                    return fail("not bound");
                }
                break;
            case "sync":
                if (token.isEmpty()) {
                    return fail("no token");
                }
                tokens.put(key, token);
                set.clear();
                JSONArray ids = body.optJSONArray("deviceIds");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    set.add(ids.getString(i));
                }
                break;
            default:
                return fail("unknown call");
        }
        return new JSONObject().put("result", "success");
    }
}
