/*
 * Holds the image control settings of each channel in a map keyed by channel and iterated in the
 * order the channels were added. A channel entry holds flat settings plus nested groups:
 * DayNightMode and FullColorMode for light and IR options, two DayNightParam objects for day and
 * night picture parameters, a list of RuleInfo rectangles, and schedules held in two element
 * types. No class here overrides equals or hashCode, so instances compare by identity. Many
 * numeric setters take Object and cast to Integer, so callers must pass an Integer or null.
 */
package com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol;

import com.dallatia.network.dallatia.bean.remotesetting.schedules.ScheduleBean;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/** The image control page: each channel's settings, by channel key. */
public class ImageControlBean implements Serializable {
    /**
     * Starts as an empty LinkedHashMap, so the getter returns a usable map until setChannelInfo
     * replaces it; passing null there makes the getter return null. LinkedHashMap keeps channels
     * in insertion order, so a map filled with keys A, then B, then C iterates A, B, C.
     */
    private LinkedHashMap<String, ChannelInfo> channelInfo = new LinkedHashMap<>();

    /**
     * Returns the field itself, not a copy: puts and removes made through it change this bean's
     * channels.
     */
    public LinkedHashMap<String, ChannelInfo> getChannelInfo() {
        return channelInfo;
    }

    /**
     * Stores the caller's map by reference, so later changes the caller makes to that map show up
     * here as well.
     */
    public void setChannelInfo(LinkedHashMap<String, ChannelInfo> channelInfo) {
        this.channelInfo = channelInfo;
    }

    /** One channel's image settings. */
    public static class ChannelInfo implements Serializable {
        /**
         * Every field is a reference type and starts null; Integer fields throw
         * NullPointerException if unboxed into an int while null, and Boolean ones do the same.
         */
        private String angleRotation;
        private String cameraParamMode;
        private String corridorMode;
        /**
         * corridorModeSwitch is a Boolean kept beside the String corridorMode; the two are stored
         * separately, so turning the switch on leaves corridorMode unchanged.
         */
        private Boolean corridorModeSwitch;
        /**
         * Several names here recur inside DayNightMode and FullColorMode, such as highBeamLight,
         * lowBeamLight, imageSensitivity, irCutMode and irLed; each copy is a separate field, and
         * setting one leaves the others unchanged.
         */
        private DayNightMode dayNightMode;
        /**
         * daylight and night are separate references; handing the same DayNightParam to both
         * setters makes later edits through one appear in the other.
         */
        private DayNightParam daylight;
        /**
         * The two de-noising levels are kept apart from the deNoisingLevel inside each
         * DayNightParam; none of them is derived from another.
         */
        private Integer deNoising2DLevel;
        private Integer deNoising3DLevel;
        /**
         * digitalImageStabilization and disLevel are stored separately; setting the flag neither
         * sets nor clears the level.
         */
        private Boolean digitalImageStabilization;
        private Integer disLevel;
        private Integer edgefusionLevel;
        /**
         * endTime and startTime are kept as the given strings; no format, and no order between
         * them, is checked here.
         */
        private String endTime;
        private String enhanceRegional;
        private Integer enhancementLevel;
        /**
         * fieldangleEnable and fieldangleLevel are independent, so a level can be held while the
         * enable flag is false or null.
         */
        private Boolean fieldangleEnable;
        private Integer fieldangleLevel;
        private FullColorMode fullColorMode;
        private String fusion;
        private Integer fusionDistance;
        private Integer highBeamLight;
        /**
         * horizontalMirroring and verticalMirroring are Booleans separate from the String
         * mirrorMode; none is derived from the others.
         */
        private Boolean horizontalMirroring;
        private Integer horizontalTrim;
        private Integer imageSensitivity;
        private String imageSetting;
        /**
         * imageSettingSchedule and imageSettingScheduleCloud hold a schedule in two element types,
         * ScheduleBean and SchedTimeData; nothing here converts between them or keeps them in
         * step, so code that edits one list must update the other itself.
         */
        private List<ScheduleBean> imageSettingSchedule;
        private List<SchedTimeData> imageSettingScheduleCloud;
        private Integer imagefusionLevel;
        private Integer irCutDelay;
        private String irCutMode;
        private String irLed;
        private Integer lowBeamLight;
        /**
         * maxZoomRatio is a String, so numeric use needs parsing first; for example "2.5" must be
         * parsed before being compared with a number.
         */
        private String maxZoomRatio;
        private String mirrorMode;
        private DayNightParam night;
        private String palette;
        private String reason;
        /**
         * ruleInfo may be null or empty; each entry holds one rectangle, reached through
         * getRuleRect.
         */
        private List<RuleInfo> ruleInfo;
        private List<SchedTimeData> scheduleListCloud;
        private String startTime;
        private String status;
        /**
         * supportBackgroundcorr and supportShuttercorr are Booleans that stay null when never set,
         * which is distinct from false.
         */
        private Boolean supportBackgroundcorr;
        private Boolean supportShuttercorr;
        private Integer verticaTrim;
        private Boolean verticalMirroring;

        public String getAngleRotation() {
            return angleRotation;
        }

        public void setAngleRotation(String angleRotation) {
            this.angleRotation = angleRotation;
        }

        public String getCameraParamMode() {
            return cameraParamMode;
        }

        public void setCameraParamMode(String cameraParamMode) {
            this.cameraParamMode = cameraParamMode;
        }

        public String getCorridorMode() {
            return corridorMode;
        }

        public void setCorridorMode(String corridorMode) {
            this.corridorMode = corridorMode;
        }

        public Boolean getCorridorModeSwitch() {
            return corridorModeSwitch;
        }

        public void setCorridorModeSwitch(Boolean corridorModeSwitch) {
            this.corridorModeSwitch = corridorModeSwitch;
        }

        /**
         * Returns the nested group itself, not a copy, so changes through it change this channel;
         * it is null until setDayNightMode runs.
         */
        public DayNightMode getDayNightMode() {
            return dayNightMode;
        }

        public void setDayNightMode(DayNightMode dayNightMode) {
            this.dayNightMode = dayNightMode;
        }

        public DayNightParam getDaylight() {
            return daylight;
        }

        public void setDaylight(DayNightParam daylight) {
            this.daylight = daylight;
        }

        /**
         * Returns null until a value is set; assigning the result to an int unboxes it and throws
         * NullPointerException in that case.
         */
        public Integer getDeNoising2DLevel() {
            return deNoising2DLevel;
        }

        /**
         * Takes Object and casts: an Integer or null is stored as is, while any other type throws
         * ClassCastException and leaves the field unchanged. setDeNoising2DLevel(3) works because
         * the int is boxed to Integer, but 3L boxes to Long and a parsed JSON number such as 3.0
         * is a Double, and both fail the cast.
         */
        public void setDeNoising2DLevel(Object deNoising2DLevel) {
            this.deNoising2DLevel = (Integer) deNoising2DLevel;
        }

        public Integer getDeNoising3DLevel() {
            return deNoising3DLevel;
        }

        /**
         * Uses the same Object-to-Integer cast as setDeNoising2DLevel, as does every Object-taking
         * setter in this class and its nested groups.
         */
        public void setDeNoising3DLevel(Object deNoising3DLevel) {
            this.deNoising3DLevel = (Integer) deNoising3DLevel;
        }

        public Boolean getDigitalImageStabilization() {
            return digitalImageStabilization;
        }

        public void setDigitalImageStabilization(Boolean digitalImageStabilization) {
            this.digitalImageStabilization = digitalImageStabilization;
        }

        public Integer getDisLevel() {
            return disLevel;
        }

        public void setDisLevel(Object disLevel) {
            this.disLevel = (Integer) disLevel;
        }

        public Integer getEdgefusionLevel() {
            return edgefusionLevel;
        }

        public void setEdgefusionLevel(Object edgefusionLevel) {
            this.edgefusionLevel = (Integer) edgefusionLevel;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEnhanceRegional() {
            return enhanceRegional;
        }

        public void setEnhanceRegional(String enhanceRegional) {
            this.enhanceRegional = enhanceRegional;
        }

        public Integer getEnhancementLevel() {
            return enhancementLevel;
        }

        public void setEnhancementLevel(Object enhancementLevel) {
            this.enhancementLevel = (Integer) enhancementLevel;
        }

        public Boolean getFieldangleEnable() {
            return fieldangleEnable;
        }

        public void setFieldangleEnable(Boolean fieldangleEnable) {
            this.fieldangleEnable = fieldangleEnable;
        }

        public Integer getFieldangleLevel() {
            return fieldangleLevel;
        }

        public void setFieldangleLevel(Object fieldangleLevel) {
            this.fieldangleLevel = (Integer) fieldangleLevel;
        }

        public FullColorMode getFullColorMode() {
            return fullColorMode;
        }

        public void setFullColorMode(FullColorMode fullColorMode) {
            this.fullColorMode = fullColorMode;
        }

        public String getFusion() {
            return fusion;
        }

        public void setFusion(String fusion) {
            this.fusion = fusion;
        }

        public Integer getFusionDistance() {
            return fusionDistance;
        }

        public void setFusionDistance(Object fusionDistance) {
            this.fusionDistance = (Integer) fusionDistance;
        }

        public Integer getHighBeamLight() {
            return highBeamLight;
        }

        public void setHighBeamLight(Object highBeamLight) {
            this.highBeamLight = (Integer) highBeamLight;
        }

        public Boolean getHorizontalMirroring() {
            return horizontalMirroring;
        }

        public void setHorizontalMirroring(Boolean horizontalMirroring) {
            this.horizontalMirroring = horizontalMirroring;
        }

        public Integer getHorizontalTrim() {
            return horizontalTrim;
        }

        public void setHorizontalTrim(Object horizontalTrim) {
            this.horizontalTrim = (Integer) horizontalTrim;
        }

        public Integer getImageSensitivity() {
            return imageSensitivity;
        }

        public void setImageSensitivity(Object imageSensitivity) {
            this.imageSensitivity = (Integer) imageSensitivity;
        }

        public String getImageSetting() {
            return imageSetting;
        }

        public void setImageSetting(String imageSetting) {
            this.imageSetting = imageSetting;
        }

        /**
         * Returns the stored list itself, possibly null; adding or removing entries through it
         * changes this channel's schedule.
         */
        public List<ScheduleBean> getImageSettingSchedule() {
            return imageSettingSchedule;
        }

        public void setImageSettingSchedule(List<ScheduleBean> imageSettingSchedule) {
            this.imageSettingSchedule = imageSettingSchedule;
        }

        public List<SchedTimeData> getImageSettingScheduleCloud() {
            return imageSettingScheduleCloud;
        }

        public void setImageSettingScheduleCloud(List<SchedTimeData> imageSettingScheduleCloud) {
            this.imageSettingScheduleCloud = imageSettingScheduleCloud;
        }

        public Integer getImagefusionLevel() {
            return imagefusionLevel;
        }

        public void setImagefusionLevel(Object imagefusionLevel) {
            this.imagefusionLevel = (Integer) imagefusionLevel;
        }

        public Integer getIrCutDelay() {
            return irCutDelay;
        }

        public void setIrCutDelay(Object irCutDelay) {
            this.irCutDelay = (Integer) irCutDelay;
        }

        public String getIrCutMode() {
            return irCutMode;
        }

        public void setIrCutMode(String irCutMode) {
            this.irCutMode = irCutMode;
        }

        public String getIrLed() {
            return irLed;
        }

        public void setIrLed(String irLed) {
            this.irLed = irLed;
        }

        public Integer getLowBeamLight() {
            return lowBeamLight;
        }

        public void setLowBeamLight(Object lowBeamLight) {
            this.lowBeamLight = (Integer) lowBeamLight;
        }

        public String getMaxZoomRatio() {
            return maxZoomRatio;
        }

        public void setMaxZoomRatio(String maxZoomRatio) {
            this.maxZoomRatio = maxZoomRatio;
        }

        public String getMirrorMode() {
            return mirrorMode;
        }

        public void setMirrorMode(String mirrorMode) {
            this.mirrorMode = mirrorMode;
        }

        /**
         * Returns the night parameters object itself; when no night group is set it returns null,
         * even if daylight is set.
         */
        public DayNightParam getNight() {
            return night;
        }

        public void setNight(DayNightParam night) {
            this.night = night;
        }

        public String getPalette() {
            return palette;
        }

        public void setPalette(String palette) {
            this.palette = palette;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * Returns the stored list itself, or null when none was set; edits through it change this
         * channel's rules.
         */
        public List<RuleInfo> getRuleInfo() {
            return ruleInfo;
        }

        public void setRuleInfo(List<RuleInfo> ruleInfo) {
            this.ruleInfo = ruleInfo;
        }

        public List<SchedTimeData> getScheduleListCloud() {
            return scheduleListCloud;
        }

        public void setScheduleListCloud(List<SchedTimeData> scheduleListCloud) {
            this.scheduleListCloud = scheduleListCloud;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * status and reason are free strings; no value is checked here.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Boolean getSupportBackgroundcorr() {
            return supportBackgroundcorr;
        }

        public void setSupportBackgroundcorr(Boolean supportBackgroundcorr) {
            this.supportBackgroundcorr = supportBackgroundcorr;
        }

        public Boolean getSupportShuttercorr() {
            return supportShuttercorr;
        }

        public void setSupportShuttercorr(Boolean supportShuttercorr) {
            this.supportShuttercorr = supportShuttercorr;
        }

        public Integer getVerticaTrim() {
            return verticaTrim;
        }

        public void setVerticaTrim(Object verticaTrim) {
            this.verticaTrim = (Integer) verticaTrim;
        }

        public Boolean getVerticalMirroring() {
            return verticalMirroring;
        }

        public void setVerticalMirroring(Boolean verticalMirroring) {
            this.verticalMirroring = verticalMirroring;
        }

        /** Full-colour mode: the white light and its schedules. */
        public static class FullColorMode implements Serializable {
            /**
             * These light values belong to this group alone; the channel's own highBeamLight,
             * lowBeamLight and imageSensitivity are separate fields and do not change when these
             * do.
             */
            private Integer highBeamLight;
            private Integer imageSensitivity;
            private Integer lightDistance;
            private Integer lowBeamLight;
            /**
             * whiteLight is kept as the given string, with no check against a fixed set of values.
             */
            private String whiteLight;
            /**
             * whiteLightSchedule and whiteLightScheduleCloud hold the white light schedule in two
             * element types; setting one list leaves the other as it was.
             */
            private List<ScheduleBean> whiteLightSchedule;
            private List<SchedTimeData> whiteLightScheduleCloud;

            public Integer getHighBeamLight() {
                return highBeamLight;
            }

            /**
             * Uses the same cast as the channel-level setters: setHighBeamLight(80) boxes to
             * Integer and is stored, while a Double such as 80.0 throws ClassCastException.
             */
            public void setHighBeamLight(Object highBeamLight) {
                this.highBeamLight = (Integer) highBeamLight;
            }

            public Integer getImageSensitivity() {
                return imageSensitivity;
            }

            public void setImageSensitivity(Object imageSensitivity) {
                this.imageSensitivity = (Integer) imageSensitivity;
            }

            public Integer getLightDistance() {
                return lightDistance;
            }

            /**
             * lightDistance exists only in this group; the channel level has no field of that
             * name.
             */
            public void setLightDistance(Object lightDistance) {
                this.lightDistance = (Integer) lightDistance;
            }

            public Integer getLowBeamLight() {
                return lowBeamLight;
            }

            public void setLowBeamLight(Object lowBeamLight) {
                this.lowBeamLight = (Integer) lowBeamLight;
            }

            public String getWhiteLight() {
                return whiteLight;
            }

            public void setWhiteLight(String whiteLight) {
                this.whiteLight = whiteLight;
            }

            public List<ScheduleBean> getWhiteLightSchedule() {
                return whiteLightSchedule;
            }

            public void setWhiteLightSchedule(List<ScheduleBean> whiteLightSchedule) {
                this.whiteLightSchedule = whiteLightSchedule;
            }

            public List<SchedTimeData> getWhiteLightScheduleCloud() {
                return whiteLightScheduleCloud;
            }

            public void setWhiteLightScheduleCloud(List<SchedTimeData> whiteLightScheduleCloud) {
                this.whiteLightScheduleCloud = whiteLightScheduleCloud;
            }
        }

        /** Day/night mode: the IR cut and its schedules. */
        public static class DayNightMode implements Serializable {
            /**
             * Kept apart from the channel-level irCutDelay, irCutMode and irLed; the channel's own
             * fields do not show values set here.
             */
            private Integer highBeamLight;
            private Integer imageSensitivity;
            private Integer irCutDelay;
            private String irCutMode;
            /**
             * irCutSchedule and irCutScheduleCloud hold the IR cut schedule in two element types
             * and are set independently.
             */
            private List<ScheduleBean> irCutSchedule;
            private List<SchedTimeData> irCutScheduleCloud;
            private String irLed;
            private Integer lowBeamLight;

            public Integer getHighBeamLight() {
                return highBeamLight;
            }

            public void setHighBeamLight(Object highBeamLight) {
                this.highBeamLight = (Integer) highBeamLight;
            }

            public Integer getImageSensitivity() {
                return imageSensitivity;
            }

            public void setImageSensitivity(Object imageSensitivity) {
                this.imageSensitivity = (Integer) imageSensitivity;
            }

            public Integer getIrCutDelay() {
                return irCutDelay;
            }

            /**
             * Accepts only an Integer or null; a Long delay such as 5L fails the cast with
             * ClassCastException.
             */
            public void setIrCutDelay(Object irCutDelay) {
                this.irCutDelay = (Integer) irCutDelay;
            }

            public String getIrCutMode() {
                return irCutMode;
            }

            public void setIrCutMode(String irCutMode) {
                this.irCutMode = irCutMode;
            }

            public List<ScheduleBean> getIrCutSchedule() {
                return irCutSchedule;
            }

            public void setIrCutSchedule(List<ScheduleBean> irCutSchedule) {
                this.irCutSchedule = irCutSchedule;
            }

            public List<SchedTimeData> getIrCutScheduleCloud() {
                return irCutScheduleCloud;
            }

            public void setIrCutScheduleCloud(List<SchedTimeData> irCutScheduleCloud) {
                this.irCutScheduleCloud = irCutScheduleCloud;
            }

            public String getIrLed() {
                return irLed;
            }

            public void setIrLed(String irLed) {
                this.irLed = irLed;
            }

            public Integer getLowBeamLight() {
                return lowBeamLight;
            }

            public void setLowBeamLight(Object lowBeamLight) {
                this.lowBeamLight = (Integer) lowBeamLight;
            }
        }

        /** The picture parameters of the day or of the night. */
        public static class DayNightParam implements Serializable {
            /**
             * String fields hold mode names as sent and Integer fields hold levels; none is
             * range-checked here, and each starts null.
             */
            private String backLight;
            private String backLightArea;
            private Integer blcLevel;
            private Integer blueTuning;
            private String deNoising;
            private Integer deNoisingLevel;
            private String defogMode;
            private Integer defoggingLevel;
            private String distortCorrect;
            private Integer distortCorrectLevel;
            private String distortCorrectMode;
            private Integer dwdrCoefficeient;
            private String exposureMode;
            /**
             * Gain is held twice, as gainIntType and gainStringType; the two are independent, so
             * setting one leaves the other unchanged.
             */
            private Integer gainIntType;
            private String gainStringType;
            private Integer greenTuning;
            private Integer hlcStrength;
            private String iris;
            /**
             * irisMax and irisMin are set independently; each setter writes only its own field,
             * and either may be null while the other is set.
             */
            private Integer irisMax;
            private Integer irisMin;
            private Integer redTuning;
            /**
             * shutterLimit, shutterMax and shutterMin are strings, so comparing them as numbers
             * needs parsing first; string order would place "10" before "9".
             */
            private String shutterLimit;
            private String shutterMax;
            private String shutterMin;
            private Integer wdrCoefficeient;
            private String whiteBalance;

            public String getBackLight() {
                return backLight;
            }

            public void setBackLight(String backLight) {
                this.backLight = backLight;
            }

            public String getBackLightArea() {
                return backLightArea;
            }

            public void setBackLightArea(String backLightArea) {
                this.backLightArea = backLightArea;
            }

            public Integer getBlcLevel() {
                return blcLevel;
            }

            /**
             * setBlcLevel(Integer.valueOf(5)) stores 5 and setBlcLevel(null) stores null, but
             * passing the string "5" throws ClassCastException.
             */
            public void setBlcLevel(Object blcLevel) {
                this.blcLevel = (Integer) blcLevel;
            }

            public Integer getBlueTuning() {
                return blueTuning;
            }

            public void setBlueTuning(Object blueTuning) {
                this.blueTuning = (Integer) blueTuning;
            }

            public String getDeNoising() {
                return deNoising;
            }

            public void setDeNoising(String deNoising) {
                this.deNoising = deNoising;
            }

            public Integer getDeNoisingLevel() {
                return deNoisingLevel;
            }

            /**
             * This deNoisingLevel belongs to one DayNightParam, so daylight and night each keep
             * their own level.
             */
            public void setDeNoisingLevel(Object deNoisingLevel) {
                this.deNoisingLevel = (Integer) deNoisingLevel;
            }

            public String getDefogMode() {
                return defogMode;
            }

            public void setDefogMode(String defogMode) {
                this.defogMode = defogMode;
            }

            public Integer getDefoggingLevel() {
                return defoggingLevel;
            }

            public void setDefoggingLevel(Object defoggingLevel) {
                this.defoggingLevel = (Integer) defoggingLevel;
            }

            public String getDistortCorrect() {
                return distortCorrect;
            }

            public void setDistortCorrect(String distortCorrect) {
                this.distortCorrect = distortCorrect;
            }

            public Integer getDistortCorrectLevel() {
                return distortCorrectLevel;
            }

            public void setDistortCorrectLevel(Object distortCorrectLevel) {
                this.distortCorrectLevel = (Integer) distortCorrectLevel;
            }

            public String getDistortCorrectMode() {
                return distortCorrectMode;
            }

            public void setDistortCorrectMode(String distortCorrectMode) {
                this.distortCorrectMode = distortCorrectMode;
            }

            public Integer getDwdrCoefficeient() {
                return dwdrCoefficeient;
            }

            public void setDwdrCoefficeient(Object dwdrCoefficeient) {
                this.dwdrCoefficeient = (Integer) dwdrCoefficeient;
            }

            public String getExposureMode() {
                return exposureMode;
            }

            public void setExposureMode(String exposureMode) {
                this.exposureMode = exposureMode;
            }

            public Integer getGainIntType() {
                return gainIntType;
            }

            public void setGainIntType(Object gainIntType) {
                this.gainIntType = (Integer) gainIntType;
            }

            public String getGainStringType() {
                return gainStringType;
            }

            public void setGainStringType(String gainStringType) {
                this.gainStringType = gainStringType;
            }

            public Integer getGreenTuning() {
                return greenTuning;
            }

            public void setGreenTuning(Object greenTuning) {
                this.greenTuning = (Integer) greenTuning;
            }

            public Integer getHlcStrength() {
                return hlcStrength;
            }

            public void setHlcStrength(Object hlcStrength) {
                this.hlcStrength = (Integer) hlcStrength;
            }

            public String getIris() {
                return iris;
            }

            public void setIris(String iris) {
                this.iris = iris;
            }

            public Integer getIrisMax() {
                return irisMax;
            }

            public void setIrisMax(Object irisMax) {
                this.irisMax = (Integer) irisMax;
            }

            public Integer getIrisMin() {
                return irisMin;
            }

            public void setIrisMin(Object irisMin) {
                this.irisMin = (Integer) irisMin;
            }

            public Integer getRedTuning() {
                return redTuning;
            }

            public void setRedTuning(Object redTuning) {
                this.redTuning = (Integer) redTuning;
            }

            public String getShutterLimit() {
                return shutterLimit;
            }

            public void setShutterLimit(String shutterLimit) {
                this.shutterLimit = shutterLimit;
            }

            public String getShutterMax() {
                return shutterMax;
            }

            public void setShutterMax(String shutterMax) {
                this.shutterMax = shutterMax;
            }

            public String getShutterMin() {
                return shutterMin;
            }

            public void setShutterMin(String shutterMin) {
                this.shutterMin = shutterMin;
            }

            public Integer getWdrCoefficeient() {
                return wdrCoefficeient;
            }

            /**
             * setWdrCoefficeient and setDwdrCoefficeient each write only their own field; neither
             * value is derived from the other.
             */
            public void setWdrCoefficeient(Object wdrCoefficeient) {
                this.wdrCoefficeient = (Integer) wdrCoefficeient;
            }

            public String getWhiteBalance() {
                return whiteBalance;
            }

            public void setWhiteBalance(String whiteBalance) {
                this.whiteBalance = whiteBalance;
            }
        }

        /** A rule area: its rectangle. */
        public static class RuleInfo implements Serializable {
            /**
             * Exposed only through a getter, so code outside this class can read ruleRect but
             * cannot replace it through a method; it stays null unless written from within this
             * class or by field access such as reflection.
             */
            private RuleRect ruleRect;

            public RuleRect getRuleRect() {
                return ruleRect;
            }
        }

        /** A rectangle in the picture's grid. */
        public static class RuleRect implements Serializable {
            /**
             * Each value is a separate Integer that may be null, and the four setters are
             * independent, so a rectangle can be partly filled; check each value for null before
             * doing arithmetic with it.
             */
            private Integer left;
            private Integer top;
            private Integer width;
            private Integer height;

            public Integer getLeft() {
                return left;
            }

            /**
             * Takes an Integer directly, unlike the Object-taking setters elsewhere in this file,
             * so a Long or Double argument fails to compile instead of failing at run time.
             */
            public void setLeft(Integer left) {
                this.left = left;
            }

            public Integer getTop() {
                return top;
            }

            public void setTop(Integer top) {
                this.top = top;
            }

            public Integer getWidth() {
                return width;
            }

            public void setWidth(Integer width) {
                this.width = width;
            }

            public Integer getHeight() {
                return height;
            }

            public void setHeight(Integer height) {
                this.height = height;
            }
        }
    }
}
