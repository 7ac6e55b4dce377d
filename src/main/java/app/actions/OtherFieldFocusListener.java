/*
 * Focus listener for the received amount field: on each focus change it passes the field's text
 * and focus state to the crossborder presenter.
 */
package app.actions;

import android.view.View;

import app.crossborder.CrossBorderPaymentPresenter2;

public final class OtherFieldFocusListener implements View.OnFocusChangeListener {
   public final CrossborderPaymentInfoFragment fragment;

   public OtherFieldFocusListener(CrossborderPaymentInfoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      CrossborderPaymentInfoFragment fragment = this.fragment;
      ((CrossBorderPaymentPresenter2)fragment.getPresenter()).onAmountChanged(fragment.getBinding().receivedAmountInputfield.getTextString(), hasFocus, false);
   }
}
