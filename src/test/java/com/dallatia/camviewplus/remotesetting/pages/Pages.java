package com.dallatia.camviewplus.remotesetting.pages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.SettingsListActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.disarming.DisarmingSettingActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.standin.DeviceStandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Test support for the settings pages: a device stand-in in the app's list, a page opened from its menu, its rows. */
final class Pages {
    private Pages() {
    }

    /** The device's menu holding the pages these tests open. */
    private static final String MENU = "\"/API/SystemInfo/DevicePage\":{\"main\":["
            + "{\"title\":\"Record\",\"sub\":[{\"title\":\"Encode\",\"page\":[\"stm_main\"]}]},"
            + "{\"title\":\"Network\",\"sub\":[{\"title\":\"Net General\",\"page\":[\"net_general\",\"net_wireless\",\"net_email\"]}]},"
            + "{\"title\":\"Alarm\",\"sub\":[{\"title\":\"Alarm\",\"page\":[\"alarm_io\",\"alarm_motion\",\"chn_siren\",\"chn_siren_cloud\",\"chn_floodlight\"]}]},"
            + "{\"title\":\"Channel\",\"sub\":[{\"title\":\"Image Control\",\"page\":[\"chn_imgCtrl\",\"device_audio\"]}]},"
            + "{\"title\":\"Event\",\"sub\":[{\"title\":\"Alarm\",\"page\":[\"alarm_sound_detection\"]}]},"
            + "{\"title\":\"Storage\",\"sub\":[{\"title\":\"Disk\",\"page\":[\"storage_disk\",\"ipc_disk_format\"]}]},"
            + "{\"title\":\"AI\",\"sub\":[{\"title\":\"Recognition\",\"page\":[\"ai_event_license_plate\"]}]}]}";

    /** A fresh app with one device (admin / pw, the login document given) holding the pages given and the menu. */
    static DeviceStandIn device(File dir, String login, String pages) throws Exception {
        WebScreens.freshStart();
        return Devices.start(dir, login.replaceFirst("\\{", "{\"device info\":{},"),
                pages.substring(0, pages.lastIndexOf('}')) + (pages.trim().equals("{}") ? "" : ",") + MENU + "}");
    }

    /** A two-channel device of that type whose pages are the JSON object text. */
    static DeviceStandIn device(File dir, int type, String pages) throws Exception {
        return device(dir, type, "", pages);
    }

    /** The same, with more members (",\"name\":value…") in its login answer. */
    static DeviceStandIn device(File dir, int type, String login, String pages) throws Exception {
        return device(dir, "{\"channel num\":2,\"device type\":" + type + login
                + ",\"http api\":true,\"channel info\":[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]}", pages);
    }

    /**
     * Opens the page by the menu's taps: the top entry shown as that string, then the device page's
     * entry; a list page is waited for until it shows rows.
     */
    static <A extends Activity> A open(DeviceStandIn standIn, Class<A> page, int main, String entry) throws Exception {
        RSDevice device = Devices.add(standIn);
        A activity = SettingsMenu.open(device, RuntimeEnvironment.getApplication().getString(main), entry, page);
        if (activity instanceof SettingsListActivity && !Devices.await(() -> !rows(activity).isEmpty())) {
            throw new AssertionError("the page showed no rows");
        }
        return activity;
    }

    /** Opens the disarming page by the disarming action of the device's row on the live page. */
    static DisarmingSettingActivity openDisarming(DeviceStandIn standIn) throws Exception {
        RSDevice device = Devices.add(standIn);
        MainActivity live = Launcher.start();
        DataTestSupport.forgetLastLaunch();
        View action = Launcher.row(live, device).disarmingIcon;
        if (action.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the row shows no disarming action");
        }
        action.performClick();
        return Launcher.open(DisarmingSettingActivity.class, shadowOf(live).getNextStartedActivity());
    }

    /** The rows the page shows now. */
    @SuppressWarnings("unchecked")
    static List<MultiItemEntity> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.page_rows_list);
        return ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
    }

    /** The row titled so, or null. */
    static <T extends BaseSettingItem<?>> T row(Activity page, int title) {
        return labelled(page, page.getString(title));
    }

    /** The shown row with the label text, or null. */
    @SuppressWarnings("unchecked")
    static <T extends BaseSettingItem<?>> T labelled(Activity page, String label) {
        for (MultiItemEntity row : rows(page)) {
            if (row instanceof BaseSettingItem && label.equals(((BaseSettingItem<?>) row).getLabelText())) {
                return (T) row;
            }
        }
        return null;
    }

    /** The shown row with the id (the first when several), or null. */
    @SuppressWarnings("unchecked")
    static <T extends BaseSettingItem<?>> T byId(Activity page, int id) {
        for (MultiItemEntity row : rows(page)) {
            if (row instanceof BaseSettingItem && ((BaseSettingItem<?>) row).getId() == id) {
                return (T) row;
            }
        }
        return null;
    }

    /** The shown row with the label text, laid out as a frame would. */
    static View view(Activity page, String label) {
        BaseSettingItem<?> row = labelled(page, label);
        if (row == null) {
            throw new AssertionError("no row " + label);
        }
        return SettingsMenu.row(page.findViewById(R.id.page_rows_list), rows(page).indexOf(row));
    }

    /** What the choice row with the id shows as chosen. */
    static String chosen(Activity page, int id) {
        SpinnerSettingItem row = byId(page, id);
        return row.getItems().get(row.getCheckedPosition().getValue());
    }

    /** Taps the shown row with the id (the first when several), as a finger would. */
    static void tap(Activity page, int id) {
        List<MultiItemEntity> shown = rows(page);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i) instanceof BaseSettingItem && ((BaseSettingItem<?>) shown.get(i)).getId() == id) {
                SettingsMenu.row(page.findViewById(R.id.page_rows_list), i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }
}
