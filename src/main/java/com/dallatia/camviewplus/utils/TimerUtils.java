package com.dallatia.camviewplus.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** One-shot timers that call back on the main thread. */
public final class TimerUtils {
    private TimerUtils() {
    }

    /** Calls the listener once after ms milliseconds; disposing the result cancels it. */
    public static Disposable time(long ms, TickListener listener) {
        return Observable.timer(ms, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::doNext);
    }

    public interface TickListener {
        void doNext(long number);
    }
}
