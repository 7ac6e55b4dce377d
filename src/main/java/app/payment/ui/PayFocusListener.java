package app.payment.ui;

import android.view.View;

import nb.features.payment.pay.view.RecipientFragment;
import paymentpresenter.RecipientPresenter;

/**
 * On gaining focus, dismisses the dialog if the presenter's account error flag is set. Losing
 * focus does nothing.
 */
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
		
		RecipientPresenter 
				presenter = (RecipientPresenter) this.fragment.presenter;		
		if(focused) {
			
			if(presenter.accountErrorEnabled) {
				
				presenter.getView().dismissDialog();
			}
		}
	}
}
