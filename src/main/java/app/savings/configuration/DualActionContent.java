package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualActionContent implements Function2 {

    public final Function0 onPrimary;

    public final Function0 onSecondary;

    public final int $changed;

    public DualActionContent(Function0 onPrimary, Function0 onSecondary, int changed) {
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The incoming Integer is only unboxed, so a null throws. The stored $changed is OR-ed
        // with 1 and goes through ComposeUtils.updateChangedFlags, so for example 0 becomes 1.
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        WatchlistConfigurationKt.UnauthorizedState(this.onPrimary, this.onSecondary, (androidx.compose.runtime.Composer) obj, $changed);
        return Unit.INSTANCE;
    }
}
