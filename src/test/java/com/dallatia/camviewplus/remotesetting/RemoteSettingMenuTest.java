/*
 * Drives the remote-settings menu activity end to end against a two-channel DeviceStandIn. The
 * test opens the menu from the device's row menu and matches its top list against the served page
 * tree. It then enters the Network sub menu, expands and collapses a group, and checks the intent
 * that each page row starts. Last, it goes back and opens the stream page from the record menu.
 * LOGIN and PAGES are package-visible because SchedTimeTest reuses LOGIN.
 */
package com.dallatia.camviewplus.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.menu.RemoteSettingMenuActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingPppoeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.encode.RemoteSettingStreamActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeType;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import v1.ExpandableSettingItem;

/** The native remote-settings menus, built from the page list the device gives. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingMenuTest {
    /**
     * Two channels, and the HTTP API flag is on.
     */
    static final String LOGIN = "{\"channel num\":2,\"device type\":1,\"http api\":true,\"device info\":{}}";
    /**
     * Television has an empty sub list and is left out of the menu. net_snmp sits inside Net
     * General but gets no row when that group expands.
     */
    static final String PAGES = "{\"/API/SystemInfo/DevicePage\":{\"main\":["
            + "{\"title\":\"Record\",\"sub\":[{\"title\":\"Encode\",\"page\":[\"stm_main\",\"stm_sub\"]}]},"
            + "{\"title\":\"Network\",\"sub\":[{\"title\":\"Net General\",\"page\":[\"net_pppoe\",\"schedules_email_cloud\",\"net_snmp\"]},"
            + "{\"title\":\"Email\",\"page\":[\"net_email\"]}]},"
            + "{\"title\":\"Alarm\",\"sub\":[{\"title\":\"IO\",\"page\":[\"alarm_io\"]}]},"
            + "{\"title\":\"Television\",\"sub\":[]},"
            + "{\"title\":\"Thermal\",\"sub\":[{\"title\":\"Setup\",\"page\":[\"chn_fire_detection\"]}]}]}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Reads the text view with the given id from every row, index 0 up to the adapter's item
     * count. It fails if the adapter is not set yet.
     */
    private static List<String> labels(RecyclerView list, int id) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) SettingsMenu.row(list, i).findViewById(id)).getText().toString());
        }
        return labels;
    }

    @Test
    public void menusFollowTheDevicePagesAndOpenEachScreen() throws Exception {
        standIn = Devices.start(tmp.getRoot(), LOGIN, PAGES);
        WebScreens.freshStart();
        RSDevice device = Devices.add(standIn);
        // Every started intent below must carry this key, under "DevicePrimaryKey" for the PPPoE
        // page and under "device_primary_key" for the schedule page.
        long key = device.getModel().getPrimaryKey();
        // The device row's menu opens the remote settings.
        RemoteSettingMenuActivity menu = Launcher.open(RemoteSettingMenuActivity.class,
                Launcher.fromDeviceMenu(Launcher.start(), device, RuntimeEnvironment.getApplication().getString(R.string.menu_remote_settings)));
        assertEquals(key, menu.getIntent().getLongExtra("DevicePrimaryKey", -1));
        RecyclerView main = menu.findViewById(R.id.rv_setting_main);
        // The top list fills after the activity opens, so the test waits for a non-empty adapter
        // before reading labels.
        assertTrue(Devices.await(() -> main.getAdapter() != null && main.getAdapter().getItemCount() > 0));
        // Unknown entries are left out; the others keep the device's order.
        assertEquals(List.of("Record", "Network", "Alarm", "Thermal"), labels(main, R.id.tv_setting_item_label));

        // Index 1 is Network in the order Record, Network, Alarm, Thermal. Idling the main looper
        // lets the sub contents view show before it is looked up.
        SettingsMenu.row(main, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sub = menu.findViewById(R.id.rv_sub_contents);
        assertEquals("Network", ((TextView) menu.findViewById(R.id.tv_sub_contents_title)).getText().toString());
        // Groups start collapsed and show the menu's own labels: the page group "Net General"
        // appears as "Network".
        assertEquals(List.of("Network", "Email"), labels(sub, R.id.tv_setting_item_label));

        // A group expands to the pages the app can open (net_snmp has no screen here) and collapses.
        SettingsMenu.row(sub, 0).performClick();
        // After expanding, there are four rows: the group, its two openable pages, then the
        // collapsed Email group. That is why indices 1 and 2 below are the PPPoE and
        // email-schedule rows.
        assertEquals(List.of("Network", "Network PPPoE", "Network Email Schedule Cloud", "Email"),
                labels(sub, R.id.tv_setting_item_label));
        ExpandableSettingItem group = (ExpandableSettingItem) ((BaseQuickAdapter<?, ?>) sub.getAdapter()).getItem(0);
        assertTrue(group.expandedState.get());

        DataTestSupport.forgetLastLaunch();
        SettingsMenu.row(sub, 1).performClick();
        Intent pppoe = shadowOf(menu).getNextStartedActivity();
        assertEquals(RemoteSettingPppoeActivity.class.getName(), pppoe.getComponent().getClassName());
        assertEquals(key, pppoe.getLongExtra("DevicePrimaryKey", -1));
        DataTestSupport.forgetLastLaunch();
        SettingsMenu.row(sub, 2).performClick();
        Intent schedule = shadowOf(menu).getNextStartedActivity();
        assertEquals(SchedTimeActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(key, schedule.getLongExtra("device_primary_key", -1));
        // The email schedule row opens the shared schedule activity and passes the page kind as a
        // SchedTimeType under "what_page".
        assertEquals(SchedTimeType.EMAIL, schedule.getSerializableExtra("what_page"));

        SettingsMenu.row(sub, 0).findViewById(R.id.iv_item_expand_image).performClick();
        // Tapping the group's expand arrow, rather than the row, collapses it back to the two
        // group rows.
        assertEquals(2, sub.getAdapter().getItemCount());
        assertFalse(group.expandedState.get());

        // Back returns to the top menu; the record menu opens the stream page on the chosen stream.
        menu.onBackPressed();
        // Idling lets the back navigation finish, so the main list's rows can be tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsMenu.row(main, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView record = menu.findViewById(R.id.rv_sub_contents);
        // Expands Encode, the only record group, so its pages stm_main and stm_sub sit at indices
        // 1 and 2. Index 2 then opens the stream page on the sub stream.
        SettingsMenu.row(record, 0).performClick();
        DataTestSupport.forgetLastLaunch();
        SettingsMenu.row(record, 2).performClick();
        Intent stream = shadowOf(menu).getNextStartedActivity();
        assertEquals(RemoteSettingStreamActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(R.id.setting_item_encode_substream, stream.getIntExtra("ToFragment", 0));
    }
}
