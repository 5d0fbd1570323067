/*
 * Exposes ObservableBoolean flags for a data-bound layout and turns taps and held buttons into
 * device commands. The five section buttons go through open, which keeps exactly one section flag
 * true. Held buttons report through repeatListener: commandOf maps the view id to a command, the
 * command is sent on press, and "Stop" is sent on release. Every command goes through send, which
 * wraps the channel name, the command and the current speed in a "data" object and posts it
 * without waiting for the result. onClose stops a running auto cruise before calling the close
 * listener.
 */
package com.dallatia.camviewplus.customwidget.ptz;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.network.dallatia.util.PageDataApi;
import com.google.gson.JsonObject;

import apimodel.CorrectionResult;

/**
 * The PTZ panel of a live channel: one section shown at a time (direction pad, cruise, presets,
 * zoom/focus/iris adjust, speed), held buttons moving the camera until released, and the camera
 * commands sent to the device's PTZ control page.
 */
public class PtzToolViewModel {
    /** The device's PTZ control page: {"channel", "cmd", "speed", and "preset" or "cruise"}. */
    public static final String CONTROL_PATH = "/API/PreviewChannel/PTZ/Control/Set";
    public static final int SPEED_MIN = 1;
    public static final int SPEED_MAX = 8;

    /** Which section is open (showX) and which section buttons the channel offers (showXIv). */
    public static class ViewStatus {
        /**
         * Starts with the direction pad open and every other section closed.
         */
        public final ObservableBoolean showPtzControl = new ObservableBoolean(true);
        public final ObservableBoolean showPtzControlIv = new ObservableBoolean(true);
        public final ObservableBoolean showCruise = new ObservableBoolean(false);
        public final ObservableBoolean showCruiseIv = new ObservableBoolean(true);
        public final ObservableBoolean autoCruise = new ObservableBoolean(false);
        public final ObservableBoolean showPresetRecycler = new ObservableBoolean(false);
        public final ObservableBoolean showPresetRecyclerIv = new ObservableBoolean(true);
        public final ObservableBoolean showAdjust = new ObservableBoolean(false);
        public final ObservableBoolean showAdjustIv = new ObservableBoolean(true);
        public final ObservableBoolean showSpeedup = new ObservableBoolean(false);
    }

    public final ViewStatus viewStatus = new ViewStatus();
    /**
     * The constructor copies channel.isPtz() into this flag and into all eight direction flags.
     */
    public final ObservableBoolean isSupportPtzControl = new ObservableBoolean(false);
    /**
     * open() keeps this flag and isShowSpeedup in step with whichever section is shown.
     */
    public final ObservableBoolean isShowPtzControlView = new ObservableBoolean(true);
    public final ObservableBoolean isShowAutoFocus = new ObservableBoolean(true);
    public final ObservableBoolean isShowZoomView = new ObservableBoolean(true);
    public final ObservableBoolean isShowFocusView = new ObservableBoolean(true);
    public final ObservableBoolean isShowIrisView = new ObservableBoolean(true);
    public final ObservableBoolean isShowSpeedup = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlUp = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlDown = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlLeft = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlRight = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlUpLeft = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlUpRight = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlDownLeft = new ObservableBoolean(false);
    public final ObservableBoolean isPtzControlDownRight = new ObservableBoolean(false);

    private final RSChannel channel;
    private Runnable closeListener;
    /**
     * Starts at (1 + 8) / 2, which is 4 in integer division.
     */
    private int speed = (SPEED_MIN + SPEED_MAX) / 2;

    /** Press: the button's move starts; release: the camera stops. */
    public final RepeatImageView.RepeatListener repeatListener = (view, duration, repeatCount) -> {
        String command = commandOf(view.getId());
        // Ids that commandOf does not know are ignored, so this listener can be attached to any
        // RepeatImageView.
        if (command == null) {
            return;
        }
        // The repeats numbered 1, 2 and so on send nothing; the single start command keeps the
        // camera moving until Stop. For example, holding for 1.2 s gives reports 0 (send "Up"), 1
        // and 2 (nothing), then -1 on release (send "Stop").
        if (repeatCount == 0) {
            send(command, null, 0);
        } else if (repeatCount < 0) {
            // Stop is sent on release for every mapped button, including zoom, focus and iris.
            send("Stop", null, 0);
        }
    };

    public PtzToolViewModel(RSChannel channel) {
        this.channel = channel;
        boolean ptz = channel.isPtz();
        isSupportPtzControl.set(ptz);
        for (ObservableBoolean direction : new ObservableBoolean[]{isPtzControlUp, isPtzControlDown, isPtzControlLeft,
                isPtzControlRight, isPtzControlUpLeft, isPtzControlUpRight, isPtzControlDownLeft, isPtzControlDownRight}) {
            direction.set(ptz);
        }
    }

    public static void setRepeatListener(RepeatImageView view, RepeatImageView.RepeatListener listener) {
        view.setRepeatListener(listener);
    }

    public int getSpeedMin() {
        return SPEED_MIN;
    }

    public int getSpeedMax() {
        return SPEED_MAX;
    }

    public int getSpeed() {
        return speed;
    }

    /** The speed of the next moves, kept within SPEED_MIN..SPEED_MAX. */
    public void setSpeed(int speed) {
        // The value is clamped, so setSpeed(12) stores 8 and setSpeed(0) stores 1. It affects only
        // commands sent after the call.
        this.speed = Math.max(SPEED_MIN, Math.min(SPEED_MAX, speed));
    }

    /** Called when the panel is closed. */
    public void setCloseListener(Runnable closeListener) {
        this.closeListener = closeListener;
    }

    public void onDirect() {
        open(viewStatus.showPtzControl);
    }

    public void onCruise() {
        open(viewStatus.showCruise);
    }

    public void onPreset() {
        open(viewStatus.showPresetRecycler);
    }

    public void onAdjust() {
        open(viewStatus.showAdjust);
    }

    public void onSpeedup() {
        open(viewStatus.showSpeedup);
    }

    public void onAutoFocus() {
        send("AutoFocus", null, 0);
    }

    /** The auto cruise box: checked starts the camera's auto cruise, unchecked stops it. */
    public void onCheckBoxClick(View view) {
        // A view that is not a CheckBox toggles the stored flag instead of reading a checked
        // state.
        boolean on = view instanceof CheckBox ? ((CheckBox) view).isChecked() : !viewStatus.autoCruise.get();
        viewStatus.autoCruise.set(on);
        send(on ? "AutoCruise" : "StopAutoCruise", null, 0);
    }

    public void callPreset(int preset) {
        // Adds a "preset" field to the data. For example, callPreset(3) at the default speed sends
        // cmd "Preset", speed 4 and preset 3.
        send("Preset", "preset", preset);
    }

    public void runCruise(int cruise) {
        send("Cruise", "cruise", cruise);
    }

    public void onClose() {
        // StopAutoCruise is sent only if auto cruise is on, so closing without a cruise sends
        // nothing.
        if (viewStatus.autoCruise.get()) {
            viewStatus.autoCruise.set(false);
            send("StopAutoCruise", null, 0);
        }
        if (closeListener != null) {
            closeListener.run();
        }
    }

    /** Opens one section (a second tap on the open one goes back to the direction pad). */
    private void open(ObservableBoolean section) {
        // For example, with presets open, tapping presets again makes reopen true and shows the
        // direction pad. Tapping the direction pad while it is already open keeps it open.
        boolean reopen = section.get() && section != viewStatus.showPtzControl;
        ObservableBoolean shown = reopen ? viewStatus.showPtzControl : section;
        for (ObservableBoolean each : new ObservableBoolean[]{viewStatus.showPtzControl, viewStatus.showCruise,
                viewStatus.showPresetRecycler, viewStatus.showAdjust, viewStatus.showSpeedup}) {
            // Exactly one of the five section flags ends up true.
            each.set(each == shown);
        }
        isShowPtzControlView.set(shown == viewStatus.showPtzControl);
        isShowSpeedup.set(shown == viewStatus.showSpeedup);
    }

    private static String commandOf(int viewId) {
        if (viewId == R.id.iv_ptz_up) return "Up";
        if (viewId == R.id.iv_ptz_down) return "Down";
        if (viewId == R.id.iv_ptz_left) return "Left";
        if (viewId == R.id.iv_ptz_right) return "Right";
        if (viewId == R.id.iv_ptz_left_up) return "LeftUp";
        if (viewId == R.id.iv_ptz_right_up) return "RightUp";
        if (viewId == R.id.iv_ptz_left_down) return "LeftDown";
        if (viewId == R.id.iv_ptz_right_down) return "RightDown";
        // Zoom, focus and iris each have a main button and an _extra button, and both ids map to
        // the same command.
        if (viewId == R.id.iv_zoom_in || viewId == R.id.iv_zoom_in_extra) return "ZoomIn";
        if (viewId == R.id.iv_zoom_out || viewId == R.id.iv_zoom_out_extra) return "ZoomOut";
        if (viewId == R.id.iv_focus_near || viewId == R.id.iv_focus_near_extra) return "FocusNear";
        if (viewId == R.id.iv_focus_far || viewId == R.id.iv_focus_far_extra) return "FocusFar";
        if (viewId == R.id.iv_iris_near || viewId == R.id.iv_iris_near_extra) return "IrisOpen";
        if (viewId == R.id.iv_iris_far || viewId == R.id.iv_iris_far_extra) return "IrisClose";
        return null;
    }

    private void send(String command, String numberName, int number) {
        JsonObject data = new JsonObject();
        // Channel, cmd and speed are always sent; a numbered field is added only when numberName
        // is given.
        data.addProperty("channel", channelName());
        data.addProperty("cmd", command);
        data.addProperty("speed", speed);
        if (numberName != null) {
            data.addProperty(numberName, number);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        // The response and any error are both discarded, so nothing in this class reacts to the
        // outcome of a command.
        PageDataApi.call(channel.getmDevice().getApiLoginInfo(), CONTROL_PATH, body, CorrectionResult.class)
                .subscribe(response -> { }, error -> { });
    }

    private String channelName() {
        // A channel name from the channel's API info takes priority over the name built from the
        // channel number.
        if (channel.getChannelApiInfo() != null && channel.getChannelApiInfo().getChannel() != null) {
            return channel.getChannelApiInfo().getChannel();
        }
        // The HTTP API names channels from CH1; channel numbers count from 0.
        return "CH" + (channel.getModel().getChannelNO() + 1);
    }
}
