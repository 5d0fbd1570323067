// Stand-in for a network video recorder / IP camera ("the device"). It listens on 127.0.0.1 only
// and keeps its state in memory, starting from a JSON file given at run time:
//   { "users": {"admin": "password"},
//     "login": {"channel num": 4, "device type": 1, "http api": true,
//               "device info": {...}, "channel info": [{"channel": "CH1", "ability": [...]}]},
//     "pages": {"/API/Some/Path": {...settings document...}} }
// Every request carries HTTP Basic credentials checked against "users". POST /API/Login answers
// the "login" document; POST <path>/Get answers pages[<path>]; POST <path>/Set merges the request's
// "data" into pages[<path>], so what the app sets, the next get returns (a request naming a
// "channel" that the page holds as a member reads and writes that member). /API/SDK/Get|Set do the
// same for the SDK's parameter documents, keyed by the "param" object's text. Other verbs
// (e.g. .../Check, .../Upgrade) answer pages[<full path>], or with request data store it there.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceStandIn {
    private final HttpServer server;
    private final JSONObject state;
    private final AtomicInteger logins = new AtomicInteger();

    private DeviceStandIn(JSONObject state) throws IOException {
        this(state, 0);
    }

    private DeviceStandIn(JSONObject state, int port) throws IOException {
        this.state = state;
        if (!state.has("pages")) {
            try {
                state.put("pages", new JSONObject());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a device whose first state is the JSON file; it listens on a free port. */
    public static DeviceStandIn start(File stateFile) throws IOException {
        try {
            return new DeviceStandIn(new JSONObject(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad device state file " + stateFile, e);
        }
    }

    /** Runs a device on its own: java ... DeviceStandIn state.json [port]; it prints its port. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: DeviceStandIn <state.json> [port]");
            System.exit(2);
        }
        String text = new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8);
        DeviceStandIn device = new DeviceStandIn(new JSONObject(text), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("device stand-in on 127.0.0.1:" + device.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Logins the device has accepted so far. */
    public int loginCount() {
        return logins.get();
    }

    /** The settings document stored under the path (a copy), or null. */
    public synchronized JSONObject page(String path) {
        JSONObject page = state.optJSONObject("pages").optJSONObject(path);
        try {
            return page == null ? null : new JSONObject(page.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int code = 200;
        try {
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                code = 401;
                answer = new JSONObject().put("result", "error").put("reason", "unauthorized");
            } else {
                answer = answer(exchange.getRequestURI().getPath(), readBody(exchange.getRequestBody()));
            }
        } catch (JSONException e) {
            code = 400;
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject body) throws JSONException {
        JSONObject pages = state.getJSONObject("pages");
        if ("/API/Login".equals(path)) {
            logins.incrementAndGet();
            return ok(state.optJSONObject("login") == null ? new JSONObject() : state.getJSONObject("login"));
        }
        String key = path;
        if (path.startsWith("/API/SDK/")) {
            key = "sdk:" + body.optJSONObject("param");
        }
        JSONObject data = body.optJSONObject("data");
        String channel = data == null ? "" : data.optString("channel", "");
        if (path.endsWith("/Get")) {
            if (!path.startsWith("/API/SDK/")) {
                key = path.substring(0, path.length() - 4);
            }
            JSONObject page = pages.optJSONObject(key);
            if (page != null && page.optJSONObject(channel) != null) {
                page = page.getJSONObject(channel);
            }
            return page == null ? new JSONObject().put("result", "error").put("reason", "not found") : ok(page);
        }
        if (path.endsWith("/Set")) {
            if (!path.startsWith("/API/SDK/")) {
                key = path.substring(0, path.length() - 4);
            }
            JSONObject page = pages.optJSONObject(key);
            if (page == null) {
                page = new JSONObject();
                pages.put(key, page);
            }
            if (page.optJSONObject(channel) != null) {
                page = page.getJSONObject(channel);
            }
            if (data != null) {
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String name = it.next();
                    page.put(name, data.get(name));
                }
            }
            return new JSONObject().put("result", "success").put("data", new JSONObject());
        }
        // Any other verb (Check, Progress, Upgrade, ...): with data it is an order, kept under its
        // path; without data it reads the document kept under its path.
        if (data != null) {
            pages.put(path, data);
            return new JSONObject().put("result", "success").put("data", new JSONObject());
        }
        if (pages.optJSONObject(path) != null) {
            return ok(pages.getJSONObject(path));
        }
        return new JSONObject().put("result", "error").put("reason", "unknown api");
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("result", "success").put("data", new JSONObject(data.toString()));
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        JSONObject users = state.optJSONObject("users");
        return pair.length == 2 && users != null && pair[1].equals(users.optString(pair[0], null));
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
