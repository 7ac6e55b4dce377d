/*
 * Restart callback for ButtonComposablesKt.ViewBackedButton. It holds the click handler first,
 * then the modifier companion, enabled flag, style, label and selected flag, plus two flag words,
 * and on invoke replays that call on the given composer.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class CloseActionLambda implements Function2 {
    public final Function0 onClick;
    public final androidx.compose.ui.Modifier.Companion modifier;
    public final boolean enabled;
    public final ButtonStyle kind;
    public final String label;
    public final boolean selected;
    public final int flags;
    public final int flags2;

    public CloseActionLambda(Function0 onClick, androidx.compose.ui.Modifier.Companion modifier, boolean enabled, ButtonStyle kind, String label, boolean selected, int flags, int flags2) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.kind = kind;
        this.label = label;
        this.selected = selected;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // Bit 0 is set in the first word only, so flags 4 becomes 5 before updateChangedFlags;
        // flags2 reaches ViewBackedButton unchanged as its final argument, after update.
        int update = ComposeUtils.updateChangedFlags(this.flags | 1);
        boolean selected = this.selected;
        int flags2 = this.flags2;
        ButtonComposablesKt.ViewBackedButton(this.onClick, this.modifier, this.enabled, this.kind, this.label, selected, composer, update, flags2);
        return Unit.INSTANCE;
    }
}
