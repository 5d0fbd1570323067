package com.dallatia.camviewplus.remotesetting;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import java.io.File;

/** Test support of the remote settings: a fresh app start with one device on a device stand-in. */
final class SettingsTestSupport {
    private SettingsTestSupport() {
    }

    /** Starts the stand-in (users admin / pw) with the login and pages documents. */
    static DeviceStandIn device(File dir, String login, String pages) throws Exception {
        return Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":" + login + ",\"pages\":" + pages + "}");
    }

    /** A fresh database and device list holding the stand-in's device, logged in. */
    static RSDevice addDevice(DeviceStandIn standIn) throws Exception {
        DataTestSupport.freshStart();
        RSDevice device = Devices.record("Lobby", "127.0.0.1", standIn.getPort(), "pw");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        if (!Devices.await(() -> device.isConnected.get() && device.getDeviceAbility() != null)) {
            throw new AssertionError("device did not log in");
        }
        return device;
    }

    /** Lays the list out, as a frame would, and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
