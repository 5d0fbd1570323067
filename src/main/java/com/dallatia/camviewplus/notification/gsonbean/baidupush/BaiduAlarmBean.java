package com.dallatia.camviewplus.notification.gsonbean.baidupush;

import com.google.gson.annotations.SerializedName;

/**
 * A Baidu pass-through alarm message: title and description, and the alarm itself under
 * custom_content.key.
 */
public class BaiduAlarmBean {
    private String title;
    private String description;
    @SerializedName("custom_content")
    private CustomContent customContent;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public CustomContent getCustomContent() {
        return customContent;
    }

    public static class CustomContent {
        private Key key;

        public Key getKey() {
            return key;
        }
    }

    /** The alarm: type, device push id and name, channel, time ("yyyy-MM-dd HH:mm:ss"). */
    public static class Key {
        private String alarmType;
        private String deviceID;
        private String deviceName;
        private String channel;
        private String channelName;
        private String alarmTime;
        private String hddSubType;
        private String objectType;
        private String faceName;

        public String getAlarmType() {
            return alarmType;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        public String getHddSubType() {
            return hddSubType;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getFaceName() {
            return faceName;
        }
    }
}
