/*
 * Kotlin Function0 that, when invoked, asks its PaymentFormFragment to show the embedded scanner
 * on the stored view with the stored translate animation. All three values are captured at
 * construction so the call can run later, and it returns Unit as a Kotlin function must.
 */
package app.payment.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class 
AnimateCallback 
		implements Function0<Unit> {
	
	public final PaymentFormFragment 
			owner;
	
	public final View 
			view;
	
	public final TranslateAnimation 
			animation;
	
	
	public 
	AnimateCallback(
			PaymentFormFragment owner, View view, TranslateAnimation animation) {
		this.owner = owner;
		this.view = view;
		this.animation = animation;
	}


	@Override
	public Unit 
	invoke() {
		
		PaymentFormFragment 
				owner = this.owner;
		View 
				view = this.view;
		TranslateAnimation 
				animation = this.animation;
		owner.showEmbeddedScanner(view, animation);
		
		return Unit.INSTANCE;
	}
	

}
