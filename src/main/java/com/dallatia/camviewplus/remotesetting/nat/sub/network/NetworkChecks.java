package com.dallatia.camviewplus.remotesetting.nat.sub.network;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Checks of IPv6 entries in the network settings. Only literal addresses are parsed (nothing is
 * looked up).
 */
public final class NetworkChecks {
    private NetworkChecks() {
    }

    private static Inet6Address parse(String value) {
        if (value == null || value.isEmpty() || value.indexOf(':') < 0 || value.indexOf('%') >= 0) {
            return null;
        }
        for (char c : value.toCharArray()) {
            boolean ok = Character.digit(c, 16) >= 0 || c == ':' || c == '.';
            if (!ok) {
                return null;
            }
        }
        try {
            InetAddress address = InetAddress.getByName(value);
            return address instanceof Inet6Address ? (Inet6Address) address : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A unicast IPv6 address a host can have: not "::", loopback or multicast. */
    public static boolean isIpv6Address(String value) {
        Inet6Address address = parse(value);
        return address != null && !address.isAnyLocalAddress() && !address.isLoopbackAddress()
                && !address.isMulticastAddress();
    }

    /** A gateway: any unicast IPv6 address, link-local ones included. */
    public static boolean isIpv6Gateway(String value) {
        Inet6Address address = parse(value);
        return address != null && !address.isAnyLocalAddress() && !address.isMulticastAddress();
    }

    /** A DNS server: a unicast IPv6 address. */
    public static boolean isIpv6Dns(String value) {
        return isIpv6Address(value);
    }
}
