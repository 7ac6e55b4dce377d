/*
 * Captures a ColumnScope, three ints and flags, and its invoke re-runs StatePlaceholder on the
 * passed Composer with them. The ColumnScope goes first, so the placeholder is composed against
 * that column's scope. The Integer argument is unboxed only so that a null fails.
 */
package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledLayoutContent implements Function2 {

    /**
     * The ColumnScope receiver that StatePlaceholder needs; it is handed in by the constructor,
     * not created here.
     */
    public final androidx.compose.foundation.layout.ColumnScope style;

    public final int width;

    public final int height;

    public final int padding;

    public final int $changed;

    public StyledLayoutContent(androidx.compose.foundation.layout.ColumnScope style, int width, int height, int padding, int changed) {
        this.style = style;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // width, height and padding pass through unchanged to StatePlaceholder. The flags become
        // androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($changed | 1), so for example 2 becomes 3.
        WatchlistConfigurationKt.StatePlaceholder(this.style, this.width, this.height, this.padding, (androidx.compose.runtime.Composer) obj, $changed);
        return Unit.INSTANCE;
    }
}
