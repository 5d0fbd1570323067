/*
 * Read-only holder for the data part of a save reply: a reason text, two nullable Integer limits,
 * an int limit and lists of channel names per function. There are only getters, so the fields can
 * be filled only by reflection, such as a JSON parser.
 */
package response;

import java.util.List;

/**
 * The data of a save (page set) reply: its reason, and on a failure the device's limits and the
 * channels that use a limited function.
 */
public class ResponseData {
    private String reason;
    /**
     * Integer rather than int, so a limit missing from the reply stays null; callers that unbox it
     * must check for null first.
     */
    private Integer maxTargetDetectionNum;
    private Integer maxCloudVideoUpload;
    /**
     * Like every list here, it stays null unless the reply fills it, so callers must check for
     * null before iterating.
     */
    private List<String> chCloudVideoUsed;
    /**
     * Unlike the two Integer limits, this int reads 0 when never filled, so a missing value and a
     * real zero look the same.
     */
    private int maxLimitNum;
    private List<String> fdChannel;
    private List<String> pdvdChannel;
    private List<String> pidPdvdChannel;
    private List<String> lcdPdvdChannel;
    private List<String> intrusionPdvdChannel;
    private List<String> regionentrancePdvdChannel;
    private List<String> regionexitingPdvdChannel;

    public String getReason() {
        return reason;
    }

    public Integer getMaxTargetDetectionNum() {
        return maxTargetDetectionNum;
    }

    public Integer getMaxCloudVideoUpload() {
        return maxCloudVideoUpload;
    }

    public List<String> getChCloudVideoUsed() {
        return chCloudVideoUsed;
    }

    public int getMaxLimitNum() {
        return maxLimitNum;
    }

    public List<String> getFdChannel() {
        return fdChannel;
    }

    public List<String> getPdvdChannel() {
        return pdvdChannel;
    }

    public List<String> getPidPdvdChannel() {
        return pidPdvdChannel;
    }

    public List<String> getLcdPdvdChannel() {
        return lcdPdvdChannel;
    }

    public List<String> getIntrusionPdvdChannel() {
        return intrusionPdvdChannel;
    }

    public List<String> getRegionentrancePdvdChannel() {
        return regionentrancePdvdChannel;
    }

    public List<String> getRegionexitingPdvdChannel() {
        return regionexitingPdvdChannel;
    }
}
