/*
 * Composable content lambda that resolves a surface color from the theme and draws a CardSurface.
 * The surface's body is a CardActivationScreen built from the captured initial step and the back
 * and next callbacks.
 */
package app.cards3;

import app.cards4.CardViewModel.CardState.Initial;
import colors.ThemeColors;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import material.CardSurface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardFlowSurface implements Function2 {
    /**
     * Initial card state, handed unchanged to CardActivationScreen.
     */
    public final Initial step;
    public final Function0<Unit> onBack;
    public final Function0<Unit> onNext;

    public CardFlowSurface(Initial initial, Function0 function0, Function0 function02) {
        this.step = initial;
        this.onBack = function0;
        this.onNext = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The color comes from ThemeColors.resolve, given the primary and secondary surface
            // colors and the current composer.
            final long j = ThemeColors.resolve(AppColors.getPrimarySurface(), AppColors.getSecondarySurface(), composer);
            final Function0<Unit> onBack = this.onBack;
            final Function0<Unit> onNext = this.onNext;
            final Initial step = this.step;
            // A new CardActivationScreen is created on each pass that is not skipped and is passed
            // through ComposableLambdas.rememberLambda under a fixed key.
            CardSurface.surface(null, null, j, 0L, 0.0f, (Function2) ComposableLambdas.rememberLambda(-1329660535, new CardActivationScreen(step, onBack, onNext), composer), composer, 1572864, 59);
        }
        return Unit.INSTANCE;
    }
}
