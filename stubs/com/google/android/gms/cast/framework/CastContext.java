// Stand-in for the Google Cast framework (com.google.android.gms.cast.framework.CastContext), not
// served by any registry here. The real one finds Cast receivers on the local network; this one
// asks the receivers listed in the system property "cast.receivers" (host:port, comma separated;
// see com.dallatia.standin.CastReceiverStandIn) whether they answer, each time the shared instance
// is asked for, on the given executor. Its state: NO_DEVICES_AVAILABLE when none answered,
// NOT_CONNECTED, CONNECTED during a session.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class CastContext {
    public static final String RECEIVERS_PROPERTY = "cast.receivers";

    private static CastContext sharedInstance;
    private static Context sharedApplication;

    private final List<CastStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final SessionManager sessionManager = new SessionManager(this);
    private volatile int state;

    private CastContext(int state) {
        this.state = state;
    }

    /**
     * The shared instance, made once per application (its receivers looked for on the executor).
     */
    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        CastContext shared;
        synchronized (CastContext.class) {
            // One instance per application: a new app process starts with its own. It is picked
            // when asked for, so a search still running for an earlier application does not replace
            // it.
            if (sharedInstance == null || sharedApplication != context.getApplicationContext()) {
                sharedInstance = new CastContext(CastState.NO_DEVICES_AVAILABLE);
                sharedApplication = context.getApplicationContext();
            }
            shared = sharedInstance;
        }
        TaskCompletionSource<CastContext> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            int found = anyReceiver() ? CastState.NOT_CONNECTED : CastState.NO_DEVICES_AVAILABLE;
            synchronized (CastContext.class) {
                if (shared.sessionManager.getCurrentCastSession() == null) {
                    shared.state = found;
                }
            }
            source.setResult(shared);
        });
        return source.getTask();
    }

    public void addCastStateListener(CastStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        stateListeners.remove(listener);
    }

    public int getCastState() {
        return state;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (CastStateListener listener : stateListeners) {
            listener.onCastStateChanged(newState);
        }
    }

    static List<String> receivers() {
        List<String> list = new ArrayList<>();
        for (String address : System.getProperty(RECEIVERS_PROPERTY, "").split(",")) {
            if (!address.trim().isEmpty()) {
                list.add(address.trim());
            }
        }
        return list;
    }

    private static boolean anyReceiver() {
        for (String address : receivers()) {
            try {
                post(address, "/Status", new JSONObject());
                return true;
            } catch (Exception e) {
                // not reachable
            }
        }
        return false;
    }

    /** Sends a request to a receiver on a background thread; failures are dropped. */
    public static void send(String address, String path, Callable<JSONObject> body) {
        Thread thread = new Thread(() -> {
            try {
                post(address, path, body.call());
            } catch (Exception e) {
                // receiver gone: nothing plays
            }
        }, "cast-request");
        thread.setDaemon(true);
        thread.start();
    }

    static JSONObject post(String address, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + path).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new JSONObject(buffer.toString("UTF-8"));
        }
    }
}
