/*
 * A mutable int box that several callers can share and update.
 */
package app.payment.ui;

public final class 
IntHolder {
	
	public int value;
}
