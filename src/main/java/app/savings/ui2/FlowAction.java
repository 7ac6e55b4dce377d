/*
 * Function2 that redraws the instrument list from a stored modifier, investment content and
 * selection callback, returning Unit.INSTANCE.
 */
package app.savings.ui2;

import app.tink.investment.TinkInvestmentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlowAction implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final TinkInvestmentState.Content content;
    public final Function1 onSelect;

    /**
     * The trailing int is not stored; flags always come from updateChangedFlags(1).
     */
    public FlowAction(androidx.compose.ui.Modifier modifier, TinkInvestmentState.Content content, Function1 function1, int i) {
        this.modifier = modifier;
        this.content = content;
        this.onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing requires the second argument to be a non-null Integer; its value is otherwise
        // ignored.
        int intValue = ((Integer) obj2).intValue();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        InstrumentListView.showInstruments(this.modifier, this.content, this.onSelect, (androidx.compose.runtime.Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
