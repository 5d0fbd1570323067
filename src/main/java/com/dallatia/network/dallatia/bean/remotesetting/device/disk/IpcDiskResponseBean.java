/*
 * Holds the camera SD card report: Gson reads the "channel_info" key into a LinkedHashMap of
 * IpcChannelInfo per channel key, keeping the channels in reply order. The beans have getters
 * only, so they are read and not edited.
 */
package com.dallatia.network.dallatia.bean.remotesetting.device.disk;

import java.util.LinkedHashMap;

/** The camera's SD card per channel key. */
public class IpcDiskResponseBean {
    private LinkedHashMap<String, IpcChannelInfo> channel_info;

    public LinkedHashMap<String, IpcChannelInfo> getChannel_info() {
        return channel_info;
    }

    /** One card: sizes in MB, times in minutes. */
    public static class IpcChannelInfo {
        private String serialNo;
        private String status;
        private String diskType;
        /**
         * Under Gson's default naming the field name freSize is the JSON key it is read from, so
         * it must stay as written; the size and time fields are long and read as 0 when absent.
         */
        private long freSize;
        private long totalSize;
        private long freeTime;
        private long totalTime;
        private boolean formatEnable;

        public String getSerialNo() {
            return serialNo;
        }

        public String getStatus() {
            return status;
        }

        public String getDiskType() {
            return diskType;
        }

        public long getFreSize() {
            return freSize;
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

        public boolean isFormatEnable() {
            return formatEnable;
        }
    }
}
