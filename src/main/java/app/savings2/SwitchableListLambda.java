/*
 * Re-runs one of two composables on recomposition, BanksContent or CountryCodeList, chosen by the
 * kind that the constructor sets. The fields items and options are Object because they hold two
 * Lists in one shape and a Function1 and a Function0 in the other. invoke casts them back
 * according to kind.
 */
package app.savings2;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.tink.investment.TinkStatusState;

import app.compose5.PhoneNumberScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared restart callback; kind selects which composable is re-run on recomposition.
public final class SwitchableListLambda implements Function2 {
   /**
    * 0 means the Content, Function1, Function0 shape and 1 means the androidx.compose.ui.Modifier and two List shape.
    * invoke's casts on the Object fields depend on it.
    */
   public final int kind;
   public final Object state;
   /**
    * For kind 1 this is the first List handed to CountryCodeList. For kind 0 it is a Function1
    * that BanksContent receives as its third argument.
    */
   public final Object items;
   /**
    * For kind 1 this is the second List. For kind 0 it is the Function0 that BanksContent receives
    * last.
    */
   public final Object options;
   public final Function1 onChange;

   public SwitchableListLambda(androidx.compose.ui.Modifier state, List items, List options, Function1 onChange, int changed) {
      this.kind = 1;
      this.state = state;
      this.items = items;
      this.options = options;
      this.onChange = onChange;
   }

   public SwitchableListLambda(TinkStatusState.ContentV2 state, Function1 onChange, Function1 items, Function0 options, int changed) {
      this.kind = 0;
      this.state = state;
      this.onChange = onChange;
      this.items = items;
      this.options = options;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      switch (this.kind) {
         case 0: {
            // As in the other branch, the flags come from the constant 1 rather than from any
            // stored mask.
            int contentFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            BanksScreenKt.BanksContent((TinkStatusState.ContentV2) this.state, this.onChange, (Function1) this.items, (Function0) this.options, (Composer) composer, contentFlags);
            return Unit.INSTANCE;
         }
         // Only kind 1 reaches here, so the casts to Modifier and List match what the first
         // constructor stored.
         default: {
            int listFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            PhoneNumberScreens.CountryCodeList((androidx.compose.ui.Modifier) this.state, (List) this.items, (List) this.options, this.onChange, (Composer) composer, listFlags);
            return Unit.INSTANCE;
         }
      }
   }
}
