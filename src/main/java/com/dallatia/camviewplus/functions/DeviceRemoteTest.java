package com.dallatia.camviewplus.functions;

/** The remote test of a device under the name the live page calls it by (RemoteTest's call). */
public class DeviceRemoteTest extends RemoteTest {
}
