package app.cache;

import app.coroutine.Deferred2;

import java.util.function.UnaryOperator;

/**
 * Ignores its argument and always returns null. A non-null argument that is not a Deferred2 throws
 * ClassCastException.
 */
public final class NullOperator implements UnaryOperator {
	@Override
	public final Object apply(Object it) {
		Deferred2 deferred = (Deferred2) it;
		return null;
	}
}
