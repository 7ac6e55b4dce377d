/*
 * Keeps two Function0 callbacks and, when invoked with a Composer and an Integer, re-runs
 * EmptyWatchlistState with them in the same order. The Integer is unboxed and dropped, so only
 * whether it is null matters; the flags come from updateChangedFlags($changed | 1).
 */
package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualActionFooter implements Function2 {

    public final Function0 onPrimary;

    public final Function0 onSecondary;

    public final int $changed;

    public DualActionFooter(Function0 onPrimary, Function0 onSecondary, int changed) {
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        WatchlistConfigurationKt.EmptyWatchlistState(this.onPrimary, this.onSecondary, (androidx.compose.runtime.Composer) obj, $changed);
        return Unit.INSTANCE;
    }
}
