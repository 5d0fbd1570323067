// Stand-in for the TUTK push server (TPNS). It listens on 127.0.0.1 only (the app reaches it
// through AppConfig's TUTK push URL setting) and keeps in memory which phones (udid) are
// registered and which device ids (uid) each phone is mapped to: cmd=client registers, mapping
// adds a device, rm_mapping removes it, mapsync replaces the phone's list (Base64 JSON
// [{"uid": ...}]). It answers "Success", or "Fail" for an unknown command or a bad request.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TutkPushStandIn {
    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> mappings = new HashMap<>();
    private final Map<String, List<String>> commands = new HashMap<>();

    public TutkPushStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tpns", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The device ids mapped to the phone. */
    public synchronized Set<String> mapped(String udid) {
        Set<String> set = mappings.get(udid);
        return set == null ? new LinkedHashSet<>() : new LinkedHashSet<>(set);
    }

    /** The commands the phone sent, in the order they were served. */
    public synchronized List<String> commands(String udid) {
        List<String> list = commands.get(udid);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized boolean registered(String udid) {
        return tokens.containsKey(udid);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] bytes = answer(query).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(Map<String, String> q) {
        String udid = q.get("udid");
        if (udid == null || udid.isEmpty()) {
            return "Fail";
        }
        commands.computeIfAbsent(udid, key -> new ArrayList<>()).add(q.getOrDefault("cmd", ""));
        Set<String> set = mappings.get(udid);
        if (set == null) {
            set = new LinkedHashSet<>();
            mappings.put(udid, set);
        }
        switch (q.getOrDefault("cmd", "")) {
            case "client":
                tokens.put(udid, q.getOrDefault("token", ""));
                return "Success";
            case "mapping":
                set.add(q.get("uid"));
                return "Success";
            case "rm_mapping":
                return set.remove(q.get("uid")) ? "Success" : "Fail";
            case "mapsync":
                try {
                    JSONArray list = new JSONArray(new String(Base64.getDecoder().decode(q.getOrDefault("map", "")), StandardCharsets.UTF_8));
                    set.clear();
                    for (int i = 0; i < list.length(); i++) {
                        set.add(list.getJSONObject(i).getString("uid"));
                    }
                    return "Success";
                } catch (Exception e) {
                    return "Fail";
                }
            default:
                return "Fail";
        }
    }
}
