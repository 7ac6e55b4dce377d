package app.threading;

import executors.ExecutorDispatchers;

import work.ForegroundExecutor;

import app.coroutine.CoroutineDispatcher;

public interface TaskDispatcher {
    ForegroundExecutor getExecutor();

    /**
     * Converts the executor again on every call unless an implementation caches the result.
     */
    default CoroutineDispatcher getScope() {
        return ExecutorDispatchers.toDispatcher(getExecutor());
    }

    default void post(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
