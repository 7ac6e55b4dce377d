/*
 * A JsonException subtype whose three constructors pass the message and cause through unchanged.
 */
package json2;

public final class JsonParseException extends JsonException {
	public JsonParseException(String msg) {
		super(msg);
	}

	public JsonParseException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public JsonParseException(Throwable cause) {
		super(cause);
	}
}
