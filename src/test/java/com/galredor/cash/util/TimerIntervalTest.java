/*
 * Checks that TimerInterval runs its job only after the span set by setDeltaTime has passed since
 * the start was last reset with updateTimeStart. A 60 s span keeps the job idle at first. After
 * 100 ms the start is reset and the span cut to 200 ms, and the job's first run must come at least
 * 200 ms after that reset. The empty callbacks leave the timer ticking until the test closes it.
 */
package com.galredor.cash.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galredor.cash.log.TestLogs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimerIntervalTest
{
    @BeforeAll
    static void installLogs()
    {
        TestLogs.install();
    }

    @Test
    void jobRunsOnlyOnceDeltaTimeHasPassedSinceReset() throws Exception
    {
        AtomicLong firstRun = new AtomicLong();
        CountDownLatch ran = new CountDownLatch(1);
        TimerInterval timer = new TimerInterval(() -> {
            // Only the first run's time is kept; later ticks cannot overwrite it.
            firstRun.compareAndSet(0, System.currentTimeMillis());
            ran.countDown();
        }, 0, 10)
        {
            @Override
            protected void executedValid()
            {
            }

            @Override
            protected void executedError(Throwable throwable)
            {
            }
        };
        timer.setDeltaTime(60_000);
        timer.start();
        Thread.sleep(100);
        // Taken just before the reset, so the measured gap can only be larger than the real one,
        // never smaller.
        long reset = System.currentTimeMillis();
        // Resetting before the shorter span applies matters. The other way round, a tick could
        // measure from the old start, which is already 100 ms back, and run the job only about 100
        // ms after the reset.
        timer.updateTimeStart();
        timer.setDeltaTime(200);

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        timer.close();
        assertTrue(firstRun.get() - reset >= 200, "ran " + (firstRun.get() - reset) + " ms after reset");
    }
}
