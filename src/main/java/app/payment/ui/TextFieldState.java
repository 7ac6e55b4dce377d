/*
 * Holds a field's kind, enabled flag and editable text; the empty constructor gives kind 0, null
 * text, disabled.
 */
package app.payment.ui;

public final class 
TextFieldState {
	
	public String text;
	
	public final boolean enabled;
	
	public final int kind;
	
	
	
	public 
	TextFieldState() {
		this(0, null, false);
	}

	public 
	TextFieldState(
			int kind, String text, boolean enabled) {
		this.text = text;
		this.enabled = enabled;
		this.kind = kind;
	}
}
