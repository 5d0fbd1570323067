/*
 * Checks that text is a dotted IPv4 address, then tests its octets against the private ranges.
 */
package com.dallatia.camviewplus.utils;

/** Address checks. */
public final class IpUtils {
    private IpUtils() {
    }

    /**
     * Whether the text is an IPv4 address of a private range: 10.0.0.0/8, 172.16.0.0/12 or
     * 192.168.0.0/16.
     */
    public static boolean validateInternalIpV4(String address) {
        if (address == null) {
            return false;
        }
        // Limit -1 keeps trailing empty parts, so "10.0.0.1." gives five parts and fails.
        String[] parts = address.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        int[] octets = new int[4];
        for (int i = 0; i < 4; i++) {
            // Three digits at most keeps parseInt in range, so "0010" is rejected.
            if (parts[i].isEmpty() || parts[i].length() > 3 || !parts[i].chars().allMatch(Character::isDigit)) {
                return false;
            }
            octets[i] = Integer.parseInt(parts[i]);
            if (octets[i] > 255) {
                return false;
            }
        }
        return octets[0] == 10
                || (octets[0] == 172 && octets[1] >= 16 && octets[1] <= 31)
                || (octets[0] == 192 && octets[1] == 168);
    }
}
