/*
 * Restart callback for ButtonGroupKt.LandscapeButtonGroup that keeps the modifier, the
 * ButtonAlignment value and the composable content so Compose can call the group again with them.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class DividerLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final ButtonAlignment state;
    public final Function2 content;
    public final int flags;

    public DividerLambda(androidx.compose.ui.Modifier modifier, ButtonAlignment state, Function2 content, int flags) {
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // Bit 0 is added to the caller's flags before updateChangedFlags, so flags 2 becomes 3;
        // content is passed on as the same Function2 object that was captured.
        int update = ComposeUtils.updateChangedFlags(this.flags | 1);
        ButtonGroupKt.LandscapeButtonGroup(this.modifier, this.state, this.content, composer, update);
        return Unit.INSTANCE;
    }
}
