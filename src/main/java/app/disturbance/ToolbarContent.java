/*
 * Shows an offer card. A displayable, click and dismiss callbacks, a dismissed flag and a limit
 * are kept. invoke passes all but limit to OfferComposables.showOfferCard and uses limit only to
 * derive the flags.
 */
package app.disturbance;

import app.display.Displayable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ToolbarContent implements Function2 {
    public final Displayable displayable;
    public final boolean dismissed;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final int limit;

    /**
     * limit is the first constructor argument even though it is the last field. The dismissed flag
     * comes last and is passed after both callbacks.
     */
    public ToolbarContent(int limit, Displayable displayable, Function0 onClick, Function0 onDismiss, boolean dismissed) {
        this.displayable = displayable;
        this.dismissed = dismissed;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // limit is ORed with 1, so 10 becomes 11.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.limit | 1);
        Function0 onClick = this.onClick;
        // The local named objectInputStream holds only the dismiss callback.
        Function0 objectInputStream = this.onDismiss;
        OfferComposables.showOfferCard(this.displayable, onClick, objectInputStream, this.dismissed, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
