/*
 * Drives ExecutionOnTimer through a task that counts its runs, failures and successful
 * completions. The tests check three things: failed runs are retried until one succeeds; a timer
 * that was cancelled can be started again; and a start request made while a run is in progress
 * leads to exactly one more run. Most waits have time limits. Short sleeps after a wait give any
 * extra run a chance to appear before the counts are compared.
 */
package com.galredor.cash.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galredor.cash.log.TestLogs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExecutionOnTimerTest
{
    @BeforeAll
    static void installLogs()
    {
        TestLogs.install();
    }

    /** задача: до failures запусков бросает исключение, затем выполняется за sleep мс. */
    static class CountingTask implements RunnableReport
    {
        /**
         * Counts every call to run, including calls that throw.
         */
        final AtomicInteger runs = new AtomicInteger();
        final AtomicInteger errors = new AtomicInteger();
        final AtomicInteger posts = new AtomicInteger();
        /**
         * Released on every start, before the failure check, so a test can wait for a run to begin
         * even when it throws.
         */
        final Semaphore ran = new Semaphore(0);
        final CountDownLatch posted;
        /**
         * Runs numbered 1 through failures throw, and later runs sleep. Integer.MAX_VALUE makes
         * every run fail.
         */
        final int failures;
        final long sleep;

        CountingTask(int failures, long sleep, int expectedPosts)
        {
            this.failures = failures;
            this.sleep = sleep;
            this.posted = new CountDownLatch(expectedPosts);
        }

        @Override
        public void run()
        {
            int run = runs.incrementAndGet();
            ran.release();
            if (run <= failures)
                throw new IllegalStateException("run " + run);
            try
            {
                Thread.sleep(sleep);
            } catch (InterruptedException e)
            {
                // The interrupt flag is set again so the thread running the task can still see it.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void onPostExecution()
        {
            posts.incrementAndGet();
            posted.countDown();
        }

        @Override
        public void executionException()
        {
            errors.incrementAndGet();
        }
    }

    @Test
    void failingTaskIsRetriedUntilOneRunSucceeds() throws Exception
    {
        // Two failures, then a success. This should give 3 runs, 2 executionException calls and
        // one onPostExecution.
        CountingTask task = new CountingTask(2, 0, 1);
        new ExecutionOnTimer(ExecutionOnTimer.UPDATE_INSTART).startExecution(20, task, true);

        assertTrue(task.posted.await(5, TimeUnit.SECONDS));
        // Lets any unexpected extra run happen before the counts are checked.
        Thread.sleep(100);
        assertEquals(3, task.runs.get());
        assertEquals(2, task.errors.get());
        assertEquals(1, task.posts.get());
    }

    @Test
    void cancelledTimerStartsAgainInUpdateInTime() throws Exception
    {
        // A task that never succeeds, so only cancel stops the retries.
        CountingTask task = new CountingTask(Integer.MAX_VALUE, 0, 1);
        ExecutionOnTimer execution = new ExecutionOnTimer(ExecutionOnTimer.UPDATE_INTIME);
        execution.startExecution(20, task, true);
        assertTrue(task.ran.tryAcquire(5, TimeUnit.SECONDS));

        execution.cancel();
        Thread.sleep(60);
        // Clears the permits left by runs before the cancel, so the next wait passes only on a run
        // after the restart.
        task.ran.drainPermits();
        execution.startExecution();
        assertTrue(task.ran.tryAcquire(5, TimeUnit.SECONDS));
        // Stops the endless retries so they do not carry on into later tests.
        execution.cancel();
    }

    @Test
    void startDuringSuccessfulRunRunsTaskAgainAfterIt() throws Exception
    {
        // The 200 ms sleep keeps the first run busy while the second start request arrives.
        CountingTask task = new CountingTask(0, 200, 2);
        ExecutionOnTimer execution = new ExecutionOnTimer(ExecutionOnTimer.UPDATE_INTIME);
        execution.startExecution(50, task, true);
        assertTrue(task.ran.tryAcquire(5, TimeUnit.SECONDS));

        execution.startExecution();
        assertTrue(task.posted.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);
        // Exactly 2: the start made during the run must neither be lost nor produce a third run.
        assertEquals(2, task.runs.get());
        assertEquals(2, task.posts.get());
    }
}
