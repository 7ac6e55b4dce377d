/*
 * Runs submitted tasks one at a time, in submission order, on a wrapped ExecutorService. execute
 * queues a wrapper, and each wrapper starts the next queued task when it finishes. The running
 * flag and the deque are both guarded by the deque's lock.
 */
package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * When submitting a new task (runnable), the execution starts immediately when
 * the SerialExecutor is idle or on the completion of the current running task.
 */
public final class SerialExecutor implements Executor {

    public final ExecutorService executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public boolean running = false;

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public final void runNext() {
        synchronized (tasks) {
            Runnable next = tasks.pollFirst();
            if (next != null) {
                running = true;
                executor.execute(next);
            } else {
                running = false;
            }
        }
    }

    @Override
    public final void execute(final Runnable task) {
        if (task == null) {
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // This runs in finally so that a task that throws still releases the next one.
                    // Otherwise running would stay true and the queue would stall.
                    runNext();
                }
            }
        };

        synchronized (tasks) {
            tasks.offer(r);
            if (!running) {
                runNext();
            }
        }
    }
}
