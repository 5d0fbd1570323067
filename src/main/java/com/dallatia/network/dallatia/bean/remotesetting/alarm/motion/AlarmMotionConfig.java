/*
 * Holds per-channel alarm settings as Gson-mapped data: the JSON object under "channel_info"
 * becomes a map from each key to a ChannelInfo. ChannelInfo carries the same twelve Boolean flags,
 * channel lists, latch and post-recording text, copy_ch and list fields as
 * IoAlarmBean.ChannelDetail. It has no alarm_type, types buzzer as String, and adds status and
 * reason text, a list of region integers and two int fields. Nothing is computed; equality and
 * hashing cover every field at every level.
 */
package com.dallatia.network.dallatia.bean.remotesetting.alarm.motion;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The motion alarm's settings, per channel. */
public class AlarmMotionConfig implements Serializable {
    /**
     * The map is null when "channel_info" is absent. For example,
     * {"channel_info":{"2":{"mbcol":22}}} yields one entry under "2" with mbcol 22, mbrow 0 and
     * every reference field null.
     */
    @SerializedName("channel_info")
    private Map<String, ChannelInfo> infoMap;

    /**
     * Returns the stored map, not a copy, so edits through it change this config and its hash.
     */
    public Map<String, ChannelInfo> getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(Map<String, ChannelInfo> infoMap) {
        this.infoMap = infoMap;
    }

    /**
     * Uses getClass, so a subclass never compares equal. Two null maps count as equal, and entry
     * order does not matter.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlarmMotionConfig that = (AlarmMotionConfig) o;
        return Objects.equals(infoMap, that.infoMap);
    }

    /**
     * Objects.hash wraps its argument in a one-element array, so a null map hashes to 31 and a map
     * with hash h to 31 + h.
     */
    @Override
    public int hashCode() {
        return Objects.hash(infoMap);
    }

    /**
     * One channel's settings. Every field except mbcol and mbrow is a reference that stays null
     * when its key is missing; those two are ints and stay 0.
     */
    public static class ChannelInfo implements Serializable {
        /**
         * These fields have no annotations, so their JSON keys are the field names "status" and
         * "reason"; both are kept as plain text.
         */
        private String status;
        private String reason;
        /**
         * IoAlarmBean types the same key as Object, but here it is a String, so Gson rejects a
         * JSON object or array under "buzzer".
         */
        private String buzzer;
        @SerializedName("latch_time")
        private String latchTime;
        @SerializedName("post_recording")
        private String postRecording;
        /**
         * Null means the key was absent, and unboxing it to boolean throws NullPointerException.
         * Compare with Boolean.TRUE.equals, or check for null first.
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
        @SerializedName("light_linkage")
        private Boolean lightLinkage;
        @SerializedName("http_listening")
        private Boolean httpListening;
        @SerializedName("enforcer_light_linkage")
        private Boolean enforcerLightLinkage;
        @SerializedName("siren_linkage")
        private Boolean sirenLinkage;
        /**
         * Here the field name matches the meaning of its key "record_channel"; in IoAlarmBean the
         * same key feeds a field named channel.
         */
        @SerializedName("record_channel")
        private List<String> recordChannel;
        @SerializedName("ftp_picture_upload_channel")
        private List<String> ftpPictureUploadChannel;
        @SerializedName("ftp_video_upload_channel")
        private List<String> ftpVideoUploadChannel;
        @SerializedName("video_cloud_channel")
        private List<String> videoCloudChannel;
        @SerializedName("pic_cloud_channel")
        private List<String> picCloudChannel;
        @SerializedName("copy_ch")
        private Object copyCh;
        /**
         * Gson reads each element as an int, so a fraction or a value outside the int range makes
         * parsing fail.
         */
        @SerializedName("region_setting")
        private List<Integer> regionSetting;
        /**
         * These fields are primitive ints, so an absent or null JSON value leaves 0, and 0 cannot
         * be told apart from a missing key.
         */
        private int mbcol;
        private int mbrow;
        @SerializedName("voice_prompts_index")
        private List<Object> voicePromptsIndex;
        @SerializedName("voice_prompts_time")
        private List<Object> voicePromptsTime;
        @SerializedName("voice_prompts_select")
        private List<Object> voicePromptsSelect;
        @SerializedName("schedule_list")
        private List<Object> scheduleList;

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

        public String getBuzzer() {
            return buzzer;
        }

        public void setBuzzer(String buzzer) {
            this.buzzer = buzzer;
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
         * Despite the is prefix, this returns Boolean and can return null. Gson maps fields
         * directly, so these method names do not affect the JSON.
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
         * This getter uses an is prefix, while IoAlarmBean names the same flag getLightLinkage.
         * Code moved between the two beans needs the call renamed.
         */
        public Boolean isLightLinkage() {
            return lightLinkage;
        }

        public void setLightLinkage(Boolean lightLinkage) {
            this.lightLinkage = lightLinkage;
        }

        /**
         * The Boolean getters from here on use a get prefix; each still returns its field,
         * possibly null.
         */
        public Boolean getHttpListening() {
            return httpListening;
        }

        public void setHttpListening(Boolean httpListening) {
            this.httpListening = httpListening;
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

        public List<String> getRecordChannel() {
            return recordChannel;
        }

        public void setRecordChannel(List<String> recordChannel) {
            this.recordChannel = recordChannel;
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

        public List<String> getVideoCloudChannel() {
            return videoCloudChannel;
        }

        public void setVideoCloudChannel(List<String> videoCloudChannel) {
            this.videoCloudChannel = videoCloudChannel;
        }

        public List<String> getPicCloudChannel() {
            return picCloudChannel;
        }

        public void setPicCloudChannel(List<String> picCloudChannel) {
            this.picCloudChannel = picCloudChannel;
        }

        public Object getCopyCh() {
            return copyCh;
        }

        public void setCopyCh(Object copyCh) {
            this.copyCh = copyCh;
        }

        public List<Integer> getRegionSetting() {
            return regionSetting;
        }

        public void setRegionSetting(List<Integer> regionSetting) {
            this.regionSetting = regionSetting;
        }

        /**
         * Returns 0 both when the JSON held 0 and when it had no "mbcol" key.
         */
        public int getMbcol() {
            return mbcol;
        }

        public void setMbcol(int mbcol) {
            this.mbcol = mbcol;
        }

        public int getMbrow() {
            return mbrow;
        }

        public void setMbrow(int mbrow) {
            this.mbrow = mbrow;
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
         * Compares all 30 fields, so null equals only null. Lists compare in order, so a
         * regionSetting of [1,0] differs from [0,1]. The two ints are boxed by Objects.equals and
         * still compare by value.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChannelInfo that = (ChannelInfo) o;
            return Objects.equals(status, that.status)
                    && Objects.equals(reason, that.reason)
                    && Objects.equals(buzzer, that.buzzer)
                    && Objects.equals(latchTime, that.latchTime)
                    && Objects.equals(postRecording, that.postRecording)
                    && Objects.equals(sendEmail, that.sendEmail)
                    && Objects.equals(showMessage, that.showMessage)
                    && Objects.equals(fullScreen, that.fullScreen)
                    && Objects.equals(ftpPictureUpload, that.ftpPictureUpload)
                    && Objects.equals(ftpVideoUpload, that.ftpVideoUpload)
                    && Objects.equals(pictureToCloud, that.pictureToCloud)
                    && Objects.equals(videoToCloud, that.videoToCloud)
                    && Objects.equals(recordEnable, that.recordEnable)
                    && Objects.equals(lightLinkage, that.lightLinkage)
                    && Objects.equals(httpListening, that.httpListening)
                    && Objects.equals(enforcerLightLinkage, that.enforcerLightLinkage)
                    && Objects.equals(sirenLinkage, that.sirenLinkage)
                    && Objects.equals(recordChannel, that.recordChannel)
                    && Objects.equals(ftpPictureUploadChannel, that.ftpPictureUploadChannel)
                    && Objects.equals(ftpVideoUploadChannel, that.ftpVideoUploadChannel)
                    && Objects.equals(videoCloudChannel, that.videoCloudChannel)
                    && Objects.equals(picCloudChannel, that.picCloudChannel)
                    && Objects.equals(copyCh, that.copyCh)
                    && Objects.equals(regionSetting, that.regionSetting)
                    && Objects.equals(mbcol, that.mbcol)
                    && Objects.equals(mbrow, that.mbrow)
                    && Objects.equals(voicePromptsIndex, that.voicePromptsIndex)
                    && Objects.equals(voicePromptsTime, that.voicePromptsTime)
                    && Objects.equals(voicePromptsSelect, that.voicePromptsSelect)
                    && Objects.equals(scheduleList, that.scheduleList);
        }

        /**
         * Uses the same 30 fields as equals, so equal entries hash alike; add any new field to
         * both methods. Changing an entry after storing it in a hash-based collection leaves it
         * under the old hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(status, reason, buzzer, latchTime, postRecording, sendEmail, showMessage, fullScreen, ftpPictureUpload, ftpVideoUpload, pictureToCloud, videoToCloud, recordEnable, lightLinkage, httpListening, enforcerLightLinkage, sirenLinkage, recordChannel, ftpPictureUploadChannel, ftpVideoUploadChannel, videoCloudChannel, picCloudChannel, copyCh, regionSetting, mbcol, mbrow, voicePromptsIndex, voicePromptsTime, voicePromptsSelect, scheduleList);
        }
    }
}
