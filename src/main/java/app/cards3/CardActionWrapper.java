/*
 * Re-runs CardStateScreens.ConfirmCardContent with the action and change flags captured when this
 * restart lambda was built, so a later recomposition can call it again with the same inputs.
 */
package app.cards3;

import androidx.compose.runtime.Composer;
import recompose.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ConfirmCardContent. It carries the caller's change flags from the first call.
 */
public final class CardActionWrapper implements Function2 {
    public final Function0 action;
    public final int changed;

    public CardActionWrapper(int i, Function0 function0) {
        this.action = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before the flags go through updateChangedFlags: stored flags 6 become
        // 7, and stored flags 1 stay 1.
        final int iJ = ComposeUtils.updateChangedFlags(changed | 1);
        CardStateScreens.ConfirmCardContent(action, composer, iJ);
        return Unit.INSTANCE;
    }
}
