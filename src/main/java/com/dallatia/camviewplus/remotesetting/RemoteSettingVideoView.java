package com.dallatia.camviewplus.remotesetting;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.functions.PreviewSession;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.sdkwrapper.callback.PreviewCallback;

import org.json.JSONObject;

/**
 * A small live video of one channel shown over a settings page (e.g. while a PIR distance is
 * tested). Its view model opens and closes the channel's sub stream through the device SDK and
 * keeps the stream's last status.
 */
public class RemoteSettingVideoView extends FrameLayout {
    private final VideoViewModel videoViewModel = new VideoViewModel();

    public RemoteSettingVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    /** The channel's preview: start and stop, with the SDK's status of the stream. */
    public static class VideoViewModel implements PreviewCallback {
        public final ObservableField<String> status = new ObservableField<>("");
        private final PreviewSession session = new PreviewSession();
        private RSChannel rsChannel;
        private boolean playing;

        public void setRsChannel(RSChannel channel) {
            rsChannel = channel;
        }

        public boolean isPlaying() {
            return playing;
        }

        /** Opens the channel's sub stream; a second start while playing does nothing. */
        public void startPlay() {
            if (rsChannel == null || playing) {
                return;
            }
            playing = session.startPlay(rsChannel, RSDefine.StreamType.SubStream, this, null, false) == RSDefine.RSErrorCode.rs_success;
        }

        public void stopPlay() {
            if (playing) {
                session.stopPlay();
                playing = false;
            }
        }

        @Override
        public void preview_callback(String msg) {
            try {
                status.set(new JSONObject(msg).optString("status"));
            } catch (Exception e) {
                status.set(msg);
            }
        }
    }
}
