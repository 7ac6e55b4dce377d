/*
 * Callable that returns the main-thread scheduler held in Schedulers.MainHolder.
 */
package scheduler;

import java.util.concurrent.Callable;

public final class SchedulerCallable implements Callable {
    @Override
    public final Object call() {
        return Schedulers.MainHolder.instance;
    }
}
