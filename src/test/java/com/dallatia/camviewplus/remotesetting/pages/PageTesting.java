package com.dallatia.camviewplus.remotesetting.pages;

import android.content.Intent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Test support: a settings page opened on a device stand-in holding the pages given. */
final class PageTesting {
    private PageTesting() {
    }

    /** A logged-in device (type as given) whose pages are the JSON object text. */
    static DeviceStandIn device(File dir, int type, String pages) throws Exception {
        return device(dir, type, "", pages);
    }

    /** The same, with more members (",\"name\":value…") in its login answer. */
    static DeviceStandIn device(File dir, int type, String login, String pages) throws Exception {
        WebScreens.freshStart();
        return Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":2,\"device type\":" + type
                + login + ",\"http api\":true,\"channel info\":[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]},\"pages\":" + pages + "}");
    }

    /** Opens the page for the stand-in's device, as the settings menu does, and waits for its rows. */
    static <A extends SettingsListActivity> A open(Class<A> page, DeviceStandIn standIn, Intent extras) throws Exception {
        RSDevice device = WebScreens.addDevice(standIn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey());
        if (extras != null) {
            intent.putExtras(extras);
        }
        A activity = Robolectric.buildActivity(page, intent).setup().get();
        if (!Devices.await(() -> !activity.rows().isEmpty())) {
            throw new AssertionError("the page showed no rows");
        }
        return activity;
    }

    /** The shown row with the id (the first when several), or null. */
    @SuppressWarnings("unchecked")
    static <T extends BaseSettingItem<?>> T row(SettingsListActivity activity, int id) {
        for (MultiItemEntity row : activity.rows()) {
            if (row instanceof BaseSettingItem && ((BaseSettingItem<?>) row).getId() == id) {
                return (T) row;
            }
        }
        return null;
    }

    /** The shown row with the label text, or null. */
    @SuppressWarnings("unchecked")
    static <T extends BaseSettingItem<?>> T labelled(SettingsListActivity activity, String label) {
        for (MultiItemEntity row : activity.rows()) {
            if (row instanceof BaseSettingItem && label.equals(((BaseSettingItem<?>) row).getLabelText())) {
                return (T) row;
            }
        }
        return null;
    }
}
