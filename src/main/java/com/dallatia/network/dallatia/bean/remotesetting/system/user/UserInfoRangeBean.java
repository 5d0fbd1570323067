/*
 * Models the nested range answer for user settings as Gson-filled beans. The top object holds a
 * map from user level to an entry, and each entry reaches its permission and login count ranges
 * through an items layer, as the JSON nests them. A caller walks
 * getUserInfo().getItems().get(level).getItems() and then calls getPermission() or getLoginNum().
 * No field has a default, so every step can return null and needs a check. The on/off rights are
 * typed Object, while the four channel rights lead through two more items layers to a list of
 * channel strings.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** What the device allows for its users, per user level. */
public class UserInfoRangeBean {
    /**
     * Null until Gson or a caller sets it; nothing in these classes builds the nested objects.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * Holder of the per-level map; Gson reads and writes that map under the JSON key items, the
     * field's name.
     */
    public static class UserInfo {
        /**
         * Keyed by user level. get() returns null for a level the answer lacks, and the whole map
         * is null when the items key was absent.
         */
        private Map<String, UserDetailItem> items;

        public Map<String, UserDetailItem> getItems() {
            return items;
        }

        public void setItems(Map<String, UserDetailItem> items) {
            this.items = items;
        }


        /**
         * An entry whose only content is the items wrapper, so getItems() is the step that reaches
         * the ranges.
         */
        public static class UserDetailItem {
            private Items items;

            public Items getItems() {
                return items;
            }

            public void setItems(Items items) {
                this.items = items;
            }


            public static class Items {
                /**
                 * Either range may be null when the answer leaves out that key.
                 */
                private Permission permission;
                private LoginNum loginNum;

                public Permission getPermission() {
                    return permission;
                }

                public void setPermission(Permission permission) {
                    this.permission = permission;
                }

                public LoginNum getLoginNum() {
                    return loginNum;
                }

                public void setLoginNum(LoginNum loginNum) {
                    this.loginNum = loginNum;
                }


                /** The login limits offered. */
                public static class LoginNum {
                    /**
                     * The allowed login counts, typed Integer like
                     * UserInfoResponseBean.UserInfo.loginNum. The getter hands out this list
                     * itself, not a copy.
                     */
                    private List<Integer> items;

                    public List<Integer> getItems() {
                        return items;
                    }

                    /**
                     * Stores the given list without copying it, so later changes to that list show
                     * here.
                     */
                    public void setItems(List<Integer> items) {
                        this.items = items;
                    }

                }

                public static class Permission {
                    /**
                     * One more items layer, so a right is read as getPermission().getItems()
                     * followed by its own getter.
                     */
                    private PermissionItems items;

                    public PermissionItems getItems() {
                        return items;
                    }

                    public void setItems(PermissionItems items) {
                        this.items = items;
                    }


                    /**
                     * Each right present here may be granted; the channel rights list their
                     * channels.
                     */
                    public static class PermissionItems {
                        /**
                         * Gson fills an Object field with whatever the JSON holds (a map, list,
                         * number, string or boolean), so no shape of value can make parsing fail.
                         * A key missing from the answer leaves the field null.
                         */
                        private Object logSearch;
                        private Object parameter;
                        private Object autoReboot;
                        private Object disk;
                        private Object remoteLogin;
                        private Object seqControl;
                        /**
                         * The JSON key manualCapture is read into and written from the field
                         * anualCapture. Without the annotation the field would map to the key
                         * anualCapture, and the manualCapture value in the answer would no longer
                         * be read.
                         */
                        @SerializedName("manualCapture")
                        private Object anualCapture;
                        private Object audio;
                        private Object backupEnable;
                        private Object liveEnable;
                        private Object playbackEnable;
                        private Object ptzEnable;
                        /**
                         * Unlike the rights above, these are typed: ChannelRange, then
                         * ChannelItems, then the list of channel strings, and each level may be
                         * null.
                         */
                        private ChannelRange backupChannel;
                        private ChannelRange liveChannel;
                        private ChannelRange playbackChannel;
                        private ChannelRange ptzChannel;

                        public Object getLogSearch() {
                            return logSearch;
                        }

                        public void setLogSearch(Object logSearch) {
                            this.logSearch = logSearch;
                        }

                        public Object getParameter() {
                            return parameter;
                        }

                        public void setParameter(Object parameter) {
                            this.parameter = parameter;
                        }

                        public Object getAutoReboot() {
                            return autoReboot;
                        }

                        public void setAutoReboot(Object autoReboot) {
                            this.autoReboot = autoReboot;
                        }

                        public Object getDisk() {
                            return disk;
                        }

                        public void setDisk(Object disk) {
                            this.disk = disk;
                        }

                        public Object getRemoteLogin() {
                            return remoteLogin;
                        }

                        public void setRemoteLogin(Object remoteLogin) {
                            this.remoteLogin = remoteLogin;
                        }

                        public Object getSeqControl() {
                            return seqControl;
                        }

                        public void setSeqControl(Object seqControl) {
                            this.seqControl = seqControl;
                        }

                        /**
                         * The accessors keep the field's name, so getAnualCapture is how callers
                         * reach the manualCapture key.
                         */
                        public Object getAnualCapture() {
                            return anualCapture;
                        }

                        public void setAnualCapture(Object anualCapture) {
                            this.anualCapture = anualCapture;
                        }

                        public Object getAudio() {
                            return audio;
                        }

                        public void setAudio(Object audio) {
                            this.audio = audio;
                        }

                        public Object getBackupEnable() {
                            return backupEnable;
                        }

                        public void setBackupEnable(Object backupEnable) {
                            this.backupEnable = backupEnable;
                        }

                        public Object getLiveEnable() {
                            return liveEnable;
                        }

                        public void setLiveEnable(Object liveEnable) {
                            this.liveEnable = liveEnable;
                        }

                        public Object getPlaybackEnable() {
                            return playbackEnable;
                        }

                        public void setPlaybackEnable(Object playbackEnable) {
                            this.playbackEnable = playbackEnable;
                        }

                        public Object getPtzEnable() {
                            return ptzEnable;
                        }

                        public void setPtzEnable(Object ptzEnable) {
                            this.ptzEnable = ptzEnable;
                        }

                        public ChannelRange getBackupChannel() {
                            return backupChannel;
                        }

                        public void setBackupChannel(ChannelRange backupChannel) {
                            this.backupChannel = backupChannel;
                        }

                        public ChannelRange getLiveChannel() {
                            return liveChannel;
                        }

                        public void setLiveChannel(ChannelRange liveChannel) {
                            this.liveChannel = liveChannel;
                        }

                        public ChannelRange getPlaybackChannel() {
                            return playbackChannel;
                        }

                        public void setPlaybackChannel(ChannelRange playbackChannel) {
                            this.playbackChannel = playbackChannel;
                        }

                        public ChannelRange getPtzChannel() {
                            return ptzChannel;
                        }

                        public void setPtzChannel(ChannelRange ptzChannel) {
                            this.ptzChannel = ptzChannel;
                        }

                    }

                    /**
                     * Wrapper around one channel right's range; its channels are reached as
                     * getItems().getItems().
                     */
                    public static class ChannelRange {
                        private ChannelItems items;

                        public ChannelItems getItems() {
                            return items;
                        }

                        public void setItems(ChannelItems items) {
                            this.items = items;
                        }

                    }

                    /**
                     * The innermost wrapper, again under the key items, as the JSON nests it.
                     */
                    public static class ChannelItems {
                        /**
                         * Channel strings in the order the answer lists them; they share the
                         * element type of UserPermissionInfo's channel lists.
                         */
                        private List<String> items;

                        public List<String> getItems() {
                            return items;
                        }

                        public void setItems(List<String> items) {
                            this.items = items;
                        }

                    }
                }
            }
        }
    }
}
