/*
 * Restart callback for ButtonGroupKt.NccButtonGroupWithPadding holding a modifier companion,
 * enabled flag, minimum and maximum floats, ButtonAlignment, value-change callback and one flag
 * word.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SliderLambda implements Function2 {
    public final androidx.compose.ui.Modifier.Companion modifier;
    public final boolean enabled;
    public final float minValue;
    public final float maxValue;
    public final ButtonAlignment steps;
    public final Function1 onValueChange;
    public final int flags;

    public SliderLambda(androidx.compose.ui.Modifier.Companion modifier, boolean enabled, float minValue, float maxValue, ButtonAlignment steps, Function1 onValueChange, int changed, int flags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.steps = steps;
        this.onValueChange = onValueChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // 24625 is already odd, so OR-ing 1 leaves it at 24625; the changed word is this constant
        // rather than a stored caller value, while flags is passed unchanged as the last argument.
        int update = ComposeUtils.updateChangedFlags(24625 | 1);
        ButtonGroupKt.NccButtonGroupWithPadding(this.modifier, this.enabled, this.minValue, this.maxValue, this.steps, this.onValueChange, composer, update, this.flags);
        return Unit.INSTANCE;
    }
}
