/*
 * Focus listener shared by two screens, with kind choosing the behaviour and the owner's expected
 * type. Kind 0 needs a PaymentFormFragment owner: every focus change goes to the form presenter,
 * and losing focus also hides the keyboard. Any other kind needs a RecipientFragment owner and, on
 * gaining focus, clears the invalid-creditor flag, disables back and shows the empty-list state. A
 * mismatched owner makes the cast throw.
 */
package app.payment.ui;

import android.view.View;

import app.fragment.BaseMvpFragment;
import nb.features.payment.pay.view.RecipientFragment;
import app.payment.form.PaymentFormPresenter;
import app.payment.form.PaymentFormPresenter2;
import app.ui.util.ActivityUtils;

public final class 
FocusListener 
		implements View.OnFocusChangeListener {
	
	public final BaseMvpFragment 
			owner;
	
	public final int 
			kind;
	
	
	
	public 
	FocusListener(
			BaseMvpFragment owner, int kind) {	
		this.kind = kind;
		
		this.owner = owner;
	}

	
	@Override public void 
	onFocusChange(View view, boolean focused) {
		
		switch(this.kind) {
		
		case 0:
			
			((PaymentFormFragment) this.owner).getFormPresenter().onReferenceFocusChanged(focused);

			if(!focused) {
				
				ActivityUtils.hideKeyboard(view);
			} 
			
			return;
		
		default:
			
			PaymentFormPresenter2 
					presenter = (PaymentFormPresenter2) ((RecipientFragment) this.owner).getPresenter();		
			if(focused) {
				
				presenter.setInvalidCreditor(false);
				
				presenter.getView().setBackEnabled(false); 
				
				presenter.getView().showNoItems();			
			}
			
			return;
		}
	}
}
