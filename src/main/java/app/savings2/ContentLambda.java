/*
 * Captures a ChatConfigHolder, a no-argument callback and the changed mask. On each invoke it
 * calls TinkManageButton with them and the supplied composer.
 */
package app.savings2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.banking.model.ChatConfigHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart callback that re-runs TinkManageButton when it is recomposed.
public final class ContentLambda implements Function2 {
   public final ChatConfigHolder configHolder;
   public final Function0 content;
   public final int changed;

   public ContentLambda(ChatConfigHolder configHolder, Function0 content, int changed) {
      this.configHolder = configHolder;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // Only the composer comes from the caller. The flags come from the stored mask with bit 0
      // set, passed through updateChangedFlags.
      TinkManageButtonKt.TinkManageButton(this.configHolder, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
