/*
 * On Done, Go or IME_NULL, hides the keyboard, asks the recipient screen's presenter to validate
 * and save, and reports the action as handled; other actions return false. The keyboard is hidden
 * first, so it is closed before validation runs.
 */
package app.payment.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import nb.features.payment.pay.view.RecipientFragment;
import app.payment.form.PaymentFormPresenter2;
import app.ui.util.ActivityUtils;

public final class 
PayEditorActionListener 
		implements TextView.OnEditorActionListener {
	
	public final RecipientFragment 
			fragment;


	public 
	PayEditorActionListener(
			RecipientFragment fragment) {
		this.fragment = fragment;
	}


	@Override public boolean 
	onEditorAction(
			TextView v, int actionId, KeyEvent event) {

		if(actionId == EditorInfo.IME_NULL ||
		   actionId == EditorInfo.IME_ACTION_GO ||
		   actionId == EditorInfo.IME_ACTION_DONE) {

			// Hides keyboard.
			ActivityUtils.hideKeyboard(this.fragment.inputField);

			// The cast throws if the fragment's presenter is not a PaymentFormPresenter2.
			PaymentFormPresenter2 
					presenter = (PaymentFormPresenter2) this.fragment.getPresenter();
			presenter.validateAndSave();

			return true;
		}
		else {
			
			return false;
		}
	}
}
