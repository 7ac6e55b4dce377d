/*
 * Restart callback that calls StatusMessageKt.TextStatusWarning again with the captured modifier
 * companion, text, line limit and letter spacing.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class LabelContentLambda implements Function2 {
    public final androidx.compose.ui.Modifier.Companion style;
    public final String text;
    public final int maxLines;
    public final long letterSpacing;

    public LabelContentLambda(androidx.compose.ui.Modifier.Companion style, String text, int maxLines, long letterSpacing, int changed) {
        this.style = style;
        this.text = text;
        this.maxLines = maxLines;
        this.letterSpacing = letterSpacing;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // The changed word starts from 1 | 1, which is 1, so only bit 0 is offered; the trailing 0
        // fills TextStatusWarning's last int argument with no bits set.
        int update = ComposeUtils.updateChangedFlags(1 | 1);
        StatusMessageKt.TextStatusWarning(this.style, this.text, this.maxLines, this.letterSpacing, composer, update, 0);
        return Unit.INSTANCE;
    }
}
