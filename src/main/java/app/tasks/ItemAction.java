package app.tasks;

import java.util.concurrent.Semaphore;
import kotlinx.coroutines.Job;

/**
 * A unit of work queued on a view, item or task holder and run later by one of the dispatch
 * runnables. It runs at most once: [execute] marks it [completed].
 */
public abstract class ItemAction {

    /** True once [execute] has run the work. */
    public volatile boolean completed;

    /** Runs the work unless it already ran. */
    public void execute() {
        if (completed) {
            return;
        }
        completed = true;
        run();
    }

    /** The work itself. */
    protected abstract void run();

    /**
     * A job started for an item together with the pool permit it holds: whoever stops the job
     * cancels [task] and, when no [result] came, gives the permit back to [pool].
     */
    public static class Builder {
        public Job task;
        public Object result;
        public final Semaphore pool;

        public Builder(Job task, Object result, Semaphore pool) {
            this.task = task;
            this.result = result;
            this.pool = pool;
        }
    }

    /** Told when a queued action is to be dispatched. */
    public interface Listener {
        void dispatch();
    }
}
