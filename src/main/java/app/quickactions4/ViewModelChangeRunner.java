/*
 * Restart lambda that redraws a single QuickActionButtonsKt.QuickActionButton from the modifier,
 * quick action and click callback captured at construction. It forwards two separate integers: one
 * is recomputed through updateChangedFlags and the other is passed unchanged.
 */
package app.quickactions4;

import app.quickactions.QuickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ViewModelChangeRunner implements Function2 {
    public final androidx.compose.ui.Modifier $modifier;
    public final int $changed;
    private final int $changedFlags;
    public final Function1 $onClick;
    public final QuickAction $quickAction;

    public ViewModelChangeRunner(androidx.compose.ui.Modifier modifier, QuickAction quickAction, Function1 onClick, int changedFlags, int changed) {
        this.$modifier = modifier;
        this.$quickAction = quickAction;
        this.$onClick = onClick;
        this.$changedFlags = changedFlags;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        androidx.compose.ui.Modifier modifier = this.$modifier;
        QuickAction quickAction = this.$quickAction;
        Function1 onClick = this.$onClick;
        // $changedFlags gets bit 0 set before updateChangedFlags, so 6 becomes 7. $changed is
        // passed untouched as the last argument.
        QuickActionButtonsKt.QuickActionButton(modifier, quickAction, onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1), this.$changed);
        return Unit.INSTANCE;
    }
}
