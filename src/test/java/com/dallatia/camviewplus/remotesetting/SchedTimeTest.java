package com.dallatia.camviewplus.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeType;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;
import com.dallatia.standin.DeviceStandIn;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The schedule list and editor of a device page, loaded from and saved to the device. */
@RunWith(RobolectricTestRunner.class)
public class SchedTimeTest {
    /**
     * Per-channel limits: at most 2 schedules per category, start from 0 to 1439 and end from 1 to
     * 1440 in minutes of the day, and two category types. Minutes map to clock text, so 600 shows
     * as 10:00.
     */
    private static final String RANGE_ITEMS = "{\"items\":{\"category\":{\"items\":[{\"scheduleList\":{\"maxSize\":2,"
            + "\"items\":[{\"startTime\":{\"min\":0,\"max\":1439},\"endTime\":{\"min\":1,\"max\":1440}}]},"
            + "\"scheduleType\":{\"items\":[\"Normal\",\"Motion\"]}}]}}}";
    /**
     * The tail of a channel object that has empty Normal and Motion lists. Its leading comma
     * follows the channel's copyCh field.
     */
    private static final String EMPTY = ",\"categoryList\":[{\"type\":\"Normal\",\"scheduleList\":[]},{\"type\":\"Motion\",\"scheduleList\":[]}]}";
    /**
     * CH1 has one Normal schedule on Monday and Tuesday from 0 to 600. CH1 and CH3 share copyCh
     * "ip", while CH2 has "x", which is why the copy page later offers only CH1 and CH3. pageList
     * adds a Storage menu entry so SettingsMenu.open can reach schedules_rec_cloud.
     */
    private static final String PAGES = "{\"/API/Schedules/Record\":{\"channelInfo\":{"
            + "\"CH1\":{\"copyCh\":\"ip\",\"categoryList\":[{\"type\":\"Normal\",\"scheduleList\":[{\"enable\":true,"
            + "\"weekday\":[\"Mon\",\"Tue\"],\"startTime\":0,\"endTime\":600}]},{\"type\":\"Motion\",\"scheduleList\":[]}]},"
            + "\"CH2\":{\"copyCh\":\"x\"" + EMPTY + ",\"CH3\":{\"copyCh\":\"ip\"" + EMPTY + "}},"
            + "\"/API/Schedules/Record/Range\":{\"channelMax\":3,\"channelInfo\":{\"channelsRangeMap\":{\"CH1\":" + RANGE_ITEMS
            + ",\"CH2\":" + RANGE_ITEMS + ",\"CH3\":" + RANGE_ITEMS + "}}}," + SettingsMenu.pageList("Storage", "Cloud", "schedules_rec_cloud") + "}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        if (standIn != null) {
            standIn.stop();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a time in the open time picker and confirms it. */
    public static void pickTime(int hour, int minute) {
        // Takes the dialog opened by the latest tap on a time field, sets its hour and minute
        // pickers, and confirms.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.time_picker_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.time_picker_minute)).setValue(minute);
        SettingsMenu.tapInDialog(picker.getContext().getString(R.string.IDS_CONFIRM));
    }

    /** Adds a schedule in the editor: its times and days, then Save. */
    private static void addSchedule(SchedTimeActivity activity, int startHour, int endHour, int... days) {
        activity.findViewById(R.id.add_sched_button).performClick();
        idle();
        // The root view of the editor's time field, searched below for the day views and for the
        // editor's own save button.
        View editor = activity.findViewById(R.id.tv_start_time).getRootView();
        activity.findViewById(R.id.tv_start_time).performClick();
        pickTime(startHour, 0);
        activity.findViewById(R.id.tv_end_time).performClick();
        pickTime(endHour, 0);
        for (int day : days) {
            editor.findViewById(day).performClick();
        }
        View save = null;
        // The activity has its own title_save as well, so only a shown title_save in the editor's
        // root is taken. When several match, the last one wins.
        for (View v : editor.getTouchables()) {
            if (v.getId() == R.id.title_save && v.isShown()) {
                save = v;
            }
        }
        assertNotNull(save);
        // Save must be enabled once both times and at least one day are set. If it is not, the
        // schedule was not accepted.
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
    }

    @Test
    public void recordSchedulesLoadEditSaveCopyAndLeave() throws Exception {
        standIn = Devices.start(tmp.getRoot(), RemoteSettingMenuTest.LOGIN, PAGES);
        WebScreens.freshStart();
        RSDevice device = Devices.add(standIn);
        SchedTimeActivity activity = SettingsMenu.open(device, RuntimeEnvironment.getApplication().getString(R.string.IDS_SETTINGS_CONTENT_STORAGE), "schedules_rec_cloud", SchedTimeActivity.class);
        RecyclerView list = activity.findViewById(R.id.schedule_recycler_view);
        // The row count is one more than the schedule count. One loaded schedule gives 2, and the
        // empty external list in a later test gives 1.
        assertTrue(Devices.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        View first = SettingsMenu.row(list, 0);
        assertEquals("00:00 - 10:00", text(first, R.id.tv_time_info));
        assertEquals("Mon Tue", text(first, R.id.tv_week_info));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // One tab per category type, Normal and Motion.
        assertEquals(2, tabs.getTabCount());

        // Toggle the first schedule off; add one on Wednesday 12:00-14:00 (the list is then full).
        ((SwitchCompat) first.findViewById(R.id.schedule_switch)).performClick();
        addSchedule(activity, 12, 14, R.id.tv_wednesday);
        // Two schedules plus the extra row. With maxSize 2 reached, the add button is disabled.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("12:00 - 14:00", text(SettingsMenu.row(list, 1), R.id.tv_time_info));
        assertFalse(activity.findViewById(R.id.add_sched_button).isEnabled());

        // Overlapping schedules block the switch to another category, until one is deleted.
        SettingsMenu.row(list, 1).findViewById(R.id.iv_schedule_delete).performClick();
        // The 12:00-14:00 schedule was just deleted. This Monday 05:00-12:00 schedule overlaps the
        // Monday 00:00-10:00 one.
        addSchedule(activity, 5, 12, R.id.tv_monday);
        // A channel picked by the user is refused too, and the spinner is put back on CH1.
        Spinner channels = activity.findViewById(R.id.channel_spinner);
        // The ACTION_DOWN marks the following selection as a user pick, which is the case the
        // activity refuses while schedules overlap.
        channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        channels.setSelection(1);
        idle();
        assertEquals(0, channels.getSelectedItemPosition());
        tabs.getTabAt(1).select();
        idle();
        // Switching the category tab is refused too: the overlap toast shows and tab 0 stays
        // selected.
        assertEquals(activity.getString(R.string.IDS_SETTINGS_SCHEDULE_TIME_OVERLAPPED_TIPS), Toasts.latestText());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Deleting the overlapping schedule allows the switch. The empty Motion list then shows
        // only the extra row.
        SettingsMenu.row(list, 1).findViewById(R.id.iv_schedule_delete).performClick();
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        tabs.getTabAt(0).select();
        idle();

        // Save sends every channel's schedules to the device.
        activity.findViewById(R.id.title_save).performClick();
        assertTrue(Devices.await(() -> activity.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject saved = standIn.page("/API/Schedules/Record").getJSONObject("channelInfo")
                .getJSONObject("CH1").getJSONArray("categoryList").getJSONObject(0);
        JSONArray schedules = saved.getJSONArray("scheduleList");
        // Only the original schedule is left in CH1's Normal list, since both added ones were
        // deleted, and it is saved switched off.
        assertEquals(1, schedules.length());
        assertFalse(schedules.getJSONObject(0).getBoolean("enable"));

        // From CH3 (CH2 is of another copy group) copy to CH1 through the copy page's answer;
        // leaving asks to save, and leaves unsaved.
        channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Position 2 is CH3.
        channels.setSelection(2);
        idle();
        DataTestSupport.forgetLastLaunch();
        activity.findViewById(R.id.copy_button).performClick();
        ParameterCopyActivity copy = SettingsMenu.editor(activity, ParameterCopyActivity.class);
        // Only channels sharing CH3's copy group "ip" are offered, and the current one is among
        // them. The page shows one choice row, which is tapped.
        assertEquals(Arrays.asList("CH1", "CH3"), copy.getIntent().getStringArrayListExtra("Channels"));
        assertEquals("CH3", copy.getIntent().getStringExtra("CurrentChannel"));
        ViewGroup choices = SettingsMenu.rows(copy);
        assertEquals(1, choices.getChildCount());
        choices.getChildAt(0).performClick();
        SettingsMenu.confirm(activity, copy);
        // The copy leaves unsaved changes, so back shows a dialog instead of finishing. Its second
        // button leaves without saving, and CH1 keeps its one saved schedule.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.obrora.uikit.R.id.second_button).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, standIn.page("/API/Schedules/Record").getJSONObject("channelInfo").getJSONObject("CH1")
                .getJSONArray("categoryList").getJSONObject(0).getJSONArray("scheduleList").length());
    }

    @Test
    public void scheduleGivenByAnotherPageGoesBackEdited() {
        // An empty channel and a range allowing 4 schedules, passed in under the external extras
        // instead of a device key.
        SchedTimeChannelData data = new SchedTimeChannelData();
        SchedTimeRange range = new SchedTimeRange();
        range.maxSize = 4;
        Intent start = new Intent().putExtra("data_from_external", data).putExtra("range_from_external", range);
        SchedTimeActivity activity = Robolectric.buildActivity(SchedTimeActivity.class, start).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.schedule_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // With external data the save button is hidden, and back returns RESULT_OK with the data
        // under the same extra name.
        assertEquals(View.GONE, activity.findViewById(R.id.title_save).getVisibility());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(data, shadowOf(activity).getResultIntent().getSerializableExtra("data_from_external"));
    }

    @Test
    public void singleListAndImageControlSchedulesSaveToTheirPages() throws Exception {
        String range = "{\"maxSize\":4,\"items\":[{\"startTime\":{\"min\":0,\"max\":1439},\"endTime\":{\"min\":1,\"max\":1440}}]}";
        // The email page keeps one flat scheduleList, with no channels or categories: Saturday
        // 60-120 minutes, shown as 01:00 - 02:00.
        String pages = "{\"/API/Schedules/Email\":{\"scheduleList\":[{\"enable\":true,\"weekday\":[\"Sat\"],\"startTime\":60,\"endTime\":120}]},"
                + "\"/API/Schedules/Email/Range\":{\"scheduleList\":" + range + "},"
                + "\"/API/ChannelConfig/ImageControl\":{\"channelInfo\":{\"CH1\":{\"scheduleListCloud\":[]}}}}";
        standIn = Devices.start(tmp.getRoot(), RemoteSettingMenuTest.LOGIN, pages);
        WebScreens.freshStart();
        RSDevice device = Devices.add(standIn);
        long key = device.getModel().getPrimaryKey();
        SchedTimeActivity email = Robolectric.buildActivity(SchedTimeActivity.class, new Intent()
                .putExtra("device_primary_key", key).putExtra("what_page", SchedTimeType.EMAIL)).setup().get();
        RecyclerView list = email.findViewById(R.id.schedule_recycler_view);
        assertTrue(Devices.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        assertEquals("01:00 - 02:00", text(SettingsMenu.row(list, 0), R.id.tv_time_info));
        SettingsMenu.row(list, 0).findViewById(R.id.iv_schedule_delete).performClick();
        email.findViewById(R.id.title_save).performClick();
        assertTrue(Devices.await(() -> standIn.page("/API/Schedules/Email").optJSONArray("scheduleList").length() == 0));

        SchedTimeChannelData given = new SchedTimeChannelData();
        // One Sunday schedule covering minutes 0 to 30, given to the activity as external data.
        given.scheduleList.add(new SchedTimeData(true, new ArrayList<>(Arrays.asList("Sun")), 0, 30));
        // The range is parsed with Gson from the same JSON as the email range.
        SchedTimeRange imageRange = new Gson().fromJson(range, SchedTimeRange.class);
        SchedTimeActivity image = Robolectric.buildActivity(SchedTimeActivity.class, new Intent()
                .putExtra("device_primary_key", key).putExtra("what_page", SchedTimeType.IMAGE_CONTROL)
                .putExtra("data_from_external", given).putExtra("range_from_external", imageRange)).setup().get();
        idle();
        image.findViewById(R.id.title_save).performClick();
        // On the image-control page, external data is still saved to the device. It goes into
        // CH1's scheduleListCloud, which then holds the one given schedule.
        assertTrue(Devices.await(() -> standIn.page("/API/ChannelConfig/ImageControl").optJSONObject("channelInfo")
                .optJSONObject("CH1").optJSONArray("scheduleListCloud").length() == 1));
    }
}
