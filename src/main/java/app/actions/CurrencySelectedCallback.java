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
      Analytics.Tracker.trackInteraction$default(Analytics.tracker, "currency-from-the-list", InteractionEvent.ComponentType.SELECTOR, null, null, null, null, 56);
      Bundle result = new Bundle();
      result.putString("result_crossborder_item_key", this.item.currencyCode);
      result.putSerializable("result_crossborder_type_key", PaymentCodeType.CURRENCY);
      this.fragment.Tr().i0(result, "request_crossborder_key");
      return Unit.INSTANCE;
   }
}
