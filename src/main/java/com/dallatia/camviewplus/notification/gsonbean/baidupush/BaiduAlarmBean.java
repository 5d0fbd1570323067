package com.dallatia.camviewplus.notification.gsonbean.baidupush;

import com.dallatia.camviewplus.notification.gsonbean.vvpush.GCMAlarmBean;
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

    /**
     * The alarm: the same members as an FCM alarm (type, device push id and name, channel, time).
     */
    public static class Key extends GCMAlarmBean {
    }
}
