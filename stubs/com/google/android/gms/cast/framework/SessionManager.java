// Stand-in for the Google Cast framework's session manager (com.google.android.gms.cast.framework.
// SessionManager): startSession opens a session with the first Cast receiver that answers,
// endCurrentSession closes it; listeners hear of it on the main thread.
package com.google.android.gms.cast.framework;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final CastContext context;
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile CastSession current;

    SessionManager(CastContext context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        // The type argument is ignored, so every listener hears of every CastSession, whereas the
        // Cast framework sends each listener only sessions of its given class.
        listeners.add((SessionManagerListener<CastSession>) listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove((SessionManagerListener<CastSession>) listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    /** Opens a session with the first receiver that accepts one. */
    public void startSession(Intent intent) {
        // The intent is never read: the session goes to the first receiver that answers /Session
        // with success, whereas the Cast framework takes its target from the intent.
        Thread thread = new Thread(() -> {
            String accepted = null;
            for (String address : CastContext.receivers()) {
                try {
                    if ("success".equals(CastContext.post(address, "/Session", new JSONObject()).optString("result"))) {
                        accepted = address;
                        break;
                    }
                } catch (Exception e) {
                    // this receiver does not answer
                }
            }
            CastSession session = accepted == null ? null : new CastSession(accepted);
            main.post(() -> {
                if (session == null) {
                    for (SessionManagerListener<CastSession> listener : listeners) {
                        listener.onSessionStartFailed(null, 2100);
                    }
                    return;
                }
                for (SessionManagerListener<CastSession> listener : listeners) {
                    listener.onSessionStarting(session);
                }
                session.setConnected(true);
                current = session;
                context.setState(CastState.CONNECTED);
                for (SessionManagerListener<CastSession> listener : listeners) {
                    listener.onSessionStarted(session, String.valueOf(session.hashCode()));
                }
            });
        }, "cast-session");
        thread.setDaemon(true);
        thread.start();
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnding(session);
        }
        if (stopCasting && session.getRemoteMediaClient() != null) {
            session.getRemoteMediaClient().stop();
        }
        session.setConnected(false);
        current = null;
        context.setState(CastState.NOT_CONNECTED);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
