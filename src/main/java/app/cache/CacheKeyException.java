/*
 * A checked exception that carries only a message string and no cause.
 */
package app.cache;

public final class CacheKeyException extends Exception {
	public CacheKeyException(String message) {
		super(message);
	}
}
