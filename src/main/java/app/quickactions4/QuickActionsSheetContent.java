/*
 * Restart lambda for the quick actions sheet content. Its invoke casts the Composer and reads back
 * the items, the editable and expanded flags and the item-click, close and edit callbacks stored
 * at construction. It then redraws QuickActionsSheetKt.QuickActionsContent with them and returns
 * Unit.
 */
package app.quickactions4;

import java.util.List;

import app.quickactions.QuickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuickActionsSheetContent implements Function2 {
    public final boolean $editable;
    public final boolean $expanded;
    public final List $items;
    public final Function0 $onClose;
    public final Function0 $onEdit;
    public final Function1 $onItemClick;

    /**
     * changed is not kept in any field, so it has no effect on later redraws.
     */
    public QuickActionsSheetContent(List items, boolean editable, boolean expanded, Function1 onItemClick, Function0 onClose, Function0 onEdit, int changed) {
        this.$items = items;
        this.$editable = editable;
        this.$expanded = expanded;
        this.$onItemClick = onItemClick;
        this.$onClose = onClose;
        this.$onEdit = onEdit;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        // The raw fields are copied into typed locals only for this call. The casts are unchecked,
        // so the element type of the list is not verified here.
        List<QuickAction> list = this.$items;
        boolean editable = this.$editable;
        boolean expanded = this.$expanded;
        Function1<QuickAction, Unit> onItemClick = this.$onItemClick;
        Function0<Unit> onClose = this.$onClose;
        Function0<Unit> onEdit = this.$onEdit;
        // The last argument is always androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), whatever this function receives as its second
        // argument.
        QuickActionsSheetKt.QuickActionsContent(list, editable, expanded, onItemClick, onClose, onEdit, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
