/*
 * Holds per-input alarm settings as Gson-mapped data. The JSON object under "channel_info" becomes
 * a map from each key to a ChannelDetail. Each ChannelDetail field takes the JSON key named by its
 * @SerializedName annotation, or its own field name where there is none. Nothing is computed:
 * callers read the map and change entries in place or through setters, and Gson writes the same
 * key names when the bean is serialized. Equality and hashing go down through the map into every
 * ChannelDetail field, so two beans are equal only when every key and nested value matches.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.io;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The alarm inputs' settings, per alarm input. */
public class IoAlarmBean implements Serializable {
    /**
     * Keys are the JSON object's own keys, kept as strings, and each value is one ChannelDetail.
     * The field stays null when "channel_info" is missing, so check it before iterating. For
     * example, {"channel_info":{"1":{"send_email":true}}} gives a one-entry map whose "1" entry
     * has sendEmail true and every other field null.
     */
    @SerializedName("channel_info")
    private Map<String, ChannelDetail> channelDetailMap;

    /**
     * Returns the stored map itself, not a copy, so a put or remove on the result changes this
     * bean and its hash.
     */
    public Map<String, ChannelDetail> getChannelDetailMap() {
        return channelDetailMap;
    }

    /**
     * Stores the given reference as it is, null included. Later changes to the caller's map show
     * up in this bean.
     */
    public void setChannelDetailMap(Map<String, ChannelDetail> channelDetailMap) {
        this.channelDetailMap = channelDetailMap;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals an IoAlarmBean.
     * Map equality ignores entry order, and two beans whose maps are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IoAlarmBean that = (IoAlarmBean) o;
        return Objects.equals(channelDetailMap, that.channelDetailMap);
    }

    /**
     * Hashes only the map, matching equals. Objects.hash wraps its argument in a one-element
     * array, so a null map gives 31 and a map with hash h gives 31 + h. Changing the map after the
     * bean is stored in a HashSet or used as a HashMap key leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(channelDetailMap);
    }

    /**
     * One input's settings as read from JSON. Every field is a reference type, so a key missing
     * from the JSON leaves its field null rather than false or empty. With default settings, Gson
     * leaves null fields out when writing.
     */
    public static class ChannelDetail implements Serializable {
        /**
         * Typed as Object, so Gson fills it with whatever the JSON holds: a String, a Boolean, a
         * Double for any number, a List or a Map. Check the runtime type before casting.
         */
        private Object buzzer;
        /**
         * Boolean keeps three states: true, false, and null when the key was absent. Unboxing a
         * null one into boolean throws NullPointerException.
         */
        @SerializedName("send_email")
        private Boolean sendEmail;
        @SerializedName("show_message")
        private Boolean showMessage;
        @SerializedName("full_screen")
        private Boolean fullScreen;
        @SerializedName("ftp_picture_upload")
        private Boolean ftpPictureUpload;
        @SerializedName("ftp_video_upload")
        private Boolean ftpVideoUpload;
        @SerializedName("picture_to_cloud")
        private Boolean pictureToCloud;
        @SerializedName("video_to_cloud")
        private Boolean videoToCloud;
        @SerializedName("record_enable")
        private Boolean recordEnable;
        @SerializedName("http_listening")
        private Boolean httpListening;
        @SerializedName("light_linkage")
        private Boolean lightLinkage;
        @SerializedName("enforcer_light_linkage")
        private Boolean enforcerLightLinkage;
        @SerializedName("siren_linkage")
        private Boolean sirenLinkage;
        /**
         * The String fields keep whatever text the JSON sends; nothing here parses them or checks
         * them against a range.
         */
        @SerializedName("alarm_type")
        private String alarmType;
        @SerializedName("latch_time")
        private String latchTime;
        @SerializedName("post_recording")
        private String postRecording;
        /**
         * The field and its getChannel and setChannel methods are named channel, but Gson reads
         * and writes "record_channel". Renaming the field leaves the JSON unchanged; editing the
         * annotation changes the key.
         */
        @SerializedName("record_channel")
        private List<String> channel;
        @SerializedName("ftp_picture_upload_channel")
        private List<String> ftpPictureUploadChannel;
        @SerializedName("ftp_video_upload_channel")
        private List<String> ftpVideoUploadChannel;
        @SerializedName("pic_cloud_channel")
        private List<String> picCloudChannel;
        @SerializedName("video_cloud_channel")
        private List<String> videoCloudChannel;
        /**
         * Like buzzer, this field is an untyped Object, so check its runtime type before use.
         */
        @SerializedName("copy_ch")
        private Object copyCh;
        /**
         * These lists hold raw Gson values, so numbers arrive as Double and nested objects as
         * maps. The JSON order is kept and counts for equals.
         */
        @SerializedName("voice_prompts_index")
        private List<Object> voicePromptsIndex;
        @SerializedName("voice_prompts_time")
        private List<Object> voicePromptsTime;
        @SerializedName("voice_prompts_select")
        private List<Object> voicePromptsSelect;
        @SerializedName("schedule_list")
        private List<Object> scheduleList;

        public Object getBuzzer() {
            return buzzer;
        }

        public void setBuzzer(Object buzzer) {
            this.buzzer = buzzer;
        }

        /**
         * Despite the is prefix, this returns Boolean and can return null. Gson maps fields
         * directly, so getter names have no effect on the JSON keys.
         */
        public Boolean isSendEmail() {
            return sendEmail;
        }

        public void setSendEmail(Boolean sendEmail) {
            this.sendEmail = sendEmail;
        }

        public Boolean isShowMessage() {
            return showMessage;
        }

        public void setShowMessage(Boolean showMessage) {
            this.showMessage = showMessage;
        }

        public Boolean isFullScreen() {
            return fullScreen;
        }

        public void setFullScreen(Boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        public Boolean isFtpPictureUpload() {
            return ftpPictureUpload;
        }

        public void setFtpPictureUpload(Boolean ftpPictureUpload) {
            this.ftpPictureUpload = ftpPictureUpload;
        }

        public Boolean isFtpVideoUpload() {
            return ftpVideoUpload;
        }

        public void setFtpVideoUpload(Boolean ftpVideoUpload) {
            this.ftpVideoUpload = ftpVideoUpload;
        }

        public Boolean isPictureToCloud() {
            return pictureToCloud;
        }

        public void setPictureToCloud(Boolean pictureToCloud) {
            this.pictureToCloud = pictureToCloud;
        }

        public Boolean isVideoToCloud() {
            return videoToCloud;
        }

        public void setVideoToCloud(Boolean videoToCloud) {
            this.videoToCloud = videoToCloud;
        }

        public Boolean isRecordEnable() {
            return recordEnable;
        }

        public void setRecordEnable(Boolean recordEnable) {
            this.recordEnable = recordEnable;
        }

        /**
         * From here on, the Boolean getters use a get prefix instead; each still returns its
         * field, possibly null.
         */
        public Boolean getHttpListening() {
            return httpListening;
        }

        public void setHttpListening(Boolean httpListening) {
            this.httpListening = httpListening;
        }

        public Boolean getLightLinkage() {
            return lightLinkage;
        }

        public void setLightLinkage(Boolean lightLinkage) {
            this.lightLinkage = lightLinkage;
        }

        public Boolean getEnforcerLightLinkage() {
            return enforcerLightLinkage;
        }

        public void setEnforcerLightLinkage(Boolean enforcerLightLinkage) {
            this.enforcerLightLinkage = enforcerLightLinkage;
        }

        public Boolean getSirenLinkage() {
            return sirenLinkage;
        }

        public void setSirenLinkage(Boolean sirenLinkage) {
            this.sirenLinkage = sirenLinkage;
        }

        public String getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(String alarmType) {
            this.alarmType = alarmType;
        }

        public String getLatchTime() {
            return latchTime;
        }

        public void setLatchTime(String latchTime) {
            this.latchTime = latchTime;
        }

        public String getPostRecording() {
            return postRecording;
        }

        public void setPostRecording(String postRecording) {
            this.postRecording = postRecording;
        }

        /**
         * Returns the list read from "record_channel" itself, so edits through it change this
         * detail.
         */
        public List<String> getChannel() {
            return channel;
        }

        public void setChannel(List<String> channel) {
            this.channel = channel;
        }

        public List<String> getFtpPictureUploadChannel() {
            return ftpPictureUploadChannel;
        }

        public void setFtpPictureUploadChannel(List<String> ftpPictureUploadChannel) {
            this.ftpPictureUploadChannel = ftpPictureUploadChannel;
        }

        public List<String> getFtpVideoUploadChannel() {
            return ftpVideoUploadChannel;
        }

        public void setFtpVideoUploadChannel(List<String> ftpVideoUploadChannel) {
            this.ftpVideoUploadChannel = ftpVideoUploadChannel;
        }

        public List<String> getPicCloudChannel() {
            return picCloudChannel;
        }

        public void setPicCloudChannel(List<String> picCloudChannel) {
            this.picCloudChannel = picCloudChannel;
        }

        public List<String> getVideoCloudChannel() {
            return videoCloudChannel;
        }

        public void setVideoCloudChannel(List<String> videoCloudChannel) {
            this.videoCloudChannel = videoCloudChannel;
        }

        public Object getCopyCh() {
            return copyCh;
        }

        public void setCopyCh(Object copyCh) {
            this.copyCh = copyCh;
        }

        public List<Object> getVoicePromptsIndex() {
            return voicePromptsIndex;
        }

        public void setVoicePromptsIndex(List<Object> voicePromptsIndex) {
            this.voicePromptsIndex = voicePromptsIndex;
        }

        public List<Object> getVoicePromptsTime() {
            return voicePromptsTime;
        }

        public void setVoicePromptsTime(List<Object> voicePromptsTime) {
            this.voicePromptsTime = voicePromptsTime;
        }

        public List<Object> getVoicePromptsSelect() {
            return voicePromptsSelect;
        }

        public void setVoicePromptsSelect(List<Object> voicePromptsSelect) {
            this.voicePromptsSelect = voicePromptsSelect;
        }

        public List<Object> getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(List<Object> scheduleList) {
            this.scheduleList = scheduleList;
        }

        /**
         * Compares all 26 fields with Objects.equals, so null equals only null. A detail with no
         * send_email key is not equal to one where it was false. Lists compare in order, so
         * ["1","2"] differs from ["2","1"].
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelDetail that = (ChannelDetail) o;
            return Objects.equals(buzzer, that.buzzer)
                    && Objects.equals(sendEmail, that.sendEmail)
                    && Objects.equals(showMessage, that.showMessage)
                    && Objects.equals(fullScreen, that.fullScreen)
                    && Objects.equals(ftpPictureUpload, that.ftpPictureUpload)
                    && Objects.equals(ftpVideoUpload, that.ftpVideoUpload)
                    && Objects.equals(pictureToCloud, that.pictureToCloud)
                    && Objects.equals(videoToCloud, that.videoToCloud)
                    && Objects.equals(recordEnable, that.recordEnable)
                    && Objects.equals(httpListening, that.httpListening)
                    && Objects.equals(lightLinkage, that.lightLinkage)
                    && Objects.equals(enforcerLightLinkage, that.enforcerLightLinkage)
                    && Objects.equals(sirenLinkage, that.sirenLinkage)
                    && Objects.equals(alarmType, that.alarmType)
                    && Objects.equals(latchTime, that.latchTime)
                    && Objects.equals(postRecording, that.postRecording)
                    && Objects.equals(channel, that.channel)
                    && Objects.equals(ftpPictureUploadChannel, that.ftpPictureUploadChannel)
                    && Objects.equals(ftpVideoUploadChannel, that.ftpVideoUploadChannel)
                    && Objects.equals(picCloudChannel, that.picCloudChannel)
                    && Objects.equals(videoCloudChannel, that.videoCloudChannel)
                    && Objects.equals(copyCh, that.copyCh)
                    && Objects.equals(voicePromptsIndex, that.voicePromptsIndex)
                    && Objects.equals(voicePromptsTime, that.voicePromptsTime)
                    && Objects.equals(voicePromptsSelect, that.voicePromptsSelect)
                    && Objects.equals(scheduleList, that.scheduleList);
        }

        /**
         * Hashes the same 26 fields as equals. A field added only here would let equal details
         * hash differently, so change both methods together.
         */
        @Override
        public int hashCode() {
            return Objects.hash(buzzer, sendEmail, showMessage, fullScreen, ftpPictureUpload, ftpVideoUpload, pictureToCloud, videoToCloud, recordEnable, httpListening, lightLinkage, enforcerLightLinkage, sirenLinkage, alarmType, latchTime, postRecording, channel, ftpPictureUploadChannel, ftpVideoUploadChannel, picCloudChannel, videoCloudChannel, copyCh, voicePromptsIndex, voicePromptsTime, voicePromptsSelect, scheduleList);
        }
    }
}
