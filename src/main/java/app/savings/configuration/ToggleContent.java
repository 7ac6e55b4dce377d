package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {

    public final boolean enabled;

    public final Function0 onClick;

    public final int $changed;

    public ToggleContent(boolean enabled, Function0 onClick, int changed) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The passed Integer must be non-null, since getClass() throws on null. ConfirmButton gets
        // ComposeUtils.updateChangedFlags of the stored flags OR-ed with 1.
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        WatchlistConfigurationKt.ConfirmButton(this.enabled, this.onClick, (androidx.compose.runtime.Composer) obj, $changed);
        return Unit.INSTANCE;
    }
}
