/*
 * Focus listener where kind selects the target's type. Kind 0 treats target as a RecipientFragment
 * and, on gaining focus with the name error enabled, shows progress on the presenter's view. Any
 * other kind treats target as a MessageComposer: losing focus calls updateTypingState with null
 * and false, while gaining focus clears its pendingFlag.
 */
package app.payment.ui;

import android.view.View;

import nb.features.assistant_common.messages.view.MessageComposer;
import nb.features.payment.pay.view.RecipientFragment;
import app.payment.form.PaymentFormPresenter2;

public final class 
SwitchFocusListener 
		implements View.OnFocusChangeListener {
	
	public final int 
			kind;

	public final Object 
			target;


	public 
	SwitchFocusListener(
			int kind, Object target) {
		this.target = target;
		this.kind = kind;
	}
	
	
	@Override public void 
	onFocusChange(View view, boolean focused) {
		
		switch(this.kind) {
		
		case 0:
			
			PaymentFormPresenter2 
					presenter = (PaymentFormPresenter2) ((RecipientFragment) this.target).getPresenter();		
			if(focused) {
				
				if(presenter.getNameErrorEnabled()) {
					
					presenter.getView().showProgress();
				}
			}
			
			break;
			
		default:
			
			MessageComposer messageComposer = (MessageComposer) this.target;
			if(!focused) {
				
				messageComposer.updateTypingState(null, false);
				
				return;
			}
			
			messageComposer.pendingFlag = false;
			
			return;
		}
	}
}
