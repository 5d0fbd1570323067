/*
 * Presents one channel record from the network API through the ChannelAbility interface. Most
 * answers come from looking up a fixed name in the channel's ability collection or its separate
 * intelligent-ability collection. The connect-status string gives the sleep and online states, and
 * several capabilities are hard-wired to false. The wrapped record can be replaced through
 * setChannelInfo, so every query reads whichever record was set last.
 */
package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.NullCheckUtils;
import com.dallatia.network.dallatia.api.ApiChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class ApiChannel implements ChannelAbility {
    private static final String TAG = "ApiChannel";

    /**
     * Record read by every query below; most queries treat null as "no capability", but
     * getApiChannel and isLongPowerSupply assume it is set.
     */
    private ApiChannelInfo.ChannelInfo mChannelInfo;

    public ApiChannel(ApiChannelInfo.ChannelInfo channelInfo) {
        mChannelInfo = channelInfo;
    }

    /**
     * Holds only when the ability collection contains the given name; a null record or null
     * collection logs an error and reports false.
     */
    private boolean hasAbility(String device_ability) {
        if (NullCheckUtils.isNull(mChannelInfo) || NullCheckUtils.isNull(mChannelInfo.getAbility())) {
            LogUtils.e(TAG, " mChannelInfo is null");
            return false;
        }
        return mChannelInfo.getAbility().contains(device_ability);
    }

    /**
     * Same lookup against the intelligent-ability collection; a missing collection quietly reports
     * false, and only a null record is logged.
     */
    private boolean hasIntelligentAbility(String ability) {
        if (NullCheckUtils.isNull(mChannelInfo)) {
            LogUtils.e(TAG, " mChannelInfo is null");
            return false;
        }
        if (mChannelInfo.getIntelligentAbility() == null) {
            return false;
        }
        return mChannelInfo.getIntelligentAbility().contains(ability);
    }

    @Override
    public String getApiChannel() {
        return mChannelInfo.getChannel();
    }

    public void setChannelInfo(ApiChannelInfo.ChannelInfo mChannelInfo) {
        this.mChannelInfo = mChannelInfo;
    }

    @Override
    public List<RSDefine.StreamType> getSupportStreams() {
        // Each stream type is checked on its own, and the result keeps the order Main, Sub,
        // Mobile. For example, abilities containing "Substream" and "Mainstream" give [MainStream,
        // SubStream]; a null record gives an empty list.
        boolean mainstream = hasAbility("Mainstream");
        boolean substream = hasAbility("Substream");
        boolean mobilestream = hasAbility("Mobilestream");
        List<RSDefine.StreamType> streams = new ArrayList<>();
        if (mainstream) streams.add(RSDefine.StreamType.MainStream);
        if (substream) streams.add(RSDefine.StreamType.SubStream);
        if (mobilestream) streams.add(RSDefine.StreamType.MobileStream);
        return streams;
    }

    @Override
    public boolean isAlert() {
        return hasAbility("AudioAlarm");
    }

    @Override
    public boolean isAlarmOutNum() {
        return hasAbility("AlarmOutNum");
    }

    @Override
    public boolean isWireless() {
        return false;
    }

    @Override
    public boolean isLongPowerSupply() {
        // Wireless IPC type code 2 is the only value that counts as long power supply; this reads
        // the record without a null check.
        return mChannelInfo.getWirelessIPCType() == 2;
    }

    @Override
    public boolean isPirSubscribe() {
        return hasAbility("Pir");
    }

    @Override
    public boolean isSleep() {
        if (NullCheckUtils.isNotNull(mChannelInfo)) {
            // Status match is exact and case-sensitive, so a null or differently spelled status
            // reports false; isOnline uses the same rule with "Online".
            return "Sleep".equals(mChannelInfo.getConnectStatus());
        }
        return false;
    }

    @Override
    public boolean isOnline() {
        if (NullCheckUtils.isNotNull(mChannelInfo)) {
            return "Online".equals(mChannelInfo.getConnectStatus());
        }
        return false;
    }

    @Override
    public boolean isVideoCover() {
        return false;
    }

    @Override
    public boolean isVideoLoss() {
        return false;
    }

    @Override
    public boolean isRedBlueLight() {
        return hasAbility("RedBlueLight");
    }

    @Override
    public boolean isHalfDuplex() {
        return hasAbility("TalkHalf");
    }

    @Override
    public boolean isFullDuplex() {
        return hasAbility("TalkFull");
    }

    @Override
    public boolean isFloodLight() {
        return hasAbility("Floodlight");
    }

    @Override
    public boolean isFisheye() {
        return hasAbility("Fisheye");
    }

    @Override
    public boolean isPtz() {
        return hasAbility("Ptz");
    }

    @Override
    public boolean isAnalogueAudioTalk() {
        // Uses the same "TalkFull" lookup as isFullDuplex, so the two answers always agree.
        return hasAbility("TalkFull");
    }

    @Override
    public boolean isNewPtz() {
        return false;
    }

    @Override
    public boolean isAiFaceParameter() {
        // Intelligent abilities are short codes ("FD", "PID", "PVD", "SOD", "LCD") or names
        // ("CrossCount", "HeatMap"), each matched the same way.
        return hasIntelligentAbility("FD");
    }

    @Override
    public boolean isAiPid() {
        return hasIntelligentAbility("PID");
    }

    @Override
    public boolean isAiPdSearch() {
        return hasIntelligentAbility("PVD");
    }

    @Override
    public boolean isAiSod() {
        return hasIntelligentAbility("SOD");
    }

    @Override
    public boolean isAiCc() {
        return hasIntelligentAbility("CrossCount");
    }

    @Override
    public boolean isAiHeatMap() {
        return hasIntelligentAbility("HeatMap");
    }

    @Override
    public boolean isAiLcd() {
        return hasIntelligentAbility("LCD");
    }

    @Override
    public boolean isSamplingFrequency8K() {
        return false;
    }

    /**
     * Returns null when the record or its talk-audio list is missing, when the list is empty, or
     * when no entry is a supported format.
     */
    @Override
    public String getTalkAudioMode() {
        if (NullCheckUtils.isNull(mChannelInfo)) {
            LogUtils.e(TAG, " mChannelInfo is null");
            return null;
        }
        if (NullCheckUtils.isNull(mChannelInfo.getTalkAudioAbility())) {
            LogUtils.e(TAG, " getTalkAudioAbility is null");
            return null;
        }

        List<String> talkAudioAbility = mChannelInfo.getTalkAudioAbility();
        if (talkAudioAbility.size() == 0) return null;
        // This list holds exactly the formats handled by the switch below, so an entry is either
        // skipped or mapped to a mode string.
        List<String> support = new ArrayList<>();
        support.add("AAC");
        support.add("G711_A");
        support.add("G726_16KBPS_ASF");
        support.add("G726_24KBPS_ASF");
        support.add("G726_32KBPS_ASF");
        support.add("G726_40KBPS_ASF");

        // The first supported format in the channel's list decides the talk mode
        for (int i = 0; i < talkAudioAbility.size(); i++) {
            if (support.contains(talkAudioAbility.get(i))) {
                String item = talkAudioAbility.get(i);
                // For example, ["G711_U", "AAC", "G711_A"] skips "G711_U" because it is not in the
                // support list, then returns "aac lc" for "AAC" before "G711_A" is reached.
                switch (item) {
                    case "G726_16KBPS_ASF":
                        return "g726 asf 16";
                    case "G726_24KBPS_ASF":
                        return "g726 asf 24";
                    case "G726_32KBPS_ASF":
                        return "g726 asf 32";
                    case "G726_40KBPS_ASF":
                        return "g726 asf 40";
                    case "G711_A":
                        return "g711a";
                    case "AAC":
                        return "aac lc";

                }
            }
        }
        // Reached only when no entry in the channel's list is supported.
        return null;
    }

    @Override
    public boolean isCustomStream() {
        return false;
    }

}
