package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.databinding.UsbbackupUpdateLayoutBinding;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.playback.BackupViewModel;
import com.dallatia.camviewplus.testing.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsbBackupPageTest {

    @Test
    public void backupPageShowsProgressAndCancelReachesItsModel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UsbbackupUpdateLayoutBinding page = UsbbackupUpdateLayoutBinding.inflate(LayoutInflater.from(activity), null, false);
        RSDevice device = Devices.record("Vault", "127.0.0.1", 1, "pw");
        BackupViewModel model = new BackupViewModel(activity, device);
        page.setViewModel(model);
        model.isBackUpDoing.set(true);
        device.backupProcess.set("40%");
        page.executePendingBindings();
        assertNotNull(page.toolbarLayout.backButton);
        TextView status = page.getRoot().findViewById(R.id.tv_backup_status);
        View cancel = page.getRoot().findViewById(R.id.btn_backup_cancel);
        assertEquals("40%", page.backupProcessView.getText().toString());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertEquals(View.GONE, status.getVisibility());

        cancel.performClick();
        page.executePendingBindings();
        assertFalse(model.isBackUpDoing.get());
        assertEquals(activity.getString(R.string.BACKUP_CANCELED), status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.GONE, page.progressBar.getVisibility());
    }
}
