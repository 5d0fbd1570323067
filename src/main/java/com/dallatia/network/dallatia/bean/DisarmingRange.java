/*
 * Describes, for four channel choices (disarming, external alarm, built-in, privacy), the channel
 * keys each may name, nested two levels deep: ChannelRange wraps Items, which wraps the list of
 * keys. The classes have getters only, so their private fields can be set only by reflection, as a
 * JSON mapper does.
 */
package com.dallatia.network.dallatia.bean;

import java.util.List;

/** The channels each disarming choice may name. */
public class DisarmingRange {
    private ChannelRange disarmingChannel;
    private ChannelRange externAlarmChannel;
    private ChannelRange buildInChannel;
    private ChannelRange privacyChannel;

    public ChannelRange getDisarmingChannel() {
        return disarmingChannel;
    }

    public ChannelRange getExternAlarmChannel() {
        return externAlarmChannel;
    }

    public ChannelRange getBuildInChannel() {
        return buildInChannel;
    }

    public ChannelRange getPrivacyChannel() {
        return privacyChannel;
    }

    public static class ChannelRange {
        private Items items;

        public Items getItems() {
            return items;
        }
    }

    public static class Items {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
