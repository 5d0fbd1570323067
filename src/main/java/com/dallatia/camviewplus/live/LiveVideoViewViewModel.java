/*
 * Drives one live video tile: it binds an RSChannel, decides whether that channel can be
 * previewed, and runs a PreviewSession on a pooled RSSurfaceView that it adds to and removes from
 * the LiveVideoView. setRsChannel must come first, because it subscribes one property callback to
 * the channel and device observables and registers the instance on EventBus; startPlay, stopPlay
 * and the click handlers do nothing useful without a bound channel. Stream status strings arrive
 * through preview_callback, go through a main-looper Handler and are parsed in
 * processPreviewStreamStatus, which drives the progress, status and relay-countdown state. Tool
 * visibility depends on maxSize, privacy mode and preview permission, and an auto-hide timer
 * clears it. User actions leave the class as LiveVideoViewViewModelEvent posts with numeric codes,
 * and the data binding reads the public observables.
 */
package com.dallatia.camviewplus.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.opengl.GLSurfaceViewPool;
import com.dallatia.camviewplus.customwidget.opengl.RSSurfaceView;
import com.dallatia.camviewplus.customwidget.opengl.ZeroChannelEventListener;
import com.dallatia.camviewplus.functions.DeviceRemoteTest;
import com.dallatia.camviewplus.functions.CommandSender;
import com.dallatia.camviewplus.functions.FishEyeInterface;
import com.dallatia.camviewplus.functions.PreviewControl;
import com.dallatia.camviewplus.functions.PreviewSession;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSChannelEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.TimerUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.ZeroChannelPositionUtils;
import com.dallatia.camviewplus.utils.StringResUtils;
import com.dallatia.camviewplus.utils.ImageLoader;
import com.dallatia.camviewplus.utils.StreamErrorUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.RecordManager;
import com.dallatia.network.dallatia.bean.ChannelRequestBean;
import com.dallatia.network.dallatia.function.FloodlightApi;
import com.dallatia.sdkwrapper.callback.PreviewCallback;
import com.dallatia.sdkwrapper.callback.RemoteTestCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PreviewCallback to receive status strings from the preview SDK, FishEyeInterface and
 * PreviewControl by forwarding to the current PreviewSession, and ZeroChannelEventListener for
 * double taps on a zero-channel surface.
 */
public class LiveVideoViewViewModel implements PreviewCallback, FishEyeInterface, PreviewControl, ZeroChannelEventListener {
    private static final String TAG = "LiveVideoViewViewModel";

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    /**
     * Starts as a literal placeholder; updateDeviceChannelName overwrites it as soon as
     * setRsChannel runs, with the localized no-channel string when the channel is null.
     */
    public final ObservableField<String> deviceChannelName = new ObservableField<>("No channel.");
    /**
     * Both this flag and ptzEnabled are written only through the package-private setters near the
     * end of the class.
     */
    public ObservableBoolean streamSwitchEnabled = new ObservableBoolean(false);
    public ObservableBoolean ptzEnabled = new ObservableBoolean(false);
    public ObservableBoolean soundOn = new ObservableBoolean(false);
    public ObservableBoolean toolsShown = new ObservableBoolean(false);
    /**
     * Non-null exactly while a preview is active for this tile: preview creates it and stopPreview
     * nulls it. Most actions, including tools, sound, capture, record and stream switching, test
     * this field first and return early or report rs_fail when it is null.
     */
    private PreviewSession previewSession;
    private LiveVideoView videoView;
    /**
     * Kept in a field so stopPreview can detach this exact callback from the surface before the
     * surface goes back to GLSurfaceViewPool, where another tile may reuse it.
     */
    private SurfaceHolder.Callback surfaceCallback;
    private RSChannel rsChannel;
    private int position;
    private Context context;
    /**
     * Selection controls whether the face/AI view can show and whether shrinking the tile in
     * setMaxSize drops the stream back to the lightest type.
     */
    private boolean selected = false;
    /**
     * Whether the tile is maximized; it selects the full-window stream logic in surfaceCreated and
     * gates showAllTools, onAbilityChange and setLightSirenSuppressed.
     */
    private boolean maxSize = false;
    /**
     * Image target for the stored sleep frame; showSleepStatus hands it to ImageLoader, so
     * setSleepIv should run before any sleep overlay is shown.
     */
    private ImageView sleepImageView;

    /**
     * Show PTZ/Siren/Light/Zoom tools when maxSize is true.
     * Note Not all the PTZ/Siren/Light/Zoom tools must be shown,
     * such as Siren would not be shown if device does not support.
     */
    private ObservableBoolean lightSirenVisible = new ObservableBoolean(false);

    /**
     * When true, showLightSirenView hides the flood light, red/blue and alert buttons. It is set
     * by setLightSirenSuppressed and recomputed in onAbilityChange as the inverse of the channel's
     * preview permission.
     */
    private boolean lightSirenSuppressed = false;

    /**
     * Set when a stream type change restarted playback from the playback status
     */
    private boolean streamSwitchPending = false;

    /**
     * Tracks whether sound was opened on the current session, so openSound and closeSound are
     * called only on an actual change; soundOn mirrors it for the UI.
     */
    private boolean soundOpened = false;

    /**
     * Read only when surfaceCreated calls startPlay, so a change through setUseHWDecode takes
     * effect on the next preview session.
     */
    private boolean useHwDecode;

    /**
     * 600 seconds. At this value updateDeviceChannelName appends "[10:00]", because 600 / 60 = 10
     * and 600 % 60 = 0.
     */
    public static final int RELAY_LIMIT_SECONDS = 10 * 60;// 10 minutes
    /**
     * Remaining relay seconds. Zero means no countdown is running, and the name suffix is then
     * omitted.
     */
    private int relayCountdown = 0;

    /**
     * Per-second interval from startRelayTimer; stopRelayTimer disposes it.
     */
    private Disposable relayTimer;

    /**
     * Auto-hide timer for the tool buttons, restarted on every showTools.
     */
    private Disposable toolsTimer;

    /**
     * In-flight floodlight/audio-alarm state request made by showTools; hideTools disposes it, so
     * a response that arrives after the tools hide is dropped.
     */
    private Disposable floodlightSubscription;

    public final ObservableBoolean progressShown = new ObservableBoolean(false);
    public final ObservableBoolean recordImageShown = new ObservableBoolean(false);
    public final ObservableBoolean ptzToolShown = new ObservableBoolean(false);
    public final ObservableBoolean zeroChannelToolShown = new ObservableBoolean(false);
    public final ObservableBoolean fishEyeToolShown = new ObservableBoolean(false);
    public final ObservableBoolean castToolShown = new ObservableBoolean(false);
    public final ObservableBoolean castSecondaryShown = new ObservableBoolean(false);
    public final ObservableBoolean talkOn = new ObservableBoolean(false);
    public final ObservableBoolean currentStatusShown = new ObservableBoolean(false);
    public final ObservableField<String> currentStatusText = new ObservableField<>("");
    public final ObservableBoolean alertShown = new ObservableBoolean(false);
    public final ObservableBoolean floodLightShown = new ObservableBoolean(false);
    public final ObservableBoolean redBlueShown = new ObservableBoolean(false);
    public final ObservableBoolean sleepStatusShown = new ObservableBoolean(false);
    public final ObservableBoolean talkToolShown = new ObservableBoolean(false);
    public final ObservableInt alertIcon = new ObservableInt(R.drawable.ic_alertoff);
    public final ObservableInt floodLightIcon = new ObservableInt(R.drawable.ic_flashlightoff);
    public final ObservableInt redBlueIcon = new ObservableInt(R.drawable.ic_rblight);
    public final ObservableBoolean faceViewShown = new ObservableBoolean(false);

    public final ObservableBoolean previewRecording = new ObservableBoolean(false);

    /**
     * Mirrors rsChannel.isTalking through channelPropertyCallback and is bound under the name
     * isShowTalkIcon.
     */
    public final ObservableBoolean talkingState = new ObservableBoolean(false);

    /**
     * Nothing is bound here, so until setRsChannel is called startPlay and stopPlay return without
     * effect.
     */
    public LiveVideoViewViewModel(Context context, LiveVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    /**
     * Routes work onto the main looper. what 0 carries a status JSON string from preview_callback,
     * and what 1 is the relay-countdown expiry from startRelayTimer. This keeps UI observables and
     * session teardown on the main thread whichever thread posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String json = (String) msg.obj;
                    try {
                        // A malformed status string is only printed; the tile state stays as it
                        // was.
                        processPreviewStreamStatus(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    relayTimerOver();
                    break;
            }
        }
    };

    @Override
    public void preview_callback(String msg) {
        // Statuses that arrive after stopPreview has cleared the session are dropped here, and
        // processPreviewStreamStatus repeats the check for messages already queued.
        if (null == previewSession) {
            return;
        }
        Message m = Message.obtain();
        m.what = 0;
        m.obj = msg;
        handler.sendMessage(m);
    }

    /**
     * Expects a JSON object with a "status" string and compares it with the SDK's own status
     * texts, spelled as the SDK sends them, so the literals must not be corrected. Only the
     * frame-arrived status and unrecognized error statuses change playback state; the open
     * success, failure and closed statuses are only logged.
     */
    public void processPreviewStreamStatus(String msg) throws JSONException {
        if (null == this.previewSession) {
            return;
        }
        if(rsChannel.getmDevice() == null){
            return;
        }

        LogUtils.d(TAG, "[%s] preview status: %s channelNo: %d", rsChannel.getmDevice().getModel().getAddress(),
                StringResUtils.replaceAllBlank(msg), rsChannel.getModel().getChannelNO());
        JSONObject obj = new JSONObject(msg);
        String status = obj.getString("status");
        // First frames are showing: the spinner goes away, the aspect setting is reapplied, and in
        // relay mode the countdown starts. startRelayTimer first stops any running timer, so each
        // such status resets the countdown to RELAY_LIMIT_SECONDS.
        if ("network frame arrieved".equals(status)) {
            hideProgress();
            if (AppConfig.instance.isEnableRelayMode()) {
                startRelayTimer();
            }
            setVideoProportion();
        } else if ("start open stream".contains(status)) {
            showProgress();
        } else if ("open stream success".equals(status)) {
            if (rsChannel == null || rsChannel.getModel() == null) {
                return;
            }
            LogUtils.i(TAG, "===>>  Open stream success channelNo:" + rsChannel.getModel().getChannelNO()
                    + "===dev: " + rsChannel.getmDevice().getModel().getAddress());
        } else if ("open stream failed".equals(status)) {
            LogUtils.i(TAG, "===>>  Open stream failed!");
        } else if ("preivew closed".equals(status)) {
            if (rsChannel == null || rsChannel.getModel() == null) {
                return;
            }
            LogUtils.i(TAG, "===>>  preivew closed channelNo:" + rsChannel.getModel().getChannelNO() + "===dev: " + rsChannel.getmDevice().getModel().getAddress());
        } else {
            // Any other status is mapped by StreamErrorUtils to a user message. A non-empty
            // message stops the preview before the message is shown, and the order matters because
            // stopPreview clears the current status text.
            String error = StreamErrorUtils.checkStreamError(status, context);
            if (!error.isEmpty()) {
                stopPlay();
                showCurrentStatus(error);
            }
        }
    }

    /**
     * Runs on the main thread when the relay countdown reaches zero. It stops without taking a
     * sleep capture and then shows the sleep overlay, whose start button (showStartView) lets the
     * user restart through onClickStart.
     */
    private void relayTimerOver() {
        if (this.previewSession == null) {
            return;
        }
        stopPreview(false);
        showSleepStatus();
    }

    public RSChannel getRsChannel() {
        return this.rsChannel;
    }

    public PreviewSession getRsPreview() {
        return this.previewSession;
    }

    /**
     * The order is required: stopPlay returns at once when no channel is bound, so playback must
     * stop and isTalking must be reset before setRsChannel(null) unbinds the callbacks and
     * unregisters from EventBus.
     */
    public void clear() {
        hideAllTools();
        stopPlay();
        if (rsChannel != null) {
            this.rsChannel.isTalking.set(false);
        }
        setRsChannel(null);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Uses the saved "proportion" preference, with "full window" as the default, and does nothing
     * when no session exists.
     */
    public void setVideoProportion() {
        String proportion = SharedPrefsUtils.getString(this.context, "proportion", "full window");
        try {
            if (null != this.previewSession) {
                this.previewSession.setVideoProportion(proportion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies an explicit proportion value to the current session without saving it; it does
     * nothing when no session exists.
     */
    public void setVideoProportion(String proportion) {
        try {
            if (null != this.previewSession) {
                this.previewSession.setVideoProportion(proportion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LiveVideoView getVideoView() {
        return this.videoView;
    }

    /**
     * Walks a chain of gates and stops at the first one that fails, usually after posting a status
     * text. A session and surface are created only when every gate passes. A second call while a
     * session exists is a no-op, so repeated startPlay calls never create two sessions.
     */
    private void preview(boolean canPreviewWhenSleep) {
        if (this.rsChannel == null || this.rsChannel.getmDevice() == null) {
            return;
        }
        if (this.previewSession != null) {
            return;
        }
        // With the force_preview preference set, nothing is started and no status is shown;
        // clickForcePreview(true) takes the same route and stops playback.
        boolean isForcePreview = SharedPrefsUtils.getBoolean(this.context, "force_preview", false);
        if (isForcePreview) {
            return;
        }
        hideCurrentStatus();
        hideSleepStatus();
        LogUtils.i(TAG, "[%s] online: %d %b", rsChannel.getmDevice().getModel().getAddress(), rsChannel.getModel().getChannelNO(), rsChannel.isOnline.get());
        // Wired channels are checked in a fixed order: not configured, no preview permission,
        // privacy mode, then offline. Each failing check shows its own message and returns.
        if (!rsChannel.getmDevice().isWirelessDevice()) {
            if (rsChannel.isNotConfigured.get()) {
                String noCamera = context.getResources().getString(R.string.IDS_NO_CAMERA);
                showCurrentStatus(noCamera);
                return;
            }
            if (!rsChannel.previewPermission.get()) {
                String noAuthority = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY);
                showCurrentStatus(noAuthority);
                return;
            }
            if (rsChannel.privacyProtection.get()) {
                String privacyProtection = context.getResources().getString(R.string.IDS_PRIVACY_MODE);
                showCurrentStatus(privacyProtection);
                return;
            }
            if (!rsChannel.isOnline.get() || !rsChannel.getmDevice().isOnline()) {
                // An offline channel whose API connect status is "UnAuther" gets the no-camera
                // text instead of the offline text.
                if (rsChannel.getChannelApiInfo() != null && rsChannel.getChannelApiInfo().getConnectStatus().equals("UnAuther")) {
                    String noCamera = context.getResources().getString(R.string.IDS_NO_CAMERA);
                    showCurrentStatus(noCamera);
                } else {
                    String offline = context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE);
                    showCurrentStatus(offline);
                }
                return;
            }
        } else {
            // Wireless channels are checked for sleep first, but only when canPreviewWhenSleep is
            // true; onClickStart passes false so a tap on the sleep overlay previews anyway.
            if (canPreviewWhenSleep) {
                if (rsChannel.isSleep.get()) {
                    showSleepStatus();
                    return;
                }
            }
            if (!rsChannel.isOnline.get() || !rsChannel.getmDevice().isOnline()) {
                String offline;
                // A wireless channel with long power supply and channel status 0 counts as
                // offline; any other offline wireless channel is reported as not paired.
                if (rsChannel.isSupportLongPowerSupply() && rsChannel.getChannelStatus() == 0) {
                    offline = context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE);
                } else {
                    offline = context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_NO_PAIR);
                }
                showCurrentStatus(offline);
                return;
            }
        }
        if (rsChannel.isHavePreviewPermission()) {
            showProgress();
            // The session is created before the surface exists; playback itself starts later in
            // surfaceCreated, where a session id of 0 marks a session that has not been started
            // yet.
            this.previewSession = new PreviewSession();
            // A surface is taken from the pool only when the tile has none attached.
            if (null == videoView.getOpenGLSurfaceView()) {
                RSSurfaceView surfaceView = GLSurfaceViewPool.obtain(context);
                surfaceCallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(@NonNull SurfaceHolder holder) {
                        if (previewSession != null) {
                            // Checking the session id keeps a surface callback on an already
                            // started session from starting playback a second time.
                            if (previewSession.getSessionid() == 0) {
                                RSDefine.StreamType streamtype;
                                // Maximized tiles use the configured full-window stream through
                                // streamTypeChange unless a stream switch is pending. Otherwise
                                // the lightest supported stream from switchStreamType is used.
                                if (maxSize && !streamSwitchPending) {
                                    streamtype = streamTypeChange();
                                } else {
                                    streamtype = switchStreamType();
                                }
                                streamSwitchPending = false;
                                previewSession.startPlay(rsChannel, streamtype, LiveVideoViewViewModel.this, holder.getSurface(), useHwDecode);
                            }
                        }
                    }

                    @Override
                    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                        if (previewSession != null) {
                            if (rsChannel != null) {
                                // isPreviewPlaying turns true only once the surface has a size,
                                // and surfaceDestroyed clears it. The session is resized to the
                                // new surface and the saved proportion is applied again.
                                rsChannel.isPreviewPlaying.set(true);
                            }
                            previewSession.onSurfaceChange(width, height, holder.getSurface());
                            setVideoProportion();
                        }
                    }

                    @Override
                    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                        // Destroying the surface only notifies the session; the session stays
                        // alive until stopPreview.
                        if (rsChannel != null) {
                            rsChannel.isPreviewPlaying.set(false);
                        }
                        if (null != previewSession) {
                            previewSession.onSurfaceDestroy();
                        }
                    }
                };
                surfaceView.getHolder().addCallback(surfaceCallback);
                // Touch drags are forwarded to the native layer only for a started session
                // (non-zero id).
                surfaceView.setVideoMouseEvent((start_x, start_y, distance_x, distance_y) -> {
                    if (previewSession != null && previewSession.getSessionid() != 0) {
                        JniHandler.rs_android_video_mouse_event(start_x, start_y, distance_x, distance_y, previewSession.getSessionid());
                    }
                });
                // The double-tap listener is attached only for zero channels; stopPreview clears
                // it again before the surface is pooled.
                if (rsChannel.isZeroChannel.get()) {
                    surfaceView.setZeroChannelEventListener(this);
                }
                RelativeLayout.LayoutParams surfaceParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Inserted at index 0 so the video is drawn beneath the tile's status, progress
                // and tool views.
                videoView.addView(surfaceView, 0, surfaceParam);
                videoView.setOpenGLSurfaceView(surfaceView);
            }
        } else {
            String noAuthority = getContext().getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY);
            showCurrentStatus(noAuthority);
        }
    }

    /**
     * Wraps the event code, this view model and an optional payload into a non-sticky post on the
     * default EventBus; a null payload selects the two-argument constructor.
     */
    private void sendPreviewEvent(int what, Object o) {
        LiveVideoViewViewModelEvent event;
        if (o != null) {
            event = new LiveVideoViewViewModelEvent(what, LiveVideoViewViewModel.this, o);
        } else {
            event = new LiveVideoViewViewModelEvent(what, LiveVideoViewViewModel.this);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * With a session, a relay-limited device, relay mode enabled and a non-zero countdown, the
     * remaining time is appended as minutes and seconds; for example, 75 seconds gives "Cam
     * 1[01:15]". Otherwise the plain channel name is shown.
     */
    public void updateDeviceChannelName() {
        if (this.rsChannel == null) {
            deviceChannelName.set(this.context.getResources().getString(R.string.LIVE_PLAY_NO_CHANNEL));
            return;
        }
        if (previewSession != null && rsChannel.getmDevice().isNeedRelayLimited() && relayCountdown != 0 && AppConfig.instance.isEnableRelayMode()) {
            deviceChannelName.set(rsChannel.devchnNameObservable.get() + String.format("[%02d:%02d]", relayCountdown / 60, relayCountdown % 60));
        } else {
            deviceChannelName.set(rsChannel.devchnNameObservable.get());
        }
    }

    private void showCurrentStatus(String status) {
        currentStatusShown.set(true);
        currentStatusText.set(status);
    }

    /**
     * Loads the frame stored at the wireless IMAGE path, the same path previewSleepCapture writes,
     * so the overlay shows the last captured picture.
     */
    private void showSleepStatus() {
        sleepVisible.set(true);
        sleepStatusShown.set(true);
        String sleepFramePath = AppDirectories.getMediaWirelessFilePath(rsChannel, "IMAGE");
        ImageLoader.load(context, sleepFramePath, sleepImageView);
    }

    private void hideCurrentStatus() {
        currentStatusShown.set(false);
        currentStatusText.set("");
    }

    /**
     * Repeated calls are ignored while the spinner is already showing; showing the spinner also
     * hides the start button of the sleep overlay.
     */
    private void showProgress() {
        if (progressShown.get()) {
            return;
        }
        progressShown.set(true);
        sleepStatusShown.set(false);
    }

    private void hideProgress() {
        progressShown.set(false);
    }

    private void hideSleepStatus() {
        sleepVisible.set(false);
        sleepStatusShown.set(false);
    }

    /**
     * Both sound helpers need a live session and act only when soundOpened differs from the
     * requested state, keeping soundOn in step with the SDK call.
     */
    private void previewCloseSound() {
        if (!soundOpened) {
            return;
        }
        if (null == this.previewSession) {
            return;
        }
        this.previewSession.closeSound();
        soundOn.set(false);
        soundOpened = false;
    }

    private void previewOpenSound() {
        if (soundOpened) {
            return;
        }
        if (null == this.previewSession) {
            return;
        }
        this.previewSession.openSound();
        soundOn.set(true);
        soundOpened = true;
    }

    /**
     * start play
     */
    public void startPlay() {
        // Passes true, which enables the sleep check, unless AppConfig.isIsiwiPlusApp() returns
        // true; in that case a sleeping wireless channel is previewed instead of being shown as
        // asleep.
        preview(!AppConfig.isIsiwiPlusApp());
    }

    /**
     * A sleeping channel gets a frame captured before the stop, so the sleep overlay shows the
     * latest picture.
     */
    public void stopPlay() {
        if (rsChannel == null) {
            return;
        }
        stopPreview(rsChannel.isSleep.get());
    }

    /**
     * The capture, stop-record and close-sound steps need the live session, so they run before the
     * session is stopped and nulled. The UI reset, relay timer stop and surface return to the pool
     * run even without a session, so this also clears the overlays of a tile that only showed a
     * status.
     */
    private void stopPreview(boolean captureSleepImage) {
        if (this.previewSession != null) {
            if (captureSleepImage) {
                previewSleepCapture();
            }
            previewStopRecord();
            previewCloseSound();
            this.previewSession.stopPlay();
            this.previewSession = null;
            previewRecording.set(false);
        }
        if (rsChannel != null) {
            rsChannel.isPreviewPlaying.set(false);
        }
        hideToolViews();
        hideProgress();
        hideCurrentStatus();
        hideSleepStatus();
        stopRelayTimer();
        RSSurfaceView surfaceView = videoView.getOpenGLSurfaceView();
        if (surfaceView != null) {
            // The surface goes back to the pool; its callback, mouse and zero-channel listeners
            // are detached and it leaves the layout, so the next preview obtains a fresh one.
            GLSurfaceViewPool.recycle(surfaceView);
            surfaceView.getHolder().removeCallback(surfaceCallback);
            surfaceView.setVideoMouseEvent(null);
            surfaceView.setZeroChannelEventListener(null);
            videoView.removeView(surfaceView);
            videoView.setOpenGLSurfaceView(null);
        }
    }

    /**
     * Writes to the single wireless IMAGE path for the channel, replacing any earlier sleep frame.
     * It returns that path on rs_success, and null on failure, on a JSONException or without a
     * session.
     */
    private String previewSleepCapture() {
        if (null == this.previewSession) {
            return null;
        }
        String capturePath = AppDirectories.getMediaWirelessFilePath(rsChannel, "IMAGE");
        RSDefine.RSErrorCode ret = RSDefine.RSErrorCode.rs_fail;
        try {
            ret = this.previewSession.capture(capturePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == RSDefine.RSErrorCode.rs_success) {
            return capturePath;
        }
        return null;
    }

    /**
     * Uses the first element of the path pair from getMediaFilePath as the snapshot file. It
     * returns that path only when the SDK reports rs_success, and null otherwise or without a
     * session.
     */
    public String previewCapture() {
        if (null == this.previewSession) {
            return null;
        }
        String[] capturePath = AppDirectories.getMediaFilePath(rsChannel, "IMAGE");
        RSDefine.RSErrorCode ret = RSDefine.RSErrorCode.rs_fail;
        try {
            ret = this.previewSession.capture(capturePath[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == RSDefine.RSErrorCode.rs_success) {
            return capturePath[0];
        }
        return null;
    }

    /**
     * Both elements of the VIDEO path pair go to RecordManager. Success sets the channel's
     * recording flag, shows the record indicator and a start toast; failure clears the flag and
     * shows an exception toast.
     */
    public boolean previewStartRecord() {
        if (null == this.previewSession) {
            return false;
        }
        String[] recordPath = AppDirectories.getMediaFilePath(rsChannel, "VIDEO");
        RSDefine.RSErrorCode ret = RecordManager.INSTANCE.startRecord(this.previewSession, recordPath[0], recordPath[1]);
        if (ret == RSDefine.RSErrorCode.rs_success) {
            ToastUtils.showShort(R.string.PLAYBACK_START);
            this.rsChannel.isPreviewRecording.set(true);
            showRecordImageView();
            return true;
        } else {
            this.rsChannel.isPreviewRecording.set(false);
            ToastUtils.showShort(R.string.PLAYBACK_RECORD_EXCEPTION);
            return false;
        }
    }

    /**
     * Runs only when a session exists and the channel is marked as recording. On failure the
     * recording flag and the indicator stay on and the save-failed toast is shown.
     */
    public void previewStopRecord() {
        if (null == this.previewSession) {
            return;
        }
        if (!this.rsChannel.isPreviewRecording.get()) {
            return;
        }
        RSDefine.RSErrorCode ret = RecordManager.INSTANCE.stopRecord(this.previewSession);
        int result = R.string.LIVE_SAVE_FAILED;
        if (ret == RSDefine.RSErrorCode.rs_success) {
            this.rsChannel.isPreviewRecording.set(false);
            hideRecordImageView();
            result = R.string.LIVE_SAVE_SUCCESS;
        }
        ToastUtils.showShort(result);
    }

    private void showRecordImageView() {
        recordImageShown.set(true);
    }

    private void hideRecordImageView() {
        recordImageShown.set(false);
    }

    /*Fish eye*/
    @Override
    public RSDefine.RSErrorCode setFishEyeMode(int mode) {
        if (previewSession == null) {
            return RSDefine.RSErrorCode.rs_fail;
        } else {
            return previewSession.setFishEyeMode(mode);
        }
    }

    @Override
    public RSDefine.RSErrorCode fisheyePtzControl(String json) {
        if (previewSession == null) {
            return RSDefine.RSErrorCode.rs_fail;
        } else {
            return previewSession.fisheyePtzControl(json);
        }
    }

    /**
     * Posted as a sticky event with code 27, so a subscriber that registers later still receives
     * the latest privacy state.
     */
    public void enableBottomToolbar(boolean isPrivacyMode) {
        LiveVideoViewViewModelEvent event = new LiveVideoViewViewModelEvent(27, this, isPrivacyMode);
        EventBus.getDefault().postSticky(event);
    }
    /*Fish eye*/

    public void clickForcePreview(Boolean isForcePreview) {
        if (isForcePreview) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    /**
     * Show PTZ/Siren/Light/Zoom tools
     */
    public void showTools() {
        if (null == this.previewSession) {
            return;
        }
        if (this.rsChannel == null) {
            return;
        }
        if (!rsChannel.previewPermission.get()) {
            return;
        }
        toolsShown.set(true);
        lightSirenVisible.set(true);
        if (this.rsChannel.isPtz()) {
            ptzToolShown.set(true);
        }
        if (this.rsChannel.isFishEye()) {
            fishEyeToolShown.set(true);
        }
        if (rsChannel.isSupportChannelTalk()) {
            talkToolShown.set(true);
        }
        if (this.rsChannel.getmDevice().isSupportCast()) {
            castToolShown.set(true);
            castSecondaryShown.set(true);
        }
        if (rsChannel.privacyProtection.get()) {
            hideLightSirenView();
            ptzToolShown.set(false);
            fishEyeToolShown.set(false);
            talkToolShown.set(false);
            castToolShown.set(false);
            castSecondaryShown.set(false);
            zeroChannelToolShown.set(false);
        } else {
            zeroChannelToolShown.set(!rsChannel.isZeroChannel.get());
            showLightSirenView();
        }

        updateRedBlueLightStatus();
        updateFloodLightStatus();
        updateFloodAlertStatus();

        startToolsTimer();
        RSDevice device = rsChannel.getmDevice();
        // For red/blue-capable devices on the new API, current switch states are fetched. A
        // "success" result writes the channel flags, which fire channelPropertyCallback and update
        // the icons; errors are swallowed.
        if (rsChannel.isSupportRedBlueLight() && device.isNewApi()) {
            ChannelRequestBean channelBean = new ChannelRequestBean();
            channelBean.setChannel(rsChannel.getChannelApiInfo().getChannel());
            floodlightSubscription = FloodlightApi.getFloodlight2AudioAlarm(context, channelBean, device.getApiLoginInfo())
                    .subscribe(response -> {
                        if ("success".equals(response.getResult())){
                            rsChannel.isFloodAlertOn.set(response.getData().isAudioAlarmSwitch());
                            rsChannel.isFloodLightOn.set(response.getData().isFloodLightSwitch());
                            rsChannel.isRedBlueOn.set(response.getData().isRedBlueLightSwitch());
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * Show PTZ/Siren/Light/Zoom/Talk tools
     */
    public void showAllTools() {
        if (!maxSize) {
            return;
        }
        showTools();
        lightSirenVisible.set(true);
        showLightSirenView();
    }

    /**
     * Hide PTZ/Siren/Light
     */
    private void hideLightSirenView() {
        floodLightShown.set(false);
        redBlueShown.set(false);
        alertShown.set(false);
        ptzToolShown.set(false);
    }

    /**
     * Show the supported siren/light tools, or hide them if device is in privacy protection
     */
    private void showLightSirenView() {
        if (rsChannel != null && !rsChannel.privacyProtection.get() && !lightSirenSuppressed) {
            floodLightShown.set(rsChannel.isSupportFloodLight());
            redBlueShown.set(rsChannel.isSupportRedBlueLight());
            alertShown.set(rsChannel.isSupportAlert());
        } else {
            hideLightSirenView();
        }
    }

    /**
     * Cancels the pending floodlight request and the auto-hide timer; the flood light, red/blue
     * and alert buttons stay as they are, which hideAllTools handles.
     */
    public void hideTools() {
        if (floodlightSubscription != null && !floodlightSubscription.isDisposed()) {
            floodlightSubscription.dispose();
        }
        toolsShown.set(false);
        fishEyeToolShown.set(false);
        castSecondaryShown.set(false);
        castToolShown.set(false);
        ptzToolShown.set(false);
        zeroChannelToolShown.set(false);
        talkToolShown.set(false);
        stopToolsTimer();
    }

    public void hideAllTools() {
        lightSirenVisible.set(false);
        hideTools();
        hideLightSirenView();
    }

    /**
     * Called from stopPreview. Light/siren buttons are hidden only under privacy mode, and the
     * method dereferences rsChannel without a null check.
     */
    private void hideToolViews() {
        fishEyeToolShown.set(false);
        castToolShown.set(false);
        castSecondaryShown.set(false);
        ptzToolShown.set(false);
        zeroChannelToolShown.set(false);
        talkToolShown.set(false);
        if (rsChannel.privacyProtection.get()) {
            floodLightShown.set(false);
            redBlueShown.set(false);
            alertShown.set(false);
        }
    }

    /**
     * Flips talkOn even with no active preview; the tools hide and event 0 (carrying the new
     * talkOn value) is posted only while a session exists.
     */
    public void onClickFishEye() {
        talkOn.set(!talkOn.get());
        if (this.previewSession != null) {
            hideTools();
            sendPreviewEvent(0, talkOn.get());
        }
    }

    /**
     * Passes false to preview so a tap on the sleep overlay's start button previews a sleeping
     * wireless channel.
     */
    public void onClickStart() {
        sleepStatusShown.set(false);
        preview(false);
    }

    /**
     * Also allowed with no session while the status text equals the playback-in-progress string,
     * so the stream menu (event 5) stays reachable in that state.
     */
    public void onClickStreamStatus() {
        if (this.previewSession != null || currentStatusText.get().equals(getContext().getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_PLAYBACKING))) {
            hideTools();
            sendPreviewEvent(5, null);
        }
    }

    /**
     * Posts event 9 with the current talkOn value after hiding every tool, including light/siren.
     */
    public void onClickTalk() {
        if (this.previewSession != null) {
            hideAllTools();
            sendPreviewEvent(9, talkOn.get());
        }
    }

    /**
     * Fling (18) and cast (16) need only a bound channel and pass the channel itself as payload.
     */
    public void onClickFling() {
        if (rsChannel != null) {
            sendPreviewEvent(18, rsChannel);
        }
    }

    public void onClickLight() {
        if (this.previewSession != null) {
            sendPreviewEvent(6, null);
        }
    }

    /**
     * PTZ (event 3) also needs the channel's PTZ permission; without it only a toast appears and
     * the tools stay visible.
     */
    public void onClickPtz() {
        if (this.previewSession != null) {
            if (rsChannel.isHavePTZPermission()) {
                hideTools();
                sendPreviewEvent(3, null);
            } else {
                ToastUtils.showShort(R.string.LIVE_PTZ_NO_PERMISSION);
            }
        }
    }

    /**
     * The payload is true while the icon shows the off state, meaning the user asked to turn the
     * alert on; onClickRbLight follows the same rule for event 21.
     */
    public void onClickAlert() {
        if (this.previewSession != null) {
            sendPreviewEvent(7, (alertIcon.get() == R.drawable.ic_alertoff));
        }
    }

    public void onClickRbLight() {
        if (this.previewSession != null) {
            sendPreviewEvent(21, redBlueIcon.get() == R.drawable.ic_rblight);
        }
    }

    public void onClickCast() {
        if (rsChannel != null) {
            sendPreviewEvent(16, rsChannel);
        }
    }

    /**
     * Each of the three icon updaters maps a channel boolean to its on or off drawable and expects
     * a bound channel.
     */
    private void updateFloodAlertStatus() {
        if (rsChannel.isFloodAlertOn.get()) {
            alertIcon.set(R.drawable.ic_alerton);
        } else {
            alertIcon.set(R.drawable.ic_alertoff);
        }
    }

    private void updateFloodLightStatus() {
        if (rsChannel.isFloodLightOn.get()) {
            floodLightIcon.set(R.drawable.ic_flashlighton);
        } else {
            floodLightIcon.set(R.drawable.ic_flashlightoff);
        }
    }

    private void updateRedBlueLightStatus() {
        redBlueIcon.set(rsChannel.isRedBlueOn.get() ? R.drawable.ic_rblighton : R.drawable.ic_rblight);
    }

    /**
     * First asks the device for its zero-channel layout with command 336 and an empty JSON body.
     * The reply's SplitMode and the tap position give a cell index, and the chosen channel from
     * ChnList is sent back with PreviewMode toggled. For example, a reply with PreviewMode 0 sends
     * PreviewMode 1; JSONArray.optInt yields 0 when the index is outside ChnList.
     */
    @Override
    public void onDoubleTapZeroChannel(View view, int x, int y) {
        RemoteTestCallback callback = new RemoteTestCallback() {
            @Override
            public void remoteTestCallback(int cmdId, String param) throws JSONException {
                LogUtils.d(TAG, "remoteTestCallback param: " + param);
                if (336 == cmdId) {
                    int previewMode;
                    int splitMode;
                    JSONArray chnList;

                    JSONObject jsonParam = new JSONObject(param);
                    previewMode = jsonParam.optInt("PreviewMode");
                    splitMode = jsonParam.optInt("SplitMode");
                    chnList = jsonParam.getJSONArray("ChnList");

                    int chnPos = ZeroChannelPositionUtils.getPositionInZeroChannel(view, x, y, splitMode);

                    JSONObject jObject = new JSONObject();
                    if (previewMode == 0) {
                        jObject.put("PreviewMode", 1);
                    } else {
                        jObject.put("PreviewMode", 0);
                    }
                    jObject.put("Channel", chnList.optInt(chnPos));
                    LogUtils.d(TAG, "send simple cmd: " + jObject.toString());
                    CommandSender.sendSimpleCommand(rsChannel.getmDevice().getmConnection().getDeviceId(), 336, 0, jObject.toString());
                }
            }
        };
        DeviceRemoteTest.remoteTest(rsChannel.getmDevice().getmConnection().getDeviceId(), 336, "{}", callback);
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Selection changes can show or hide the face view and post event 17 through
     * updateShowFaceView.
     */
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        updateShowFaceView();
    }

    /**
     * Ignored without a session; otherwise opens or closes sound only if the state actually
     * changes.
     */
    public void setNeedOpenSound(boolean isOpenSound) {
        if (null == this.previewSession) {
            return;
        }
        if (isOpenSound) {
            previewOpenSound();
        } else {
            previewCloseSound();
        }
    }

    /**
     * Rebinding to the same instance is a no-op, which keeps callbacks and the EventBus
     * registration from being added twice. The old channel and its device lose the shared callback
     * before the field is replaced; a non-null channel must have a device, since its observables
     * are subscribed too.
     */
    public void setRsChannel(RSChannel rsChannel) {
        if (this.rsChannel == rsChannel) {
            return;
        }
        if (this.rsChannel != null) {
            this.rsChannel.devchnNameObservable.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isFloodLightOn.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isFloodAlertOn.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isRedBlueOn.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isSleep.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isOnline.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isTalking.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.privacyProtection.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.previewPermission.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.getmDevice().isConnected.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.getmDevice().mConnectionType.removeOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.getmDevice().mMsgDevAllStatusReq.removeOnPropertyChangedCallback(channelPropertyCallback);
            unRegisterEvent();
        }
        this.rsChannel = rsChannel;
        updateDeviceChannelName();
        // Unbinding clears any status text and sleep overlay; binding refreshes the flood-light
        // icon and face view, while other icons wait for showTools or their property callbacks.
        if (null == this.rsChannel) {
            hideCurrentStatus();
            hideSleepStatus();
        } else {
            this.rsChannel.devchnNameObservable.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isFloodLightOn.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isFloodAlertOn.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isRedBlueOn.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isSleep.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isOnline.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.privacyProtection.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.previewPermission.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.isTalking.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.getmDevice().isConnected.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.getmDevice().mConnectionType.addOnPropertyChangedCallback(channelPropertyCallback);
            this.rsChannel.getmDevice().mMsgDevAllStatusReq.addOnPropertyChangedCallback(channelPropertyCallback);

            updateFloodLightStatus();
            updateShowFaceView();

            registerEvent();
        }
    }

    /**
     * One callback serves every subscribed observable and dispatches by comparing object identity
     * against the bound channel's and device's fields, so it must be removed from exactly the same
     * fields it was added to.
     */
    private Observable.OnPropertyChangedCallback channelPropertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (rsChannel == null) {
                return;
            }
            if (observable == rsChannel.devchnNameObservable) {
                updateDeviceChannelName();
            }
            if (observable == rsChannel.isFloodLightOn) {
                updateFloodLightStatus();
            }
            if (observable == rsChannel.isFloodAlertOn) {
                updateFloodAlertStatus();
            }
            if (observable == rsChannel.isRedBlueOn) {
                updateRedBlueLightStatus();
            }
            if (observable == rsChannel.isSleep) {
                channelSleepStatusChange();
            }
            // An online change starts or stops playback and then shows or hides all tools;
            // showAllTools still does nothing unless the tile is maximized.
            if (observable == rsChannel.isOnline) {
                channelOnlineStatusChange();
                updateShowFaceView();
                if (rsChannel.isOnline.get()) {
                    showAllTools();
                } else {
                    hideAllTools();
                }
            }
            boolean previewPermission = true;
            // Losing preview permission stops playback and shows the no-authority text, and
            // regaining it restarts. In both cases a sticky event 28 tells listeners whether
            // talking is allowed.
            if (observable == rsChannel.previewPermission) {
                previewPermission = rsChannel.previewPermission.get();
                setTalkIconStatus(previewPermission);
                if (!rsChannel.previewPermission.get()) {
                    stopPlay();
                    showCurrentStatus(context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY));
                } else {
                    startPlay();
                }
            }
            // Privacy toggles post the sticky toolbar event 27 and then stop playback with the
            // privacy message, or restart playback.
            if (observable == rsChannel.privacyProtection && previewPermission) {
                enableBottomToolbar(rsChannel.privacyProtection.get());
                if (rsChannel.privacyProtection.get()) {
                    stopPlay();
                    showCurrentStatus(context.getResources().getString(R.string.IDS_PRIVACY_MODE));
                } else {
                    startPlay();
                }
            }
            if (observable == rsChannel.isTalking) {
                talkingState.set(rsChannel.isTalking.get());
            }
            // Device-level observables are skipped when the channel has no device.
            if (rsChannel.getmDevice() == null) {
                return;
            }
            // On reconnect the status text is rebuilt; on disconnect it becomes the offline text,
            // but only if a status is already on screen.
            if (observable == rsChannel.getmDevice().isConnected) {
                if (rsChannel.getmDevice().isConnected.get()) {
                    updateChannelPlayStatus();
                } else {
                    if (currentStatusShown.get()) {
                        currentStatusText.set(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE));
                    }
                }
            }
            // A connection type change refreshes the name and, with a session and relay mode
            // enabled, starts or stops the countdown depending on whether the device is
            // relay-limited; a restart begins again at RELAY_LIMIT_SECONDS.
            if (observable == rsChannel.getmDevice().mConnectionType) {
                updateDeviceChannelName();
                if (previewSession == null) {
                    return;
                } else {
                    if (!AppConfig.instance.isEnableRelayMode()) {
                        return;
                    }
                }
                if (rsChannel.getmDevice().isNeedRelayLimited()) {
                    startRelayTimer();
                } else {
                    stopRelayTimer();
                }
            }
            if (observable == rsChannel.getmDevice().mMsgDevAllStatusReq) {
                updateShowFaceView();
            }
        }
    };

    /**
     * Always clears the flag first. For a selected, bound, non-cloud device it shows the face view
     * when the device reports AI support, read from checkSupportAI on new-API devices and isShowAi
     * otherwise. Event 17 is posted for any selected bound channel, cloud devices included.
     */
    private void updateShowFaceView() {
        faceViewShown.set(false);
        if (selected) {
            if (rsChannel != null) {
                if (!rsChannel.getmDevice().isCloudDevice()) {
                    boolean support = rsChannel.getmDevice().isNewApi() ? rsChannel.getmDevice().checkSupportAI() : rsChannel.isShowAi();
                    faceViewShown.set(support);
                }
                sendPreviewEvent(17, null);
            }
        }
    }

    /**
     * Registration is guarded because EventBus rejects registering the same subscriber twice;
     * unRegisterEvent is guarded the same way.
     */
    protected void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles only event type 1 and runs on the main thread. It recomputes suppression from
     * preview permission, restores capability buttons if the tools are currently showing, and on a
     * maximized tile applies privacy and suppression to the zero-channel, talk and light/siren
     * buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAbilityChange(RSChannelEvent event) {
        if (event.getEventType() == 1) {
            lightSirenSuppressed = !rsChannel.previewPermission.get();
            if (toolsShown.get()) {
                if (this.rsChannel.isPtz()) ptzToolShown.set(true);
                if (this.rsChannel.isFishEye()) fishEyeToolShown.set(true);
                if (this.rsChannel.getmDevice().isSupportCast()) {
                    castToolShown.set(true);
                    castSecondaryShown.set(true);
                }
                zeroChannelToolShown.set(!rsChannel.isZeroChannel.get());
            }
            if (maxSize) {
                if (rsChannel.privacyProtection.get() || lightSirenSuppressed) {
                    zeroChannelToolShown.set(false);
                    talkToolShown.set(false);
                    hideLightSirenView();
                } else {
                    if (lightSirenVisible.get()) {
                        showLightSirenView();
                    } else {
                        hideLightSirenView();
                    }
                    zeroChannelToolShown.set(true);
                    if (rsChannel.isSupportChannelTalk()) {
                        talkToolShown.set(true);
                    }
                }
            }
        }
    }

    /**
     * Posts whether the talk icon is enabled
     */
    public void setTalkIconStatus(boolean enable) {
        // Sticky like event 27, so a later subscriber still learns the latest talk icon state.
        LiveVideoViewViewModelEvent event = new LiveVideoViewViewModelEvent(28, this, enable);
        EventBus.getDefault().postSticky(event);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Does nothing when the size does not change. Enlarging shows tools only for a double-size
     * request with preview permission, then switches to the configured full-window stream.
     * Shrinking hides tools and, for the selected tile, moves to the lightest stream without
     * saving that choice to the channel.
     */
    public void setMaxSize(boolean isMaxSize, boolean isDouble) {
        if (maxSize == isMaxSize) {
            return;
        }
        maxSize = isMaxSize;
        if (maxSize) {
            if (isDouble && this.rsChannel != null && rsChannel.previewPermission.get()) {
                showTools();
                showLightSirenView();
            } else {
                hideTools();
                hideLightSirenView();
            }
            setStreamType();
        } else {
            hideTools();
            hideLightSirenView();
            if (this.selected) {
                if (this.rsChannel != null) {
                    RSDefine.StreamType subStream = switchStreamType();
                    try {
                        setStreamType(subStream);
                    } catch (JSONException ignored) {

                    }
                }
            }
        }
    }

    /**
     * Maps the configMaxSizeStreamType preference to a stream. LastScenes reuses the saved stream
     * only when it is main or mobile, and any other index, or a saved sub stream, gives SubStream.
     * An unsupported choice falls back to the lightest stream, and changeStreamType then applies
     * and possibly saves it.
     */
    private void setStreamType() {
        if (rsChannel == null) {
            return;
        }
        if(rsChannel.getModel() == null){
            return;
        }
        int streamTypeIndex = SharedPrefsUtils.getInt(this.context, "configMaxSizeStreamType", AppConfig.instance.getDefaultStreamTypeInFullWindow());
        RSDefine.StreamType streamType = RSDefine.StreamType.SubStream;
        try {
            if (streamTypeIndex == RSDefine.MaxSizeStreamType.MainSize.ordinal()) {
                streamType = RSDefine.StreamType.MainStream;
            } else if (streamTypeIndex == RSDefine.MaxSizeStreamType.LastScenes.ordinal()) {
                if (rsChannel.getModel().getStreamType() == RSDefine.StreamType.MainStream.ordinal() || rsChannel.getModel().getStreamType() == RSDefine.StreamType.MobileStream.ordinal()) {
                    streamType = RSDefine.StreamType.values()[rsChannel.getModel().getStreamType()];
                }
            } else if (streamTypeIndex == RSDefine.MaxSizeStreamType.MobileSize.ordinal()) {
                streamType = RSDefine.StreamType.MobileStream;
            } else {
                streamType = RSDefine.StreamType.SubStream;
            }

            if (!rsChannel.getSupportStreams().contains(streamType)) {
                streamType = switchStreamType();
            }
            changeStreamType(streamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the lightest supported stream: mobile, then sub, then main.
     */
    private RSDefine.StreamType switchStreamType() {
        RSDefine.StreamType cur_type = RSDefine.StreamType.SubStream;

        if (rsChannel != null && rsChannel.isOnline.get()) {
            List<RSDefine.StreamType> streamList = rsChannel.getSupportStreams();
            if (streamList.size() > 0) {
                if (streamList.contains(RSDefine.StreamType.MobileStream)) {
                    cur_type = RSDefine.StreamType.MobileStream;
                } else if (streamList.contains(RSDefine.StreamType.SubStream)) {
                    cur_type = RSDefine.StreamType.SubStream;
                } else {
                    cur_type = RSDefine.StreamType.MainStream;
                }
            }
        }
        return cur_type;
    }

    @Override
    public RSDefine.RSErrorCode changeStreamType(RSDefine.StreamType streamType) throws JSONException {
        if (this.rsChannel == null) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        if (this.rsChannel.streamTypeObservable.get() == streamType) {
            return RSDefine.RSErrorCode.rs_success;
        }

        if (currentStatusText != null && currentStatusText.get().equals(getContext().getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_PLAYBACKING))) {
            startPlay();
            streamSwitchPending = true;
        }

        if (this.rsChannel != null && rsChannel.getSupportStreams().size() > 0) {
            if (!rsChannel.getSupportStreams().contains(streamType)) {
                streamType = rsChannel.getSupportStreams().get(rsChannel.getSupportStreams().size() - 1);
            }
        }
        RSDefine.RSErrorCode ret = setStreamType(streamType);
        if (ret == RSDefine.RSErrorCode.rs_success) {
            if (SharedPrefsUtils.getInt(this.context, "configMaxSizeStreamType", AppConfig.instance.getDefaultStreamTypeInFullWindow()) != RSDefine.MaxSizeStreamType.defaultScenes.ordinal()) {
                updateChannelStreamType(streamType);
            }
        }

        return ret;
    }

    /**
     * Saves the stream ordinal into the channel model and writes the channel through
     * DeviceRepostiory, so LastScenes picks it up next time.
     */
    private void updateChannelStreamType(RSDefine.StreamType streamType) {
        rsChannel.getModel().setStreamType(streamType.ordinal());
        DeviceRepostiory.INSTANCE.updateChannel(rsChannel);
    }

    /**
     * Applies the stream to the running session without saving it. It fails without a session or
     * channel, reports success when nothing would change, and otherwise clears the status text
     * before asking the session to switch.
     */
    public RSDefine.RSErrorCode setStreamType(RSDefine.StreamType streamType) throws JSONException {
        if (previewSession == null) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        if (this.rsChannel == null) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        if (this.rsChannel.streamTypeObservable.get() == streamType) {
            return RSDefine.RSErrorCode.rs_success;
        }

        hideCurrentStatus();

        RSDefine.RSErrorCode ret = this.previewSession.changeStreamType(this.rsChannel, streamType);
        return ret;
    }

    /**
     * Stream chosen when a maximized tile starts playing. A fixed preference (main, sub or mobile)
     * is saved to the channel when it differs from the stored value. LastScenes maps stored values
     * 0, 1 and 2 to MainStream, SubStream and MobileStream, and any other value keeps SubStream.
     * An unsupported result is replaced by the lightest supported stream and saved.
     */
    public RSDefine.StreamType streamTypeChange() {
        RSDefine.StreamType streamType = RSDefine.StreamType.SubStream;
        if (rsChannel == null) {
            return streamType;
        }
        int streamTypeIndex = SharedPrefsUtils.getInt(this.context, "configMaxSizeStreamType", AppConfig.instance.getDefaultStreamTypeInFullWindow());
        if (streamTypeIndex == RSDefine.MaxSizeStreamType.MainSize.ordinal()) {
            streamType = RSDefine.StreamType.MainStream;
            if (this.rsChannel.getModel().getStreamType() != streamType.ordinal()) {
                updateChannelStreamType(streamType);
            }
        } else if (streamTypeIndex == RSDefine.MaxSizeStreamType.SubSize.ordinal()) {
            streamType = RSDefine.StreamType.SubStream;
            if (this.rsChannel.getModel().getStreamType() != streamType.ordinal()) {
                updateChannelStreamType(streamType);
            }
        } else if (streamTypeIndex == RSDefine.MaxSizeStreamType.MobileSize.ordinal()) {
            streamType = RSDefine.StreamType.MobileStream;
            if (this.rsChannel.getModel().getStreamType() != streamType.ordinal()) {
                updateChannelStreamType(streamType);
            }
        } else if (streamTypeIndex == RSDefine.MaxSizeStreamType.LastScenes.ordinal()) {
            if (this.rsChannel.getModel().getStreamType() == 0) {
                streamType = RSDefine.StreamType.MainStream;
            } else if (this.rsChannel.getModel().getStreamType() == 1) {
                streamType = RSDefine.StreamType.SubStream;
            } else if (this.rsChannel.getModel().getStreamType() == 2) {
                streamType = RSDefine.StreamType.MobileStream;
            }
        }
        if (!rsChannel.getSupportStreams().contains(streamType)) {
            streamType = switchStreamType();
            updateChannelStreamType(streamType);
        }
        return streamType;
    }

    /**
     * Sleep posts event 10 with the channel number, then stops, with a frame capture because
     * isSleep is already true, and shows the overlay. Waking hides the overlay and restarts
     * playback.
     */
    private void channelSleepStatusChange() {
        if (rsChannel.isSleep.get()) {
            EventBus.getDefault().post(new LiveVideoViewViewModelEvent(10, rsChannel.getModel().getChannelNO()));
            stopPlay();
            showSleepStatus();
        } else {
            hideSleepStatus();
            startPlay();
        }
    }

    /**
     * Going online starts a preview only if none is running. Going offline stops it, forces the
     * status on so updateChannelPlayStatus writes its text, and hides the sleep overlay.
     */
    private void channelOnlineStatusChange() {
        if (rsChannel.isOnline.get()) {
            if (this.previewSession == null) {
                startPlay();
            }
        } else {
            if (this.previewSession != null) {
                stopPlay();
            }
            currentStatusShown.set(true);
            updateChannelPlayStatus();
            hideSleepStatus();
        }
    }

    /**
     * Bound as showSleepCapture and switched together with sleepStatusShown by the sleep show and
     * hide helpers.
     */
    public final ObservableBoolean sleepVisible = new ObservableBoolean(false);

    /**
     * Wireless channels only rewrite a status that is already shown, using the same offline or
     * no-pair rule as preview. Wired channels rewrite it to offline, and on new-API devices an
     * "UnAuther" or "FailConnectNetwork" connect status forces the no-camera or offline text on
     * screen.
     */
    private void updateChannelPlayStatus() {
        if (this.rsChannel.getmDevice().isWirelessDevice()) {
            if (currentStatusShown.get()) {
                String wake;
                if (rsChannel.isSupportLongPowerSupply() && rsChannel.getChannelStatus() == 0) {
                    wake = context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE);
                } else {
                    wake = context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_NO_PAIR);
                }
                currentStatusText.set(wake);
            }
        } else {
            if (currentStatusShown.get()) {
                currentStatusText.set(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE));
            }
            if (rsChannel.getmDevice().isNewApi() && rsChannel.getChannelApiInfo() != null) {
                if (rsChannel.getChannelApiInfo().getConnectStatus().equals("UnAuther")) {
                    String noCamera = StringUtils.getString(R.string.IDS_NO_CAMERA);
                    showCurrentStatus(noCamera);
                } else if (rsChannel.getChannelApiInfo().getConnectStatus().equals("FailConnectNetwork")) {
                    String noCamera = StringUtils.getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE);
                    showCurrentStatus(noCamera);
                }
            }
        }
    }

    /**
     * Any running timer is disposed first, so each showTools call restarts the 5000 ms window
     * before hideTools runs.
     */
    private void startToolsTimer() {
        stopToolsTimer();

        toolsTimer = TimerUtils.time(5000L, new TimerUtils.TickListener() {
            @Override
            public void doNext(long number) {
                hideTools();
            }
        });
    }

    private void stopToolsTimer() {
        if (this.toolsTimer != null && !this.toolsTimer.isDisposed()) {
            this.toolsTimer.dispose();
            this.toolsTimer = null;
        }
    }

    /**
     * Count down the relay time limit; the preview stops when it reaches zero.
     */
    private void startRelayTimer() {
        if (previewSession == null) {
            return;
        }
        if (rsChannel == null) {
            return;
        }
        if (!rsChannel.getmDevice().isNeedRelayLimited()) {
            return;
        }
        stopRelayTimer();

        relayCountdown = RELAY_LIMIT_SECONDS;
        // The first tick shows "[10:00]" and then decrements to 599. After 600 ticks the count
        // hits 0 and message 1 goes to the handler, which stops the preview on the main thread;
        // ticks after that only refresh the name.
        relayTimer = TimerUtils.interval(0L, 1000L, new TimerUtils.TickListener() {
            @Override
            public void doNext(long number) {
                updateDeviceChannelName();
                if (relayCountdown <= 0) {
                    return;
                }
                relayCountdown--;
                if (relayCountdown == 0) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = null;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * stop timer
     */
    private void stopRelayTimer() {
        // The countdown is zeroed before the name refresh so that the time suffix disappears at
        // once.
        relayCountdown = 0;
        if (relayTimer != null && !relayTimer.isDisposed()) {
            relayTimer.dispose();
            relayTimer = null;
        }
        updateDeviceChannelName();
    }

    void setStreamSwitchEnabled(boolean enabled) {
        this.streamSwitchEnabled.set(enabled);
    }

    void setPtzEnabled(boolean enabled) {
        this.ptzEnabled.set(enabled);
    }

    /**
     * Takes effect immediately only on a maximized tile; otherwise the flag is used the next time
     * the light/siren buttons are shown.
     */
    void setLightSirenSuppressed(boolean suppressed) {
        this.lightSirenSuppressed = suppressed;
        if (maxSize) {
            showLightSirenView();
        }
    }

    public void setSleepIv(ImageView sleepImageView) {
        this.sleepImageView = sleepImageView;
    }

    public void setUseHWDecode(boolean hardwareDecode) {
        this.useHwDecode = hardwareDecode;
    }

    /*
     * The names the live tile's binding (livevideoviewer) reads, each the same observable as the
     * field this class writes. The cast and fling buttons show only while their observer reports a
     * receiver or player (set by the page).
     */
    public final ObservableBoolean showPtzImageView = ptzToolShown;
    public final ObservableInt srcRbLight = redBlueIcon;
    public final ObservableBoolean showAlertView = alertShown;
    public final ObservableBoolean showFlingView = castSecondaryShown;
    public final ObservableBoolean showProgress = progressShown;
    public final ObservableBoolean showTalkView = talkToolShown;
    public final ObservableInt srcLight = floodLightIcon;
    public final ObservableField<String> playStatus = currentStatusText;
    public final ObservableBoolean showRbLightView = redBlueShown;
    public final ObservableBoolean showResolutionImageView = toolsShown;
    public final ObservableBoolean showPlayStatus = currentStatusShown;
    public final ObservableBoolean showRecordImageView = recordImageShown;
    public final ObservableInt srcAlert = alertIcon;
    public final ObservableBoolean showSleepCapture = sleepVisible;
    public final ObservableBoolean showCastView = castToolShown;
    public final ObservableBoolean showLightView = floodLightShown;
    public final ObservableBoolean showStartView = sleepStatusShown;
    public final ObservableBoolean showFishEyeView = fishEyeToolShown;
    public final ObservableBoolean isShowTalkIcon = talkingState;
    /**
     * Unlike the aliases above, these two are separate observables that start false and are never
     * written in this class.
     */
    public final ObservableBoolean isCastConnected = new ObservableBoolean(false);
    public final ObservableBoolean isFlingConnected = new ObservableBoolean(false);
}
