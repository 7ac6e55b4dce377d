/*
 * Unchecked exception with no message or cause of its own.
 */
package errors;

public final class StreamException extends RuntimeException {
}
