package com.galredor.cash.util;

import com.galredor.cash.log.LogsWriter;
import com.galredor.cash.log.OuterLogs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * таймер с заданным условием.
 */
public abstract class TimerBase
{
    private static final LogsWriter log = OuterLogs.createLogsWriter(TimerBase.class);
    private Timer timer;
    private TimerTask timerTask;
    private Runnable job;
    /** интервал в мс между включениями. */
    private long executeInterval;
    /** задержка в мс после включения. */
    private long startDelay;

    /**
     * Both times are in milliseconds and go straight to Timer.schedule, which needs an interval
     * above zero.
     */
    public TimerBase(Runnable job, long startDelay, long executeInterval)
    {
        this.job = job;
        this.startDelay = startDelay;
        this.executeInterval = executeInterval;
    }

    /** выполнять ли задачу при очередном срабатывании таймера. */
    protected abstract boolean isExecute();

    /** таймер отработал, условие выполнено. */
    protected abstract void executedValid();

    /** таймер не отработал, exception в выполнении. */
    protected abstract void executedError(Throwable throwable);

    /** включить таймер. */
    public void start()
    {
        // Stops any previous timer first, so calling start twice never leaves two timers firing
        // the job.
        close();
        timer = new Timer();
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // When the condition is false, that tick is skipped and the timer keeps running.
                if (isExecute())
                    try
                    {
                        job.run();
                        executedValid();
                    } catch (Throwable ex)
                    {
                        executedError(ex);
                    }
            }
        };
        log.d("","Запуск таймера!");
        timer.schedule(timerTask, startDelay, executeInterval);
    }

    /** отключить таймер. */
    public void close()
    {
        if (timerTask != null)
            timerTask.cancel();
        if (timer != null)
            timer.cancel();
    }
}
