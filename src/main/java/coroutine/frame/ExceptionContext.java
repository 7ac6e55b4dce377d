/*
 * Coroutine context that holds a Throwable next to a wrapped context. Each context operation
 * answers from the wrapped context alone.
 */
package coroutine.frame;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

// Carries an exception and delegates everything else to the wrapped context.
public final class ExceptionContext implements CoroutineContext {
    public final Throwable exception;
    public final CoroutineContext context;

    public ExceptionContext(Throwable exception, CoroutineContext context) {
        this.context = context;
        this.exception = exception;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // fold visits only the wrapped context's elements, so the exception is reachable only
        // through its field.
        return context.fold(initial, operation);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return context.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // minusKey and plus return the wrapped context's result, not an ExceptionContext, so the
        // exception is dropped from the context they return.
        return context.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }
}
