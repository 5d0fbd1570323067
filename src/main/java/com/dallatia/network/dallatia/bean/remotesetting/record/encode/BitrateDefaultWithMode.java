/*
 * Adds a third level to the default-bitrate table. A resolution_map key leads to a ResolutionItem,
 * its fps_map key to an FpsItem, and then a video_mode_map key to a ModeItem, whose default_value
 * is the result. Reading one value chains three map lookups, and each can return null when the
 * JSON lacks that resolution, frame rate or mode. Each map field also stays null if its JSON key
 * is missing. The nested classes share their names with those in BitrateDefault but are separate
 * types, so the two trees cannot be mixed.
 */
package com.dallatia.network.dallatia.bean.remotesetting.record.encode;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/** The default bitrates by resolution, frame rate and video codec. */
public class BitrateDefaultWithMode implements Serializable {
    @SerializedName("resolution_map")
    public Map<String, ResolutionItem> resolutionMap;

    public Map<String, ResolutionItem> getResolutionMap() {
        return resolutionMap;
    }

    public void setResolutionMap(Map<String, ResolutionItem> resolutionMap) {
        this.resolutionMap = resolutionMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BitrateDefaultWithMode that = (BitrateDefaultWithMode) o;
        // Two trees are equal when every key at all three levels matches and every leaf
        // default_value agrees, whatever the order of the map entries.
        return Objects.equals(resolutionMap, that.resolutionMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resolutionMap);
    }

    public static class ResolutionItem implements Serializable {
        @SerializedName("fps_map")
        public Map<String, FpsItem> fpsMap;

        public Map<String, FpsItem> getFpsMap() {
            return fpsMap;
        }

        public void setFpsMap(Map<String, FpsItem> fpsMap) {
            this.fpsMap = fpsMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ResolutionItem that = (ResolutionItem) o;
            return Objects.equals(fpsMap, that.fpsMap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(fpsMap);
        }
    }

    /**
     * Unlike BitrateDefault.FpsItem, it holds no value of its own, only the per-mode map beneath
     * it.
     */
    public static class FpsItem implements Serializable {
        @SerializedName("video_mode_map")
        public Map<String, ModeItem> videoModeMap;

        public Map<String, ModeItem> getVideoModeMap() {
            return videoModeMap;
        }

        public void setVideoModeMap(Map<String, ModeItem> videoModeMap) {
            this.videoModeMap = videoModeMap;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FpsItem that = (FpsItem) o;
            return Objects.equals(videoModeMap, that.videoModeMap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(videoModeMap);
        }
    }

    public static class ModeItem implements Serializable {
        /**
         * Stays 0 when default_value is missing from the JSON. equals compares it after boxing,
         * which gives the same result as == on the two ints.
         */
        @SerializedName("default_value")
        public int defaultValue;

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ModeItem that = (ModeItem) o;
            return Objects.equals(defaultValue, that.defaultValue);
        }

        @Override
        public int hashCode() {
            // A default of 4096 hashes to 31 + 4096 = 4127.
            return Objects.hash(defaultValue);
        }
    }
}
