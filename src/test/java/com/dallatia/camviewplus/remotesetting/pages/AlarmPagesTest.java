/*
 * Tests the alarm input (IO) and motion alarm pages, opened from the alarm menu against a device
 * built from the JSON constants. Pages.device starts the device and Pages.open opens a page
 * through the menu. Each test then changes rows through their items' values, taps rows that open
 * editors, saves, and reads the device's stored page. copyToAll is the shared path through the
 * copy picker. tearDown stops the device after each test.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting.RegionSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.io.AlarmIoActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.io.AlarmIoRepository.AlarmItemIds;
import com.dallatia.camviewplus.remotesetting.nat.sub.motion.AlarmMotionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;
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

import java.util.List;

/** The alarm input and motion alarm pages, opened from the alarm menu, against a device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPagesTest {
    /**
     * Range for each input: an empty list of alarm outputs, latch times 10 and 20, and types NO
     * and NC.
     */
    private static final String IO_RANGE_ITEM = "{\"items\":{\"alarm_out\":{\"items\":{\"items\":[]}},\"latch_time\":{\"items\":[\"10\",\"20\"]},\"alarm_type\":{\"items\":[\"NO\",\"NC\"]}}}";
    /**
     * IO1 and IO2 share copy_ch "io" while IO3 has "other", so copying from one input of the "io"
     * group offers just the other. Only IO2 has latch_time "20"; the schedule test relies on that
     * when it edits the text.
     */
    private static final String IO_PAGES = "{\"/API/AlarmConfig/IO/Range\":{\"channel_info\":{\"items\":{\"IO1\":" + IO_RANGE_ITEM
            + ",\"IO2\":" + IO_RANGE_ITEM + ",\"IO3\":" + IO_RANGE_ITEM + "}}},"
            + "\"/API/AlarmConfig/IO\":{\"channel_info\":{"
            + "\"IO1\":{\"alarm_type\":\"NO\",\"latch_time\":\"10\",\"send_email\":false,\"copy_ch\":\"io\"},"
            + "\"IO2\":{\"alarm_type\":\"NC\",\"latch_time\":\"20\",\"send_email\":false,\"copy_ch\":\"io\"},"
            + "\"IO3\":{\"alarm_type\":\"NO\",\"latch_time\":\"10\",\"send_email\":false,\"copy_ch\":\"other\"}}}}";
    /**
     * Motion range for each channel: latch times 10 and 20, plus a send_email entry.
     */
    private static final String MOTION_RANGE_ITEM = "{\"items\":{\"latch_time\":{\"items\":[\"10\",\"20\"]},\"send_email\":{}}}";
    /**
     * CH3 carries only a reason and is left out of the channel list. mbcol 2 and mbrow 1 give the
     * area editor one row of two blocks.
     */
    private static final String MOTION_PAGES = "{\"/API/AlarmConfig/Motion/Range\":{\"channel_info\":{\"items\":{\"CH1\":" + MOTION_RANGE_ITEM
            + ",\"CH2\":" + MOTION_RANGE_ITEM + ",\"CH3\":" + MOTION_RANGE_ITEM + "}}},"
            + "\"/API/AlarmConfig/Motion\":{\"channel_info\":{"
            + "\"CH1\":{\"latch_time\":\"10\",\"send_email\":false,\"copy_ch\":\"m\",\"region_setting\":[1],\"mbcol\":2,\"mbrow\":1},"
            + "\"CH2\":{\"latch_time\":\"20\",\"send_email\":true,\"copy_ch\":\"m\",\"region_setting\":[0],\"mbcol\":2,\"mbrow\":1},"
            + "\"CH3\":{\"reason\":\"offline\"}}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static String text(int id) {
        // A string from the app's resources, so the asserts match the text the pages show.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps Copy, ticks every channel the picker offers (checking how many) and confirms. */
    private static void copyToAll(SettingsListActivity page, int copyRow, int offered) {
        // Ticks every channel the picker offers. Asserting the count first shows which channels
        // the page let through. Confirm hands the picker's result back to the page.
        Pages.tap(page, copyRow);
        ParameterCopyActivity copy = SettingsMenu.editor(page, ParameterCopyActivity.class);
        ViewGroup choices = SettingsMenu.rows(copy);
        assertEquals(offered, choices.getChildCount());
        for (int i = 0; i < choices.getChildCount(); i++) {
            choices.getChildAt(i).performClick();
        }
        SettingsMenu.confirm(page, copy);
    }

    @Test
    public void alarmInputsLoadSwitchEditCopyAndSave() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, IO_PAGES);
        AlarmIoActivity page = Pages.open(standIn, AlarmIoActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "alarm_io");
        // The first input is chosen when the page opens.
        assertEquals("IO1", Pages.chosen(page, AlarmItemIds.ALARM_IN));

        // Switching the input rebuilds the rows for IO2; its latch time is its own.
        SpinnerSettingItem input = Pages.byId(page, AlarmItemIds.ALARM_IN);
        // Sets the item's position as the spinner would. The rows are then rebuilt for IO2, so the
        // test waits below.
        input.getCheckedPosition().setValue(1);
        assertTrue(Devices.await(() -> "IO2".equals(Pages.chosen(page, AlarmItemIds.ALARM_IN))));
        // The latch time is shown with the seconds suffix appended to IO2's stored "20".
        assertEquals("20" + text(R.string.IDS_SECOND), Pages.chosen(page, AlarmItemIds.LATCH_TIME));

        // An edit reaches the input's settings; copy offers only IO1 (IO3 is of another group).
        SwitchItem email = Pages.byId(page, AlarmItemIds.SEND_EMAIL);
        email.getLabelValue().setValue(true);
        // The current input is IO2. The one channel offered is IO1, since IO3 is in another copy
        // group.
        copyToAll(page, AlarmItemIds.COPY, 1);

        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> text(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject saved = standIn.page("/API/AlarmConfig/IO").getJSONObject("channel_info");
        assertTrue(saved.getJSONObject("IO1").getBoolean("send_email"));
        // IO1 took IO2's latch time of 20 through the copy, not its own 10.
        assertEquals("20", saved.getJSONObject("IO1").getString("latch_time"));
        assertTrue(saved.getJSONObject("IO2").getBoolean("send_email"));
        // IO3 was not offered for copying, so its value stays false.
        assertFalse(saved.getJSONObject("IO3").getBoolean("send_email"));

        // Back leaves at once when all is saved; after an edit it asks first.
        email.getLabelValue().setValue(false);
        // The switch edit after the save makes the page dirty again. Back therefore opens a dialog
        // instead of finishing.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        SettingsMenu.tapInDialog(text(R.string.IDS_NOT_SAVE));
        assertTrue(page.isFinishing());
    }

    @Test
    public void alarmInputsOpenTheScheduleOfTheCurrentInput() throws Exception {
        // Gives IO2 one alarm output "AO1" and a schedule. The second replace targets the
        // latch_time "20" text, which only IO2 has.
        standIn = Pages.device(tmp.getRoot(), 2, IO_PAGES
                .replace(",\"IO2\":" + IO_RANGE_ITEM, ",\"IO2\":" + IO_RANGE_ITEM.replace("\"items\":[]", "\"items\":[\"AO1\"]"))
                .replace("\"latch_time\":\"20\",", "\"latch_time\":\"20\",\"schedule_list\":[{\"week\":[1]}],"));
        AlarmIoActivity page = Pages.open(standIn, AlarmIoActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "alarm_io");
        // IO1 has no alarm outputs and no schedule: no sub-page rows.
        assertNull(Pages.byId(page, AlarmItemIds.TRIGGER_ALARMOUT));
        assertNull(Pages.byId(page, AlarmItemIds.SCHEDULE));

        ((SpinnerSettingItem) Pages.byId(page, AlarmItemIds.ALARM_IN)).getCheckedPosition().setValue(1);
        // Switching to IO2 rebuilds the rows asynchronously. The schedule row appears only once
        // IO2's data is in.
        assertTrue(Devices.await(() -> Pages.byId(page, AlarmItemIds.SCHEDULE) != null));
        assertNotNull(Pages.byId(page, AlarmItemIds.TRIGGER_ALARMOUT));
        Pages.tap(page, AlarmItemIds.SCHEDULE);
        Intent schedule = shadowOf(page).getNextStartedActivity();
        assertEquals(RemoteSettingAlarmScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        // The schedule screen is told which input it belongs to, here the current IO2.
        assertEquals("IO2", schedule.getStringExtra("select_channel"));
    }

    @Test
    public void alarmInputsThatFailToLoadOfferRetryAndExit() throws Exception {
        // With no pages stored, the query fails, and the page shows a dialog whose button exits.
        standIn = Pages.device(tmp.getRoot(), 2, "{}");
        AlarmIoActivity page = SettingsMenu.open(Devices.add(standIn), text(R.string.IDS_SETTINGS_CONTENT_ALARM), "alarm_io", AlarmIoActivity.class);
        assertTrue(Devices.await(() -> ImageControlTest.dialogShows(text(R.string.IDS_QUERY_FAILED_EXIT))));
        SettingsMenu.tapInDialog(text(R.string.IDS_QUERY_FAILED_EXIT));
        assertTrue(page.isFinishing());
    }

    @Test
    public void motionAlarmLoadsOnlineChannelsEditsCopiesAreasAndSaves() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, MOTION_PAGES);
        AlarmMotionActivity page = Pages.open(standIn, AlarmMotionActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "alarm_motion");
        // The channel with a reason is left out.
        SpinnerSettingItem channel = Pages.byId(page, 0);
        assertEquals(List.of("CH1", "CH2"), channel.getItems());
        // The first channel left in the list, CH1, is chosen first.
        assertEquals("CH1", Pages.chosen(page, 0));

        channel.getCheckedPosition().setValue(1);
        assertTrue(Devices.await(() -> "CH2".equals(Pages.chosen(page, 0))));

        // The area editor shows CH2's 2 x 1 blocks; both are marked.
        Pages.tap(page, 16);
        // Row 16 opens the area editor for the current channel, CH2.
        RegionSettingActivity area = SettingsMenu.editor(page, RegionSettingActivity.class);
        // The editor's first row holds one view per block: two for CH2's 2 x 1 grid.
        ViewGroup cells = (ViewGroup) SettingsMenu.rows(area).getChildAt(0);
        assertEquals(2, cells.getChildCount());
        assertFalse(cells.getChildAt(0).isSelected());
        cells.getChildAt(0).performClick();
        cells.getChildAt(1).performClick();
        // Both blocks were clicked before confirming. After the copy this becomes the region CH1
        // stores as [3].
        SettingsMenu.confirm(page, area);
        // Row 13 is Copy on this page. With CH3 left out, only CH1 is offered.
        copyToAll(page, 13, 1);

        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> text(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject ch1 = standIn.page("/API/AlarmConfig/Motion").getJSONObject("channel_info").getJSONObject("CH1");
        assertEquals("[3]", ch1.getJSONArray("region_setting").toString());
        assertTrue(ch1.getBoolean("send_email"));
        // CH1 now holds CH2's values through the copy: the edited area, send_email true and latch
        // time "20".
        assertEquals("20", ch1.getString("latch_time"));
    }
}
