/*
 * Exercises WifiManagerUtil and WifiConnectSubscriber against Robolectric's shadowed WifiManager
 * and ConnectivityManager. connectedTo fakes the current connection by SSID and frequency, and
 * that fake drives the connected-network and 5 GHz checks. The network-request join is observed
 * through the ConnectivityManager callback it registers: the test fires onAvailable on that
 * callback and expects one true, then a second true from the disconnect. The saved-configuration
 * join is checked for the WPA-PSK configuration it adds and for reporting success within 4000 ms
 * once the fake connection matches.
 */
package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dallatia.camviewplus.testing.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

/** Joining, leaving and querying Wi-Fi networks through Android's WifiManager. */
@RunWith(RobolectricTestRunner.class)
public class WifiJoinTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * Installs a WifiInfo with the given SSID and a frequency in MHz as the shadowed WifiManager's
     * current connection.
     */
    private void connectedTo(String ssid, int frequency) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void queriesTheConnectedNetwork() {
        wifi.setWifiEnabled(true);
        connectedTo("Cam-AP", 5200);
        assertTrue(WifiManagerUtil.isConnected2SpecificWiFi(app, "Cam-AP"));
        assertFalse(WifiManagerUtil.isConnected2SpecificWiFi(app, "Other"));
        // 5200 MHz is in the 5 GHz band and 2437 below is in the 2.4 GHz band, so the same SSID
        // changes the result.
        assertTrue(WifiManagerUtil.isWifi5G(app));
        connectedTo("Cam-AP", 2437);
        assertFalse(WifiManagerUtil.isWifi5G(app));
        wifi.setWifiEnabled(false);
        // With Wi-Fi disabled the match fails, even though the connection info still names Cam-AP.
        assertFalse(WifiManagerUtil.isConnected2SpecificWiFi(app, "Cam-AP"));
    }

    @Test
    public void joinsTheAccessPointThroughANetworkRequestAndLeavesIt() throws Exception {
        // A CopyOnWriteArrayList lets emissions from any thread be appended while the test reads
        // the list.
        List<Boolean> results = new CopyOnWriteArrayList<>();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The app's own network watcher is registered too: the join's request is the new callback.
        Set<ConnectivityManager.NetworkCallback> before = new HashSet<>(shadowOf(connectivity).getNetworkCallbacks());
        WifiManagerUtil.connectToAPWifi(app, "RP-RPW1-0123456789ABCDEF", "12345678").subscribe(results::add);
        Set<ConnectivityManager.NetworkCallback> added = new HashSet<>(shadowOf(connectivity).getNetworkCallbacks());
        added.removeAll(before);
        // Takes the first new callback; if the join registered none, the iterator throws and the
        // test fails.
        ConnectivityManager.NetworkCallback callback = added.iterator().next();
        // Delivers a network to onAvailable, which must make the join emit true exactly once.
        callback.onAvailable(ShadowNetwork.newInstance(7));
        assertEquals(List.of(true), results);

        // The disconnect is checked right after subscribing with no wait, so its true must already
        // be appended after the join's result.
        WifiManagerUtil.disconnectSpecifierWifi4Q(app).subscribe(results::add);
        assertEquals(List.of(true, true), results);
    }

    @Test
    public void savedConfigurationJoinPollsUntilConnected() throws Exception {
        wifi.setWifiEnabled(true);
        List<Boolean> results = new CopyOnWriteArrayList<>();
        // The configuration is read on the very next line, so subscribing must add it at once.
        Observable.create(new WifiConnectSubscriber(app, "Home", "secret")).subscribe(results::add);
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        // SSID and key are stored inside double quotes, the form WifiConfiguration uses for text
        // values.
        assertEquals("\"Home\"", added.SSID);
        assertEquals("\"secret\"", added.preSharedKey);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        connectedTo("Home", 2412);
        long start = System.currentTimeMillis();
        assertTrue(Devices.await(() -> results.size() == 1));
        // The result must arrive less than 4000 ms after the matching connection is set.
        assertTrue(System.currentTimeMillis() - start < 4000);
        assertTrue(results.get(0));
    }
}
