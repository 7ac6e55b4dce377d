/*
 * Coroutine context element, stored under whatever key its constructor receives, that acts as a
 * ThrowableHandler and drops each Throwable it is handed without rethrowing it.
 */
package app.coroutines.handler;

import app.coroutine.ThrowableHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandler extends AbstractCoroutineContextElement
        implements ThrowableHandler {

    public ExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    // Ignores the exception.
    @Override
    public final void handleException(Throwable th) {}
}
