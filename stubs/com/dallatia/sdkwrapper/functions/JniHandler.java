// Stand-in for the device SDK wrapper (com.dallatia.sdkwrapper): the real JniHandler calls a native
// library that cannot be had. This one talks to the device stand-in
// (com.dallatia.standin.DeviceStandIn) over HTTP at the address and port of the device record. A
// P2P id (not an IP address) stands for a device reached through a P2P relay: here it resolves to
// the host:port of the system property "p2p.relay" (unset, such a device can't be reached).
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
    /** System property: host:port where a device given by P2P id is reached. */
    public static final String P2P_RELAY_PROPERTY = "p2p.relay";

    private static final class Session {
        String host;
        int port;
        String user;
        String password;
        LoginCallback callback;
        volatile String loginRsp;
        volatile boolean loggedIn;
    }

    /** Decodes an old-format QR text (Base64 of a JSON document); null when it is not one. */
    public static String rs_qr_decode_base64(String text) {
        try {
            String json = new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
            new JSONObject(json);
            return json;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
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
            if ("ip".equals(json.optString("p2p type"))) {
                session.host = address;
                session.port = json.getInt("media port");
            } else {
                String relay = System.getProperty(P2P_RELAY_PROPERTY, "");
                int colon = relay.lastIndexOf(':');
                session.host = colon < 0 ? relay : relay.substring(0, colon);
                session.port = colon < 0 ? 0 : Integer.parseInt(relay.substring(colon + 1));
            }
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

    /**
     * Reads a parameter document on the SDK's thread; the document, or null, reaches the callback.
     */
    public static int rs_async_query_json(long deviceId, final String param, final com.dallatia.sdkwrapper.callback.AsyncQueryJsonCallback callback) {
        if (loggedIn(deviceId) == null) {
            return RS_FAIL;
        }
        async("sdk-async-query", () -> callback.async_query_json_callback(rs_query_param(deviceId, param)));
        return RS_SUCCESS;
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

    // ---- Device functions (talk, record search, remote test and commands, FTP upgrade, human-face
    // parameters, local file playback). Each opens a session of its own, keyed by a new id. ----

    private static final Map<Long, Object[]> FUNCTIONS = new ConcurrentHashMap<>();

    /** Runs the work on a daemon thread, as the native SDK answers from its own threads. */
    private static void async(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static Session loggedIn(long deviceId) {
        Session session = SESSIONS.get(deviceId);
        return session == null || !session.loggedIn ? null : session;
    }

    private static long startTalk(long deviceId, String kind, String param, Object callback) {
        Session session = loggedIn(deviceId);
        if (session == null) {
            return 0;
        }
        try {
            JSONObject answer = post(session, "/API/SDK/Talk/Start", new JSONObject().put("kind", kind).put("param", new JSONObject(param)));
            if (!"success".equals(answer.optString("result"))) {
                return 0;
            }
            long id = NEXT_ID.getAndIncrement();
            FUNCTIONS.put(id, new Object[]{session, answer.getJSONObject("data").getLong("talk id"), callback});
            if (callback instanceof com.dallatia.sdkwrapper.callback.TalkCallback) {
                ((com.dallatia.sdkwrapper.callback.TalkCallback) callback).talk_status_callback(new JSONObject().put("status", "talk start").toString());
            }
            return id;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Opens the device's talk line; returns the talk session, or 0 when the device refuses. */
    public static long rs_start_talk_to_device(long deviceId, String param, Object callback) {
        return startTalk(deviceId, "device", param, callback);
    }

    /** Opens a channel's talk line; returns the talk session, or 0 when the device refuses. */
    public static long rs_start_talk_to_channel(long deviceId, String param, Object callback) {
        return startTalk(deviceId, "channel", param, callback);
    }

    public static int rs_stop_talk(long talkId) {
        Object[] talk = FUNCTIONS.remove(talkId);
        if (talk == null) {
            return RS_FAIL;
        }
        try {
            JSONObject answer = post((Session) talk[0], "/API/SDK/Talk/Stop", new JSONObject().put("talk id", talk[1]));
            if (talk[2] instanceof com.dallatia.sdkwrapper.callback.TalkCallback) {
                ((com.dallatia.sdkwrapper.callback.TalkCallback) talk[2]).talk_status_callback(new JSONObject().put("status", "talk stop").toString());
            }
            return "success".equals(answer.optString("result")) ? RS_SUCCESS : RS_FAIL;
        } catch (Exception e) {
            return RS_FAIL;
        }
    }

    /**
     * Asks the device for a day's records; they reach the callback unless the search is stopped
     * first.
     */
    public static long rs_search_record_by_day(long deviceId, String param, com.dallatia.sdkwrapper.callback.PlaybackCallback callback) {
        final Session session = loggedIn(deviceId);
        final JSONObject request;
        try {
            request = new JSONObject().put("param", new JSONObject(param));
        } catch (JSONException e) {
            return 0;
        }
        if (session == null) {
            return 0;
        }
        final long id = NEXT_ID.getAndIncrement();
        FUNCTIONS.put(id, new Object[]{session});
        async("sdk-record-search", () -> {
            String result;
            try {
                JSONObject answer = post(session, "/API/SDK/RecordSearch", request);
                result = "success".equals(answer.optString("result"))
                        ? new JSONObject().put("result", "success").put("records", answer.getJSONObject("data").getJSONArray("records")).toString()
                        : new JSONObject().put("result", "failed").put("reason", answer.optString("reason")).toString();
            } catch (Exception e) {
                result = "{\"result\":\"failed\",\"reason\":\"connect failed\"}";
            }
            if (FUNCTIONS.containsKey(id) && callback != null) {
                callback.record_search_callback(result);
            }
        });
        return id;
    }

    public static int rs_stop_search_record(long searchId) {
        return FUNCTIONS.remove(searchId) != null ? RS_SUCCESS : RS_FAIL;
    }

    /**
     * Sends a remote test command; the device's answer reaches the callback with the command
     * number.
     */
    public static int rs_remote_test(long deviceId, final int cmd, String param, final com.dallatia.sdkwrapper.callback.RemoteTestCallback callback) {
        final Session session = loggedIn(deviceId);
        if (session == null) {
            return RS_FAIL;
        }
        final JSONObject request;
        try {
            request = new JSONObject().put("cmd", cmd).put("param", new JSONObject(param == null || param.isEmpty() ? "{}" : param));
        } catch (JSONException e) {
            return RS_FAIL;
        }
        async("sdk-remote-test", () -> {
            try {
                JSONObject answer = post(session, "/API/SDK/RemoteTest", request);
                if (callback != null && "success".equals(answer.optString("result"))) {
                    callback.remoteTestCallback(cmd, answer.getJSONObject("data").toString());
                }
            } catch (Exception e) {
                // no answer from the device: no callback, as with a lost connection
            }
        });
        return RS_SUCCESS;
    }

    /**
     * Sends a simple command. Command 0x140 starts the device's FTP upgrade: its progress alarms
     * then reach the device's login callback object (a FtpUpgradeAlarmCallback) until status 0.
     */
    public static int rs_send_simple_command(long deviceId, int cmd, int subCmd, String param) {
        final Session session = loggedIn(deviceId);
        if (session == null) {
            return RS_FAIL;
        }
        try {
            JSONObject answer = post(session, "/API/SDK/Command", new JSONObject().put("cmd", cmd).put("sub cmd", subCmd).put("param", param == null ? "" : param));
            if (!"success".equals(answer.optString("result"))) {
                return RS_FAIL;
            }
        } catch (Exception e) {
            return RS_FAIL;
        }
        if (cmd == 0x140) {
            async("sdk-ftp-upgrade", () -> {
                try {
                    int status;
                    do {
                        Thread.sleep(50);
                        JSONObject alarm = post(session, "/API/SDK/FtpUpgrade/Progress", new JSONObject()).getJSONObject("data");
                        status = alarm.getInt("status");
                        if (session.callback instanceof com.dallatia.sdkwrapper.callback.FtpUpgradeAlarmCallback) {
                            ((com.dallatia.sdkwrapper.callback.FtpUpgradeAlarmCallback) session.callback).ftp_upgrade_alarm_callback(alarm.toString());
                        }
                    } while (status != 0);
                } catch (Exception e) {
                    // connection lost: the alarms stop
                }
            });
        }
        return RS_SUCCESS;
    }

    /**
     * Opens the human-face parameter session; its status and the device's replies reach the
     * callback.
     */
    public static long rs_start_human_face_param(long deviceId, final com.dallatia.sdkwrapper.callback.FaceIntelligenceCallback callback) {
        final Session session = loggedIn(deviceId);
        if (session == null) {
            return 0;
        }
        final long id = NEXT_ID.getAndIncrement();
        FUNCTIONS.put(id, new Object[]{session, callback});
        async("sdk-face-param", () -> {
            String status;
            try {
                JSONObject answer = post(session, "/API/SDK/AI/Open", new JSONObject());
                status = "success".equals(answer.optString("result")) ? "success" : "failed";
            } catch (Exception e) {
                status = "failed";
            }
            if (FUNCTIONS.containsKey(id) && callback != null) {
                callback.human_face_param_status_callback("{\"status\":\"" + status + "\"}");
            }
        });
        return id;
    }

    public static int rs_send_human_face_param(long faceId, String param) {
        final Object[] face = FUNCTIONS.get(faceId);
        final JSONObject request;
        try {
            request = new JSONObject().put("param", new JSONObject(param));
        } catch (JSONException e) {
            return RS_FAIL;
        }
        if (face == null) {
            return RS_FAIL;
        }
        async("sdk-face-param", () -> {
            try {
                JSONObject answer = post((Session) face[0], "/API/SDK/AI", request);
                byte[] reply = answer.getJSONObject("data").toString().getBytes(StandardCharsets.UTF_8);
                if (FUNCTIONS.containsKey(faceId) && face[1] != null) {
                    ((com.dallatia.sdkwrapper.callback.FaceIntelligenceCallback) face[1]).human_face_param_data_callback(reply);
                }
            } catch (Exception e) {
                // connection lost: no reply
            }
        });
        return RS_SUCCESS;
    }

    public static int rs_stop_human_face_param(long faceId) {
        return FUNCTIONS.remove(faceId) != null ? RS_SUCCESS : RS_FAIL;
    }

    // Local playback reads a media file the SDK recorded. This stand-in's media file is JSON text:
    // {"begin time":"yyyy-MM-dd HH:mm:ss","end time":…,"audio":true|false}. Video is not decoded:
    // the session keeps the play clock (position, speed, pause) and reports its states through the
    // callback.

    private static final class LocalPlay {
        long begin;
        long end;
        boolean audio;
        boolean soundOn;
        long position;
        long resumedAt;
        double speed = 1;
        boolean paused;
        com.dallatia.sdkwrapper.callback.PlaylocalCallback callback;

        synchronized long now() {
            long at = paused ? position : position + (long) ((System.currentTimeMillis() - resumedAt) * speed);
            return Math.min(end, at);
        }

        synchronized void moveTo(long at, boolean pause, double newSpeed) {
            position = at;
            resumedAt = System.currentTimeMillis();
            paused = pause;
            speed = newSpeed;
        }
    }

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static JSONObject readMediaFile(String fileName) {
        try {
            return new JSONObject(new String(java.nio.file.Files.readAllBytes(new java.io.File(fileName).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static String formatTime(long millis) {
        return new java.text.SimpleDateFormat(TIME_FORMAT, java.util.Locale.ENGLISH).format(new java.util.Date(millis));
    }

    private static LocalPlay localPlay(long sessionId) {
        Object[] play = FUNCTIONS.get(sessionId);
        return play != null && play[0] instanceof LocalPlay ? (LocalPlay) play[0] : null;
    }

    /** Opens a local media file for playback; returns the session, or 0 when it cannot be read. */
    public static long rs_start_local_playback(String param, Object surface, com.dallatia.sdkwrapper.callback.PlaylocalCallback callback) {
        LocalPlay play = new LocalPlay();
        try {
            JSONObject file = readMediaFile(new JSONObject(param).getString("file name"));
            if (file == null) {
                return 0;
            }
            play.begin = timeOrMinusOne(file.getString("begin time"));
            play.end = timeOrMinusOne(file.getString("end time"));
            play.audio = file.optBoolean("audio", false);
            if (play.begin < 0 || play.end < 0) {
                return 0;
            }
        } catch (JSONException e) {
            return 0;
        }
        play.callback = callback;
        play.moveTo(play.begin, false, 1);
        long id = NEXT_ID.getAndIncrement();
        FUNCTIONS.put(id, new Object[]{play});
        if (callback != null) {
            callback.playlocal_callback("{\"status\":\"play start\"}");
        }
        return id;
    }

    public static int rs_stop_playback(long sessionId) {
        LocalPlay play = localPlay(sessionId);
        if (play == null) {
            return RS_FAIL;
        }
        FUNCTIONS.remove(sessionId);
        if (play.callback != null) {
            play.callback.playlocal_callback("{\"status\":\"play stop\"}");
        }
        return RS_SUCCESS;
    }

    /** Moves the play clock to the time (yyyy-MM-dd HH:mm:ss), which must lie within the file. */
    public static int rs_seek_by_time(long sessionId, String time) {
        LocalPlay play = localPlay(sessionId);
        if (play == null) {
            return RS_FAIL;
        }
        long at = timeOrMinusOne(time);
        if (at < play.begin || at > play.end) {
            return RS_FAIL;
        }
        play.moveTo(at, play.paused, play.speed);
        return RS_SUCCESS;
    }

    /**
     * Play modes by "operation type": "pause", "play" (normal speed), "fast" and "slow" (double or
     * halve the speed, up to x16 and 1/16), "single frame" (pause and step one second).
     */
    public static int rs_set_play_mode(long sessionId, String param) {
        LocalPlay play = localPlay(sessionId);
        if (play == null) {
            return RS_FAIL;
        }
        String operation;
        try {
            operation = new JSONObject(param).getString("operation type");
        } catch (JSONException e) {
            return RS_FAIL;
        }
        long at = play.now();
        switch (operation) {
            case "pause":
                play.moveTo(at, true, play.speed);
                return RS_SUCCESS;
            case "play":
                play.moveTo(at, false, 1);
                return RS_SUCCESS;
            case "fast":
                if (play.speed >= 16) {
                    return RS_FAIL;
                }
                play.moveTo(at, false, play.speed * 2);
                return RS_SUCCESS;
            case "slow":
                if (play.speed <= 1.0 / 16) {
                    return RS_FAIL;
                }
                play.moveTo(at, false, play.speed / 2);
                return RS_SUCCESS;
            case "single frame":
                play.moveTo(Math.min(play.end, at + 1000), true, play.speed);
                return RS_SUCCESS;
            default:
                return RS_FAIL;
        }
    }

    public static void rs_surface_change(long sessionId, int width, int height, Object surface) {
        // Video is not rendered: a new surface changes nothing in the play clock.
    }

    /** Opens the file's sound; fails for a file recorded without audio. */
    public static int rs_open_sound(long sessionId) {
        LocalPlay play = localPlay(sessionId);
        if (play == null || !play.audio) {
            return RS_FAIL;
        }
        play.soundOn = true;
        return RS_SUCCESS;
    }

    public static int rs_close_sound(long sessionId) {
        LocalPlay play = localPlay(sessionId);
        if (play == null || !play.soundOn) {
            return RS_FAIL;
        }
        play.soundOn = false;
        return RS_SUCCESS;
    }

    public static String rs_get_current_time(long sessionId) {
        LocalPlay play = localPlay(sessionId);
        return play == null ? null : formatTime(play.now());
    }

    public static long rs_get_current_time_millisecond(long sessionId) {
        LocalPlay play = localPlay(sessionId);
        return play == null ? 0 : play.now();
    }

    /**
     * Saves the current frame as a JPEG at "picture name". Video is not decoded, so the frame is a
     * blank 320x180 picture; the file is real.
     */
    public static int rs_capture_picture(long sessionId, String param) {
        LocalPlay play = localPlay(sessionId);
        if (play == null) {
            return RS_FAIL;
        }
        try {
            return blankJpeg(new JSONObject(param).getString("picture name")) ? RS_SUCCESS : RS_FAIL;
        } catch (JSONException e) {
            return RS_FAIL;
        }
    }

    /** Writes a blank 320x180 JPEG at the path: video is not decoded, the file is real. */
    private static boolean blankJpeg(String path) {
        try {
            java.io.File picture = new java.io.File(path);
            if (picture.getParentFile() != null) {
                picture.getParentFile().mkdirs();
            }
            java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
            return javax.imageio.ImageIO.write(frame, "jpg", picture);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The file's begin and end time: {"begin time":…,"end time":…}, or null when it cannot be read.
     */
    public static String rs_get_file_time(String fileName) {
        JSONObject file = readMediaFile(fileName);
        if (file == null || !file.has("begin time") || !file.has("end time")) {
            return null;
        }
        try {
            return new JSONObject().put("begin time", file.getString("begin time")).put("end time", file.getString("end time")).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    // ---- Media sessions: live preview and playback of the device's records. Video is
    // not rendered: a session keeps the media clock and reports its states through the callback.

    private static final Map<Long, Media> MEDIA = new ConcurrentHashMap<>();

    private static final class Media {
        Session device;
        int channel;
        Object callback;
        org.json.JSONArray records = new org.json.JSONArray();
        long position;
        long since;
        double speed = 1;
        long end;
        boolean sound;
        String recordPath;
        long recordFrom;
        volatile boolean open;

        synchronized long now() {
            long t = position + (long) ((System.currentTimeMillis() - since) * speed);
            return Math.min(t, end);
        }

        synchronized void moveTo(long time, double newSpeed) {
            position = time;
            since = System.currentTimeMillis();
            speed = newSpeed;
        }
    }

    private static long timeOrMinusOne(String text) {
        try {
            return new java.text.SimpleDateFormat(TIME_FORMAT, java.util.Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    private static void report(long id, String json) {
        Media media = MEDIA.get(id);
        if (media == null) {
            return;
        }
        if (media.callback instanceof com.dallatia.sdkwrapper.callback.PreviewCallback) {
            ((com.dallatia.sdkwrapper.callback.PreviewCallback) media.callback).preview_callback(json);
        } else if (media.callback instanceof com.dallatia.sdkwrapper.callback.RemotePlaybackCallback) {
            ((com.dallatia.sdkwrapper.callback.RemotePlaybackCallback) media.callback).remote_playback_callback(json);
        }
    }

    private static String status(String status) {
        try {
            return new JSONObject().put("type", "status").put("status", status).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Opens a live stream of the channel ({"channel": n from 0, "stream type": …}); 0 when the
     * device is not logged in.
     */
    public static long rs_start_preview(long deviceId, String param, Object callback) {
        Session session = loggedIn(deviceId);
        if (session == null) {
            return 0;
        }
        Media media = new Media();
        media.device = session;
        media.callback = callback;
        try {
            media.channel = new JSONObject(param).getInt("channel");
        } catch (JSONException e) {
            return 0;
        }
        final long id = NEXT_ID.getAndIncrement();
        MEDIA.put(id, media);
        media.open = true;
        async("sdk-preview", () -> {
            report(id, status("start open stream"));
            int channels;
            try {
                channels = new JSONObject(session.loginRsp).optInt("channel num", 0);
            } catch (JSONException e) {
                channels = 0;
            }
            report(id, status(media.channel >= 0 && media.channel < channels ? "network frame arrieved" : "open stream failed"));
        });
        return id;
    }

    public static int rs_stop_preview(long sessionId) {
        Media media = MEDIA.remove(sessionId);
        if (media == null) {
            return RS_FAIL;
        }
        media.open = false;
        return RS_SUCCESS;
    }

    /** Sends a fisheye display mode of the preview's channel to the device. */
    public static int rs_set_fisheye_mode(long sessionId, int mode) {
        try {
            return fisheye(sessionId, new JSONObject().put("fisheye mode", mode));
        } catch (JSONException e) {
            return RS_FAIL;
        }
    }

    /** Sends a fisheye PTZ command (JSON) of the preview's channel to the device. */
    public static int rs_fisheye_ptz_control(long sessionId, String json) {
        try {
            return fisheye(sessionId, new JSONObject(json));
        } catch (JSONException e) {
            return RS_FAIL;
        }
    }

    private static int fisheye(long sessionId, JSONObject data) {
        Media media = MEDIA.get(sessionId);
        if (media == null || !media.open) {
            return RS_FAIL;
        }
        try {
            JSONObject body = new JSONObject().put("param", new JSONObject().put("fisheye", media.channel)).put("data", data);
            return "success".equals(post(media.device, "/API/SDK/Set", body).optString("result")) ? RS_SUCCESS : RS_FAIL;
        } catch (Exception e) {
            return RS_FAIL;
        }
    }

    /** Touch on the video (digital zoom and pan): nothing is rendered, so it is accepted as is. */
    public static int rs_android_video_mouse_event(float absX, float absY, float screenX, int flag, long sessionId) {
        return MEDIA.containsKey(sessionId) ? RS_SUCCESS : RS_FAIL;
    }

    /**
     * Plays the channel's records from "begin time" to "end time" ({"channel", "begin time",
     * "end time", "stream type"}). The device is asked for the channel's records of that day, which
     * are reported first; then the stream opens at the first recorded moment from the begin time,
     * or reports "no record". 0 when the device is not logged in.
     */
    public static long rs_start_remote_playback(long deviceId, String param, Object callback) {
        Session session = loggedIn(deviceId);
        if (session == null) {
            return 0;
        }
        final JSONObject request;
        final Media media = new Media();
        try {
            request = new JSONObject(param);
            media.channel = request.getInt("channel");
        } catch (JSONException e) {
            return 0;
        }
        media.device = session;
        media.callback = callback;
        final long id = NEXT_ID.getAndIncrement();
        MEDIA.put(id, media);
        async("sdk-playback", () -> {
            long begin = timeOrMinusOne(request.optString("begin time"));
            long end = timeOrMinusOne(request.optString("end time"));
            String day = request.optString("begin time").length() >= 10 ? request.optString("begin time").substring(0, 10) : "";
            try {
                JSONObject query = new JSONObject().put("channel", media.channel).put("stream type", request.optString("stream type"))
                        .put("begin time", day + " 00:00:00").put("end time", day + " 23:59:59").put("detail info", true);
                JSONObject answer = post(session, "/API/SDK/Records", query);
                JSONObject data = answer.optJSONObject("data");
                media.records = data == null || data.optJSONArray("records") == null ? new org.json.JSONArray() : data.getJSONArray("records");
                report(id, new JSONObject().put("type", "search").put("records", media.records).toString());
            } catch (Exception e) {
                report(id, status("open stream failed"));
                return;
            }
            long start = -1;
            long last = -1;
            for (int i = 0; i < media.records.length(); i++) {
                JSONObject record = media.records.optJSONObject(i);
                long b = timeOrMinusOne(record.optString("begin time"));
                long e = timeOrMinusOne(record.optString("end time"));
                if (e > begin && (end < 0 || b < end) && (start < 0 || Math.max(b, begin) < start)) {
                    start = Math.max(b, begin);
                }
                last = Math.max(last, e);
            }
            if (start < 0) {
                report(id, status("no record"));
                return;
            }
            media.end = end < 0 ? last : Math.min(end, last);
            media.moveTo(start, 1);
            open(id, media);
        });
        return id;
    }

    private static void open(long id, Media media) {
        if (media.open) {
            return;
        }
        media.open = true;
        report(id, status("network frame arrieved"));
        async("sdk-playback-clock", () -> {
            while (media.open && MEDIA.get(id) == media) {
                if (media.now() >= media.end) {
                    media.open = false;
                    report(id, status("playback end"));
                    return;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
    }

    private static Media playing(long sessionId) {
        Media media = MEDIA.get(sessionId);
        return media == null || !media.open ? null : media;
    }

    public static int rs_stop_remote_playback(long sessionId) {
        return rs_stop_preview(sessionId);
    }

    /**
     * "normal", "pause", "single frame" (one 40 ms frame on, then paused), "N times faster|slower".
     */
    public static int rs_remote_playback_set_mode(long sessionId, String mode) {
        Media media = playing(sessionId);
        if (media == null || mode == null) {
            return RS_FAIL;
        }
        long now = media.now();
        if ("normal".equals(mode)) {
            media.moveTo(now, 1);
        } else if ("pause".equals(mode)) {
            media.moveTo(now, 0);
        } else if ("single frame".equals(mode)) {
            media.moveTo(Math.min(now + 40, media.end), 0);
        } else if (mode.matches("(2|4|8|16) times (faster|slower)")) {
            int factor = Integer.parseInt(mode.substring(0, mode.indexOf(' ')));
            media.moveTo(now, mode.endsWith("faster") ? factor : 1.0 / factor);
        } else {
            return RS_FAIL;
        }
        return RS_SUCCESS;
    }

    /**
     * Moves to the time when one of the channel's records holds it, reopening a stream that ended.
     */
    public static int rs_remote_playback_seek(long sessionId, String time) {
        Media media = MEDIA.get(sessionId);
        long t = timeOrMinusOne(time);
        if (media == null || t < 0) {
            return RS_FAIL;
        }
        for (int i = 0; i < media.records.length(); i++) {
            JSONObject record = media.records.optJSONObject(i);
            if (t >= timeOrMinusOne(record.optString("begin time")) && t < timeOrMinusOne(record.optString("end time"))) {
                media.end = Math.max(media.end, timeOrMinusOne(record.optString("end time")));
                media.moveTo(t, media.speed == 0 ? 1 : media.speed);
                open(sessionId, media);
                return RS_SUCCESS;
            }
        }
        return RS_FAIL;
    }

    /** The media time now, "yyyy-MM-dd HH:mm:ss"; "" when nothing plays. */
    public static String rs_remote_playback_current_time(long sessionId) {
        Media media = MEDIA.get(sessionId);
        return media == null || media.end == 0 ? "" : formatTime(media.now());
    }

    /** Writes the frame now shown to the file as a JPEG (a blank one: nothing is rendered). */
    public static int rs_remote_playback_capture(long sessionId, String path) {
        Media media = playing(sessionId);
        return media != null && blankJpeg(path) ? RS_SUCCESS : RS_FAIL;
    }

    public static int rs_remote_playback_start_record(long sessionId, String path, String coverPath) {
        Media media = playing(sessionId);
        if (media == null || media.recordPath != null || !blankJpeg(coverPath)) {
            return RS_FAIL;
        }
        media.recordPath = path;
        media.recordFrom = media.now();
        return RS_SUCCESS;
    }

    /**
     * Ends the recording: the file is a media file of the recorded span, as local playback reads
     * it.
     */
    public static int rs_remote_playback_stop_record(long sessionId) {
        Media media = MEDIA.get(sessionId);
        if (media == null || media.recordPath == null) {
            return RS_FAIL;
        }
        String path = media.recordPath;
        media.recordPath = null;
        try {
            String file = new JSONObject().put("begin time", formatTime(media.recordFrom)).put("end time", formatTime(media.now()))
                    .put("audio", media.sound).toString();
            return write(path, file) ? RS_SUCCESS : RS_FAIL;
        } catch (JSONException e) {
            return RS_FAIL;
        }
    }

    public static int rs_remote_playback_open_sound(long sessionId) {
        Media media = playing(sessionId);
        if (media == null) {
            return RS_FAIL;
        }
        media.sound = true;
        return RS_SUCCESS;
    }

    public static int rs_remote_playback_close_sound(long sessionId) {
        Media media = MEDIA.get(sessionId);
        if (media == null) {
            return RS_FAIL;
        }
        media.sound = false;
        return RS_SUCCESS;
    }

    /**
     * Switches the stream ("main stream" or "sub stream"); the new stream reports its first frame.
     */
    public static int rs_remote_playback_switch_stream(long sessionId, String streamType) {
        Media media = playing(sessionId);
        if (media == null) {
            return RS_FAIL;
        }
        report(sessionId, status("network frame arrieved"));
        return RS_SUCCESS;
    }

    // A live preview is a Media as well: its capture, record, sound and stream switch work as a
    // played-back record's do.
    public static int rs_preview_capture(long sessionId, String path) {
        return rs_remote_playback_capture(sessionId, path);
    }

    public static int rs_preview_start_record(long sessionId, String path, String coverPath) {
        return rs_remote_playback_start_record(sessionId, path, coverPath);
    }

    public static int rs_preview_stop_record(long sessionId) {
        return rs_remote_playback_stop_record(sessionId);
    }

    public static int rs_preview_open_sound(long sessionId) {
        return rs_remote_playback_open_sound(sessionId);
    }

    public static int rs_preview_close_sound(long sessionId) {
        return rs_remote_playback_close_sound(sessionId);
    }

    public static int rs_preview_switch_stream(long sessionId, String streamType) {
        return rs_remote_playback_switch_stream(sessionId, streamType);
    }

    /**
     * The picture's proportion ({"proportion": …}); nothing is drawn, so an open preview accepts
     * it.
     */
    public static int rs_set_video_proportion(long sessionId, String param) {
        return playing(sessionId) == null ? RS_FAIL : RS_SUCCESS;
    }

    private static boolean write(String path, String content) {
        try {
            java.io.File file = new java.io.File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            java.nio.file.Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
