/*
 * Click action for a payment code row: it logs a selector interaction labelled with the code's
 * description, then posts the code through the parent fragment manager as a crossborder result
 * typed PAYMENT_CODE.
 */
package app.actions;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.crossborder.model.PaymentCodeType;
import payment.countries.CustomerPaymentCode;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.core.os.BundleKt;

public final class PaymentCodeSelectedCallback implements Function0 {
   public final CustomerPaymentCode paymentCode;
   public final PaymentCodeSelectionFragment fragment;

   public PaymentCodeSelectedCallback(CustomerPaymentCode paymentCode, PaymentCodeSelectionFragment fragment) {
      this.paymentCode = paymentCode;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Analytics.Tracker tracker = Analytics.tracker;
      InteractionEvent.ComponentType componentType = InteractionEvent.ComponentType.SELECTOR;
      // There are two pairs: the selected code under the item key and the type under the type key,
      // which the receiver reads to know how to interpret the item.
      Pair[] pairs = new Pair[2];
      CustomerPaymentCode paymentCode = this.paymentCode;
      // Unlike the country and currency callbacks, the tracked label here is the chosen code's
      // description.
      tracker.trackInteraction("payment-code-from-the-list", componentType, null, paymentCode.getDescription(), null, null);
      androidx.fragment.app.FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
      pairs[0] = TuplesKt.to("result_crossborder_item_key", paymentCode.getCode());
      pairs[1] = TuplesKt.to("result_crossborder_type_key", PaymentCodeType.PAYMENT_CODE);
      // The result goes to the parent fragment manager, so the listener must be registered there
      // under request_crossborder_key.
      fragmentManager.setFragmentResult("request_crossborder_key", BundleKt.bundleOf(pairs));
      return Unit.INSTANCE;
   }
}
