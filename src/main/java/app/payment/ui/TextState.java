/*
 * Mutable title and text pair whose position always starts at 0.
 */
package app.payment.ui;

public final class 
TextState {
	
	public String title, text;
	public int position; 
	
	public 
	TextState() {
		this(null, null);
	}

	public 
	TextState(
			String title, String text) {
		this.title = title;
		this.text = text;
		this.position = 0;
	}
}
