/*
 * Receives the one-second ticks of WifiConnectSubscriber's poll and reports to that subscriber's
 * emitter once the phone is on the target SSID or the wait has run out.
 */
package com.dallatia.camviewplus.utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class WifiPollObserver implements Observer<Long> {
    final WifiConnectSubscriber outer;
    final ObservableEmitter emitter;

    WifiPollObserver(WifiConnectSubscriber outer, ObservableEmitter emitter) {
        super();
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        outer.disposable = d;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Long aLong) {

        final boolean isConnected = WifiManagerUtil.isConnected2SpecificWiFi(outer.context, outer.ssid);
        LogUtils.info("WifiManagerUtil", "[%d] times detect isConnected2SpecificWiFi [%s] : %b", aLong, outer.ssid, isConnected);

        if (isConnected) {
            if (outer.disposable != null && !outer.disposable.isDisposed()) {
                outer.disposable.dispose();
            }
        } else {
            // Ticks count from 0 and the first arrives after one second, so an unconnected phone
            // is checked at ticks 0 to 4; at tick 5, about six seconds in, polling stops and true
            // is still emitted.
            if (aLong < 5) return;

            if (outer.disposable != null && !outer.disposable.isDisposed()) {
                outer.disposable.dispose();
            }
        }

        emitter.onNext(true);
    }
}
