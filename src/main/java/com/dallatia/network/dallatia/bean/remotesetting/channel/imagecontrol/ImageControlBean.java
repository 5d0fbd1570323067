package com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol;

import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The image control page: each channel's settings, by channel key. */
public class ImageControlBean implements Serializable {
    private Map<String, ChannelInfo> channelInfo = new LinkedHashMap<>();

    public Map<String, ChannelInfo> getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(Map<String, ChannelInfo> channelInfo) {
        this.channelInfo = channelInfo;
    }

    /** One channel's image settings (the schedules the cloud device keeps). */
    public static class ChannelInfo implements Serializable {
        private FullColorMode fullColorMode;
        private DayNightMode dayNightMode;
        private List<SchedTimeData> scheduleListCloud;

        public FullColorMode getFullColorMode() {
            return fullColorMode;
        }

        public DayNightMode getDayNightMode() {
            return dayNightMode;
        }

        public List<SchedTimeData> getScheduleListCloud() {
            return scheduleListCloud;
        }

        public void setScheduleListCloud(List<SchedTimeData> scheduleListCloud) {
            this.scheduleListCloud = scheduleListCloud;
        }
    }

    /** Full-colour mode: its white light follows a schedule. */
    public static class FullColorMode implements Serializable {
        private List<SchedTimeData> whiteLightScheduleCloud;

        public List<SchedTimeData> getWhiteLightScheduleCloud() {
            return whiteLightScheduleCloud;
        }

        public void setWhiteLightScheduleCloud(List<SchedTimeData> whiteLightScheduleCloud) {
            this.whiteLightScheduleCloud = whiteLightScheduleCloud;
        }
    }

    /** Day/night mode: its IR cut follows a schedule. */
    public static class DayNightMode implements Serializable {
        private List<SchedTimeData> irCutScheduleCloud;

        public List<SchedTimeData> getIrCutScheduleCloud() {
            return irCutScheduleCloud;
        }

        public void setIrCutScheduleCloud(List<SchedTimeData> irCutScheduleCloud) {
            this.irCutScheduleCloud = irCutScheduleCloud;
        }
    }
}
