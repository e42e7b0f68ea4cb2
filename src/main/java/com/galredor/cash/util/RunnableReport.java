package com.galredor.cash.util;

/**
 * фоновая задача с хуками по завершении.
 */
public interface RunnableReport extends Runnable {
    /** выполняется после выполнения задачи. */
    void onPostExecution();

    /** выполняется при неудачном запуске или выполнении. */
    void executionException();
}
