/*
 * Tests RetryWithDelay as a retryWhen handler and the RxTimerUtils timers. failing() errors on its
 * first few subscriptions and then emits "ok". The attempts counter therefore shows how often
 * retryWhen resubscribed. The timer test waits in real time while draining the main looper,
 * because the callbacks are expected on the main thread.
 */
package f1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RxHelpersTest {
    /**
     * defer runs the lambda again on each subscription, so every retry bumps attempts and sees a
     * fresh count.
     */
    private static Observable<String> failing(AtomicInteger attempts, int failures, RuntimeException error) {
        return Observable.defer(() -> attempts.incrementAndGet() <= failures
                ? Observable.<String>error(error) : Observable.just("ok"));
    }

    @Test
    public void retriesWithDelayExceptIgnoredErrors() {
        AtomicInteger attempts = new AtomicInteger();
        // Two failures with three retries allowed take 2 failed attempts plus 1 success, 3 in all.
        assertEquals("ok", failing(attempts, 2, new IllegalStateException())
                .retryWhen(new RetryWithDelay(3, 10, null)).blockingFirst());
        assertEquals(3, attempts.get());

        // past the limit the error is passed on
        attempts.set(0);
        RuntimeException busy = new IllegalStateException("busy");
        try {
            // A limit of 2 retries gives 1 first attempt plus 2 retries, 3 in all, and then the
            // same error instance is passed on.
            failing(attempts, 10, busy).retryWhen(new RetryWithDelay(2, 10, null)).blockingFirst();
            fail();
        } catch (IllegalStateException e) {
            assertSame(busy, e);
        }
        assertEquals(3, attempts.get());

        // an ignored error is passed on at once
        attempts.set(0);
        RuntimeException denied = new SecurityException("denied");
        try {
            failing(attempts, 10, denied)
                    .retryWhen(new RetryWithDelay(3, 10, t -> t instanceof SecurityException)).blockingFirst();
            fail();
        } catch (SecurityException e) {
            assertSame(denied, e);
        }
        assertEquals(1, attempts.get());
    }

    /**
     * Sleeps in 20 ms steps and drains the main looper after each step, so results posted to the
     * main thread are delivered while real time passes.
     */
    private static void waitOnMainThread(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void timersFireOnTheMainThreadAndCanBeCancelled() throws Exception {
        List<Looper> fired = new ArrayList<>();
        // A 50 ms timer fires once within 400 ms, and on the main looper.
        RxTimerUtils.INSTANCE.startTimerMillis(50, value -> {
            fired.add(Looper.myLooper());
            return Unit.INSTANCE;
        });
        waitOnMainThread(400);
        assertEquals(List.of(Looper.getMainLooper()), fired);

        RxTimerUtils.INSTANCE.startTimerMillis(100, value -> {
            fired.add(Looper.myLooper());
            return Unit.INSTANCE;
        });
        // cancel() right after the start stops this tracked timer, so fired keeps one entry.
        RxTimerUtils.INSTANCE.cancel();
        waitOnMainThread(400);
        assertEquals(1, fired.size());

        // an untracked timer is not stopped by cancel()
        RxTimerUtils.INSTANCE.startTimerUntrackedMillis(50, value -> {
            fired.add(Looper.myLooper());
            return Unit.INSTANCE;
        });
        RxTimerUtils.INSTANCE.cancel();
        waitOnMainThread(400);
        assertEquals(2, fired.size());
    }
}
