/*
 * Holds one device reply of deterrence settings, read with Gson: channelInfo maps each channel key
 * to a ChannelData, and setters let a caller change a ChannelData in place. Every setting is a
 * boxed type, so a key missing from the JSON stays null rather than false or 0, and that null is
 * how an absent setting differs from an off one. reason, mbcol and mbrow have getters only, so
 * they are set only by parsing.
 */
package com.dallatia.network.dallatia.bean.remotesetting.deterrence;

import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

/** Each channel's deterrence settings (light, siren, warning light, area and schedule). */
public class DeterrenceBean {
    /**
     * Gson fills this from the "channel_info" key, and because the declared type is LinkedHashMap
     * the channels keep the order the JSON lists them in, which is the order a caller iterating
     * the map sees.
     */
    @SerializedName("channel_info")
    private LinkedHashMap<String, ChannelData> channelInfo;

    /**
     * Returns the map itself, not a copy, so changes made through its ChannelData entries edit
     * this bean directly; null if the reply had no channel_info key.
     */
    public LinkedHashMap<String, ChannelData> getChannelInfo() {
        return channelInfo;
    }

    public static class ChannelData {
        /** Set by the device when the channel does not support deterrence. */
        private String reason;
        private Boolean floodLightSwitch;
        private String floodLightMode;
        private Integer floodLightValue;
        private Integer lightTime;
        private String strobeFrequency;
        private Boolean sirenSwitch;
        private Integer sirenValue;
        private Integer sirenTime;
        private Boolean enforcerLightSwitch;
        private Integer enforcerLightTime;
        private Boolean colorImage;
        private Boolean smartIlluminationSwitch;
        private String sensitivity;
        private Integer dualTalkVolume;
        private Integer timeInterval;
        /**
         * The region as the device sends it, a list of integers read alongside mbcol and mbrow
         * below; it is kept as received, with no check on its length.
         */
        private List<Integer> regionSetting;
        private Integer mbcol;
        private Integer mbrow;
        /**
         * schedule and schedTimeDataList are separate fields, the second read from "sched_time",
         * and setting one does not change the other.
         */
        private List<List<String>> schedule;
        @SerializedName("sched_time")
        private List<SchedTimeData> schedTimeDataList;

        public String getReason() {
            return reason;
        }

        public Boolean getFloodLightSwitch() {
            return floodLightSwitch;
        }

        public void setFloodLightSwitch(Boolean floodLightSwitch) {
            this.floodLightSwitch = floodLightSwitch;
        }

        public String getFloodLightMode() {
            return floodLightMode;
        }

        public void setFloodLightMode(String floodLightMode) {
            this.floodLightMode = floodLightMode;
        }

        public Integer getFloodLightValue() {
            return floodLightValue;
        }

        public void setFloodLightValue(Integer floodLightValue) {
            this.floodLightValue = floodLightValue;
        }

        public Integer getLightTime() {
            return lightTime;
        }

        public void setLightTime(Integer lightTime) {
            this.lightTime = lightTime;
        }

        public String getStrobeFrequency() {
            return strobeFrequency;
        }

        public void setStrobeFrequency(String strobeFrequency) {
            this.strobeFrequency = strobeFrequency;
        }

        public Boolean getSirenSwitch() {
            return sirenSwitch;
        }

        public void setSirenSwitch(Boolean sirenSwitch) {
            this.sirenSwitch = sirenSwitch;
        }

        public Integer getSirenValue() {
            return sirenValue;
        }

        public void setSirenValue(Integer sirenValue) {
            this.sirenValue = sirenValue;
        }

        public Integer getSirenTime() {
            return sirenTime;
        }

        public void setSirenTime(Integer sirenTime) {
            this.sirenTime = sirenTime;
        }

        public Boolean getEnforcerLightSwitch() {
            return enforcerLightSwitch;
        }

        public void setEnforcerLightSwitch(Boolean enforcerLightSwitch) {
            this.enforcerLightSwitch = enforcerLightSwitch;
        }

        public Integer getEnforcerLightTime() {
            return enforcerLightTime;
        }

        public void setEnforcerLightTime(Integer enforcerLightTime) {
            this.enforcerLightTime = enforcerLightTime;
        }

        public Boolean getColorImage() {
            return colorImage;
        }

        public void setColorImage(Boolean colorImage) {
            this.colorImage = colorImage;
        }

        /**
         * Returns the raw Boolean, null when the device sent no value; use
         * isSmartIlluminationSwitch where a plain true or false is needed.
         */
        public Boolean getSmartIlluminationSwitch() {
            return smartIlluminationSwitch;
        }

        /**
         * Null-safe form: Boolean.TRUE.equals gives false for both null and FALSE, so a missing
         * key reads as off, e.g. null gives false and TRUE gives true, whereas unboxing
         * getSmartIlluminationSwitch directly would throw on null.
         */
        public boolean isSmartIlluminationSwitch() {
            return Boolean.TRUE.equals(smartIlluminationSwitch);
        }

        public void setSmartIlluminationSwitch(Boolean smartIlluminationSwitch) {
            this.smartIlluminationSwitch = smartIlluminationSwitch;
        }

        public String getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(String sensitivity) {
            this.sensitivity = sensitivity;
        }

        public Integer getDualTalkVolume() {
            return dualTalkVolume;
        }

        public void setDualTalkVolume(Integer dualTalkVolume) {
            this.dualTalkVolume = dualTalkVolume;
        }

        public Integer getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(Integer timeInterval) {
            this.timeInterval = timeInterval;
        }

        public List<Integer> getRegionSetting() {
            return regionSetting;
        }

        public void setRegionSetting(List<Integer> regionSetting) {
            this.regionSetting = regionSetting;
        }

        public Integer getMbcol() {
            return mbcol;
        }

        public Integer getMbrow() {
            return mbrow;
        }

        public List<List<String>> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<List<String>> schedule) {
            this.schedule = schedule;
        }

        public List<SchedTimeData> getSchedTimeDataList() {
            return schedTimeDataList;
        }

        public void setSchedTimeDataList(List<SchedTimeData> schedTimeDataList) {
            this.schedTimeDataList = schedTimeDataList;
        }
    }
}
