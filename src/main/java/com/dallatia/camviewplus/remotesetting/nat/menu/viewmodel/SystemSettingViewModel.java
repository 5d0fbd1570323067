/*
 * Builds the expandable sub-setting list for the System section, but only after an asynchronous
 * device-info query completes. The constructor sends the query when the device has API login info.
 * The query's callback records whether the device reports FTP upgrade support and then calls the
 * builder, which maps the recognised System sub pages to items and publishes them. onCleared
 * disposes the pending query, so the callback does not run after the view model is discarded.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.network.dallatia.bean.DevicePageResponseBean;
import com.dallatia.network.dallatia.function.DeviceInfoApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import v1.ExpandableSettingItem;

public class SystemSettingViewModel extends BaseSettingViewModel {

    private static final String TAG = "SystemSettingViewModel";
    /**
     * Becomes true only when the response data reports support_ftp_upgrade as true; null data, a
     * null flag or false leave it false. Once set, it never returns to false.
     */
    private boolean ftpUpgradeSupported = false;
    /** The pending device-info query, if one was sent. */
    private Disposable deviceInfoQuery;

    public SystemSettingViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        // Without login info no query is sent and the builder is never called, so the sub-setting
        // list keeps its base-class value.
        if (this.device != null && this.device.getApiLoginInfo() != null){
            // Only a success consumer is passed, so an error is handed to RxJava's global error
            // handler and the list is not built.
            deviceInfoQuery = DeviceInfoApi
                    .getDeviceInfoParameter(Utils.getApp().getApplicationContext(), this.device.getApiLoginInfo())
                    .subscribe(deviceInfoResponseBeanApiResponse -> {
                if(deviceInfoResponseBeanApiResponse.getData() != null){
                    if(deviceInfoResponseBeanApiResponse.getData().getSupport_ftp_upgrade() != null){
                        if(deviceInfoResponseBeanApiResponse.getData().getSupport_ftp_upgrade()){
                            ftpUpgradeSupported = true;
                        }
                    }
                }
                // The builder runs after every successful response, even when the data is null, so
                // the list still appears without the flag.
                generateSubSettingItems();
            });
        }
    }

    /**
     * Known titles map to localized headings. Unknown titles are logged, and empty results are
     * skipped. The joined list replaces the published value.
     */
    public void generateSubSettingItems() {
        List subSettingItems = new ArrayList<>();
        List<DevicePageResponseBean.Sub> subPages = getSubPages("System");
        if (CollectionUtils.isEmpty(subPages)) {
            return;
        }
        List<ExpandableSettingItem> contents;
        for (DevicePageResponseBean.Sub subPage: subPages) {
            switch (subPage.getTitle()) {
                case "Sys General":
                    contents = generateSubSettingPages(application.getString(R.string.IDS_GENERAL), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                case "Information":
                    contents = generateSubSettingPages(application.getString(R.string.REMOTESETTING_DEVICE_INFO), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                case "Multi-User":
                    //Multi-User / Account manager
                    contents = generateSubSettingPages(application.getString(R.string.IDS_SETTINGS_SYS_ACCOUNT_MANAGER), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                case "Maintenance":
                    contents = generateSubSettingPages(application.getString(R.string.IDS_SETTINGS_SYS_MAINTENANCE), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                case "IP Camera Maintain":
                    contents = generateSubSettingPages(application.getString(R.string.IDS_SETTINGS_SYS_IPC_MAINTENANCE), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                // IP camera maintenance and NVR maintenance are separate sub pages with their own
                // headings, and a device may list both.
                case "NVR Maintenance":
                    contents = generateSubSettingPages(application.getString(R.string.IDS_SETTINGS_NVR_MAINTENANCE), subPage);
                    if (!contents.isEmpty()) {
                        subSettingItems.addAll(contents);
                    }
                    break;
                default:
                    LogUtils.w(TAG, "[System] -- unknown subPage: %s", subPage.getTitle());
            }
        }
        getSubSettingItemList().setValue(subSettingItems);
    }

    @NonNull
    @Override
    public String getFragmentTitle() {
        return application.getString(R.string.IDS_SETTINGS_CONTENT_SYSTEM);
    }

    @Override
    protected void onCleared() {
        // This is null when the constructor sent no query.
        if (deviceInfoQuery != null) {
            deviceInfoQuery.dispose();
        }
        // The query is disposed before the base class clears its own state.
        super.onCleared();
    }
}
