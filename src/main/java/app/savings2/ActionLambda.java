/*
 * Restart callback for TinkEmptyState. It captures the content callback and the changed mask, and
 * each invoke re-runs TinkEmptyState with the composer it is handed.
 */
package app.savings2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart callback that re-runs TinkEmptyState when it is recomposed.
public final class ActionLambda implements Function2 {
   public final Function0 content;
   public final int changed;

   public ActionLambda(int changed, Function0 content) {
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // The incoming flags argument is ignored. The captured mask, with its lowest bit set, goes
      // through updateChangedFlags instead.
      TinkEmptyStateKt.TinkEmptyState(this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
