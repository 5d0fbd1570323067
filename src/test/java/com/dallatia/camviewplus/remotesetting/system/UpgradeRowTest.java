/*
 * Taps the System sub-menu's sys_upgrade entry on a recorder whose login answer sets PageControl2.
 * Its state holds a firmware with version V1, an FTP version V2 and a step of 40. The tap opens a
 * CustomDialog offering the upgrade. Confirming it runs a progress dialog to 100, after which the
 * recorder's own version reads V2. A second tap then finds nothing newer and shows the
 * latest-version toast.
 */
package com.dallatia.camviewplus.remotesetting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.HddProgressDialog;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The System sub-menu's Upgrade row: the device's FTP firmware check, the upgrade offered and its progress. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newFirmwareIsOfferedAndTheUpgradeRunsToTheEnd() throws Exception {
        // The pages argument is empty, so only the System menu is served. The firmware member goes
        // into the recorder's state through the fourth argument.
        DeviceStandIn standIn = SystemPages.recorder(tmp.getRoot(), ",\"PageControl2\":16777216", "",
                ",\"firmware\":{\"version\":\"V1\",\"ftp version\":\"V2\",\"step\":40}");
        try {
            RSDevice device = Devices.add(standIn);
            String system = SystemPages.string(R.string.IDS_SETTINGS_CONTENT_SYSTEM);
            // The row's tap result is null, and the dialog awaited next is what the row shows.
            assertNull(SettingsMenu.tap(device, system, "sys_upgrade"));
            assertTrue(Devices.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()));
            SystemPages.tap(SystemPages.string(R.string.IDS_UPGRADE));
            assertTrue(Devices.await(() -> SystemPages.string(R.string.FTP_UPGRADE_COMPLETE).equals(Toasts.latestText())));
            assertEquals("V2", standIn.stateOf("firmware").getString("version"));
            HddProgressDialog progress = null;
            // Keeps the last HddProgressDialog among all dialogs shown. If none was shown,
            // progress stays null and the next assertion throws.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                progress = dialog instanceof HddProgressDialog ? (HddProgressDialog) dialog : progress;
            }
            // The progress ends at 100 and its dialog is closed once the upgrade completes.
            assertEquals(100, progress.getProgress());
            assertFalse(progress.isShowing());

            // The FTP now holds the device's own firmware.
            assertNull(SettingsMenu.tap(device, system, "sys_upgrade"));
            // With V2 now both the device and FTP version, the check reports the latest-version
            // toast instead of offering an upgrade.
            assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_THE_LATEST_VERSION).equals(Toasts.latestText())));
        } finally {
            standIn.stop();
        }
    }
}
