/*
 * Carries one channel's floodlight, siren and red-blue light settings as plain fields with getters
 * and setters. The response type in this package extends it unchanged, so the same fields serve
 * both directions. Boxed Boolean and Integer fields let any setting stay null, which is distinct
 * from false or 0. ValueRange holds the min and max a value may take.
 */
package com.dallatia.network.dallatia.bean;

/** A channel's floodlight, siren (audio alarm) and red-blue light settings, as sent to set them. */
public class Floodlight2AudioAlarmRequestBean {
    private String channel;
    /**
     * The is-getters return Boolean rather than boolean, so a null switch throws
     * NullPointerException when unboxed in a condition; check for null first.
     */
    private Boolean floodLightSwitch;
    private Integer floodLightValue;
    private String floodLightMode;
    private Integer floodLightStrobeFrequency;
    /**
     * A range travels beside its value, not inside it, and nothing here checks that
     * floodLightValue lies between its min and max.
     */
    private ValueRange floodlightAlarmValueRange;
    private Boolean audioAlarmSwitch;
    private Integer audioAlarmValue;
    private ValueRange audioAlarmValueRange;
    private Boolean redBlueLightSwitch;
    private String operationType;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Boolean isFloodLightSwitch() {
        return floodLightSwitch;
    }

    public void setFloodLightSwitch(Boolean floodLightSwitch) {
        this.floodLightSwitch = floodLightSwitch;
    }

    public Integer getFloodLightValue() {
        return floodLightValue;
    }

    public void setFloodLightValue(Integer floodLightValue) {
        this.floodLightValue = floodLightValue;
    }

    public String getFloodLightMode() {
        return floodLightMode;
    }

    public void setFloodLightMode(String floodLightMode) {
        this.floodLightMode = floodLightMode;
    }

    public Integer getFloodLightStrobeFrequency() {
        return floodLightStrobeFrequency;
    }

    public void setFloodLightStrobeFrequency(Integer floodLightStrobeFrequency) {
        this.floodLightStrobeFrequency = floodLightStrobeFrequency;
    }

    public ValueRange getFloodlightAlarmValueRange() {
        return floodlightAlarmValueRange;
    }

    public void setFloodlightAlarmValueRange(ValueRange floodlightAlarmValueRange) {
        this.floodlightAlarmValueRange = floodlightAlarmValueRange;
    }

    public Boolean isAudioAlarmSwitch() {
        return audioAlarmSwitch;
    }

    public void setAudioAlarmSwitch(Boolean audioAlarmSwitch) {
        this.audioAlarmSwitch = audioAlarmSwitch;
    }

    public Integer getAudioAlarmValue() {
        return audioAlarmValue;
    }

    public void setAudioAlarmValue(Integer audioAlarmValue) {
        this.audioAlarmValue = audioAlarmValue;
    }

    public ValueRange getAudioAlarmValueRange() {
        return audioAlarmValueRange;
    }

    public void setAudioAlarmValueRange(ValueRange audioAlarmValueRange) {
        this.audioAlarmValueRange = audioAlarmValueRange;
    }

    public Boolean isRedBlueLightSwitch() {
        return redBlueLightSwitch;
    }

    public void setRedBlueLightSwitch(Boolean redBlueLightSwitch) {
        this.redBlueLightSwitch = redBlueLightSwitch;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /** A value's allowed range. */
    public static class ValueRange {
        /**
         * Either bound may be null, and with no setters both can be set only by reflection; a
         * caller clamping a value must check both bounds first.
         */
        private Integer min;
        private Integer max;

        public Integer getMin() {
            return min;
        }

        public Integer getMax() {
            return max;
        }
    }
}
