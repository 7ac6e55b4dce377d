/*
 * Composable content function whose invoke expects a Composer first and a non-null Integer second,
 * and builds its changed flags from the constant 1 on every call.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Hands the two captured callbacks to SettingsGuidanceScreen, with $left first.
 */
public final class PairContent implements Function2 {
    public final Function0 $left;
    public final Function0 $right;

    public PairContent(Function0 function0, Function0 function02, int i) {
        this.$left = function0;
        this.$right = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Swapping $left and $right here would compile, because both are Function0, but it would
        // exchange the two actions on screen.
        SettingsGuidanceScreenKt.SettingsGuidanceScreen(this.$left, this.$right, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
