/*
 * Draws the enrolment intro content on a themed CardSurface, passing it only back and help
 * callbacks. Invoke skips when the changed bits equal 2 and the composer is skipping. Otherwise it
 * picks the background color in a replace group and renders a remembered lambda holding
 * EnrolIntroContent.
 */
package app.mellenix.ui2;

import colors.ThemeColorSelector;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import material.CardSurface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HeaderContent implements Function2 {
    public final Function0<Unit> onBack;
    public final Function0<Unit> onHelp;

    public HeaderContent(Function0<Unit> onBack, Function0<Unit> onHelp) {
        this.onBack = onBack;
        this.onHelp = onHelp;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        boolean skippable = false;
        if((((Number) changed).intValue() & 3) == 2) {
            skippable = true;
        }

        // Nothing changed: let the composer skip this group.
        if(skippable && (((Composer) composer).getSkipping())) {
            ((Composer) composer).skipToGroupEnd();
        }
        else {
            ((Composer) composer).startReplaceGroup(561583914);
            // Keep startReplaceGroup and endReplaceGroup paired around this single call.
            long color = ThemeColorSelector.selectThemeColorInverse(AppColors.getBackground(), AppColors.getBackgroundInverse(), ((Composer) composer));
            ((Composer) composer).endReplaceGroup();
            // The lambda, under key 388470955, reads both callbacks from the fields and passes 0
            // as the changed flags.
            CardSurface.render(null, null, color, 0L, 0.0f, (Function2) ComposableLambdas.rememberLambda(388470955, (Function2<Composer, Integer, Unit>) (c, ch) -> { EnrolIntroContentKt.EnrolIntroContent(this.onBack, this.onHelp, c, 0); return Unit.INSTANCE; }, ((Composer) composer)), ((Composer) composer), 1572864, 59);
        }

        return Unit.INSTANCE;
    }
}
