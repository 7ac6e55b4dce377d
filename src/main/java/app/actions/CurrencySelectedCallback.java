/*
 * Click action for a currency row: it records a selector interaction, then posts the row's
 * currency through the parent fragment manager as the crossborder result, typed CURRENCY.
 */
package app.actions;

import android.os.Bundle;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.crossborder.model.PaymentCodeType;
import nb.features.payment.crossborder.view.CrossBorderFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CurrencySelectedCallback implements Function0 {
   public final CurrencyItem item;
   public final CrossBorderFragment fragment;

   public CurrencySelectedCallback(CurrencyItem item, CrossBorderFragment fragment) {
      this.item = item;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Analytics.tracker.trackInteraction("currency-from-the-list", InteractionEvent.ComponentType.SELECTOR, null, "", null, null);
      Bundle result = new Bundle();
      // These are the same keys the country and payment-code callbacks use, so one listener on
      // request_crossborder_key serves all three, and only the type value tells them apart.
      result.putString("result_crossborder_item_key", this.item.currency);
      result.putSerializable("result_crossborder_type_key", PaymentCodeType.CURRENCY);
      this.fragment.getParentFragmentManager().setFragmentResult("request_crossborder_key", result);
      return Unit.INSTANCE;
   }
}
