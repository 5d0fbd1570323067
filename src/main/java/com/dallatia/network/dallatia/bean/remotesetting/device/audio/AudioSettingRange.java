/*
 * Nests the audio limits the device reports as channelInfo.channelMap, one CHItemBean per channel
 * key, whose items hold an option list for the input type, bounds for each volume and the codec
 * choices.
 */
package com.dallatia.network.dallatia.bean.remotesetting.device.audio;

import java.util.List;
import java.util.Map;

/** What each channel's audio settings may take. */
public class AudioSettingRange {
    public ChannelInfoBean channelInfo;

    public static class ChannelInfoBean {
        public Map<String, CHItemBean> channelMap;

        public static class CHItemBean {
            public ItemsBean items;

            public static class ItemsBean {
                public OptionsBean audioIn;
                public VolumeBean outVolume;
                public VolumeBean inVolume;
                public AudioTypeBean audioType;

                /** The values a choice may take. */
                public static class OptionsBean {
                    public List<String> items;
                }

                /**
                 * Primitive fields, so a bound absent from the JSON reads as 0; a missing min and
                 * max give the range 0 to 0.
                 */
                public static class VolumeBean {
                    public int min;
                    public int max;
                    public int defaultValue;
                }

                /** The codecs, and those not to offer. */
                public static class AudioTypeBean {
                    public List<String> items;
                    public List<String> hideItems;
                }
            }
        }
    }
}
