// Stand-in for the smart-home server that links devices to Google Home. It listens on 127.0.0.1
// (the app reaches it at AppConfig's smart-home server URL) and takes form POSTs to "/" with a
// "command": createRegisterDevice / modifyDeviceAlias (deviceAlias, email, macAddr), unbindDevice
// (deviceAlias, email, macAddr) and checkDeviceStatus (macAddr). It keeps each registered device
// (by macAddr) with its account, alias and a private key made at registration; a device registered
// to one account can't be registered, renamed or unbound by another.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SmartHomeStandIn {
    private final HttpServer server;
    private final Map<String, JSONObject> devices = new HashMap<>();

    public SmartHomeStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The registration of the device (email, deviceAlias, privateKey), a copy, or null. */
    public synchronized JSONObject registration(String macAddr) {
        JSONObject device = devices.get(macAddr);
        try {
            return device == null ? null : new JSONObject(device.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = answer(form(exchange.getRequestBody()));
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

    private synchronized JSONObject answer(Map<String, String> form) throws JSONException {
        String mac = form.get("macAddr");
        String email = form.get("email");
        JSONObject device = mac == null ? null : devices.get(mac);
        boolean owner = device != null && device.getString("email").equals(email);
        switch (String.valueOf(form.get("command"))) {
            case "checkDeviceStatus":
                return device == null ? reply(0, "The current device is not activated!", null)
                        : reply(1, "The current device is activated!", device.getString("email"));
            case "createRegisterDevice":
                if (device != null && !owner) {
                    return reply(0, "The device is bound to another account!", null);
                }
                if (mac == null || email == null) {
                    return reply(0, "Missing parameters!", null);
                }
                if (device == null) {
                    device = new JSONObject().put("email", email).put("privateKey", UUID.randomUUID().toString());
                    devices.put(mac, device);
                }
                device.put("deviceAlias", form.get("deviceAlias"));
                return reply(1, "Register device successfully!", email).put("privateKey", device.getString("privateKey"));
            case "modifyDeviceAlias":
                if (!owner) {
                    return reply(0, "The device is not registered to this account!", null);
                }
                device.put("deviceAlias", form.get("deviceAlias"));
                return reply(1, "Modify device alias successfully!", email).put("privateKey", device.getString("privateKey"));
            case "unbindDevice":
                if (!owner) {
                    return reply(0, "The device is not registered to this account!", null);
                }
                devices.remove(mac);
                return reply(1, "Unbind device successfully!", email);
            default:
                return reply(0, "Unknown command!", null);
        }
    }

    private static JSONObject reply(int status, String text, String email) throws JSONException {
        JSONObject reply = new JSONObject().put("status", status).put("text", text);
        return email == null ? reply : reply.put("email", email);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
