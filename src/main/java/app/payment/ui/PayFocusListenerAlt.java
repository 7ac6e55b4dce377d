/*
 * Same as PayFocusListener: on gaining focus with the account error enabled, the presenter's view
 * dismisses its dialog, and losing focus is ignored. The cast assumes the fragment's presenter is
 * a PaymentFormPresenter2.
 */
package app.payment.ui;

import android.view.View;

import nb.features.payment.pay.view.RecipientFragment;
import app.payment.form.PaymentFormPresenter2;

public final class 
PayFocusListenerAlt 
		implements View.OnFocusChangeListener {
	
	public final RecipientFragment 
			fragment;
	
	
	
	public 
	PayFocusListenerAlt(
			RecipientFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override public void 
	onFocusChange(View view, boolean focused) {
		
		PaymentFormPresenter2 
				presenter = (PaymentFormPresenter2) this.fragment.getPresenter();		
		if(focused) {
			
			if(presenter.getAccountErrorEnabled()) {
				
				presenter.getView().dismissDialog();
			}
		}
	}
}
