/*
 * Exercises LocalPlayback on a recording file that holds a small JSON object with begin time, end
 * time and an audio flag, written into a TemporaryFolder. One test drives a whole session in a set
 * order: file time, start, pause, seek, single-frame step, fast mode, sound on and off, capture,
 * then stop. It checks the result codes, the reported current time, and the statuses the
 * PlaylocalCallback collects. The other test checks that a missing file neither plays nor reports
 * times, and that a recording without audio refuses sound and an unknown mode.
 */
package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.sdkwrapper.callback.PlaylocalCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Playing a local recording: start, modes, seek, sound, capture, times and stop. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call writes a fresh, uniquely named temp file, so two recordings in one test never
     * share a path; the audio flag is spliced in as a bare JSON boolean.
     */
    private String recording(boolean audio) throws Exception {
        File file = tmp.newFile();
        String media = "{\"begin time\":\"2026-12-16 08:00:00\",\"end time\":\"2026-12-16 08:30:00\",\"audio\":" + audio + "}";
        Files.write(file.toPath(), media.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void playPauseSeekStepSoundCaptureAndStop() throws Exception {
        String file = recording(true);
        List<String> states = new ArrayList<>();
        LocalPlayback playback = new LocalPlayback();
        JSONObject fileTime = new JSONObject(playback.getFileTime(file));
        assertEquals("2026-12-16 08:30:00", fileTime.getString("end time"));

        // states::add is the PlaylocalCallback, and the last assertion expects exactly one start
        // status and one stop status from this session, in that order.
        assertEquals(RSDefine.RSErrorCode.rs_success, playback.startPlay(null, file, states::add));
        assertEquals(RSDefine.RSErrorCode.rs_success, playback.switchPlayMode("pause"));
        // Seeking while paused lands exactly on the requested time, ten minutes after the
        // recording's begin time.
        assertEquals(RSDefine.RSErrorCode.rs_success, playback.dragSeekByTime("2026-12-16 08:10:00"));
        assertEquals("2026-12-16 08:10:00", playback.getCurrentTime());
        // One single-frame step moves the reported time forward by exactly one second from the
        // seeked position; that value is kept as the base for the fast-mode check.
        assertEquals(RSDefine.RSErrorCode.rs_success, playback.switchPlayMode("single frame"));
        assertEquals("2026-12-16 08:10:01", playback.getCurrentTime());
        long paused = playback.getCurrentTimeMillisecond();
        // A seek to half an hour past the recording's end time is refused with rs_fail and leaves
        // the paused position as it was.
        assertEquals(RSDefine.RSErrorCode.rs_fail, playback.dragSeekByTime("2026-12-16 09:00:00"));

        assertEquals(RSDefine.RSErrorCode.rs_success, playback.switchPlayMode("fast"));
        // After 300 ms of real time, fast mode must have moved the position by at least 500 ms, so
        // it runs faster than normal speed.
        Thread.sleep(300);
        assertTrue(playback.getCurrentTimeMillisecond() >= paused + 500);

        assertEquals(RSDefine.RSErrorCode.rs_success, playback.openSound());
        assertEquals(RSDefine.RSErrorCode.rs_success, playback.closeSound());
        // A second closeSound while sound is already closed fails, so opening and closing must
        // alternate.
        assertEquals(RSDefine.RSErrorCode.rs_fail, playback.closeSound());

        // The shots directory is never created by the test, yet capture to a path under it still
        // succeeds.
        File picture = new File(tmp.getRoot(), "shots/frame.jpg");
        assertEquals(RSDefine.RSErrorCode.rs_success, playback.capture(picture.getPath()));

        // After stopPlay the session id is zero, the current time is an empty string, and any
        // further mode switch fails.
        playback.stopPlay();
        assertEquals(0, playback.getSessionid());
        assertEquals("", playback.getCurrentTime());
        assertEquals(RSDefine.RSErrorCode.rs_fail, playback.switchPlayMode("play"));
        assertEquals("[{\"status\":\"play start\"}, {\"status\":\"play stop\"}]", states.toString());
    }

    @Test
    public void unreadableFileDoesNotPlayAndSilentFileHasNoSound() throws Exception {
        LocalPlayback playback = new LocalPlayback();
        String missing = new File(tmp.getRoot(), "missing.mp4").getPath();
        assertEquals(RSDefine.RSErrorCode.rs_fail, playback.startPlay(null, missing, null));
        assertNull(playback.getFileTime(missing));
        assertEquals(0, playback.getCurrentTimeMillisecond());

        assertEquals(RSDefine.RSErrorCode.rs_success, playback.startPlay(null, recording(false), null));
        assertEquals(RSDefine.RSErrorCode.rs_fail, playback.openSound());
        assertEquals(RSDefine.RSErrorCode.rs_fail, playback.switchPlayMode("rewind"));
        playback.stopPlay();
    }
}
