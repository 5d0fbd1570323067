package com.dallatia.camviewplus.remotesetting.system;

import com.dallatia.camviewplus.testing.Devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot.RemoteSettingAutoRebootActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot.RemoteSettingAutoRebootFragment;
import com.dallatia.standin.DeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The auto-reboot page opens for the device it is given, and Back goes to its fragment. */
@RunWith(RobolectricTestRunner.class)
public class AutoRebootActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensForTheDeviceAndBackLeavesThroughTheFragment() throws Exception {
        DeviceStandIn standIn = SystemPages.recorder(tmp.getRoot(), "");
        try {
            RSDevice device = Devices.add(standIn);
            RemoteSettingAutoRebootActivity activity = SystemPages.open(RemoteSettingAutoRebootActivity.class, device, "sys_auto_reboot");
            RemoteSettingAutoRebootFragment fragment = (RemoteSettingAutoRebootFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.remote_setting_auto_reboot_fl);
            assertEquals(device.getModel().getPrimaryKey(), fragment.getDevice().getModel().getPrimaryKey());
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            standIn.stop();
        }
    }
}
