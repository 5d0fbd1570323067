/*
 * Checks the forced firmware upgrade flow on DeviceStandIn instances configured with model names,
 * build strings and upgrade answers. After login the device's forceUpgradeState and
 * forceUpgradeChs show whether an upgrade is due. For a recorder, opening MainActivity shows a
 * dialog whose first button starts the upgrade, which the DeviceStandIn records with its
 * authentication block. For cameras, the check needs an idle upgrade state, the listed model, an
 * older build and an answer that new firmware exists; an answer of false gives IPC_NOT_CHECKED.
 */
package com.dallatia.camviewplus.data;

import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.ForceUpgradeState;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forced firmware upgrade: the check of models and builds at login, and the batch upgrade the live page asks for, on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeUtilsTest {
    /**
     * The model name the check accepts; a channel reporting any other type, such as "OTHER", is
     * not chosen.
     */
    private static final String MODEL = "CAM-IP3135B-A-SI-28-AI";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
    }

    /**
     * Adds the device through the repository and returns only once it is connected, since the
     * firmware check runs after login.
     */
    private RSDevice loggedIn(DeviceStandIn standIn) throws Exception {
        RSDevice device = Devices.record("Recorder", "127.0.0.1", standIn.getPort(), "pw123");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        assertTrue(Devices.await(() -> device.isConnected.get()));
        return device;
    }

    @Test
    public void aLoggedInRecorderWithOldChannelBuildsIsUpgradedWhenTheLivePageAsks() throws Exception {
        // A recorder (device type 1) whose IPChannel page lists three channels. The FtpIpcUpgrade
        // page reports new firmware for all three, and TransKey supplies the key entry used to
        // authenticate the upgrade.
        DeviceStandIn standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw123\"},\"login\":{\"channel num\":2,\"device type\":1,\"http api\":true},"
                + "\"pages\":{\"/API/ChannelConfig/IPChannel\":{\"channelConfigInfoMap\":{"
                + "\"CH1\":{\"softwareVersion\":\"V31.35.8.2.3_230801\",\"deviceType\":\"" + MODEL + "\"},"
                + "\"CH2\":{\"softwareVersion\":\"V31.35.8.2.3_240101\",\"deviceType\":\"" + MODEL + "\"},"
                + "\"CH3\":{\"softwareVersion\":\"V31.35.8.2.3_230801\",\"deviceType\":\"OTHER\"}}},"
                + "\"/API/IPCMaintaint/FtpIpcUpgrade\":{\"channelInfo\":{\"CH1\":{\"ftpIpcNewVersion\":true},"
                + "\"CH2\":{\"ftpIpcNewVersion\":true},\"CH3\":{\"ftpIpcNewVersion\":true}}},"
                + "\"/API/Maintenance/TransKey\":{\"keyLists\":[{\"key\":\"c2FsdA==\",\"iter\":1000,\"seq\":5}]}}}");
        try {
            // The login checks the firmware; the live page asks, and the answer upgrades.
            RSDevice device = loggedIn(standIn);
            assertTrue(Devices.await(() -> device.forceUpgradeState.getValue() == ForceUpgradeState.CHECKED));
            // Only CH1 is chosen: CH2 has the same model with a later build, and CH3 has another
            // model, even though all three have new firmware.
            assertEquals(Collections.singletonList("CH1"), device.forceUpgradeChs.getValue());

            // Opening the main page with a checked device brings up the upgrade dialog.
            MainActivity page = Launcher.start();
            TextView upgrade = ShadowDialog.getLatestDialog().findViewById(com.obrora.uikit.R.id.first_button);
            assertEquals(page.getString(R.string.live_force_upgrade), upgrade.getText().toString());
            upgrade.performClick();
            assertTrue(Devices.await(() -> device.forceUpgradeState.getValue() == ForceUpgradeState.FINISH));
            // The DeviceStandIn keeps the body of the upgrade request under this path.
            JSONObject order = standIn.page("/API/IPCMaintaint/FtpIpcUpgrade/Upgrade");
            assertEquals("CH1", order.getJSONArray("upgradeChannels").getString(0));
            JSONObject auth = order.getJSONObject("baseSecondaryAuthentication");
            // The expected cipher is PBKDF2 of the device password, with the TransKey key as salt,
            // 1000 iterations and 32 bytes, Base64 encoded; the key's seq, 5, is sent back with
            // it.
            byte[] expected = EncryptUtils.pbkdf2("pw123", "salt".getBytes(StandardCharsets.UTF_8), 1000, 32);
            assertEquals(Base64.getEncoder().encodeToString(expected), auth.getString("cipher"));
            assertEquals(5, auth.getInt("seq"));
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void cameraCheckNeedsIdleUpgradeSupportedModelOldBuildAndNewFirmware() throws Exception {
        // Shared pages: an idle upgrade state, the listed model with its build, and a check answer
        // whose hasNewFirmware value each device completes below.
        String pages = "\"/API/Maintenance/FtpUpgrade/Progress\":{\"upgradeState\":\"undef\"},"
                + "\"/API/SystemInfo/Base\":{\"deviceType\":\"" + MODEL + "\",\"softwareVersion\":\"V26.34.8.2.3_230921\"},"
                + "\"/API/Maintenance/FtpUpgrade/Check\":{\"hasNewFirmware\":";
        // A camera (device type 2) whose check answers true.
        DeviceStandIn needs = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw123\"},\"login\":{\"channel num\":1,\"device type\":2,\"http api\":true},"
                + "\"pages\":{" + pages + "true}}}");
        // The same camera pages, except that the check answers false.
        DeviceStandIn upToDate = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw123\"},\"login\":{\"channel num\":1,\"device type\":2,\"http api\":true},"
                + "\"pages\":{" + pages + "false}}}");
        try {
            RSDevice camera = loggedIn(needs);
            // For a camera the passed check is recorded as IPC_CHECKED.
            assertTrue(Devices.await(() -> camera.forceUpgradeState.getValue() == ForceUpgradeState.IPC_CHECKED));

            // "localhost" is no IP address: the SDK reaches it through the P2P relay setting.
            System.setProperty(JniHandler.P2P_RELAY_PROPERTY, "127.0.0.1:" + upToDate.getPort());
            RSDevice other = Devices.record("Cam 2", "localhost", upToDate.getPort(), "pw123");
            DeviceRepostiory.INSTANCE.insertDevice(other);
            assertTrue(Devices.await(() -> other.isConnected.get()));
            // With no new firmware reported, the second camera ends in IPC_NOT_CHECKED.
            assertTrue(Devices.await(() -> other.forceUpgradeState.getValue() == ForceUpgradeState.IPC_NOT_CHECKED));
        } finally {
            // Clearing the relay in finally keeps it from reaching later tests, even when an
            // assertion fails.
            System.clearProperty(JniHandler.P2P_RELAY_PROPERTY);
            needs.stop();
            upToDate.stop();
        }
    }
}
