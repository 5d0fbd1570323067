/*
 * Holds the motion alarm's per-channel option ranges in a three-level tree whose fields bind to
 * JSON keys through Gson's SerializedName. The root's channel_info object holds, under its own
 * items key, a map from channel key to Info. Each Info holds an Items object, again under a key
 * named items, and that object carries the ranges themselves. So the latch time range of a channel
 * keyed K is read at channel_info, then items, then K, then items, then latch_time. Every level
 * overrides equals and hashCode over all its fields, so two trees are equal only when each nested
 * value is equal.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.motion;

import com.dallatia.network.dallatia.bean.remotesetting.AlarmOut;
import com.dallatia.network.dallatia.bean.remotesetting.ChannelRange;
import com.dallatia.network.dallatia.bean.remotesetting.ListRange;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The motion alarm's setting ranges, per channel. */
public class AlarmMotionConfigRange implements Serializable {
    /**
     * Stays null when the JSON has no channel_info key, so a caller must check it before reaching
     * the channel map; the fields on the levels below follow the same rule.
     */
    @SerializedName("channel_info")
    private ChannelInfo channelInfo;

    /**
     * Returns the stored object itself, not a copy, so edits made through it change this tree.
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
     * AlarmMotionConfigRange even with the same channel info; two roots that both hold null are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlarmMotionConfigRange that = (AlarmMotionConfigRange) o;
        return Objects.equals(channelInfo, that.channelInfo);
    }

    /**
     * Hashes the one field that equals compares, which keeps equal roots at equal hash codes;
     * changing channelInfo after the root is stored in a HashSet or used as a HashMap key leaves
     * it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(channelInfo);
    }

    public static class ChannelInfo implements Serializable {
        /**
         * Bound to the JSON key items; each map key is a channel key as sent, and each value holds
         * that channel's ranges. Comparison follows Map.equals, so two maps with the same entries
         * are equal whatever their order.
         */
        @SerializedName("items")
        private Map<String, Info> infoMap;

        public Map<String, Info> getInfoMap() {
            return infoMap;
        }

        public void setInfoMap(Map<String, Info> infoMap) {
            this.infoMap = infoMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelInfo that = (ChannelInfo) o;
            return Objects.equals(infoMap, that.infoMap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(infoMap);
        }

        /**
         * Wraps one channel's Items; its field has no SerializedName, so Gson binds it under the
         * field name, items, which is why that key appears twice on the path.
         */
        public static class Info implements Serializable {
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
                Info that = (Info) o;
                return Objects.equals(items, that.items);
            }

            @Override
            public int hashCode() {
                return Objects.hash(items);
            }

            /**
             * Holds one channel's ranges. ListRange and ChannelRange fields take those classes'
             * shapes, while the Object fields take whatever JSON arrives: under Gson's default
             * mapping an object becomes a map, an array a list, a number a Double, and text or
             * true and false a String or Boolean. A reader must therefore check the runtime type
             * before casting any Object field.
             */
            public static class Items implements Serializable {
                /**
                 * No SerializedName here, so the JSON key is the field name buzzer itself;
                 * renaming the field changes the key that is read and written.
                 */
                private ListRange buzzer;
                @SerializedName("latch_time")
                private ListRange latchTime;
                @SerializedName("post_recording")
                private ListRange postRecording;
                /**
                 * When parsed by Gson, a number under send_email arrives as a Double such as 1.0,
                 * not an Integer, so a cast to Integer throws ClassCastException; the same holds
                 * for every Object field below.
                 */
                @SerializedName("send_email")
                private Object sendEmail;
                @SerializedName("show_message")
                private Object showMessage;
                @SerializedName("full_screen")
                private Object fullScreen;
                @SerializedName("http_listening")
                private Object httpListening;
                @SerializedName("ftp_picture_upload")
                private Object ftpPictureUpload;
                @SerializedName("ftp_video_upload")
                private Object ftpVideoUpload;
                @SerializedName("picture_to_cloud")
                private Object pictureToCloud;
                @SerializedName("video_to_cloud")
                private Object videoToCloud;
                @SerializedName("record_enable")
                private Object recordEnable;
                @SerializedName("light_linkage")
                private Object lightLinkage;
                @SerializedName("enforcer_light_linkage")
                private Object enforcerLightLinkage;
                @SerializedName("siren_linkage")
                private Object sirenLinkage;
                /**
                 * Each of the five ChannelRange fields is read on its own, so a missing key nulls
                 * only that field and leaves the others filled.
                 */
                @SerializedName("ftp_picture_upload_channel")
                private ChannelRange ftpPictureUploadChannel;
                @SerializedName("ftp_video_upload_channel")
                private ChannelRange ftpVideoUploadChannel;
                @SerializedName("pic_cloud_channel")
                private ChannelRange picCloudChannel;
                @SerializedName("video_cloud_channel")
                private ChannelRange videoCloudChannel;
                @SerializedName("record_channel")
                private ChannelRange recordChannel;
                /**
                 * Like every field in Items, alarm_out stays null when the JSON omits it;
                 * getAlarmOut then returns null, not an empty value.
                 */
                @SerializedName("alarm_out")
                private AlarmOut alarmOut;

                /**
                 * The getters and setters below pass references straight through, so changing a
                 * returned ListRange or other object changes this Items too.
                 */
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

                public Object getSendEmail() {
                    return sendEmail;
                }

                public void setSendEmail(Object sendEmail) {
                    this.sendEmail = sendEmail;
                }

                public Object getShowMessage() {
                    return showMessage;
                }

                public void setShowMessage(Object showMessage) {
                    this.showMessage = showMessage;
                }

                public Object getFullScreen() {
                    return fullScreen;
                }

                public void setFullScreen(Object fullScreen) {
                    this.fullScreen = fullScreen;
                }

                public Object getHttpListening() {
                    return httpListening;
                }

                public void setHttpListening(Object httpListening) {
                    this.httpListening = httpListening;
                }

                public Object getFtpPictureUpload() {
                    return ftpPictureUpload;
                }

                public void setFtpPictureUpload(Object ftpPictureUpload) {
                    this.ftpPictureUpload = ftpPictureUpload;
                }

                public Object getFtpVideoUpload() {
                    return ftpVideoUpload;
                }

                public void setFtpVideoUpload(Object ftpVideoUpload) {
                    this.ftpVideoUpload = ftpVideoUpload;
                }

                public Object getPictureToCloud() {
                    return pictureToCloud;
                }

                public void setPictureToCloud(Object pictureToCloud) {
                    this.pictureToCloud = pictureToCloud;
                }

                public Object getVideoToCloud() {
                    return videoToCloud;
                }

                public void setVideoToCloud(Object videoToCloud) {
                    this.videoToCloud = videoToCloud;
                }

                public Object getRecordEnable() {
                    return recordEnable;
                }

                public void setRecordEnable(Object recordEnable) {
                    this.recordEnable = recordEnable;
                }

                public Object getLightLinkage() {
                    return lightLinkage;
                }

                public void setLightLinkage(Object lightLinkage) {
                    this.lightLinkage = lightLinkage;
                }

                public Object getEnforcerLightLinkage() {
                    return enforcerLightLinkage;
                }

                public void setEnforcerLightLinkage(Object enforcerLightLinkage) {
                    this.enforcerLightLinkage = enforcerLightLinkage;
                }

                public Object getSirenLinkage() {
                    return sirenLinkage;
                }

                public void setSirenLinkage(Object sirenLinkage) {
                    this.sirenLinkage = sirenLinkage;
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

                public ChannelRange getRecordChannel() {
                    return recordChannel;
                }

                public void setRecordChannel(ChannelRange recordChannel) {
                    this.recordChannel = recordChannel;
                }

                public AlarmOut getAlarmOut() {
                    return alarmOut;
                }

                public void setAlarmOut(AlarmOut alarmOut) {
                    this.alarmOut = alarmOut;
                }

                /**
                 * Compares all twenty-one fields with Objects.equals, so two nulls match and each
                 * Object field uses its runtime class's equals. A Double 1.0 from parsing and an
                 * Integer 1 set through a setter therefore make two Items unequal, since
                 * Double.equals needs another Double.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    Items that = (Items) o;
                    return Objects.equals(buzzer, that.buzzer)
                            && Objects.equals(latchTime, that.latchTime)
                            && Objects.equals(postRecording, that.postRecording)
                            && Objects.equals(sendEmail, that.sendEmail)
                            && Objects.equals(showMessage, that.showMessage)
                            && Objects.equals(fullScreen, that.fullScreen)
                            && Objects.equals(httpListening, that.httpListening)
                            && Objects.equals(ftpPictureUpload, that.ftpPictureUpload)
                            && Objects.equals(ftpVideoUpload, that.ftpVideoUpload)
                            && Objects.equals(pictureToCloud, that.pictureToCloud)
                            && Objects.equals(videoToCloud, that.videoToCloud)
                            && Objects.equals(recordEnable, that.recordEnable)
                            && Objects.equals(lightLinkage, that.lightLinkage)
                            && Objects.equals(enforcerLightLinkage, that.enforcerLightLinkage)
                            && Objects.equals(sirenLinkage, that.sirenLinkage)
                            && Objects.equals(ftpPictureUploadChannel, that.ftpPictureUploadChannel)
                            && Objects.equals(ftpVideoUploadChannel, that.ftpVideoUploadChannel)
                            && Objects.equals(picCloudChannel, that.picCloudChannel)
                            && Objects.equals(videoCloudChannel, that.videoCloudChannel)
                            && Objects.equals(recordChannel, that.recordChannel)
                            && Objects.equals(alarmOut, that.alarmOut);
                }

                /**
                 * Hashes the same twenty-one fields that equals compares; a field added to one of
                 * the two methods must go into the other as well, or equal Items could land in
                 * different hash buckets.
                 */
                @Override
                public int hashCode() {
                    return Objects.hash(buzzer, latchTime, postRecording, sendEmail, showMessage, fullScreen, httpListening, ftpPictureUpload, ftpVideoUpload, pictureToCloud, videoToCloud, recordEnable, lightLinkage, enforcerLightLinkage, sirenLinkage, ftpPictureUploadChannel, ftpVideoUploadChannel, picCloudChannel, videoCloudChannel, recordChannel, alarmOut);
                }
            }
        }
    }




}
