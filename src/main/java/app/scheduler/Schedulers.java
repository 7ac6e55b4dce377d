/*
 * Builds the shared RxJava schedulers when the class loads. Each scheduler sits in its own holder
 * class, so it is created only when the static block first reads that holder. The block reads all
 * four holders in turn, null-checks each one and rethrows any failure through
 * ExceptionHelper.wrapOrThrow. Only the computation and io schedulers are exposed as fields.
 */
package app.scheduler;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import schedulers.SchedulerDefaults;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;

public final class Schedulers {
    public static final ComputationScheduler computation;
    public static final IoScheduler io;

    static {
        try {
            // Reading holderNewThread.instance forces that holder's class to initialize, which
            // creates the scheduler; a null result fails with the given message.
            Objects.requireNonNull(holderNewThread.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            // Any throwable, including a failed holder initialization, is rethrown through
            // wrapOrThrow, so Schedulers itself then fails to initialize.
            throw ExceptionHelper.wrapOrThrow(e);
        }
        ComputationScheduler computationInstance;
        try {
            computationInstance = holderComputation.instance;
            Objects.requireNonNull(computationInstance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        // Assigned only after the null check has passed, so the public field is never null once
        // the class has loaded.
        computation = computationInstance;
        IoScheduler ioInstance;
        try {
            ioInstance = holderIO.instance;
            Objects.requireNonNull(ioInstance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        io = ioInstance;
        int defaults = SchedulerDefaults.DEFAULT;
        try {
            Objects.requireNonNull(holderSingle.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * The JVM initializes each holder only on first access, and does so once under its class-init
     * lock, which gives a single instance created lazily.
     */
    public static final class holderIO {
        public static final IoScheduler instance = new IoScheduler();
    }

    public static final class holderComputation {
        public static final ComputationScheduler instance = new ComputationScheduler();
    }

    public static final class holderNewThread {
        public static final NewThreadScheduler instance = new NewThreadScheduler();
    }

    public static final class holderSingle {
        public static final SingleScheduler instance = new SingleScheduler();
    }

}
