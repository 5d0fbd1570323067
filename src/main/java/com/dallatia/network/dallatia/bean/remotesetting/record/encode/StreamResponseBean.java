/*
 * Holds a device's per-channel stream encoding settings as parsed by Gson. The outer bean maps
 * each channel key to a ChannelInfoBean, which carries status text, the main video and audio
 * parameters, and a parallel set of etr-prefixed parameters. @SerializedName binds each field to
 * its snake_case JSON key. Any key missing from the JSON leaves its field null, which is why every
 * field is a wrapper or reference type. Both classes define value equality over all their fields,
 * so two responses are equal only when every setting of every channel matches.
 */
package com.dallatia.network.dallatia.bean.remotesetting.record.encode;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/** The stream encoding settings, per channel. */
public class StreamResponseBean implements Serializable {
    /**
     * Keyed by the channel string exactly as sent under channel_info. It is null when the key is
     * absent and empty when the JSON object is empty, and equals() treats those two cases as
     * different.
     */
    @SerializedName("channel_info")
    private Map<String, ChannelInfoBean> channelInfo;

    /**
     * Returns the live map rather than a copy, so changes made through it change this bean's
     * equality and hash code.
     */
    public Map<String, ChannelInfoBean> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(Map<String, ChannelInfoBean> channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Uses getClass() rather than instanceof, so a subclass instance never equals a plain
     * StreamResponseBean. The map comparison goes through Map.equals, which compares entries
     * regardless of map implementation or insertion order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StreamResponseBean that = (StreamResponseBean) o;
        return Objects.equals(channelInfo, that.channelInfo);
    }

    /**
     * Hashes only channelInfo, matching equals. With a null map, Objects.hash(null) gives 31*1 + 0
     * = 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(channelInfo);
    }

    /**
     * Settings of one channel. The main fields and the etr-prefixed fields form two parallel
     * groups, and both groups take part in equals and hashCode.
     */
    public static class ChannelInfoBean implements Serializable {
        /**
         * status and reason are kept as raw strings; this class does not interpret their values.
         */
        private String status;
        private String reason;
        /**
         * Typed as Object, so Gson fills it with whatever JSON shape arrives: a map for an object,
         * a list for an array, or a String, Boolean or Double for a primitive. Equality then
         * relies on the equals of those runtime types.
         */
        @SerializedName("copy_ch")
        private Object copyCh;
        @SerializedName("stream_type")
        private String streamType;
        @SerializedName("codeparam_setting_notice")
        private String codeparamSettingNotice;
        @SerializedName("channel_type")
        private String channelType;
        /**
         * Boolean rather than boolean, so an absent key stays null instead of defaulting to false.
         * Callers must check for null before unboxing.
         */
        private Boolean etr;
        @SerializedName("enable_stream")
        private Boolean enableStream;
        private String resolution;
        /**
         * Integer so that a missing fps stays null; unboxing that null into an int throws
         * NullPointerException.
         */
        private Integer fps;
        @SerializedName("video_encode_type")
        private String videoEncodeType;
        @SerializedName("video_encode_level")
        private String videoEncodeLevel;
        @SerializedName("bitrate_control")
        private String bitrateControl;
        @SerializedName("video_quality")
        private String videoQuality;
        @SerializedName("bitrate_mode")
        private String bitrateMode;
        /**
         * bitrate and customBitrate are stored side by side. Nothing in this class chooses between
         * them based on bitrateMode, so that choice rests with callers.
         */
        private Integer bitrate;
        @SerializedName("custom_bitrate")
        private Integer customBitrate;
        /**
         * Copied straight from frame_interval, with no unit conversion or range check applied
         * here.
         */
        @SerializedName("frame_interval")
        private Integer frameInterval;
        private Boolean audio;
        @SerializedName("resolution_mode")
        private String resolutionMode;
        /**
         * Start of the etr-prefixed group. It mirrors eleven main fields, from streamType through
         * audio, but has no etr twin for videoEncodeLevel, resolutionMode or enableStream.
         */
        @SerializedName("etr_stream_type")
        private String etrStreamType;
        @SerializedName("etr_resolution")
        private String etrResolution;
        @SerializedName("etr_fps")
        private Integer etrFps;
        @SerializedName("etr_video_encode_type")
        private String etrVideoEncodeType;
        @SerializedName("etr_bitrate_control")
        private String etrBitrateControl;
        @SerializedName("etr_video_quality")
        private String etrVideoQuality;
        @SerializedName("etr_bitrate_mode")
        private String etrBitrateMode;
        @SerializedName("etr_bitrate")
        private Integer etrBitrate;
        @SerializedName("etr_custom_bitrate")
        private Integer etrCustomBitrate;
        @SerializedName("etr_frame_interval")
        private Integer etrFrameInterval;
        @SerializedName("etr_audio")
        private Boolean etrAudio;

        /**
         * None of the accessors below validate or convert anything. A setter stores exactly what
         * it is given, null included, and a getter returns the stored reference.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * Returns the Gson-built structure as is, so callers must test its runtime type before
         * casting.
         */
        public Object getCopyCh() {
            return copyCh;
        }

        public void setCopyCh(Object copyCh) {
            this.copyCh = copyCh;
        }

        public String getStreamType() {
            return streamType;
        }

        public void setStreamType(String streamType) {
            this.streamType = streamType;
        }

        public String getCodeparamSettingNotice() {
            return codeparamSettingNotice;
        }

        public void setCodeparamSettingNotice(String codeparamSettingNotice) {
            this.codeparamSettingNotice = codeparamSettingNotice;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public Boolean getEtr() {
            return etr;
        }

        public void setEtr(Boolean etr) {
            this.etr = etr;
        }

        public Boolean getEnableStream() {
            return enableStream;
        }

        public void setEnableStream(Boolean enableStream) {
            this.enableStream = enableStream;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public Integer getFps() {
            return fps;
        }

        public void setFps(Integer fps) {
            this.fps = fps;
        }

        public String getVideoEncodeType() {
            return videoEncodeType;
        }

        public void setVideoEncodeType(String videoEncodeType) {
            this.videoEncodeType = videoEncodeType;
        }

        public String getVideoEncodeLevel() {
            return videoEncodeLevel;
        }

        public void setVideoEncodeLevel(String videoEncodeLevel) {
            this.videoEncodeLevel = videoEncodeLevel;
        }

        public String getBitrateControl() {
            return bitrateControl;
        }

        public void setBitrateControl(String bitrateControl) {
            this.bitrateControl = bitrateControl;
        }

        public String getVideoQuality() {
            return videoQuality;
        }

        public void setVideoQuality(String videoQuality) {
            this.videoQuality = videoQuality;
        }

        public String getBitrateMode() {
            return bitrateMode;
        }

        public void setBitrateMode(String bitrateMode) {
            this.bitrateMode = bitrateMode;
        }

        public Integer getBitrate() {
            return bitrate;
        }

        public void setBitrate(Integer bitrate) {
            this.bitrate = bitrate;
        }

        public Integer getCustomBitrate() {
            return customBitrate;
        }

        public void setCustomBitrate(Integer customBitrate) {
            this.customBitrate = customBitrate;
        }

        public Integer getFrameInterval() {
            return frameInterval;
        }

        public void setFrameInterval(Integer frameInterval) {
            this.frameInterval = frameInterval;
        }

        public Boolean getAudio() {
            return audio;
        }

        public void setAudio(Boolean audio) {
            this.audio = audio;
        }

        public String getResolutionMode() {
            return resolutionMode;
        }

        public void setResolutionMode(String resolutionMode) {
            this.resolutionMode = resolutionMode;
        }

        public String getEtrStreamType() {
            return etrStreamType;
        }

        public void setEtrStreamType(String etrStreamType) {
            this.etrStreamType = etrStreamType;
        }

        public String getEtrResolution() {
            return etrResolution;
        }

        public void setEtrResolution(String etrResolution) {
            this.etrResolution = etrResolution;
        }

        public Integer getEtrFps() {
            return etrFps;
        }

        public void setEtrFps(Integer etrFps) {
            this.etrFps = etrFps;
        }

        public String getEtrVideoEncodeType() {
            return etrVideoEncodeType;
        }

        public void setEtrVideoEncodeType(String etrVideoEncodeType) {
            this.etrVideoEncodeType = etrVideoEncodeType;
        }

        public String getEtrBitrateControl() {
            return etrBitrateControl;
        }

        public void setEtrBitrateControl(String etrBitrateControl) {
            this.etrBitrateControl = etrBitrateControl;
        }

        public String getEtrVideoQuality() {
            return etrVideoQuality;
        }

        public void setEtrVideoQuality(String etrVideoQuality) {
            this.etrVideoQuality = etrVideoQuality;
        }

        public String getEtrBitrateMode() {
            return etrBitrateMode;
        }

        public void setEtrBitrateMode(String etrBitrateMode) {
            this.etrBitrateMode = etrBitrateMode;
        }

        public Integer getEtrBitrate() {
            return etrBitrate;
        }

        public void setEtrBitrate(Integer etrBitrate) {
            this.etrBitrate = etrBitrate;
        }

        public Integer getEtrCustomBitrate() {
            return etrCustomBitrate;
        }

        public void setEtrCustomBitrate(Integer etrCustomBitrate) {
            this.etrCustomBitrate = etrCustomBitrate;
        }

        public Integer getEtrFrameInterval() {
            return etrFrameInterval;
        }

        public void setEtrFrameInterval(Integer etrFrameInterval) {
            this.etrFrameInterval = etrFrameInterval;
        }

        public Boolean getEtrAudio() {
            return etrAudio;
        }

        public void setEtrAudio(Boolean etrAudio) {
            this.etrAudio = etrAudio;
        }

        /**
         * Compares all 31 fields with Objects.equals, so two nulls match and a null never matches
         * a value. For example, a Double 25.0 in copyCh does not equal an Integer 25. That matters
         * if one bean was filled by Gson and the other by hand.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelInfoBean that = (ChannelInfoBean) o;
            return Objects.equals(status, that.status)
                    && Objects.equals(reason, that.reason)
                    && Objects.equals(copyCh, that.copyCh)
                    && Objects.equals(streamType, that.streamType)
                    && Objects.equals(codeparamSettingNotice, that.codeparamSettingNotice)
                    && Objects.equals(channelType, that.channelType)
                    && Objects.equals(etr, that.etr)
                    && Objects.equals(enableStream, that.enableStream)
                    && Objects.equals(resolution, that.resolution)
                    && Objects.equals(fps, that.fps)
                    && Objects.equals(videoEncodeType, that.videoEncodeType)
                    && Objects.equals(videoEncodeLevel, that.videoEncodeLevel)
                    && Objects.equals(bitrateControl, that.bitrateControl)
                    && Objects.equals(videoQuality, that.videoQuality)
                    && Objects.equals(bitrateMode, that.bitrateMode)
                    && Objects.equals(bitrate, that.bitrate)
                    && Objects.equals(customBitrate, that.customBitrate)
                    && Objects.equals(frameInterval, that.frameInterval)
                    && Objects.equals(audio, that.audio)
                    && Objects.equals(resolutionMode, that.resolutionMode)
                    && Objects.equals(etrStreamType, that.etrStreamType)
                    && Objects.equals(etrResolution, that.etrResolution)
                    && Objects.equals(etrFps, that.etrFps)
                    && Objects.equals(etrVideoEncodeType, that.etrVideoEncodeType)
                    && Objects.equals(etrBitrateControl, that.etrBitrateControl)
                    && Objects.equals(etrVideoQuality, that.etrVideoQuality)
                    && Objects.equals(etrBitrateMode, that.etrBitrateMode)
                    && Objects.equals(etrBitrate, that.etrBitrate)
                    && Objects.equals(etrCustomBitrate, that.etrCustomBitrate)
                    && Objects.equals(etrFrameInterval, that.etrFrameInterval)
                    && Objects.equals(etrAudio, that.etrAudio);
        }

        /**
         * Hashes the same 31 fields that equals compares, so equal beans share a hash. Changing a
         * field after the bean is stored in a HashSet or used as a map key leaves it filed under
         * its old hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(status, reason, copyCh, streamType, codeparamSettingNotice, channelType, etr, enableStream, resolution, fps, videoEncodeType, videoEncodeLevel, bitrateControl, videoQuality, bitrateMode, bitrate, customBitrate, frameInterval, audio, resolutionMode, etrStreamType, etrResolution, etrFps, etrVideoEncodeType, etrBitrateControl, etrVideoQuality, etrBitrateMode, etrBitrate, etrCustomBitrate, etrFrameInterval, etrAudio);
        }
    }
}
