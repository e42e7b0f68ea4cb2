package com.galredor.cash.util;

import com.galredor.cash.log.LogsWriter;
import com.galredor.cash.log.OuterLogs;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the task on a Timer until one run succeeds. The timer then stops itself, so a later
 * startExecution schedules it again.
 */
public class ExecutionOnTimer {
    public static final int UPDATE_INSTART = 1;
    public static final int UPDATE_INTIME = 2;
    private long delay = 0;
    private long tryInterval = 0;
    private RunnableReport task;
    private int mode;
    private Timer timer;
    private static final LogsWriter log = OuterLogs.createLogsWriter(ExecutionOnTimer.class);
    public static final String tag = "timerTask";
    private MyTimerTask timerTask;
    /**
     * The flag is true while the task body runs, and it is also the lock that startExecution uses.
     */
    private AtomicBoolean runing = new AtomicBoolean(false);
    private boolean replay;

    AtomicBoolean getRuning() {
        return runing;
    }

    void setRuning(boolean newVal) {
        runing.set(newVal);
        // A start requested during a run is held in replay and carried out here, once the run has
        // ended.
        if (!newVal && getReplay()) {
            setReplay(false);
            startExecution();
        }
    }

    boolean getReplay() {
        return replay;
    }

    void setReplay(boolean newVal) {
        replay = newVal;
    }

    /** создать таймер с обновлением в начале запуска или каждое время. */
    public ExecutionOnTimer(int mode) {
        this.mode = mode;
    }

    /** включить таймер. */
    public void startExecution() {
        // A zero interval is never scheduled, because Timer.schedule rejects a period that is not
        // positive.
        if (tryInterval == 0 || task == null)//условие не выполнено, если ещё не задан интервал времени через метод / нет задачи/
            return;
        synchronized (runing) {
            if (timer != null) {
                // A start that comes during a run is deferred rather than overlapping it.
                if (getRuning().get()) {
                    setReplay(true);
                    return;
                }
                if (log.isD()) log.d("", "timerTask[%s] timer[%s]!", String.valueOf(timerTask == null), String.valueOf(timer == null));
                // In UPDATE_INTIME mode a timer that is still live is kept, so its schedule is not
                // reset. UPDATE_INSTART cancels it and schedules again from the start.
                if (mode == UPDATE_INTIME)
                    return;
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new MyTimerTask();
            // A cancelled Timer cannot take new tasks, so each start makes a new Timer and task.
            timer.schedule(timerTask, delay, tryInterval);
        }
    }

    /**
     * включить таймер.
     * 
     * @param tryInterval
     *            интервал вызова таймера
     * @param task
     *            задача
     * @param toRun
     *            запустить таймер немедленно
     */
    public void startExecution(long tryInterval, RunnableReport task, boolean toRun) {
        this.task = task;
        this.tryInterval = tryInterval;
        if (toRun)
            startExecution();
    }

    /** отключить таймер. */
    public void cancel() {
        if (timerTask != null)
            timerTask.cancel();
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            setRuning(true);
            try {
                task.run();
                // The timer stops only after a successful run. After an exception it keeps firing
                // every tryInterval. The running flag stays set here, so a start asked for during the
                // run is carried out by setRuning(false) below, after the timer is cleared.
                super.cancel();
                if (timer != null)
                    timer.cancel();
                timer = null;
                task.onPostExecution();
            } catch (RuntimeException e) {
                log.e(tag, "ошибка при выполнении фоновой задачи ", e);
                task.executionException();
            } catch (Throwable e) {
                log.e(tag, "ошибка при запуске фоновой задачи ", e);
                task.executionException();
            }
            log.d("", "Таймер исполнился!");
            setRuning(false);
        }
        @Override
        public boolean cancel() {
            setRuning(false);
            return super.cancel();
        }
    }
}
