/*
 * Restart lambda that redraws QuickActionsViews.QuickActionsWidget from the items, the editable
 * flag and four callbacks captured at construction: item click, close, edit and show all. Each
 * invoke rebuilds the widget with the Composer it receives and returns Unit.
 */
package app.quickactions4;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuickActionsScreen implements Function2 {
    public final boolean $editable;
    public final List $items;
    public final Function0 $onClose;
    public final Function0 $onEdit;
    public final Function1 $onItemClick;
    public final Function0 $onShowAll;

    /**
     * The changed argument is accepted but no field stores it.
     */
    public QuickActionsScreen(List items, boolean editable, Function1 onItemClick, Function0 onClose, Function0 onEdit, Function0 onShowAll, int changed) {
        this.$items = items;
        this.$editable = editable;
        this.$onItemClick = onItemClick;
        this.$onClose = onClose;
        this.$onEdit = onEdit;
        this.$onShowAll = onShowAll;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        List list = this.$items;
        boolean editable = this.$editable;
        Function1 onItemClick = this.$onItemClick;
        Function0 onClose = this.$onClose;
        Function0 onEdit = this.$onEdit;
        Function0 onShowAll = this.$onShowAll;
        // The changed bits are fixed at updateChangedFlags(1) and do not depend on the
        // construction or invoke arguments.
        QuickActionsViews.INSTANCE.QuickActionsWidget(list, editable, onItemClick, onClose, onEdit, onShowAll, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
