/*
 * Checks that a connectivity broadcast reporting a switch to a mobile network makes a
 * P2P-connected device log in again exactly once, and that a repeat of the same broadcast causes
 * no further login. The device is reached through a relay address held in a system property that
 * points at standIn's port. Login counts on standIn measure the resets.
 */
package com.dallatia.camviewplus.data;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.standin.DeviceStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network receiver registered at start resets P2P connections when the network changes. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {
    /**
     * Gives DataTestSupport.device a directory that JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
    }

    @Test
    public void switchToMobileReconnectsP2pDevices() throws Exception {
        DeviceStandIn standIn = DataTestSupport.device(tmp.getRoot(), "pw123", 1);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // A TUTK-type id: reached through the P2P relay, the stand-in named by the relay setting.
            System.setProperty(JniHandler.P2P_RELAY_PROPERTY, "127.0.0.1:" + standIn.getPort());
            RSDevice device = Devices.record("Remote", "ABCDEFGHIJKLMNOPQRST", 9000, "pw123");
            DeviceRepostiory.INSTANCE.insertDevice(device);
            assertTrue(Devices.await(() -> device.isConnected.get()));
            // The baseline is taken after the first connect, so the asserts count only the logins
            // the broadcast causes.
            int logins = standIn.loginCount();

            ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            // Clearing first leaves the mobile network as the only one the broadcast can report.
            cm.clearAllNetworks();
            Network mobile = ShadowNetwork.newInstance(7);
            cm.addNetwork(mobile, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

            // One extra login shows the connection was reset and made again, and isConnected
            // confirms the device came back.
            assertTrue(Devices.await(() -> standIn.loginCount() == logins + 1));
            assertTrue(Devices.await(() -> device.isConnected.get()));
            // The same broadcast again is no change: no further reset.
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // A check that nothing happens has no event to wait on, so it sleeps to give any stray
            // reset time to reach standIn before the count is read.
            Thread.sleep(300);
            Devices.await(() -> true);
            assertEquals(logins + 1, standIn.loginCount());
        } finally {
            // Runs even on failure: the relay property is JVM-wide, and standIn would otherwise
            // outlive the test.
            System.clearProperty(JniHandler.P2P_RELAY_PROPERTY);
            standIn.stop();
        }
    }
}
