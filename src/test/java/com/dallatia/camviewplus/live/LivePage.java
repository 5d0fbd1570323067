package com.dallatia.camviewplus.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.standin.DeviceStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Test support: a saved device on a stand-in, the live page started over it, the events it posts. */
final class LivePage {
    private LivePage() {
    }

    /** A fresh app start with one saved device (admin / pw) whose login answer adds loginJson's members. */
    static RSDevice savedDevice(File dir, String name, String loginJson, String pagesJson) throws Exception {
        return savedDevice(dir, name, loginJson, pagesJson, "");
    }

    /** The same, with more members of the device's state (stateJson, e.g. "\"remote tests\":{…}"). */
    static RSDevice savedDevice(File dir, String name, String loginJson, String pagesJson, String stateJson) throws Exception {
        DataTestSupport.freshStart();
        DeviceStandIn standIn = Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"device type\":1,\"http api\":true,"
                + "\"channel info\":[{\"channel\":\"CH1\",\"connectStatus\":\"Online\",\"ability\":[\"Ptz\",\"Fisheye\",\"TalkHalf\",\"RedBlueLight\",\"Floodlight\",\"AudioAlarm\"]}]"
                + (loginJson.isEmpty() ? "" : "," + loginJson) + "},\"pages\":{" + pagesJson + "}" + (stateJson.isEmpty() ? "" : "," + stateJson) + "}");
        RSDevice device = Devices.record(name, "127.0.0.1", standIn.getPort(), "pw");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        if (!Devices.await(() -> device.isConnected.get() && device.getChannelList().size() == 1)) {
            throw new AssertionError("device did not log in");
        }
        STAND_INS.add(standIn);
        return device;
    }

    static final List<DeviceStandIn> STAND_INS = new ArrayList<>();

    static DeviceStandIn standIn() {
        return STAND_INS.get(STAND_INS.size() - 1);
    }

    static MainActivity start() {
        return Launcher.start();
    }

    /** The page with the device's channel playing in the tile. */
    static MainActivity playing(RSDevice device) throws InterruptedException {
        MainActivity activity = start();
        // A tap on the device's row plays its first channel.
        Launcher.row(activity, device).rootLayout.performClick();
        if (!Devices.await(() -> Launcher.tile(activity).getViewModel().getRsPreview() != null
                && Launcher.tile(activity).getViewModel().getRsPreview().getSessionid() != 0
                && !Launcher.tile(activity).getViewModel().progressShown.get())) {
            throw new AssertionError("channel did not play");
        }
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps what is posted on the EventBus of the given type while registered, and whether each
     * was posted on the main looper.
     */
    public static final class Events<T> {
        final List<T> seen = new ArrayList<>();
        final List<Boolean> onMainLooper = new ArrayList<>();
        private final Class<T> type;

        Events(Class<T> type) {
            this.type = type;
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(Object event) {
            if (type.isInstance(event)) {
                seen.add(type.cast(event));
                onMainLooper.add(Looper.myLooper() == Looper.getMainLooper());
            }
        }

        void close() {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Closes the pages the test opened (as leaving them would) and stops the devices. */
    static void stopAll() {
        Launcher.closeAll();
        for (DeviceStandIn standIn : STAND_INS) {
            standIn.stop();
        }
        STAND_INS.clear();
    }
}
