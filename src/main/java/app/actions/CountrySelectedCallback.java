package app.actions;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.crossborder.model.PaymentCodeType;
import payment.countries.Country;

public final class CountrySelectedCallback implements Function0 {
   public final CrossBorderListFragment fragment;
   public final Country country;

   public CountrySelectedCallback(CrossBorderListFragment fragment, Country country) {
      this.fragment = fragment;
      this.country = country;
   }

   @Override
   public final Object invoke() {
      Analytics.Tracker.trackInteraction$default(Analytics.tracker, "country-from-the-list", InteractionEvent.ComponentType.SELECTOR, null, null, null, null, 56);
      this.fragment.Tr().i0(v2.b_2.b(TuplesKt.to("result_crossborder_item_key", this.country.code),
            TuplesKt.to("result_crossborder_type_key", PaymentCodeType.COUNTRY)), "request_crossborder_key");
      return Unit.INSTANCE;
   }
}
