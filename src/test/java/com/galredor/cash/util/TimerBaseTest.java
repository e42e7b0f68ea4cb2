/*
 * Checks TimerBase's gate: on each tick isExecute is asked first, and the job runs only when it
 * returns true. It also checks that a throwing job goes to executedError, a normal run goes to
 * executedValid, and close stops further ticks. isExecute lets only the even ticks through, and
 * the first run throws. So with 7 ticks at close, the job ran on ticks 2, 4 and 6, and there were
 * 1 error and 2 valid runs.
 */
package com.galredor.cash.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galredor.cash.log.TestLogs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimerBaseTest
{
    @BeforeAll
    static void installLogs()
    {
        TestLogs.install();
    }

    @Test
    void jobRunsOnlyOnTicksWhereConditionHoldsUntilClosed() throws Exception
    {
        AtomicInteger ticks = new AtomicInteger();
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger valid = new AtomicInteger();
        AtomicInteger errors = new AtomicInteger();
        CountDownLatch validSeen = new CountDownLatch(2);
        // The first call throws and later calls return normally, so exactly one error is expected.
        TimerBase timer = new TimerBase(() -> {
            if (runs.incrementAndGet() == 1)
                throw new IllegalStateException("first run");
        }, 0, 10)
        {
            @Override
            protected boolean isExecute()
            {
                // Counts every tick, including those that are skipped, so ticks / 2 with integer
                // division gives the expected number of runs.
                return ticks.incrementAndGet() % 2 == 0;
            }

            @Override
            protected void executedValid()
            {
                valid.incrementAndGet();
                validSeen.countDown();
            }

            @Override
            protected void executedError(Throwable throwable)
            {
                errors.incrementAndGet();
            }
        };
        timer.start();
        // Two valid runs need at least three job runs, so six ticks.
        assertTrue(validSeen.await(5, TimeUnit.SECONDS));
        timer.close();
        // Lets any tick already in progress finish before the counters are read.
        Thread.sleep(50);

        int closedAt = ticks.get();
        assertEquals(closedAt / 2, runs.get());
        assertEquals(1, errors.get());
        assertEquals(runs.get() - 1, valid.get());
        Thread.sleep(50);
        // No new ticks after a further 50 ms shows that close stops calls to isExecute as well as
        // to the job.
        assertEquals(closedAt, ticks.get());
    }
}
