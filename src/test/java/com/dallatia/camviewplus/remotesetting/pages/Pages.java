package com.dallatia.camviewplus.remotesetting.pages;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.standin.DeviceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Test support for the settings pages: a device stand-in in the app's list, a page opened for it, its rows. */
final class Pages {
    private Pages() {
    }

    /** A fresh app with one device (admin / pw, the login document given) holding the pages given. */
    static DeviceStandIn device(File dir, String login, String pages) throws Exception {
        WebScreens.freshStart();
        return Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":" + login.replaceFirst("\\{", "{\"device info\":{},")
                + ",\"pages\":" + pages.substring(0, pages.lastIndexOf('}')) + (pages.trim().equals("{}") ? "" : ",") + MENU + "}}");
    }

    /** The device's menu holding the pages these tests open. */
    private static final String MENU = "\"/API/SystemInfo/DevicePage\":{\"main\":["
            + "{\"title\":\"Alarm\",\"sub\":[{\"title\":\"Alarm\",\"page\":[\"chn_floodlight\"]}]},"
            + "{\"title\":\"Channel\",\"sub\":[{\"title\":\"Image Control\",\"page\":[\"chn_imgCtrl\",\"device_audio\"]}]},"
            + "{\"title\":\"Event\",\"sub\":[{\"title\":\"Alarm\",\"page\":[\"alarm_sound_detection\"]}]},"
            + "{\"title\":\"Storage\",\"sub\":[{\"title\":\"Disk\",\"page\":[\"storage_disk\",\"ipc_disk_format\"]}]},"
            + "{\"title\":\"AI\",\"sub\":[{\"title\":\"Recognition\",\"page\":[\"ai_event_license_plate\"]}]}]}";

    /** Opens the page by the menu's taps: the top entry shown as that string, then the device page's entry. */
    static <A extends Activity> A open(DeviceStandIn standIn, Class<A> page, int main, String entry) throws Exception {
        RSDevice device = WebScreens.addDevice(standIn);
        return SettingsMenu.open(device, RuntimeEnvironment.getApplication().getString(main), entry, page);
    }

    /** Opens a page that the live page's device row opens, for the stand-in's record added to the app's devices. */
    static <A extends Activity> A open(DeviceStandIn standIn, Class<A> page, Intent extras) throws Exception {
        RSDevice device = WebScreens.addDevice(standIn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The rows the page shows now. */
    @SuppressWarnings("unchecked")
    static List<MultiItemEntity> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.page_rows_list);
        return ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
    }

    /** The row titled so, or null. */
    @SuppressWarnings("unchecked")
    static <T extends BaseSettingItem<?>> T row(Activity page, int title) {
        for (MultiItemEntity row : rows(page)) {
            if (row instanceof BaseSettingItem && page.getString(title).equals(((BaseSettingItem<?>) row).getLabelText())) {
                return (T) row;
            }
        }
        return null;
    }
}
