/*
 * Drives the sound-detection alarm page in Robolectric against a device that open() seeds with a
 * range document and a data document for two channels. Each test assigns standIn itself, and the
 * @After tearDown stops it, so a test that fails before assigning it makes tearDown throw on null.
 * One test edits rows, copies CH1's settings to CH2 through the copy dialog and checks both
 * channels in the saved document. One gives CH2 no data and expects the page to close unsaved. One
 * serves no documents and walks the failed-load retry and exit dialog.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.SoundDetectionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Sound detection: a channel's settings load as rows, edits and a copy to another channel are saved. */
@RunWith(RobolectricTestRunner.class)
public class SoundDetectionTest {
    /** The alarm document: the event menu's alarm group opens the page with SubType "Alarm". */
    private static final String PAGE = "/API/AlarmConfig/Intelligent/SoundDetection";
    /**
     * Range for one channel: both sensitivities and the intensity run 1..100, latchTime and
     * postRecording each choose from three strings, and recordChannel offers CH1 and CH2; open()
     * gives both channels this same range.
     */
    private static final String RANGE_CH = "{\"items\":{\"switch\":{},\"riseSwitch\":{},\"riseSensitivity\":{\"min\":1,\"max\":100},"
            + "\"soundIntensity\":{\"min\":1,\"max\":100},\"declineSwitch\":{},\"declineSensitivity\":{\"min\":1,\"max\":100},"
            + "\"latchTime\":{\"items\":[\"0\",\"10\",\"60\"]},\"postRecording\":{\"items\":[\"0\",\"30\",\"120\"]},\"sendEmail\":{},"
            + "\"recordenable\":{},\"recordChannel\":{\"items\":{\"items\":[\"CH1\",\"CH2\"]}},\"copyCh\":{}}}";
    /**
     * Values for one channel: latchTime "10" is option 1 of "0","10","60", so the test's checked
     * position 2 saves "60".
     */
    private static final String DATA_CH = "{\"switch\":true,\"riseSwitch\":true,\"riseSensitivity\":50,\"soundIntensity\":40,"
            + "\"declineSwitch\":false,\"declineSensitivity\":30,\"latchTime\":\"10\",\"postRecording\":\"30\",\"sendEmail\":false,"
            + "\"recordenable\":true,\"recordChannel\":[\"CH1\"],\"copyCh\":\"all\"}";
    /**
     * Its root holds the device's files for one test and is removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by open() or by the test itself, and read by tearDown and by the assertions on saved
     * pages.
     */
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * ch2 is CH2's data document, or null to give CH2 only a "Not support" reason and mark CH1
     * Offline.
     */
    private SoundDetectionActivity open(String ch2) throws Exception {
        // The replace splices a "status" key into CH1 right after "switch":true, since that is the
        // only place the text true,"riseSwitch occurs; CH1 is Online when ch2 is given and Offline
        // when it is null.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":2,\"device type\":2}", "{"
                + "\"" + PAGE + "/Range\":{\"supportCopy\":true,\"channel_info\":{\"items\":{\"CH1\":" + RANGE_CH + ",\"CH2\":" + RANGE_CH + "}}},"
                + "\"" + PAGE + "\":{\"channel_info\":{\"CH1\":" + DATA_CH.replace("true,\"riseSwitch", "true,\"status\":\"" + (ch2 == null ? "Offline" : "Online") + "\",\"riseSwitch")
                + ",\"CH2\":" + (ch2 == null ? "{\"reason\":\"Not support\"}" : ch2) + "}}}");
        // Opens the page as the event menu does, with the "alarm_sound_detection" key.
        return Pages.open(standIn, SoundDetectionActivity.class, R.string.IDS_SETTINGS_CONTENT_EVENT, "alarm_sound_detection");
    }

    @Test
    public void editsAndACopyAreSaved() throws Exception {
        // CH2 differs from CH1 only in riseSensitivity 9, so finding 70 on CH2 after saving shows
        // the copy overwrote it.
        SoundDetectionActivity page = open(DATA_CH.replace("\"riseSensitivity\":50", "\"riseSensitivity\":9"));
        // Waiting for all 13 rows keeps the row lookups below from running before CH1's data has
        // loaded.
        assertTrue(Devices.await(() -> Pages.rows(page).size() == 13));
        assertEquals(Arrays.asList("CH1", "CH2"), ((SpinnerSettingItem) Pages.row(page, R.string.IDS_CHANNEL)).getItems());
        // 50 rather than 9 shows that CH1 is the channel displayed first.
        assertEquals(50, (int) ((SeekBarItem<?>) Pages.row(page, R.string.IDS_RISE_SENSITIVITY)).getProgress().getValue());

        ((SwitchItem) Pages.row(page, R.string.IDS_DECLINE)).getLabelValue().setValue(true);
        ((SpinnerSettingItem) Pages.row(page, R.string.IDS_LATCH_TIME)).getCheckedPosition().setValue(2);
        ((SeekBarItem<?>) Pages.row(page, R.string.IDS_RISE_SENSITIVITY)).getProgress().setValue(70);
        ((ChannelItem) Pages.row(page, R.string.IDS_RECORD_CHANNEL)).setSelectChannelKey(Arrays.asList("CH1", "CH2"));
        ((ActionItem2<?>) Pages.row(page, R.string.IDS_SETTINGS_PARAMETER_COPY)).onClick();
        // The saved CH2 values below depend on checking item 0 of this dialog and confirming it
        // with the positive button.
        AlertDialog copy = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(copy).clickOnItem(0);
        copy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm posted to the main looper, so the copy is in place before Save
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.page_rows_save).performClick();

        // The save finishes asynchronously; the success toast marks the point after which the
        // device's page can be read.
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject saved = standIn.page(PAGE);
        // pageType is written only by a save, which the no-supported-channel test relies on to
        // show nothing was saved.
        assertEquals("AlarmConfig", saved.getString("pageType"));
        // Both channels must carry every edit: CH1 directly, CH2 through the copy.
        for (String channel : new String[]{"CH1", "CH2"}) {
            JSONObject ch = saved.getJSONObject("channel_info").getJSONObject(channel);
            assertTrue(ch.getBoolean("declineSwitch"));
            assertEquals("60", ch.getString("latchTime"));
            assertEquals(70, ch.getInt("riseSensitivity"));
            assertEquals("[\"CH1\",\"CH2\"]", ch.getJSONArray("recordChannel").toString());
        }
    }

    @Test
    public void noSupportedChannelClosesThePage() throws Exception {
        SoundDetectionActivity page = open(null);
        // With CH1 offline and CH2 unsupported, the page finishes itself and toasts that no
        // channel is supported.
        assertTrue(Devices.await(page::isFinishing));
        assertEquals(page.getString(R.string.IDS_NODEVICE_SUPPORT), Toasts.latestText());
        assertFalse(standIn.page(PAGE).has("pageType"));
    }

    @Test
    public void aFailedLoadOffersRetryAndExit() throws Exception {
        // With neither the range nor the data document served, the first query fails.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":2,\"device type\":2}", "{}");
        SoundDetectionActivity page = Pages.open(standIn, SoundDetectionActivity.class, R.string.IDS_SETTINGS_CONTENT_EVENT, "alarm_sound_detection");
        assertTrue(Devices.await(() -> ImageControlTest.dialogShows(page.getString(R.string.IDS_QUERY_FAILED_EXIT))));
        // Retry queries again, fails again, and so brings back the same dialog.
        SettingsMenu.tapInDialog(page.getString(R.string.IDS_QUERY_FAILED_RETRY));
        assertTrue(Devices.await(() -> ImageControlTest.dialogShows(page.getString(R.string.IDS_QUERY_FAILED_EXIT))));
        SettingsMenu.tapInDialog(page.getString(R.string.IDS_QUERY_FAILED_EXIT));
        assertTrue(page.isFinishing());
    }
}
