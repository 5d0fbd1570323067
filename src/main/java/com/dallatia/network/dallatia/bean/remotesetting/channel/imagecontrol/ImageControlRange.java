/*
 * Holds, as read-only data, the limits that each channel's image control settings may take. The
 * outer object leads to a ChannelInfoRange, whose map goes from channel key to a ChannelInfoObj,
 * whose Items holds one limit object per setting. Each limit is a StrItems list of allowed
 * strings, an IntItems list of allowed numbers, an IntRange of min and max, a SchedTimeRange, a
 * RuleInfoRange, or an untyped Object. No code here assigns any field, so every getter returns
 * null until something fills the fields from outside. A reader must null-check each step of a
 * chain such as getChannelInfo().getItems().get(key).getItems().getBlcLevel().
 */
package com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol;

import com.dallatia.network.dallatia.bean.schedtime.SchedTimeRange;

import java.util.LinkedHashMap;
import java.util.List;

/** The image control page's range: what each channel's settings allow, by channel key. */
public class ImageControlRange {
    /**
     * Root of the channel lookup: while it is null there is no channel data at all, so check
     * getChannelInfo() before calling getItems() on it.
     */
    private ChannelInfoRange channelInfo;

    public ChannelInfoRange getChannelInfo() {
        return channelInfo;
    }

    /** The channels' ranges. */
    public static class ChannelInfoRange {
        /**
         * LinkedHashMap keeps channel keys in insertion order, so iterating entrySet() visits
         * channels in the order they were put in. get() returns null both for an absent key and
         * for a key mapped to null.
         */
        private LinkedHashMap<String, ChannelInfoObj> items;

        /**
         * Hands out the map itself, not a copy: put or remove on the result changes this range for
         * every other holder of it.
         */
        public LinkedHashMap<String, ChannelInfoObj> getItems() {
            return items;
        }
    }

    /** One channel's range. */
    public static class ChannelInfoObj {
        /**
         * A channel's limits sit one level down, so reaching one setting takes
         * entry.getValue().getItems() followed by that setting's getter.
         */
        private Items items;

        public Items getItems() {
            return items;
        }
    }

    /** What each setting of a channel may take; a setting the channel lacks is null. */
    public static class Items {
        /**
         * Each field's type tells how its setting is bounded: StrItems lists allowed strings,
         * IntRange gives bounds, IntItems lists allowed numbers. Nothing in this class ties one
         * field's limits to another's, for example irisMin's range to irisMax's.
         */
        private StrItems angleRotation;
        private StrItems backLight;
        private StrItems backLightArea;
        private IntRange blcLevel;
        private IntRange blueTuning;
        private StrItems cameraParamMode;
        private StrItems corridorMode;
        /**
         * Object-typed fields like this one carry no declared shape, so test the runtime type with
         * instanceof before casting, since a wrong cast throws ClassCastException.
         */
        private Object corridorModeSwitch;
        private StrItems deNoising;
        private IntRange deNoising2DLevel;
        private IntRange deNoising3DLevel;
        private IntRange deNoisingLevel;
        private StrItems defogMode;
        private IntRange defoggingLevel;
        private Object digitalImageStabilization;
        private IntRange disLevel;
        private StrItems distortCorrect;
        private StrItems distortCorrectMode;
        private IntRange dwdrCoefficeient;
        private IntRange edgefusionLevel;
        private Object endTime;
        private StrItems enhanceRegional;
        private IntRange enhancementLevel;
        private StrItems exposureMode;
        private Object fieldangleEnable;
        private IntRange fieldangleLevel;
        private StrItems fusion;
        private IntRange fusionDistance;
        /**
         * Gain has two fields of different kinds, this IntRange and the StrItems below; either,
         * both or neither may be non-null, so check each one.
         */
        private IntRange gainIntType;
        private StrItems gainStringType;
        private IntRange greenTuning;
        private IntRange highBeamLight;
        private IntRange hlcStrength;
        private Object horizontalMirroring;
        private IntRange horizontalTrim;
        /**
         * Unlike IntRange, IntItems allows only listed numbers: with items [1, 2, 4], the value 3
         * is not among them even though it lies between 1 and 4.
         */
        private IntItems imageSensitivity;
        private StrItems imageSetting;
        /**
         * Schedule limits use SchedTimeRange from the schedtime package; their fields are defined
         * there.
         */
        private SchedTimeRange imageSettingSchedCloud;
        private IntRange imagefusionLevel;
        private IntRange irCutDelay;
        private StrItems irCutMode;
        private StrItems irLed;
        private SchedTimeRange ircutSchedCloud;
        private StrItems iris;
        private IntRange irisMax;
        private IntRange irisMin;
        private IntRange lightDistance;
        private IntRange lowBeamLight;
        private IntItems maxZoomRatio;
        private StrItems mirrorMode;
        private SchedTimeRange norIpcImgSchedCloud;
        private StrItems palette;
        private IntRange redTuning;
        /**
         * The only deeply nested setting: ruleInfo leads through RuleInfoRange, RuleInfoItem and
         * RuleRectRange to four IntRange bounds per area.
         */
        private RuleInfoRange ruleInfo;
        private StrItems shutterLimit;
        private StrItems shutterMax;
        private StrItems shutterMin;
        private Object startTime;
        private Object supportBackgroundcorr;
        private Object supportShuttercorr;
        private IntRange verticaTrim;
        private Object verticalMirroring;
        private IntRange wdrCoefficeient;
        private StrItems whiteBalance;
        private StrItems whiteLight;
        private SchedTimeRange whitelingSchedCloud;

        public StrItems getAngleRotation() {
            return angleRotation;
        }

        public StrItems getBackLight() {
            return backLight;
        }

        public StrItems getBackLightArea() {
            return backLightArea;
        }

        public IntRange getBlcLevel() {
            return blcLevel;
        }

        public IntRange getBlueTuning() {
            return blueTuning;
        }

        public StrItems getCameraParamMode() {
            return cameraParamMode;
        }

        public StrItems getCorridorMode() {
            return corridorMode;
        }

        public Object getCorridorModeSwitch() {
            return corridorModeSwitch;
        }

        public StrItems getDeNoising() {
            return deNoising;
        }

        public IntRange getDeNoising2DLevel() {
            return deNoising2DLevel;
        }

        public IntRange getDeNoising3DLevel() {
            return deNoising3DLevel;
        }

        public IntRange getDeNoisingLevel() {
            return deNoisingLevel;
        }

        public StrItems getDefogMode() {
            return defogMode;
        }

        public IntRange getDefoggingLevel() {
            return defoggingLevel;
        }

        public Object getDigitalImageStabilization() {
            return digitalImageStabilization;
        }

        public IntRange getDisLevel() {
            return disLevel;
        }

        public StrItems getDistortCorrect() {
            return distortCorrect;
        }

        public StrItems getDistortCorrectMode() {
            return distortCorrectMode;
        }

        public IntRange getDwdrCoefficeient() {
            return dwdrCoefficeient;
        }

        public IntRange getEdgefusionLevel() {
            return edgefusionLevel;
        }

        public Object getEndTime() {
            return endTime;
        }

        public StrItems getEnhanceRegional() {
            return enhanceRegional;
        }

        public IntRange getEnhancementLevel() {
            return enhancementLevel;
        }

        public StrItems getExposureMode() {
            return exposureMode;
        }

        public Object getFieldangleEnable() {
            return fieldangleEnable;
        }

        public IntRange getFieldangleLevel() {
            return fieldangleLevel;
        }

        public StrItems getFusion() {
            return fusion;
        }

        public IntRange getFusionDistance() {
            return fusionDistance;
        }

        public IntRange getGainIntType() {
            return gainIntType;
        }

        public StrItems getGainStringType() {
            return gainStringType;
        }

        public IntRange getGreenTuning() {
            return greenTuning;
        }

        public IntRange getHighBeamLight() {
            return highBeamLight;
        }

        public IntRange getHlcStrength() {
            return hlcStrength;
        }

        public Object getHorizontalMirroring() {
            return horizontalMirroring;
        }

        public IntRange getHorizontalTrim() {
            return horizontalTrim;
        }

        public IntItems getImageSensitivity() {
            return imageSensitivity;
        }

        public StrItems getImageSetting() {
            return imageSetting;
        }

        public SchedTimeRange getImageSettingSchedCloud() {
            return imageSettingSchedCloud;
        }

        public IntRange getImagefusionLevel() {
            return imagefusionLevel;
        }

        public IntRange getIrCutDelay() {
            return irCutDelay;
        }

        public StrItems getIrCutMode() {
            return irCutMode;
        }

        public StrItems getIrLed() {
            return irLed;
        }

        public SchedTimeRange getIrcutSchedCloud() {
            return ircutSchedCloud;
        }

        public StrItems getIris() {
            return iris;
        }

        public IntRange getIrisMax() {
            return irisMax;
        }

        public IntRange getIrisMin() {
            return irisMin;
        }

        public IntRange getLightDistance() {
            return lightDistance;
        }

        public IntRange getLowBeamLight() {
            return lowBeamLight;
        }

        public IntItems getMaxZoomRatio() {
            return maxZoomRatio;
        }

        public StrItems getMirrorMode() {
            return mirrorMode;
        }

        public SchedTimeRange getNorIpcImgSchedCloud() {
            return norIpcImgSchedCloud;
        }

        public StrItems getPalette() {
            return palette;
        }

        public IntRange getRedTuning() {
            return redTuning;
        }

        public RuleInfoRange getRuleInfo() {
            return ruleInfo;
        }

        public StrItems getShutterLimit() {
            return shutterLimit;
        }

        public StrItems getShutterMax() {
            return shutterMax;
        }

        public StrItems getShutterMin() {
            return shutterMin;
        }

        public Object getStartTime() {
            return startTime;
        }

        public Object getSupportBackgroundcorr() {
            return supportBackgroundcorr;
        }

        public Object getSupportShuttercorr() {
            return supportShuttercorr;
        }

        public IntRange getVerticaTrim() {
            return verticaTrim;
        }

        public Object getVerticalMirroring() {
            return verticalMirroring;
        }

        public IntRange getWdrCoefficeient() {
            return wdrCoefficeient;
        }

        public StrItems getWhiteBalance() {
            return whiteBalance;
        }

        public StrItems getWhiteLight() {
            return whiteLight;
        }

        public SchedTimeRange getWhitelingSchedCloud() {
            return whitelingSchedCloud;
        }
    }

    /** A choice among listed values. */
    public static class StrItems {
        /**
         * Order is kept as stored; this class rejects neither duplicates nor null entries.
         */
        private List<String> items;

        /**
         * Returns the stored list, not a copy. An empty list and a null list are different states
         * here, and only the null one makes a for-each loop throw NullPointerException.
         */
        public List<String> getItems() {
            return items;
        }
    }

    /** A choice among listed numbers. */
    public static class IntItems {
        private List<Integer> items;

        public List<Integer> getItems() {
            return items;
        }
    }

    /** A number from min to max. */
    public static class IntRange {
        /**
         * Boxed Integer lets either bound be null; unboxing a null min or max into an int throws
         * NullPointerException, so test each before comparing.
         */
        private Integer min;
        private Integer max;

        /**
         * Nothing here checks that min is at most max. With min 0 and max 100, the test min <= v
         * && v <= max accepts 0 and 100 and rejects 101, which holds only when the bounds are in
         * order.
         */
        public Integer getMin() {
            return min;
        }

        public Integer getMax() {
            return max;
        }
    }

    /** The rule areas' range: each area's rectangle limits. */
    public static class RuleInfoRange {
        /**
         * Read through getRuleInfoitems; unlike StrItems and IntItems, this class has no getItems
         * method.
         */
        private List<RuleInfoItem> items;

        /**
         * Returns the stored list; its elements may be null, so check each RuleInfoItem before
         * calling getRuleRect().
         */
        public List<RuleInfoItem> getRuleInfoitems() {
            return items;
        }
    }

    /** One rule area's range. */
    public static class RuleInfoItem {
        private RuleRectRange ruleRect;

        public RuleRectRange getRuleRect() {
            return ruleRect;
        }
    }

    /** A rectangle's limits. */
    public static class RuleRectRange {
        /**
         * As in RuleInfoRange, the getter's name differs from the field's: items is read through
         * getRuleRectItems.
         */
        private RuleRectItems items;

        public RuleRectItems getRuleRectItems() {
            return items;
        }
    }

    /** The limits of a rectangle's left, top, width and height. */
    public static class RuleRectItems {
        /**
         * Each of the four values gets its own IntRange, so left and width are bounded separately;
         * nothing in this class keeps left plus width, or top plus height, inside any frame.
         */
        private IntRange left;
        private IntRange top;
        private IntRange width;
        private IntRange height;

        public IntRange getLeft() {
            return left;
        }

        public IntRange getTop() {
            return top;
        }

        public IntRange getWidth() {
            return width;
        }

        public IntRange getHeight() {
            return height;
        }
    }
}
