/*
 * Restart callback that re-runs TextButtons.textButton with the captured modifier, enabled and
 * selected flags, leading and trailing annotated strings, nullable count, size and click handler,
 * against whichever composer invokes it.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ChipLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final androidx.compose.ui.text.AnnotatedString leading;
    public final androidx.compose.ui.text.AnnotatedString trailing;
    public final boolean selected;
    public final Integer count;
    public final long size;
    public final Function0 onClick;

    public ChipLambda(androidx.compose.ui.Modifier modifier, boolean enabled, androidx.compose.ui.text.AnnotatedString leading, androidx.compose.ui.text.AnnotatedString trailing, boolean selected, Integer count, long size, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.leading = leading;
        this.trailing = trailing;
        this.selected = selected;
        this.count = count;
        this.size = size;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // The changed word is the constant 24577, an odd number, so bit 0 is set as in the other
        // restart callbacks here.
        int update = ComposeUtils.updateChangedFlags(24577);
        // count is an Integer object and goes through as is, so a null count reaches textButton
        // unchanged.
        TextButtons.textButton(this.modifier, this.enabled, this.leading, this.trailing, this.selected, this.count, this.size, this.onClick, composer, update);
        return Unit.INSTANCE;
    }
}
