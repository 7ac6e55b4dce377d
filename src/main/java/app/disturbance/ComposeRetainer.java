/*
 * Holds a block and a flags value so that a later call with a composer draws the no-loans empty
 * state via NoLoansEmptyState.showNoLoansEmptyState. The block is passed on as it was given.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ComposeRetainer implements Function2 {
    public final Function0 block;
    public final int flags;

    /**
     * The argument order is flags first, then block, which is the reverse of the field declaration
     * order.
     */
    public ComposeRetainer(int flags, Function0 block) {
        this.block = block;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object localCompositionProvider, Object changed) {
        androidx.compose.runtime.Composer compositionLocalProvider = (androidx.compose.runtime.Composer) localCompositionProvider;
        ((Integer) changed).intValue();
        // Bit 0 is forced on before ComposeUtils.updateChangedFlags, so flags 4 becomes 5 and odd values stay the same.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flags | 1);
        NoLoansEmptyState.showNoLoansEmptyState(this.block, compositionLocalProvider, updatedFlags);
        return Unit.INSTANCE;
    }
}
