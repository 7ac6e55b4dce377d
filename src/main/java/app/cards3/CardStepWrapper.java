/*
 * Holds the start and end callbacks, the initial card state and the first call's flags, and on
 * invocation passes them straight back to the activation composable.
 */
package app.cards3;

import app.cards4.CardViewModel.CardState.Initial;
import androidx.compose.runtime.Composer;
import recompose.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ActivateCardContent. It keeps the original change flags.
 */
public final class CardStepWrapper implements Function2 {
    public final Function0 onStart;
    public final Function0 onEnd;
    public final Initial step;
    /**
     * Flags from the original call; bit 0 is forced on at restart, so 2 becomes 3.
     */
    public final int changed;

    public CardStepWrapper(Function0 function0, Function0 function02, Initial initial, int i) {
        this.onStart = function0;
        this.onEnd = function02;
        this.step = initial;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        final int iJ = ComposeUtils.updateChangedFlags(changed | 1);
        final Function0 function0 = this.onEnd;
        final Initial initial = this.step;
        // Both callbacks share the Function0 type, so onStart must stay before onEnd here;
        // swapping them would still compile.
        CardStateScreens.ActivateCardContent(onStart, function0, initial, composer, iJ);
        return Unit.INSTANCE;
    }
}
