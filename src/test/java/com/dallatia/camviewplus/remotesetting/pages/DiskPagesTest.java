/*
 * Drives the two storage pages against a local DeviceStandIn: RemoteSettingIpcFormatActivity for a
 * camera's SD card and RemoteSettingHddActivity for a recorder's disks. Each test serves the
 * storage documents, the TransKey key list and a list of format-progress answers, then waits for
 * the disk text to render. format() then enters a password and taps format, reaching the fields by
 * child index in the page's content view. Success is read from the latest toast and from the
 * format order the device stored. That order's cipher must equal the one cipher() derives from the
 * same password.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.RemoteSettingHddActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.RemoteSettingIpcFormatActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.dallatia.camviewplus.testing.Toasts;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The disk pages: a camera's SD card and a recorder's disks load, save and format with the admin password checked. */
@RunWith(RobolectricTestRunner.class)
public class DiskPagesTest {
    /**
     * The key list the format request draws on: its iter of 10 matches the count cipher() uses,
     * and its seq of 3 is expected back in the order.
     */
    private static final String TRANS_KEY = "\"/API/Maintenance/TransKey\":{\"keyLists\":[{\"key\":\"c2FsdA==\",\"iter\":10,\"seq\":3}]}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void sdCardFormatsWithTheAdminPasswordUntilTheProgressEnds() throws Exception {
        // One SD card with sizes 1024 of 2048 and times 60 of 120. The progress path holds two
        // answers: formatting at 50 percent, then a result of OK.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":1,\"device type\":2}", "{" + TRANS_KEY + ","
                + "\"/API/StorageConfig/IPCDisk\":{\"channel_info\":{\"CH1\":{\"serialNo\":\"SD-1\",\"status\":\"Normal\","
                + "\"freSize\":1024,\"totalSize\":2048,\"freeTime\":60,\"totalTime\":120,\"formatEnable\":true}}},"
                + "\"/API/StorageConfig/IPCDisk/FormatProgress\":[{\"CH1\":{\"hdd_format_state\":\"Formatting\",\"hdd_format_percent\":50}},"
                + "{\"CH1\":{\"hdd_format_result\":\"OK\"}}]}");
        RemoteSettingIpcFormatActivity page = Pages.open(standIn, RemoteSettingIpcFormatActivity.class, R.string.IDS_SETTINGS_CONTENT_STORAGE, "ipc_disk_format");
        TextView disk = (TextView) content(page).getChildAt(1);
        // 1024 and 2048 show as 1.0/2.0GB, and 60 and 120 as 0:01:00 and 0:02:00.
        assertTrue(Devices.await(() -> disk.getText().toString().startsWith("SD-1 Normal 1.0/2.0GB 0:01:00/0:02:00")));

        // On this page the password field is child 2 and the format button child 3.
        format(page, 2, 3, "wrong");
        assertEquals(page.getString(R.string.IDS_PASSWORD_ERROR), Toasts.latestText());
        // A wrong password is refused before any format order reaches the device.
        assertEquals(null, standIn.page("/API/StorageConfig/IPCDisk/Format"));

        // pw is the admin password, the same one ImageControlTest.store sends.
        format(page, 2, 3, "pw");
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_FORMAT_SUC).equals(Toasts.latestText())));
        JSONObject order = standIn.page("/API/StorageConfig/IPCDisk/Format");
        assertTrue(order.getJSONObject("channel_info").getJSONObject("CH1").getBoolean("formatEnable"));
        // The order carries the derived cipher together with the key's seq.
        assertEquals(cipher("pw"), order.getJSONObject("baseSecondaryAuthentication").getString("cipher"));
        assertEquals(3, order.getJSONObject("baseSecondaryAuthentication").getInt("seq"));
    }

    @Test
    public void recorderDisksSaveTheirChoicesAndFormatTheDiskPicked() throws Exception {
        // Three disk entries, the second of type None. overWrite offers Auto, 1Day and 7Days with
        // 1Day chosen, and eSATA recording is typed bool and off.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":4,\"device type\":1}", "{" + TRANS_KEY + ","
                + "\"/API/StorageConfig/Disk/Range\":{\"overWrite\":{\"items\":[\"Auto\",\"1Day\",\"7Days\"]},\"esataRecord\":{\"type\":\"bool\"}},"
                + "\"/API/StorageConfig/Disk\":{\"diskInfo\":[{\"id\":1,\"deviceType\":\"HDD\",\"serialNo\":\"WD-1\",\"status\":\"Full\","
                + "\"freeSize\":0,\"totalSize\":4096},{\"id\":2,\"deviceType\":\"None\"},{\"id\":3,\"deviceType\":\"HDD\",\"serialNo\":\"WD-3\",\"status\":\"Normal\",\"freeSize\":2048,\"totalSize\":4096}],\"supportFormat\":true,\"overWrite\":\"1Day\",\"esataRecord\":false},"
                + "\"/API/StorageConfig/Disk/FormatProgress\":[{\"hddFormatState\":\"Formatting\",\"hddFormatPercent\":40},{\"hddFormatState\":\"Ok\"}]}");
        RemoteSettingHddActivity page = Pages.open(standIn, RemoteSettingHddActivity.class, R.string.IDS_SETTINGS_CONTENT_STORAGE, "storage_disk");
        ViewGroup content = content(page);
        TextView disks = (TextView) content.getChildAt(2);
        // WD-1's Full status shows as the HDD-full text, and 0 of 4096 as 0.0/4.0GB. Disks follow
        // one per line, with the None entry skipped.
        assertTrue(Devices.await(() -> disks.getText().toString().startsWith("WD-1 " + page.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL) + " 0.0/4.0GB\nWD-3")));
        Spinner overwrite = (Spinner) content.getChildAt(0);
        assertEquals(3, overwrite.getCount());
        // Position 1 is 1Day, the loaded value.
        assertEquals(1, overwrite.getSelectedItemPosition());
        CheckBox esata = (CheckBox) content.getChildAt(1);
        // Visible with esataRecord in the range, and unchecked from the loaded false.
        assertEquals(View.VISIBLE, esata.getVisibility());
        assertFalse(esata.isChecked());

        esata.performClick();
        // Child 5 is the save button; overWrite is sent unchanged alongside the new eSATA value.
        content.getChildAt(5).performClick();
        assertTrue(Devices.await(() -> standIn.page("/API/StorageConfig/Disk").optBoolean("esataRecord")));
        assertEquals("1Day", standIn.page("/API/StorageConfig/Disk").getString("overWrite"));

        // The second disk listed is the third the device gave (its "None" entry is not listed).
        Spinner disk = (Spinner) content.getChildAt(3);
        assertEquals(2, disk.getCount());
        // Position 1 is WD-3, so the order must name id 3, not the list index.
        disk.setSelection(1);
        // On the recorder page the password is child 4 and the format button child 6.
        format(page, 4, 6, "pw");
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_FORMAT_SUC).equals(Toasts.latestText())));
        JSONObject order = standIn.page("/API/StorageConfig/Disk/Format");
        // hddId carries the device's own id for the chosen disk.
        assertEquals(3, order.getJSONArray("hddId").getInt(0));
        assertEquals(cipher("pw"), order.getJSONObject("baseSecondaryAuthentication").getString("cipher"));
    }

    @Test
    public void aFailedRecorderFormatIsToldOnceAndPollingStops() throws Exception {
        // The progress path answers formatting at 10 percent, then Failed.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":4,\"device type\":1}", "{" + TRANS_KEY + ","
                + "\"/API/StorageConfig/Disk/Range\":{\"overWrite\":{\"items\":[\"Auto\"]}},"
                + "\"/API/StorageConfig/Disk\":{\"diskInfo\":[{\"id\":1,\"deviceType\":\"HDD\",\"serialNo\":\"WD-1\",\"status\":\"Normal\"}],\"overWrite\":\"Auto\"},"
                + "\"/API/StorageConfig/Disk/FormatProgress\":[{\"hddFormatState\":\"Formatting\",\"hddFormatPercent\":10},{\"hddFormatState\":\"Failed\"}]}");
        RemoteSettingHddActivity page = Pages.open(standIn, RemoteSettingHddActivity.class, R.string.IDS_SETTINGS_CONTENT_STORAGE, "storage_disk");
        TextView disks = (TextView) content(page).getChildAt(2);
        assertTrue(Devices.await(() -> disks.getText().toString().startsWith("WD-1")));

        format(page, 4, 6, "pw");
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_FORMAT_FAILED).equals(Toasts.latestText())));
        // Counts the toasts right after the failure is shown.
        int told = ShadowToast.shownToastCount();
        // The half-second pause leaves time for further polls; an unchanged count shows the
        // failure toast was not repeated.
        Thread.sleep(500);
        Toasts.latestText();
        assertEquals(told, ShadowToast.shownToastCount());
    }

    /**
     * All of these fields are children of R.id.page_content, and the tests index them by position.
     */
    private static ViewGroup content(Activity page) {
        return page.findViewById(R.id.page_content);
    }

    /**
     * Types the password into the child at passwordAt and taps the button at buttonAt; the indexes
     * differ from page to page.
     */
    private static void format(Activity page, int passwordAt, int buttonAt, String password) {
        ((EditText) content(page).getChildAt(passwordAt)).setText(password);
        ((Button) content(page).getChildAt(buttonAt)).performClick();
    }

    /**
     * Derives the expected cipher: PBKDF2 over the password with the salt bytes, 10 iterations and
     * length 32, Base64-encoded and turned into a string.
     */
    private static String cipher(String password) throws Exception {
        byte[] key = EncryptUtils.pbkdf2(password, "salt".getBytes(StandardCharsets.UTF_8), 10, 32);
        return ConvertUtils.bytes2String(EncodeUtils.base64Encode(key));
    }
}
