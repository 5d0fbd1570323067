package com.dallatia.camviewplus.data;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.ClickUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.standin.DeviceStandIn;
import com.dallatia.standin.TutkPushStandIn;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Test support: the app keeps its database and device list in static state, which outlives the
 * Application that the test host makes for each test. This puts it back to a fresh app start.
 */
public final class DataTestSupport {
    private DataTestSupport() {
    }

    private static TutkPushStandIn tutkPush;

    /** The TUTK push server stand-in that the app is pointed at (one for the whole run). */
    static synchronized TutkPushStandIn tutkPush() throws IOException {
        if (tutkPush == null) {
            tutkPush = new TutkPushStandIn();
        }
        AppConfig.instance.setTutkPushUrl(tutkPush.getUrl());
        return tutkPush;
    }

    /** Closes the previous test's database and devices, then runs the start's database step again. */
    public static void freshStart() throws Exception {
        tutkPush();
        DeviceRepostiory.INSTANCE.close();
        GreenDaoHelper.closeDb();
        for (String name : new String[]{"daoSession", "daoMaster"}) {
            Field field = GreenDaoHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        GreenDaoHelper.checkDbAndInit();
    }

    /**
     * Each test has a new clock but the same loaded classes: forgets ClickUtils' last screen
     * launch, as a new process would (the app starts one screen at a time).
     */
    public static void forgetLastLaunch() throws ReflectiveOperationException {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** A device stand-in with user admin / the password, answering a login with the channel count. */
    static DeviceStandIn device(File dir, String password, int channels) throws IOException {
        return Devices.start(dir, "{\"users\":{\"admin\":\"" + password + "\"},\"login\":{\"channel num\":" + channels
                + ",\"device type\":1},\"pages\":{}}");
    }
}
