/*
 * Holds the channel list a device reports, one ChannelInfo per channel with its text id, ability
 * name lists, connection state text and wireless IPC type; every accessor just stores or returns
 * its field.
 */
package com.dallatia.network.dallatia.api;

/** The channel information page of the device HTTP API: the device's channels. */
public class ApiChannelInfo {
    /**
     * Null until set; getData returns the stored list itself, so changes made through it change
     * this object.
     */
    private java.util.List<ChannelInfo> data;

    public java.util.List<ChannelInfo> getData() {
        return data;
    }

    public void setData(java.util.List<ChannelInfo> data) {
        this.data = data;
    }
    /** One channel: its id, state and abilities. */
    public static class ChannelInfo {
        /**
         * The channel id is kept as text, not as a number.
         */
        private String channel;
        /**
         * The ability lists stay null when not set, so readers must tell null apart from an empty
         * list.
         */
        private java.util.List<String> ability;
        private java.util.List<String> intelligentAbility;
        private java.util.List<String> talkAudioAbility;
        private String connectStatus;
        /**
         * Primitive, so it reads 0 until set.
         */
        private int wirelessIPCType;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public java.util.List<String> getAbility() {
            return ability;
        }

        public void setAbility(java.util.List<String> ability) {
            this.ability = ability;
        }

        public java.util.List<String> getIntelligentAbility() {
            return intelligentAbility;
        }

        public void setIntelligentAbility(java.util.List<String> intelligentAbility) {
            this.intelligentAbility = intelligentAbility;
        }

        public java.util.List<String> getTalkAudioAbility() {
            return talkAudioAbility;
        }

        public void setTalkAudioAbility(java.util.List<String> talkAudioAbility) {
            this.talkAudioAbility = talkAudioAbility;
        }

        public String getConnectStatus() {
            return connectStatus;
        }

        public void setConnectStatus(String connectStatus) {
            this.connectStatus = connectStatus;
        }

        public int getWirelessIPCType() {
            return wirelessIPCType;
        }

        public void setWirelessIPCType(int wirelessIPCType) {
            this.wirelessIPCType = wirelessIPCType;
        }
    }
}
