/*
 * Behaves like PayDoneActionListener: Done or IME_NULL hides the keyboard for the fragment's input
 * field and is reported as handled, while any other action returns false and falls through to the
 * default editor handling.
 */
package app.payment.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import nb.features.payment.pay.view.RecipientFragment;
import app.ui.util.ActivityUtils;

public final class 
PayDoneActionListenerAlt 
		implements TextView.OnEditorActionListener {
	
	public final RecipientFragment 
			fragment;


	public 
	PayDoneActionListenerAlt(
			RecipientFragment fragment) {
		this.fragment = fragment;
	}


	@Override 
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if(actionId == EditorInfo.IME_NULL ||
           actionId == EditorInfo.IME_ACTION_DONE) {

			// Hides keyboard.
			ActivityUtils.hideKeyboard(this.fragment.inputField);

			return true;
		}
		else {
			
			return false;
		}
	}
}
