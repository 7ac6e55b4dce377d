/*
 * On gaining focus, if the presenter has its name error enabled, calls showProgress on the
 * presenter's view; losing focus has no effect. It matches kind 0 of SwitchFocusListener.
 */
package app.payment.ui;

import android.view.View;

import nb.features.payment.pay.view.RecipientFragment;
import app.payment.form.PaymentFormPresenter2;

public final class 
PayFocusListenerB 
		implements View.OnFocusChangeListener {
	
	public final RecipientFragment 
			fragment;
	
	
	
	public 
	PayFocusListenerB(
			RecipientFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override public void 
	onFocusChange(View view, boolean focused) {
		
		PaymentFormPresenter2 
				presenter = (PaymentFormPresenter2) this.fragment.getPresenter();		
		if(focused) {
			
			if(presenter.getNameErrorEnabled()) {
				
				presenter.getView().showProgress();
			}
		}
	}
}
