/*
 * Holds the device's audio settings as public fields filled directly by a parser and compared by
 * value with equals. Both classes are Serializable, so the whole map can pass through Java
 * serialization.
 */
package com.dallatia.network.dallatia.bean.remotesetting.device.audio;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Objects;

/** The device's audio settings, per channel key. */
public class AudioSettingData implements Serializable {
    public LinkedHashMap<String, ChannelInfoBean> channelInfoMap;

    @Override
    public boolean equals(Object o) {
        // Equal when the other object is an AudioSettingData whose map holds equal keys and equal
        // ChannelInfoBean values; two null maps count as equal.
        return o instanceof AudioSettingData && Objects.equals(channelInfoMap, ((AudioSettingData) o).channelInfoMap);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channelInfoMap);
    }

    /** One channel's audio: enable, input type, volumes and codec; reason when it has none. */
    public static class ChannelInfoBean implements Serializable {
        public String reason;
        public Boolean audioEnable;
        public String audioIn;
        public Integer outVolume;
        public Integer inVolume;
        public String audioType;
        public String copyCh;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ChannelInfoBean)) {
                return false;
            }
            ChannelInfoBean other = (ChannelInfoBean) o;
            return Objects.equals(reason, other.reason) && Objects.equals(audioEnable, other.audioEnable)
                    && Objects.equals(audioIn, other.audioIn) && Objects.equals(outVolume, other.outVolume)
                    && Objects.equals(inVolume, other.inVolume) && Objects.equals(audioType, other.audioType)
                    && Objects.equals(copyCh, other.copyCh);
        }

        @Override
        public int hashCode() {
            // Hashes fewer fields than equals compares, leaving out reason and copyCh; this stays
            // consistent, since equal beans still agree on the five hashed fields.
            return Objects.hash(audioEnable, audioIn, outVolume, inVolume, audioType);
        }
    }
}
