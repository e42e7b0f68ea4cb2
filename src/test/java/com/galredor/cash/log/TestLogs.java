/*
 * A log factory for tests whose writers accept every call and print nothing. They report every
 * level as enabled, so any code that checks a level before building a message still runs.
 */
package com.galredor.cash.log;

import java.lang.reflect.Proxy;

/** фабрика логов для тестов: обработчики принимают любой вызов и ничего не выводят. */
public class TestLogs implements LogsWriterFactory
{
    /** обработчик, у которого включены все уровни. */
    public static LogsWriter writer()
    {
        // This is a dynamic proxy over LogsWriter. Any method that returns boolean, which covers
        // the isX checks, answers true. Every other call returns null, which suits the void
        // logging methods.
        return (LogsWriter) Proxy.newProxyInstance(LogsWriter.class.getClassLoader(),
                new Class<?>[] { LogsWriter.class },
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null);
    }

    /** установить эту фабрику до загрузки классов таймеров. */
    public static void install()
    {
        // Timer tests call this in @BeforeAll so that their logger lookups get a factory.
        OuterLogs.initialisation(new TestLogs());
    }

    @Override
    public LogsWriter createLogsWriter(Class<?> classLogger)
    {
        return writer();
    }

    @Override
    public LogsWriter createLogsWriter(String nameLogger)
    {
        return writer();
    }
}
