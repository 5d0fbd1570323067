/*
 * Logs in to a DeviceStandIn through DeviceConnection and checks the handle and login answer it
 * keeps, then checks that logout clears both. A second test pins how getP2PType sorts address
 * strings into connection types and which addresses count as DDNS host names.
 */
package com.dallatia.camviewplus.data;

import com.dallatia.camviewplus.functions.DeviceConnection;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Device login through the SDK and the typing of device addresses. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loginGivesTheDeviceAnswerAndLogoutFreesTheHandle() throws Exception {
        DeviceStandIn standIn = DataTestSupport.device(tmp.getRoot(), "pw123", 4);
        try {
            RSDevice device = Devices.record("Cam", "127.0.0.1", standIn.getPort(), "pw123");
            DeviceConnection connection = new DeviceConnection();
            assertEquals(RSDefine.RSErrorCode.rs_success, connection.startLogin(device));
            assertTrue(connection.getDeviceId() != 0);
            // The test waits for the login answer instead of expecting it as soon as startLogin
            // returns.
            assertTrue(Devices.await(() -> connection.getLoginRsp() != null));
            assertEquals(4, new JSONObject(connection.getLoginRsp()).getInt("channel num"));

            assertEquals(RSDefine.RSErrorCode.rs_success, connection.startLogout());
            assertEquals(0, connection.getDeviceId());
            assertNull(connection.getLoginRsp());
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void addressTyping() {
        assertEquals("ip", DeviceConnection.getP2PType("192.168.1.20"));
        // A two-letter string is still typed as ip.
        assertEquals("ip", DeviceConnection.getP2PType("ab"));
        assertEquals("id", DeviceConnection.getP2PType("sn1234"));
        assertEquals("tutk", DeviceConnection.getP2PType("ABCDEFGHIJKLMNOPQRST"));
        // CHA and CHX differ only in the third letter but type as vv and tutk.
        assertEquals("vv", DeviceConnection.getP2PType("CHA123456"));
        assertEquals("tutk", DeviceConnection.getP2PType("CHX123456"));
        assertEquals("vv", DeviceConnection.getP2PType("QR1234567"));
        assertEquals("rsvv", DeviceConnection.getP2PType("RSV123456"));
        assertEquals("shangyun v2", DeviceConnection.getP2PType("KMC123456"));
        assertEquals("rs", DeviceConnection.getP2PType("abcdefghjk23456789"));
        // A host name counts as a DDNS login; a numeric IPv4 address does not.
        assertTrue(DeviceConnection.isUseDDNSLoginDev("cam.example"));
        assertFalse(DeviceConnection.isUseDDNSLoginDev("10.0.0.1"));
    }
}
