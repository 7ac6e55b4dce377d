/*
 * Captures every argument of ButtonComposablesKt.Button together with its two flag words, and on
 * invoke re-runs Button with them against the supplied composer. The fields are final and set once
 * in the constructor, so each restart repeats the exact call that was recorded.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ButtonLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final ButtonStyle kind;
    public final String text;
    public final boolean loading;
    public final int count;
    public final boolean visible;
    public final float size;
    public final Function0 onClick;
    public final int flags;
    public final int flags2;

    public ButtonLambda(androidx.compose.ui.Modifier modifier, boolean enabled, ButtonStyle kind, String text, boolean loading, int count, boolean visible, float size, Function0 onClick, int flags, int flags2) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.kind = kind;
        this.text = text;
        this.loading = loading;
        this.count = count;
        this.visible = visible;
        this.size = size;
        this.onClick = onClick;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // Bit 0 is forced on in the first word before updateChangedFlags, so flags 6 becomes 7;
        // flags2 goes to Button untouched as its last argument.
        int update = ComposeUtils.updateChangedFlags(this.flags | 1);
        int flags2 = this.flags2;
        ButtonComposablesKt.Button(this.modifier, this.enabled, this.kind, this.text, this.loading, this.count, this.visible, this.size, this.onClick, composer, update, flags2);
        return Unit.INSTANCE;
    }
}
