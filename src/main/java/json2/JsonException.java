package json2;

/**
 * This runtime exception is used when a Json specific exception needs to be thrown. Note that this
 * is a runtime exception, therefore no method is required to declare that it is thrown.
 */
public class JsonException extends RuntimeException {
	/**
	 * Message-only form; the other constructors carry a cause for wrapped failures.
	 */
	public JsonException(String msg) {
		super(msg);
	}

	public JsonException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public JsonException(Throwable cause) {
		super(cause);
	}
}
