package com.dallatia.camviewplus.remotesetting.pages;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.standin.DeviceStandIn;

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
                + login + ",\"http api\":true,\"device info\":{},\"channel info\":[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]},"
                + "\"pages\":" + pages.substring(0, pages.lastIndexOf('}')) + (pages.trim().equals("{}") ? "" : ",") + MENU + "}}");
    }

    /** The device's menu: the record, network and alarm pages. */
    private static final String MENU = "\"/API/SystemInfo/DevicePage\":{\"main\":["
            + "{\"title\":\"Record\",\"sub\":[{\"title\":\"Encode\",\"page\":[\"stm_main\"]}]},"
            + "{\"title\":\"Network\",\"sub\":[{\"title\":\"Net General\",\"page\":[\"net_general\",\"net_wireless\",\"net_email\"]}]},"
            + "{\"title\":\"Alarm\",\"sub\":[{\"title\":\"Alarm\",\"page\":[\"alarm_io\",\"alarm_motion\",\"chn_siren\",\"chn_siren_cloud\"]}]}]}";

    /** Opens the page by the menu's taps (top entry shown as that string, the device page's entry) and waits for its rows. */
    static <A extends SettingsListActivity> A open(Class<A> page, DeviceStandIn standIn, int main, String entry) throws Exception {
        RSDevice device = WebScreens.addDevice(standIn);
        A activity = SettingsMenu.open(device, RuntimeEnvironment.getApplication().getString(main), entry, page);
        if (!Devices.await(() -> !activity.rows().isEmpty())) {
            throw new AssertionError("the page showed no rows");
        }
        return activity;
    }

    /** Taps the shown row with the id (the first when several). */
    static void tap(SettingsListActivity activity, int id) {
        for (int i = 0; i < activity.rows().size(); i++) {
            MultiItemEntity row = activity.rows().get(i);
            if (row instanceof BaseSettingItem && ((BaseSettingItem<?>) row).getId() == id) {
                SettingsMenu.row(activity.list, i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + id);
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
