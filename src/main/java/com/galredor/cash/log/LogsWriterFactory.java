package com.galredor.cash.log;

/**
 * фабрика запросов обработчика логов.
 */
public interface LogsWriterFactory
{
    /**
     * создать обработчик, привязанный к классу.
     * 
     * @param classLogger
     *            класс для которого нужно отображение логов
     * @return интерфейс обработчика логов.
     */
    LogsWriter createLogsWriter(Class<?> classLogger);

    /**
     * создать обработчик с произвольным именем.
     * 
     * @param nameLogger
     *            имя для которого нужно отображение логов
     * @return интерфейс обработчика логов.
     */
    LogsWriter createLogsWriter(String nameLogger);
}
