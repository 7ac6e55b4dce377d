package app.payment.ui;

import android.view.MotionEvent;
import android.view.View;

import nb.features.payment.pay.view.PaymentScannerHelpFragment;

/**
 * Every touch event (down, move, up) dismisses the owner's helper again and is consumed.
 */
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

		this.owner.getHelper().dismiss();

		return true;
	}
}
