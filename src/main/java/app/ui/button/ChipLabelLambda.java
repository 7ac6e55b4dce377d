/*
 * Restart callback for StatusMessageKt.StatusMessage: it stores the modifier companion, text, line
 * limit, font size, annotated string and two flag words, and on invoke calls StatusMessage again
 * with the given composer.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ChipLabelLambda implements Function2 {
    public final androidx.compose.ui.Modifier.Companion style;
    public final String text;
    public final int maxLines;
    public final long fontSize;
    public final androidx.compose.ui.text.AnnotatedString colors;
    public final int flags;
    public final int flags2;

    public ChipLabelLambda(androidx.compose.ui.Modifier.Companion style, String text, int maxLines, long fontSize, androidx.compose.ui.text.AnnotatedString colors, int flags, int flags2) {
        this.style = style;
        this.text = text;
        this.maxLines = maxLines;
        this.fontSize = fontSize;
        this.colors = colors;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // Only flags is OR-ed with 1 before being passed to j. flags2 is kept but not passed:
        // StatusMessage has no default parameters.
        int update = ComposeUtils.updateChangedFlags(this.flags | 1);
        // The arguments follow the constructor's order, style, text, maxLines, fontSize then
        // colors, and the call ends with the composer and the single converted changed word.
        StatusMessageKt.StatusMessage(this.style, this.text, this.maxLines, this.fontSize, this.colors, composer, update);
        return Unit.INSTANCE;
    }
}
