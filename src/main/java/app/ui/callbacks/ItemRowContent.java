/*
 * Composable content function that calls StepIndicatorKt.StepIndicator with a captured step
 * number, label and FocusRequester, forwarding two captured int masks.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ItemRowContent implements Function2 {
    public final int $changed;
    public final String $label;
    public final androidx.compose.ui.focus.FocusRequester $state;
    public final int $step;

    public ItemRowContent(int i, String str, androidx.compose.ui.focus.FocusRequester style, int i2, int i3) {
        this.$step = i;
        this.$label = str;
        this.$state = style;
        this.$changed = i2;
        this.$$default = i3;
    }

    public final int $$default;


    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // $changed gets bit 1 set before updateChangedFlags, so 0 becomes 1 and 2 becomes 3, while
        // $$default is passed unchanged as the last argument.
        StepIndicatorKt.StepIndicator(this.$step, this.$label, this.$state, composer, ComposeUtils.updateChangedFlags(this.$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
