// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper): the real JniHandler calls a native
// library that cannot be had. This one talks to the device stand-in (com.dallatia.standin.DeviceStandIn)
// over HTTP at the address and port of the device record. A P2P id (not an IP address) stands for
// a device reached through a P2P relay: here it resolves to 127.0.0.1 at the record's port.
// Login runs on a background thread and reports through LoginCallback, as the native SDK does.
package com.dallatia.sdkwrapper.functions;

import com.dallatia.sdkwrapper.callback.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class JniHandler {
    private static final int RS_SUCCESS = 0;
    private static final int RS_FAIL = -1;
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<Long, Session> SESSIONS = new ConcurrentHashMap<>();

    private static final class Session {
        String host;
        int port;
        String user;
        String password;
        LoginCallback callback;
        volatile String loginRsp;
        volatile boolean loggedIn;
    }

    public static long rs_create_device() {
        long id = NEXT_ID.getAndIncrement();
        SESSIONS.put(id, new Session());
        return id;
    }

    public static int rs_destroy_device(long deviceId) {
        return SESSIONS.remove(deviceId) != null ? RS_SUCCESS : RS_FAIL;
    }

    /** Starts the login; the result reaches callback (an object implementing LoginCallback). */
    public static int rs_device_login_ex(long deviceId, String param, Object callback) {
        Session session = SESSIONS.get(deviceId);
        if (session == null) {
            return RS_FAIL;
        }
        try {
            JSONObject json = new JSONObject(param);
            String address = json.getString("ip or id");
            session.host = "ip".equals(json.optString("p2p type")) ? address : "127.0.0.1";
            session.port = json.getInt("media port");
            session.user = json.optString("user");
            session.password = json.optString("password");
        } catch (JSONException e) {
            return RS_FAIL;
        }
        session.callback = callback instanceof LoginCallback ? (LoginCallback) callback : null;
        startLogin(session);
        return RS_SUCCESS;
    }

    private static void startLogin(final Session session) {
        Thread thread = new Thread(() -> {
            String status;
            String rsp = null;
            try {
                JSONObject answer = post(session, "/API/Login", new JSONObject());
                if ("success".equals(answer.optString("result"))) {
                    rsp = answer.optJSONObject("data") == null ? "{}" : answer.getJSONObject("data").toString();
                    status = "login success";
                } else {
                    status = "login failed: " + answer.optString("reason");
                }
            } catch (Exception e) {
                status = "connect failed";
            }
            session.loginRsp = rsp;
            session.loggedIn = rsp != null;
            if (session.callback != null) {
                session.callback.login_callback(status, rsp);
            }
        }, "sdk-login");
        thread.setDaemon(true);
        thread.start();
    }

    public static int rs_device_logout(long deviceId) {
        Session session = SESSIONS.get(deviceId);
        if (session == null) {
            return RS_FAIL;
        }
        session.loggedIn = false;
        session.loginRsp = null;
        return RS_SUCCESS;
    }

    public static String rs_get_login_rsp(long deviceId) {
        Session session = SESSIONS.get(deviceId);
        return session == null ? null : session.loginRsp;
    }

    /** Drops the connection and connects again; the new login result reaches the callback. */
    public static int rs_reset_connection(long deviceId) {
        Session session = SESSIONS.get(deviceId);
        if (session == null || session.host == null) {
            return RS_FAIL;
        }
        session.loggedIn = false;
        startLogin(session);
        return RS_SUCCESS;
    }

    /** Reads a parameter document of the logged-in device. */
    public static String rs_query_param(long deviceId, String param) {
        Session session = SESSIONS.get(deviceId);
        if (session == null || !session.loggedIn) {
            return null;
        }
        try {
            JSONObject answer = post(session, "/API/SDK/Get", new JSONObject().put("param", new JSONObject(param)));
            return answer.optJSONObject("data") == null ? null : answer.getJSONObject("data").toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes a parameter document to the logged-in device. */
    public static int rs_set_param(long deviceId, String param, String value) {
        Session session = SESSIONS.get(deviceId);
        if (session == null || !session.loggedIn) {
            return RS_FAIL;
        }
        try {
            JSONObject body = new JSONObject().put("data", new JSONObject(value)).put("param", new JSONObject(param));
            return "success".equals(post(session, "/API/SDK/Set", body).optString("result")) ? RS_SUCCESS : RS_FAIL;
        } catch (Exception e) {
            return RS_FAIL;
        }
    }

    private static JSONObject post(Session session, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + session.host + ":" + session.port + path).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        String auth = session.user + ":" + session.password;
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while (in != null && (n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        connection.disconnect();
        return new JSONObject(buffer.size() == 0 ? "{}" : buffer.toString("UTF-8"));
    }
}
