package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * CallbackToFutureAdapter under its minified name: a builds a future that the given resolver
 * completes through the completer it is handed. The work is done by the library's adapter.
 */
public final class b_2 {

    private b_2() {
    }

    /** CallbackToFutureAdapter.getFuture */
    public static <T> d_2<T> a(c_2<T> resolver) {
        return new d_2<>(CallbackToFutureAdapter.getFuture(completer -> resolver.e(new a_2<>(completer))));
    }

    /** CallbackToFutureAdapter.Completer: b sets the value, c cancels the future. */
    public static final class a_2<T> {

        public final CallbackToFutureAdapter.Completer<T> completer;

        public a_2(CallbackToFutureAdapter.Completer<T> completer) {
            this.completer = completer;
        }

        /** Completer.set */
        public boolean b(T value) {
            return completer.set(value);
        }

        /** Completer.setCancelled */
        public boolean c() {
            return completer.setCancelled();
        }
    }

    /** CallbackToFutureAdapter.Resolver: e attaches the completer and gives a label for the future. */
    public interface c_2<T> {

        /** Resolver.attachCompleter */
        Object e(a_2<T> completer);
    }

    /** CallbackToFutureAdapter's SafeFuture: a ListenableFuture over b, the library's future. */
    public static final class d_2<T> implements ListenableFuture<T> {

        public final ListenableFuture<T> b;

        public d_2(ListenableFuture<T> future) {
            this.b = future;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            b.addListener(listener, executor);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return b.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return b.isCancelled();
        }

        @Override
        public boolean isDone() {
            return b.isDone();
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {
            return b.get();
        }

        @Override
        public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return b.get(timeout, unit);
        }

        @Override
        public String toString() {
            return b.toString();
        }
    }
}
