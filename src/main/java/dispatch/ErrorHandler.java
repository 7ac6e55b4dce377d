/*
 * Coroutine context element registered under the CoroutineExceptionHandler key. Its
 * handleException does nothing, so uncaught exceptions routed to it are ignored.
 */
package dispatch;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ErrorHandler extends AbstractCoroutineContextElement
	implements CoroutineExceptionHandler {
	private volatile Object _preHandler = this;

	public ErrorHandler() {
		super(CoroutineExceptionHandler.Key);
	}

	@Override
	public final void handleException(CoroutineContext context, Throwable e) { }
}
