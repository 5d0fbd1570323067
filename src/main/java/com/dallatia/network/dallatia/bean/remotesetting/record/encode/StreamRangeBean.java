/*
 * Models the allowed stream encoding settings that Gson reads from a nested JSON tree. The nesting
 * runs from channel_info, to a map of keyed entries, to an items object that holds the option
 * lists, and then to a streaminfo list of StreamItemsBean entries. To reach an ItemsBean, walk
 * getChannelInfo().getItems().get(key).getItems(); from there, getStreaminfo().getItems() gives
 * each StreamItemsBean. Check for null at every step, because an absent key leaves its field null.
 * The helper types at the bottom wrap the range shapes used by those leaves, and every class
 * compares and hashes by value all the way down.
 */
package com.dallatia.network.dallatia.bean.remotesetting.record.encode;

import com.dallatia.network.dallatia.bean.remotesetting.ListRange;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The stream encoding ranges, per channel. */
public class StreamRangeBean implements Serializable {
    /**
     * A Boolean rather than a boolean, so an absent support_copy stays null.
     * Boolean.TRUE.equals(getSupportCopy()) treats null as false without risking an unboxing
     * NullPointerException.
     */
    @SerializedName("support_copy")
    private Boolean supportCopy;
    @SerializedName("channel_info")
    private ChannelInfoBean channelInfo;

    public Boolean getSupportCopy() {
        return supportCopy;
    }

    public void setSupportCopy(Boolean supportCopy) {
        this.supportCopy = supportCopy;
    }

    /**
     * Returns the field itself, so changes made through the returned object show up in this bean's
     * equals and hashCode.
     */
    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfoBean channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StreamRangeBean that = (StreamRangeBean) o;
        // Equal only when supportCopy matches, with null matching only null, and the whole channel
        // tree matches.
        return Objects.equals(supportCopy, that.supportCopy)
                && Objects.equals(channelInfo, that.channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(supportCopy, channelInfo);
    }

    public static class ChannelInfoBean implements Serializable {
        /**
         * Has no annotation, so Gson reads it from the key items. Its keys are the member names of
         * that JSON object. Map equality ignores order, so two parses with the same entries in a
         * different order are equal.
         */
        private Map<String, ChannelItemsBean> items;

        public Map<String, ChannelItemsBean> getItems() {
            return items;
        }

        public void setItems(Map<String, ChannelItemsBean> items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelInfoBean that = (ChannelInfoBean) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }

        /**
         * Adds one more items level between the map key and the settings, following the JSON
         * nesting. Its only field keeps the name items so that Gson's default naming finds it.
         */
        public static class ChannelItemsBean implements Serializable {
            private ItemsBean items;

            public ItemsBean getItems() {
                return items;
            }

            public void setItems(ItemsBean items) {
                this.items = items;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ChannelItemsBean that = (ChannelItemsBean) o;
                return Objects.equals(items, that.items);
            }

            @Override
            public int hashCode() {
                return Objects.hash(items);
            }

            /**
             * Holds the option lists for one map entry. Each field stays null when its key is
             * absent. The fields prefixed etr match unprefixed ones of the same type under
             * separate JSON keys.
             */
            public static class ItemsBean implements Serializable {
                private StreaminfoBean streaminfo;
                /**
                 * ListRange comes from the remotesetting package, and the equality of these fields
                 * depends on its own equals and hashCode.
                 */
                @SerializedName("video_encode_type")
                private ListRange videoEncodeType;
                @SerializedName("bitrate_control")
                private ListRange bitrateControl;
                @SerializedName("bitrate_mode")
                private ListRange bitrateMode;
                @SerializedName("video_quality")
                private ListRange videoQuality;
                /**
                 * resolution_mode sits at this level, apart from the per-entry resolution lists in
                 * StreamItemsBean.
                 */
                @SerializedName("resolution_mode")
                private ListRange resolutionMode;
                @SerializedName("etr_video_encode_type")
                private ListRange etrVideoEncodeType;
                @SerializedName("etr_bitrate_control")
                private ListRange etrBitrateControl;
                @SerializedName("etr_video_quality")
                private ListRange etrVideoQuality;
                @SerializedName("etr_bitrate_mode")
                private ListRange etrBitrateMode;
                /**
                 * The only etr field here that has no unprefixed twin in this class.
                 */
                @SerializedName("etr_stream_type")
                private ListRange etrStreamType;
                /**
                 * Uses StringRanges, a list of string lists, rather than the ListRange type of the
                 * option fields around it.
                 */
                @SerializedName("video_encode_level")
                private StringRanges videoEncodeLevel;
                /**
                 * A MapRange, which maps string keys to MinMax bounds; nothing here requires min
                 * to be at most max.
                 */
                @SerializedName("frame_interval")
                private MapRange frameInterval;
                @SerializedName("etr_frame_interval")
                private MapRange etrFrameInterval;
                /**
                 * Declared as Object, so Gson fills it with generic structures: objects become
                 * maps, arrays become lists and numbers become Double. A JSON 1 therefore reads as
                 * 1.0 and is not equal to Integer 1.
                 */
                private Object audio;
                /**
                 * Has the same generic typing as audio, so check its type with instanceof before
                 * casting.
                 */
                @SerializedName("etr_audio")
                private Object etrAudio;

                public StreaminfoBean getStreaminfo() {
                    return streaminfo;
                }

                public void setStreaminfo(StreaminfoBean streaminfo) {
                    this.streaminfo = streaminfo;
                }

                public ListRange getVideoEncodeType() {
                    return videoEncodeType;
                }

                public void setVideoEncodeType(ListRange videoEncodeType) {
                    this.videoEncodeType = videoEncodeType;
                }

                public ListRange getBitrateControl() {
                    return bitrateControl;
                }

                public void setBitrateControl(ListRange bitrateControl) {
                    this.bitrateControl = bitrateControl;
                }

                public ListRange getBitrateMode() {
                    return bitrateMode;
                }

                public void setBitrateMode(ListRange bitrateMode) {
                    this.bitrateMode = bitrateMode;
                }

                public ListRange getVideoQuality() {
                    return videoQuality;
                }

                public void setVideoQuality(ListRange videoQuality) {
                    this.videoQuality = videoQuality;
                }

                public ListRange getResolutionMode() {
                    return resolutionMode;
                }

                public void setResolutionMode(ListRange resolutionMode) {
                    this.resolutionMode = resolutionMode;
                }

                public ListRange getEtrVideoEncodeType() {
                    return etrVideoEncodeType;
                }

                public void setEtrVideoEncodeType(ListRange etrVideoEncodeType) {
                    this.etrVideoEncodeType = etrVideoEncodeType;
                }

                public ListRange getEtrBitrateControl() {
                    return etrBitrateControl;
                }

                public void setEtrBitrateControl(ListRange etrBitrateControl) {
                    this.etrBitrateControl = etrBitrateControl;
                }

                public ListRange getEtrVideoQuality() {
                    return etrVideoQuality;
                }

                public void setEtrVideoQuality(ListRange etrVideoQuality) {
                    this.etrVideoQuality = etrVideoQuality;
                }

                public ListRange getEtrBitrateMode() {
                    return etrBitrateMode;
                }

                public void setEtrBitrateMode(ListRange etrBitrateMode) {
                    this.etrBitrateMode = etrBitrateMode;
                }

                public ListRange getEtrStreamType() {
                    return etrStreamType;
                }

                public void setEtrStreamType(ListRange etrStreamType) {
                    this.etrStreamType = etrStreamType;
                }

                public StringRanges getVideoEncodeLevel() {
                    return videoEncodeLevel;
                }

                public void setVideoEncodeLevel(StringRanges videoEncodeLevel) {
                    this.videoEncodeLevel = videoEncodeLevel;
                }

                public MapRange getFrameInterval() {
                    return frameInterval;
                }

                public void setFrameInterval(MapRange frameInterval) {
                    this.frameInterval = frameInterval;
                }

                public MapRange getEtrFrameInterval() {
                    return etrFrameInterval;
                }

                public void setEtrFrameInterval(MapRange etrFrameInterval) {
                    this.etrFrameInterval = etrFrameInterval;
                }

                public Object getAudio() {
                    return audio;
                }

                public void setAudio(Object audio) {
                    this.audio = audio;
                }

                public Object getEtrAudio() {
                    return etrAudio;
                }

                public void setEtrAudio(Object etrAudio) {
                    this.etrAudio = etrAudio;
                }

                /**
                 * Compares all sixteen fields with null-safe Objects.equals. A field missing from
                 * this chain would let beans that differ in it compare equal, so a new field
                 * belongs both here and in hashCode.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    ItemsBean that = (ItemsBean) o;
                    return Objects.equals(streaminfo, that.streaminfo)
                            && Objects.equals(videoEncodeType, that.videoEncodeType)
                            && Objects.equals(bitrateControl, that.bitrateControl)
                            && Objects.equals(bitrateMode, that.bitrateMode)
                            && Objects.equals(videoQuality, that.videoQuality)
                            && Objects.equals(resolutionMode, that.resolutionMode)
                            && Objects.equals(etrVideoEncodeType, that.etrVideoEncodeType)
                            && Objects.equals(etrBitrateControl, that.etrBitrateControl)
                            && Objects.equals(etrVideoQuality, that.etrVideoQuality)
                            && Objects.equals(etrBitrateMode, that.etrBitrateMode)
                            && Objects.equals(etrStreamType, that.etrStreamType)
                            && Objects.equals(videoEncodeLevel, that.videoEncodeLevel)
                            && Objects.equals(frameInterval, that.frameInterval)
                            && Objects.equals(etrFrameInterval, that.etrFrameInterval)
                            && Objects.equals(audio, that.audio)
                            && Objects.equals(etrAudio, that.etrAudio);
                }

                @Override
                public int hashCode() {
                    // Uses the same sixteen fields as equals, in the same order, so equal beans
                    // hash alike; a null field adds 0 at its position.
                    return Objects.hash(streaminfo, videoEncodeType, bitrateControl, bitrateMode, videoQuality, resolutionMode, etrVideoEncodeType, etrBitrateControl, etrVideoQuality, etrBitrateMode, etrStreamType, videoEncodeLevel, frameInterval, etrFrameInterval, audio, etrAudio);
                }

                /**
                 * Wraps the list of stream entries under one more items key.
                 */
                public static class StreaminfoBean implements Serializable {
                    /**
                     * List equality keeps order, so swapping two entries makes two otherwise equal
                     * beans unequal.
                     */
                    private List<StreamItemsBean> items;

                    public List<StreamItemsBean> getItems() {
                        return items;
                    }

                    public void setItems(List<StreamItemsBean> items) {
                        this.items = items;
                    }

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (o == null || getClass() != o.getClass()) return false;
                        StreaminfoBean that = (StreaminfoBean) o;
                        return Objects.equals(items, that.items);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(items);
                    }

                    /**
                     * Each entry holds resolution, frame-rate and bitrate ranges plus the two
                     * default-bitrate tables. Fields prefixed etr are twins of the same type under
                     * separate keys.
                     */
                    public static class StreamItemsBean implements Serializable {
                        /**
                         * Has no annotation, so the JSON key is resolution; etr_resolution below
                         * holds the same ListRange shape.
                         */
                        private ListRange resolution;
                        @SerializedName("etr_resolution")
                        private ListRange etrResolution;
                        /**
                         * A Boolean with three states: true, false, or null when
                         * resolution_disable is absent.
                         */
                        @SerializedName("resolution_disable")
                        private Boolean resolutionDisable;
                        /**
                         * fps and bitrate have no annotation, so they use their field names as
                         * JSON keys; both are IntRanges, which are nested integer lists.
                         */
                        private IntRanges fps;
                        private IntRanges bitrate;
                        @SerializedName("etr_fps")
                        private IntRanges etrFps;
                        @SerializedName("etr_bitrate")
                        private IntRanges etrBitrate;
                        /**
                         * A MinMaxRanges, which is an ordered list of MinMax bounds, unlike the
                         * plain integer lists in fps and bitrate.
                         */
                        @SerializedName("custom_bitrate")
                        private MinMaxRanges customBitrate;
                        @SerializedName("etr_custom_bitrate")
                        private MinMaxRanges etrCustomBitrate;
                        /**
                         * Both default tables may be present. bitrateDefault looks up by
                         * resolution and then frame rate, and bitrateDefaultWithMode adds a video
                         * mode level under each frame rate. Each is null when its key is absent.
                         */
                        @SerializedName("bitrate_default")
                        private BitrateDefault bitrateDefault;
                        @SerializedName("bitrate_default_with_mode")
                        private BitrateDefaultWithMode bitrateDefaultWithMode;

                        public ListRange getResolution() {
                            return resolution;
                        }

                        public void setResolution(ListRange resolution) {
                            this.resolution = resolution;
                        }

                        public ListRange getEtrResolution() {
                            return etrResolution;
                        }

                        public void setEtrResolution(ListRange etrResolution) {
                            this.etrResolution = etrResolution;
                        }

                        public Boolean getResolutionDisable() {
                            return resolutionDisable;
                        }

                        public void setResolutionDisable(Boolean resolutionDisable) {
                            this.resolutionDisable = resolutionDisable;
                        }

                        public IntRanges getFps() {
                            return fps;
                        }

                        public void setFps(IntRanges fps) {
                            this.fps = fps;
                        }

                        public IntRanges getBitrate() {
                            return bitrate;
                        }

                        public void setBitrate(IntRanges bitrate) {
                            this.bitrate = bitrate;
                        }

                        public IntRanges getEtrFps() {
                            return etrFps;
                        }

                        public void setEtrFps(IntRanges etrFps) {
                            this.etrFps = etrFps;
                        }

                        public IntRanges getEtrBitrate() {
                            return etrBitrate;
                        }

                        public void setEtrBitrate(IntRanges etrBitrate) {
                            this.etrBitrate = etrBitrate;
                        }

                        public MinMaxRanges getCustomBitrate() {
                            return customBitrate;
                        }

                        public void setCustomBitrate(MinMaxRanges customBitrate) {
                            this.customBitrate = customBitrate;
                        }

                        public MinMaxRanges getEtrCustomBitrate() {
                            return etrCustomBitrate;
                        }

                        public void setEtrCustomBitrate(MinMaxRanges etrCustomBitrate) {
                            this.etrCustomBitrate = etrCustomBitrate;
                        }

                        public BitrateDefault getBitrateDefault() {
                            return bitrateDefault;
                        }

                        public void setBitrateDefault(BitrateDefault bitrateDefault) {
                            this.bitrateDefault = bitrateDefault;
                        }

                        public BitrateDefaultWithMode getBitrateDefaultWithMode() {
                            return bitrateDefaultWithMode;
                        }

                        public void setBitrateDefaultWithMode(BitrateDefaultWithMode bitrateDefaultWithMode) {
                            this.bitrateDefaultWithMode = bitrateDefaultWithMode;
                        }

                        /**
                         * Covers all eleven fields, and the two default tables compare down to
                         * every leaf default_value.
                         */
                        @Override
                        public boolean equals(Object o) {
                            if (this == o) return true;
                            if (o == null || getClass() != o.getClass()) return false;
                            StreamItemsBean that = (StreamItemsBean) o;
                            return Objects.equals(resolution, that.resolution)
                                    && Objects.equals(etrResolution, that.etrResolution)
                                    && Objects.equals(resolutionDisable, that.resolutionDisable)
                                    && Objects.equals(fps, that.fps)
                                    && Objects.equals(bitrate, that.bitrate)
                                    && Objects.equals(etrFps, that.etrFps)
                                    && Objects.equals(etrBitrate, that.etrBitrate)
                                    && Objects.equals(customBitrate, that.customBitrate)
                                    && Objects.equals(etrCustomBitrate, that.etrCustomBitrate)
                                    && Objects.equals(bitrateDefault, that.bitrateDefault)
                                    && Objects.equals(bitrateDefaultWithMode, that.bitrateDefaultWithMode);
                        }

                        @Override
                        public int hashCode() {
                            // Hashes the same eleven fields in the same order as equals, so the
                            // two stay consistent.
                            return Objects.hash(resolution, etrResolution, resolutionDisable, fps, bitrate, etrFps, etrBitrate, customBitrate, etrCustomBitrate, bitrateDefault, bitrateDefaultWithMode);
                        }
                    }
                }
            }
        }
    }


    /**
     * Holds ranges as a list of string lists. Gson accepts inner lists of any length, including
     * empty ones, and nothing here checks their size.
     */
    public static class StringRanges implements Serializable {
        private List<List<String>> ranges;

        public List<List<String>> getRanges() {
            return ranges;
        }

        public void setRanges(List<List<String>> ranges) {
            this.ranges = ranges;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StringRanges that = (StringRanges) o;
            return Objects.equals(ranges, that.ranges);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ranges);
        }
    }

    /**
     * Holds ranges as integer lists. A fractional JSON number such as 1.5 makes Gson's parse fail,
     * and a JSON null element becomes a null Integer that throws when unboxed.
     */
    public static class IntRanges implements Serializable {
        private List<List<Integer>> ranges;

        public List<List<Integer>> getRanges() {
            return ranges;
        }

        public void setRanges(List<List<Integer>> ranges) {
            this.ranges = ranges;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            IntRanges that = (IntRanges) o;
            return Objects.equals(ranges, that.ranges);
        }

        @Override
        public int hashCode() {
            // With one field the hash is 31 + ranges.hashCode(), or 31 when ranges is null.
            return Objects.hash(ranges);
        }
    }

    /**
     * An ordered list of MinMax objects, each read from a JSON object with min and max keys.
     */
    public static class MinMaxRanges implements Serializable {
        private List<MinMax> ranges;

        public List<MinMax> getRanges() {
            return ranges;
        }

        public void setRanges(List<MinMax> ranges) {
            this.ranges = ranges;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MinMaxRanges that = (MinMaxRanges) o;
            return Objects.equals(ranges, that.ranges);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ranges);
        }
    }

    public static class MinMax implements Serializable {
        /**
         * Both bounds are nullable Integers, so an object with only min leaves max null; neither
         * their order nor their presence is checked.
         */
        private Integer min;
        private Integer max;

        public Integer getMin() {
            return min;
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        public Integer getMax() {
            return max;
        }

        public void setMax(Integer max) {
            this.max = max;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MinMax that = (MinMax) o;
            // Bounds compare as boxed values, so a null min equals only another null min.
            return Objects.equals(min, that.min)
                    && Objects.equals(max, that.max);
        }

        @Override
        public int hashCode() {
            // For example, min 64 and max 8192 hash to 31 * (31 + 64) + 8192 = 2945 + 8192 =
            // 11137.
            return Objects.hash(min, max);
        }
    }

    /**
     * Maps string keys to MinMax bounds and serves the frame_interval and etr_frame_interval
     * fields. Map equality ignores key order.
     */
    public static class MapRange implements Serializable {
        private Map<String, MinMax> items;

        public Map<String, MinMax> getItems() {
            return items;
        }

        public void setItems(Map<String, MinMax> items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MapRange that = (MapRange) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }
    }
}
