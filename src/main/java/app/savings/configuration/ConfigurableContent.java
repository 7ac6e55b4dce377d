/*
 * Holds a WatchlistUiState.Content and three callbacks, and its invoke re-runs WatchlistContent
 * with them for the given Composer. The second argument must be a non-null Integer, as getClass()
 * throws otherwise. Its value is ignored; the stored $changed is OR-ed with 1 and passed through
 * updateChangedFlags instead.
 */
package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfigurableContent implements Function2 {

    public final WatchlistUiState.Content config;

    public final Function1 onChange;

    public final Function0 onDismiss;

    public final Function1 onSelect;

    public final int $changed;

    public ConfigurableContent(WatchlistUiState.Content config, Function1 onChange, Function0 onDismiss, Function1 onSelect, int changed) {
        this.config = config;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Example: a stored 4 becomes updateChangedFlags(5).
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        WatchlistConfigurationKt.WatchlistContent(this.config, this.onChange, this.onDismiss, this.onSelect, (androidx.compose.runtime.Composer) obj, $changed);
        return Unit.INSTANCE;
    }
}
