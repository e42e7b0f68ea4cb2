package com.galredor.cash.log;

/** вывод логов. */
public class OuterLogs
{
    /**
     * Stays null until initialisation is called. Classes that fetch their logger into a static
     * field at load time get null if they load before then.
     */
    private static LogsWriterFactory logsWriterFactory = null;

    /**
     * начальное связывание.
     * 
     * @param logsWriterFactory
     *            фабрика создания запросов обработчика логов
     */
    public static void initialisation(LogsWriterFactory logsWriterFactory)
    {
        OuterLogs.logsWriterFactory = logsWriterFactory;
    }

    /** создать обработчик. Без заданной фабрики вернет null. */
    public static LogsWriter createLogsWriter(Class<?> classLogger)
    {
        // Without a factory this returns null rather than throwing, so callers must check for null
        // or initialise first.
        return logsWriterFactory != null ? logsWriterFactory.createLogsWriter(classLogger) : null;
    }

    /** создать обработчик. Произвольное имя. Без заданной фабрики вернет null. */
    public static LogsWriter createLogsWriter(String nameLogger)
    {
        return logsWriterFactory != null ? logsWriterFactory.createLogsWriter(nameLogger) : null;
    }
}
