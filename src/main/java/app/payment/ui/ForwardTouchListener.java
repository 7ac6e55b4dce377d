/*
 * Turns any touch on the view into the same action as the help screen's own button.
 */
package app.payment.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ui2.ActionClickListener;
import nb.features.payment.pay.view.PaymentScannerHelpFragment;

public final class 
ForwardTouchListener 
		implements View.OnTouchListener {
	
	public final PaymentScannerHelpFragment 
			owner;



	public 
	ForwardTouchListener(
			PaymentScannerHelpFragment 
					owner) {
		this.owner = owner;
	}



	@Override public boolean 
	onTouch(View view, MotionEvent event) {

		// Dismissed as the help's own button does it (ActionClickListener kind 1).
		new ActionClickListener(1, this.owner).onClick(view);

		// Returning true keeps the view from also handling the touch.
		return true;
	}
}
