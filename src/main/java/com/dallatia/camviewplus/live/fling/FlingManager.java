/*
 * Keeps one app-wide Fling discovery controller, the players it finds and the player chosen to
 * receive media. start creates the status listener and begins discovery, and the discovery
 * listener then adds, replaces and removes players in deviceList and notifies an optional
 * FlingListener. setCurrentDevice moves the status listener from the old player to the new one.
 * fling sends a URL and title to the current player and reports async failures by log and toast.
 */
package com.dallatia.camviewplus.live.fling;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amazon.whisperplay.fling.media.controller.DiscoveryController;
import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;
import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

public class FlingManager {
    /**
     * getState maps MediaPlayerStatus states to these values and returns Error for any state it
     * does not match.
     */
    public enum PlaybackState {
        NoSource, PreparingMedia, ReadyToPlay, Playing, Paused, Seeking, Finished, Error,
    }

    private DiscoveryController discoveryManager;

    /**
     * getDeviceList hands out this list object itself, so callers see later additions and removals
     * made by discovery.
     */
    private List<RemoteMediaPlayer> deviceList = new LinkedList<>();

    private DiscoveryController.IDiscoveryListener discoveryListener = new DiscoveryController.IDiscoveryListener() {
        @Override
        public void playerDiscovered(final RemoteMediaPlayer peer) {

            // A peer already present by equals is removed and appended again. An updated player
            // therefore replaces its old entry and moves to the end instead of appearing twice.
            if (deviceList.contains(peer)) {
                deviceList.remove(peer);
                LogUtils.i(TAG, "Updating Device:" + peer.getName());
            } else {
                LogUtils.i(TAG, "Adding Device:" + peer.getName());
            }
            if (flingListener != null) {
                flingListener.onDiscovered();
            }
            deviceList.add(peer);
        }

        @Override
        public void discoveryFailure() {
            LogUtils.e(TAG, "Discovery Failure");
            if (flingListener != null) {
                flingListener.onDiscoverFailed();
            }
        }

        // Peers not in the list are ignored, with no callback. When the lost peer is the current
        // device, its status listener is detached and currentDevice is cleared, so fling sends
        // nothing to it.
        @Override
        public void playerLost(RemoteMediaPlayer peer) {
            if (deviceList.contains(peer)) {
                LogUtils.i(TAG, "Removing Device:" + peer.getName());
                if (peer.equals(currentDevice) && mediaListener != null) {
                    peer.removeStatusListener(mediaListener);
                    currentDevice = null;
                }
                deviceList.remove(peer);
                if (flingListener != null) {
                    flingListener.onLost();
                }
            }

        }
    };

    private CustomMediaPlayer.StatusListener mediaListener;
    private FlingListener flingListener;

    private RemoteMediaPlayer currentDevice;
    private static FlingManager instance;

    /**
     * Keeps only the application context, since the singleton outlives any activity that asks for
     * it.
     */
    private FlingManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        discoveryManager = new DiscoveryController(applicationContext);
    }

    /**
     * The context from the first call builds the controller; contexts passed later are ignored.
     */
    public static FlingManager getInstance(Context context){
        if (instance == null){
            instance = new FlingManager(context);
        }
        return instance;
    }
    /**
     * Forwards only the fact that a change happened, and only while a current device is set.
     * Status and position go to the log, not to flingListener.
     */
    private class StatusChangeListener implements CustomMediaPlayer.StatusListener {
        @SuppressLint("NewApi")
        @Override
        public void onStatusChange(MediaPlayerStatus status, long position) {
            if(currentDevice != null ) {
                LogUtils.e(TAG, "=== onStatusChange: " + status.getState());
                if (flingListener != null){
                    flingListener.onStatusChange();
                }
            }
        }
    }

    private PlaybackState getState(MediaPlayerStatus status){
        MediaPlayerStatus.MediaState state = status.getState();
        if(state.equals(MediaPlayerStatus.MediaState.NoSource))
            return PlaybackState.NoSource;
        else if (state.equals(MediaPlayerStatus.MediaState.PreparingMedia))
            return PlaybackState.PreparingMedia;
        else if (state.equals(MediaPlayerStatus.MediaState.ReadyToPlay))
            return PlaybackState.ReadyToPlay;
        else if (state.equals(MediaPlayerStatus.MediaState.Playing))
            return PlaybackState.Playing;
        else if (state.equals(MediaPlayerStatus.MediaState.Paused))
            return PlaybackState.Paused;
        else if (state.equals(MediaPlayerStatus.MediaState.Seeking))
            return PlaybackState.Seeking;
        else
            return PlaybackState.Error;
    }


    private class PlayErrorListener implements RemoteMediaPlayer.FutureListener<Void> {

        private boolean showToast;
        private String message;

        /**
         * Without the flag, failures are logged but no toast is shown.
         */
        PlayErrorListener(String message) {
            this(message, false);
        }

        PlayErrorListener(String message, boolean showToast) {
            this.message = message;
            this.showToast = showToast;
        }

        @Override
        public void futureIsNow(Future<Void> future) {
            try {
                // Collects the outcome of the asynchronous play request. Any exception is
                // logged and, if requested, shown as a toast.
                future.get();
            } catch (Exception e) {
                LogUtils.e(TAG, message + e.getMessage());
                if (showToast) {
                    ToastUtils.showShort(message + e.getMessage());
                }
            }
        }

    }

    private static final String TAG = "FlingManager";
    private static final long DELAY_MS = 1000;
    /**
     * Does nothing, with no toast, when no device is selected. The start toast appears as soon as
     * the request is sent; a later failure adds an error toast through PlayErrorListener.
     */
    public void fling(String url, String title) {
        LogUtils.i(TAG, "try setMediaSource: url - " + url + " title - " + title);
        if(currentDevice != null) {
            currentDevice.setMediaSource(url, title,true, false)
                    .getAsync(new PlayErrorListener("setMediaSource Error attempting to Play:", true));
            ToastUtils.showShort(R.string.CAST_START_PLAY);
        }
    }

    public RemoteMediaPlayer getCurrentDevice(){
        return currentDevice;
    }

    public List<RemoteMediaPlayer> getDeviceList() {
        return deviceList;
    }

    /**
     * Passing null detaches the listener from the old player and clears the selection. Before
     * start, mediaListener is null, so the player is stored with no status listener; start does
     * not add one to it, and only a later call to this method does.
     */
    public void setCurrentDevice(RemoteMediaPlayer currentDevice) {
        if (mediaListener != null) {
            if (this.currentDevice != null) {
                this.currentDevice.removeStatusListener(mediaListener);
            }
            if (currentDevice != null) {
                currentDevice.addStatusListener(mediaListener);
            }
        }
        this.currentDevice = currentDevice;
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void start() {
        // mediaListener stays null until this runs, which affects how playerLost treats the
        // current device. It is made once, so the listener added to a player can be removed.
        if (mediaListener == null) {
            mediaListener = new StatusChangeListener();
        }
        try {
            discoveryManager.start(discoveryListener);
        } catch (Exception e) {
            // Controller exceptions are logged and swallowed here and in stop, so neither method
            // reports failure to its caller.
            LogUtils.e(TAG, "start: %s", e.getMessage());
        }
    }

    /**
     * Only discovery stops; deviceList, currentDevice and its status listener stay in place.
     */
    public void stop() {
        try {
            discoveryManager.stop();
        } catch (Exception e) {
            LogUtils.e(TAG, "stop: %s", e.getMessage());
        }
    }
}
