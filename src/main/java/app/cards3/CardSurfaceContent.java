/*
 * Composable content lambda that resolves a surface color from the theme and draws a CardSurface.
 * The surface's body is a CardBodyContent holding the two cards, the option set, the selection and
 * confirm callbacks and the enabled flag. It skips entirely when the flags say nothing changed.
 */
package app.cards3;

import app.card2.CardModel;
import colors.ThemeColors;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import material.CardSurface;

import java.util.EnumSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardSurfaceContent implements Function2 {
    public final CardModel primaryCard;
    public final CardModel secondaryCard;
    public final EnumSet options;
    public final Function1<CardModel, Unit> onSelect;
    public final boolean enabled;
    public final Function0<Unit> onConfirm;

    public CardSurfaceContent(CardModel cardModel, CardModel cardModel2, EnumSet enumSet, Function1 function1, boolean z, Function0 function0) {
        this.primaryCard = cardModel;
        this.secondaryCard = cardModel2;
        this.options = enumSet;
        this.onSelect = function1;
        this.enabled = z;
        this.onConfirm = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        final int iIntValue = ((Number) obj2).intValue();
        // Flags 2 or 6 have low bits 2, so nothing is drawn when skipping is allowed; flags 0 or 1
        // always draw.
        if ((iIntValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final long j = ThemeColors.resolve(AppColors.getPrimarySurface(), AppColors.getSecondarySurface(), composer);
            final EnumSet options = this.options;
            final boolean enabled = this.enabled;
            final Function0<Unit> onConfirm = this.onConfirm;
            final CardModel primaryCard = this.primaryCard;
            final CardModel secondaryCard = this.secondaryCard;
            final Function1<CardModel, Unit> onSelect = this.onSelect;
            // CardBodyContent takes the six values in the same order as this constructor. A new
            // one is built on each pass that is not skipped, then goes through rememberLambda with
            // a fixed key.
            CardSurface.surface(null, null, j, 0L, 0.0f, (Function2) ComposableLambdas.rememberLambda(1552482874, new CardBodyContent(primaryCard, secondaryCard, options, onSelect, enabled, onConfirm), composer), composer, 1572864, 59);
        }
        return Unit.INSTANCE;
    }
}
