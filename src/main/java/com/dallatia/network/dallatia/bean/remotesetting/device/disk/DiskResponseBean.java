/*
 * Holds the recorder's disk report: a DiskInfoBean for each disk, whether formatting is supported,
 * and the overwrite and eSATA recording settings, the only two fields with setters, so a caller
 * can change them in place.
 */
package com.dallatia.network.dallatia.bean.remotesetting.device.disk;

import java.util.List;

/** The recorder's disks, their overwrite choice and eSATA recording. */
public class DiskResponseBean {
    private List<DiskInfoBean> diskInfo;
    /**
     * Boxed Boolean: null when the reply had no supportFormat key, which is not the same as false.
     */
    private Boolean supportFormat;
    private String overWrite;
    /**
     * Null when the reply omits the key, so unbox it only after a null check.
     */
    private Boolean esataRecord;

    public List<DiskInfoBean> getDiskInfo() {
        return diskInfo;
    }

    public Boolean getSupportFormat() {
        return supportFormat;
    }

    public String getOverWrite() {
        return overWrite;
    }

    public void setOverWrite(String overWrite) {
        this.overWrite = overWrite;
    }

    public Boolean getEsataRecord() {
        return esataRecord;
    }

    public void setEsataRecord(Boolean esataRecord) {
        this.esataRecord = esataRecord;
    }

    /** One disk: sizes in MB, times in minutes. */
    public static class DiskInfoBean {
        private int id;
        private String deviceType;
        private String serialNo;
        private String status;
        private String model;
        private String firmware;
        private String diskType;
        /**
         * Sizes and times are long and default to 0 when absent; a caller derives shares from the
         * pairs, e.g. freeSize 500000 of totalSize 2000000 gives 25% free.
         */
        private long freeSize;
        private long totalSize;
        private long freeTime;
        private long totalTime;

        public int getId() {
            return id;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getStatus() {
            return status;
        }

        public String getModel() {
            return model;
        }

        public String getFirmware() {
            return firmware;
        }

        public String getDiskType() {
            return diskType;
        }

        public long getFreeSize() {
            return freeSize;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public long getFreeTime() {
            return freeTime;
        }

        public long getTotalTime() {
            return totalTime;
        }
    }
}
