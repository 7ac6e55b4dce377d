/*
 * Defers an icon draw until a composer is supplied as the first argument. Only the index is kept
 * between construction and the call.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Draws index through OtherBanksScreen.drawIcon. ComposeUtils.updateChangedFlags always receives 1.
 */
public final class IndexContent implements Function2 {
    public final int index;

    public IndexContent(int index, int flags) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object model, Object size) {
        // The composer is held in a local named drawable. The change mask must still be a non-null
        // Integer for the cast to succeed.
        androidx.compose.runtime.Composer drawable = (androidx.compose.runtime.Composer) model;
        ((Integer) size).intValue();
        int updatedFlags = ComposeUtils.updateChangedFlags(1);
        OtherBanksScreen.drawIcon(this.index, drawable, updatedFlags);
        return Unit.INSTANCE;
    }
}
