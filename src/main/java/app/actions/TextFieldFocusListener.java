/*
 * Focus listener for the sent amount field: on each focus change it hands the field's text and
 * focus state to the crossborder presenter.
 */
package app.actions;

import android.view.View;

import app.crossborder.CrossBorderPaymentPresenter2;

public final class TextFieldFocusListener implements View.OnFocusChangeListener {
   public final CrossborderPaymentInfoFragment fragment;

   public TextFieldFocusListener(CrossborderPaymentInfoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      CrossborderPaymentInfoFragment fragment = this.fragment;
      ((CrossBorderPaymentPresenter2)fragment.getPresenter()).onAmountChanged(fragment.getBinding().sentAmountEditfield.getTextString(), hasFocus, true);
   }
}
