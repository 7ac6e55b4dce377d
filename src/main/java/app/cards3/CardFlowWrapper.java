/*
 * Restart lambda that calls CardStateScreens.CardStateContent again with the captured modifier,
 * card state and three callbacks. It uses fresh flags of 1 and a trailing 0.
 */
package app.cards3;

import app.cards4.CardViewModel.CardState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardFlowWrapper implements Function2 {
    public final Modifier.Companion modifier;
    /**
     * Card flow state captured at construction; CardStateContent receives this same object on
     * every restart.
     */
    public final CardState flow;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function0 onFinish;

    /**
     * The trailing int is not stored; the three callbacks map in order to onBack, onNext and
     * onFinish.
     */
    public CardFlowWrapper(Modifier.Companion modifierCompanion, CardState cardState, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.modifier = modifierCompanion;
        this.flow = cardState;
        this.onBack = function0;
        this.onNext = function02;
        this.onFinish = function03;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        final int iJ = ComposeUtils.updateChangedFlags(1);
        final Function0 function0 = this.onNext;
        final Function0 function02 = this.onFinish;
        CardStateScreens.CardStateContent(this.modifier, this.flow, this.onBack, function0, function02, composer, iJ, 0);
        return Unit.INSTANCE;
    }
}
