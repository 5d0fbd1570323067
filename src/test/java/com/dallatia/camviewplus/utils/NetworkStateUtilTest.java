/*
 * Drives NetworkStateUtil through a shadowed ConnectivityManager and checks that its LiveData
 * values follow capability and loss callbacks. The test registers the singleton again against the
 * current test application. It finds the callback the singleton added by comparing the manager's
 * callback set before and after init, then calls that callback directly with capabilities it
 * builds. After each change it checks the network type and the not-metered flag. At the end it
 * checks that unregister leaves the manager with the same callbacks it had before init.
 */
package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateUtilTest {

    /**
     * Builds capabilities with one transport and, on request, the validated and not-metered
     * capabilities, which are the flags fed to the util's callback here.
     */
    private static NetworkCapabilities network(int transport, boolean validated, boolean notMetered) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (notMetered) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        return capabilities;
    }

    @Test
    public void connectivityChangesReachTheLiveData() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        Network active = manager.getActiveNetwork();
        // Gives the active network Wi-Fi capabilities before init, so the state published during
        // init is expected to read wifi.
        shadowOf(manager).setNetworkCapabilities(active,
                network(NetworkCapabilities.TRANSPORT_WIFI, true, true));

        // The app's start (DallaTiaApplication) registers the util. The enum outlives each test's
        // application, so it is registered again with this one, as a new process would.
        NetworkStateUtil util = NetworkStateUtil.INSTANCE;
        // Drops any registration left by an earlier test, so the set captured next holds none of
        // this util's callbacks.
        util.unregister();
        Set<ConnectivityManager.NetworkCallback> before =
                new HashSet<>(shadowOf(manager).getNetworkCallbacks());
        util.init(app);
        assertEquals("wifi", util.getNetState().getValue().getType());
        Set<ConnectivityManager.NetworkCallback> added =
                new HashSet<>(shadowOf(manager).getNetworkCallbacks());
        // The set difference leaves only what init registered, and the test requires exactly one
        // callback.
        added.removeAll(before);
        assertEquals(1, added.size());
        ConnectivityManager.NetworkCallback callback = added.iterator().next();

        callback.onCapabilitiesChanged(active, network(NetworkCapabilities.TRANSPORT_WIFI, true, true));
        assertEquals(true, util.getNotMeteredState().getValue());
        callback.onCapabilitiesChanged(active, network(NetworkCapabilities.TRANSPORT_CELLULAR, true, false));
        assertEquals("cellular", util.getNetState().getValue().getType());
        assertEquals(false, util.getNotMeteredState().getValue());
        // A network that is not validated yet leaves the last state.
        callback.onCapabilitiesChanged(active, network(NetworkCapabilities.TRANSPORT_WIFI, false, false));
        assertEquals("cellular", util.getNetState().getValue().getType());
        callback.onLost(active);
        assertEquals("unknown", util.getNetState().getValue().getType());

        util.unregister();
        // Unregistering must remove only the util's callback and leave the manager's set as it was
        // before init.
        assertEquals(before, shadowOf(manager).getNetworkCallbacks());
    }
}
