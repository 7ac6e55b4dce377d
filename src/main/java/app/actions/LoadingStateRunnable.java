/*
 * Switches the payment form's LCE container between its loading and content states, and does
 * nothing when the binding or the container is absent.
 */
package app.actions;

import faq.model.common.uitoolkit.widget.LceContainerLayout;
import payment.crossborder.views.PaymentFormBinding;

public final class LoadingStateRunnable implements Runnable {
   public final CrossborderPaymentInfoFragment fragment;
   public final boolean loading;

   public LoadingStateRunnable(CrossborderPaymentInfoFragment fragment, boolean loading) {
      this.fragment = fragment;
      this.loading = loading;
   }

   @Override
   public final void run() {
      // Uses the nullable binding getter, so a run with no binding changes nothing instead of
      // failing.
      PaymentFormBinding binding = this.fragment.getBindingOrNull();
      if (binding != null) {
         LceContainerLayout container = binding.lceContainer;
         if (container != null) {
            LceContainerLayout.ViewState state;
            // true shows LOADING and false shows CONTENT; this runnable never sets any other
            // state.
            if (this.loading) {
               state = LceContainerLayout.ViewState.LOADING;
            } else {
               state = LceContainerLayout.ViewState.CONTENT;
            }

            container.setViewState(state);
         }

      }
   }
}
