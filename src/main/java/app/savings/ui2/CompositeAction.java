/*
 * Function2 that redraws the instrument list's retry button with a stored modifier companion and
 * retry callback, returning Unit.INSTANCE.
 */
package app.savings.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CompositeAction implements Function2 {
    public final androidx.compose.ui.Modifier.Companion modifierCompanion;
    public final Function0 onRetry;
    public final int changed;

    public CompositeAction(androidx.compose.ui.Modifier.Companion modifierCompanion, Function0 function0, int i) {
        this.modifierCompanion = modifierCompanion;
        this.onRetry = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        // changed is ORed with 1 before updateChangedFlags, so 6 becomes 7 and 7 stays 7; the
        // trailing argument is fixed at 0.
        InstrumentListView.showRetryButton(this.modifierCompanion, this.onRetry, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
        return Unit.INSTANCE;
    }
}
