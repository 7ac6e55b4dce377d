package app.cache;

import kotlinx.coroutines.Deferred;

import java.util.function.UnaryOperator;

/**
 * Ignores its argument and always returns null. A non-null argument that is not a Deferred throws
 * ClassCastException.
 */
public final class NullOperator implements UnaryOperator {
	@Override
	public final Object apply(Object it) {
		Deferred deferred = (Deferred) it;
		return null;
	}
}
