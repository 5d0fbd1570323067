/*
 * Drives ImageControlSetActivity against a local DeviceStandIn that serves an image-control Range
 * and data document, and checks what the page stores back or shows. rows() and row() read the
 * page's RecyclerView adapter and find a row by its label. open() builds the documents for CH1
 * alone, leaving the Range out when it is null so that the first load fails. store(),
 * dialogShows() and tapInLatestDialog() change the device's documents over HTTP and read and tap
 * dialogs. The tests cover offline channels, retry after a failed load, the white light and WDR
 * conflict prompts, the area editor, correction commands, and the iris and shutter ordering
 * checks.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.view.ViewGroup;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol.AreaSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol.ImageControlSetActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.network.dallatia.bean.remotesetting.channel.imagecontrol.ImageControlBean;
import com.google.gson.Gson;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Image control: rows load (offline channels dropped) and edits are saved; the rules and prompts around them. */
@RunWith(RobolectricTestRunner.class)
public class ImageControlTest {
    /**
     * Path of the image-control data; its range sits at PAGE + "/Range".
     */
    private static final String PAGE = "/API/ChannelConfig/ImageControl";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * The adapter's data list is the page's current rows; the cast is unchecked because the
     * adapter's item type is not known here.
     */
    @SuppressWarnings("unchecked")
    private static List<MultiItemEntity> rows(ImageControlSetActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
    }

    /**
     * Matches a row's label text against the given string resource and returns null when none
     * matches, so await conditions can test for a row's arrival.
     */
    private static BaseSettingItem<?> row(ImageControlSetActivity page, int title) {
        for (MultiItemEntity row : rows(page)) {
            if (page.getString(title).equals(((BaseSettingItem<?>) row).getLabelText())) {
                return (BaseSettingItem<?>) row;
            }
        }
        return null;
    }

    @Test
    public void anOnlineChannelsMirrorModeIsSaved() throws Exception {
        // Two channels with CH2 offline; three rows load.
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":2,\"device type\":2}", "{"
                + "\"" + PAGE + "/Range\":{\"channelInfo\":{\"items\":{\"CH1\":{\"items\":{\"mirrorMode\":{\"items\":[\"Close\",\"VerticalMirroring\"]}}}}}},"
                + "\"" + PAGE + "\":{\"channelInfo\":{\"CH1\":{\"status\":\"Online\",\"mirrorMode\":\"Close\"},\"CH2\":{\"status\":\"Offline\"}}}}");
        ImageControlSetActivity page = Pages.open(standIn, ImageControlSetActivity.class, R.string.IDS_SETTINGS_CONTENT_CHANNEL, "chn_imgCtrl");
        assertTrue(Devices.await(() -> rows(page).size() == 3));
        SpinnerSettingItem mirror = (SpinnerSettingItem) row(page, R.string.IDS_CHANNNEL_MIRROR);
        // Position 0 is Close, the loaded mirrorMode.
        assertEquals(0, (int) mirror.getCheckedPosition().getValue());

        mirror.getCheckedPosition().setValue(1);
        // This page saves through R.id.image_control_save.
        page.findViewById(R.id.image_control_save).performClick();

        assertTrue(Devices.await(() -> "VerticalMirroring".equals(
                standIn.page(PAGE).optJSONObject("channelInfo").optJSONObject("CH1").optString("mirrorMode"))));
    }

    /**
     * Takes the login JSON, CH1's range items (or null to serve no Range document) and CH1's data.
     */
    private ImageControlSetActivity open(String login, String range, String ch1) throws Exception {
        standIn = Pages.device(tmp.getRoot(), login, "{"
                + (range == null ? "" : "\"" + PAGE + "/Range\":{\"channelInfo\":{\"items\":{\"CH1\":{\"items\":" + range + "}}}},")
                + "\"" + PAGE + "\":{\"channelInfo\":{\"CH1\":" + ch1 + "}}}");
        return Pages.open(standIn, ImageControlSetActivity.class, R.string.IDS_SETTINGS_CONTENT_CHANNEL, "chn_imgCtrl");
    }

    /**
     * CH1's entry in the stored document, read after a save.
     */
    private JSONObject savedCh1() {
        return standIn.page(PAGE).optJSONObject("channelInfo").optJSONObject("CH1");
    }

    /** Stores a document on the device through its own Set verb, as a device's settings change. */
    static void store(DeviceStandIn device, String path, String dataJson) throws Exception {
        // Posts to path + "/Set" on the device's local port.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + device.getPort() + path + "/Set").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // Basic authentication as admin with password pw.
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:pw".getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = http.getOutputStream()) {
            // The body wraps the document in a data field.
            out.write(("{\"data\":" + dataJson + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Fails the test unless the device answers 200.
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    /**
     * True only when the latest dialog is showing and some view in its window carries the text;
     * with no dialog it is false.
     */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /**
     * Idles the main looper before and after, so the dialog is shown and the click's work has run.
     * When several views carry the text, the last one found is tapped.
     */
    static void tapInLatestDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedLoadOffersRetryWhichShowsTheRows() throws Exception {
        ImageControlSetActivity page = open("{\"channel num\":1,\"device type\":2}", null,
                "{\"status\":\"Online\",\"mirrorMode\":\"Close\"}");
        // The loading dialog shows first; the failure's dialog, with Retry, follows the device's answer.
        assertTrue(Devices.await(() -> dialogShows(page.getString(R.string.IDS_QUERY_FAILED_RETRY))));
        // No rows are built while the Range is missing.
        assertTrue(rows(page).isEmpty());

        // Supplies the missing Range on the device so that the retry can succeed.
        store(standIn, PAGE + "/Range", "{\"channelInfo\":{\"items\":{\"CH1\":{\"items\":{\"mirrorMode\":{\"items\":[\"Close\",\"VerticalMirroring\"]}}}}}}");
        tapInLatestDialog(page.getString(R.string.IDS_QUERY_FAILED_RETRY));

        assertTrue(Devices.await(() -> row(page, R.string.IDS_CHANNNEL_MIRROR) != null));
        // A successful retry is reported with the refresh toast.
        assertEquals(page.getString(R.string.IDS_REFRESH_SUCCESS), Toasts.latestText());
    }

    @Test
    public void whiteLightAgainstWdrIsAskedFirstAndStoredOnConfirm() throws Exception {
        // Full-colour mode with white light Auto while the daylight backLight is WDR; the login
        // adds cloud set to true.
        ImageControlSetActivity page = open("{\"channel num\":1,\"device type\":2,\"cloud\":true}",
                "{\"imageSetting\":{\"items\":[\"FullColorMode\",\"DayNightMode\"]},\"whiteLight\":{\"items\":[\"Auto\",\"Manual\",\"OFF\"]},"
                        + "\"backLight\":{\"items\":[\"Close\",\"WDR\"]}}",
                "{\"status\":\"Online\",\"imageSetting\":\"FullColorMode\",\"fullColorMode\":{\"whiteLight\":\"Auto\"},\"daylight\":{\"backLight\":\"WDR\"}}");
        assertTrue(Devices.await(() -> row(page, R.string.IDS_CHANNNEL_WHITE_LIGHT) != null));
        // Forgets the dialogs shown during loading, so the latest dialog is the conflict prompt.
        ShadowDialog.reset();

        ((SpinnerSettingItem) row(page, R.string.IDS_CHANNNEL_WHITE_LIGHT)).getCheckedPosition().setValue(1);
        // Position 1 of the white light row is Manual, and the prompt names Manual against WDR.
        shadowOf(Looper.getMainLooper()).idle();
        String prompt = page.getString(R.string.IDS_LIGHT_WARNING_WDR_CONFLICT, page.getString(R.string.IDS_MANUAL), "WDR");
        ArrayList<View> shown = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, prompt, View.FIND_VIEWS_WITH_TEXT);
        // The prompt text appears exactly once.
        assertEquals(1, shown.size());
        // Confirm keeps the new value, so Manual is what the save stores.
        tapInLatestDialog(page.getString(R.string.IDS_CONFIRM));
        page.findViewById(R.id.image_control_save).performClick();

        assertTrue(Devices.await(() -> "Manual".equals(savedCh1().optJSONObject("fullColorMode").optString("whiteLight"))));
    }

    @Test
    public void wdrAgainstAManualWhiteLightIsAskedFirstAndCancelKeepsTheOldValue() throws Exception {
        // Here white light is already Manual and backLight is Close.
        ImageControlSetActivity page = open("{\"channel num\":1,\"device type\":2,\"cloud\":true}",
                "{\"imageSetting\":{\"items\":[\"FullColorMode\"]},\"whiteLight\":{\"items\":[\"Auto\",\"Manual\"]},"
                        + "\"backLight\":{\"items\":[\"Close\",\"WDR\"]}}",
                "{\"status\":\"Online\",\"imageSetting\":\"FullColorMode\",\"fullColorMode\":{\"whiteLight\":\"Manual\"},\"daylight\":{\"backLight\":\"Close\"}}");
        assertTrue(Devices.await(() -> row(page, R.string.IDS_CHANNNEL_EXPOSURE_COMPENSATION) != null));
        ShadowDialog.reset();

        ((SpinnerSettingItem) row(page, R.string.IDS_CHANNNEL_EXPOSURE_COMPENSATION)).getCheckedPosition().setValue(1);
        // Position 1 of the row under IDS_CHANNNEL_EXPOSURE_COMPENSATION asks for WDR, as the
        // prompt's arguments show: WDR against Manual, the reverse order of the previous test.
        shadowOf(Looper.getMainLooper()).idle();
        String prompt = page.getString(R.string.IDS_LIGHT_WARNING_WDR_CONFLICT, "WDR", page.getString(R.string.IDS_MANUAL));
        ArrayList<View> shown = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, prompt, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // Cancel drops the change, so the save still stores backLight Close.
        tapInLatestDialog(page.getString(R.string.IDS_CANCEL));
        page.findViewById(R.id.image_control_save).performClick();

        // The save toast is awaited first, since the stored Close was already there and cannot
        // show that the write arrived.
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        assertEquals("Close", savedCh1().getJSONObject("daylight").getString("backLight"));
    }

    @Test
    public void areaEditorGetsTheChannelAndItsResultIsSaved() throws Exception {
        // Customizations regional enhancement with one 10 by 10 rule rect at the origin, whose
        // ranges reach 1920 across and 1080 down.
        ImageControlSetActivity page = open("{\"channel num\":1,\"device type\":2}",
                "{\"enhanceRegional\":{\"items\":[\"Close\",\"Customizations\"]},\"ruleInfo\":{\"items\":[{\"ruleRect\":{\"items\":{"
                        + "\"left\":{\"min\":0,\"max\":1920},\"top\":{\"min\":0,\"max\":1080},\"width\":{\"min\":0,\"max\":1920},\"height\":{\"min\":0,\"max\":1080}}}}]}}",
                "{\"status\":\"Online\",\"enhanceRegional\":\"Customizations\",\"ruleInfo\":[{\"ruleRect\":{\"left\":0,\"top\":0,\"width\":10,\"height\":10}}]}");
        assertTrue(Devices.await(() -> row(page, R.string.IDS_AREA_SETTING) != null));

        ((ActionItem2<?>) row(page, R.string.IDS_AREA_SETTING)).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        AreaSettingActivity area = SettingsMenu.editor(page, AreaSettingActivity.class);
        // The editor receives a data bundle with the channel and the limits 1920 and 1080, taken
        // from the rect ranges.
        Bundle sent = area.getIntent().getBundleExtra("data");
        assertEquals("CH1", sent.getString("Channel"));
        assertEquals(1920f, sent.getFloat("MaxX"), 0f);
        assertEquals(1080f, sent.getFloat("MaxY"), 0f);

        // The rule's left, top, width and height fields, edited.
        ViewGroup fields = SettingsMenu.rows(area);
        // Child 2 is the width field, showing the loaded 10.
        assertEquals("10", ((EditText) fields.getChildAt(2)).getText().toString());
        // Left, top, width and height, in field order.
        String[] typed = {"100", "50", "300", "200"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(typed[i]);
        }
        // Confirm hands the edited rect back to the page, and the save then sends it.
        SettingsMenu.confirm(page, area);
        page.findViewById(R.id.image_control_save).performClick();

        // Polls for left to reach 100 before reading the other three.
        assertTrue(Devices.await(() -> savedCh1().optJSONArray("ruleInfo").optJSONObject(0).optJSONObject("ruleRect").optInt("left") == 100));
        JSONObject rect = savedCh1().getJSONArray("ruleInfo").getJSONObject(0).getJSONObject("ruleRect");
        assertEquals(50, rect.getInt("top"));
        assertEquals(300, rect.getInt("width"));
        assertEquals(200, rect.getInt("height"));
    }

    @Test
    public void correctionButtonsSendTheirCommandsForTheChannel() throws Exception {
        // Both correction flags are set in the range and in CH1's data.
        ImageControlSetActivity page = open("{\"channel num\":1,\"device type\":2}",
                "{\"supportBackgroundcorr\":true,\"supportShuttercorr\":true}",
                "{\"status\":\"Online\",\"supportBackgroundcorr\":true,\"supportShuttercorr\":true}");
        assertTrue(Devices.await(() -> row(page, R.string.IDS_SHUTTER_CORRECTION) != null));
        // Both buttons post to this one path, so the second command replaces the first in the
        // stored page.
        String command = "/API/ChannelConfig/InfraredCorrection";

        ((ButtonItem) row(page, R.string.IDS_BACKGROUND_CORRECTION)).onClick();
        // Waits for the command document itself, since nothing is stored at that path before the
        // first tap.
        assertTrue(Devices.await(() -> standIn.page(command) != null && "BackgroundCorr".equals(standIn.page(command).optString("infraredCorrType"))));
        assertEquals("CH1", standIn.page(command).optString("channel"));
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_CORRECTION_SUCCESS).equals(Toasts.latestText())));

        ((ButtonItem) row(page, R.string.IDS_SHUTTER_CORRECTION)).onClick();
        // Only the correction type changes for the second button.
        assertTrue(Devices.await(() -> "ShutterCorr".equals(standIn.page(command).optString("infraredCorrType"))));
    }

    @Test
    public void irisAndShutterMinimumsMustBeBelowTheirMaximumsToSave() throws Exception {
        // irisMin equals irisMax at 5, and shutterMin is 1/30, against shutterMax choices 1/15 and
        // 1/60 with 1/60 loaded.
        ImageControlSetActivity page = open("{\"channel num\":1,\"device type\":2}",
                "{\"irisMin\":{\"min\":0,\"max\":10},\"irisMax\":{\"min\":0,\"max\":10},"
                        + "\"shutterMin\":{\"items\":[\"1/30\"]},\"shutterMax\":{\"items\":[\"1/15\",\"1/60\"]}}",
                "{\"status\":\"Online\",\"daylight\":{\"irisMin\":5,\"irisMax\":5,\"shutterMin\":\"1/30\",\"shutterMax\":\"1/60\"}}");
        assertTrue(Devices.await(() -> row(page, R.string.IDS_SHUTTER_MAX) != null));
        View save = page.findViewById(R.id.image_control_save);

        // Equal iris values fail, so the minimum must be strictly below the maximum.
        save.performClick();
        assertEquals(page.getString(R.string.IDS_CHANNNEL_IRIS_ERROR), Toasts.latestText());
        ((SeekBarItem<?>) row(page, R.string.IDS_IRIS_MIN)).getProgress().setValue(3);
        // With irisMin at 3 the iris check passes, but 1/30 exceeds 1/60, so the shutter check
        // fails.
        save.performClick();
        assertEquals(page.getString(R.string.IDS_CHANNNEL_SHUTTER_ERROR), Toasts.latestText());
        // The failed checks sent nothing: the device still holds irisMin 5.
        assertEquals(5, savedCh1().getJSONObject("daylight").getInt("irisMin"));

        ((SpinnerSettingItem) row(page, R.string.IDS_SHUTTER_MAX)).getCheckedPosition().setValue(0);
        // Position 0 is 1/15, which exceeds 1/30, so both checks pass and the save goes through.
        save.performClick();
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject daylight = savedCh1().getJSONObject("daylight");
        assertEquals(3, daylight.getInt("irisMin"));
        assertEquals("1/15", daylight.getString("shutterMax"));
    }
}
