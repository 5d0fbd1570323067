/*
 * Answers channel capability queries from a JsonChannelStatus given through setChannelStatus. Most
 * flags read one bit of the status's abilities or abilitiesEx mask: they shift right by the bit
 * position and test the low bit. A few compare a status field to a fixed value. With no status
 * set, every status-based query is false, and many queries return false or null whatever the
 * status holds.
 */
package com.dallatia.camviewplus.model.data;

import com.dallatia.camviewplus.utils.NullCheckUtils;

import java.util.List;

public class NormalChannel implements ChannelAbility {

    /**
     * Null until setChannelStatus is called, which is why every status-based check is guarded
     * first.
     */
    private JsonChannelStatus mChannelStatus;

    public void setChannelStatus(JsonChannelStatus channelStatus) {
        mChannelStatus = channelStatus;
    }

    @Override
    public String getApiChannel() {
        return null;
    }

    @Override
    public boolean isVideoCover() {
        // For a bit position p, ((mask >> p) & 1) isolates that one bit. With abilities 10 (binary
        // 1010), position 1 gives 5 & 1 = 1, so true, while position 2 gives 2 & 1 = 0, so false.
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilities() >> RSDefine.ChannelAbility.ABILITY_TYPE_COVER.getValue()) & 1) == 1;
    }

    @Override
    public boolean isPtz() {
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilities() >> RSDefine.ChannelAbility.ABILITY_TYPE_PTZ.getValue()) & 1) == 1;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isAiFaceParameter() {
        // The null check is joined to a constant false, so the result is false whatever the status
        // holds.
        return NullCheckUtils.isNotNull(mChannelStatus) && false;
    }

    @Override
    public boolean isAiLcd() {
        return false;
    }

    @Override
    public boolean isAiSod() {
        return false;
    }

    @Override
    public boolean isAiPid() {
        return false;
    }

    @Override
    public boolean isAiCc() {
        return false;
    }

    @Override
    public boolean isAiHeatMap() {
        return false;
    }

    @Override
    public boolean isSleep() {
        return false;
    }

    @Override
    public boolean isFullDuplex() {
        // Uses a literal position, bit 29 of abilities, rather than a named ability constant.
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilities() >> 29) & 1) == 1;
    }

    @Override
    public boolean isHalfDuplex() {
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilities() >> RSDefine.ChannelAbility.ABILITY_TYPE_TALK_HALF.getValue()) & 1) == 1;
    }

    @Override
    public boolean isWireless() {
        // True only when the wireless IPC type field equals 2.
        return NullCheckUtils.isNotNull(mChannelStatus) && mChannelStatus.getU8WirelessIpcType() == 2;
    }

    @Override
    public boolean isLongPowerSupply() {
        // Uses the same test as isWireless, so the two always return the same value.
        return NullCheckUtils.isNotNull(mChannelStatus) && mChannelStatus.getU8WirelessIpcType() == 2;
    }

    @Override
    public boolean isSamplingFrequency8K() {
        // Reads bit 24 of the extended abilities mask rather than the main one.
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilitiesEx() >> 24) & 1) == 1;
    }

    @Override
    public String getTalkAudioMode() {
        return null;
    }

    @Override
    public boolean isAnalogueAudioTalk() {
        return false;
    }

    @Override
    public boolean isPirSubscribe() {
        return NullCheckUtils.isNotNull(mChannelStatus) && false;
    }

    @Override
    public boolean isAlarmOutNum() {
        return false;
    }

    @Override
    public boolean isAiPdSearch() {
        return false;
    }

    @Override
    public boolean isCustomStream() {
        return NullCheckUtils.isNotNull(mChannelStatus) && false;
    }

    @Override
    public boolean isRedBlueLight() {
        return false;
    }

    @Override
    public boolean isVideoLoss() {
        // Video loss is reported only when the status's loss state is exactly 1.
        return NullCheckUtils.isNotNull(mChannelStatus) && mChannelStatus.getVLossState() == 1;
    }

    @Override
    public boolean isNewPtz() {
        // Bit 4 of the extended mask; testing != 0 after & 1 is the same as testing == 1.
        return NullCheckUtils.isNotNull(mChannelStatus)
                && ((mChannelStatus.getAbilitiesEx() >> 4) & 1) != 0;
    }


    @Override
    public boolean isFisheye() {
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilities() >> RSDefine.ChannelAbility.ABILITY_TYPE_FISH_EYE.getValue()) & 1) == 1;
    }

    @Override
    public boolean isFloodLight() {
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilities() >> RSDefine.ChannelAbility.ABILITY_TYPE_WHITE_LIGHT.getValue()) & 1) == 1;
    }

    @Override
    public boolean isAlert() {
        return NullCheckUtils.isNotNull(mChannelStatus) && ((mChannelStatus.getAbilities() >> RSDefine.ChannelAbility.ABILITY_TYPE_LOUD_SPEAKER.getValue()) & 1) == 1;
    }

    @Override
    public List<RSDefine.StreamType> getSupportStreams() {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }
}
