package com.dallatia.camviewplus.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** One-shot and repeating timers whose ticks arrive on the main thread. */
public class TimerUtils {

    public interface TickListener {
        void doNext(long number);
    }

    /** One tick after delayMillis. */
    public static Disposable time(long delayMillis, TickListener listener) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::doNext);
    }

    /** A tick every periodMillis, the first after initialDelayMillis. */
    public static Disposable interval(long initialDelayMillis, long periodMillis, TickListener listener) {
        return Observable.interval(initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::doNext);
    }
}
