package com.dallatia.camviewplus.face;

import android.app.Activity;
import android.view.View;

import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FacePlaybackInfo;
import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FaceVideoViewer;
import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FaceVideoViewerEventCallBack;
import com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer.FaceVideoViewerViewModel;
import com.dallatia.camviewplus.customwidget.timebar.VideoHourOfDayInfo;
import com.dallatia.camviewplus.functions.LocalPlayback;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An AI event's video played back from the device stand-in's records; states arrive through the SDK callbacks. */
@RunWith(RobolectricTestRunner.class)
public class FaceVideoViewerViewModelTest {
    /**
     * Three channels, with remote playback allowed only on channels 0 and 1, so channel 2 has no
     * playback permission.
     */
    private static final String LOGIN = "{\"channel num\":3,\"double stream playback\":true,\"remote playback channels\":[0,1]}";
    // "record type" bits: 1 motion, 8 AI; the AI event plays the sub stream.
    private static final String RECORDS = "\"records\":[{\"channel\":0,\"stream type\":\"sub stream\",\"begin time\":\"2026-12-16 10:00:00\",\"end time\":\"2026-12-16 10:05:00\",\"record type\":8},"
            + "{\"channel\":0,\"stream type\":\"sub stream\",\"begin time\":\"2026-12-16 11:00:00\",\"end time\":\"2026-12-16 11:00:03\",\"record type\":1},"
            + "{\"channel\":0,\"begin time\":\"2026-12-16 10:00:00\",\"end time\":\"2026-12-16 10:05:00\",\"record type\":8},"
            + "{\"channel\":0,\"stream type\":\"sub stream\",\"begin time\":\"2026-12-17 09:00:00\",\"end time\":\"2026-12-17 09:10:00\",\"record type\":8}]";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private RSDevice device;
    private FaceVideoViewer viewer;
    private FaceVideoViewerViewModel viewModel;
    private final List<VideoHourOfDayInfo> daySearch = new ArrayList<>();
    private final List<String> playTimes = new ArrayList<>();
    /**
     * Collects every hour-of-day entry the day search reports.
     */
    private final FaceVideoViewerEventCallBack.SearchCallback searchCallback = daySearch::addAll;
    /**
     * Keeps only the time string of each play-time report, so tests can check where playback
     * started or moved.
     */
    private final FaceVideoViewerEventCallBack.PlayTimeCallback timeCallback = (model, time) -> playTimes.add(time);

    @Before
    public void setUp() throws Exception {
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":" + LOGIN + "," + RECORDS + "}");
        device = Devices.loggedIn(standIn, "Lobby");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        viewer = new FaceVideoViewer(activity);
        // The viewer is made the activity's content so that it sits in a window before the view
        // model drives its surface.
        activity.setContentView(viewer);
        viewModel = new FaceVideoViewerViewModel(activity, viewer);
        viewModel.setSelected(true);
    }

    @After
    public void tearDown() {
        // Playback is stopped before the device goes away, so the session does not outlive its
        // server.
        viewModel.stopPlayBack();
        standIn.stop();
    }

    /**
     * Builds a sub-stream event for the given channel, with start and end times on the records'
     * first day.
     */
    private FacePlaybackInfo event(int channel, String start, String end) {
        return new FacePlaybackInfo(device.getChannelByNo(channel), "2026-12-16 " + start, "2026-12-16 " + end, RSDefine.StreamType.SubStream, 0, null, null);
    }

    @Test
    public void playsTheEventAndControlsIt() throws Exception {
        viewModel.startPlayback(event(0, "10:01:00", "10:02:00"), true, searchCallback, timeCallback);
        assertTrue(Devices.await(viewModel::isPlaySuccessed));
        // The day search returns the AI record (10:00–10:05) and then the motion record
        // (11:00–11:00:03), so the second entry has type 1.
        assertEquals(2, daySearch.size());
        assertEquals(1, daySearch.get(1).getType());
        assertEquals(View.GONE, viewModel.viewStates.obserVisibiltyProgress.get());
        assertEquals(View.VISIBLE, viewModel.viewStates.obserVisibiltyResolution.get());
        assertFalse(viewModel.obserHDPlaying.get());
        // The first play time falls at the event's start, 10:01, not at its record's start, 10:00.
        assertTrue(playTimes.get(0).startsWith("2026-12-16 10:01:0"));

        // Two fast steps from x1 reach x4. One slow step from x4 reads "1/2". playOrPause from a
        // changed speed returns to x1 unpaused, and a second playOrPause pauses.
        viewModel.fast();
        viewModel.fast();
        assertEquals("x4", viewModel.obserPlayMode.get());
        viewModel.slow();
        assertEquals("1/2", viewModel.obserPlayMode.get());
        viewModel.playOrPause();
        assertEquals("x1", viewModel.obserPlayMode.get());
        assertFalse(viewModel.getObserPause().get());
        viewModel.playOrPause();
        assertEquals("Pause", viewModel.obserPlayMode.get());
        assertTrue(viewModel.getObserPause().get());
        viewModel.singleFrame();
        assertEquals("Single frame", viewModel.obserPlayMode.get());

        // A seek to 10:03, inside the same record, moves the current time there.
        viewModel.dragSeekByTime("2026-12-16 10:03:00");
        assertTrue(viewModel.getCurrentTime().startsWith("2026-12-16 10:03:0"));

        // The capture opens as a picture, and the recording opens in the app's local playback.
        assertNotNull(ImageIO.read(new File(viewModel.playBackCapture())));
        assertEquals(RSDefine.RSErrorCode.rs_success, viewModel.playbackStartRecord());
        assertEquals(View.VISIBLE, viewModel.viewStates.obserVisibiltyRecording.get());
        assertEquals(RSDefine.RSErrorCode.rs_success, viewModel.playbackStopRecord());
        assertEquals(View.GONE, viewModel.viewStates.obserVisibiltyRecording.get());
        // The recording just stopped is taken as the last file listed in the app's video
        // directory.
        File[] videos = new File(AppDirectories.VIDEO_DIR).listFiles();
        LocalPlayback local = new LocalPlayback();
        assertEquals(RSDefine.RSErrorCode.rs_success, local.startPlay(null, videos[videos.length - 1].getPath(), null));
        // The saved recording keeps the device's timestamps, so its time reads within 10:0x.
        assertTrue(local.getCurrentTime().startsWith("2026-12-16 10:0"));
        local.stopPlay();
        assertEquals(RSDefine.RSErrorCode.rs_success, viewModel.playbackOpenSound());
        assertTrue(viewModel.isOpenSound());
        assertEquals(RSDefine.RSErrorCode.rs_success, viewModel.playbackCloseSound());
        assertFalse(viewModel.isOpenSound());

        // Switching streams moves playback to the HD stream, which the HD flag then reports.
        viewModel.onChangeStream();
        assertTrue(viewModel.obserHDPlaying.get());

        // Stopping clears the session id to 0, removes the surface and clears the play flag.
        viewModel.stopPlayBack();
        assertEquals(0, viewModel.getSessionid());
        assertNull(viewer.getSurfaceView());
        assertFalse(viewModel.isPlaySuccessed());
    }

    @Test
    public void endOfRecordsThenSeekPlaysAgain() throws Exception {
        // The event covers 11:00:00–11:00:02 inside the three-second motion record. Playing fast
        // reaches the end of the records quickly.
        viewModel.startPlayback(event(0, "11:00:00", "11:00:02"), false, searchCallback, timeCallback);
        assertTrue(Devices.await(viewModel::isPlaySuccessed));
        viewModel.fast();
        assertTrue(Devices.await(() -> "Playback ended".equals(viewModel.obserPlayStatues.get())));
        // At the end of the records the viewer tears down its surface and session, as an explicit
        // stop does.
        assertNull(viewer.getSurfaceView());
        assertEquals(0, viewModel.getSessionid());

        // After the end, a seek rebuilds the surface and opens the stream at the seek time.
        viewModel.dragSeekByTime("2026-12-16 11:00:01");
        assertTrue(Devices.await(viewModel::isPlaySuccessed));
        assertTrue(viewModel.getCurrentTime().startsWith("2026-12-16 11:00:0"));
        // The reopened stream plays at normal speed, so speed changes work again.
        assertEquals("x1", viewModel.obserPlayMode.get());
        viewModel.fast();
        assertEquals("x2", viewModel.obserPlayMode.get());
        // A seek to a time no record holds returns the viewer to the stopped state.
        viewModel.dragSeekByTime("2026-12-16 12:00:00");
        assertEquals("", viewModel.obserPlayMode.get());
    }

    @Test
    public void noRecordNoPermissionAndOfflineAreShown() throws Exception {
        // Channel 1 has no records, so the status reads "No video", the status view is visible and
        // the day search reports nothing.
        viewModel.startPlayback(event(1, "10:01:00", "10:02:00"), false, searchCallback, timeCallback);
        assertTrue(Devices.await(() -> "No video".equals(viewModel.obserPlayStatues.get())));
        assertEquals(View.VISIBLE, viewModel.viewStates.obserVisibiltyPlayStates.get());
        assertTrue(daySearch.isEmpty());
        assertFalse(viewModel.isPlaySuccessed());

        viewModel.startPlayback(event(2, "10:01:00", "10:02:00"), false, searchCallback, timeCallback);
        // Channel 2 is outside the remote playback channels. The permission status is set before
        // startPlayback returns, so no await is needed.
        assertEquals("No playback permission", viewModel.obserPlayStatues.get());

        // After logout the channel is offline, so playback never opens a session and the id stays
        // 0.
        device.logout();
        viewModel.startPlayback(event(0, "10:01:00", "10:02:00"), false, searchCallback, timeCallback);
        assertEquals("Channel offline", viewModel.obserPlayStatues.get());
        assertEquals(0, viewModel.getSessionid());
    }
}
