// Stand-in for the cloud server that keeps a signed-in account's device list. It listens on
// 127.0.0.1 only (the app reaches it through AppConfig's cloud server URL setting) and keeps one
// list per bearer token in memory: add, del, set and list, answering {"ret": "ok"} or an error ret.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CloudDeviceListStandIn {
    private final HttpServer server;
    private final Map<String, Map<String, JSONObject>> lists = new HashMap<>();

    public CloudDeviceListStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/p2p/dev/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The P2P ids stored for the token, in insertion order. */
    public synchronized java.util.Set<String> ids(String token) {
        return new java.util.LinkedHashSet<>(list("Bearer " + token).keySet());
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, JSONObject> list(String token) {
        Map<String, JSONObject> list = lists.get(token);
        if (list == null) {
            list = new LinkedHashMap<>();
            lists.put(token, list);
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            answer = answer(exchange.getRequestURI().getPath(), token == null ? "" : token, DeviceStandIn.readBody(exchange.getRequestBody()));
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, String token, JSONObject body) throws JSONException {
        Map<String, JSONObject> list = list(token);
        String op = path.substring("/p2p/dev/".length());
        switch (op) {
            case "add": {
                JSONArray devs = body.optJSONArray("p2p_devs");
                for (int i = 0; devs != null && i < devs.length(); i++) {
                    JSONObject dev = devs.getJSONObject(i);
                    list.put(dev.getString("p2p_id"), dev);
                }
                return new JSONObject().put("ret", "ok");
            }
            case "del":
                return new JSONObject().put("ret", list.remove(body.optString("p2p_id")) != null ? "ok" : "e_p2p_id_not_exist");
            case "set": {
                String id = body.optString("p2p_id");
                if (!list.containsKey(id)) {
                    return new JSONObject().put("ret", "e_p2p_id_not_exist");
                }
                list.put(id, body);
                return new JSONObject().put("ret", "ok");
            }
            case "list": {
                JSONArray data = new JSONArray();
                for (JSONObject dev : list.values()) {
                    data.put(dev);
                }
                return new JSONObject().put("ret", "ok").put("data", data);
            }
            default:
                return new JSONObject().put("ret", "e_unknown_api");
        }
    }
}
