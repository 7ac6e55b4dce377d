/*
 * Detail item whose constructors all funnel into a mask form: bits 1, 2, 4, 8 and 16 each blank
 * the matching argument to null or 0 before the five values reach PresentedDetail. For example,
 * (title, content) uses 24, which clears exceptionResId and contentDescription.
 */
package adapter;

public class ItemException extends PresentedDetail {
	public ItemException() {
		this(null, 0, null, 0, null, 31);
	}

	public ItemException(String title, int titleResId, Object exception, int exceptionResId, String contentDescription, int mask) {
		super(
			(mask & 1) != 0 ? null : title,
			(mask & 2) != 0 ? 0 : titleResId,
			(mask & 4) != 0 ? null : exception,
			(mask & 8) != 0 ? 0 : exceptionResId,
			(mask & 16) != 0 ? null : contentDescription
		);
	}

	public ItemException(String title, String content) {
		this(title, 0, content, 0, null, 24);
	}

	public ItemException(Object exception, int delayMs, String task) {
		this(null, delayMs, exception, 0, task, 8);
	}

	public ItemException(int titleResId, int exceptionResId) {
		this(null, titleResId, null, exceptionResId, null, 20);
	}
}
