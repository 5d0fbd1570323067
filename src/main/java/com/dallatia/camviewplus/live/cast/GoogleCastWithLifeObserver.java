/*
 * Ties Google Cast availability and session state to an Android lifecycle owner and reports it
 * through CastCallback as two signals: whether a cast button should show, and whether a session is
 * connected. onCreate fetches the shared CastContext asynchronously on CAST_CONTEXT_EXECUTOR and
 * observes each repository device's connection LiveData to set castSupported. onResume and onPause
 * add and remove the cast-state and session listeners as a pair, and listenerRegistered keeps that
 * pair from being added twice or removed when absent. The session listener keeps currentSession,
 * which getRemoteMediaClient reads, and suspendedSession, whose media is stopped when a different
 * session connects. refreshCastState combines castSupported with the context's cast state to
 * decide visibility.
 */
package com.dallatia.camviewplus.live.cast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GoogleCastWithLifeObserver implements DefaultLifecycleObserver {

    private static final String TAG = "CastObserver";

    /** Runs the Cast context's start-up work, one executor for the whole app. */
    public static final Executor CAST_CONTEXT_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Called from every listener path with no null check, so the constructor must be given a
     * non-null callback.
     */
    private CastCallback callback;
    /**
     * Stays null until the asynchronous lookup in onCreate succeeds; until then onResume and
     * onPause skip registration, and refreshCastState calls nothing when cast is supported.
     */
    private CastContext castContext;
    /**
     * Set when a session starts or resumes and cleared when one ends or fails to start or resume.
     * Suspension leaves it set.
     */
    private CastSession currentSession;
    /**
     * Held from suspension until the next connect, so that connect can stop media still loaded on
     * it if a different session took over.
     */
    private CastSession suspendedSession;
    /**
     * False until some device reports connected; while false, refreshCastState hides the button
     * whatever the cast state is.
     */
    private boolean castSupported = false;

    /**
     * Reports connected only for CastState.CONNECTED, so states such as CONNECTING or
     * NOT_CONNECTED report false, then re-evaluates visibility for the new state.
     */
    private final CastStateListener castStateListener = state -> {
        callback.onCastConnected(state == CastState.CONNECTED);
        refreshCastState();
        LogUtils.i(TAG, "onCastStateChanged: " + CastState.toString(state));
    };

    private final SessionListener sessionListener = new SessionListener();

    /**
     * Set by the onCreate success path or by onResume and cleared by onPause, so the listener pair
     * is attached at most once between pauses.
     */
    private boolean listenerRegistered = false;

    public GoogleCastWithLifeObserver(CastCallback callback) {
        this.callback = callback;
    }

    /**
     * Start and resume lead to a connect; start failure, resume failure and end lead to a
     * disconnect. Suspension only reports false and remembers the session. The starting, resuming
     * and ending events are ignored.
     */
    private class SessionListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionSuspended(CastSession castSession, int reason) {
            // currentSession is not cleared here, so getRemoteMediaClient still returns the
            // suspended session's client.
            suspendedSession = castSession;
            callback.onCastConnected(false);
            LogUtils.d(TAG, "onSessionSuspended: >>>>>>>>>>>>>" + reason);
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
            onApplicationConnected(castSession);
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int i) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            onApplicationConnected(castSession);
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int i) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionEnded(CastSession castSession, int reason) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionResuming(CastSession castSession, String s) {
        }

        @Override
        public void onSessionStarting(CastSession castSession) {

        }

        @Override
        public void onSessionEnding(CastSession castSession) {

        }

        /**
         * Example: session A is suspended and session B starts, so A's media is stopped. If A
         * itself resumes, the identity check skips the stop. In both cases suspendedSession is
         * cleared, so a later connect does not stop A again.
         */
        private void onApplicationConnected(CastSession castSession) {

            currentSession = castSession;

            // stop the media still loaded on a previously suspended session
            if (suspendedSession != null) {
                RemoteMediaClient remoteMediaClient = suspendedSession != castSession
                        ? suspendedSession.getRemoteMediaClient() : null;
                if (remoteMediaClient != null) {
                    remoteMediaClient.stop();
                }

                suspendedSession = null;
            }

            callback.onCastConnected(true);
            LogUtils.d(TAG, "onApplicationConnected");
        }

        private void onApplicationDisconnected() {
            currentSession = null;
            callback.onCastConnected(false);
            LogUtils.d(TAG, "onApplicationDisconnected");
        }
    }

    /**
     * May return null, both before any session connects and after a session ends or fails.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        if (currentSession == null) {
            return null;
        }
        return currentSession.getRemoteMediaClient();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            // The success listener may run after the owner has already passed onResume, so it
            // registers the listeners itself when the owner is at least STARTED.
            // listenerRegistered then stops a following onResume from registering them again. If
            // the owner is not started yet, registration waits for onResume.
            CastContext.getSharedInstance(Utils.getApp(), CAST_CONTEXT_EXECUTOR)
                    .addOnSuccessListener((castContext) -> {
                        this.castContext = castContext;

                        // listeners are registered here only if the owner is already started
                        if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            return;
                        }

                        castContext.addCastStateListener(castStateListener);
                        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
                        refreshCastState();
                        listenerRegistered = true;
                    });

        } catch (Exception ex) {
            // On this path castContext stays null: the lifecycle methods never register listeners,
            // and refreshCastState reports nothing while castSupported is true.
            LogUtils.e(TAG, "error: get CastContext with Exception maybe google service unable");
        }

        // re-evaluate cast support whenever a device becomes connected
        for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
            device.isConnectedLiveData.observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean connected) {
                    // A disconnect (false) leaves castSupported and the button unchanged; only a
                    // connect re-evaluates them.
                    if (connected) {

                        if (device.isSupportCast()) {
                            castSupported = true;
                        } else {
                            // Example: the connected device lacks cast support but another listed
                            // device has it, so castSupported ends true. It stays false only when
                            // no listed device supports cast.
                            castSupported = false;

                            // check if any device supports cast
                            for (RSDevice subDevice : DeviceRepostiory.INSTANCE.getList()) {
                                if (subDevice.isSupportCast()) {
                                    castSupported = true;
                                    break;
                                }
                            }
                        }

                        refreshCastState();
                    }
                }

            });
        }
    }

    /**
     * Covers an owner that was not yet started when the context arrived, and a resume after a
     * pause. Visibility is refreshed at once because state changes while paused were not heard.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (castContext != null && !listenerRegistered) {
            listenerRegistered = true;
            castContext.addCastStateListener(castStateListener);
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);

            // update ui
            refreshCastState();
        }
    }

    /**
     * While paused, neither cast-state nor session events reach the callback, so suspensions or
     * ends in that time are not reported.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (castContext != null && listenerRegistered) {
            listenerRegistered = false;
            castContext.removeCastStateListener(castStateListener);
            castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        }
    }

    /**
     * Example: castSupported true with state NOT_CONNECTED shows the button, and
     * NO_DEVICES_AVAILABLE hides it. castSupported false always hides it. castSupported true with
     * no context yet makes no call at all.
     */
    private void refreshCastState() {
        if (castSupported) {
            if (castContext != null) {
                callback.onNeedShow(castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE);
            }
        } else {
            callback.onNeedShow(false);
        }
    }

    /**
     * onNeedShow receives the decision from refreshCastState. onCastConnected receives true on
     * session start, session resume or CONNECTED state, and false on suspension, failure, end or
     * any other cast state.
     */
    public interface CastCallback {
        void onNeedShow(boolean needCast);
        void onCastConnected(boolean castConnected);
    }
}
