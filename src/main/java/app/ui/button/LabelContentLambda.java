package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs TextStatusWarning with the captured style, text, maxLines and letterSpacing. The
 * constructor's changed value is dropped.
 */
public final class LabelContentLambda implements Function2 {
    public final d1.i_2.a_2 style;
    public final String text;
    public final int maxLines;
    public final long letterSpacing;

    public LabelContentLambda(d1.i_2.a_2 style, String text, int maxLines, long letterSpacing, int changed) {
        this.style = style;
        this.text = text;
        this.maxLines = maxLines;
        this.letterSpacing = letterSpacing;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Q0.i_2 composer = (Q0.i_2) rawComposer;
        ((Integer) rawChanged).intValue();
        // The value passed to j is fixed at 1.
        int update = E5.b_2.j(1 | 1);
        StatusMessageKt.TextStatusWarning(this.style, this.text, this.maxLines, this.letterSpacing, composer, update);
        return Unit.INSTANCE;
    }
}
