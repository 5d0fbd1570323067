/*
 * Turns a stream of errors into a retry signal stream: an error passes straight through when the
 * ignore predicate accepts it or retries are used up, and otherwise becomes a timer that fires
 * after the delay. The count lives on the instance and is never reset.
 */
package f1

import com.dallatia.common.log.Logger
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import rxfunctions.RxFunction

/**
 * 支持重试次数，间隔时间和前置条件
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMills: Long,
    private var ignore: ((Throwable) -> Boolean)? = null
) : RxFunction<Observable<out Throwable>, Observable<Any>> {
    private var retryCount: Int = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<Any> {
        return attempts
            .flatMap { throwable ->
                val skip = ignore?.invoke(throwable) ?: false
                if (skip) {
                    Logger.e(TAG, "skip retry error: $throwable")
                    Observable.error<Any>(throwable)
                } else {
                    Logger.e(TAG, "retryCount: $retryCount error: $throwable")
                    // The count goes up before the comparison. With maxRetries 2, the first and
                    // second errors wait, and the third ends in the error.
                    if (++retryCount <= maxRetries) {
                        Observable.timer(
                            retryDelayMills,
                            TimeUnit.MILLISECONDS
                        )
                    } else {
                        // Max retries hit. Just pass the error along.
                        Observable.error<Any>(throwable)
                    }
                }
            }
    }

    companion object {
        private const val TAG = "RxRetryWithDelay"
    }

}
