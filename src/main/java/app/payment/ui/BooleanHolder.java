/*
 * A mutable boolean box that several callers can share and update.
 */
package app.payment.ui;

public final class 
BooleanHolder {
	
	public boolean value;
}
