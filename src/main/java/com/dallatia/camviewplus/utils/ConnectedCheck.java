/*
 * Stop condition for the repeatUntil in WifiConnectSubscriber's poll: getAsBoolean logs and
 * returns whether the phone is currently on outer.ssid, reading its fields from the shared
 * subscriber.
 */
package com.dallatia.camviewplus.utils;

import io.reactivex.functions.BooleanSupplier;

class ConnectedCheck implements BooleanSupplier {

    final WifiConnectSubscriber outer;

    ConnectedCheck(WifiConnectSubscriber outer) {
        super();
        this.outer = outer;
    }

    @Override
    public boolean getAsBoolean() {
        boolean connected2SpecificWiFi = WifiManagerUtil.isConnected2SpecificWiFi(outer.context, outer.ssid);
        LogUtils.info("WifiManagerUtil", "isConnected2SpecificWiFi [%s] : %b", outer.ssid, connected2SpecificWiFi);

        return connected2SpecificWiFi;
    }
}
