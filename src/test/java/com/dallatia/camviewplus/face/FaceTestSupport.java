package com.dallatia.camviewplus.face;

import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.standin.DeviceStandIn;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test support: a device stand-in started from a state file the test writes, and a logged-in device record. */
final class FaceTestSupport {
    private FaceTestSupport() {
    }

    /** A device with user admin / pw and 2 channels, whose state holds the given extra top-level JSON members. */
    static DeviceStandIn device(File dir, String members) throws IOException {
        return device(dir, "{\"channel num\":2,\"device type\":1,\"channel info\":[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]}", members);
    }

    /** A device with user admin / pw answering a login with the given document. */
    static DeviceStandIn device(File dir, String login, String members) throws IOException {
        return Devices.start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":" + login + "," + members + "}");
    }

    /** A device record for the stand-in, logged in through the SDK. */
    static RSDevice loggedIn(DeviceStandIn standIn) throws InterruptedException {
        return Devices.loggedIn(standIn, "Lobby");
    }

    static boolean await(BooleanSupplier condition) throws InterruptedException {
        return Devices.await(condition);
    }
}
