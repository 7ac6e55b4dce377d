/*
 * A Future that also accepts a Runnable listener, together with the Executor to run it on.
 */
package util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract interface ListenableFuture<V>  extends Future<V> {
    public abstract void  addListener(Runnable runnable, Executor executor);
}
