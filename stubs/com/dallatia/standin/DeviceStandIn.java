// Stand-in for a network video recorder / IP camera ("the device"). It listens on 127.0.0.1 only
// and keeps its state in memory, starting from a JSON file given at run time:
//   { "users": {"admin": "password"},
//     "login": {"channel num": 4, "device type": 1, "http api": true,
//               "device info": {...}, "channel info": [{"channel": "CH1", "ability": [...]}]},
//     "pages": {"/API/Some/Path": {...settings document...}} }
// Every request carries HTTP Basic credentials checked against "users". POST /API/Login answers
// the "login" document; POST <path>/Get answers pages[<path>]; POST <path>/Set merges the request's
// "data" into pages[<path>], so what the app sets, the next get returns (a request naming a
// "channel" that the page holds as a member reads and writes that member; a get whose data names
// another member, e.g. an id, reads that member; a get asking by "StartIndex" and "Count" gets
// that part of each list). /API/SDK/Get|Set do the
// same for the SDK's parameter documents, keyed by the "param" object's text. Other verbs
// (e.g. .../Check, .../Upgrade) answer pages[<full path>] (a list there is a run of reports,
// answered one per read; the last one stays); with request data they store it there, or merge it
// into the document kept there and answer that.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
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
        JSONObject function = deviceFunction(path, body);
        if (function != null) {
            return function;
        }
        if ("/API/Login".equals(path)) {
            logins.incrementAndGet();
            return ok(state.optJSONObject("login") == null ? new JSONObject() : state.getJSONObject("login"));
        }
        // The day's records for playback, in the form and with the filters of record search.
        if ("/API/SDK/Records".equals(path)) {
            return ok(new JSONObject().put("records", searchRecords(body)));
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
            } else if (page != null && memberNamed(page, data) != null) {
                page = page.getJSONObject(memberNamed(page, data));
            }
            if (page != null && data != null && data.has("StartIndex") && data.has("Count")) {
                page = slice(page, data.getInt("StartIndex"), data.getInt("Count"));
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
                merge(page, data);
            }
            return new JSONObject().put("result", "success").put("data", new JSONObject());
        }
        if (path.endsWith("/Range")) {
            return answerRange(pages, path);
        }

        // Any other verb (Check, Progress, Upgrade, ...): with data it is an order, kept under its
        // path; without data it reads the document kept under its path.
        if (data != null && pages.optJSONObject(path) != null) {
            // An order to a path that keeps a document (e.g. a test's state) updates it, and the
            // device answers with the document.
            merge(pages.getJSONObject(path), data);
            return ok(pages.getJSONObject(path));
        }
        if (data != null) {
            pages.put(path, data);
            return new JSONObject().put("result", "success").put("data", new JSONObject());
        }
        if (pages.optJSONObject(path) != null) {
            return ok(pages.getJSONObject(path));
        }
        // A list is a run of reports (e.g. a progress): each read answers the next, the last stays.
        JSONArray reports = pages.optJSONArray(path);
        if (reports != null && reports.length() > 0) {
            return ok(reports.length() > 1 ? (JSONObject) reports.remove(0) : reports.getJSONObject(0));
        }
        return new JSONObject().put("result", "error").put("reason", "unknown api");
    }

    /** The page with each of its lists cut to the part a request by index and count asks for. */
    private static JSONObject slice(JSONObject page, int start, int count) throws JSONException {
        JSONObject part = new JSONObject();
        for (Iterator<String> names = page.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONArray list = page.optJSONArray(name);
            if (list == null) {
                part.put(name, page.get(name));
                continue;
            }
            JSONArray cut = new JSONArray();
            for (int i = Math.max(start, 0); i < Math.min(list.length(), start + count); i++) {
                cut.put(list.get(i));
            }
            part.put(name, cut);
        }
        return part;
    }

    /** The member of the page that a request value (text, or a list of one text) names, or null. */
    private static String memberNamed(JSONObject page, JSONObject data) {
        if (data == null) {
            return null;
        }
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            Object value = data.opt(it.next());
            if (value instanceof JSONArray && ((JSONArray) value).length() == 1) {
                value = ((JSONArray) value).opt(0);
            }
            if (value instanceof String && page.optJSONObject((String) value) != null) {
                return (String) value;
            }
        }
        return null;
    }

    /** Merges what is sent into what is kept at every level: a device keeps what it is not sent. */
    private static void merge(JSONObject kept, JSONObject sent) throws JSONException {
        for (Iterator<String> it = sent.keys(); it.hasNext(); ) {
            String name = it.next();
            Object value = sent.get(name);
            if (value instanceof JSONObject && kept.optJSONObject(name) != null) {
                merge(kept.getJSONObject(name), (JSONObject) value);
            } else {
                kept.put(name, value);
            }
        }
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

    /** A request body as JSON; an empty body is an empty object. */
    static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    // ---- Device functions reached through the SDK: one talk line, record search, remote tests and
    // commands (FTP firmware check and upgrade), the human-face parameter session. State keys:
    //   "records": [{"channel":0,"stream type":"main stream","begin time":"yyyy-MM-dd HH:mm:ss",
    //                "end time":…,"record type":<bit>,"record_type_ex":[…]}…],
    //   "record search ms": <search time>
    //   "firmware": {"version":"V1","ftp version":"V2","step":<percent per progress report>}
    //   "remote tests": {"<cmd>": {the device's answer to that remote test}}
    //   "ai": {"groups":[{"Id":1,"Name":…}…],"faces":[{"Id":"…","GrpId":1,"Name":…}…]}
    //   "remote tests": {"<cmd>": {…answer…}}: the answer to remote test <cmd>;
    //                   command <cmd> sets it
    // ----

    private JSONObject talk;
    private int nextTalkId = 1;
    private int upgradePos = -1;

    /** The open talk line: {"kind":"device"|"channel","param":{…}}, or null. */
    public synchronized JSONObject talk() {
        try {
            return talk == null ? null : new JSONObject(talk.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** A copy of the state part under the key, or null. */
    public synchronized JSONObject stateOf(String key) {
        JSONObject part = state.optJSONObject(key);
        try {
            return part == null ? null : new JSONObject(part.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject failed(String reason) throws JSONException {
        return new JSONObject().put("result", "error").put("reason", reason);
    }

    private JSONObject deviceFunction(String path, JSONObject body) throws JSONException {
        switch (path) {
            case "/API/SDK/Talk/Start":
                if (talk != null) {
                    return failed("talk busy");
                }
                talk = new JSONObject().put("kind", body.optString("kind")).put("param", body.optJSONObject("param")).put("talk id", nextTalkId++);
                return ok(new JSONObject().put("talk id", talk.getInt("talk id")));
            case "/API/SDK/Talk/Stop":
                if (talk == null || talk.getInt("talk id") != body.optInt("talk id")) {
                    return failed("no such talk");
                }
                talk = null;
                return ok(new JSONObject());
            case "/API/SDK/RecordSearch":
                // "record search ms": how long the device takes to search its disks
                sleep(state.optLong("record search ms", 0));
                return ok(new JSONObject().put("records", searchRecords(body.getJSONObject("param"))));
            case "/API/SDK/RemoteTest":
                return remoteTest(body.getInt("cmd"));
            case "/API/SDK/Command":
                return command(body.getInt("cmd"), body);
            case "/API/SDK/FtpUpgrade/Progress":
                return upgradeProgress();
            case "/API/SDK/AI/Open":
                return state.has("ai") ? ok(new JSONObject()) : failed("no ai");
            case "/API/SDK/AI":
                return ok(aiMessage(body.getJSONObject("param")));
            default:
                return null;
        }
    }

    /**
     * Records of the channel and stream that overlap the asked time span and whose type is among
     * the asked ones: "record type" is a bit mask (all types when it is not asked), and a non-empty
     * "record_type_ex" list must hold one of the record's extended types.
     */
    private JSONArray searchRecords(JSONObject param) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray records = state.optJSONArray("records");
        JSONArray wantedEx = param.optJSONArray("record_type_ex");
        String begin = param.getString("begin time");
        String end = param.getString("end time");
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.getInt("channel") != param.getInt("channel")
                    || !record.optString("stream type", "main stream").equals(param.optString("stream type"))
                    || record.getString("end time").compareTo(begin) <= 0 || record.getString("begin time").compareTo(end) >= 0
                    || (record.optInt("record type") & param.optInt("record type", -1)) == 0) {
                continue;
            }
            if (wantedEx != null && wantedEx.length() > 0 && !anyOf(record.optJSONArray("record_type_ex"), wantedEx)) {
                continue;
            }
            JSONObject hit = new JSONObject().put("begin time", record.getString("begin time")).put("end time", record.getString("end time"))
                    .put("record type", record.optInt("record type"));
            if (param.optBoolean("detail info")) {
                hit.put("record_type_ex", record.optJSONArray("record_type_ex") == null ? new JSONArray() : record.getJSONArray("record_type_ex"));
            }
            found.put(hit);
        }
        return found;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean anyOf(JSONArray have, JSONArray wanted) throws JSONException {
        for (int i = 0; have != null && i < have.length(); i++) {
            for (int j = 0; j < wanted.length(); j++) {
                if (have.getInt(i) == wanted.getInt(j)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean newFirmwareOnFtp() {
        JSONObject firmware = state.optJSONObject("firmware");
        return firmware != null && firmware.has("ftp version") && !firmware.optString("ftp version").equals(firmware.optString("version"));
    }

    /**
     * 0x272 checks the FTP for a new firmware: status 1 when one is there, else 0. Other tests
     * answer the state's "remote tests" entry under the command number.
     */
    private JSONObject remoteTest(int cmd) throws JSONException {
        if (cmd == 0x272) {
            return ok(new JSONObject().put("status", newFirmwareOnFtp() ? 1 : 0));
        }
        JSONObject tests = state.optJSONObject("remote tests");
        if (tests != null && tests.optJSONObject(String.valueOf(cmd)) != null) {
            return ok(tests.getJSONObject(String.valueOf(cmd)));
        }
        return failed("unknown remote test");
    }

    /**
     * 0x140 starts the FTP upgrade, when the FTP holds a new firmware. A command listed in the
     * state's "remote tests" is carried out: its parameters (JSON) become that entry.
     */
    private JSONObject command(int cmd, JSONObject body) throws JSONException {
        JSONObject tests = state.optJSONObject("remote tests");
        if (tests != null && tests.has(String.valueOf(cmd))) {
            tests.put(String.valueOf(cmd), new JSONObject(body.optString("param", "{}")));
            return ok(new JSONObject());
        }
        if (cmd == 0x140) {
            if (!newFirmwareOnFtp() || upgradePos >= 0) {
                return failed("no upgrade");
            }
            upgradePos = 0;
            return ok(new JSONObject());
        }
        return failed("unknown command");
    }

    /**
     * Each report moves the upgrade on by "step" percent; at 100 the new firmware is the version.
     */
    private JSONObject upgradeProgress() throws JSONException {
        JSONObject firmware = state.getJSONObject("firmware");
        if (upgradePos < 0) {
            return ok(new JSONObject().put("status", 0).put("pos", 0));
        }
        upgradePos = Math.min(100, upgradePos + firmware.optInt("step", 25));
        if (upgradePos < 100) {
            return ok(new JSONObject().put("status", 1).put("pos", upgradePos));
        }
        upgradePos = -1;
        firmware.put("version", firmware.getString("ftp version"));
        return ok(new JSONObject().put("status", 0).put("pos", 100));
    }

    /**
     * One face-parameter message {"msgType":…,"data":{"MsgId":…,…}}; the reply has the same
     * msgType. Groups: AI_getGroupConfig, AI_addGroup {"Name"}, AI_deleteGroup {"Id"}; faces:
     * AI_searchAddedFaces {"GrpId"?} counts them, AI_getAddedFaces {"GrpId"?} lists them ("Face"),
     * AI_deleteFaces {"Id":[…]} deletes them. Others fail as unsupported.
     */
    private JSONObject aiMessage(JSONObject message) throws JSONException {
        JSONObject ai = state.getJSONObject("ai");
        if (!ai.has("groups")) {
            ai.put("groups", new JSONArray());
        }
        if (!ai.has("faces")) {
            ai.put("faces", new JSONArray());
        }
        JSONArray groups = ai.getJSONArray("groups");
        JSONArray faces = ai.getJSONArray("faces");
        String type = message.optString("msgType");
        JSONObject data = message.optJSONObject("data") == null ? new JSONObject() : message.getJSONObject("data");
        JSONObject reply = new JSONObject().put("msgType", type).put("result", "success");
        JSONObject out = new JSONObject().put("MsgId", data.optInt("MsgId"));
        switch (type) {
            case "AI_getGroupConfig":
                out.put("Result", 0).put("Group", groups);
                break;
            case "AI_addGroup": {
                int id = 1;
                for (int i = 0; i < groups.length(); i++) {
                    id = Math.max(id, groups.getJSONObject(i).getInt("Id") + 1);
                }
                groups.put(new JSONObject().put("Id", id).put("Name", data.getString("Name")));
                out.put("Result", 0).put("Id", id);
                break;
            }
            case "AI_deleteGroup": {
                int removed = -1;
                for (int i = 0; i < groups.length(); i++) {
                    if (groups.getJSONObject(i).getInt("Id") == data.optInt("Id")) {
                        groups.remove(i);
                        removed = 0;
                        break;
                    }
                }
                out.put("Result", removed);
                break;
            }
            case "AI_searchAddedFaces":
            case "AI_getAddedFaces": {
                JSONArray found = new JSONArray();
                for (int i = 0; i < faces.length(); i++) {
                    if (!data.has("GrpId") || faces.getJSONObject(i).optInt("GrpId") == data.getInt("GrpId")) {
                        found.put(faces.getJSONObject(i));
                    }
                }
                out.put("Result", 0);
                if (type.equals("AI_getAddedFaces")) {
                    out.put("Face", found);
                } else {
                    out.put("Count", found.length());
                }
                break;
            }
            case "AI_deleteFaces": {
                JSONArray ids = data.optJSONArray("Id") == null ? new JSONArray() : data.getJSONArray("Id");
                JSONArray results = new JSONArray();
                int count = 0;
                for (int j = 0; j < ids.length(); j++) {
                    int result = -1;
                    for (int i = 0; i < faces.length(); i++) {
                        if (faces.getJSONObject(i).optString("Id").equals(ids.getString(j))) {
                            faces.remove(i);
                            result = 0;
                            count++;
                            break;
                        }
                    }
                    results.put(result);
                }
                out.put("Count", count).put("Result", results).put("Id", ids);
                break;
            }
            default:
                return new JSONObject().put("msgType", type).put("result", "failed").put("reason", "unsupported");
        }
        return reply.put("data", out);
    }

    /**
     * POST <path>/Range answers the page's range (its schema), kept in the state as
     * pages["<path>/Range"].
     */
    private static JSONObject answerRange(JSONObject pages, String path) throws JSONException {
        JSONObject range = pages.optJSONObject(path);
        return range == null ? new JSONObject().put("result", "error").put("reason", "not found") : ok(range);
    }
}
