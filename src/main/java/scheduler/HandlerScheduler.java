/*
 * Runs Runnables on an Android Handler's thread. Each one is wrapped in a ScheduledRunnable and
 * posted as a delayed Message, made asynchronous when async is set. Workers tag their messages
 * with themselves, so disposing a worker removes all of its pending messages at once, while
 * directly scheduled tasks are cancelled one by one through the returned ScheduledRunnable.
 * Exceptions thrown by tasks are passed to ErrorReporter.
 */
package scheduler;

import app.log.ErrorReporter;
import app.rx.base.Disposable;
import app.rx.base.Scheduler;
import disposables.EmptyDisposable;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;
    public final boolean async;

    public static final class HandlerWorker extends Scheduler.Worker {
        /**
         * Volatile because dispose may run on a different thread from schedule.
         */
        public volatile boolean disposed;
        public final Handler handler;
        public final boolean async;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public final Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            boolean disposed = this.disposed;
            EmptyDisposable empty = EmptyDisposable.INSTANCE;
            // A disposed worker posts nothing and hands back EmptyDisposable.
            if (disposed) {
                return empty;
            }
            Handler handler = this.handler;
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, runnable);
            Message message = Message.obtain(handler, scheduledRunnable);
            // Tags the message with this worker so dispose() can remove all of its messages.
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }
            // Example: a delay of 1500 microseconds becomes 1 ms, because toMillis truncates.
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            // The worker may have been disposed while the message was being posted.
            if (this.disposed) {
                this.handler.removeCallbacks(scheduledRunnable);
                return empty;
            }
            // The returned runnable lets the caller cancel this one task without disposing the
            // worker.
            return scheduledRunnable;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public volatile boolean disposed;
        public final Handler handler;
        public final Runnable delegate;

        public ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        /**
         * Removes the pending message whose callback is this runnable; a run already in progress
         * is not stopped.
         */
        @Override
        public final void dispose() {
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void run() {
            try {
                // Failures go to ErrorReporter instead of propagating into the handler's looper.
                this.delegate.run();
            } catch (Throwable th) {
                ErrorReporter.report(th);
            }
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        // Messages from a scheduler built here are always asynchronous.
        this.async = true;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    /**
     * Posts with no worker tag and no disposed check; only the returned ScheduledRunnable can
     * cancel it.
     */
    @Override
    public final Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        }
        Handler handler = this.handler;
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, runnable);
        Message messageObtain = Message.obtain(handler, scheduledRunnable);
        if (this.async) {
            messageObtain.setAsynchronous(true);
        }
        handler.sendMessageDelayed(messageObtain, timeUnit.toMillis(delay));
        return scheduledRunnable;
    }
}
