/*
 * Stores the four arguments of one AdvantageItem call. Each time invoke is called with a Composer,
 * it passes them to AdvancedTradingGuidanceKt.AdvantageItem with changed flags derived from 1,
 * then returns Unit.
 */
package app.home.trading;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

// Lambda for AdvantageItem() - Composer, Int -> Unit
public final class LabeledAction implements Function2 {

    public final String label;
    public final int color;
    public final int offsetX;
    public final String labelId;

    /**
     * flags is ignored. The constructor takes label first, but AdvantageItem receives color
     * first.
     */
    public LabeledAction(String label, int color, int offsetX, String labelId, int flags) {
        this.color = color;
        this.offsetX = offsetX;
        this.label = label;
        this.labelId = labelId;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int n = 1;
        ((Integer) p2).intValue();

        // Every invocation passes the same changed value, computed from n = 1.
        int changed = ComposeUtils.updateChangedFlags(n);

        AdvancedTradingGuidanceKt.AdvantageItem(
                this.color,
                this.offsetX,
                this.label,
                this.labelId,
                composer,
                changed
        );
        return Unit.INSTANCE;
    }
}
