/*
 * An ItemException built only through the parent's three-argument constructor.
 */
package adapter;

public final class InvalidItemException extends ItemException {
	public InvalidItemException(Object exception, int delayMs, String task) {
		super(exception, delayMs, task);
	}
}
