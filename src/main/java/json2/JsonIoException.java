/*
 * A JsonException subtype whose three constructors pass the message and cause through unchanged.
 */
package json2;

public final class JsonIoException extends JsonException {
	public JsonIoException(String message) {
		super(message);
	}

	public JsonIoException(String message, Throwable cause) {
		super(message, cause);
	}

	public JsonIoException(Throwable cause) {
		super(cause);
	}
}
