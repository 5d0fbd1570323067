/*
 * Opens the device information page for a recorder and reads its rows both from
 * InformationViewModel and from the drawn RecyclerView. The view model is taken from the
 * fragment's own ViewModelStore, so the list waited on is the one the page holds. A second test
 * stops the device after the first load, so the refresh fails; it checks the retry and exit
 * dialog.
 */
package com.dallatia.camviewplus.remotesetting.system;

import com.dallatia.camviewplus.testing.SettingsMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingQrCodeItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TextItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.InformationActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.view.InformationFragment;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.viewmodel.InformationViewModel;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The device information page, opened from the system sub-menu with the device's key. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheDeviceRowsWithP2pIdAndQrCode() throws Exception {
        // channelNum is 0 and networkState is "Connected", so the rows show the zero value and the
        // translated connection text.
        DeviceStandIn standIn = SystemPages.recorder(tmp.getRoot(), "\"/API/SystemInfo/Base\":{\"deviceName\":\"Shop\","
                + "\"deviceType\":\"N8\",\"softwareVersion\":\"V1.2\",\"web\":\"80\",\"networkState\":\"Connected\","
                + "\"channelNum\":0,\"p2pId\":\"P2P-123\"}");
        try {
            RSDevice device = Devices.add(standIn);
            InformationActivity page = SystemPages.open(InformationActivity.class, device, "sysInfo_base");
            // The page holds a single fragment, the InformationFragment, at index 0.
            InformationFragment fragment = (InformationFragment) page.getSupportFragmentManager().getFragments().get(0);
            InformationViewModel vm = new ViewModelProvider(fragment).get(InformationViewModel.class);
            assertTrue(Devices.await(() -> vm.getInformationItemList().getValue() != null));
            List<MultiItemEntity> rows = vm.getInformationItemList().getValue();
            // Eight rows: index 0 name, 3 the HTTP port labelled with the other-port text, 4 the
            // network state, 5 the channel count, 6 the P2P id, and 7 the QR code.
            assertEquals(8, rows.size());
            assertEquals("Shop", ((TextItem) rows.get(0)).getLabelValue().getValue());
            assertEquals(SystemPages.string(R.string.IDS_HTTP_OTHER_PORT), ((TextItem) rows.get(3)).getLabelText());
            assertEquals(SystemPages.string(R.string.SERVERLIST_CONNECTED), ((TextItem) rows.get(4)).getLabelValue().getValue());
            // A zero channel count is still shown, as the text "0".
            assertEquals("0", ((TextItem) rows.get(5)).getLabelValue().getValue());
            assertEquals("P2P-123", ((TextItem) rows.get(6)).getLabelValue().getValue());
            assertTrue(rows.get(7) instanceof RemoteSettingQrCodeItem);

            RecyclerView list = page.findViewById(R.id.information_recycler);
            View first = SettingsMenu.row(list, 0);
            // The drawn first row matches the view model's name value.
            assertEquals("Shop", ((TextView) first.findViewById(R.id.item_value)).getText().toString());
            // The QR row draws the P2P id as a code.
            ImageView code = SettingsMenu.row(list, 7).findViewById(R.id.item_qr_image);
            assertTrue(code.getDrawable() instanceof BitmapDrawable);
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void aFailedRefreshOffersRetryAndExit() throws Exception {
        // Only deviceName is served, which is enough for the first load to produce a list.
        DeviceStandIn standIn = SystemPages.recorder(tmp.getRoot(), "\"/API/SystemInfo/Base\":{\"deviceName\":\"Shop\"}");
        RSDevice device = Devices.add(standIn);
        InformationActivity activity = SystemPages.open(InformationActivity.class, device, "sysInfo_base");
        InformationFragment fragment = (InformationFragment) activity.getSupportFragmentManager().getFragments().get(0);
        InformationViewModel vm = new ViewModelProvider(fragment).get(InformationViewModel.class);
        assertTrue(Devices.await(() -> vm.getInformationItemList().getValue() != null));
        // Stopping the device after the first load makes every later query fail.
        standIn.stop();

        activity.findViewById(R.id.refresh_button).performClick();
        assertTrue(Devices.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Retry queries again and fails; loading returning to false marks the end of that attempt.
        SystemPages.tap(SystemPages.string(R.string.IDS_QUERY_FAILED_RETRY));
        assertTrue(Devices.await(() -> Boolean.FALSE.equals(vm.getLoading().getValue())));
        // A second refresh fails again and brings the dialog back, this time to be dismissed with
        // Exit.
        activity.findViewById(R.id.refresh_button).performClick();
        assertTrue(Devices.await(() -> ShadowDialog.getLatestDialog().isShowing()));
        SystemPages.tap(SystemPages.string(R.string.IDS_QUERY_FAILED_EXIT));
        assertTrue(activity.isFinishing());
    }
}
