/*
 * Holds the four BankItem arguments plus the changed mask so BankItem can be re-run with the same
 * inputs. invoke casts its first argument to Composer and returns Unit.
 */
package app.savings2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.banking.model.OtherBank;

import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart callback that re-runs BankItem when it is recomposed.
public final class ConfigContentLambda implements Function2 {
   public final OtherBank chatState;
   public final AppVariant config;
   public final Function1 onAction;
   public final Function1 onDismiss;
   public final int changed;

   public ConfigContentLambda(OtherBank chatState, AppVariant config, Function1 onAction, Function1 onDismiss, int changed) {
      this.chatState = chatState;
      this.config = config;
      this.onAction = onAction;
      this.onDismiss = onDismiss;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // The arguments go back in the order they were captured. The second invoke argument is not
      // read, and the mask sent is the stored one with its lowest bit set, passed through
      // updateChangedFlags.
      BankItemKt.BankItem(this.chatState, this.config, this.onAction, this.onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
