/*
 * Describes, per channel key, what each sound detection setting may take, nested as channel_info,
 * then items keyed by channel, then that channel's items. Gson fills these getters-only classes,
 * so callers can only read them. Ranges come in three shapes: IntRange bounds for levels, StrItems
 * choice lists for times, and ChannelKeysRange lists of channel keys.
 */
package com.dallatia.network.dallatia.bean.remotesetting.ai.setup;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

/** What each channel's sound detection settings may take; a setting the channel lacks is null. */
public class SoundDetectionRangeBean {
    /**
     * Boxed, so an absent key reads as null rather than false; unboxing it directly throws
     * NullPointerException.
     */
    private Boolean supportCopy;
    @SerializedName("channel_info")
    private ChannelInfo channelInfo;

    public Boolean getSupportCopy() {
        return supportCopy;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public static class ChannelInfo {
        /**
         * A LinkedHashMap keeps the channel keys in the order the document lists them, for example
         * CH1 before CH2 when they arrive that way.
         */
        private LinkedHashMap<String, ChannelDetail> items;

        public LinkedHashMap<String, ChannelDetail> getItems() {
            return items;
        }
    }

    public static class ChannelDetail {
        private Items items;

        public Items getItems() {
            return items;
        }

        public static class Items {
            /**
             * Java reserves the word switch, so the field is named switchX and mapped back to the
             * JSON key switch.
             */
            @SerializedName("switch")
            private Object switchX;
            /**
             * These settings are typed Object, so Gson builds whatever the JSON holds at each one:
             * a map for an object, a list for an array, a Double for any number. Only a null check
             * works regardless of that shape.
             */
            private Object riseSwitch;
            private Object declineSwitch;
            private Object sendEmail;
            private Object httpListening;
            private Object ftpPictureUpload;
            private Object ftpVideoUpload;
            private Object cloudPicture;
            private Object cloudVideo;
            private Object recordenable;
            private Object timeSchedule;
            private Object schedule;
            private Object copyCh;
            private Object alarmOut;
            /**
             * Levels come as a min and max; the response bean's Integer of the same name is not
             * checked against them here.
             */
            private IntRange riseSensitivity;
            private IntRange declineSensitivity;
            private IntRange soundIntensity;
            /**
             * Lists the strings allowed for the String setting of the same name in the response
             * bean.
             */
            private StrItems latchTime;
            private StrItems postRecording;
            /**
             * Channel lists nest twice, each level under the key items, for example recordChannel:
             * {items: {items: [CH1, CH2]}}.
             */
            private ChannelKeysRange recordChannel;
            private ChannelKeysRange ftpPictureUploadChannel;
            private ChannelKeysRange ftpVideoUploadChannel;
            private ChannelKeysRange pictureCloudChannel;
            private ChannelKeysRange videoCloudChannel;

            public Object getSwitchX() {
                return switchX;
            }

            public Object getRiseSwitch() {
                return riseSwitch;
            }

            public Object getDeclineSwitch() {
                return declineSwitch;
            }

            public Object getSendEmail() {
                return sendEmail;
            }

            public Object getHttpListening() {
                return httpListening;
            }

            public Object getFtpPictureUpload() {
                return ftpPictureUpload;
            }

            public Object getFtpVideoUpload() {
                return ftpVideoUpload;
            }

            public Object getCloudPicture() {
                return cloudPicture;
            }

            public Object getCloudVideo() {
                return cloudVideo;
            }

            public Object getRecordenable() {
                return recordenable;
            }

            public Object getTimeSchedule() {
                return timeSchedule;
            }

            public Object getSchedule() {
                return schedule;
            }

            public Object getCopyCh() {
                return copyCh;
            }

            public Object getAlarmOut() {
                return alarmOut;
            }

            public IntRange getRiseSensitivity() {
                return riseSensitivity;
            }

            public IntRange getDeclineSensitivity() {
                return declineSensitivity;
            }

            public IntRange getSoundIntensity() {
                return soundIntensity;
            }

            public StrItems getLatchTime() {
                return latchTime;
            }

            public StrItems getPostRecording() {
                return postRecording;
            }

            public ChannelKeysRange getRecordChannel() {
                return recordChannel;
            }

            public ChannelKeysRange getFtpPictureUploadChannel() {
                return ftpPictureUploadChannel;
            }

            public ChannelKeysRange getFtpVideoUploadChannel() {
                return ftpVideoUploadChannel;
            }

            public ChannelKeysRange getPictureCloudChannel() {
                return pictureCloudChannel;
            }

            public ChannelKeysRange getVideoCloudChannel() {
                return videoCloudChannel;
            }
        }
    }

    /**
     * Either bound may be null when the document leaves it out.
     */
    public static class IntRange {
        private Integer min;
        private Integer max;

        public Integer getMin() {
            return min;
        }

        public Integer getMax() {
            return max;
        }
    }

    public static class StrItems {
        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }

    /** The channels a channel list may name. */
    public static class ChannelKeysRange {
        private ChannelKeysItems items;

        public ChannelKeysItems getChannelKeysItems() {
            return items;
        }
    }

    /**
     * Shares its simple name with the ChannelKeysItems class in the remotesetting package; inside
     * this file the nested class wins, so the other one needs its full name here. This class has
     * no equals, so instances compare by identity.
     */
    public static class ChannelKeysItems {
        private List<String> items;

        public List<String> getChannelKeys() {
            return items;
        }
    }
}
