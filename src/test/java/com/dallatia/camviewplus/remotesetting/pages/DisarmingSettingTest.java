/*
 * Drives DisarmingSettingActivity against a local DeviceStandIn that holds a disarming Range and
 * data document. It checks that the rows load and that edits to the switch, the action list and
 * the analog channel grid are written back. It also checks that the schedule row starts the
 * schedule editor with the right extras. Both tests share open(), which starts the device and
 * opens the page, and tearDown, which stops it.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.ChannelSelectItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.disarming.DisarmingSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeType;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The disarming page: the switch, the stopped actions and the channel grids load from the device and are saved back. */
@RunWith(RobolectricTestRunner.class)
public class DisarmingSettingTest {
    /**
     * Path of the disarming data; its range sits at PAGE + "/Range".
     */
    private static final String PAGE = "/API/AlarmConfig/Disarming";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Three channels with supportDisarming set. The range offers CH1, CH2 and IP_CH3 for disarming
     * and only CH1 for external alarms. The data starts with disarming off, only buzzer on among
     * the actions, only CH1 selected, and an all-day Monday schedule for CH1.
     */
    private DisarmingSettingActivity open() throws Exception {
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":3,\"device type\":0,\"device info\":{\"supportDisarming\":true}}", "{"
                + "\"" + PAGE + "/Range\":{\"disarmingChannel\":{\"items\":{\"items\":[\"CH1\",\"CH2\",\"IP_CH3\"]}},"
                + "\"externAlarmChannel\":{\"items\":{\"items\":[\"CH1\"]}}},"
                + "\"" + PAGE + "\":{\"disarming\":false,\"action\":{\"buzzer\":true,\"enforcerLight\":false,\"siren\":false},\"disarmingChannel\":[\"CH1\"],"
                + "\"externAlarmChannel\":[],\"channelInfo\":{\"CH1\":{\"disarmingSchedule\":[{\"weekday\":\"Mon\",\"time\":[[\"00:00\",\"23:59\"]]}]}}}}");
        return Pages.openDisarming(standIn);
    }

    @Test
    public void switchActionsAndChannelsAreSaved() throws Exception {
        DisarmingSettingActivity page = open();
        // Six rows, among them the alarm I/O and schedule rows checked next.
        assertTrue(Devices.await(() -> Pages.rows(page).size() == 6));
        assertNotNull(Pages.row(page, R.string.IDS_ALARM_IO));
        assertNotNull(Pages.row(page, R.string.IDS_SCHEDULE));
        // The third row is the analog channel grid; its cells are edited in place through the
        // row's label value.
        ChannelItem analog = (ChannelItem) Pages.rows(page).get(2);
        List<ChannelSelectItem> cells = analog.getLabelValue().getValue();
        assertEquals(3, cells.size());
        // Cell 1 is selected because CH1 is in disarmingChannel; the saved array below shows that
        // cell 2 is CH2.
        assertTrue(cells.get(1).isSelected());

        ((SwitchItem) Pages.row(page, R.string.IDS_DISARMING_SWITCH)).getLabelValue().setValue(true);
        ((ActionItem2<?>) Pages.row(page, R.string.IDS_DISARMING_ACTION)).onClick();
        // Tapping the action row shows a list dialog. Items 1 and 2 are ticked, and with buzzer
        // already on, the saved document ends with all three actions true.
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(actions).clickOnItem(1);
        shadowOf(actions).clickOnItem(2);
        actions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work from the positive button has run before the grid is
        // edited.
        shadowOf(Looper.getMainLooper()).idle();
        cells.get(2).setSelected(true);
        // The changed list is set back on the row's value, not only mutated in place.
        analog.getLabelValue().setValue(cells);
        page.findViewById(R.id.page_rows_save).performClick();

        // Polls until the switch reaches the device as true.
        assertTrue(Devices.await(() -> standIn.page(PAGE).optBoolean("disarming")));
        JSONObject saved = standIn.page(PAGE);
        assertTrue(saved.getJSONObject("action").getBoolean("siren"));
        assertTrue(saved.getJSONObject("action").getBoolean("buzzer"));
        assertTrue(saved.getJSONObject("action").getBoolean("enforcerLight"));
        // CH2 joins CH1, in that order.
        assertEquals("[\"CH1\",\"CH2\"]", saved.getJSONArray("disarmingChannel").toString());
    }

    @Test
    public void scheduleRowOpensTheDisarmSchedule() throws Exception {
        DisarmingSettingActivity page = open();
        assertTrue(Devices.await(() -> Pages.rows(page).size() == 6));
        ((ActionItem2<?>) Pages.row(page, R.string.IDS_SCHEDULE)).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The schedule row starts an activity, read here from the page's shadow.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SchedTimeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SchedTimeType.DISARM, started.getSerializableExtra(SchedTimeActivity.NAME_PAGE));
        // The device key is passed through from the page's own intent; the two defaults differ (0
        // against -1), so a missing extra on the started intent fails the check.
        assertEquals(page.getIntent().getLongExtra("DevicePrimaryKey", 0), started.getLongExtra(SchedTimeActivity.NAME_DEVICE_KEY, -1));
    }
}
