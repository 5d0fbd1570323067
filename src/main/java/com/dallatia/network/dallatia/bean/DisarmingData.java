/*
 * Holds one device's disarming settings: the on/off state, an Action of per-alarm-action switches,
 * four lists of channel keys, and a map from channel key to that channel's schedule list. equals
 * and hashCode serialise the whole object with Gson and compare the text, so two values are equal
 * exactly when every nested field, list order and map order match. Wrapper Booleans let null stand
 * for a value the device lacks; Gson leaves nulls out of the JSON by default, so null and false
 * compare unequal.
 */
package com.dallatia.network.dallatia.bean;

import com.dallatia.network.dallatia.bean.remotesetting.schedules.ScheduleBean;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Disarming: whether the device is disarmed, which alarm actions it then stops, the channels,
 * alarm inputs, built-in audio/light and privacy-mode channels it covers, and each channel's
 * schedule. Two values are equal when their JSON forms are.
 */
public class DisarmingData {
    /**
     * Null when not set; isDisarming returns the Boolean itself, so unboxing it in a condition
     * throws when it is null.
     */
    private Boolean disarming;
    /**
     * There is no setter; getAction returns the stored object, so changes made through it alter
     * this value's JSON and therefore its equality.
     */
    private Action action;
    private List<String> disarmingChannel;
    private List<String> externAlarmChannel;
    private List<String> buildInChannel;
    private List<String> privacyChannel;
    /**
     * A LinkedHashMap keeps key order, and that order is part of the JSON that equals compares, so
     * the same entries inserted in another order make the values unequal.
     */
    private LinkedHashMap<String, ChannelInfoItem> channelInfo;

    public Boolean isDisarming() {
        return disarming;
    }

    public void setDisarming(Boolean disarming) {
        this.disarming = disarming;
    }

    public Action getAction() {
        return action;
    }

    public List<String> getDisarmingChannel() {
        return disarmingChannel;
    }

    public void setDisarmingChannel(List<String> disarmingChannel) {
        this.disarmingChannel = disarmingChannel;
    }

    public List<String> getExternAlarmChannel() {
        return externAlarmChannel;
    }

    public void setExternAlarmChannel(List<String> externAlarmChannel) {
        this.externAlarmChannel = externAlarmChannel;
    }

    public List<String> getBuildInChannel() {
        return buildInChannel;
    }

    public void setBuildInChannel(List<String> buildInChannel) {
        this.buildInChannel = buildInChannel;
    }

    public List<String> getPrivacyChannel() {
        return privacyChannel;
    }

    public void setPrivacyChannel(List<String> privacyChannel) {
        this.privacyChannel = privacyChannel;
    }

    public LinkedHashMap<String, ChannelInfoItem> getChannelInfo() {
        return channelInfo;
    }

    @Override
    public boolean equals(Object o) {
        // A new Gson is made on each call. Each side is serialised by its runtime class, so a
        // subclass with extra fields compares unequal. An empty list gives [] while a null one is
        // left out, so those two differ as well.
        return o instanceof DisarmingData && new Gson().toJson(this).equals(new Gson().toJson(o));
    }

    @Override
    public int hashCode() {
        // Built from the same JSON as equals, so equal values always hash alike. The hash changes
        // whenever a field changes, so a value mutated while it is a HashSet entry or HashMap key
        // can no longer be found there.
        return new Gson().toJson(this).hashCode();
    }

    /** The alarm actions disarming stops; null for those the device lacks. */
    public static class Action {
        /**
         * Null for an action the device lacks; true and false are written to the JSON, while null
         * is omitted.
         */
        private Boolean buzzer;
        private Boolean alarmOut;
        private Boolean showMessage;
        private Boolean sendEmail;
        private Boolean fullScreen;
        private Boolean siren;
        private Boolean voicePrompts;
        private Boolean enforcerLight;
        private Boolean light;
        private Boolean eventPushPlatform;
        private Boolean mobilePush;
        private Boolean privacyProtection;

        public Boolean getBuzzer() {
            return buzzer;
        }

        public void setBuzzer(Boolean buzzer) {
            this.buzzer = buzzer;
        }

        public Boolean getAlarmOut() {
            return alarmOut;
        }

        public void setAlarmOut(Boolean alarmOut) {
            this.alarmOut = alarmOut;
        }

        public Boolean getShowMessage() {
            return showMessage;
        }

        public void setShowMessage(Boolean showMessage) {
            this.showMessage = showMessage;
        }

        public Boolean getSendEmail() {
            return sendEmail;
        }

        public void setSendEmail(Boolean sendEmail) {
            this.sendEmail = sendEmail;
        }

        public Boolean getFullScreen() {
            return fullScreen;
        }

        public void setFullScreen(Boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        public Boolean getSiren() {
            return siren;
        }

        public void setSiren(Boolean siren) {
            this.siren = siren;
        }

        public Boolean getVoicePrompts() {
            return voicePrompts;
        }

        public void setVoicePrompts(Boolean voicePrompts) {
            this.voicePrompts = voicePrompts;
        }

        public Boolean getEnforcerLight() {
            return enforcerLight;
        }

        public void setEnforcerLight(Boolean enforcerLight) {
            this.enforcerLight = enforcerLight;
        }

        public Boolean getLight() {
            return light;
        }

        public void setLight(Boolean light) {
            this.light = light;
        }

        public Boolean getEventPushPlatform() {
            return eventPushPlatform;
        }

        public void setEventPushPlatform(Boolean eventPushPlatform) {
            this.eventPushPlatform = eventPushPlatform;
        }

        public Boolean getMobilePush() {
            return mobilePush;
        }

        public void setMobilePush(Boolean mobilePush) {
            this.mobilePush = mobilePush;
        }

        public Boolean getPrivacyProtection() {
            return privacyProtection;
        }

        public void setPrivacyProtection(Boolean privacyProtection) {
            this.privacyProtection = privacyProtection;
        }
    }

    /** One channel's disarming schedule. */
    public static class ChannelInfoItem {
        /**
         * The schedule list for one channel; it is null until set, and its ScheduleBean contents
         * take part in the outer equals through the JSON.
         */
        private List<ScheduleBean> disarmingSchedule;

        public List<ScheduleBean> getDisarmingSchedule() {
            return disarmingSchedule;
        }

        public void setDisarmingSchedule(List<ScheduleBean> disarmingSchedule) {
            this.disarmingSchedule = disarmingSchedule;
        }
    }
}
