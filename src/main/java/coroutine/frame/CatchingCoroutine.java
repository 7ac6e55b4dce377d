/*
 * Coroutine whose B reports a ChildCancellationException cause as handled by returning true. Every
 * other cause goes to the inherited v, and B returns whatever v returns.
 */
package coroutine.frame;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import l9.t_2;

/**
 * Catching coroutine
 */
public final class CatchingCoroutine<T> extends t_2<T> {

    @Override
    public final boolean B(Throwable cause) {
        if (cause instanceof ChildCancellationException) {
            return true;
        }
        return v(cause);
    }

    public CatchingCoroutine(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
