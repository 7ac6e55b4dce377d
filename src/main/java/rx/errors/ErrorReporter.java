/*
 * Reports errors that could not be delivered elsewhere. A null error becomes a
 * NullPointerException, and errors outside the listed types are wrapped as undeliverable. The
 * result goes to the global consumer if one is set; otherwise it is printed and passed to the
 * current thread's uncaught exception handler.
 */
package rx.errors;

import errors.CompositeException;
import errors.QueueOverflowException;
import errors.StreamException;
import errors.UndeliverableErrorException;
import errors.UnhandledErrorException;

import app.bootstrap.ValueConsumer;

import util.ExceptionUtils;

public final class ErrorReporter {
    /**
     * The field is volatile so a consumer set on one thread is seen by errors raised on other
     * threads.
     */
    public static volatile ValueConsumer consumer;

    public static void onError(Throwable th) {
        // The consumer is read once into a local, so a change made meanwhile cannot separate the
        // null check from the call.
        ValueConsumer errorConsumer = consumer;
        if (th == null) {
            th = ExceptionUtils.createNullPointer("onError called with a null Throwable.");
        } else if (!(th instanceof UnhandledErrorException) && !(th instanceof StreamException) && !(th instanceof QueueOverflowException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof CompositeException)) {
            th = new UndeliverableErrorException(th);
        }
        if (errorConsumer != null) {
            try {
                errorConsumer.accept(th);
                return;
            } catch (Throwable th2) {
                th2.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th2);
            }
        }
        th.printStackTrace();
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }
}
