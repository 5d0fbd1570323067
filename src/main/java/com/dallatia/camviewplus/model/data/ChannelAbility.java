/*
 * Lets channel code ask about features without knowing where the data came from. RSChannel sets an
 * ApiChannel built from HTTP channel info, or a NormalChannel fed a JsonChannelStatus. Its
 * isSupport methods check for a null ability before calling these methods.
 */
package com.dallatia.camviewplus.model.data;

import java.util.List;

/** What a channel can do, answered from its device data (new HTTP API or SDK status). */
public interface ChannelAbility {
    String getApiChannel();

    List<RSDefine.StreamType> getSupportStreams();

    boolean isAlert();

    boolean isAlarmOutNum();

    boolean isWireless();

    boolean isLongPowerSupply();

    boolean isPirSubscribe();

    boolean isSleep();

    /**
     * For HTTP API info, RSChannel also counts the channel online when isSleep is true.
     */
    boolean isOnline();

    boolean isVideoCover();

    boolean isVideoLoss();

    boolean isRedBlueLight();

    boolean isHalfDuplex();

    boolean isFullDuplex();

    boolean isFloodLight();

    boolean isFisheye();

    boolean isPtz();

    boolean isAnalogueAudioTalk();

    boolean isNewPtz();

    boolean isAiFaceParameter();

    boolean isAiPid();

    boolean isAiPdSearch();

    boolean isAiSod();

    boolean isAiCc();

    boolean isAiHeatMap();

    boolean isAiLcd();

    boolean isSamplingFrequency8K();

    String getTalkAudioMode();

    boolean isCustomStream();
}
