/*
 * Runs work through a SerialExecutor supplied by the implementation, and exposes it as a coroutine
 * dispatcher.
 */
package app.threading;

import kotlinx.coroutines.ExecutorsKt;

import app.concurrent.SerialExecutor;

import kotlinx.coroutines.CoroutineDispatcher;

public interface TaskDispatcher {
    SerialExecutor getExecutor();

    /**
     * Makes a new CoroutineDispatcher from the executor on each call unless overridden.
     */
    default CoroutineDispatcher getScope() {
        return ExecutorsKt.from(getExecutor());
    }

    /**
     * Hands the task to the serial executor.
     */
    default void post(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
