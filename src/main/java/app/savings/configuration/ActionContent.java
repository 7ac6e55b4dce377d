/*
 * Re-runs ConfigurationTopBar with the stored content whenever Compose invokes it with a Composer.
 * The Integer argument is only unboxed, so a null throws, and the call gets
 * updateChangedFlags($changed | 1).
 */
package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {

    /**
     * The Function0 passed unchanged as ConfigurationTopBar's first argument.
     */
    public final Function0 content;

    public final int $changed;

    public ActionContent(int changed, Function0 content) {
        this.content = content;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        WatchlistConfigurationKt.ConfigurationTopBar(this.content, (androidx.compose.runtime.Composer) obj, $changed);
        return Unit.INSTANCE;
    }
}
