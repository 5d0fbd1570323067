/*
 * Builds the permission rows for a user settings screen from two inputs: the user's current
 * permission values and the range the device reports as supported. generatePolicyItems makes
 * on/off check rows and sorts them by type name. generatePolicyChannelItems makes per-channel rows
 * for backup, live, playback and PTZ. Each row's id is the ordinal of a PolicyItemType constant,
 * and fromInt turns that id back into the constant. A given right appears in only one of the two
 * lists: as a plain check when the range has no channel list for it, or as a channel row when the
 * range lists channels.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelPolicyItem;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UserPolicyItems {

    /**
     * Row ids are these constants' ordinals, so inserting or reordering constants changes the ids
     * of existing rows and any code that compares ids to ordinals.
     */
    public enum PolicyItemType {
        CHECK_LIST,

        LOG_SEARCH,
        PARAMETER,
        AUTO_REBOOT,
        MANUAL_RECORD,
        DISK_MANAGEMENT,
        REMOTE_LOGIN,
        SEQ_CONTROL,
        MANUAL_CAPTURE,
        AUDIO,

        BACK_UP_CHANNEL,
        LIVE_CHANNEL,
        PLAY_BACK_CHANNEL,
        PTZ_CONTROL_CHANNEL,
        RTSP,
        BACK_UP,
        LIVE,
        PLAY_BACK,
        PTZ,
        FACE_SEARCH,
        LICENSE_PLATE,
        CHANGE_PASSWORD,
        ;

        /**
         * Inverse of ordinal(): value 3 gives AUTO_REBOOT. Any value below 0 or at least the
         * constant count throws instead of returning null.
         */
        public static PolicyItemType fromInt(int value) {
            if (value < 0 || value >= PolicyItemType.values().length) {
                throw new IllegalArgumentException("No enum constant with value " + value);
            }
            return PolicyItemType.values()[value];
        }

    }

    /**
     * The label is passed as an already resolved string, not a resource id.
     */
    public static CheckItem createCheckItem(int viewId, String labelResId) {
        return new CheckItem(viewId, labelResId);
    }

    /**
     * Sets both the supported channels (the range) and the user's current selection on the new
     * row, so the row can show which allowed channels are ticked.
     */
    private static ChannelPolicyItem getPolicyChannelItem(List<String> channelRang, int viewId, List<String> channelSelected, String labelResId) {
        ChannelPolicyItem item = new ChannelPolicyItem(viewId, labelResId);
        item.setChannelsRange(channelRang);
        item.setSelectedChannel(channelSelected);
        return item;
    }


    /**
     * Returns null, not an empty list, when permission is null; a null permissionRang only drops
     * the rows that need it, and the rest are still built.
     */
    public static List<CheckItem> generatePolicyItems(UserPermissionInfo permission, UserInfoRangeBean.UserInfo.UserDetailItem.Items.Permission.PermissionItems permissionRang) {
        List<CheckItem> lists = new ArrayList<>();
        if (permission == null) return null;

        // Most rights need a value in both permission and the range, so a right the device does
        // not report as supported gets no row even if the user has a value for it.
        if (permission.getLogSearch() != null && permissionRang != null && permissionRang.getLogSearch() != null) {
            CheckItem item = createCheckItem(PolicyItemType.LOG_SEARCH.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_LOG_SEARCH));
            item.getLabelValue().setValue(permission.getLogSearch());
            lists.add(item);
        }

        if (permission.getParameter() != null && permissionRang != null && permissionRang.getParameter() != null) {
            CheckItem item = createCheckItem(PolicyItemType.PARAMETER.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PARAMETER));
            item.getLabelValue().setValue(permission.getParameter());
            lists.add(item);
        }

        if (permission.getAutoReboot() != null && permissionRang != null && permissionRang.getAutoReboot() != null) {
            CheckItem item = createCheckItem(PolicyItemType.AUTO_REBOOT.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_AUTO_REBOOT));
            item.getLabelValue().setValue(permission.getAutoReboot());
            lists.add(item);
        }
        // Manual record, RTSP, face search, license plate and change password rows depend only on
        // the user's value; the range is not consulted for them.
        if (permission.getManualRecord() != null) {
            CheckItem item = createCheckItem(PolicyItemType.MANUAL_RECORD.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_MANUAL_RECORD));
            item.getLabelValue().setValue(permission.getManualRecord());
            lists.add(item);
        }

        if (permission.getDisk() != null && permissionRang != null && permissionRang.getDisk() != null) {
            CheckItem item = createCheckItem(PolicyItemType.DISK_MANAGEMENT.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_DISK_MANAGEMENT));
            item.getLabelValue().setValue(permission.getDisk());
            lists.add(item);
        }

        if (permission.getRemoteLogin() != null && permissionRang != null && permissionRang.getRemoteLogin() != null) {
            CheckItem item = createCheckItem(PolicyItemType.REMOTE_LOGIN.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_REMOTE_LOGIN));
            item.getLabelValue().setValue(permission.getRemoteLogin());
            lists.add(item);
        }
        if (permission.getSeqControl() != null && permissionRang != null && permissionRang.getSeqControl() != null) {
            CheckItem item = createCheckItem(PolicyItemType.SEQ_CONTROL.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_SEQ_CONTROL));
            item.getLabelValue().setValue(permission.getSeqControl());
            lists.add(item);
        }
        // Here the range side is read through getAnualCapture, while the user side uses
        // getManualCapture.
        if (permission.getManualCapture() != null && permissionRang != null && permissionRang.getAnualCapture() != null) {
            CheckItem item = createCheckItem(PolicyItemType.MANUAL_CAPTURE.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_MANUAL_CAPTURE));
            item.getLabelValue().setValue(permission.getManualCapture());
            lists.add(item);
        }
        if (permission.getAudio() != null && permissionRang != null && permissionRang.getAudio() != null) {
            CheckItem item = createCheckItem(PolicyItemType.AUDIO.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_AUDIO));
            item.getLabelValue().setValue(permission.getAudio());
            lists.add(item);
        }
        if (permission.getRtspRight() != null) {
            CheckItem item = createCheckItem(PolicyItemType.RTSP.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_RTSP));
            item.getLabelValue().setValue(permission.getRtspRight());
            lists.add(item);
        }

        if (permission.getFaceSearch() != null) {
            CheckItem item = createCheckItem(PolicyItemType.FACE_SEARCH.ordinal(), StringUtils.getString(R.string.IDS_FACE_DATABASE_MANAGEMENT));
            item.getLabelValue().setValue(permission.getFaceSearch());
            lists.add(item);
        }
        if (permission.getLicensePlate() != null) {
            CheckItem item = createCheckItem(PolicyItemType.LICENSE_PLATE.ordinal(), StringUtils.getString(R.string.IDS_LICENSE_PLATE_MANAGEMENT));
            item.getLabelValue().setValue(permission.getLicensePlate());
            lists.add(item);
        }
        if (permission.getChangePassword() != null) {
            CheckItem item = createCheckItem(PolicyItemType.CHANGE_PASSWORD.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_CHANGE));
            item.getLabelValue().setValue(permission.getChangePassword());
            lists.add(item);
        }

        // These four rights only become plain checks when the range gives no channel list for
        // them; with a channel list they are left to generatePolicyChannelItems instead.
        if (permissionRang != null) {
            if (permission.getBackupEnable() != null && permissionRang.getBackupEnable() != null && permissionRang.getBackupChannel() == null) {
                CheckItem item = createCheckItem(PolicyItemType.BACK_UP.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_BACKUP));
                // This repeats the null test from the enclosing condition, so it always passes and
                // the row is always added once the outer test holds.
                if (permission.getBackupEnable() != null) {
                    item.getLabelValue().setValue(permission.getBackupEnable());
                    lists.add(item);
                }
            }
            if (permission.getLiveEnable() != null && permissionRang.getLiveEnable() != null && permissionRang.getLiveChannel() == null) {
                CheckItem item = createCheckItem(PolicyItemType.LIVE.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_LIVE));
                if (permission.getLiveEnable() != null) {
                    item.getLabelValue().setValue(permission.getLiveEnable());
                    lists.add(item);
                }
            }
            if (permission.getPlaybackEnable() != null && permissionRang.getPlaybackEnable() != null && permissionRang.getPlaybackChannel() == null) {
                CheckItem item = createCheckItem(PolicyItemType.PLAY_BACK.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PLAYBACK));
                if (permission.getPlaybackEnable() != null) {
                    item.getLabelValue().setValue(permission.getPlaybackEnable());
                    lists.add(item);
                }
            }
            if (permission.getPtzEnable() != null && permissionRang.getPtzEnable() != null && permissionRang.getPtzChannel() == null) {
                CheckItem item = createCheckItem(PolicyItemType.PTZ.ordinal(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PTZ_CONTROL));
                if (permission.getPtzEnable() != null) {
                    item.getLabelValue().setValue(permission.getPtzEnable());
                    lists.add(item);
                }
            }
        }

        // Order the items alphabetically by their type name
        Collator collator = Collator.getInstance(Locale.ENGLISH);
        Collections.sort(lists, (left, right) -> {
            // Ids here all come from ordinal(), so fromInt never throws for them.
            String l = PolicyItemType.fromInt(left.getId()).name();
            String r = PolicyItemType.fromInt(right.getId()).name();
            return collator.compare(l, r);
        });

        return lists;
    }

    /**
     * Unlike generatePolicyItems, a null permission or permissionRang is not checked first; both
     * are dereferenced in the first condition.
     */
    public static List<ChannelPolicyItem> generatePolicyChannelItems(UserPermissionInfo permission, UserInfoRangeBean.UserInfo.UserDetailItem.Items.Permission.PermissionItems permissionRang) {
        List<ChannelPolicyItem> lists = new ArrayList<>();
        // A row is made only when the range has a channel holder with an items list inside it; the
        // nested getItems().getItems() unwraps that holder to the list of supported channels.
        if (permission.getBackupEnable() != null && permissionRang.getBackupChannel() != null && permissionRang.getBackupChannel().getItems() != null) {
            ChannelPolicyItem item = getPolicyChannelItem(permissionRang.getBackupChannel().getItems().getItems(), PolicyItemType.BACK_UP_CHANNEL.ordinal(), permission.getBackupChannel(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_BACKUP));
            // The row's selected flag takes the right's enable value, while the channel ticks come
            // from the user's channel list passed in above.
            item.getSelected().setValue(permission.getBackupEnable());
            lists.add(item);
        }
        if (permission.getLiveEnable() != null && permissionRang.getLiveChannel() != null && permissionRang.getLiveChannel().getItems() != null) {
            ChannelPolicyItem item = getPolicyChannelItem(permissionRang.getLiveChannel().getItems().getItems(), PolicyItemType.LIVE_CHANNEL.ordinal(), permission.getLiveChannel(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_LIVE));
            item.getSelected().setValue(permission.getLiveEnable());
            lists.add(item);
        }
        if (permission.getPlaybackEnable() != null && permissionRang.getPlaybackChannel() != null && permissionRang.getPlaybackChannel().getItems() != null) {
            ChannelPolicyItem item = getPolicyChannelItem(permissionRang.getPlaybackChannel().getItems().getItems(), PolicyItemType.PLAY_BACK_CHANNEL.ordinal(), permission.getPlaybackChannel(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PLAYBACK));
            item.getSelected().setValue(permission.getPlaybackEnable());
            lists.add(item);
        }
        if (permission.getPtzEnable() != null && permissionRang.getPtzChannel() != null && permissionRang.getPtzChannel().getItems() != null) {
            ChannelPolicyItem item = getPolicyChannelItem(permissionRang.getPtzChannel().getItems().getItems(), PolicyItemType.PTZ_CONTROL_CHANNEL.ordinal(), permission.getPtzChannel(), StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PTZ_CONTROL));
            item.getSelected().setValue(permission.getPtzEnable());
            lists.add(item);
        }
        // The result keeps the fixed order backup, live, playback, PTZ and is not sorted; it is
        // empty when no channel right qualifies.
        return lists;
    }

}
