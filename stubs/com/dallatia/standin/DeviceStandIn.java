// Stand-in for a network video recorder / IP camera ("the device"). It listens on 127.0.0.1 only
// and keeps its state in memory, starting from a JSON file given at run time:
//   { "users": {"admin": "password"}, "login": {...the login answer...},
//     "pages": {"/API/Some/Path": {...settings document...}} }
// Every request carries HTTP Basic credentials checked against "users". POST /API/Login answers
// the "login" document; POST <path>/Get answers pages[<path>]; POST <path>/Set merges the request's
// "data" into pages[<path>], so what the app sets, the next get returns. /API/SDK/Get|Set do the
// same for the SDK's parameter documents, keyed by the "param" object's text.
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
        this.state = state;
        if (!state.has("pages")) {
            try {
                state.put("pages", new JSONObject());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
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
        if ("/API/SDK/Records".equals(path)) {
            return answerRecords(body);
        }
        String key = path;
        if (path.startsWith("/API/SDK/")) {
            key = "sdk:" + body.optJSONObject("param");
        }
        if (path.endsWith("/Get")) {
            if (!path.startsWith("/API/SDK/")) {
                key = path.substring(0, path.length() - 4);
            }
            JSONObject page = pages.optJSONObject(key);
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
            JSONObject data = body.optJSONObject("data");
            if (data != null) {
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String name = it.next();
                    page.put(name, data.get(name));
                }
            }
            return new JSONObject().put("result", "success").put("data", new JSONObject());
        }
        if (path.endsWith("/Range")) {
            return answerRange(pages, path);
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

    /** POST <path>/Range answers the page's range (its schema), kept in the state as pages["<path>/Range"]. */
    private static JSONObject answerRange(JSONObject pages, String path) throws JSONException {
        JSONObject range = pages.optJSONObject(path);
        return range == null ? new JSONObject().put("result", "error").put("reason", "not found") : ok(range);
    }

    /**
     * POST /API/SDK/Records {"channel", "begin time", "end time"} answers {"records": […]}: the
     * state's "records" ([{"channel", "begin time", "end time", "record type"}], times
     * "yyyy-MM-dd HH:mm:ss") of that channel that overlap the span.
     */
    private JSONObject answerRecords(JSONObject body) throws JSONException {
        org.json.JSONArray all = state.optJSONArray("records");
        org.json.JSONArray found = new org.json.JSONArray();
        String begin = body.optString("begin time");
        String end = body.optString("end time");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (record.optInt("channel") == body.optInt("channel")
                    && record.optString("end time").compareTo(begin) > 0 && record.optString("begin time").compareTo(end) <= 0) {
                found.put(new JSONObject(record.toString()));
            }
        }
        return ok(new JSONObject().put("records", found));
    }
}
