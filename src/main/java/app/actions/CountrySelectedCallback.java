/*
 * Click action for a country row: it logs a selector interaction, then hands the chosen country's
 * code back through the parent fragment manager as a crossborder result typed COUNTRY.
 */
package app.actions;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.crossborder.model.PaymentCodeType;
import payment.countries.Country;
import androidx.core.os.BundleKt;

public final class CountrySelectedCallback implements Function0 {
   public final CrossborderListFragment fragment;
   public final Country country;

   public CountrySelectedCallback(CrossborderListFragment fragment, Country country) {
      this.fragment = fragment;
      this.country = country;
   }

   @Override
   public final Object invoke() {
      Analytics.tracker.sendEvent("country-from-the-list", InteractionEvent.ComponentType.SELECTOR, null, null, null, null);
      // The item key carries the country code, and the type key lets the result listener tell it
      // apart from the currency and payment-code results posted under the same request key.
      this.fragment.getParentFragmentManager().setFragmentResult("request_crossborder_key", BundleKt.bundleOf(TuplesKt.to("result_crossborder_item_key", this.country.code),
            TuplesKt.to("result_crossborder_type_key", PaymentCodeType.COUNTRY)));
      return Unit.INSTANCE;
   }
}
