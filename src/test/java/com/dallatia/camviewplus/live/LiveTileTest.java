package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Observable;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.FaceIntelligencePanel;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.databinding.LivevideoviewerBinding;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSChannelEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.standin.DeviceStandIn;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LiveTileTest {
    /**
     * Each test passes this folder's root to LivePage.savedDevice, so every test gets its own
     * fresh directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Drops the handler installed by testClock, so later tests get real computation schedulers
        // rather than a clock nobody advances.
        RxJavaPlugins.reset();
        LivePage.stopAll();
    }

    /**
     * The handler returns the same TestScheduler for every computation scheduler requested after
     * this call. Both callers install it before starting the page, so the tile's timers then move
     * only when the test advances the clock.
     */
    private static TestScheduler testClock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        return clock;
    }

    /**
     * Returns the status text, or null when the status view is not VISIBLE. Pending bindings are
     * executed first, because data binding applies observable changes later; without this the view
     * could still show the previous text.
     */
    private static String status(MainActivity activity) {
        Launcher.tileBinding(activity).executePendingBindings();
        TextView text = activity.findViewById(R.id.tv_play_status);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    @Test
    public void prePlayChecksAndPropertyChangesShowTheirStatus() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Hall", "", "");
        RSChannel channel = device.getChannelList().get(0);
        MainActivity activity = LivePage.start();
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();

        // Privacy is turned on before the row is tapped, so the pre-play check refuses to start:
        // the status shows the privacy message and no preview object is created.
        channel.privacyProtection.set(true);
        Launcher.row(activity, device).rootLayout.performClick();
        assertEquals(activity.getString(R.string.IDS_PRIVACY_MODE), status(activity));
        assertNull(tile.getRsPreview());

        // No further tap follows: changing the channel's observables alone updates the status.
        // Raising the next blocking flag before clearing the previous one keeps a reason to block
        // in place, so the status moves straight from one message to the next.
        channel.isNotConfigured.set(true);
        channel.privacyProtection.set(false);
        assertEquals(activity.getString(R.string.IDS_NO_CAMERA), status(activity));

        channel.isNotConfigured.set(false);
        channel.previewPermission.set(false);
        assertEquals(activity.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY), status(activity));
        channel.isOnline.set(false);
        channel.previewPermission.set(true);
        assertEquals(activity.getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE), status(activity));

        // Once every check passes, the tile starts by itself. The preview exists, the progress
        // indicator is hidden and the channel is marked as playing, after which the status view is
        // hidden.
        channel.isOnline.set(true);
        assertTrue(Devices.await(() -> tile.getRsPreview() != null && !tile.progressShown.get() && channel.isPreviewPlaying.get()));
        assertNull(status(activity));
        channel.devchnNameObservable.set("Hall - Door");
        assertEquals("Hall - Door", tile.deviceChannelName.get());

        // A "no permission" answer in the preview callback tears down the preview and shows the
        // same no-authority message as the previewPermission check.
        tile.preview_callback("{\"status\":\"no permission\"}");
        LivePage.idle();
        assertNull(tile.getRsPreview());
        assertEquals(activity.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY), status(activity));
    }

    @Test
    public void faceViewShowsTheChannelsDetectionsEachWithItsSwitch() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Lobby", "\"device info\":{\"supportSmartRecord\":true}",
                "\"/API/AI/SOD\":{\"channel_info\":{\"CH1\":{\"switch\":false,\"sensitivity\":3}}}");
        MainActivity activity = LivePage.start();
        // The tile takes the row's channel: its face view is shown (the device has AI), and the page shows the panel.
        Launcher.row(activity, device).rootLayout.performClick();
        ViewGroup panel = activity.findViewById(R.id.fl_live_panel);
        // The panel holds a single view with two children; the second is the SOD switch.
        assertTrue(Devices.await(() -> panel.getChildCount() == 1 && ((ViewGroup) panel.getChildAt(0)).getChildCount() == 2));
        SwitchCompat sod = (SwitchCompat) ((ViewGroup) panel.getChildAt(0)).getChildAt(1);
        assertEquals("SOD", sod.getText().toString());
        assertFalse(sod.isChecked());

        sod.performClick();
        assertTrue(Devices.await(() -> LivePage.standIn().page("/API/AI/SOD").optJSONObject("channel_info").optJSONObject("CH1").optBoolean("switch")));
        assertTrue(sod.isChecked());
    }

    @Test
    public void ptzPanelReplacesTheFacePanelWhichShowsAgainWhenItCloses() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Hall", "\"device info\":{\"supportSmartRecord\":true}", "");
        MainActivity activity = LivePage.playing(device);
        ViewGroup panel = activity.findViewById(R.id.fl_live_panel);
        assertTrue(Devices.await(() -> panel.getChildAt(0) instanceof FaceIntelligencePanel));
        // The PTZ tap leaves exactly one child in the panel, which is no longer the face panel;
        // closing PTZ puts the face panel back.
        Launcher.tileBinding(activity).ptzView.performClick();
        LivePage.idle();
        assertEquals(1, panel.getChildCount());
        assertFalse(panel.getChildAt(0) instanceof FaceIntelligencePanel);
        panel.findViewById(R.id.iv_ptz_close).performClick();
        LivePage.idle();
        assertTrue(panel.getChildAt(0) instanceof FaceIntelligencePanel);
    }

    @Test
    public void relayViewEndsAfterTenMinutes() throws Exception {
        // The "relay" connection type makes the tile count down. The clock is installed before
        // playing so that the countdown runs on it.
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Barn", "\"connection type\":\"relay\"", "");
        TestScheduler clock = testClock();
        MainActivity activity = LivePage.playing(device);
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        LivePage.idle();
        // After 1 s the name ends in "[09:59]": 599 s remaining, shown as minutes and seconds and
        // appended to the channel name.
        assertTrue(tile.deviceChannelName.get(), tile.deviceChannelName.get().endsWith("[09:59]"));
        // The clock now stands at 1 + (SECONDS - 3) = SECONDS - 2 seconds and the preview still
        // exists. The next second, at SECONDS - 1, ends it, shows the sleep view and restores the
        // plain channel name.
        clock.advanceTimeBy(RelayLimit.SECONDS - 3, TimeUnit.SECONDS);
        LivePage.idle();
        assertNotNull(tile.getRsPreview());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        LivePage.idle();
        assertNull(tile.getRsPreview());
        assertTrue(tile.sleepVisible.get());
        assertEquals(device.getChannelList().get(0).devchnNameObservable.get(), tile.deviceChannelName.get());
    }

    /** The relay limit of the tile, in seconds. */
    private interface RelayLimit {
        /**
         * Reads the view model's own constant, so the clock advances follow any change to it.
         */
        int SECONDS = LiveVideoViewViewModel.RELAY_LIMIT_SECONDS;
    }

    @Test
    public void sleepingChannelStopsWithItsLastFrameAndStartsOnTap() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Shed", "", "");
        RSChannel channel = device.getChannelList().get(0);
        MainActivity activity = LivePage.playing(device);
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();
        // Collects posted LiveVideoViewViewModelEvent objects into seen; close is called before
        // the list is read.
        LivePage.Events<LiveVideoViewViewModelEvent> events = new LivePage.Events<>(LiveVideoViewViewModelEvent.class);

        // Putting the channel to sleep posts one event with what 10 for channel 0 and drops the
        // preview. It also leaves an image file at the channel's wireless media path, and shows
        // both the sleep and start views.
        channel.isSleep.set(true);
        events.close();
        assertEquals(10, events.seen.get(0).getWhat());
        assertEquals(0, events.seen.get(0).getChannelNo());
        assertNull(tile.getRsPreview());
        assertTrue(new File(AppDirectories.getMediaWirelessFilePath(channel, "IMAGE")).isFile());
        LivevideoviewerBinding binding = Launcher.tileBinding(activity);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.sleepView.getVisibility());
        assertEquals(View.VISIBLE, binding.startView.getVisibility());

        // Tapping the start view plays the channel again, even though the channel is still marked
        // asleep.
        binding.startView.performClick();
        assertTrue(Devices.await(() -> tile.getRsPreview() != null && !tile.progressShown.get()));
    }

    @Test
    public void sleepingWirelessChannelIsOnlineAndStartWakesIt() throws Exception {
        DataTestSupport.freshStart();
        DeviceStandIn standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"device type\":1,"
                + "\"http api\":true,\"wireless\":true,\"channel info\":[{\"channel\":\"CH1\",\"connectStatus\":\"Sleep\"}]},\"pages\":{}}");
        // Added to LivePage.STAND_INS, the list LivePage's helpers work on; tearDown calls
        // LivePage.stopAll.
        LivePage.STAND_INS.add(standIn);
        RSDevice device = Devices.record("Pond", "127.0.0.1", standIn.getPort(), "pw");
        // The login's state reaches the views, so it is set on the main looper.
        List<Boolean> onMainLooper = new ArrayList<>();
        // Records, for each change of isConnected, whether it ran on the main looper. The assert
        // below expects exactly one change, and that it ran there.
        device.isConnected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                onMainLooper.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Inserting the device into the repository is what starts its login; the await then waits
        // for isConnected.
        DeviceRepostiory.INSTANCE.insertDevice(device);
        assertTrue(Devices.await(device.isConnected::get));
        assertEquals(List.of(true), onMainLooper);
        MainActivity activity = LivePage.start();
        Launcher.row(activity, device).rootLayout.performClick();
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();
        LivevideoviewerBinding binding = Launcher.tileBinding(activity);
        binding.executePendingBindings();
        // A sleeping wireless channel still counts as online, so the start view is offered rather
        // than an offline status; tapping it wakes the channel and plays with no status text.
        assertEquals(View.VISIBLE, binding.startView.getVisibility());

        binding.startView.performClick();
        assertTrue(Devices.await(() -> tile.getRsPreview() != null && !tile.progressShown.get()));
        assertNull(status(activity));
    }

    @Test
    public void snapshotRecordSoundProportionAndStreamSwitch() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Gate", "", "");
        RSChannel channel = device.getChannelList().get(0);
        MainActivity activity = LivePage.playing(device);
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();

        // previewCapture returns the path of the snapshot, which must exist as a file.
        assertTrue(new File(tile.previewCapture()).isFile());

        // Counts the .mp4 files before recording, so that stopping the recording must add exactly
        // one.
        int videos = new File(AppDirectories.VIDEO_DIR).listFiles((dir, name) -> name.endsWith(".mp4")).length;
        assertTrue(tile.previewStartRecord());
        assertEquals(activity.getString(R.string.PLAYBACK_START), Toasts.latestText());
        assertTrue(tile.recordImageShown.get());
        tile.previewStopRecord();
        assertEquals(activity.getString(R.string.LIVE_SAVE_SUCCESS), Toasts.latestText());
        assertFalse(tile.recordImageShown.get());
        assertEquals(videos + 1, new File(AppDirectories.VIDEO_DIR).listFiles((dir, name) -> name.endsWith(".mp4")).length);

        tile.setNeedOpenSound(true);
        assertTrue(tile.soundOn.get());
        tile.setNeedOpenSound(false);
        assertFalse(tile.soundOn.get());

        // Allows main-size streams, so the stream button can switch the channel, which starts on
        // SubStream. Each tap flips the type and saves it to the channel's database row: 0 after
        // the first tap, 1 after the second.
        SharedPrefsUtils.setInt(activity, "configMaxSizeStreamType", RSDefine.MaxSizeStreamType.MainSize.ordinal());
        assertEquals(RSDefine.StreamType.SubStream, channel.streamTypeObservable.get());
        LivevideoviewerBinding binding = Launcher.tileBinding(activity);
        binding.streamStatusView.performClick();
        assertEquals(RSDefine.StreamType.MainStream, channel.streamTypeObservable.get());
        assertEquals(0, GreenDaoHelper.getChannelModelDao().load(channel.getModel().getPrimaryKey()).getStreamType());
        binding.streamStatusView.performClick();
        assertEquals(1, GreenDaoHelper.getChannelModelDao().load(channel.getModel().getPrimaryKey()).getStreamType());
    }

    @Test
    public void toolsShowWithLightStatesHideAfterFiveSecondsAndDoTheirWorkOnTheDevice() throws Exception {
        // Casting is enabled, and the lights page starts with the floodlight and siren on and the
        // red-blue light off; the icons must reflect these states.
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Lot", "\"cast\":true",
                "\"/API/PreviewChannel/Floodlight2AudioAlarm\":{\"CH1\":{\"channel\":\"CH1\",\"floodLightSwitch\":true,\"audioAlarmSwitch\":true,\"redBlueLightSwitch\":false}}");
        RSChannel channel = device.getChannelList().get(0);
        TestScheduler clock = testClock();
        MainActivity activity = LivePage.playing(device);
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();
        LivevideoviewerBinding binding = Launcher.tileBinding(activity);

        // Tapping the tile shows the tools and loads the light states from the device; the await
        // waits for both switches to read on.
        binding.getRoot().performClick();
        assertTrue(Devices.await(() -> channel.isFloodLightOn.get() && channel.isFloodAlertOn.get()));
        binding.executePendingBindings();
        for (View tool : new View[]{binding.ptzView, binding.fishEyeView, binding.talkView, binding.streamStatusView,
                binding.lightView, binding.alertView, binding.rbLightView}) {
            assertEquals(View.VISIBLE, tool.getVisibility());
        }
        assertEquals(R.drawable.ic_flashlighton, tile.floodLightIcon.get());
        assertEquals(R.drawable.ic_alerton, tile.alertIcon.get());
        assertEquals(R.drawable.ic_rblight, tile.redBlueIcon.get());
        // On the test clock the tools are still shown at 4 s and hidden at 5 s, after which the
        // PTZ view is GONE.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        LivePage.idle();
        assertTrue(tile.toolsShown.get());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        LivePage.idle();
        binding.executePendingBindings();
        assertFalse(tile.toolsShown.get());
        assertEquals(View.GONE, binding.ptzView.getVisibility());

        // The light and the siren switch from the device's state, the red-blue light goes on; the
        // icons follow the device's answers.
        binding.lightView.performClick();
        assertTrue(Devices.await(() -> !channel.isFloodLightOn.get()));
        binding.alertView.performClick();
        assertTrue(Devices.await(() -> !channel.isFloodAlertOn.get()));
        binding.rbLightView.performClick();
        assertTrue(Devices.await(channel.isRedBlueOn::get));
        // The device's page must agree with the channel flags: floodlight and siren off, red-blue
        // light on.
        JSONObject lights = LivePage.standIn().page("/API/PreviewChannel/Floodlight2AudioAlarm").getJSONObject("CH1");
        assertFalse(lights.getBoolean("floodLightSwitch") || lights.getBoolean("audioAlarmSwitch"));
        assertTrue(lights.getBoolean("redBlueLightSwitch"));
        assertEquals(R.drawable.ic_flashlightoff, tile.floodLightIcon.get());
        assertEquals(R.drawable.ic_alertoff, tile.alertIcon.get());
        assertEquals(R.drawable.ic_rblighton, tile.redBlueIcon.get());

        binding.talkView.performClick();
        assertEquals("channel", LivePage.standIn().talk().getString("kind"));
        assertEquals(0, LivePage.standIn().talk().getJSONObject("param").getInt("channel"));
        assertTrue(tile.talkingState.get());
        binding.talkView.performClick();
        assertNull(LivePage.standIn().talk());
        assertFalse(tile.talkingState.get());

        // The fisheye panel opens on the ceiling position and sends the mode of each position and
        // layout tapped (a pair with no mode of its own sends 1); close leaves fisheye and the panel.
        binding.fishEyeView.performClick();
        ViewGroup panel = activity.findViewById(R.id.fl_live_panel);
        String fisheye = "sdk:" + new JSONObject().put("fisheye", 0);
        assertEquals(0, LivePage.standIn().page(fisheye).getInt("fisheye mode"));
        int[][] tapsAndModes = {{R.id.iv_fish_desktop, 1}, {R.id.iv_fish_2way, 10}, {R.id.iv_fish_wall, 12}, {R.id.iv_fish_flat, 13}};
        for (int[] tapAndMode : tapsAndModes) {
            panel.findViewById(tapAndMode[0]).performClick();
            assertEquals(tapAndMode[1], LivePage.standIn().page(fisheye).getInt("fisheye mode"));
        }
        panel.findViewById(R.id.iv_fish_auto_cruise).performClick();
        assertTrue(LivePage.standIn().page(fisheye).getBoolean("auto cruise"));
        // iv_initial hides the positions row and shows the layouts row.
        panel.findViewById(R.id.iv_initial).performClick();
        LivePage.idle();
        assertEquals(View.GONE, panel.findViewById(R.id.ll_fish_positions).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_fish_layouts).getVisibility());
        panel.findViewById(R.id.iv_fish_close).performClick();
        LivePage.idle();
        // Closing leaves mode 18 on the device, turns auto cruise off and removes the panel's only
        // view.
        assertEquals(18, LivePage.standIn().page(fisheye).getInt("fisheye mode"));
        assertFalse(LivePage.standIn().page(fisheye).getBoolean("auto cruise"));
        assertEquals(0, panel.getChildCount());

        // PTZ can open into the emptied panel, which again holds one view.
        binding.ptzView.performClick();
        LivePage.idle();
        assertEquals(1, panel.getChildCount());
    }

    @Test
    public void zeroChannelTapFisheyeTouchAndAbilityChangeReachTheDevice() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Desk", "", "",
                "\"remote tests\":{\"336\":{\"PreviewMode\":0,\"SplitMode\":1,\"ChnList\":[1]}}");
        RSChannel channel = device.getChannelList().get(0);
        channel.isZeroChannel.set(true);
        MainActivity activity = LivePage.playing(device);
        LiveVideoViewViewModel tile = Launcher.tile(activity).getViewModel();

        // A double tap at (5, 5) on the surface sets PreviewMode to 1 and Channel to 1 in that
        // state.
        tile.onDoubleTapZeroChannel(Launcher.tile(activity).getOpenGLSurfaceView(), 5, 5);
        assertTrue(Devices.await(() -> LivePage.standIn().stateOf("remote tests").optJSONObject("336").optInt("PreviewMode") == 1));
        assertEquals(1, LivePage.standIn().stateOf("remote tests").getJSONObject("336").getInt("Channel"));

        // setFishEyeMode returns rs_success and writes mode 3 to the same fisheye page key as the
        // panel uses.
        assertEquals(RSDefine.RSErrorCode.rs_success, tile.setFishEyeMode(3));
        JSONObject fisheye = LivePage.standIn().page("sdk:" + new JSONObject().put("fisheye", 0));
        assertEquals(3, fisheye.getInt("fisheye mode"));

        // With the tile maximised and all tools hidden, an ability-change event turns the talk and
        // zero-channel tools back on. After privacy is enabled, the same event turns both off.
        tile.setMaxSize(true, true);
        tile.hideAllTools();
        EventBus.getDefault().post(new RSChannelEvent(RSChannelEvent.TYPE_ABILITY_CHANGE, channel));
        assertTrue(tile.talkToolShown.get());
        assertTrue(tile.zeroChannelToolShown.get());
        channel.privacyProtection.set(true);
        EventBus.getDefault().post(new RSChannelEvent(RSChannelEvent.TYPE_ABILITY_CHANGE, channel));
        assertFalse(tile.talkToolShown.get());
        assertFalse(tile.zeroChannelToolShown.get());
    }
}
