/*
 * Mutable field record; both short constructors yield kind 0, null title and text, and position 0.
 */
package app.payment.ui;

public final class 
FieldState {
	
	public int kind, position;
	
	public String title, text;
	
	
	
	public 
	FieldState() {
		this(0);
	}

	public 
	FieldState(int mask) {
		this(0, null, null);
	}

	public 
	FieldState(
			int kind, String title, String text) {
		this.kind = kind;
		this.title = title;
		this.text = text;
		this.position = 0;
	}
}
