/*
 * Restart callback for ButtonGroupKt.NccButtonGroupDefault, which takes no minimum or maximum: it
 * keeps only the modifier, enabled flag, ButtonAlignment and value-change callback, with the
 * caller's changed word and a flag word.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SliderTrackLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final ButtonAlignment steps;
    public final Function1 onValueChange;
    public final int changed;
    public final int flags;

    public SliderTrackLambda(androidx.compose.ui.Modifier modifier, boolean enabled, ButtonAlignment steps, Function1 onValueChange, int changed, int flags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.steps = steps;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // The caller's changed word gets bit 0, so 2 becomes 3, and a value that is already odd
        // stays the same.
        int update = ComposeUtils.updateChangedFlags(this.changed | 1);
        // flags goes through as stored, after the composer and update.
        ButtonGroupKt.NccButtonGroupDefault(this.modifier, this.enabled, this.steps, this.onValueChange, composer, update, this.flags);
        return Unit.INSTANCE;
    }
}
