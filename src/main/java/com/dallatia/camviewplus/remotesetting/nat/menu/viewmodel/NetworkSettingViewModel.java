/*
 * Builds the expandable sub-setting list for the Network section. The constructor calls the
 * builder once. The builder fetches the "Network" sub pages through the base class and turns each
 * recognised sub page into items under a localized heading via generateSubSettingPages. It joins
 * those items in the device's order and publishes the result. getFragmentTitle supplies the
 * section heading shown above the list.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.network.dallatia.bean.DevicePageResponseBean;

import java.util.ArrayList;
import java.util.List;

import v1.ExpandableSettingItem;

public class NetworkSettingViewModel extends BaseSettingViewModel {

    private static final String TAG = "NetworkSettingViewModel";

    public NetworkSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        generateSubSettingItems();
    }

    /**
     * Each call starts from a fresh list and replaces the published value, so calling it again
     * rebuilds rather than appends.
     */
    public void generateSubSettingItems() {
        List subSettingItems = new ArrayList<>();
        List<DevicePageResponseBean.Sub> subPages = getSubPages("Network");
        // A null or empty sub-page list returns before setValue, leaving any earlier value in
        // place.
        if (CollectionUtils.isEmpty(subPages)) {
            return;
        }
        List<ExpandableSettingItem> contents;
        for (DevicePageResponseBean.Sub subPage: subPages) {
            switch (subPage.getTitle()) {
                case "Net General":
                    contents = generateSubSettingPages(application.getString(R.string.REMOTESETTING_DEVICE_NETWORK), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                case "Email":
                    contents = generateSubSettingPages(application.getString(R.string.IDS_EMAIL), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                case "Platform Access":
                    contents = generateSubSettingPages(application.getString(R.string.REMOTESETTING_DEVICE_PLATFORM_ACCESS), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                // Unrecognised titles add nothing; for example, sub pages Net General and Wifi
                // yield only the Net General items plus a warning.
                default:
                    LogUtils.w(TAG, "Network -- unknown subPage: %s", subPage.getTitle());
            }
        }
        getSubSettingItemList().setValue(subSettingItems);
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(R.string.IDS_SETTINGS_CONTENT_NETWORK);
    }
}
