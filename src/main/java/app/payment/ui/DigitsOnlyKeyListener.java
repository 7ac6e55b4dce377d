/*
 * KeyListener that passes every key callback to a DigitsKeyListener limited to the digits 0 to 9
 * and the minus sign, while reporting a signed number input type. Which characters are accepted
 * therefore comes from the wrapped listener, while the input type asks the soft keyboard for a
 * numeric layout that allows a sign.
 */
package app.payment.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class 
DigitsOnlyKeyListener 
		implements KeyListener {
	
	public final DigitsKeyListener 
			digitsListener;
	
	
	
	public 
	DigitsOnlyKeyListener() {
		// Eleven characters in all: ten digits plus the minus sign.
		this.digitsListener = DigitsKeyListener.getInstance(
			"0123456789-");
	}
	

	@Override public void 
	clearMetaKeyState(View view, Editable content, int which) {
		this.digitsListener.clearMetaKeyState(view, content, which);
	}

	@Override public int 
	getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
	}

	@Override public boolean 
	onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
		return this.digitsListener.onKeyDown(view, content, keyCode, event);
	}

	@Override public boolean 
	onKeyOther(View view, Editable content, KeyEvent event) {
		return this.digitsListener.onKeyOther(view, content, event);
	}

	@Override public boolean 
	onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
		return this.digitsListener.onKeyUp(view, content, keyCode, event);
	}
}
