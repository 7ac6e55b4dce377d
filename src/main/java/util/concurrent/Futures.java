/*
 * Delivers a finished ListenableFuture's outcome to a Guava FutureCallback. CallbackDispatcher
 * must run only after its future completes, because it reads the result through getDone, which
 * throws IllegalStateException for a future that is not done. Failures reach onFailure as the
 * underlying exception, and a value reaches onSuccess.
 */
package util.concurrent;

import app.support2.CommonUtils;

import com.google.common.base.MoreObjects;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.util.concurrent.ExecutionException;

import app.logging3.ListPagingHelper;

public final class Futures extends ListPagingHelper {

    public static final class CallbackDispatcher<V> implements Runnable {
        public final ListenableFuture future;
        public final FutureCallback callback;

        public CallbackDispatcher(ListenableFuture future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Throwable param;
            // Futures exposing internal failure access can hand over their exception without going
            // through get and ExecutionException. A null from this fast path means no failure was
            // read that way, so the normal path follows.
            if (future instanceof InternalFutureFailureAccess && (param = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) this.future)) != null) {
                callback.onFailure(param);
                return;
            }
            Object value;
            try {
                value = Futures.getDone(future);
            } catch (ExecutionException e) {
                // get wraps the task's own exception in ExecutionException, so the cause is
                // unwrapped before it reaches onFailure.
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException e) {
                // A cancelled future throws CancellationException, which is a RuntimeException,
                // and it is passed to onFailure as it is.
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
            // "CallbackDispatcher{<callback>}", as Guava's own listener prints itself.
            return MoreObjects.toStringHelper(Futures.CallbackDispatcher.class.getSimpleName()).addValue(callback).toString();
        }
    }

    public static Object getDone(ListenableFuture future) throws ExecutionException {
     // The future must already be done; otherwise this throws IllegalStateException.
     if(!future.isDone()) {
          throw new IllegalStateException(CommonUtils.INSTANCE.formatMessage("Future was expected to be done: %s", new Object[]{future}));
       } else {
          boolean interrupted = false;

          // Retry on interruption and restore the interrupt flag afterwards.
          try {
             // Because the future is done, get does not wait for a result, so each retry after an
             // InterruptedException returns promptly with the value or an ExecutionException.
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
