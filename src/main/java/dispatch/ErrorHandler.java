package dispatch;

import app.coroutine.ExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;

public final class ErrorHandler extends AbstractCoroutineContextElement
	implements ExceptionHandler {
	private volatile Object _preHandler = this;

	public ErrorHandler() {
		super(ExceptionHandler.CacheStore.key);
	}

	/**
	 * Swallows every exception passed to it; nothing is logged or rethrown.
	 */
	@Override
	public final void handleException(Throwable e) { }
}
