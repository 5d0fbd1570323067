package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Checking the device's FTP for a new firmware and upgrading from it, on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFtpUpgradeTest {
    /**
     * Bit 24 of PageControl2. With it set the check runs; with 0 it returns rs_fail.
     */
    private static final long UPGRADE_SHOWN = 1L << 24;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    /**
     * Copy-on-write because callbacks append from other threads while the test thread polls and
     * reads the list.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final DeviceFtpUpgrade.FtpUpgradeListener listener = new DeviceFtpUpgrade.FtpUpgradeListener() {
        @Override
        public void ftpProgressCallback(int ftpUpgradeStatus, int progress) {
            reports.add("progress " + ftpUpgradeStatus + " " + progress);
        }

        @Override
        public void ftpStatusCallback(int status) {
            reports.add("status " + status);
        }
    };

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Creates the device with one channel, user admin/pw, and firmware V1 with V2 available over
     * FTP.
     */
    private void startDevice(long pageControl2) throws Exception {
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"PageControl2\":"
                + pageControl2 + "},\"firmware\":{\"version\":\"V1\",\"ftp version\":\"V2\",\"step\":40}}");
    }

    @Test
    public void newFirmwareFoundThenUpgradedWithProgress() throws Exception {
        startDevice(UPGRADE_SHOWN);
        RSDevice device = Devices.loggedIn(standIn, "Test device");
        DeviceFtpUpgrade upgrade = new DeviceFtpUpgrade(device, listener);

        assertEquals(RSDefine.RSErrorCode.rs_success, upgrade.checkDeviceFtpNewVersion());
        assertTrue(Devices.await(() -> reports.size() == 1));
        // Status 1 follows the check because the FTP version V2 differs from the installed V1.
        assertEquals("status 1", reports.get(0));

        upgrade.upgradeFtp();
        assertTrue(Devices.await(() -> reports.size() == 4));
        // With step 40, progress is reported at 40 and 80 with status 1, then the finished report
        // shows status 0 at 100.
        assertEquals("[status 1, progress 1 40, progress 1 80, progress 0 100]", reports.toString());
        assertEquals("V2", standIn.stateOf("firmware").getString("version"));

        // After the upgrade both versions are V2, so the same check now reports status 0.
        upgrade.checkDeviceFtpNewVersion();
        assertTrue(Devices.await(() -> reports.size() == 5));
        assertEquals("status 0", reports.get(4));
    }

    @Test
    public void hiddenUpgradeIsNotChecked() throws Exception {
        startDevice(0);
        RSDevice device = Devices.loggedIn(standIn, "Test device");
        assertEquals(RSDefine.RSErrorCode.rs_fail, new DeviceFtpUpgrade(device, listener).checkDeviceFtpNewVersion());
        device.logout();
        // The check also returns rs_fail once the device is logged out.
        assertEquals(RSDefine.RSErrorCode.rs_fail, new DeviceFtpUpgrade(device, listener).checkDeviceFtpNewVersion());
    }

    @Test
    public void checkRunsAgainWhenTheDeviceConnects() throws Exception {
        startDevice(UPGRADE_SHOWN);
        DeviceModel model = new DeviceModel();
        model.setAddress("127.0.0.1");
        model.setPort(standIn.getPort());
        model.setUserName("admin");
        model.setPassword("pw");
        // Built directly from a model and not yet logged in, so no check can have run before
        // login.
        RSDevice device = new RSDevice(model);
        DeviceFtpUpgrade upgrade = new DeviceFtpUpgrade(device);
        // The listener is attached through the field after construction, since this constructor
        // takes none.
        upgrade.listener = listener;

        // Logging in triggers the check with no explicit call, and it reports status 1.
        device.login();
        assertTrue(Devices.await(() -> reports.size() == 1));
        assertEquals("status 1", reports.get(0));
    }
}
