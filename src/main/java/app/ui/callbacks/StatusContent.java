/*
 * Composable content function that draws OnboardingButtonsKt.ClickableContent from a captured int
 * and a click callback.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class StatusContent implements Function2 {
    public final Function1 $onClick;
    public final int $status;

    public StatusContent(int i, Function1 function1, int i2) {
        this.$status = i;
        this.$onClick = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 7 on every call, independent of the incoming
        // Integer.
        OnboardingButtonsKt.ClickableContent(this.$status, this.$onClick, composer, ComposeUtils.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
