/*
 * Maps the express switch onto a payment speed: checked selects EXPRESS and unchecked selects
 * NORMAL, each reported to the fragment's form presenter. The presenter is looked up on every
 * change rather than stored.
 */
package app.payment.ui;

import android.widget.CompoundButton;

import app.payment.form.PaymentFormPresenter;
import app.loan.invoice.PaymentSpeed;

public final class 
ExpressToggleListener 
		implements CompoundButton.OnCheckedChangeListener {
	
	public final PaymentFormFragment 
			fragment;
	
	
	
	public 
	ExpressToggleListener(
			PaymentFormFragment 
					fragment) {
		this.fragment = fragment;
	}



	@Override public void 
	onCheckedChanged(
			CompoundButton buttonView, boolean isChecked) {
		
		PaymentFormPresenter 
				presenter = this.fragment.getFormPresenter();
		if(isChecked) {
			
			presenter.onPaymentSpeedSelected(
				PaymentSpeed.EXPRESS);
		}
		else {

			presenter.onPaymentSpeedSelected(
				PaymentSpeed.NORMAL);
		}
	}
}
