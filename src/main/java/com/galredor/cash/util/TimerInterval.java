package com.galredor.cash.util;

import com.galredor.cash.log.LogsWriter;
import com.galredor.cash.log.OuterLogs;

import java.util.concurrent.atomic.AtomicLong;

/**
 * таймер на заданный интервал времени.
 */
public abstract class TimerInterval extends TimerBase
{
    private static final LogsWriter log = OuterLogs.createLogsWriter(TimerInterval.class);
    /** милисекунд чтобы стартовать по умолчанию. */
    static final long DELAY_DEFAULT = 0;
    /** милисекунд чтобы проверять по умолчанию. */
    static final long INTERVAL_CHECK = 1000;
    /** таймштамп отчета. */
    private AtomicLong timeStart= new AtomicLong();
    /** промежуток требуемого отчетного времени. */
    private long deltaTime;

    /**
     * 
     * @param job
     * @param startDelay
     *            - стартовать через такое время после запуска
     * @param executeInterval
     *            - интервал проверки
     */
    public TimerInterval(Runnable job, long startDelay, long executeInterval)
    {
        // deltaTime stays 0 here, so isExecute is true on every tick.
        super(job, startDelay, executeInterval);
        updateTimeStart();
    }

    /**
     * создать таймер с интервалом, без задержки запуска.
     * 
     * @param job
     * @param deltaTime
     *            - промежуток требуемого отчетного времени
     */
    public TimerInterval(Runnable job, long deltaTime)
    {
        // The condition is checked once a second. With deltaTime 5000 the job first runs at the
        // first tick 5 s or more after the last reset.
        super(job, DELAY_DEFAULT, INTERVAL_CHECK);
        this.deltaTime = deltaTime;
        updateTimeStart();
        log.d("","создание таймера [%d]!", this.deltaTime) ;
    }

    public void setDeltaTime(long deltaTime) {
        this.deltaTime = deltaTime;
        log.d("","Обновление интервала [%d]!", this.deltaTime);
    }

    public void updateTimeStart()
    {
        timeStart.set(System.currentTimeMillis());
        log.d("","Обновление отсчета [%d]!", timeStart.get());
    }

    @Override
    protected boolean isExecute()
    {
        // The start time is not reset here. Once the time has elapsed, the job runs on every tick
        // until updateTimeStart is called.
        if (System.currentTimeMillis() - timeStart.get() >= deltaTime)
            return true;
        else
            return false;
    }
}
