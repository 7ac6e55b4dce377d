package util.concurrent;

import app.support2.CommonUtils;

import com.google.android.gms.measurement.internal.F4_2;

import helpers.Address;

import java.util.concurrent.ExecutionException;

import app.logging3.ListPagingHelper;

public final class Futures extends ListPagingHelper {

    /**
     * Reports a finished future's outcome to the callback exactly once: either a failure it
     * already holds, or else its value or what it raised.
     */
    public static final class CallbackDispatcher<V> implements Runnable {
        public final ListenableFuture future;
        public final F4_2 callback;

        public CallbackDispatcher(ListenableFuture future, F4_2 callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Throwable param;
            // A failure read straight from the future goes to the callback as is, and get is never
            // called.
            if (future instanceof futures.DataProcessor && (param = ((futures.DataProcessor) this.future).getFailure()) != null) {
                callback.onFailure(param);
                return;
            }
            Object value;
            try {
                value = Futures.getDone(future);
            } catch (ExecutionException e) {
                // The callback receives the underlying cause, not the ExecutionException wrapper.
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException e) {
                callback.onFailure(e);
                return;
            } catch (Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }

        @Override
        public final String toString() {
            Address addr = new Address(Futures.CallbackDispatcher.class.getSimpleName());
            Address.DataProcessor p = new Address.DataProcessor();
            addr.tail.next = p;
            addr.tail = p;
            p.value = callback;
            return addr.toString();
        }
    }

    /**
     * Only for futures that are already done. An unfinished one throws IllegalStateException
     * instead of blocking. Interrupts during get are retried, and the flag is set again on the way
     * out.
     */
    public static Object getDone(ListenableFuture future) throws ExecutionException {
     if(!future.isDone()) {
          throw new IllegalStateException(CommonUtils.formatMessage("Future was expected to be done: %s", new Object[]{future}));
       } else {
          boolean interrupted = false;

          // Retry on interruption and restore the interrupt flag afterwards.
          try {
             while (true) {
                try {
                   return future.get();
                } catch (InterruptedException e) {
                   interrupted = true;
                }
             }
          } finally {
             if(interrupted) {
                Thread.currentThread().interrupt();
             }
          }
       }
    }
}
