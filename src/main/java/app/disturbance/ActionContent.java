/*
 * Adapts a captured enabled flag and click callback to Kotlin's two-argument function shape.
 * Invoking it with a composer and a change mask redraws the add-banks button through
 * ProductListSections.addBanksButton.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionContent implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;

    public ActionContent(boolean enabled, Function0 onClick, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // The first argument must be a Compose Composer and the second a non-null Integer, or a
        // cast throws before anything is drawn.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // ComposeUtils.updateChangedFlags always receives the constant 1 here.
        int updatedFlags = ComposeUtils.updateChangedFlags(1);
        Function0 onClick = this.onClick;
        ProductListSections.addBanksButton(this.enabled, onClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
