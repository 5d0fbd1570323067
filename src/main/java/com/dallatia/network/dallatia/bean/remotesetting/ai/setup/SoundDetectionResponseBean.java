/*
 * Holds sound detection settings per channel key in a LinkedHashMap of ChannelBean, as Gson reads
 * them. Callers can edit each channel through setters and copy one channel's settings onto
 * another. equals and hashCode serialize the whole object to JSON with Gson and compare or hash
 * the text, so the two always agree. Field order in that text follows declaration order and map
 * insertion order.
 */
package com.dallatia.network.dallatia.bean.remotesetting.ai.setup;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sound detection settings per channel key, as an alarm or a channel page ("pageType"). Two values
 * are equal when their JSON forms are.
 */
public class SoundDetectionResponseBean {
    /**
     * This has a setter while channelInfo does not, so the page type can be changed on a bean read
     * from the device.
     */
    private String pageType;
    @SerializedName("channel_info")
    private LinkedHashMap<String, ChannelBean> channelInfo;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Returns the live map, not a copy, so puts and removes through it change this bean and its
     * equality.
     */
    public LinkedHashMap<String, ChannelBean> getChannelInfo() {
        return channelInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Creates a Gson and serializes both sides on every call, so the cost grows with the
        // number of channels. Gson skips null fields by default, so null and absent settings
        // compare alike. Two maps with the same entries in a different order give different text
        // and are unequal. The other side is serialized by its runtime class, so a subclass with
        // extra set fields does not match.
        return o instanceof SoundDetectionResponseBean && new Gson().toJson(this).equals(new Gson().toJson(o));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, so equal beans hash alike. Editing a
        // bean after putting it in a HashSet, or using it as a map key, changes its hash.
        return new Gson().toJson(this).hashCode();
    }

    /** One channel: its state, the detection switches and levels, and the alarm actions. */
    public static class ChannelBean {
        /**
         * Status and reason have getters only, so no method of this class changes them.
         */
        private String status;
        private String reason;
        /**
         * Java reserves the word switch, so the field is named switchX and mapped to the JSON key
         * switch.
         */
        @SerializedName("switch")
        private Boolean switchX;
        /**
         * Boxed types let a setting the channel lacks stay null, and under Gson's default it is
         * then left out of the JSON. Null-check a getter's result before unboxing it.
         */
        private Boolean riseSwitch;
        private Boolean declineSwitch;
        private Boolean sendEmail;
        private Boolean httpListening;
        private Boolean ftpPictureUpload;
        private Boolean ftpVideoUpload;
        private Boolean cloudPicture;
        private Boolean cloudVideo;
        private Boolean recordenable;
        /**
         * Levels have a matching IntRange, and the time strings a matching StrItems, under the
         * same name in SoundDetectionRangeBean; nothing here checks a value against them.
         */
        private Integer riseSensitivity;
        private Integer declineSensitivity;
        private Integer soundIntensity;
        private String latchTime;
        private String postRecording;
        /**
         * These are lists of keys. The setters store the caller's list itself, so later edits to
         * that list show in this bean.
         */
        private List<String> alarmOut;
        private List<String> recordChannel;
        private List<String> ftpPictureUploadChannel;
        private List<String> ftpVideoUploadChannel;
        private List<String> pictureCloudChannel;
        private List<String> videoCloudChannel;
        /**
         * Typed Object, so Gson holds whatever shape the JSON has, for example a map for an
         * object; these fields have getters only.
         */
        private Object timeSchedule;
        private Object schedule;
        private Object copyCh;

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public Boolean getSwitchX() {
            return switchX;
        }

        public void setSwitchX(Boolean switchX) {
            this.switchX = switchX;
        }

        public Boolean getRiseSwitch() {
            return riseSwitch;
        }

        public void setRiseSwitch(Boolean riseSwitch) {
            this.riseSwitch = riseSwitch;
        }

        public Boolean getDeclineSwitch() {
            return declineSwitch;
        }

        public void setDeclineSwitch(Boolean declineSwitch) {
            this.declineSwitch = declineSwitch;
        }

        public Boolean getSendEmail() {
            return sendEmail;
        }

        public void setSendEmail(Boolean sendEmail) {
            this.sendEmail = sendEmail;
        }

        public Boolean getHttpListening() {
            return httpListening;
        }

        public void setHttpListening(Boolean httpListening) {
            this.httpListening = httpListening;
        }

        public Boolean getFtpPictureUpload() {
            return ftpPictureUpload;
        }

        public void setFtpPictureUpload(Boolean ftpPictureUpload) {
            this.ftpPictureUpload = ftpPictureUpload;
        }

        public Boolean getFtpVideoUpload() {
            return ftpVideoUpload;
        }

        public void setFtpVideoUpload(Boolean ftpVideoUpload) {
            this.ftpVideoUpload = ftpVideoUpload;
        }

        public Boolean getCloudPicture() {
            return cloudPicture;
        }

        public void setCloudPicture(Boolean cloudPicture) {
            this.cloudPicture = cloudPicture;
        }

        public Boolean getCloudVideo() {
            return cloudVideo;
        }

        public void setCloudVideo(Boolean cloudVideo) {
            this.cloudVideo = cloudVideo;
        }

        public Boolean getRecordenable() {
            return recordenable;
        }

        public void setRecordenable(Boolean recordenable) {
            this.recordenable = recordenable;
        }

        public Integer getRiseSensitivity() {
            return riseSensitivity;
        }

        public void setRiseSensitivity(Integer riseSensitivity) {
            this.riseSensitivity = riseSensitivity;
        }

        public Integer getDeclineSensitivity() {
            return declineSensitivity;
        }

        public void setDeclineSensitivity(Integer declineSensitivity) {
            this.declineSensitivity = declineSensitivity;
        }

        public Integer getSoundIntensity() {
            return soundIntensity;
        }

        public void setSoundIntensity(Integer soundIntensity) {
            this.soundIntensity = soundIntensity;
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

        public List<String> getAlarmOut() {
            return alarmOut;
        }

        public void setAlarmOut(List<String> alarmOut) {
            this.alarmOut = alarmOut;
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

        public List<String> getPictureCloudChannel() {
            return pictureCloudChannel;
        }

        public void setPictureCloudChannel(List<String> pictureCloudChannel) {
            this.pictureCloudChannel = pictureCloudChannel;
        }

        public List<String> getVideoCloudChannel() {
            return videoCloudChannel;
        }

        public void setVideoCloudChannel(List<String> videoCloudChannel) {
            this.videoCloudChannel = videoCloudChannel;
        }

        public Object getTimeSchedule() {
            return timeSchedule;
        }

        public Object getSchedule() {
            return schedule;
        }

        public Object getCopyCh() {
            return copyCh;
        }

        /** Takes the source channel's settings (not its status, reason or copy group). */
        public void copy(ChannelBean source) {
            // A null source throws NullPointerException on this first access. Boolean, Integer and
            // String values are immutable, so sharing them with the source is enough.
            switchX = source.switchX;
            riseSwitch = source.riseSwitch;
            declineSwitch = source.declineSwitch;
            sendEmail = source.sendEmail;
            httpListening = source.httpListening;
            ftpPictureUpload = source.ftpPictureUpload;
            ftpVideoUpload = source.ftpVideoUpload;
            cloudPicture = source.cloudPicture;
            cloudVideo = source.cloudVideo;
            recordenable = source.recordenable;
            riseSensitivity = source.riseSensitivity;
            declineSensitivity = source.declineSensitivity;
            soundIntensity = source.soundIntensity;
            latchTime = source.latchTime;
            postRecording = source.postRecording;
            // Each list is copied into a new ArrayList so a later edit on either channel's list
            // leaves the other alone. The null check keeps null as null, because new
            // ArrayList<>(null) would throw NullPointerException.
            alarmOut = source.alarmOut == null ? null : new ArrayList<>(source.alarmOut);
            recordChannel = source.recordChannel == null ? null : new ArrayList<>(source.recordChannel);
            ftpPictureUploadChannel = source.ftpPictureUploadChannel == null ? null : new ArrayList<>(source.ftpPictureUploadChannel);
            ftpVideoUploadChannel = source.ftpVideoUploadChannel == null ? null : new ArrayList<>(source.ftpVideoUploadChannel);
            pictureCloudChannel = source.pictureCloudChannel == null ? null : new ArrayList<>(source.pictureCloudChannel);
            videoCloudChannel = source.videoCloudChannel == null ? null : new ArrayList<>(source.videoCloudChannel);
            // schedule and timeSchedule are shared by reference, so if the value is a mutable map
            // or list, editing it through one channel shows in the other.
            schedule = source.schedule;
            timeSchedule = source.timeSchedule;
        }
    }
}
