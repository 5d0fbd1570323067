/*
 * Holds one row of the user list as observable strings for name, level and status plus an integer
 * visibility policy, each starting as an empty string or 0. Callers read and write the values
 * through the returned LiveData holders.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;

/**
 * Every instance reports the same item type, so all user rows share one row kind; the id given to
 * the constructor is passed unchanged to the base item.
 */
public class UserListItem extends BaseSettingItem<String> {

    private MutableLiveData<String> userName = new MutableLiveData<>("");
    private MutableLiveData<String> userLevel = new MutableLiveData<>("");
    private MutableLiveData<String> userStatus = new MutableLiveData<>("");
    private MutableLiveData<Integer> visiblePolicy = new MutableLiveData<>(0);

    public UserListItem(int id) {
        super(id);
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_user_item;
    }

    public MutableLiveData<String> getUserLevel() {
        return userLevel;
    }

    public MutableLiveData<String> getUserName() {
        return userName;
    }

    public MutableLiveData<String> getUserStatus() {
        return userStatus;
    }

    public MutableLiveData<Integer> getVisiblePolicy() {
        return visiblePolicy;
    }

    /**
     * Each setter swaps in a whole new LiveData object, so observers already attached to the old
     * holder keep watching it and never see values posted to the new one.
     */
    public void setUserLevel(MutableLiveData<String> userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(MutableLiveData<String> userName) {
        this.userName = userName;
    }

    public void setUserStatus(MutableLiveData<String> userStatus) {
        this.userStatus = userStatus;
    }

    public void setVisiblePolicy(MutableLiveData<Integer> visiblePolicy) {
        this.visiblePolicy = visiblePolicy;
    }
}
