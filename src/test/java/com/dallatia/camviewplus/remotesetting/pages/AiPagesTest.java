/*
 * Tests two entries of the AI settings menu against a device started in a temporary folder: a
 * per-channel AI setup page and the face database entry behind its policy screen. device() resets
 * app state, starts a two-channel device whose pages hold the PID limits and values plus the face
 * groups, and registers it. Each test then opens its screen through SettingsMenu or Launcher,
 * drives the views, and reads back what the device stored or what the screen started. tearDown
 * stops the device after every test, so each test must call device() first; otherwise standIn
 * stays null and tearDown throws.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.FaceCameraActivity;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.PersonalPolicyActivity;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.WebScreens;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.AiSetup2Activity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The AI menu's pages: an AI setup page on the paths it is handed, and the face library behind its policy. */
@RunWith(RobolectricTestRunner.class)
public class AiPagesTest {
    /**
     * Values live at this path; the limits for each channel are served at the same path plus
     * "/Range".
     */
    private static final String PID = "/API/AI/Setup/PID";
    /**
     * One limits object, reused for CH1 and CH2: sensitivity runs 1 to 100, and scene offers
     * Indoor then Outdoor, so spinner position 1 means Outdoor.
     */
    private static final String LIMITS = "{\"items\":{\"switch\":{},\"sensitivity\":{\"min\":1,\"max\":100},"
            + "\"scene\":{\"items\":[\"Indoor\",\"Outdoor\"]},\"rule_info\":{}}}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** A two-channel device (SDK session, no HTTP-API flag) whose AI menu lists the PID setup and the face database. */
    private RSDevice device() throws Exception {
        WebScreens.freshStart();
        // CH3 has only a reason in the values and no limits, so the channel spinner lists only CH1
        // and CH2. Faces a and c are in group 1 and face b is in group 2; the library screen's
        // text is built from these.
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},"
                + "\"login\":{\"channel num\":2,\"device type\":1,\"device info\":{},\"channel info\":[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]},"
                + "\"ai\":{\"groups\":[{\"Id\":1,\"Name\":\"Family\"},{\"Id\":2,\"Name\":\"Staff\"}],"
                + "\"faces\":[{\"Id\":\"a\",\"GrpId\":1,\"Name\":\"Ann\"},{\"Id\":\"b\",\"GrpId\":2,\"Name\":\"Cid\"},{\"Id\":\"c\",\"GrpId\":1,\"Name\":\"Bob\"}]},"
                + "\"pages\":{" + SettingsMenu.pageList("AI", "Setup", "chn_ai_pid", "ai_database_management") + ","
                + "\"" + PID + "/Range\":{\"channel_info\":{\"items\":{\"CH1\":" + LIMITS + ",\"CH2\":" + LIMITS + "}}},"
                + "\"" + PID + "\":{\"channel_info\":{\"CH1\":{\"switch\":false,\"sensitivity\":50,\"scene\":\"Indoor\",\"rule_info\":[]},"
                + "\"CH2\":{\"switch\":true,\"sensitivity\":9,\"scene\":\"Outdoor\"},\"CH3\":{\"reason\":\"Not support\"}}}}}");
        // Registers the running device with the app and returns its record. SettingsMenu navigates
        // from that record.
        return Devices.add(standIn);
    }

    private static String ai() {
        // The AI menu's title as the app's resources give it, used to find the menu entry.
        return RuntimeEnvironment.getApplication().getString(R.string.IDS_SETTINGS_CONTENT_AI);
    }

    @Test
    public void aSetupPageShowsAChannelsFlagNumberAndChoiceAndSavesThem() throws Exception {
        AiSetup2Activity page = SettingsMenu.open(device(), ai(), "chn_ai_pid", AiSetup2Activity.class);
        // Rows load asynchronously. Four rows means the channel picker plus the three CH1 items:
        // switch, sensitivity and scene.
        assertTrue(Devices.await(() -> Pages.rows(page).size() == 4));
        assertEquals(page.getString(R.string.IDS_AI_PID), page.getTitle().toString());
        assertEquals(Arrays.asList("CH1", "CH2"), ((SpinnerSettingItem) Pages.row(page, R.string.IDS_CHANNEL)).getItems());
        SeekBarItem<?> sensitivity = Pages.labelled(page, "sensitivity");
        // 50 is CH1's stored value; the maximum of 100 comes from the limits.
        assertEquals(50, (int) sensitivity.getProgress().getValue());
        assertEquals(100, sensitivity.getMax());

        ((CompoundButton) Pages.view(page, "switch").findViewById(R.id.item_switch)).performClick();
        ((SeekBar) Pages.view(page, "sensitivity").findViewById(R.id.item_seekbar)).setProgress(70 - sensitivity.getMin());
        ((Spinner) Pages.view(page, "scene").findViewById(R.id.spinner)).setSelection(1);
        // Another channel shows its own values.
        ((Spinner) Pages.view(page, page.getString(R.string.IDS_CHANNEL)).findViewById(R.id.spinner)).setSelection(1);
        // The channel change rebuilds the rows through queued main-looper work. Without this idle,
        // the next read would still see CH1's 50 instead of CH2's 9.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, (int) ((SeekBarItem<?>) Pages.labelled(page, "sensitivity")).getProgress().getValue());

        // The saved 70 checks the seek bar's offset: progress was set to 70 minus the item's
        // minimum, and the page adds that minimum back.
        page.findViewById(R.id.page_rows_save).performClick();
        // Saving is asynchronous, so the test waits for the success toast before reading the
        // device's page.
        assertTrue(Devices.await(() -> page.getString(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        JSONObject saved = standIn.page(PID).getJSONObject("channel_info");
        assertTrue(saved.getJSONObject("CH1").getBoolean("switch"));
        assertEquals(70, saved.getJSONObject("CH1").getInt("sensitivity"));
        assertEquals("Outdoor", saved.getJSONObject("CH1").getString("scene"));
        // CH2 keeps its own 9; the CH1 edits did not spill over.
        assertEquals(9, saved.getJSONObject("CH2").getInt("sensitivity"));
    }

    private static ViewGroup content(Activity page) {
        // The policy and library screens put their views in this group; the tests pick children by
        // position.
        return page.findViewById(R.id.page_content);
    }

    @Test
    public void databaseManagementAsksForThePolicyThenListsTheFaceGroupsUntilLeft() throws Exception {
        RSDevice device = device();
        PersonalPolicyActivity policy = Launcher.open(PersonalPolicyActivity.class, SettingsMenu.tap(device, ai(), "ai_database_management"));
        // Child 2 declines the policy. The screen finishes and starts nothing, as the next two
        // asserts check.
        content(policy).getChildAt(2).performClick();
        assertTrue(policy.isFinishing());
        assertNull(shadowOf(policy).getNextStartedActivity());

        // The entry still asks after a refusal, so the policy screen opens again.
        policy = Launcher.open(PersonalPolicyActivity.class, SettingsMenu.tap(device, ai(), "ai_database_management"));
        content(policy).getChildAt(1).performClick();
        // Child 1 agrees. The face library is built from the exact intent the policy screen
        // started.
        ActivityController<FaceCameraActivity> library = Robolectric.buildActivity(FaceCameraActivity.class,
                shadowOf(policy).getNextStartedActivity()).setup();
        TextView list = (TextView) content(library.get()).getChildAt(0);
        // Each group is listed with its faces' names: Ann and Bob under Family, Cid under Staff.
        assertTrue(Devices.await(() -> "Family: Ann, Bob\nStaff: Cid".equals(list.getText().toString())));
        // Running the library through its full teardown clears the face channel held in
        // FaceIntelligenceUtil, which the next line checks.
        library.pause().stop().destroy();
        assertNull(FaceIntelligenceUtil.INSTANCE.getRsChannel());

        // Once agreed, the entry opens the face library itself.
        assertEquals(FaceCameraActivity.class.getName(),
                SettingsMenu.tap(device, ai(), "ai_database_management").getComponent().getClassName());
    }
}
