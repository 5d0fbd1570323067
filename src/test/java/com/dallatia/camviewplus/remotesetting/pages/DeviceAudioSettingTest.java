/*
 * Drives DeviceAudioSettingActivity under Robolectric against a local DeviceStandIn that serves an
 * audio Range document and a per-channel data document, then reads back what the page saves. Each
 * test builds those documents from RANGE_CH and DATA_CH by string replacement and opens the page.
 * It waits until the rows are built, edits rows through their live values, taps save, and polls
 * the device's stored page until the write lands. copyToTheOther drives the copy picker that two
 * tests share, and savedVolume reads one channel's outVolume back. tearDown stops the device
 * started by whichever test ran.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.DeviceAudioSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The device audio page: channels load from the device, edits and a copy are saved back to it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAudioSettingTest {
    /**
     * Base path of the audio documents: the range is served at PAGE + "/Range", and the save lands
     * at PAGE itself, which standIn.page(PAGE) reads back.
     */
    private static final String PAGE = "/API/DeviceConfig/Audio";
    /**
     * One channel's range: LineIn or Mic input, volumes 0 to 10, and three codecs of which AAC is
     * listed under hideItems.
     */
    private static final String RANGE_CH = "{\"items\":{\"audioIn\":{\"items\":[\"LineIn\",\"Mic\"]},"
            + "\"outVolume\":{\"min\":0,\"max\":10,\"defaultValue\":5},\"inVolume\":{\"min\":0,\"max\":10,\"defaultValue\":5},"
            + "\"audioType\":{\"items\":[\"G711A\",\"G711U\",\"AAC\"],\"hideItems\":[\"AAC\"]}}}";
    /**
     * One channel's values; the tests derive variants with String.replace, so a replaced fragment
     * must match this text exactly or the variant comes out identical to the original.
     */
    private static final String DATA_CH = "{\"audioEnable\":true,\"audioIn\":\"LineIn\",\"outVolume\":5,\"inVolume\":4,\"audioType\":\"G711A\",\"copyCh\":\"all\"}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by each test before its page opens; tearDown calls stop on it without a null check.
     */
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void channelsLoadEditCopyAndSave() throws Exception {
        // Three channels, with CH2's outVolume raised to 7 so that a copy from CH1 shows, and CH3
        // answering with a reason in place of values.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":3,\"device type\":1}", "{\"" + PAGE + "/Range\":{\"channelInfo\":{\"channelMap\":{"
                + "\"CH1\":" + RANGE_CH + ",\"CH2\":" + RANGE_CH + ",\"CH3\":" + RANGE_CH + "}}},"
                + "\"" + PAGE + "\":{\"channelInfoMap\":{\"CH1\":" + DATA_CH + ",\"CH2\":" + DATA_CH.replace("\"outVolume\":5", "\"outVolume\":7")
                + ",\"CH3\":{\"reason\":\"Offline\"}}}}");
        DeviceAudioSettingActivity page = Pages.open(standIn, DeviceAudioSettingActivity.class, R.string.IDS_SETTINGS_CONTENT_CHANNEL, "device_audio");
        // Seven rows on this multi-channel page; the single-channel test below gets five.
        assertTrue(Devices.await(() -> Pages.rows(page).size() == 7));
        SpinnerSettingItem channels = Pages.row(page, R.string.IDS_CHANNEL);
        // CH3 is absent from the channel picker because its data entry carries only a reason.
        assertEquals(Arrays.asList("CH1", "CH2"), channels.getItems());
        SpinnerSettingItem codec = Pages.row(page, R.string.IDS_AUDIO_CODE_TYPE);
        // AAC is missing because the range lists it under hideItems.
        assertEquals(Arrays.asList("G711A", "G711U"), codec.getItems());

        SwitchItem enable = Pages.row(page, R.string.IDS_AUDIO_ENABLE);
        // Switching audio off disables the output volume row, and the await checks that the row's
        // disable flag turns true.
        enable.getLabelValue().setValue(false);
        // A disabled row's value is still saved: position 3 becomes outVolume 3 because the range
        // starts at 0, and codec position 1 is G711U.
        assertTrue(Devices.await(() -> Boolean.TRUE.equals(((SpinnerSettingItem) Pages.row(page, R.string.IDS_OUTPUT_VOLUME)).getDisable().getValue())));
        ((SpinnerSettingItem) Pages.row(page, R.string.IDS_OUTPUT_VOLUME)).getCheckedPosition().setValue(3);
        ((SpinnerSettingItem) Pages.row(page, R.string.IDS_AUDIO_CODE_TYPE)).getCheckedPosition().setValue(1);
        // The copy comes after the edits, so CH2 receives the edited values rather than the loaded
        // ones.
        copyToTheOther(page);
        page.findViewById(R.id.page_rows_save).performClick();

        // CH2 started at 7, so seeing 3 proves that both the copy and the save reached the device.
        assertTrue(Devices.await(() -> savedVolume("CH2") == 3));
        JSONObject ch1 = standIn.page(PAGE).getJSONObject("channelInfoMap").getJSONObject("CH1");
        assertFalse(ch1.getBoolean("audioEnable"));
        assertEquals(3, ch1.getInt("outVolume"));
        assertEquals("G711U", ch1.getString("audioType"));
        // The codec copied from CH1 fits CH2's range, so it is stored there too.
        assertEquals("G711U", standIn.page(PAGE).getJSONObject("channelInfoMap").getJSONObject("CH2").getString("audioType"));
    }

    @Test
    public void aCopyKeepsTheTargetsValuesThatItsRangeLacks() throws Exception {
        // CH2's narrow range: output volume 0 to 3 with default 1, and G711U as the only codec.
        String narrow = RANGE_CH.replace("\"max\":10,\"defaultValue\":5},\"inVolume", "\"max\":3,\"defaultValue\":1},\"inVolume")
                .replace("[\"G711A\",\"G711U\",\"AAC\"]", "[\"G711U\"]");
        // CH1 holds LineIn, outVolume 5, inVolume 2 and G711A; CH2 holds Mic, outVolume 2,
        // inVolume 4 and G711U.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":2,\"device type\":1}", "{\"" + PAGE + "/Range\":{\"channelInfo\":{\"channelMap\":{"
                + "\"CH1\":" + RANGE_CH + ",\"CH2\":" + narrow + "}}},"
                + "\"" + PAGE + "\":{\"channelInfoMap\":{\"CH1\":" + DATA_CH.replace("\"inVolume\":4", "\"inVolume\":2") + ",\"CH2\":"
                + DATA_CH.replace("\"outVolume\":5", "\"outVolume\":2").replace("G711A", "G711U").replace("LineIn", "Mic") + "}}}");
        DeviceAudioSettingActivity page = Pages.open(standIn, DeviceAudioSettingActivity.class, R.string.IDS_SETTINGS_CONTENT_CHANNEL, "device_audio");
        assertTrue(Devices.await(() -> Pages.rows(page).size() == 7));
        copyToTheOther(page);
        page.findViewById(R.id.page_rows_save).performClick();

        // LineIn is allowed by both ranges, so the copy replaces CH2's Mic; polling on it waits
        // for the save.
        assertTrue(Devices.await(() -> "LineIn".equals(standIn.page(PAGE).optJSONObject("channelInfoMap").optJSONObject("CH2").optString("audioIn"))));
        JSONObject ch2 = standIn.page(PAGE).getJSONObject("channelInfoMap").getJSONObject("CH2");
        // CH1's outVolume of 5 is above CH2's maximum of 3, so CH2 keeps its own 2.
        assertEquals(2, ch2.getInt("outVolume"));
        // inVolume 2 fits CH2's 0 to 10 range, so it is copied over CH2's 4.
        assertEquals(2, ch2.getInt("inVolume"));
        // G711A is not in CH2's codec list, so G711U stays.
        assertEquals("G711U", ch2.getString("audioType"));
    }

    @Test
    public void aVolumeIsSavedAsTheValueItsRowShows() throws Exception {
        // Output volume now starts at 1, so each row position and its value differ by one.
        String range = RANGE_CH.replace("\"min\":0,\"max\":10,\"defaultValue\":5},\"inVolume", "\"min\":1,\"max\":10,\"defaultValue\":5},\"inVolume");
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":1,\"device type\":1}", "{\"" + PAGE + "/Range\":{\"channelInfo\":{\"channelMap\":{"
                + "\"CH1\":" + range + "}}},\"" + PAGE + "\":{\"channelInfoMap\":{\"CH1\":" + DATA_CH + "}}}");
        DeviceAudioSettingActivity page = Pages.open(standIn, DeviceAudioSettingActivity.class, R.string.IDS_SETTINGS_CONTENT_CHANNEL, "device_audio");
        // A single channel builds five rows, against seven on the multi-channel pages.
        assertTrue(Devices.await(() -> Pages.rows(page).size() == 5));
        SpinnerSettingItem volume = Pages.row(page, R.string.IDS_OUTPUT_VOLUME);
        // The items run 1, 2, 3 and so on, so position 2 shows "3".
        assertEquals("3", volume.getItems().get(2));
        volume.getCheckedPosition().setValue(2);
        page.findViewById(R.id.page_rows_save).performClick();

        // Waits for any change from the loaded 5 before checking the exact value.
        assertTrue(Devices.await(() -> savedVolume("CH1") != 5));
        // Position 2 is saved as 3, the value the row shows, not as the index 2.
        assertEquals(3, savedVolume("CH1"));
    }

    /** Taps Copy and picks the one other channel the picker offers. */
    private static void copyToTheOther(DeviceAudioSettingActivity page) {
        ((ActionItem2<?>) Pages.row(page, R.string.IDS_COPY)).onClick();
        // Runs the pending main-thread work so the copy editor has started before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ParameterCopyActivity copy = SettingsMenu.editor(page, ParameterCopyActivity.class);
        ViewGroup choices = SettingsMenu.rows(copy);
        // Exactly one target is offered, because the page's own channel and offline channels are
        // left out; in both tests that target is CH2.
        assertEquals(1, choices.getChildCount());
        choices.getChildAt(0).performClick();
        // Confirms through SettingsMenu so the pick goes back to the page that opened the editor.
        SettingsMenu.confirm(page, copy);
    }

    /**
     * Reads one channel's outVolume from the device's stored page; optInt gives 0 when the key is
     * absent.
     */
    private int savedVolume(String channel) {
        JSONObject page = standIn.page(PAGE);
        return page.optJSONObject("channelInfoMap").optJSONObject(channel).optInt("outVolume");
    }
}
