package com.dallatia.camviewplus.remotesetting.system;

import android.app.Activity;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.standin.DeviceStandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Test support for the system settings pages: a recorder stand-in with pages, a page opened from the System sub-menu, dialogs. */
final class SystemPages {
    private SystemPages() {
    }

    /** The device's System menu, holding each system page. */
    private static final String MENU = "\"/API/SystemInfo/DevicePage\":{\"main\":[{\"title\":\"System\",\"sub\":["
            + "{\"title\":\"Information\",\"page\":[\"sysInfo_base\"]},{\"title\":\"Multi-User\",\"page\":[\"sys_user\"]},"
            + "{\"title\":\"Maintenance\",\"page\":[\"sys_load_default\",\"sys_auto_reboot\",\"sys_upgrade\"]},"
            + "{\"title\":\"IP Camera Maintain\",\"page\":[\"ipc_upgrade\"]}]}]}";

    /** A fresh start with a recorder (admin / pw) whose pages are the JSON members given. */
    static DeviceStandIn recorder(File dir, String pages) throws Exception {
        return recorder(dir, "", pages);
    }

    /** The same, with more members (",\"name\":value…") in its login answer. */
    static DeviceStandIn recorder(File dir, String login, String pages) throws Exception {
        return recorder(dir, login, pages, "");
    }

    /** The same, with more members (",\"name\":value…") in its state. */
    static DeviceStandIn recorder(File dir, String login, String pages, String state) throws Exception {
        WebScreens.freshStart();
        return Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":4,\"device type\":1,\"http api\":true,"
                + "\"device info\":{}" + login + "},\"pages\":{" + (pages.isEmpty() ? "" : pages + ",") + MENU + "}" + state + "}");
    }

    /** The page that the System sub-menu's entry of that device page opens, set up. */
    static <A extends Activity> A open(Class<A> page, RSDevice device, String entry) throws Exception {
        return SettingsMenu.open(device, string(R.string.IDS_SETTINGS_CONTENT_SYSTEM), entry, page);
    }

    /** Taps the button with that text in the dialog shown last. */
    static void tap(String text) {
        SettingsMenu.tapInDialog(text);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
