package app.payment.ui;

import android.view.View;

import nb.features.payment.pay.view.RecipientFragment;
import paymentpresenter.RecipientPresenter;

/**
 * Same as PayFocusListener: on gaining focus, dismisses the dialog if the account error flag is
 * set.
 */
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
		
		RecipientPresenter 
				presenter = (RecipientPresenter) this.fragment.presenter;		
		if(focused) {
			
			if(presenter.accountErrorEnabled) {
				
				presenter.getView().dismissDialog();
			}
		}
	}
}
