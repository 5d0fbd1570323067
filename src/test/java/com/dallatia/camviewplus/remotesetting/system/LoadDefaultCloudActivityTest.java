/*
 * Covers the cloud reset page LoadDefaultCloudActivity, and LoadDefaultCloudRepository on its own.
 * The first test serves a Reset range with two factory types, two reset modes and a format-disk
 * switch, plus a current Reset value. It changes the modes and the switch through the adapter's
 * items and saves them. It then starts a factory reset from a row button with the password,
 * reading each body the recorder keeps under Reset. The second test answers every request except
 * TransKey with a failed ssl_error result and expects resetSystem to report success.
 */
package com.dallatia.camviewplus.remotesetting.system;

import com.dallatia.camviewplus.testing.SettingsMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter.RemoteSettingMultiAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ButtonTextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckListItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.loaddefault.LoadDefaultCloudActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.loaddefault.LoadDefaultCloudRepository;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.standin.DeviceStandIn;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import apimodel.CorrectionResult;

/** The cloud reset page: factory types, reset modes, format-disk switch, save, reset with the password. */
@RunWith(RobolectricTestRunner.class)
public class LoadDefaultCloudActivityTest {
    private static final String RESET = "/API/Maintenance/Reset";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheResetPageSavesModesAndResetsWithThePassword() throws Exception {
        // The second argument is appended to the recorder's login answer. The stored Reset value
        // starts with only restore_defaults as mode and the switch off, and the test changes both.
        DeviceStandIn standIn = SystemPages.recorder(tmp.getRoot(), ",\"cloud\":true", "\"" + RESET + "/Range\":{\"factoryType\":{\"items\":"
                + "[\"restore_defaults\",\"factory_defaults\"]},\"resetMode\":{\"items\":{\"items\":[\"restore_defaults\","
                + "\"factory_defaults\"]}},\"formatHddSwitch\":{}},"
                + "\"" + RESET + "\":{\"resetMode\":[\"restore_defaults\"],\"formatHddSwitch\":false},"
                + "\"/API/Maintenance/TransKey\":{\"keyLists\":[{\"key\":\"c2FsdA==\",\"iter\":1000,\"seq\":3}]}");
        try {
            RSDevice device = Devices.add(standIn);
            LoadDefaultCloudActivity activity = SystemPages.open(LoadDefaultCloudActivity.class, device, "sys_load_default");
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Six rows once range and value are loaded; the casts below rely on row 1 being the
            // factory-default button, row 3 the mode check list and row 5 the switch.
            assertTrue(Devices.await(() -> list.getAdapter().getItemCount() == 6));
            List<MultiItemEntity> rows = ((RemoteSettingMultiAdapter) list.getAdapter()).getData();
            assertEquals(SystemPages.string(R.string.IDS_SETTINGS_SYS_LOAD_FACTORY_DEFAULTS), ((ButtonTextItem) rows.get(1)).getLabelText());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar_save).getVisibility());
            CheckListItem modes = (CheckListItem) rows.get(3);
            // The first mode is checked because the stored resetMode holds restore_defaults.
            assertEquals(true, modes.getLabelValue().getValue().get(0).getLabelValue().getValue());
            // Setting the items' LiveData values changes the page state without tapping views;
            // save then reads these values.
            modes.getLabelValue().getValue().get(1).getLabelValue().setValue(true);
            ((SwitchItem) rows.get(5)).getLabelValue().setValue(true);

            // Save writes the modes and switch to Reset, so the test polls for formatHddSwitch
            // true and then expects both modes in resetMode.
            activity.findViewById(R.id.title_bar_save).performClick();
            assertTrue(Devices.await(() -> standIn.page(RESET).optBoolean("formatHddSwitch")));
            assertEquals(2, standIn.page(RESET).getJSONArray("resetMode").length());

            // The button on row 1 asks for the password and then writes factoryType to the same
            // Reset path. That is why the test waits for factoryType to become factory_defaults.
            SettingsMenu.row(list, 1).findViewById(R.id.button).performClick();
            SettingsMenu.typeInDialog("pw");
            SystemPages.tap(SystemPages.string(R.string.IDS_OK));
            assertTrue(Devices.await(() -> "factory_defaults".equals(standIn.page(RESET).optString("factoryType"))));
            JSONObject auth = standIn.page(RESET).getJSONObject("baseSecondaryAuthentication");
            // seq 3 comes from the TransKey key. The cipher is only checked for being non-empty
            // here; its exact value is checked in LoadDefaultActivityTest.
            assertEquals(3, auth.getInt("seq"));
            assertTrue(auth.getString("cipher").length() > 0);
            // A finished reset on this page is announced with the save-success text.
            assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void anSslErrorAnswerToTheResetCountsAsSuccess() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back with
        // getAddress().getPort() for the login info.
        HttpServer device = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        device.createContext("/", exchange -> {
            // Only TransKey paths get a success answer with a key list; every other path, the
            // reset included, gets result failed with errorCode ssl_error.
            String answer = exchange.getRequestURI().getPath().contains("TransKey")
                    ? "{\"result\":\"success\",\"data\":{\"keyLists\":[{\"key\":\"c2FsdA==\",\"iter\":10,\"seq\":1}]}}"
                    : "{\"result\":\"failed\",\"errorCode\":\"ssl_error\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which is what the body written below
            // contains.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        device.start();
        try {
            // The repository is built from the application and a login info that point at the
            // local server, with no activity or recorder involved.
            LoadDefaultCloudRepository repository = new LoadDefaultCloudRepository(RuntimeEnvironment.getApplication(),
                    new ApiLoginInfo("127.0.0.1", device.getAddress().getPort(), "admin", "pw"));
            MutableLiveData<OperationResult<CorrectionResult>> result = new MutableLiveData<>();
            repository.resetSystem("factory_defaults", "pw", result);
            // Waits until the operation is finished before reading isSucceeded, since the answer
            // arrives later than the call returns.
            assertTrue(Devices.await(() -> result.getValue().isFinished()));
            assertTrue(result.getValue().isSucceeded());
        } finally {
            // stop(0) closes the server without a grace period.
            device.stop(0);
        }
    }
}
