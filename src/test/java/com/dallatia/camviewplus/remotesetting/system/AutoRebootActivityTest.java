/*
 * Loads the auto-reboot page from a recorder serving a day range and a setting, reads the page's
 * views by child position, edits all three fields and saves. It then makes an unsaved edit and
 * checks that Back asks first, and that choosing not to save leaves the device's value as it was
 * saved. The device is stopped in finally, so a failed assertion does not leave it running.
 */
package com.dallatia.camviewplus.remotesetting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.SchedTimeTest;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot.RemoteSettingAutoRebootActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The auto-reboot page loads the device's setting, saves an edit, and Back asks before dropping one. */
@RunWith(RobolectricTestRunner.class)
public class AutoRebootActivityTest {
    private static final String AUTO_REBOOT = "/API/Maintenance/AutoReboot";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsEditsAndSavesAndBackAsksBeforeDroppingAnEdit() throws Exception {
        // Three day options, with the setting enabled on Sunday at 03:00.
        DeviceStandIn standIn = SystemPages.recorder(tmp.getRoot(),
                "\"" + AUTO_REBOOT + "/Range\":{\"day\":{\"items\":[\"Everyday\",\"Sunday\",\"Monday\"]}},"
                + "\"" + AUTO_REBOOT + "\":{\"enable\":true,\"day\":\"Sunday\",\"time\":\"03:00\"}");
        try {
            RemoteSettingAutoRebootActivity activity = SystemPages.open(RemoteSettingAutoRebootActivity.class, Devices.add(standIn), "sys_auto_reboot");
            ViewGroup page = activity.findViewById(R.id.remote_setting_auto_reboot_fl);
            // The rows are found by position: child 1 is the enable box, 2 the day spinner, 3 the
            // time text and 4 the save control, so a change to the layout's order breaks these
            // casts.
            ViewGroup rows = (ViewGroup) page.getChildAt(0);
            CheckBox enable = (CheckBox) rows.getChildAt(1);
            Spinner day = (Spinner) rows.getChildAt(2);
            TextView time = (TextView) rows.getChildAt(3);
            // The spinner fills only once the range has loaded; the count of 3 marks that point.
            assertTrue(Devices.await(() -> day.getCount() == 3));
            assertEquals("Sunday", day.getSelectedItem());
            assertTrue(enable.isChecked());
            assertEquals("03:00", time.getText().toString());

            enable.performClick();
            // Selection 2 is Monday.
            day.setSelection(2);
            time.performClick();
            // Sets 4:30 in the picker that the time row opened, which is saved as "04:30".
            SchedTimeTest.pickTime(4, 30);
            rows.getChildAt(4).performClick();
            assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
            JSONObject saved = standIn.page(AUTO_REBOOT);
            assertFalse(saved.getBoolean("enable"));
            assertEquals("Monday", saved.getString("day"));
            assertEquals("04:30", saved.getString("time"));

            // Ticks enable again without saving, leaving an edit for Back to ask about.
            enable.performClick();
            activity.onBackPressed();
            // The dialog is shown instead of the page closing.
            assertFalse(activity.isFinishing());
            SystemPages.tap(SystemPages.string(R.string.IDS_NOT_SAVE));
            assertTrue(activity.isFinishing());
            // The device still holds the saved false, because the second edit was dropped.
            assertFalse(standIn.page(AUTO_REBOOT).getBoolean("enable"));
        } finally {
            standIn.stop();
        }
    }
}
