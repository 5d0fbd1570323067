/*
 * Maps each permission row type to the matching UserPermissionInfo setter. setRight writes a
 * single Boolean right, and setChannelRight writes a right's enable plus its channel list. A type
 * that a method has no case for falls to default and leaves info untouched. For example,
 * LIVE_CHANNEL passed to setRight changes nothing.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserPermissionInfo;

import java.util.List;

/** Writes a permission row's value back into the user level's rights, by the row's type. */
final class UserPolicyRights {
    private UserPolicyRights() {
    }

    /**
     * The Boolean is passed to the setter as is, null included.
     */
    static void setRight(UserPermissionInfo info, UserPolicyItems.PolicyItemType type, Boolean value) {
        switch (type) {
            case LOG_SEARCH: info.setLogSearch(value); break;
            case PARAMETER: info.setParameter(value); break;
            case AUTO_REBOOT: info.setAutoReboot(value); break;
            case MANUAL_RECORD: info.setManualRecord(value); break;
            case DISK_MANAGEMENT: info.setDisk(value); break;
            case REMOTE_LOGIN: info.setRemoteLogin(value); break;
            case SEQ_CONTROL: info.setSeqControl(value); break;
            case MANUAL_CAPTURE: info.setManualCapture(value); break;
            case AUDIO: info.setAudio(value); break;
            case RTSP: info.setRtspRight(value); break;
            case FACE_SEARCH: info.setFaceSearch(value); break;
            case LICENSE_PLATE: info.setLicensePlate(value); break;
            case CHANGE_PASSWORD: info.setChangePassword(value); break;
            // BACK_UP, LIVE, PLAY_BACK and PTZ write the same enable fields as their channel types
            // in setChannelRight. When both kinds of row exist, whichever is written later sets
            // the final value.
            case BACK_UP: info.setBackupEnable(value); break;
            case LIVE: info.setLiveEnable(value); break;
            case PLAY_BACK: info.setPlaybackEnable(value); break;
            case PTZ: info.setPtzEnable(value); break;
            default: break;
        }
    }

    /**
     * Both the enable value and the channel list are replaced together; the list is passed on
     * exactly as the caller holds it.
     */
    static void setChannelRight(UserPermissionInfo info, UserPolicyItems.PolicyItemType type, Boolean enable, List<String> channels) {
        switch (type) {
            case BACK_UP_CHANNEL: info.setBackupEnable(enable); info.setBackupChannel(channels); break;
            case LIVE_CHANNEL: info.setLiveEnable(enable); info.setLiveChannel(channels); break;
            case PLAY_BACK_CHANNEL: info.setPlaybackEnable(enable); info.setPlaybackChannel(channels); break;
            case PTZ_CONTROL_CHANNEL: info.setPtzEnable(enable); info.setPtzChannel(channels); break;
            default: break;
        }
    }
}
