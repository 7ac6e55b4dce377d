package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs StatusMessage with the captured arguments in their original order.
 */
public final class ChipLabelLambda implements Function2 {
    public final d1.i_2.a_2 style;
    public final String text;
    public final int maxLines;
    public final long fontSize;
    public final N1.b_2 colors;
    public final int flags;
    public final int flags2;

    public ChipLabelLambda(d1.i_2.a_2 style, String text, int maxLines, long fontSize, N1.b_2 colors, int flags, int flags2) {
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
        Q0.i_2 composer = (Q0.i_2) rawComposer;
        ((Integer) rawChanged).intValue();
        // Only flags is OR-ed with 1 before being passed to j. flags2 goes through as the last
        // argument exactly as stored.
        int update = E5.b_2.j(this.flags | 1);
        StatusMessageKt.StatusMessage(this.style, this.text, this.maxLines, this.fontSize, this.colors, composer, update, this.flags2);
        return Unit.INSTANCE;
    }
}
