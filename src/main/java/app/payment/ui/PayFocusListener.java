/*
 * When the fragment's field gains focus while the presenter has its account error enabled,
 * dismisses the view's dialog; losing focus does nothing. The presenter is fetched on each change,
 * even when focus is lost.
 */
package app.payment.ui;

import android.view.View;

import nb.features.payment.pay.view.RecipientFragment;
import app.payment.form.PaymentFormPresenter2;

public final class 
PayFocusListener 
		implements View.OnFocusChangeListener {
	
	public final RecipientFragment 
			fragment;
	
	
	
	public 
	PayFocusListener(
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
