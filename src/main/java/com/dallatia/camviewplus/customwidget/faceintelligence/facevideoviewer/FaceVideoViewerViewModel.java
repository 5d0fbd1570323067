/*
 * Drives one face-video playback pane. It checks that the channel is online and has
 * remote-playback permission, then creates a PlayBackManager for the request and attaches a
 * surface to the viewer; the stream is opened from the surface callback. Results come back through
 * playResultCallback, which updates observable fields bound to the view: status text, speed label,
 * spinner, recording icon and resolution toggle. fast, slow and playOrPause step mCurrentPlayMode
 * through a fixed set of mode strings, and setPlayBackPlayMode records a change only after the
 * manager accepts it. stopPlayBack removes the surface and resets the state to "stop", and the
 * play-time timer runs only while the pane is selected.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.opengl.RSSurfaceView;
import com.dallatia.camviewplus.customwidget.timebar.VideoHourOfDayInfo;
import com.dallatia.camviewplus.faceintelligence.manager.PlayBackManager;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.StreamErrorUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.functions.JniHandler;

import java.util.List;

public class FaceVideoViewerViewModel {
    private static final String TAG = "FaceVideoViewerViewModel";

    private final Context mContext;
    private FaceVideoViewer videoView;
    private PlayBackManager mPlayBackManager;
    /**
     * Status text shown over the video; showCurrentStatus sets it together with its visibility in
     * viewStates.
     */
    public ObservableField<String> obserPlayStatues = new ObservableField<>("");
    /**
     * Speed label such as "x2" or "1/4", built by showPlaybackPlayMode.
     */
    public ObservableField<String> obserPlayMode = new ObservableField<>("");
    /**
     * True while the manager reports the main stream, refreshed on first frames and on a stream
     * change.
     */
    public ObservableBoolean obserHDPlaying = new ObservableBoolean(false);
    /**
     * Either a mode string that setPlayModel accepted or "stop" after restoreStatus; fast, slow
     * and playOrPause read it to choose the next mode.
     */
    private String mCurrentPlayMode = "normal";

    public final ViewStates viewStates;
    /**
     * Gates the play-time timer; see startPlayTimeTimer and setSelected.
     */
    private boolean selected;

    /**
     * Source size and window location are stored by setLocation and only read back through the
     * getters.
     */
    private int mSourceWidth = 0;
    private int mSourceHeight = 0;
    private int[] mLocationInWindow = null;

    private RSChannel rsChannel;

    /**
     * Both callbacks are replaced on each startPlayback call.
     */
    private FaceVideoViewerEventCallBack.SearchCallback searchCallBack;
    private FaceVideoViewerEventCallBack.PlayTimeCallback playTimeCallback;

    /**
     * While true, noVideoShow leaves an open stream running; it becomes false after a successful
     * day search is handed to searchCallBack.
     */
    private boolean isFirstSearch = true;
    /**
     * Set when the file ends; the next dragSeekByTime that re-creates the surface uses it to give
     * the manager the seek time first.
     */
    private boolean isFilePlaybackEnd = false;

    public FaceVideoViewerViewModel(Context context, FaceVideoViewer videoView) {
        mContext = context;
        this.videoView = videoView;
        viewStates = new ViewStates();
    }

    /**
     * Kept as a field so the same instance can be removed from an old surface and re-added when
     * dragSeekByTime or onChangeStream re-creates one.
     */
    private SurfaceHolder.Callback holderCallback;

    /**
     * One callback object serves every manager this model creates; its handlers read
     * mPlayBackManager, so they act on the latest manager.
     */
    PlayBackManager.PlayResultCallback playResultCallback = new PlayBackManager.PlayResultCallback() {
        // On first frames it clears the status and spinner, shows the resolution toggle if the
        // device allows it, starts the timer (which does nothing when not selected) and sets the
        // HD flag.
        @Override
        public void frameArrieved() {
            showCurrentStatus("", View.GONE);
            showProgress(View.GONE);
            checkShowResolution();
            startPlayTimeTimer();
            obserHDPlaying.set(RSDefine.StreamType.MainStream == mPlayBackManager.getStreamType());
            // startPlay's setPlayBackPlayMode("normal") runs before the manager plays, so a stream
            // opened after a stop is set to normal speed here, once its frames arrive.
            if ("stop".equals(mCurrentPlayMode)) {
                setPlayBackPlayMode("normal");
            }
        }

        @Override
        public void openStreamError(String errorMsg) {
            // checkStreamError maps the raw error to display text; an empty result leaves the
            // stream and the view unchanged.
            final String message = StreamErrorUtils.checkStreamError(errorMsg, mContext);
            if (!TextUtils.isEmpty(message)) {
                stopPlayBack();
                // Shown after stopPlayBack because restoreStatus inside it hides the status text.
                showCurrentStatus(message, View.VISIBLE);
                setPlayBackPlayMode("normal");
            }
        }

        @Override
        public void playbackEnd() {
            // Stopping removes the surface and sets the mode to "stop"; the end message comes
            // afterwards so restoreStatus does not hide it.
            stopPlayBack();
            showProgress(View.GONE);
            isFilePlaybackEnd = true;
            showCurrentStatus(mContext.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_END), View.VISIBLE);
        }

        @Override
        public void result(RSDefine.RSErrorCode rsErrorCode, List<VideoHourOfDayInfo> videoHourOfDayInfoList) {
            // Success with a searchCallBack passes the hour list on; success without one shows an
            // unknown-error message; failure goes to noVideoShow.
            if (RSDefine.RSErrorCode.rs_success == rsErrorCode) {
                LogUtils.e(TAG, "Day search over!");
               if(null != searchCallBack){
                   isFirstSearch = false;
                   searchCallBack.daySearchOver(videoHourOfDayInfoList);
               }else {
                   showCurrentStatus(mContext.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_UNKNOWN_ERROR),
                           View.VISIBLE);
               }
            } else {
                noVideoShow();
            }
        }

        @Override
        public void startOpenStream() {
            showProgress(View.VISIBLE);
        }
    };

    /**
     * True for every mode except "normal", including "stop", "pause" and every speed mode.
     */
    private ObservableBoolean obserPause = new ObservableBoolean(false);

    private void checkPauseStatus() {
        obserPause.set(!"normal".equals(mCurrentPlayMode));
    }

    /**
     * The resolution control is shown only when the channel and its device exist and the device
     * supports double-stream playback; each other case hides it.
     */
    private void checkShowResolution() {
        if (rsChannel == null) {
            showResolution(View.GONE);
            return;
        }

        if (rsChannel.getmDevice() == null) {
            showResolution(View.GONE);
            return;
        }

        if (!rsChannel.getmDevice().isSupportDoubleStreamPlayback()) {
            showResolution(View.GONE);
            return;
        }
        showResolution(View.VISIBLE);
    }

    public static class ViewStates {
        public final ObservableInt obserVisibiltyProgress;
        public final ObservableInt obserVisibiltyPlayStates;
        public final ObservableInt obserVisibiltyRecording;
        public final ObservableInt obserVisibiltyPlayModel;
        public final ObservableInt obserVisibiltyResolution;

        public ViewStates() {
            obserVisibiltyProgress = new ObservableInt(View.GONE);
            obserVisibiltyPlayStates = new ObservableInt(View.GONE);
            obserVisibiltyRecording = new ObservableInt(View.GONE);
            obserVisibiltyPlayModel = new ObservableInt(View.GONE);
            obserVisibiltyResolution = new ObservableInt(View.GONE);
        }
    }

    /**
     * False when the channel or its device is missing; otherwise it returns the device's
     * connection flag.
     */
    private boolean isDevicelOnline() {
        if (rsChannel == null) return false;
        if (rsChannel.getmDevice() == null) return false;
        return rsChannel.getmDevice().isConnected.get();
    }

    private boolean isHaveRemotePlaybackPermission() {
        if (rsChannel == null) return false;
        return rsChannel.isHaveRemotePlaybackPermission();
    }

    /**
     * Setting "stop" makes obserPause true and lets frameArrieved return to normal speed when the
     * next stream's frames arrive.
     */
    private void restoreStatus() {
        mCurrentPlayMode = "stop";
        checkPauseStatus();
        showPlaybackPlayMode("", View.GONE);
        showCurrentStatus("", View.GONE);
        showProgress(View.GONE);
        checkShowResolution();
    }

    private void setPlayBackPlayMode(String mode) {
        if (!isPlaySuccessed()) {
            LogUtils.e(TAG, "Play failed!");
            return;
        }
        // The mode is stored only when setPlayModel succeeds, together with the label and pause
        // flag.
        RSDefine.RSErrorCode code = mPlayBackManager.setPlayModel(mode);
        if (RSDefine.RSErrorCode.rs_success == code) {
            mCurrentPlayMode = mode;
            showPlaybackPlayMode(mode, View.VISIBLE);
            checkPauseStatus();
        }
    }

    private void showCurrentStatus(String message, int visibility) {
        obserPlayStatues.set(message);
        viewStates.obserVisibiltyPlayStates.set(visibility);
    }

    /**
     * Maps a mode to its label, for example "4 times slower" to "1/4" and "8 times faster" to
     * "x8"; "pause" and "single frame" use string resources, and any other value, such as "" or
     * "stop", gives an empty label.
     */
    private void showPlaybackPlayMode(String mode, int visibility) {

        String message;

        if (mode.equals("normal")) {
            message = "x1";
        } else if (mode.equals("pause")) {
            message = StringUtils.getString(R.string.HELP_PLAYBACK_SECOND_FOUR);
        } else if (mode.equals("single frame")) {
            message = StringUtils.getString(R.string.HELP_PLAYBACK_SECOND_ONE);
        } else {
            message = mode.equals("16 times slower") ? "1/16"
                    : mode.equals("8 times slower") ? "1/8"
                    : mode.equals("4 times slower") ? "1/4"
                    : mode.equals("2 times slower") ? "1/2"
                    : mode.equals("2 times faster") ? "x2"
                    : mode.equals("4 times faster") ? "x4"
                    : mode.equals("8 times faster") ? "x8"
                    : mode.equals("16 times faster") ? "x16"
                    : "";
        }

        obserPlayMode.set(message);
        viewStates.obserVisibiltyPlayModel.set(visibility);
    }

    private void showProgress(int visibility) {
        viewStates.obserVisibiltyProgress.set(visibility);
    }

    private void showRecordImageView(int visibility) {
        viewStates.obserVisibiltyRecording.set(visibility);
    }

    private void showResolution(int visibility) {
        viewStates.obserVisibiltyResolution.set(visibility);
    }

    /**
     * start playback
     */
    private void startPlay(FacePlaybackInfo playbackInfo, boolean isWithAlarm) {

        // Both checks return before the old manager is touched, so a refused request leaves the
        // previous playback running and only shows the message.
        if (!isDevicelOnline()) {
            showCurrentStatus(mContext.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE), View.VISIBLE);
            return;
        }

        if (!isHaveRemotePlaybackPermission()) {
            showCurrentStatus(mContext.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY), View.VISIBLE);
            return;
        }

        // The old session is stopped and its surface callback and mouse handler are detached
        // before the surface is removed, so no event reaches the replaced manager.
        if (null != mPlayBackManager) {
            mPlayBackManager.stopPlayBack();
        }

        if (videoView.getSurfaceView() != null) {
            if (holderCallback != null) {
                videoView.getSurfaceView().getHolder().removeCallback(holderCallback);
            }
            videoView.getSurfaceView().setVideoMouseEvent(null);
        }
        videoView.removeSurfaceView();


        // The new manager replaces the old one; playResultCallback is shared between them.
        mPlayBackManager = new PlayBackManager(playbackInfo, isWithAlarm);
        mPlayBackManager.setPlayResultCallback(playResultCallback);

        showProgress(View.VISIBLE);
        setPlayBackPlayMode("normal");

        // surfaceCreated starts playback only while the session id is 0, so a surface re-created
        // for an open session does not restart it; surfaceChanged forwards the new size, and
        // surfaceDestroyed passes a null surface with size 0x0.
        holderCallback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

                if (mPlayBackManager != null) {
                    mPlayBackManager.surfaceChange(holder.getSurface(), width, height);
                }
            }

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {

                if (0 == mPlayBackManager.getSessionid()) {
                    mPlayBackManager.startPlayback(holder.getSurface());
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                if (mPlayBackManager != null) {
                    mPlayBackManager.surfaceChange(null, 0, 0);
                }
            }
        };
        videoView.addSurfaceView();
        videoView.getSurfaceView().getHolder().addCallback(holderCallback);
        // Touch events go to the native layer with the session id, and only once a session exists
        // (id not 0).
        videoView.getSurfaceView().setVideoMouseEvent(new RSSurfaceView.VideoMouseEvent() {
            @Override
            public void onEvent(float absX, float absY, float screenX, int flag) {
                if (null != mPlayBackManager && 0 != mPlayBackManager.getSessionid()) {
                    JniHandler.rs_android_video_mouse_event(absX, absY, screenX, flag, mPlayBackManager.getSessionid());
                }
            }
        });
    }

    /**
     * Any running timer is stopped first so at most one runs; the timer is then started only when
     * selected and a manager exists, and each tick reports the time with this model to
     * playTimeCallback.
     */
    private void startPlayTimeTimer() {
        stopPlayTimeTimer();
        if (!selected) return;
        if(mPlayBackManager == null) return;
        mPlayBackManager.startPlayTimeTimer(new PlayBackManager.GetCurrentTimeCallback() {
            @Override
            public void currentTime(String currentTime) {
                    playTimeCallback.currentPlayTimeCallback(FaceVideoViewerViewModel.this, currentTime);
            }
        });
    }

    private void stopPlayTimeTimer() {
        if(mPlayBackManager == null) return;
        mPlayBackManager.stopPlayTimeTimer();
    }

    /**
     * After a stop or the end of the file the surface is gone, so it is re-added with the same
     * holderCallback; a failed seek resets the view to the "stop" state without removing the
     * surface.
     */
    public void dragSeekByTime(String seektime) {
        if(mPlayBackManager == null) return;
        if (videoView.getSurfaceView() == null) {
            videoView.addSurfaceView();
            videoView.getSurfaceView().getHolder().addCallback(holderCallback);
            if (isFilePlaybackEnd) {
                mPlayBackManager.setCurrentSeekTime(seektime);
                isFilePlaybackEnd = false;
            }
        }
        RSDefine.RSErrorCode code = mPlayBackManager.dragSeekByTime(seektime);
        if( RSDefine.RSErrorCode.rs_success!=code)restoreStatus();
    }

    /**
     * Speed ladder: "normal", "pause", "single frame" or any slow mode go to "2 times faster",
     * then 4, 8 and 16; at "16 times faster" or "stop" nothing changes. Example: "4 times faster"
     * becomes "8 times faster".
     */
    public void fast() {

        if (!isPlaySuccessed()) {
            LogUtils.e(TAG, "Play failed!");
            return;
        }

        String mode;

        if (mCurrentPlayMode.equals("normal")
                || mCurrentPlayMode.equals("pause")
                || mCurrentPlayMode.equals("single frame")
                || mCurrentPlayMode.equals("16 times slower") || mCurrentPlayMode.equals("8 times slower")
                || mCurrentPlayMode.equals("4 times slower") || mCurrentPlayMode.equals("2 times slower")) {
            mode = "2 times faster";
        } else if (mCurrentPlayMode.equals("2 times faster")) {
            mode = "4 times faster";
        } else if (mCurrentPlayMode.equals("4 times faster")) {
            mode = "8 times faster";
        } else if (mCurrentPlayMode.equals("8 times faster")) {
            mode = "16 times faster";
        } else {
            return;
        }
        setPlayBackPlayMode(mode);
    }

    public String getCurrentTime() {
      if(mPlayBackManager == null) return "";

        return mPlayBackManager.getCurrentTime();
    }

    /**
     * Returns null when no playback has been started.
     */
    public FacePlaybackInfo getFacePlaybackInfo() {

        if(mPlayBackManager == null) return null;
        return mPlayBackManager.getFacePlaybackInfo();
    }

    public ObservableBoolean getObserPause() {
        return obserPause;
    }

    public RSChannel getRsChannel() {
        return rsChannel;
    }

    /**
     * Returns 0 without a manager, the same value the surface and mouse handlers treat as "no
     * session".
     */
    public long getSessionid() {

        if (mPlayBackManager == null) return 0;

        return mPlayBackManager.getSessionid();
    }

    public int[] getSourcePosition() {
        return mLocationInWindow;
    }

    public int getSoureHeight() {
        return mSourceHeight;
    }

    public int getSoureWidth() {
        return mSourceWidth;
    }

    public List<VideoHourOfDayInfo> getVideoHourOfDayInfoList() {

        if(mPlayBackManager == null) return null;
        return mPlayBackManager.getVideoHourOfDayInfoList();
    }

    public boolean isOpenSound() {

        if(null == mPlayBackManager) return false;
        return mPlayBackManager.isOpenSound();
    }

    public boolean isPlaySuccessed() {

        if(mPlayBackManager == null) return false;

        return mPlayBackManager.isPlaySuccessed();
    }

    public boolean isRecording() {

        if (null == mPlayBackManager) return false;

        return mPlayBackManager.isRecording();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Before the first successful search a running stream is kept; after it the stream is stopped,
     * and the message is set last because restoreStatus hides the status text.
     */
    public void noVideoShow() {
        showProgress(View.GONE);
        if (!isFirstSearch) {
            stopPlayBack();
        }
        showCurrentStatus(mContext.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NOVIDEO), View.VISIBLE);
    }

    /**
     * Expects a manager from an earlier startPlayback; it re-adds the surface if a stop removed
     * it, then switches the stream and refreshes the HD flag.
     */
    public void onChangeStream() {
        if (videoView.getSurfaceView() == null) {
            videoView.addSurfaceView();
            videoView.getSurfaceView().getHolder().addCallback(holderCallback);
        }
        mPlayBackManager.changeStreamType();
        obserHDPlaying.set(RSDefine.StreamType.MainStream == mPlayBackManager.getStreamType());
    }

    public void playBackByTime(String seekTime) {
        dragSeekByTime(seekTime);
    }

    /**
     * Requires the pane to be selected and playing; returns the first IMAGE media path on a
     * successful capture and "" in each other case.
     */
    public String playBackCapture() {

        String path = "";

        if (!isSelected()) {
            LogUtils.e(TAG, "No Selected!");
            return "";
        }

        if (!isPlaySuccessed()) {
            LogUtils.e(TAG, "Play failed!");
            return "";
        }

        path = AppDirectories.getMediaFilePath(rsChannel, "IMAGE")[0];

        if (RSDefine.RSErrorCode.rs_success != mPlayBackManager.capture(path)) {
            return "";
        }
        return path;

    }

    /**
     * Any mode other than "normal" (pause, a speed or single frame) returns to normal and restarts
     * the timer; "normal" pauses and stops the timer.
     */
    public void playOrPause() {
        if (!isPlaySuccessed()) {
            LogUtils.e(TAG, "Play failed!");
            return;
        }

        if (!mCurrentPlayMode.equals("normal")) {
            setPlayBackPlayMode("normal");
            startPlayTimeTimer();
        } else {
            setPlayBackPlayMode("pause");
            stopPlayTimeTimer();
        }
    }

    /**
     * Needs only a manager, not a successful play, so sound can be closed after playback has
     * failed.
     */
    public RSDefine.RSErrorCode playbackCloseSound() {

        if(null == mPlayBackManager) return RSDefine.RSErrorCode.rs_fail;

        return mPlayBackManager.closeSound();

    }

    public RSDefine.RSErrorCode playbackOpenSound() {

        if (!isPlaySuccessed()) {
            LogUtils.e(TAG, "Play failed!");
            return RSDefine.RSErrorCode.rs_fail;
        }

        return mPlayBackManager.openSound();
    }

    /**
     * The two VIDEO paths are passed as the first and second record arguments, and the recording
     * icon is shown only on success.
     */
    public RSDefine.RSErrorCode playbackStartRecord() {

        if (!isPlaySuccessed()) {
            LogUtils.e(TAG, "Play failed!");
            return RSDefine.RSErrorCode.rs_fail;
        }

        String[] path = AppDirectories.getMediaFilePath(rsChannel, "VIDEO");
        RSDefine.RSErrorCode code = mPlayBackManager.startRecord(path[0], path[1]);
        if (code == RSDefine.RSErrorCode.rs_success) {
            showRecordImageView(View.VISIBLE);
        }
        return code;
    }

    /**
     * The icon is hidden first, even when there is no manager and rs_fail is returned.
     */
    public RSDefine.RSErrorCode playbackStopRecord() {
        showRecordImageView(View.GONE);
        if (null == mPlayBackManager)
            return RSDefine.RSErrorCode.rs_fail;

        return mPlayBackManager.stopRecord();
    }

    public void setFirstSearch(boolean firstSearch) {
        isFirstSearch = firstSearch;
    }

    public void setLocation(int width, int height, int[] locationInWindow) {
        mSourceWidth = width;
        mSourceHeight = height;
        mLocationInWindow = locationInWindow;
    }

    /**
     * The flag is stored every time, but the timer is switched only while playing; otherwise
     * frameArrieved picks up the flag later.
     */
    public void setSelected(boolean mSelected) {
        selected = mSelected;

        if(mPlayBackManager == null) return;

        if (mPlayBackManager.isPlaySuccessed()) {
            if (selected) {
                startPlayTimeTimer();
            } else {
                stopPlayTimeTimer();
            }
        }

    }

    /**
     * Single-frame is set directly, outside the fast and slow ladders, and is ignored unless
     * playing.
     */
    public void singleFrame() {
        setPlayBackPlayMode("single frame");
    }

    /**
     * Mirror of fast: "normal", "pause", "single frame" or any fast mode go to "2 times slower",
     * then 4, 8 and 16; at "16 times slower" or "stop" nothing changes.
     */
    public void slow() {
        if (!isPlaySuccessed()) {
            LogUtils.e(TAG, "Play failed!");
            return;
        }
        String mode;
        if (mCurrentPlayMode.equals("normal")
                || mCurrentPlayMode.equals("pause")
                || mCurrentPlayMode.equals("single frame")
                || mCurrentPlayMode.equals("16 times faster") || mCurrentPlayMode.equals("8 times faster")
                || mCurrentPlayMode.equals("4 times faster") || mCurrentPlayMode.equals("2 times faster")) {
            mode = "2 times slower";
        } else if (mCurrentPlayMode.equals("2 times slower")) {
            mode = "4 times slower";
        } else if (mCurrentPlayMode.equals("4 times slower")) {
            mode = "8 times slower";
        } else if (mCurrentPlayMode.equals("8 times slower")) {
            mode = "16 times slower";
        } else {
            return;
        }
        setPlayBackPlayMode(mode);
    }

    /**
     * The channel is taken from the request before startPlay so the online and permission checks
     * use it; a null request keeps the previous channel.
     */
    public void startPlayback(FacePlaybackInfo playbackInfo, boolean isWithAlarm, FaceVideoViewerEventCallBack.SearchCallback searchCallBack,FaceVideoViewerEventCallBack.PlayTimeCallback playTimeCallback) {
        this.searchCallBack = searchCallBack;
        this.playTimeCallback = playTimeCallback;
        if (playbackInfo != null) {
            this.rsChannel = playbackInfo.getmChannel();
        }
        startPlay(playbackInfo, isWithAlarm);
    }

    /**
     * Same teardown as in startPlay, followed by restoreStatus; the manager object is kept, so the
     * getters still reach it afterwards.
     */
    public void stopPlayBack() {
        if(mPlayBackManager!=null)
        mPlayBackManager.stopPlayBack();
        if (videoView.getSurfaceView() != null) {
            if (holderCallback != null) {
                videoView.getSurfaceView().getHolder().removeCallback(holderCallback);
            }
            videoView.getSurfaceView().setVideoMouseEvent(null);
        }
        videoView.removeSurfaceView();

        restoreStatus();
    }
}
