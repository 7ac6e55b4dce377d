/*
 * Composable lambda holding two captured values whose types depend on kind. Kind 0 passes two
 * callbacks to the call buttons. Kind 1 passes them as dismiss and select handlers to the quick
 * actions edit card. Kind 2, which the Modifier constructor sets, passes a modifier and a content
 * lambda to the portrait button group. The casts in invoke assume that the constructor used
 * matches the kind.
 */
package app.compose3;

import app.ui.button.ButtonGroupKt;

import app.quickactions4.QuickActionsViews;

import compose.theme.Dimens;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ContentLambda implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public final int kind;
    public final Object first;
    public final Function second;

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(androidx.compose.runtime.Composer composer, Integer num) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer it = composer;
                num.intValue();
                Object obj = this.first;
                Object obj2 = this.second;
                int updateChangedFlags = ComposeUtils.updateChangedFlags(1);
                SupportCallFullPageKt.CallButtons((Function0) obj, (Function0) obj2, it, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer it2 = composer;
                num.intValue();
                Function0<Unit> onDismiss = (Function0) this.first;
                Function0<Unit> onSelect = (Function0) this.second;
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(1);
                QuickActionsViews.INSTANCE.EditCard(onDismiss, onSelect, it2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer it3 = composer;
                num.intValue();
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.first;
                Function2<androidx.compose.runtime.Composer, Integer, Unit> function2 = (Function2) this.second;
                // This case forwards updateChangedFlags(433), not updateChangedFlags(1) as the
                // other cases do.
                int updateChangedFlags3 = ComposeUtils.updateChangedFlags(433);
                float f = Dimens.getValue();
                ButtonGroupKt.PortraitButtonGroup(modifier, function2, it3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Always sets kind 2, the only kind that expects a Modifier and a content lambda. The int
     * argument is not kept.
     */
    public ContentLambda(androidx.compose.ui.Modifier modifier, Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> function2, int i) {
        this.kind = 2;
        float f = Dimens.getValue();
        this.first = modifier;
        this.second = function2;
    }

    /**
     * The kind comes from the last argument, and the third argument is not kept. Only kinds 0 and
     * 1 suit two callbacks, because the default case casts first to a Modifier.
     */
    public ContentLambda(Function0<Unit> function0, Function0<Unit> function02, int i, int i2) {
        this.kind = i2;
        this.first = function0;
        this.second = function02;
    }
}
