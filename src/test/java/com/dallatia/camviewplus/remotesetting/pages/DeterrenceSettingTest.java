/*
 * Tests the deterrence page, where a channel's light and siren values load as rows in a
 * RecyclerView and are saved back to the device. open() starts a device whose CH2 always answers
 * "Not support" and whose CH1 values come from each test. rows() and row() find items by their
 * label text, and tap() clicks a row as a finger would. Dialogs are answered through
 * clickInLatestDialog or ImageControlTest helpers. Area and schedule edits come back from their
 * own screens before the toolbar save.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseRemoteSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting.RegionSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.deterrence.RemoteSettingDeterrenceActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.deterrence.DeterrenceScheduleActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Deterrence: a channel's light and siren settings load as rows, are edited (the siren after its confirmation, the area and schedule in their screens) and saved. */
@RunWith(RobolectricTestRunner.class)
public class DeterrenceSettingTest {
    /**
     * Values live here; the limits live at the same path plus "/Range".
     */
    private static final String PAGE = "/API/ChannelConfig/Deterrence";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    private RemoteSettingDeterrenceActivity open(String ch1) throws Exception {
        // The range gives CH1 the flood light modes White and Strobe, so mode position 1 saves as
        // "Strobe".
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":2,\"device type\":2}", "{"
                + "\"" + PAGE + "/Range\":{\"channel_info\":{\"CH1\":{\"floodLightMode\":[\"White\",\"Strobe\"]}}},"
                + "\"" + PAGE + "\":{\"channel_info\":{\"CH1\":" + ch1 + ",\"CH2\":{\"reason\":\"Not support\"}}}}");
        return Pages.open(standIn, RemoteSettingDeterrenceActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "chn_floodlight");
    }

    @SuppressWarnings("unchecked")
    private static List<MultiItemEntity> rows(RemoteSettingDeterrenceActivity page) {
        RecyclerView list = page.findViewById(R.id.deterrence_recycler);
        return ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    private static <T> T row(RemoteSettingDeterrenceActivity page, int title) {
        for (MultiItemEntity row : rows(page)) {
            String label = row instanceof BaseSettingItem ? ((BaseSettingItem<?>) row).getLabelText()
                    : ((BaseRemoteSettingItem<?>) row).getLabelText();
            if (page.getString(title).equals(label)) {
                return (T) row;
            }
        }
        return null;
    }

    @Test
    public void editedRowsAreSavedAfterTheSirenIsConfirmed() throws Exception {
        RemoteSettingDeterrenceActivity page = open("{\"floodLightSwitch\":false,\"floodLightMode\":\"White\",\"lightTime\":20,"
                + "\"sirenSwitch\":false,\"sirenTime\":10}");
        // CH1's five values build six rows; the test waits for all of them before editing.
        assertTrue(Devices.await(() -> rows(page).size() == 6));

        ((SwitchItem) row(page, R.string.IDS_FLOOD_LIGHT)).getLabelValue().setValue(true);
        ((SpinnerSettingItem) row(page, R.string.IDS_FLOODLIGHT_MODE)).getCheckedPosition().setValue(1);
        ((BaseRemoteSettingItem<String>) row(page, R.string.IDS_SIREN_DURATION)).getLabelValue().setValue("30");
        ((SwitchItem) row(page, R.string.IDS_SIREN)).getLabelValue().setValue(true);
        // Switching the siren on opens a confirmation dialog through queued main-looper work. The
        // dialog must exist before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the siren; the saved sirenSwitch of true follows from this answer.
        clickInLatestDialog(page.getString(R.string.LIVE_ALERT_TURNON_SIREN_CONFIRM));
        page.findViewById(R.id.toolbar_save).performClick();

        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject saved = standIn.page(PAGE).getJSONObject("channel_info").getJSONObject("CH1");
        assertTrue(saved.getBoolean("floodLightSwitch"));
        assertEquals("Strobe", saved.getString("floodLightMode"));
        assertEquals(30, saved.getInt("sirenTime"));
        assertTrue(saved.getBoolean("sirenSwitch"));
        // lightTime was not edited and keeps its loaded 20.
        assertEquals(20, saved.getInt("lightTime"));
    }

    @Test
    public void backWithUnsavedChangesOffersToSave() throws Exception {
        RemoteSettingDeterrenceActivity page = open("{\"lightTime\":20}");
        // A channel with only lightTime yields two rows.
        assertTrue(Devices.await(() -> rows(page).size() == 2));
        ((BaseRemoteSettingItem<String>) row(page, R.string.IDS_LIGHT_DURATION)).getLabelValue().setValue("60");
        // The unsaved light duration makes Back ask first. Picking Save in that dialog stores 60,
        // which the device keeps as a number.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        clickInLatestDialog(page.getString(R.string.IDS_SAVE));

        assertTrue(Devices.await(() -> standIn.page(PAGE).optJSONObject("channel_info").optJSONObject("CH1").optInt("lightTime") == 60));
    }

    private static void clickInLatestDialog(String text) {
        // Clicks the first view in the newest dialog showing the text. If none matches, get(0)
        // throws.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void noSupportedChannelClosesThePage() throws Exception {
        // With both channels unsupported, the page closes and shows a toast.
        RemoteSettingDeterrenceActivity page = open("{\"reason\":\"Not support\"}");
        assertTrue(Devices.await(page::isFinishing));
        assertEquals(page.getString(R.string.IDS_NODEVICE_SUPPORT), Toasts.latestText());
    }

    @Test
    public void aFailedQueryIsRetriedFromItsDialog() throws Exception {
        // Only values are stored, with no "/Range" page, so the query fails and a retry dialog
        // appears while the rows stay empty.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":1,\"device type\":2}",
                "{\"" + PAGE + "\":{\"channel_info\":{\"CH1\":{\"lightTime\":20}}}}");
        RemoteSettingDeterrenceActivity page = Pages.open(standIn, RemoteSettingDeterrenceActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "chn_floodlight");
        assertTrue(Devices.await(() -> ImageControlTest.dialogShows(page.getString(R.string.IDS_QUERY_FAILED_RETRY))));
        assertTrue(rows(page).isEmpty());

        // Storing the range before Retry lets the second query succeed and the rows load.
        ImageControlTest.store(standIn, PAGE + "/Range", "{\"channel_info\":{\"CH1\":{}}}");
        ImageControlTest.tapInLatestDialog(page.getString(R.string.IDS_QUERY_FAILED_RETRY));

        assertTrue(Devices.await(() -> row(page, R.string.IDS_LIGHT_DURATION) != null));
    }

    /** Taps the page's row titled so, as a finger would. */
    private static void tap(RemoteSettingDeterrenceActivity page, int title) throws ReflectiveOperationException {
        // Clears the app's record of the last launch, so a launch from this tap is not taken for a
        // double tap. The Object cast keeps indexOf from inferring T from the list.
        DataTestSupport.forgetLastLaunch();
        SettingsMenu.row(page.findViewById(R.id.deterrence_recycler), rows(page).indexOf((Object) row(page, title))).performClick();
        // Runs the click's queued work, so the started screen or editor is ready for the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void areaAndScheduleResultsAreSaved() throws Exception {
        // One channel with a sched_time limit of 4, one Monday entry from 0 to 60, and a 2 x 1
        // area with the value [0].
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":1,\"device type\":2}", "{"
                + "\"" + PAGE + "/Range\":{\"channel_info\":{\"CH1\":{\"sched_time\":{\"maxSize\":4}}}},"
                + "\"" + PAGE + "\":{\"channel_info\":{\"CH1\":{\"lightTime\":20,\"regionSetting\":[0],\"mbcol\":2,\"mbrow\":1,"
                + "\"sched_time\":[{\"enable\":false,\"weekday\":[\"Mon\"],\"startTime\":0,\"endTime\":60}]}}}}");
        RemoteSettingDeterrenceActivity page = Pages.open(standIn, RemoteSettingDeterrenceActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "chn_floodlight");
        assertTrue(Devices.await(() -> row(page, R.string.IDS_SCHEDULE) != null));

        tap(page, R.string.IDS_SCHEDULE);
        // A sched_time list opens SchedTimeActivity, which gets the channel's schedules as a
        // serialized extra.
        Intent sched = shadowOf(page).getNextStartedActivity();
        assertEquals(SchedTimeActivity.class.getName(), sched.getComponent().getClassName());
        SchedTimeChannelData schedules = (SchedTimeChannelData) sched.getSerializableExtra(SchedTimeActivity.NAME_EX_DATA);
        assertEquals(60, schedules.scheduleList.get(0).endTime);
        schedules.scheduleList.set(0, new SchedTimeData(true, Arrays.asList("Tue"), 120, 180));
        // Hands the edited schedules back as that screen's OK result, in place of running it.
        shadowOf(page).receiveResult(sched, Activity.RESULT_OK, new Intent().putExtra(SchedTimeActivity.NAME_EX_DATA, schedules));
        // Lets the double-tap window pass after the schedule launch, so the next tap opens the
        // area editor.
        WebScreens.pastDoubleTap();
        // The area editor shows the 2 x 1 blocks; the first is marked.
        tap(page, R.string.IDS_AREA_SETTING);
        RegionSettingActivity area = SettingsMenu.editor(page, RegionSettingActivity.class);
        ((ViewGroup) SettingsMenu.rows(area).getChildAt(0)).getChildAt(0).performClick();
        SettingsMenu.confirm(page, area);
        page.findViewById(R.id.toolbar_save).performClick();

        // Marking the first of the two blocks turns the stored [0] into 1 at index 0. The test
        // waits on that value because the save is asynchronous.
        assertTrue(Devices.await(() -> standIn.page(PAGE).optJSONObject("channel_info").optJSONObject("CH1").optJSONArray("regionSetting").optInt(0) == 1));
        JSONObject saved = standIn.page(PAGE).getJSONObject("channel_info").getJSONObject("CH1").getJSONArray("sched_time").getJSONObject(0);
        assertTrue(saved.getBoolean("enable"));
        assertEquals("Tue", saved.getJSONArray("weekday").getString(0));
        // The returned schedule, enabled on Tuesday from 120 to 180, replaced the loaded one.
        assertEquals(180, saved.getInt("endTime"));
    }

    @Test
    public void aScheduleOfDayListsIsEditedInTheDeterrenceScheduleScreen() throws Exception {
        // A schedule given as lists of day strings opens DeterrenceScheduleActivity instead of
        // SchedTimeActivity.
        RemoteSettingDeterrenceActivity page = open("{\"lightTime\":20,\"schedule\":[[\"0\",\"1\"],[\"1\"]]}");
        assertTrue(Devices.await(() -> row(page, R.string.IDS_SCHEDULE) != null));
        tap(page, R.string.IDS_SCHEDULE);
        DeterrenceScheduleActivity schedule = SettingsMenu.editor(page, DeterrenceScheduleActivity.class);
        // Each list is shown as its entries joined with commas, so the first row reads "0,1".
        EditText first = (EditText) SettingsMenu.rows(schedule).getChildAt(0);
        assertEquals("0,1", first.getText().toString());
        first.setText("1,1");
        SettingsMenu.confirm(page, schedule);
        page.findViewById(R.id.toolbar_save).performClick();

        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        // The edited text "1,1" is split back into a list; the second list, left alone, stays
        // ["1"].
        assertEquals("[[\"1\",\"1\"],[\"1\"]]", standIn.page(PAGE).getJSONObject("channel_info").getJSONObject("CH1").getJSONArray("schedule").toString());
    }
}
