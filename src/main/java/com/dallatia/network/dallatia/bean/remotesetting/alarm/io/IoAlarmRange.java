/*
 * Maps a nested JSON document of per-input setting ranges onto Gson beans, one level deeper than
 * the settings themselves. "channel_info" is an object whose "items" key holds the per-input map,
 * and each map value wraps its ranges in another "items" object. A lookup therefore goes through
 * getChannelInfo, getChannelDetailMap().get(key), getItems and then one range getter. Any of these
 * steps returns null when the JSON left out that level. Equality and hashing descend through every
 * level.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.io;

import com.dallatia.network.dallatia.bean.remotesetting.AlarmOut;
import com.dallatia.network.dallatia.bean.remotesetting.ChannelRange;
import com.dallatia.network.dallatia.bean.remotesetting.ListRange;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The alarm inputs' setting ranges, per alarm input. */
public class IoAlarmRange implements Serializable {
    /**
     * This field holds a single object, not a map; the map sits one level down. For example,
     * {"channel_info":{"items":{"1":{"items":{"latch_time":{}}}}}} reaches latchTime through four
     * getters.
     */
    @SerializedName("channel_info")
    private ChannelInfo channelInfo;

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Each wrapper level compares its one field, so two ranges are equal only when every nested
     * Items matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IoAlarmRange that = (IoAlarmRange) o;
        return Objects.equals(channelInfo, that.channelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelInfo);
    }

    public static class ChannelInfo implements Serializable {
        /**
         * Keys are the JSON keys under "items", each mapped to one ChannelDetail. The map is null
         * when "items" is absent.
         */
        @SerializedName("items")
        private Map<String, ChannelDetail> channelDetailMap;

        public Map<String, ChannelDetail> getChannelDetailMap() {
            return channelDetailMap;
        }

        public void setChannelDetailMap(Map<String, ChannelDetail> channelDetailMap) {
            this.channelDetailMap = channelDetailMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelInfo that = (ChannelInfo) o;
            return Objects.equals(channelDetailMap, that.channelDetailMap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(channelDetailMap);
        }
    }

    /**
     * Wraps one input's ranges. Its only field has no annotation, so Gson uses the field name and
     * the JSON key is "items" again; renaming the field changes the key it reads.
     */
    public static class ChannelDetail implements Serializable {
        private Items items;

        public Items getItems() {
            return items;
        }

        public void setItems(Items items) {
            this.items = items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelDetail that = (ChannelDetail) o;
            return Objects.equals(items, that.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }

        /**
         * Holds the ranges: four ListRange fields, five ChannelRange fields and an AlarmOut read
         * from "alarm_out". Each stays null when its key is missing.
         */
        public static class Items implements Serializable {
            @SerializedName("alarm_type")
            private ListRange alarmType;
            /**
             * This field has no annotation, so its JSON key is the field name "buzzer".
             */
            private ListRange buzzer;
            @SerializedName("latch_time")
            private ListRange latchTime;
            @SerializedName("post_recording")
            private ListRange postRecording;
            @SerializedName("ftp_picture_upload_channel")
            private ChannelRange ftpPictureUploadChannel;
            @SerializedName("ftp_video_upload_channel")
            private ChannelRange ftpVideoUploadChannel;
            @SerializedName("pic_cloud_channel")
            private ChannelRange picCloudChannel;
            @SerializedName("video_cloud_channel")
            private ChannelRange videoCloudChannel;
            /**
             * As in IoAlarmBean.ChannelDetail, the field is named channel but maps to
             * "record_channel", so the settings and their range share one JSON key.
             */
            @SerializedName("record_channel")
            private ChannelRange channel;
            @SerializedName("alarm_out")
            private AlarmOut alarmOut;

            public ListRange getAlarmType() {
                return alarmType;
            }

            public void setAlarmType(ListRange alarmType) {
                this.alarmType = alarmType;
            }

            public ListRange getBuzzer() {
                return buzzer;
            }

            public void setBuzzer(ListRange buzzer) {
                this.buzzer = buzzer;
            }

            public ListRange getLatchTime() {
                return latchTime;
            }

            public void setLatchTime(ListRange latchTime) {
                this.latchTime = latchTime;
            }

            public ListRange getPostRecording() {
                return postRecording;
            }

            public void setPostRecording(ListRange postRecording) {
                this.postRecording = postRecording;
            }

            public ChannelRange getFtpPictureUploadChannel() {
                return ftpPictureUploadChannel;
            }

            public void setFtpPictureUploadChannel(ChannelRange ftpPictureUploadChannel) {
                this.ftpPictureUploadChannel = ftpPictureUploadChannel;
            }

            public ChannelRange getFtpVideoUploadChannel() {
                return ftpVideoUploadChannel;
            }

            public void setFtpVideoUploadChannel(ChannelRange ftpVideoUploadChannel) {
                this.ftpVideoUploadChannel = ftpVideoUploadChannel;
            }

            public ChannelRange getPicCloudChannel() {
                return picCloudChannel;
            }

            public void setPicCloudChannel(ChannelRange picCloudChannel) {
                this.picCloudChannel = picCloudChannel;
            }

            public ChannelRange getVideoCloudChannel() {
                return videoCloudChannel;
            }

            public void setVideoCloudChannel(ChannelRange videoCloudChannel) {
                this.videoCloudChannel = videoCloudChannel;
            }

            public ChannelRange getChannel() {
                return channel;
            }

            public void setChannel(ChannelRange channel) {
                this.channel = channel;
            }

            public AlarmOut getAlarmOut() {
                return alarmOut;
            }

            public void setAlarmOut(AlarmOut alarmOut) {
                this.alarmOut = alarmOut;
            }

            /**
             * Compares all ten fields with Objects.equals, which hands off to the equals of
             * ListRange, ChannelRange and AlarmOut.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Items that = (Items) o;
                return Objects.equals(alarmType, that.alarmType)
                        && Objects.equals(buzzer, that.buzzer)
                        && Objects.equals(latchTime, that.latchTime)
                        && Objects.equals(postRecording, that.postRecording)
                        && Objects.equals(ftpPictureUploadChannel, that.ftpPictureUploadChannel)
                        && Objects.equals(ftpVideoUploadChannel, that.ftpVideoUploadChannel)
                        && Objects.equals(picCloudChannel, that.picCloudChannel)
                        && Objects.equals(videoCloudChannel, that.videoCloudChannel)
                        && Objects.equals(channel, that.channel)
                        && Objects.equals(alarmOut, that.alarmOut);
            }

            /**
             * Hashes the same ten fields as equals; when a range is added, add it to both methods.
             */
            @Override
            public int hashCode() {
                return Objects.hash(alarmType, buzzer, latchTime, postRecording, ftpPictureUploadChannel, ftpVideoUploadChannel, picCloudChannel, videoCloudChannel, channel, alarmOut);
            }
        }
    }




}
