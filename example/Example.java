/*
 * Registers a logger factory whose writers print to standard output, then runs each library task
 * once and prints what it returns. ExecutionOnTimer gets a task that fails on its first two runs
 * and succeeds on the third. TimerInterval gets a job held back by a 300 ms span. The UtilClass
 * helpers are called on small literal inputs. Each timer reports completion on its own thread by
 * counting down a latch, and main waits on that latch for at most 10 s before printing.
 */
import com.galredor.cash.log.LogsWriter;
import com.galredor.cash.log.LogsWriterFactory;
import com.galredor.cash.log.OuterLogs;
import com.galredor.cash.util.ExecutionOnTimer;
import com.galredor.cash.util.RunnableReport;
import com.galredor.cash.util.TimerInterval;
import com.galredor.cash.util.UtilClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** пример вызывающей стороны: свой логгер, затем каждая задача библиотеки по разу. */
public class Example
{
    /** логгер, печатающий в стандартный вывод. */
    static class PrintLogs implements LogsWriter
    {
        /**
         * Printed in every line after the level, so each line shows which class or logger name it
         * came from.
         */
        private final String name;
        /**
         * One switch for all levels: every isX check returns it and print tests it.
         */
        private boolean enabled = true;

        PrintLogs(String name)
        {
            this.name = name;
        }

        /**
         * String.format runs only when arguments are given, so a message containing % with no
         * arguments prints as is. The tag must not be null, because isEmpty is called on it; an
         * empty tag drops the "/tag" part.
         */
        private void print(String level, String tag, String msg, Object... obj)
        {
            if (enabled)
                System.out.println(level + " " + name + (tag.isEmpty() ? "" : "/" + tag) + ": "
                        + (obj.length > 0 ? String.format(msg, obj) : msg));
        }

        /**
         * The throwable's toString is appended to the message, with no stack trace, and the call
         * goes to the varargs overload with no arguments, so the message is never formatted.
         */
        private void print(String level, String tag, String msg, Throwable throwable)
        {
            print(level, tag, msg + throwable);
        }

        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public void t(String tag, String msg) { print("TRACE", tag, msg); }
        public void d(String tag, String msg) { print("DEBUG", tag, msg); }
        public void i(String tag, String msg) { print("INFO", tag, msg); }
        public void w(String tag, String msg) { print("WARN", tag, msg); }
        public void e(String tag, String msg) { print("ERROR", tag, msg); }
        public void f(String tag, String msg) { print("FATAL", tag, msg); }
        public void t(String tag, String msg, Object... obj) { print("TRACE", tag, msg, obj); }
        public void d(String tag, String msg, Object... obj) { print("DEBUG", tag, msg, obj); }
        public void i(String tag, String msg, Object... obj) { print("INFO", tag, msg, obj); }
        public void w(String tag, String msg, Object... obj) { print("WARN", tag, msg, obj); }
        public void e(String tag, String msg, Object... obj) { print("ERROR", tag, msg, obj); }
        public void f(String tag, String msg, Object... obj) { print("FATAL", tag, msg, obj); }
        public void w(String tag, String msg, Throwable throwable) { print("WARN", tag, msg, throwable); }
        public void e(String tag, String msg, Throwable throwable) { print("ERROR", tag, msg, throwable); }
        public void f(String tag, String msg, Throwable throwable) { print("FATAL", tag, msg, throwable); }
        public boolean isT() { return enabled; }
        public boolean isD() { return enabled; }
        public boolean isI() { return enabled; }
        public boolean isW() { return enabled; }
        public boolean isE() { return enabled; }
        public boolean isF() { return enabled; }
    }

    public static void main(String[] args) throws Exception
    {
        // the factory goes in before any timer class loads
        OuterLogs.initialisation(new LogsWriterFactory()
        {
            // Each request builds a new PrintLogs; classes are named by their simple name.
            public LogsWriter createLogsWriter(Class<?> classLogger) { return new PrintLogs(classLogger.getSimpleName()); }
            public LogsWriter createLogsWriter(String nameLogger) { return new PrintLogs(nameLogger); }
        });

        // Read by both the timer's thread and main, so it must be atomic. It makes run throw on
        // attempts 1 and 2, so the third attempt is the first that succeeds.
        AtomicInteger attempts = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        new ExecutionOnTimer(ExecutionOnTimer.UPDATE_INSTART).startExecution(100, new RunnableReport()
        {
            public void run()
            {
                if (attempts.incrementAndGet() < 3)
                    throw new IllegalStateException("attempt " + attempts.get() + " failed");
            }
            // Counting down only here means main wakes only after a run that did not throw.
            public void onPostExecution() { done.countDown(); }
            public void executionException() { System.out.println("ExecutionOnTimer: will retry"); }
        }, true);
        // The await result is ignored, so after 10 s main prints the count even if no run has
        // succeeded.
        done.await(10, TimeUnit.SECONDS);
        System.out.println("ExecutionOnTimer: succeeded on attempt " + attempts.get());

        long start = System.currentTimeMillis();
        CountDownLatch passed = new CountDownLatch(1);
        // The job only releases the latch; the timing check is left to the span set below.
        TimerInterval interval = new TimerInterval(passed::countDown, 0, 50)
        {
            // Closing on either outcome stops the timer after its first job run.
            protected void executedValid() { close(); }
            protected void executedError(Throwable throwable) { close(); }
        };
        // Set before start, so the very first tick already uses the 300 ms span.
        interval.setDeltaTime(300);
        interval.start();
        passed.await(10, TimeUnit.SECONDS);
        // The printed delay should not be shorter than the span; TimerIntervalTest checks the same
        // rule.
        System.out.println("TimerInterval: job ran " + (System.currentTimeMillis() - start) + " ms after start, span 300 ms");

        // Both print false: the string is empty, and index 1 is past the end of a one-element
        // list.
        System.out.println("UtilClass: stringNotEmpty(\"\") = " + UtilClass.stringNotEmpty("")
                + ", listNotEmpty([a], 1) = " + UtilClass.listNotEmpty(List.of("a"), 1));
        // A string that is not a whole number gives 0 rather than an exception, as UtilClassTest
        // checks.
        System.out.println("UtilClass: parseInt(\"125\") = " + UtilClass.parseInt("125")
                + ", parseInt(\"12x\") = " + UtilClass.parseInt("12x"));
        // The first call gives 29. The second gives 25.0, because 30 is a quarter of 120.
        System.out.println("UtilClass: 29% of 100 = " + UtilClass.percentFromData(100, 29)
                + ", 30 is " + UtilClass.percent(120, 30) + "% of 120");
        // Both round half up. The test expects 2.68 for the first call, and multBigDecimal(0.1, 3,
        // 2) is tested to give 0.30.
        System.out.println("UtilClass: round(2.675, 2) = " + UtilClass.round(2.675, 2)
                + ", mul(0.1, 3, 2) = " + UtilClass.mul(0.1, 3, 2));
        ByteArrayOutputStream dest = new ByteArrayOutputStream();
        // The limit of 7 stops the copy before the 12-byte source ends, so "receipt" is printed
        // with a count of 7.
        int copied = UtilClass.copy(new ByteArrayInputStream("receipt 0042".getBytes()), dest, 7);
        System.out.println("UtilClass: copied " + copied + " bytes: " + dest);
    }
}
