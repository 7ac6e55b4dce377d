/*
 * Restart callback that re-runs StatusMessageKt.AnnotatedStatusWarning with the captured annotated
 * text, modifier companion, line limit and font size.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class TitleTextLambda implements Function2 {
    public final androidx.compose.ui.text.AnnotatedString textSource;
    public final androidx.compose.ui.Modifier.Companion textStyle;
    public final int maxLines;
    public final long fontSize;

    public TitleTextLambda(androidx.compose.ui.text.AnnotatedString textSource, androidx.compose.ui.Modifier.Companion textStyle, int maxLines, long fontSize, int changed) {
        this.textSource = textSource;
        this.textStyle = textStyle;
        this.maxLines = maxLines;
        this.fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Integer) rawChanged).intValue();
        // 1 | 1 is 1, so the changed word starts from bit 0 alone; the trailing 0 is
        // AnnotatedStatusWarning's last int argument, with no bits set. The text comes first here,
        // unlike TextStatusWarning, where the modifier leads.
        int update = ComposeUtils.updateChangedFlags(1 | 1);
        StatusMessageKt.AnnotatedStatusWarning(this.textSource, this.textStyle, this.maxLines, this.fontSize, composer, update, 0);
        return Unit.INSTANCE;
    }
}
