/*
 * Schedules one-shot delays that wait on an io thread and run the callback on the Android main
 * thread. startTimer stores its subscription in one shared field so that cancel() can stop it.
 * Each new startTimer overwrites that field, so cancel() reaches only the most recent tracked
 * timer. The untracked variants never touch the field and leave the Disposable for the caller to
 * manage.
 */
package f1

import com.dallatia.common.log.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxTimerUtils {
    private const val TAG = "RxTimerUtils"
    private var disposable: Disposable? = null

    /**
     * cancel timer
     */
    fun cancel() {
        cancelDisposable(disposable)
        disposable = null
    }

    /**
     * cancel disposable
     *
     * @param disposable
     */
    fun cancelDisposable(disposable: Disposable?) {
        if (disposable == null || disposable.isDisposed) return
        disposable.dispose()
        Logger.i(TAG, "====timer cancel======")
    }

    /**
     * 延时
     *
     * @param delay
     * @param unit
     * @param timerListener
     */
    fun startTimer(
        delay: Long,
        unit: TimeUnit,
        timerListener: Function1<Long, Unit>?
    ): Disposable {
        // An earlier timer that is still running is only logged, not disposed, so it keeps running
        // and cancel() can no longer reach it.
        if (disposable != null && !disposable!!.isDisposed) {
            Logger.w(TAG, "the mDisposable has not dispose yet, please check your code!")
        }
        // own holds this subscription, so the error and completion handlers clear the shared field
        // only if no later startTimer has replaced it.
        var own: Disposable? = null
        return Observable.timer(delay, unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong ->
                if (timerListener != null) {
                    timerListener.invoke(aLong)
                }
            }, { throwable -> if (disposable === own) cancel() }, { if (disposable === own) cancel() }) { own = it; disposable = it }
    }

    /**
     * 延时
     * 默认timeunit 为毫秒
     *
     * @param delay
     * @param timerListener
     */
    fun startTimerMillis(delay: Long, timerListener: Function1<Long, Unit>?) {
        // The returned Disposable is dropped, so this timer can be stopped only through cancel(),
        // and only while it is still the tracked one.
        startTimer(delay, TimeUnit.MILLISECONDS, timerListener)
    }

    /**
     * timer,Disposable 通知上层管理
     *
     * @param delay
     * @param unit
     * @param timerListener
     */
    fun startTimerUntracked(
        delay: Long,
        unit: TimeUnit,
        timerListener: Function1<Long, Unit>?
    ): Disposable {
        // Errors are only logged, and the shared disposable field is left untouched.
        return Observable.timer(delay, unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong ->
                if (timerListener != null) {
                    timerListener.invoke(aLong)
                }
            }, { throwable ->
                Logger.e(
                    TAG,
                    throwable,
                    "timer_with_cancel, error message: %s",
                    throwable.message
                )
            }) { }
    }

    fun startTimerUntrackedMillis(delay: Long, timerListener: Function1<Long, Unit>?) {
        startTimerUntracked(delay, TimeUnit.MILLISECONDS, timerListener)
    }
}
