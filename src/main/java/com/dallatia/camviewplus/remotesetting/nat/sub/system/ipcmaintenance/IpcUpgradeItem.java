/*
 * Holds one camera channel's row in the upgrade list, with every shown value in its own LiveData
 * so bound views update when a value is set. The view model fills a new instance per qualifying
 * channel and indexes it by channel. The setters swap the LiveData holder itself rather than its
 * value, so observers attached to the old holder keep watching that one.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

public class IpcUpgradeItem extends BaseSettingItem<String> {
    private MutableLiveData<String> channel = new MutableLiveData<>("");
    private MutableLiveData<String> ipAddress = new MutableLiveData<>("");
    /**
     * Checkbox state for the row; starts unchecked.
     */
    private MutableLiveData<Boolean> isSelected = new MutableLiveData<>(false);
    /**
     * Starts false, so a row stays non-upgradeable until the view model finds a newer version for
     * its channel.
     */
    private MutableLiveData<Boolean> isUpgradeEnable = new MutableLiveData<>(false);
    private MutableLiveData<String> status = new MutableLiveData<>("");
    private MutableLiveData<String> softwareVersion = new MutableLiveData<>("");
    private MutableLiveData<String> upgradeStatus = new MutableLiveData<>("");

    public IpcUpgradeItem(int id) {
        super(id);
    }

    public MutableLiveData<String> getChannel() {
        return channel;
    }

    public MutableLiveData<String> getIpAddress() {
        return ipAddress;
    }

    public MutableLiveData<Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getItemType() {
        // Returns a layout id as the item type, which is what the multi-type adapter matches this
        // row against.
        return R.id.remote_setting_ipc_maintenance_upgrade_item;
    }

    public MutableLiveData<String> getSoftwareVersion() {
        return softwareVersion;
    }

    public MutableLiveData<String> getStatus() {
        return status;
    }

    public MutableLiveData<String> getUpgradeStatus() {
        return upgradeStatus;
    }

    public MutableLiveData<Boolean> getIsUpgradeEnable() {
        return isUpgradeEnable;
    }

    public void setChannel(MutableLiveData<String> channel) {
        this.channel = channel;
    }

    public void setIpAddress(MutableLiveData<String> ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIsSelected(MutableLiveData<Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsUpgradeEnable(MutableLiveData<Boolean> isUpgradeEnable) {
        this.isUpgradeEnable = isUpgradeEnable;
    }

    public void setSoftwareVersion(MutableLiveData<String> softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setStatus(MutableLiveData<String> status) {
        this.status = status;
    }

    public void setUpgradeStatus(MutableLiveData<String> upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
