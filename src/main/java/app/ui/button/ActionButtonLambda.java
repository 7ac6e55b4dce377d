/*
 * Restart callback that, when Compose invokes it with a composer, calls ActionRowKt.ActionRow
 * again with the modifier companion, state holder, label, enabled flag and click handler it
 * captured at construction.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionButtonLambda implements Function2 {
    public final androidx.compose.ui.Modifier.Companion style;
    public final StateHolder state;
    public final String label;
    public final boolean enabled;
    public final Function0 onClick;

    public ActionButtonLambda(androidx.compose.ui.Modifier.Companion style, StateHolder state, String label, boolean enabled, Function0 onClick, int changed) {
        this.style = style;
        this.state = state;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // 1 | 1 evaluates to 1, so the changed word built for ActionRow starts from bit 0 alone;
        // the trailing 0 goes in ActionRow's final int argument.
        int update = ComposeUtils.updateChangedFlags(1 | 1);
        ActionRowKt.ActionRow(this.style, this.state, this.label, this.enabled, this.onClick, composer, update, 0);
        return Unit.INSTANCE;
    }
}
