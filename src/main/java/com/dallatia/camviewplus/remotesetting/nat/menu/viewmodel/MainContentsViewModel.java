/*
 * Builds the top-level remote-setting menu for a device from the page tree that the device reports
 * about itself. The constructor logs the device address and then runs the item builder. The
 * builder reads the main pages from the device's ApiDevice ability and maps each recognised page
 * title to an entry made of a string resource, an icon and a localized label. It then publishes
 * the finished list through the inherited setting-item holder. Unrecognised titles are logged and
 * dropped, and some pages are hidden for cloud devices or when AppConfig.isBascomApp() is true.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.ApiDevice;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.network.dallatia.bean.DevicePageResponseBean;

import java.util.ArrayList;
import java.util.List;

import v1.SettingItemEntity;

public class MainContentsViewModel extends BaseSettingViewModel {

    private static final String TAG = "ContentsViewModel";

    public MainContentsViewModel(@NonNull Application application, @NonNull RSDevice device) {
        super(application, device);
        LogUtils.i(TAG, "enter RemoteSetting MainMenu, device: %s", device.getModel().getAddress());
        // The list is built synchronously during construction, so the device must already carry
        // its page description when the view model is created.
        generateSettingItems();
    }

    /**
     * Entries keep the device's main-page order; for example, pages Record, Foo, Network yield two
     * entries (Record, then Network), and Foo only produces a warning.
     */
    private void generateSettingItems () {
        List<MultiItemEntity> data = new ArrayList<>();
        ApiDevice apiDevice;

        if (device.getDeviceAbility() instanceof ApiDevice) {
            apiDevice = (ApiDevice) device.getDeviceAbility();
        } else {
            apiDevice = null;
        }
        // When the ability is not an ApiDevice or carries no page response, this returns before
        // setValue, so the list keeps whatever value the base class gave it.
        if (apiDevice == null || apiDevice.getDevicePageResponseBean() == null) {
             return;
        }

        List<DevicePageResponseBean.Main> mainList = apiDevice.getDevicePageResponseBean().getMain();
        SettingItemEntity settingItemEntity;

        for (DevicePageResponseBean.Main mainPage : mainList) {
            // A switch on a String throws NullPointerException when the title is null, so every
            // main page needs a title.
            switch (mainPage.getTitle()) {
                case "Record":
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_RECORD,
                            R.drawable.ic_setting_record, application.getString(R.string.IDS_SETTINGS_CONTENT_RECORD));
                    break;
                case "System":
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_SYSTEM,
                            R.drawable.ic_setting_system, application.getString(R.string.IDS_SETTINGS_CONTENT_SYSTEM));
                    break;
                case "Event":

                    // The Event page is left out entirely for cloud devices; local devices get it
                    // with the alarm icon.
                    if (device.isCloudDevice()) {
                        continue;
                    }
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_EVENT,
                            R.drawable.ic_setting_alarm, application.getString(R.string.IDS_SETTINGS_CONTENT_EVENT));
                    break;
                case "Channel":
                // Both titles map to the same channel entry, so a device listing both Channel and
                // Display gets two identical entries.
                case "Display":
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_CHANNEL,
                            R.drawable.ic_setting_channel, application.getString(R.string.IDS_SETTINGS_CONTENT_CHANNEL));
                    break;
                case "Network":
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_NETWORK,
                            R.drawable.ic_setting_network, application.getString(R.string.IDS_SETTINGS_CONTENT_NETWORK));
                    break;
                case "Alarm":
                    // For a cloud device, Alarm is hidden only when its sub pages number exactly
                    // one and that one is titled "IO". Every other cloud case falls through to the
                    // identical alarm entry built below.
                    if (device.isCloudDevice()) {
                        if (mainPage.getSub().size() == 1) {
                            if (mainPage.getSub().get(0).getTitle().equals("IO")) {
                                continue;
                            }
                        }
                    } else { // Local
                        settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_ALARM,
                                R.drawable.ic_setting_alarm, application.getString(R.string.IDS_SETTINGS_CONTENT_ALARM));
                        break;
                    }
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_ALARM,
                            R.drawable.ic_setting_alarm, application.getString(R.string.IDS_SETTINGS_CONTENT_ALARM));
                    break;
                case "Storage":
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_STORAGE,
                            R.drawable.ic_setting_device, application.getString(R.string.IDS_SETTINGS_CONTENT_STORAGE));
                    break;
                case "AI":
                    // AI and Thermal are both skipped when isBascomApp() returns true.
                    if(AppConfig.isBascomApp()){
                        continue;
                    }
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_AI,
                            R.drawable.ic_setting_ai, application.getString(R.string.IDS_SETTINGS_CONTENT_AI));
                    break;
                case "Device":
                    settingItemEntity = new SettingItemEntity(R.string.IDS_SETTINGS_CONTENT_DEVICE,
                            R.drawable.ic_setting_device, application.getString(R.string.IDS_SETTINGS_CONTENT_DEVICE));
                    break;
                case "Thermal":
                    if(AppConfig.isBascomApp()){
                        continue;
                    }
                    // Thermal takes a playback-toolbar string as both its id and its label, unlike
                    // the settings-content strings used by the other entries.
                    settingItemEntity = new SettingItemEntity(R.string.PLAYBACK_TOOLBAR_THERMAL,
                            R.drawable.ic_thermal_image, application.getString(R.string.PLAYBACK_TOOLBAR_THERMAL));
                    break;
                default:
                    LogUtils.w(TAG, "MainContent -- unknown page.Title: %s", mainPage.getTitle());
                    // Every case either assigns a new entity and breaks or continues, so a stale
                    // entity from an earlier page is never added twice.
                    continue;
            }
            data.add(settingItemEntity);
        }
        getSettingItemList().setValue(data);
    }
}
