/*
 * Opens the main stream encoding page against a device built from PAGES, four channels sharing one
 * range, and checks channel filtering, resolution-dependent frame rate and bitrate ranges,
 * parameter copy, saving, the restart tip under a notice rule, and loading a channel that lacks a
 * value. Pages.byId reaches a row by its numeric id, and Pages.chosen reads the text a spinner row
 * shows. Each test assigns standIn before the @After tearDown stops it.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.encode.RemoteSettingStreamActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stream encoding page, against a device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StreamPageTest {
    /**
     * The fps and bitrate ranges pair with resolutions by index: 1920x1080 takes fps 15..25 and
     * bitrate 2048..4096, and 1280x720 takes 15..30 and 1024..2048; frame_interval has a range
     * only for H.264.
     */
    private static final String RANGE_ITEM = "{\"items\":{\"streaminfo\":{\"items\":[{\"resolution\":{\"items\":[\"1920x1080\",\"1280x720\"]},"
            + "\"fps\":{\"ranges\":[[15,25],[15,30]]},\"bitrate\":{\"ranges\":[[2048,4096],[1024,2048]]}}]},"
            + "\"video_encode_type\":{\"items\":[\"H.264\",\"H.265\"]},\"frame_interval\":{\"items\":{\"H.264\":{\"min\":1,\"max\":100}}}}}";
    /**
     * Bitrate 4096 lies outside 1280x720's range of 1024..2048, and the save after switching to
     * that resolution stores 2048, the top of the new range.
     */
    private static final String VALUES = "{\"resolution\":\"1920x1080\",\"fps\":25,\"video_encode_type\":\"H.264\",\"bitrate\":4096,"
            + "\"frame_interval\":50,\"copy_ch\":\"s\"}";
    /** CH0 offline; CH1 and CH2 of copy group "s", CH3 of "t". */
    static final String PAGES = "{\"/API/StreamConfig/MainStream/Range\":{\"support_copy\":true,\"channel_info\":{\"items\":{"
            + "\"CH0\":" + RANGE_ITEM + ",\"CH1\":" + RANGE_ITEM + ",\"CH2\":" + RANGE_ITEM + ",\"CH3\":" + RANGE_ITEM + "}}},"
            + "\"/API/StreamConfig/MainStream\":{\"channel_info\":{\"CH0\":{\"status\":\"Offline\"},\"CH1\":" + VALUES + ",\"CH2\":" + VALUES
            + ",\"CH3\":" + VALUES.replace("\"s\"", "\"t\"") + "}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void streamRowsEditCopyAndSave() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, PAGES);
        RemoteSettingStreamActivity page = Pages.open(standIn, RemoteSettingStreamActivity.class, R.string.IDS_SETTINGS_CONTENT_RECORD, "stm_main");
        // The offline CH0 is not offered; CH1, the first channel offered, is shown and edited.
        SpinnerSettingItem channel = Pages.byId(page, 0);
        // Three of the four channels are listed because CH0 is dropped.
        assertEquals(3, channel.getItems().size());
        // Position 0 is CH1.
        assertEquals(Integer.valueOf(0), channel.getCheckedPosition().getValue());

        // A new resolution picks that resolution's frame rates and bitrates.
        SpinnerSettingItem resolution = Pages.byId(page, 1);
        // Position 1 picks 1280x720, the second resolution in RANGE_ITEM.
        resolution.getCheckedPosition().setValue(1);
        assertEquals("1280x720", Pages.chosen(page, 1));

        // Copy offers the other online channel of CH1's copy group and copies CH1's values to it.
        Pages.tap(page, 22);
        ParameterCopyActivity copy = SettingsMenu.editor(page, ParameterCopyActivity.class);
        ViewGroup choices = SettingsMenu.rows(copy);
        // The single choice is CH2.
        assertEquals(1, choices.getChildCount());
        choices.getChildAt(0).performClick();
        SettingsMenu.confirm(page, copy);

        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject saved = standIn.page("/API/StreamConfig/MainStream").getJSONObject("channel_info");
        assertEquals("1280x720", saved.getJSONObject("CH1").getString("resolution"));
        // Bitrate follows the new resolution's range: 4096 is not allowed there, and 2048 is
        // stored.
        assertEquals(2048, saved.getJSONObject("CH1").getInt("bitrate"));
        assertEquals("1280x720", saved.getJSONObject("CH2").getString("resolution"));
        // Nothing is left unsaved: Back leaves without asking.
        page.onBackPressed();
        // Finishing at once shows the save left no pending edit that Back would ask about.
        assertTrue(page.isFinishing());
    }

    @Test
    public void codecChangeUnderANoticeRuleShowsTheRestartTipUntilSaved() throws Exception {
        // String.replace acts on every match: each channel's codec choices become H.264 and
        // H.264+, and the notice rule goes only into channels of copy group "s", so CH1 and CH2
        // carry it and CH3 does not.
        String pages = PAGES.replace("[\"H.264\",\"H.265\"]", "[\"H.264\",\"H.264+\"]")
                .replace("\"copy_ch\":\"s\"", "\"copy_ch\":\"s\",\"codeparam_setting_notice\":\"noticeRule_2\"");
        standIn = Pages.device(tmp.getRoot(), 2, pages);
        RemoteSettingStreamActivity page = Pages.open(standIn, RemoteSettingStreamActivity.class, R.string.IDS_SETTINGS_CONTENT_RECORD, "stm_main");
        String tip = RuntimeEnvironment.getApplication().getString(R.string.IDS_SETTINGS_REC_STREAM_RESTART_TIP);
        SpinnerSettingItem codec = Pages.byId(page, 3);
        // Before any change, the codec row shows no restart tip.
        assertFalse(tip.equals(codec.getTipText().getValue()));

        // Position 1 is H.264+.
        codec.getCheckedPosition().setValue(1);
        assertTrue(Devices.await(() -> tip.equals(((SpinnerSettingItem) Pages.byId(page, 3)).getTipText().getValue())));

        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        // The tip is cleared to an empty string once the change is saved.
        assertEquals("", ((SpinnerSettingItem) Pages.byId(page, 3)).getTipText().getValue());
        assertEquals("H.264+", standIn.page("/API/StreamConfig/MainStream").getJSONObject("channel_info").getJSONObject("CH1").getString("video_encode_type"));
    }

    @Test
    public void aChannelWithoutAFrameIntervalValueStillShowsItsRows() throws Exception {
        // The removal drops frame_interval from every channel's values, since all of them are
        // built from VALUES.
        standIn = Pages.device(tmp.getRoot(), 2, PAGES.replace("\"frame_interval\":50,", ""));
        RemoteSettingStreamActivity page = Pages.open(standIn, RemoteSettingStreamActivity.class, R.string.IDS_SETTINGS_CONTENT_RECORD, "stm_main");
        // The page still builds its rows and shows the first resolution.
        assertEquals("1920x1080", Pages.chosen(page, 1));
    }
}
