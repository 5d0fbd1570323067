/*
 * startPlayback sends the channel, time span, stream kind and alarm flag to the SDK and keeps the
 * session id it returns. The other control calls (seek, stream switch, record, sound, capture,
 * current time) go to the SDK with that id, and stopPlayBack ends the session and sets the id back
 * to 0. Reports from remote_playback_callback are posted to the main looper and dropped unless
 * their session is still the open one. A seek made with no open stream is stored and becomes the
 * start of the next startPlayback. The play-time timer runs on the same handler.
 */
package com.dallatia.camviewplus.faceintelligence.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FacePlaybackInfo;
import com.dallatia.camviewplus.customwidget.timebar.VideoHourOfDayInfo;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.sdkwrapper.callback.RemotePlaybackCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One playback session of an AI event's video from the device's records, through the device SDK.
 * The SDK's reports (the day's records, then the stream states) are handed to the
 * PlayResultCallback on the main thread.
 */
public class PlayBackManager implements RemotePlaybackCallback {
    private static final String TAG = "PlayBackManager";
    /**
     * Used to parse each record's begin and end time. Locale.US keeps parsing the same whatever
     * the phone's default locale.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public interface PlayResultCallback {
        void frameArrieved();

        void openStreamError(String errorMsg);

        void playbackEnd();

        void result(RSDefine.RSErrorCode rsErrorCode, List<VideoHourOfDayInfo> videoHourOfDayInfoList);

        void startOpenStream();
    }

    public interface GetCurrentTimeCallback {
        void currentTime(String currentTime);
    }

    /**
     * Reports and timer ticks run on the main looper, so their callbacks may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final FacePlaybackInfo mPlaybackInfo;
    private final boolean isWithAlarm;
    private RSDefine.StreamType mStreamType;
    /**
     * 0 means no stream is open. It is volatile because remote_playback_callback reads it when the
     * SDK reports, before posting to the main thread.
     */
    private volatile long mSessionid;
    private boolean isPlaySuccessed;
    private boolean isOpenSound;
    private boolean isRecording;
    /**
     * A start time waiting for the next startPlayback. It is used once, then cleared.
     */
    private String mCurrentSeekTime;
    private List<VideoHourOfDayInfo> mVideoHourOfDayInfoList;
    private PlayResultCallback mPlayResultCallback;
    private Runnable mPlayTimeTask;

    public PlayBackManager(FacePlaybackInfo playbackInfo, boolean isWithAlarm) {
        mPlaybackInfo = playbackInfo;
        this.isWithAlarm = isWithAlarm;
        // With no stream type in the playback info, the sub stream is used.
        mStreamType = playbackInfo.getmStreamType() == null ? RSDefine.StreamType.SubStream : playbackInfo.getmStreamType();
    }

    public void setPlayResultCallback(PlayResultCallback callback) {
        mPlayResultCallback = callback;
    }

    /** Opens the stream from the event's start (or the time a seek left for it) to its end. */
    public void startPlayback(Surface surface) {
        if (mPlayResultCallback != null) {
            mPlayResultCallback.startOpenStream();
        }
        RSChannel channel = mPlaybackInfo.getmChannel();
        RSDevice device = channel.getmDevice();
        long deviceId = device.getmConnection() == null ? 0 : device.getmConnection().getDeviceId();
        JSONObject param = new JSONObject();
        try {
            param.put("channel", channel.getModel().getChannelNO());
            // A stored seek time takes the place of the event's start. The end stays the event's
            // end.
            param.put("begin time", mCurrentSeekTime != null ? mCurrentSeekTime : mPlaybackInfo.getmStartTime());
            param.put("end time", mPlaybackInfo.getmEndTime());
            param.put("stream type", streamName());
            param.put("with alarm", isWithAlarm);
        } catch (JSONException e) {
            LogUtils.e(TAG, e, "playback param");
        }
        // Cleared before opening, so the seek time applies to this one open only.
        mCurrentSeekTime = null;
        mSessionid = JniHandler.rs_start_remote_playback(deviceId, param.toString(), this);
        // The SDK returns 0 when the stream did not open, and that is reported as an open error.
        if (mSessionid == 0 && mPlayResultCallback != null) {
            mPlayResultCallback.openStreamError("open stream failed");
        }
    }

    private String streamName() {
        return mStreamType == RSDefine.StreamType.MainStream ? "main stream" : "sub stream";
    }

    @Override
    public void remote_playback_callback(final String msg) {
        // The id is read when the report arrives, not when it runs. A report from a stopped
        // session, or from one replaced by a new startPlayback with another id, fails the check
        // below.
        final long session = mSessionid;
        mHandler.post(() -> {
            // A report of a session stopped meanwhile is dropped.
            if (session == 0 || session != mSessionid) {
                return;
            }
            try {
                handle(new JSONObject(msg));
            } catch (JSONException e) {
                LogUtils.e(TAG, e, "playback report");
            }
        });
    }

    private void handle(JSONObject report) throws JSONException {
        // A search report carries the records. An empty or missing list is reported as rs_fail,
        // together with the empty list.
        if ("search".equals(report.optString("type"))) {
            mVideoHourOfDayInfoList = toHourInfo(report.optJSONArray("records"));
            if (mPlayResultCallback != null) {
                mPlayResultCallback.result(mVideoHourOfDayInfoList.isEmpty() ? RSDefine.RSErrorCode.rs_fail : RSDefine.RSErrorCode.rs_success,
                        mVideoHourOfDayInfoList);
            }
            return;
        }
        // A report without a status throws here, and remote_playback_callback logs it.
        String status = report.getString("status");
        if ("network frame arrieved".equals(status)) {
            isPlaySuccessed = true;
            if (mPlayResultCallback != null) {
                mPlayResultCallback.frameArrieved();
            }
        } else if ("playback end".equals(status)) {
            isPlaySuccessed = false;
            if (mPlayResultCallback != null) {
                mPlayResultCallback.playbackEnd();
            }
        } else if (!"start open stream".equals(status) && mPlayResultCallback != null) {
            mPlayResultCallback.openStreamError(status);
        }
    }

    private static List<VideoHourOfDayInfo> toHourInfo(JSONArray records) {
        List<VideoHourOfDayInfo> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        // A null records array gives an empty list.
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            try {
                List<Integer> typeEx = new ArrayList<>();
                JSONArray ex = record.optJSONArray("record_type_ex");
                for (int j = 0; ex != null && j < ex.length(); j++) {
                    typeEx.add(ex.optInt(j));
                }
                // Index i counts every record, so when a record's time fails to parse and it is
                // skipped, the others keep their positions. With records 0, 1 and 2 where 1 is
                // unreadable, the list holds indexes 0 and 2.
                VideoHourOfDayInfo info = new VideoHourOfDayInfo(i, record.optInt("record type"), typeEx, Collections.emptyList(),
                        format.parse(record.optString("begin time")).getTime(), format.parse(record.optString("end time")).getTime());
                info.setIndex(i);
                list.add(info);
            } catch (ParseException e) {
                LogUtils.e(TAG, e, "record time");
            }
        }
        return list;
    }

    /**
     * Stops the timer first, then stops recording while the id is still valid, then stops the
     * stream. Setting the id to 0 makes later reports drop and getCurrentTime return an empty
     * string. The flags are reset even when no stream was open.
     */
    public void stopPlayBack() {
        stopPlayTimeTimer();
        if (mSessionid != 0) {
            if (isRecording) {
                stopRecord();
            }
            JniHandler.rs_stop_remote_playback(mSessionid);
            mSessionid = 0;
        }
        isPlaySuccessed = false;
        isOpenSound = false;
    }

    public void surfaceChange(Surface surface, int width, int height) {
        // Video is drawn by the SDK on the surface it is handed here; changes before the stream
        // opens or after it stops are dropped.
        if (mSessionid != 0) {
            JniHandler.rs_surface_change(mSessionid, width, height, surface);
        }
    }

    public RSDefine.RSErrorCode setPlayModel(String mode) {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_remote_playback_set_mode(mSessionid, mode));
    }

    /** The time the next opened stream starts at (after the stream ended). */
    public void setCurrentSeekTime(String seekTime) {
        mCurrentSeekTime = seekTime;
    }

    /** Seeks the open stream; with no stream open, the time is kept for the next one. */
    public RSDefine.RSErrorCode dragSeekByTime(String seekTime) {
        // With no stream there is no SDK call: success is returned and the time waits for the next
        // startPlayback.
        if (mSessionid == 0) {
            mCurrentSeekTime = seekTime;
            return RSDefine.RSErrorCode.rs_success;
        }
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_remote_playback_seek(mSessionid, seekTime));
    }

    /** Switches between main and sub stream; an open stream switches at once. */
    public void changeStreamType() {
        // Main becomes sub and anything else becomes main. With no open session, only the type the
        // next startPlayback asks for changes.
        mStreamType = mStreamType == RSDefine.StreamType.MainStream ? RSDefine.StreamType.SubStream : RSDefine.StreamType.MainStream;
        if (mSessionid != 0) {
            JniHandler.rs_remote_playback_switch_stream(mSessionid, streamName());
        }
    }

    /** Reports the time now shown at once and then every second, on the main thread. */
    public void startPlayTimeTimer(final GetCurrentTimeCallback callback) {
        // Stopping first keeps a single task posted, so two calls do not tick twice a second.
        stopPlayTimeTimer();
        mPlayTimeTask = new Runnable() {
            @Override
            public void run() {
                callback.currentTime(getCurrentTime());
                // The task posts itself again each second until stopPlayTimeTimer removes it.
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(mPlayTimeTask);
    }

    public void stopPlayTimeTimer() {
        if (mPlayTimeTask != null) {
            mHandler.removeCallbacks(mPlayTimeTask);
            mPlayTimeTask = null;
        }
    }

    public String getCurrentTime() {
        // An empty string while no stream is open.
        return mSessionid == 0 ? "" : JniHandler.rs_remote_playback_current_time(mSessionid);
    }

    public RSDefine.RSErrorCode capture(String path) {
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_remote_playback_capture(mSessionid, path));
    }

    public RSDefine.RSErrorCode startRecord(String path, String coverPath) {
        RSDefine.RSErrorCode code = RSDefine.RSErrorCode.valueOf(JniHandler.rs_remote_playback_start_record(mSessionid, path, coverPath));
        // The flag is set only on success, so after a failed start, stopRecord returns rs_fail
        // without calling the SDK.
        if (code == RSDefine.RSErrorCode.rs_success) {
            isRecording = true;
        }
        return code;
    }

    public RSDefine.RSErrorCode stopRecord() {
        if (!isRecording) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        // Cleared before the SDK call, so the flag reads false even if the stop fails.
        isRecording = false;
        return RSDefine.RSErrorCode.valueOf(JniHandler.rs_remote_playback_stop_record(mSessionid));
    }

    public RSDefine.RSErrorCode openSound() {
        RSDefine.RSErrorCode code = RSDefine.RSErrorCode.valueOf(JniHandler.rs_remote_playback_open_sound(mSessionid));
        // The sound flags change only when the SDK reports success.
        if (code == RSDefine.RSErrorCode.rs_success) {
            isOpenSound = true;
        }
        return code;
    }

    public RSDefine.RSErrorCode closeSound() {
        RSDefine.RSErrorCode code = RSDefine.RSErrorCode.valueOf(JniHandler.rs_remote_playback_close_sound(mSessionid));
        if (code == RSDefine.RSErrorCode.rs_success) {
            isOpenSound = false;
        }
        return code;
    }

    public long getSessionid() {
        return mSessionid;
    }

    public RSDefine.StreamType getStreamType() {
        return mStreamType;
    }

    public FacePlaybackInfo getFacePlaybackInfo() {
        return mPlaybackInfo;
    }

    public List<VideoHourOfDayInfo> getVideoHourOfDayInfoList() {
        return mVideoHourOfDayInfoList;
    }

    public boolean isOpenSound() {
        return isOpenSound;
    }

    public boolean isPlaySuccessed() {
        return isPlaySuccessed;
    }

    public boolean isRecording() {
        return isRecording;
    }
}
