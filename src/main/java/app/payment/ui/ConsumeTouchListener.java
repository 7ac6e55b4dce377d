/*
 * Touch listener that reports every touch as handled, so the view never processes touches itself.
 */
package app.payment.ui;

import android.view.MotionEvent;
import android.view.View;

public final class 
ConsumeTouchListener 
		implements View.OnTouchListener {
	
	@Override 
	public boolean onTouch(
			View view, MotionEvent event) {
		return true;
	}
}
