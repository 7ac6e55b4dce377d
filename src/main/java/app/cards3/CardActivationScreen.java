package app.cards3;

import androidx.compose.runtime.Composer;
import app.cards4.CardViewModel.CardState.Initial;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Surface content of CardFlowSurface: draws CardActivationScreen for the captured step and its
 * activate and cancel callbacks.
 */
public final class CardActivationScreen implements Function2 {
    public final Initial step;
    public final Function0<Unit> onActivate;
    public final Function0<Unit> onCancel;

    public CardActivationScreen(Initial initial, Function0 function0, Function0 function02) {
        this.step = initial;
        this.onActivate = function0;
        this.onCancel = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        // Low two bits equal to 2 with a skipping composer keep the screen drawn before.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CardActivationScreenComposables.CardActivationScreen(this.step, this.onActivate, this.onCancel, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
