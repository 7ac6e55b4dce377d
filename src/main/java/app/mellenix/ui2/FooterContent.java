/*
 * Renders the settings content lambda on a CardSurface colored from the secondary background pair.
 * After the usual skip check, invoke chooses the color. It then gives CardSurface a remembered
 * lambda that calls SettingsContentLambda with the prompt state, action callback, profile state
 * and dismiss callback.
 */
package app.mellenix.ui2;

import app.enrolment.ProfileState;
import colors.ThemeColorSelector;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import material.CardSurface;
import settings.EnrolmentPromptState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FooterContent implements Function2 {
    public final EnrolmentPromptState state;
    public final Function0<Unit> onAction;
    public final ProfileState model;
    public final Function0<Unit> onDismiss;

    public FooterContent(EnrolmentPromptState state, Function0<Unit> onAction, ProfileState model, Function0<Unit> onDismiss) {
        this.state = state;
        this.onAction = onAction;
        this.model = model;
        this.onDismiss = onDismiss;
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
            // The color comes from the secondary background and its inverse, called directly in
            // this group with no separate replace group around it.
            long color = ThemeColorSelector.selectThemeColorInverse(AppColors.getSecondaryBackground(), AppColors.getSecondaryBackgroundInverse(), ((Composer) composer));
            EnrolmentPromptState state = this.state;
            Function0<Unit> onAction = this.onAction;
            // Remembered under key 1705057246; state and onAction come from locals, while model
            // and onDismiss are read from the final fields when the lambda runs.
            CardSurface.render(null, null, color, 0L, 0.0f, (Function2) ComposableLambdas.rememberLambda(1705057246, (Function2<Composer, Integer, Unit>) (c, ch) -> { SettingsContentLambdaKt.SettingsContentLambda(state, onAction, this.model, this.onDismiss, c, 0); return Unit.INSTANCE; }, ((Composer) composer)), ((Composer) composer), 1572864, 59);
        }

        return Unit.INSTANCE;
    }
}
