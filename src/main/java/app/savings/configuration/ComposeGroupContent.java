/*
 * Stores the four WatchlistSelector arguments plus a flag word, and its invoke re-runs
 * WatchlistSelector for the passed Composer. The Integer argument is only checked for null through
 * getClass(). The flags sent on are updateChangedFlags(changed | 1), so a stored 0 goes in as
 * updateChangedFlags(1).
 */
package app.savings.configuration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeGroupContent implements Function2 {

    /**
     * A Modifier, passed on as WatchlistSelector's first argument.
     */
    public final androidx.compose.ui.Modifier state;

    public final List items;

    public final String title;

    public final Function1 onSelected;

    private final int changed;

    public ComposeGroupContent(androidx.compose.ui.Modifier state, List items, String title, Function1 onSelected, int changed) {
        this.state = state;
        this.items = items;
        this.title = title;
        this.onSelected = onSelected;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WatchlistConfigurationKt.WatchlistSelector(this.state, this.items, this.title, this.onSelected, (androidx.compose.runtime.Composer) obj, $changed);
        return Unit.INSTANCE;
    }
}
