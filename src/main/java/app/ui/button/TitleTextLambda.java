package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs AnnotatedStatusWarning with the captured text source, style, maxLines and fontSize. The
 * changed argument is discarded.
 */
public final class TitleTextLambda implements Function2 {
    public final N1.b_2 textSource;
    public final d1.i_2.a_2 textStyle;
    public final int maxLines;
    public final long fontSize;

    public TitleTextLambda(N1.b_2 textSource, d1.i_2.a_2 textStyle, int maxLines, long fontSize, int changed) {
        this.textSource = textSource;
        this.textStyle = textStyle;
        this.maxLines = maxLines;
        this.fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Q0.i_2 composer = (Q0.i_2) rawComposer;
        ((Integer) rawChanged).intValue();
        // The value passed to j is always 1.
        int update = E5.b_2.j(1 | 1);
        StatusMessageKt.AnnotatedStatusWarning(this.textSource, this.textStyle, this.maxLines, this.fontSize, composer, update);
        return Unit.INSTANCE;
    }
}
