/*
 * One class serves two screens. The constructor that is called decides kind, and invoke switches
 * on kind to re-run either BanksScreen or WatchlistConfigurationScreen with the stored state and
 * four callbacks. The state sits in an untyped field and is cast back in invoke, so kind and the
 * state's real type must agree.
 */
package app.savings2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.savings.configuration.WatchlistConfigurationKt;
import app.savings.configuration.WatchlistUiState;

import app.tink.investment.TinkStatusState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared restart callback; kind selects which screen is re-run on recomposition.
public final class SwitchableLambda implements Function2 {
   /**
    * Set only by the constructors: 0 for the TinkStatusState shape and 1 for the WatchlistUiState
    * shape. The casts in invoke rely on it.
    */
   public final int kind;
   public final Object target;
   public final Function0 onClick;
   public final Function1 onChange;
   public final Function1 onSelect;
   public final Function0 onDismiss;

   /**
    * The callbacks arrive in WatchlistConfigurationScreen's order (onChange, onClick, onDismiss,
    * onSelect), and the default branch of invoke replays that order.
    */
   public SwitchableLambda(WatchlistUiState target, Function1 onChange, Function0 onClick, Function0 onDismiss, Function1 onSelect, int changed) {
      this.kind = 1;
      this.target = target;
      this.onChange = onChange;
      this.onClick = onClick;
      this.onDismiss = onDismiss;
      this.onSelect = onSelect;
   }

   /**
    * Here the order is onClick, onChange, onSelect, onDismiss, which matches BanksScreen's
    * parameters as passed in case 0.
    */
   public SwitchableLambda(TinkStatusState target, Function0 onClick, Function1 onChange, Function1 onSelect, Function0 onDismiss, int changed) {
      this.kind = 0;
      this.target = target;
      this.onClick = onClick;
      this.onChange = onChange;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      switch (this.kind) {
         case 0: {
            // The flags are built from the constant 1, not from a stored mask.
            int banksFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            BanksScreenKt.BanksScreen((TinkStatusState) this.target, this.onClick, this.onChange, this.onSelect, this.onDismiss, (Composer) composer, banksFlags);
            return Unit.INSTANCE;
         }
         // Any kind other than 0 lands here. The constructors set only 0 or 1, so this branch
         // means the watchlist shape.
         default: {
            int watchlistFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            WatchlistConfigurationKt.WatchlistConfigurationScreen((WatchlistUiState) this.target, this.onChange, this.onClick, this.onDismiss, this.onSelect, (Composer) composer, watchlistFlags);
            return Unit.INSTANCE;
         }
      }
   }
}
