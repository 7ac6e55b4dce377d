/*
 * Immutable wrapper for one int position, set once at construction.
 */
package app.payment.ui;

public final class 
PositionHolder {
	
	public final int position;

	
	
	public 
	PositionHolder(int position) {
		this.position = position;
	}
}
