/*
 * Restart lambda that calls CardLimitsKt.LimitSummary again with the captured flag, two line
 * counts, two strings and layout. It starts from flags 1 each time.
 */
package app.cards3;

import app.card2.CardLayoutModel;
import androidx.compose.runtime.Composer;
import recompose.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardLabelWrapper implements Function2 {
    public final boolean enabled;
    public final int minLines;
    public final int maxLines;
    public final String title;
    public final String placeholder;
    public final CardLayoutModel layout;

    /**
     * The trailing int is not stored, so the restart cannot pass the caller's flags on.
     */
    public CardLabelWrapper(boolean z, int i, int i2, String str, String str2, CardLayoutModel cardLayoutModel, int i3) {
        this.enabled = z;
        this.minLines = i;
        this.maxLines = i2;
        this.title = str;
        this.placeholder = str2;
        this.layout = cardLayoutModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        final int iJ = ComposeUtils.updateChangedFlags(1);
        final String str = this.placeholder;
        final CardLayoutModel cardLayoutModel = layout;
        // Arguments go in constructor order. The two ints share a type, and so do the two strings,
        // so swapping either pair would compile unnoticed.
        CardLimitsKt.LimitSummary(enabled, minLines, maxLines, title, str, cardLayoutModel, composer, iJ);
        return Unit.INSTANCE;
    }
}
