/*
 * Replays a ButtonGroupKt call from captured values: a modifier, enabled flag, minimum and maximum
 * floats, a ButtonAlignment and a value-change callback, plus the caller's changed word and a
 * second flag word.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Re-runs NccButtonGroup with the captured arguments. Unlike SliderLambda, it keeps the caller's
 * changed value.
 */
public final class ProgressSliderLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final float minValue;
    public final float maxValue;
    public final ButtonAlignment steps;
    public final Function1 onValueChange;
    public final int changed;
    public final int flags;

    public ProgressSliderLambda(androidx.compose.ui.Modifier modifier, boolean enabled, float minValue, float maxValue, ButtonAlignment steps, Function1 onValueChange, int changed, int flags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.steps = steps;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // The stored changed gets bit 0 set before updateChangedFlags; for example 16 becomes 17.
        int update = ComposeUtils.updateChangedFlags(this.changed | 1);
        // flags goes in as the final argument without updateChangedFlags, after the composer and
        // update.
        ButtonGroupKt.NccButtonGroup(this.modifier, this.enabled, this.minValue, this.maxValue, this.steps, this.onValueChange, composer, update, this.flags);
        return Unit.INSTANCE;
    }
}
