/*
 * Drives LoadDefaultActivity against a recorder whose SystemLoadDefault range has four members and
 * whose TransKey answer gives one key, then checks the body the reset leaves at that path. Each
 * test starts from open, which waits until the list shows three rows. A reset is save, then a
 * password typed into the dialog, then OK. The body recorded by page(SET) carries the chosen
 * section flags and a baseSecondaryAuthentication block. In that block the cipher is a PBKDF2 of
 * the typed password using the key's iteration count, and seq repeats the key's seq.
 */
package com.dallatia.camviewplus.remotesetting.system;

import com.dallatia.camviewplus.testing.SettingsMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.LoadDefaultActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Restoring chosen sections of a device's settings to defaults, opened with the device's key. */
@RunWith(RobolectricTestRunner.class)
public class LoadDefaultActivityTest {
    private static final String SET = "/API/Maintenance/SystemLoadDefault";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private LoadDefaultActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        // The range has four members but the list starts with three rows, because
        // exceptNetworkParam gets its own row only after network is chosen (3 becomes 4 in the
        // tests). The TransKey key gives iter 1000 and seq 7, which the first test checks in the
        // sent body.
        standIn = SystemPages.recorder(tmp.getRoot(), "\"" + SET + "/Range\":{\"alarm\":{},\"network\":{},"
                + "\"exceptNetworkParam\":{},\"record\":{}},"
                + "\"/API/Maintenance/TransKey\":{\"keyLists\":[{\"key\":\"c2FsdA==\",\"iter\":1000,\"seq\":7}]}");
        RSDevice device = Devices.add(standIn);
        activity = SystemPages.open(LoadDefaultActivity.class, device, "sys_load_default");
        list = activity.findViewById(R.id.recycler_view);
        // The rows appear only after the device answers, so the count is polled until it reaches 3
        // instead of being read once.
        assertTrue(Devices.await(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
    }

    @After
    public void close() {
        standIn.stop();
    }

    /**
     * Save opens the password dialog only when at least one section is selected; with none
     * selected it shows the toast of nothingSelectedAsksForASection and no dialog appears to type
     * into.
     */
    private void resetWith(String password) {
        activity.findViewById(R.id.title_bar_save).performClick();
        SettingsMenu.typeInDialog(password);
        SystemPages.tap(SystemPages.string(R.string.IDS_OK));
    }

    @Test
    public void theNetworkSectionIsResetExceptItsParametersWithTheDevicePassword() throws Exception {
        assertEquals(SystemPages.string(R.string.IDS_SETTINGS_CONTENT_NETWORK),
                ((TextView) SettingsMenu.row(list, 1).findViewById(R.id.tv_selection)).getText().toString());
        // Choosing network inserts a row at position 2 holding the except/include radio group, and
        // that group starts on except.
        SettingsMenu.row(list, 1).performClick();
        assertTrue(Devices.await(() -> list.getAdapter().getItemCount() == 4));
        RadioGroup radios = SettingsMenu.row(list, 2).findViewById(R.id.radio_group);
        assertEquals(R.id.radio_except, radios.getCheckedRadioButtonId());

        // The recorder's admin password is pw, so "wrong" ends in the password-error toast and
        // only the second try with pw resets.
        resetWith("wrong");
        assertEquals(SystemPages.string(R.string.IDS_PASSWORD_ERROR), Toasts.latestText());
        resetWith("pw");
        assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_RESET_SUCCESS).equals(Toasts.latestText())));
        JSONObject set = standIn.page(SET);
        assertTrue(set.getBoolean("network"));
        assertTrue(set.getBoolean("exceptNetworkParam"));
        // A section left unselected is absent from the body, not sent as false.
        assertFalse(set.has("alarm"));
        // The expected cipher is derived with 1000 iterations, the iter of the TransKey key, and a
        // 32-byte output, then Base64-encoded for comparison.
        byte[] expected = EncryptUtils.pbkdf2("pw", "salt".getBytes(StandardCharsets.UTF_8), 1000, 32);
        assertEquals(Base64.getEncoder().encodeToString(expected), set.getJSONObject("baseSecondaryAuthentication").getString("cipher"));
        assertEquals(7, set.getJSONObject("baseSecondaryAuthentication").getInt("seq"));
    }

    @Test
    public void selectAllResetsEverySectionWithTheNetworkParameters() throws Exception {
        activity.findViewById(R.id.layout_select_all).performClick();
        assertTrue(activity.findViewById(R.id.select_all_mark).isSelected());
        SettingsMenu.row(list, 0);
        // With every section selected, the network except row appears too, which makes four rows.
        assertTrue(Devices.await(() -> list.getAdapter().getItemCount() == 4));
        resetWith("pw");
        assertTrue(Devices.await(() -> standIn.page(SET) != null));
        JSONObject set = standIn.page(SET);
        assertTrue(set.getBoolean("alarm") && set.getBoolean("network") && set.getBoolean("record"));
        // After select all, exceptNetworkParam is sent as false, so the network parameters are
        // reset as well, unlike the except default of the first test.
        assertFalse(set.getBoolean("exceptNetworkParam"));
    }

    @Test
    public void nothingSelectedAsksForASection() {
        // No section is selected here, so save shows the not-none toast instead of a password
        // dialog.
        activity.findViewById(R.id.title_bar_save).performClick();
        assertEquals(SystemPages.string(R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_RESET_ITEM_NOT_NONE), Toasts.latestText());
    }
}
