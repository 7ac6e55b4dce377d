/*
 * Compose function object for one settings row: invoke casts its first argument to a Composer and
 * passes the stored label, hint, enabled flag and click callback to
 * UsageAreaSectionsKt.SettingsItem.
 */
package app.cards.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionLambda implements Function2 {
    public final String label;
    public final String hint;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Kept from the constructor's changed argument; unlike most lambdas here, this one reuses its
     * own stored mask on every invoke.
     */
    public final int flags;

    public ActionLambda(String label, String hint, boolean enabled, Function0 onClick, int changed) {
        this.label = label;
        this.hint = hint;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object s, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        ((Number) changed).intValue();
        // The low bit of flags is always set before ComposeUtils.updateChangedFlags; for example, flags 6 becomes 7.
        UsageAreaSectionsKt.SettingsItem(label, hint, enabled, onClick, composer, ComposeUtils.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }

}
