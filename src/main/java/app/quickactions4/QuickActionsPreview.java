/*
 * Restart lambda that redraws QuickActionsSheetKt.QuickActionsTitleBar with the close callback
 * captured at construction. Its invoke ignores the second argument and passes the stored changed
 * bits, with bit 0 set, through updateChangedFlags.
 */
package app.quickactions4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class QuickActionsPreview implements Function2 {
    public final int $$changed;
    public final Function0 $onClose;

    public QuickActionsPreview(int changed, Function0 onClose) {
        this.$onClose = onClose;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        QuickActionsSheetKt.QuickActionsTitleBar(this.$onClose, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | this.$$changed));
        return Unit.INSTANCE;
    }
}
