/*
 * Captures a displayable, an enabled flag and click and dismiss callbacks. Each invoke with a
 * composer hands them to OfferComposables.showOfferIfVisible together with flags from
 * ComposeUtils.updateChangedFlags.
 */
package app.disturbance;

import app.display.Displayable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class DialogContent implements Function2 {
    public final Displayable displayable;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onDismiss;

    /**
     * enabled is the last constructor argument but the second argument to showOfferIfVisible, so
     * the two positional orders differ.
     */
    public DialogContent(int flags, Displayable displayable, Function0 onClick, Function0 onDismiss, boolean enabled) {
        this.displayable = displayable;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // A change mask that is not an Integer throws ClassCastException before anything is drawn.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // ComposeUtils.updateChangedFlags always receives the constant 1 here.
        int updatedFlags = ComposeUtils.updateChangedFlags(1);
        Function0 onClick = this.onClick;
        Function0 onDismiss = this.onDismiss;
        OfferComposables.showOfferIfVisible(this.displayable, this.enabled, onClick, onDismiss, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
