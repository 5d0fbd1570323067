/*
 * Builds the expandable sub-setting list for the Record section in the same way, but only from the
 * "Encode" and "Record" sub pages of the device's "Record" main page. Items are published once
 * during construction.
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

public class RecordSettingViewModel extends BaseSettingViewModel {

    private static final String TAG = "RecordSettingViewModel";

    public RecordSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        generateSubSettingItems();
    }

    public void generateSubSettingItems() {
        List subSettingItems = new ArrayList<>();
        // The key must match the main-page title that the device reports, which is also the title
        // that puts the Record entry on the main menu.
        List<DevicePageResponseBean.Sub> subPages = getSubPages("Record");
        if (CollectionUtils.isEmpty(subPages)) {
            return;
        }
        List<ExpandableSettingItem> contents;
        for (DevicePageResponseBean.Sub subPage: subPages) {
            // Items follow the device's sub-page order, not the order of these cases.
            switch (subPage.getTitle()) {
                case "Encode":
                    contents = generateSubSettingPages(application.getString(R.string.IDS_SETTINGS_REC_ENCODE), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                case "Record":
                    contents = generateSubSettingPages(application.getString(R.string.IDS_SETTINGS_REC_RECORD), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                // Any other sub page is logged and contributes no items.
                default:
                    LogUtils.w(TAG, "[Record] -- unknown subPage: %s", subPage.getTitle());
            }
        }
        getSubSettingItemList().setValue(subSettingItems);
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(R.string.IDS_SETTINGS_CONTENT_RECORD);
    }
}
