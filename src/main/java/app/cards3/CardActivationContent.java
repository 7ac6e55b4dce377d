/*
 * Draws the card activation prompt as an icon button. It reads spacing, the primary color, the
 * advice drawable and three string resources, then passes them to ButtonLayouts.iconButton with a
 * remembered handler. The handler wraps the onActivate callback and is rebuilt only when that
 * callback changes, so recompositions with the same callback reuse one instance.
 */
package app.cards3;

import app.actions.DispatchLambda;
import app.ui.button.ButtonLayouts;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import compose.theme.Dimens;
import androidx.compose.ui.Modifier;
import faq.model.common.uitoolkit.R;
import app.compose.text.ComposeStrings;
import androidx.compose.foundation.layout.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardActivationContent implements Function2 {
    /**
     * Callback the remembered handler is built around; a change in its identity is what replaces
     * the handler.
     */
    public final Function0<Unit> onActivate;

    public CardActivationContent(Function0 function0) {
        this.onActivate = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        // When the low two bits of the flag argument equal 2 and the composer allows skipping,
        // nothing is emitted on this pass.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final float spacing = Dimens.getSpacing();
            final Modifier modifierI = e_2.i(Modifier.Companion, spacing, 0.0f, spacing, spacing, 2);
            final int advice = R.drawable.advice;
            final long jH = AppColors.primary(composer);
            String strF = ComposeStrings.stringResource(R.string.Card_Household_CardActivation_Title, composer);
            String strF2 = ComposeStrings.stringResource(R.string.Card_Household_CardActivation_Description, composer);
            String strF3 = ComposeStrings.stringResource(R.string.Card_Household_CardActivation_Header, composer);
            final Integer numValueOf = advice;
            composer.startReplaceGroup(5004770);
            final Function0<Unit> function0 = this.onActivate;
            boolean changed = composer.changed(function0);
            Object objW = composer.rememberedValue();
            // A new DispatchLambda is stored on first composition, when the slot is still empty,
            // or when composer.changed reports a different callback than last time.
            if (changed || objW == Composer.Companion.getEmpty()) {
                objW = new DispatchLambda(9, function0);
                composer.updateRememberedValue(objW);
            }
            Function1 function1 = (Function1) objW;
            composer.endReplaceGroup();
            ButtonLayouts.iconButton(modifierI, numValueOf, null, jH, function1, 0L, strF, strF2, strF3, false, null, 0L, 0L, composer, 0, 0, 61876);
        }
        return Unit.INSTANCE;
    }
}
