/*
 * Carries one level's rights as seventeen boxed Booleans plus four channel lists, and defines
 * value equality over all twenty-one fields. Two instances are equal only when every right and
 * every channel list match, with null matching only null. This lets a copy taken before an edit be
 * compared with the edited instance to tell whether anything changed. Java serialization covers
 * every field, but it succeeds only when the list instances are themselves serializable.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.user;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** One user level's rights: on/off rights and the channels of the channel rights. */
public class UserPermissionInfo implements Serializable {
    /**
     * Boxed, so each right has three states: true, false, or null when the key was missing. equals
     * keeps them apart, so null and false do not compare equal.
     */
    private Boolean logSearch;
    private Boolean parameter;
    private Boolean autoReboot;
    /**
     * manualRecord, rtspRight, faceSearch, licensePlate and changePassword have no field in
     * UserInfoRangeBean's PermissionItems, so that class gives no presence flag for them.
     */
    private Boolean manualRecord;
    private Boolean disk;
    private Boolean remoteLogin;
    private Boolean seqControl;
    /**
     * The field carries its JSON key's own name, manualCapture, which UserInfoRangeBean reads into
     * anualCapture.
     */
    private Boolean manualCapture;
    private Boolean audio;
    private Boolean rtspRight;
    private Boolean faceSearch;
    private Boolean licensePlate;
    private Boolean changePassword;
    private Boolean backupEnable;
    private Boolean liveEnable;
    private Boolean playbackEnable;
    private Boolean ptzEnable;
    /**
     * Channel lists are compared with List.equals, which depends on order: lists [x, y] and [y, x]
     * make two instances unequal even though they hold the same channels.
     */
    private List<String> backupChannel;
    private List<String> liveChannel;
    private List<String> playbackChannel;
    private List<String> ptzChannel;

    public Boolean getLogSearch() {
        return logSearch;
    }

    public void setLogSearch(Boolean logSearch) {
        this.logSearch = logSearch;
    }

    public Boolean getParameter() {
        return parameter;
    }

    public void setParameter(Boolean parameter) {
        this.parameter = parameter;
    }

    public Boolean getAutoReboot() {
        return autoReboot;
    }

    public void setAutoReboot(Boolean autoReboot) {
        this.autoReboot = autoReboot;
    }

    public Boolean getManualRecord() {
        return manualRecord;
    }

    public void setManualRecord(Boolean manualRecord) {
        this.manualRecord = manualRecord;
    }

    public Boolean getDisk() {
        return disk;
    }

    public void setDisk(Boolean disk) {
        this.disk = disk;
    }

    public Boolean getRemoteLogin() {
        return remoteLogin;
    }

    public void setRemoteLogin(Boolean remoteLogin) {
        this.remoteLogin = remoteLogin;
    }

    public Boolean getSeqControl() {
        return seqControl;
    }

    public void setSeqControl(Boolean seqControl) {
        this.seqControl = seqControl;
    }

    public Boolean getManualCapture() {
        return manualCapture;
    }

    public void setManualCapture(Boolean manualCapture) {
        this.manualCapture = manualCapture;
    }

    public Boolean getAudio() {
        return audio;
    }

    public void setAudio(Boolean audio) {
        this.audio = audio;
    }

    public Boolean getRtspRight() {
        return rtspRight;
    }

    public void setRtspRight(Boolean rtspRight) {
        this.rtspRight = rtspRight;
    }

    public Boolean getFaceSearch() {
        return faceSearch;
    }

    public void setFaceSearch(Boolean faceSearch) {
        this.faceSearch = faceSearch;
    }

    public Boolean getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(Boolean licensePlate) {
        this.licensePlate = licensePlate;
    }

    public Boolean getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(Boolean changePassword) {
        this.changePassword = changePassword;
    }

    public Boolean getBackupEnable() {
        return backupEnable;
    }

    public void setBackupEnable(Boolean backupEnable) {
        this.backupEnable = backupEnable;
    }

    public Boolean getLiveEnable() {
        return liveEnable;
    }

    public void setLiveEnable(Boolean liveEnable) {
        this.liveEnable = liveEnable;
    }

    public Boolean getPlaybackEnable() {
        return playbackEnable;
    }

    public void setPlaybackEnable(Boolean playbackEnable) {
        this.playbackEnable = playbackEnable;
    }

    public Boolean getPtzEnable() {
        return ptzEnable;
    }

    public void setPtzEnable(Boolean ptzEnable) {
        this.ptzEnable = ptzEnable;
    }

    public List<String> getBackupChannel() {
        return backupChannel;
    }

    public void setBackupChannel(List<String> backupChannel) {
        this.backupChannel = backupChannel;
    }

    public List<String> getLiveChannel() {
        return liveChannel;
    }

    public void setLiveChannel(List<String> liveChannel) {
        this.liveChannel = liveChannel;
    }

    public List<String> getPlaybackChannel() {
        return playbackChannel;
    }

    public void setPlaybackChannel(List<String> playbackChannel) {
        this.playbackChannel = playbackChannel;
    }

    public List<String> getPtzChannel() {
        return ptzChannel;
    }

    public void setPtzChannel(List<String> ptzChannel) {
        this.ptzChannel = ptzChannel;
    }

    /**
     * Value equality over all 21 fields. hashCode uses the same fields so that equal objects hash
     * alike, which HashMap and HashSet rely on.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals a
        // plain UserPermissionInfo, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        UserPermissionInfo that = (UserPermissionInfo) o;
        // Objects.equals treats two nulls as equal and null against non-null as unequal. For
        // example, liveEnable null on one side and false on the other makes the result false.
        return Objects.equals(logSearch, that.logSearch) && Objects.equals(parameter, that.parameter) && Objects.equals(autoReboot, that.autoReboot) && Objects.equals(manualRecord, that.manualRecord) && Objects.equals(disk, that.disk) && Objects.equals(remoteLogin, that.remoteLogin) && Objects.equals(seqControl, that.seqControl) && Objects.equals(manualCapture, that.manualCapture) && Objects.equals(audio, that.audio) && Objects.equals(rtspRight, that.rtspRight) && Objects.equals(faceSearch, that.faceSearch) && Objects.equals(licensePlate, that.licensePlate) && Objects.equals(changePassword, that.changePassword) && Objects.equals(backupEnable, that.backupEnable) && Objects.equals(liveEnable, that.liveEnable) && Objects.equals(playbackEnable, that.playbackEnable) && Objects.equals(ptzEnable, that.ptzEnable) && Objects.equals(backupChannel, that.backupChannel) && Objects.equals(liveChannel, that.liveChannel) && Objects.equals(playbackChannel, that.playbackChannel) && Objects.equals(ptzChannel, that.ptzChannel);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the fields into an array and combines their hashes. Keep its field
        // list the same as in equals, because a field hashed here but not compared there would let
        // equal objects hash differently.
        return Objects.hash(logSearch, parameter, autoReboot, manualRecord, disk, remoteLogin, seqControl, manualCapture, audio, rtspRight, faceSearch, licensePlate, changePassword, backupEnable, liveEnable, playbackEnable, ptzEnable, backupChannel, liveChannel, playbackChannel, ptzChannel);
    }
}
