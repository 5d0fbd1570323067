/*
 * Drives the siren, voice alarm and Wi-Fi pages against a DeviceStandIn seeded per test. Each test
 * opens its page from the alarm or network menu, edits rows found by label or id, presses save and
 * reads the stored page back. Several tests also press back to check that the saved page finishes.
 * The Wi-Fi tests cover picking a scanned network from a dialog, a NetBase page with no wifi
 * block, a missing range page that fails the load, and a device that asks for the password
 * encrypted, whose ciphertext the last test decrypts itself with the app's EncryptUtils.pbkdf2.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingWirelessActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.viewmodel.RemoteSettingWirelessViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.siren.RemoteSettingSirenActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeChannelData;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.dallatia.standin.DeviceStandIn;

import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The siren and Wi-Fi pages, against a device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SirenAndWifiPagesTest {
    /**
     * The siren starts off on CH1 with volume 5, inside a range of 1 to 10.
     */
    private static final String SIREN_PAGES = "{\"/API/AlarmConfig/Siren/Range\":{\"channel_info\":{\"items\":{\"CH1\":{\"items\":"
            + "{\"siren_switch\":{},\"siren_value\":{\"min\":1,\"max\":10}}}}}},"
            + "\"/API/AlarmConfig/Siren\":{\"channel_info\":{\"CH1\":{\"siren_switch\":false,\"siren_value\":5}}}}";
    /**
     * The order of wifi_list matters: the scan dialog lists office then lab. The password loads
     * empty, and both ssid and password are capped at 32 characters.
     */
    private static final String WIFI_PAGES = "{\"/API/NetworkConfig/NetBase/Range\":{\"wifi\":{\"items\":{\"enable\":{},"
            + "\"ssid\":{\"ranges\":[{\"max_len\":32}]},\"password\":{\"ranges\":[{\"max_len\":32}]}}}},"
            + "\"/API/NetworkConfig/NetBase\":{\"wifi\":{\"enable\":true,\"ssid\":\"home\",\"password\":\"\"}},"
            + "\"/API/NetworkConfig/Wireless/Scan\":{\"wifi_list\":[{\"ssid\":\"office\"},{\"ssid\":\"lab\"}]}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Resolves a string resource through the application, for matching row labels and toast text.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void sirenLoadsCloudPageEditsAndSaves() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, SIREN_PAGES);
        // This test opens the "chn_siren_cloud" menu entry, while the voice alarm test opens
        // "chn_siren".
        RemoteSettingSirenActivity page = Pages.open(standIn, RemoteSettingSirenActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "chn_siren_cloud");
        BaseSettingItem<Boolean> siren = Pages.labelled(page, text(R.string.IDS_SIREN));
        siren.getLabelValue().setValue(true);
        // The test waits for the volume row to appear once the switch is on, and fetches it only
        // then.
        assertTrue(Devices.await(() -> Pages.labelled(page, text(R.string.IDS_SIREN_VOLUME)) != null));
        SeekBarItem<?> volume = Pages.labelled(page, text(R.string.IDS_SIREN_VOLUME));
        // 8 lies inside the 1 to 10 range, so the save is not refused.
        volume.getProgress().setValue(8);

        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> text(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject ch1 = standIn.page("/API/AlarmConfig/Siren").getJSONObject("channel_info").getJSONObject("CH1");
        assertTrue(ch1.getBoolean("siren_switch"));
        assertEquals(8, ch1.getInt("siren_value"));
        // Saved, the page has nothing to ask about when left.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void voiceAlarmLoadsLocalPageEditsScheduleAndSaves() throws Exception {
        // VoiceAlarm seeds siren_time bounded 1 to 60, interval_time bounded 0 to 30, and an empty
        // schedule_list for CH1.
        standIn = Pages.device(tmp.getRoot(), 2, "{\"/API/AlarmConfig/VoiceAlarm/Range\":{\"channel_info\":{\"items\":{\"CH1\":{\"items\":"
                + "{\"siren_switch\":{},\"siren_time\":{\"min\":1,\"max\":60},\"interval_time\":{\"min\":0,\"max\":30},\"schedule_list\":{}}}}}},"
                + "\"/API/AlarmConfig/VoiceAlarm\":{\"channel_info\":{\"CH1\":{\"siren_switch\":true,\"siren_time\":10,\"interval_time\":5,"
                + "\"schedule_list\":[]}}}}");
        RemoteSettingSirenActivity page = Pages.open(standIn, RemoteSettingSirenActivity.class, R.string.IDS_SETTINGS_CONTENT_ALARM, "chn_siren");
        // The schedule row is present on the page as loaded.
        assertTrue(Pages.labelled(page, text(R.string.IDS_SCHEDULE_SIREN)) != null);
        ((SeekBarItem<?>) Pages.labelled(page, text(R.string.IDS_SIREN_DURATION))).getProgress().setValue(20);
        ((SeekBarItem<?>) Pages.labelled(page, text(R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL))).getProgress().setValue(7);
        // The schedule row opens the schedule screen with the channel's schedules; what it returns is saved.
        Pages.tap(page, R.id.remote_setting_skip_item);
        // The tap starts the schedule screen for a result; its intent carries the channel's
        // schedules as a SchedTimeChannelData extra.
        ShadowActivity.IntentForResult schedule = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SchedTimeActivity.class.getName(), schedule.intent.getComponent().getClassName());
        SchedTimeChannelData schedules = (SchedTimeChannelData) schedule.intent.getSerializableExtra(SchedTimeActivity.NAME_EX_DATA);
        // The list is empty because the loaded schedule_list was [].
        assertTrue(schedules.scheduleList.isEmpty());
        // One entry for Monday, with the values 60 and 120, is added to the same object the intent
        // carried.
        schedules.scheduleList.add(new SchedTimeData(true, new ArrayList<>(Collections.singletonList(SchedTimeUtils.Weekday.MONDAY.name())), 60, 120));
        // receiveResult hands the edited data back as RESULT_OK under the same extra key, as the
        // schedule screen would.
        shadowOf(page).receiveResult(schedule.intent, Activity.RESULT_OK, new Intent().putExtra(SchedTimeActivity.NAME_EX_DATA, schedules));

        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> text(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject ch1 = standIn.page("/API/AlarmConfig/VoiceAlarm").getJSONObject("channel_info").getJSONObject("CH1");
        // 20 and 7 were set above and lie inside 1 to 60 and 0 to 30.
        assertEquals(20, ch1.getInt("siren_time"));
        assertEquals(7, ch1.getInt("interval_time"));
        // The added entry comes out as the first element, with its weekday written as the enum
        // name and endTime 120.
        JSONObject sched = ch1.getJSONArray("schedule_list").getJSONObject(0);
        assertEquals("MONDAY", sched.getJSONArray("weekday").getString(0));
        assertEquals(120, sched.getInt("endTime"));
        page.onBackPressed();
        // After a successful save, leaving the page finishes it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void wifiScansPicksANetworkAndSaves() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, WIFI_PAGES);
        RemoteSettingWirelessActivity page = Pages.open(standIn, RemoteSettingWirelessActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_wireless");
        // Row 44 holds the loaded ssid.
        BaseSettingItem<String> ssid = Pages.byId(page, 44);
        assertEquals("home", ssid.getLabelValue().getValue());

        // Scan, then pick the second network found.
        ((ButtonItem) Pages.labelled(page, text(R.string.IDS_SCAN))).onClick();
        // The scan opens a list dialog built from the scanned networks.
        assertTrue(Devices.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // clickOnItem(1) chooses the second network in wifi_list, "lab".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The row is fetched again inside the wait, so the check reads the row shown after the
        // pick.
        assertTrue(Devices.await(() -> "lab".equals(((BaseSettingItem<?>) Pages.byId(page, 44)).getLabelValue().getValue())));
        BaseSettingItem<String> password = Pages.byId(page, 45);
        password.getLabelValue().setValue("secret1");

        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> "lab".equals(standIn.page("/API/NetworkConfig/NetBase").optJSONObject("wifi").optString("ssid"))));
        // The password set on row 45 reaches the device as plain text, because this device did not
        // ask for encryption.
        assertEquals("secret1", standIn.page("/API/NetworkConfig/NetBase").getJSONObject("wifi").getString("password"));

        // Switching a loaded "on" Wi-Fi off is an edit like any other.
        BaseSettingItem<Boolean> enable = Pages.byId(page, 43);
        // Row 43 is the enable switch, loaded as on.
        enable.getLabelValue().setValue(false);
        page.findViewById(R.id.page_rows_save).performClick();
        // The default of true in optBoolean keeps a missing enable flag from passing the wait.
        assertTrue(Devices.await(() -> !standIn.page("/API/NetworkConfig/NetBase").optJSONObject("wifi").optBoolean("enable", true)));
        // The saved password stays: the rebuilt rows left its field as shown.
        assertEquals("secret1", standIn.page("/API/NetworkConfig/NetBase").getJSONObject("wifi").getString("password"));
    }

    @Test
    public void wifiSettingsWithoutAWifiBlockShowTheScanButtonOffAndSave() throws Exception {
        // The NetBase value is replaced by one holding only dns1, so no wifi block loads.
        standIn = Pages.device(tmp.getRoot(), 2, WIFI_PAGES.replace("{\"wifi\":{\"enable\":true,\"ssid\":\"home\",\"password\":\"\"}}", "{\"dns1\":\"\"}"));
        RemoteSettingWirelessActivity page = Pages.open(standIn, RemoteSettingWirelessActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_wireless");
        // Without a wifi block the scan button loads disabled, yet saving still succeeds.
        assertTrue(((ButtonItem) Pages.labelled(page, text(R.string.IDS_SCAN))).getDisable().getValue());
        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> text(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
    }

    @Test
    public void wifiWithoutItsRangeFailsTheLoad() throws Exception {
        // Renaming the Range path leaves the wireless page without its range data.
        standIn = Pages.device(tmp.getRoot(), 2, WIFI_PAGES.replace("/API/NetworkConfig/NetBase/Range", "/API/NetworkConfig/Other"));
        // The page is opened with SettingsMenu.open rather than Pages.open, which throws when a
        // SettingsListActivity never shows rows.
        RemoteSettingWirelessActivity page = SettingsMenu.open(Devices.add(standIn), text(R.string.IDS_SETTINGS_CONTENT_NETWORK), "net_wireless", RemoteSettingWirelessActivity.class);
        // ViewModelProvider on the activity returns the instance that activity already holds, so
        // the test reads the page's own query-error flag.
        RemoteSettingWirelessViewModel vm = new ViewModelProvider(page).get(RemoteSettingWirelessViewModel.class);
        assertTrue(Devices.await(() -> Boolean.TRUE.equals(vm.getAppearQueryException().getValue())));
    }

    @Test
    public void wifiSendsThePasswordEncryptedWhenTheDeviceAsks() throws Exception {
        // The login answer gains "password enc":true, and a TransKey page lists one key entry with
        // iter 1000 and seq 5.
        standIn = Pages.device(tmp.getRoot(), 2, ",\"password enc\":true", WIFI_PAGES.replace("{\"/API/NetworkConfig/NetBase/Range\"",
                "{\"/API/Maintenance/TransKey\":{\"keyLists\":[{\"key\":\"c2FsdA==\",\"iter\":1000,\"seq\":5}]},\"/API/NetworkConfig/NetBase/Range\""));
        RemoteSettingWirelessActivity page = Pages.open(standIn, RemoteSettingWirelessActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_wireless");
        // Only the SSID changed: no encrypted password goes out, so the device keeps its own.
        ((BaseSettingItem<String>) Pages.byId(page, 44)).getLabelValue().setValue("lab");
        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> "lab".equals(standIn.page("/API/NetworkConfig/NetBase").optJSONObject("wifi").optString("ssid"))));
        assertFalse(standIn.page("/API/NetworkConfig/NetBase").getJSONObject("wifi").has("base_enc_password"));

        ((BaseSettingItem<String>) Pages.byId(page, 45)).getLabelValue().setValue("secret1");
        page.findViewById(R.id.page_rows_save).performClick();
        // Once the password changes, the save carries base_enc_password.
        assertTrue(Devices.await(() -> standIn.page("/API/NetworkConfig/NetBase").optJSONObject("wifi").has("base_enc_password")));

        // Saved, the page has nothing to ask about when left.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        JSONObject wifi = standIn.page("/API/NetworkConfig/NetBase").getJSONObject("wifi");
        // The plain password field stays empty; the entered password travels only in the encrypted
        // object.
        assertEquals("", wifi.getString("password"));
        JSONObject sent = wifi.getJSONObject("base_enc_password");
        // seq repeats the seq of the TransKey entry that was used.
        assertEquals(5, sent.getInt("seq"));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The AES key comes from pbkdf2 over the login password "pw", the salt bytes, 1000
        // iterations and a length of 16. It is used with AES in ECB mode with PKCS5 padding.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncryptUtils.pbkdf2("pw", "salt".getBytes(StandardCharsets.UTF_8), 1000, 16), "AES"));
        // The cipher member is Base64; decoding and decrypting it must give back the password
        // entered on row 45.
        assertEquals("secret1", new String(aes.doFinal(Base64.getDecoder().decode(sent.getString("cipher"))), StandardCharsets.UTF_8));
    }
}
