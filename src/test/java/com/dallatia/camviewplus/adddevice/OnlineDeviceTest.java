/*
 * Checks the online search page fed by the OnlineSearchModel targets stored in SPUtils. The test
 * starts a DeviceStandIn, points the search at it and at a refused loopback port, and opens the
 * list from the scanner's online-search button. It expects one found device plus a footer row.
 * Tapping the found row's add button must start DeviceAddActivity with the address and port. After
 * the device stops, a refresh must end with an empty list. The finally block stops the device even
 * when an assertion fails, so stop may run twice.
 */
package com.dallatia.camviewplus.adddevice;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.serverlist.OnlineDeviceActivity;
import com.dallatia.camviewplus.serverlist.OnlineSearchModel;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.standin.DeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The online search screen lists the devices that answer, refreshes, and adds a found device. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDeviceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void searchListsAnsweringDevicesRefreshesAndAdds() throws Exception {
        DataTestSupport.freshStart();
        DeviceStandIn standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"pages\":{}}");
        try {
            // Targets are comma-separated host:port pairs: the running device and port 1, which
            // refuses, so only one device should answer.
            SPUtils.getInstance().put(OnlineSearchModel.SEARCH_TARGETS_KEY, "127.0.0.1:" + standIn.getPort() + ",127.0.0.1:1");
            // The launcher menu's add device opens the scanner, whose online search opens the list.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            QrCodeScanActivity scanner = AddDeviceTesting.scanner(R.string.add_device_kind_normal);
            scanner.findViewById(R.id.search_online).performClick();
            OnlineDeviceActivity activity = Launcher.open(OnlineDeviceActivity.class, AddDeviceTesting.nextStartedBy(scanner));
            RecyclerView list = activity.findViewById(R.id.online_recycler_view);
            // Two children: the answering device and the footer; the target that does not answer
            // adds no row.
            assertTrue(Devices.await(() -> list.getAdapter() != null && list.getChildCount() == 2));
            assertEquals("127.0.0.1", ((TextView) list.getChildAt(0).findViewById(R.id.online_item_address)).getText().toString());
            assertEquals(activity.getString(R.string.online_device_footer), ((TextView) list.getChildAt(1).findViewById(R.id.online_item_footer)).getText().toString());
            // The bottom button bar stays hidden while the list shows results.
            assertEquals(View.GONE, activity.findViewById(R.id.bottom_button_layout).getVisibility());

            list.getChildAt(0).findViewById(R.id.online_item_add).performClick();
            Intent add = AddDeviceTesting.nextStarted();
            assertEquals(DeviceAddActivity.class.getName(), add.getComponent().getClassName());
            assertEquals("127.0.0.1", add.getStringExtra(QrCodeScanActivity.NAME_DECODE_CONTENT));
            // The port travels in its own int extra, because the decoded-content extra carries
            // only the host.
            assertEquals(standIn.getPort(), add.getIntExtra(OnlineSearchModel.EXTRA_PORT, 0));

            // Stopping the device first means the refresh that follows finds nothing.
            standIn.stop();
            activity.findViewById(R.id.right_text).performClick();
            // The load dialog appears as soon as the refresh starts and is polled until the search
            // ends and hides it.
            assertTrue(activity.mLoadDialog.isShowing());
            assertTrue(Devices.await(() -> !activity.mLoadDialog.isShowing()));
            // Idling runs the pending main-thread work, so the adapter holds the refreshed result
            // before its count is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            standIn.stop();
        }
    }
}
