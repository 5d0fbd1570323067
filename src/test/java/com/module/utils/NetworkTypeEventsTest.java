/*
 * Checks that NetworkTypeEvents forwards connectivity changes into its bus events, using the
 * ConnectivityManager callback registered when the app started. The test takes that single
 * callback from the shadowed manager, observes the network-type event and feeds the callback
 * capability changes and a loss directly. Validated Wi-Fi must set the type to wifi and the
 * not-metered flag to true. An unvalidated cellular network must change only the not-metered flag.
 * A loss must add unknown to the observed values.
 */
package com.module.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.bus.core.BusEvent;
import com.module.utils.net.NetworkTypeEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkTypeEventsTest {
    @Test
    public void networkChangesArePublishedAsBusEvents() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // the app's start registered the callback and published the state at once
        assertEquals(1, shadowOf(manager).getNetworkCallbacks().size());
        // Only one callback is registered, so the first one from the iterator is the app's.
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();

        BusEvent<String> type = NetworkTypeEvents.INSTANCE.networkTypeEvent();
        List<String> seen = new ArrayList<>();
        // The expected list holds only wifi and unknown, so the unvalidated change must publish no
        // new type.
        type.observeForever(seen::add);
        // The callback is called directly, so any Network object can be passed in.
        Network network = ShadowNetwork.newInstance(7);

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        callback.onCapabilitiesChanged(network, wifi);
        assertEquals("wifi", type.getValue());
        assertEquals(Boolean.TRUE, NetworkTypeEvents.INSTANCE.notMeteredEvent().getValue());

        // a network that is not validated leaves the type as it was
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        callback.onCapabilitiesChanged(network, cellular);
        assertEquals("wifi", type.getValue());
        // Unlike the type, the not-metered flag still follows the unvalidated network.
        assertEquals(Boolean.FALSE, NetworkTypeEvents.INSTANCE.notMeteredEvent().getValue());

        callback.onLost(network);
        assertEquals(List.of("wifi", "unknown"), seen);
    }
}
