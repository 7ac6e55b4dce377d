/*
 * Composable lambda that holds two callbacks and, when invoked with a Composer, renders one of two
 * composables chosen by kind. Kind 0 renders the call full page info with both callbacks. Any
 * other kind renders the quick actions edit card, using the first callback as its dismiss handler
 * and the second as its select handler.
 */
package app.compose3;

import app.quickactions4.QuickActionsViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionLambda implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public final int kind;
    public final Function0<Unit> first;
    public final Function0<Unit> second;

    /**
     * Only the fourth argument is stored, as the kind. The third is not kept.
     */
    public ActionLambda(Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.first = function0;
        this.second = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(androidx.compose.runtime.Composer composer, Integer num) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer it = composer;
                // The changed flags passed in num are read but not forwarded. The composable below
                // receives updateChangedFlags(1) as its flags instead.
                num.intValue();
                Function0<Unit> function0 = this.first;
                Function0<Unit> function02 = this.second;
                int updateChangedFlags = ComposeUtils.updateChangedFlags(1);
                SupportCallFullPageKt.CallFullPageInfo(function0, function02, it, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer it2 = composer;
                num.intValue();
                Function0<Unit> onDismiss = this.first;
                Function0<Unit> onSelect = this.second;
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(1);
                QuickActionsViews.INSTANCE.EditCard(onDismiss, onSelect, it2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
