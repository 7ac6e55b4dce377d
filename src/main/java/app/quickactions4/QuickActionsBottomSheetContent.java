/*
 * Restart lambda that Compose can call to redraw the quick actions list. Its invoke receives the
 * Composer and reads back the items, the editable flag and the item-click and close callbacks
 * captured at construction. It then calls QuickActionsSheetKt.QuickActionsList with them. The
 * second invoke argument is ignored, because the changed bits come from the constructor instead.
 */
package app.quickactions4;

import java.util.List;

import app.quickactions.QuickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuickActionsBottomSheetContent implements Function2 {
    /**
     * Changed bits from the call being restarted; they are kept as given, so every later redraw
     * reuses the same value.
     */
    public final int $$changed;
    public final boolean $editable;
    public final List $items;
    public final Function0 $onClose;
    public final Function1 $onItemClick;

    public QuickActionsBottomSheetContent(List items, boolean editable, Function1 onItemClick, Function0 onClose, int changed) {
        this.$items = items;
        this.$editable = editable;
        this.$onItemClick = onItemClick;
        this.$onClose = onClose;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        List<QuickAction> list = this.$items;
        boolean editable = this.$editable;
        Function1<QuickAction, Unit> onItemClick = this.$onItemClick;
        Function0<Unit> onClose = this.$onClose;
        // Bit 0 is forced on before ComposeUtils.updateChangedFlags, so a stored changed value of 6 becomes 7 and 1 stays
        // 1.
        QuickActionsSheetKt.QuickActionsList(list, editable, onItemClick, onClose, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | this.$$changed));
        return Unit.INSTANCE;
    }
}
