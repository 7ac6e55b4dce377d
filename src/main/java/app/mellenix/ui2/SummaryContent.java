/*
 * Renders the enrolment steps content on a CardSurface tinted from the background or its inverse.
 * Invoke skips when the changed bits are 2 and the composer is skipping. Otherwise it takes the
 * color inside a replace group and passes CardSurface a remembered lambda. That lambda calls
 * EnrolStepsContent with the card info, enabled flag, provider state, card type and three
 * callbacks.
 */
package app.mellenix.ui2;

import app.enrolment.ProviderState;
import cards.CardType;
import mellenix.enrolment2.CardInfoParcel;
import colors.ThemeColorSelector;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import material.CardSurface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SummaryContent implements Function2 {
    public final CardInfoParcel item;
    public final boolean enabled;
    public final ProviderState model;
    public final CardType details;
    public final Function1<CardType, Unit> onDetailsChange;
    public final Function0<Unit> onPrimary;
    public final Function0<Unit> onSecondary;

    /**
     * onDetailsChange accepts a Function1 over any supertype of CardType; storing it as a
     * Function1 of CardType only narrows what it will be passed.
     */
    public SummaryContent(CardInfoParcel item, boolean enabled, ProviderState model, CardType details, Function1<? super CardType, Unit> onDetailsChange, Function0<Unit> onPrimary, Function0<Unit> onSecondary) {
        this.item = item;
        this.enabled = enabled;
        this.model = model;
        this.details = details;
        this.onDetailsChange = (Function1<CardType, Unit>) onDetailsChange;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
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
            // Paired start and end calls with key 561583914 keep this color lookup in its own
            // group.
            long color = ThemeColorSelector.selectThemeColorInverse(AppColors.getBackground(), AppColors.getBackgroundInverse(), ((Composer) composer));
            ((Composer) composer).endReplaceGroup();
            Function0<Unit> onPrimary = this.onPrimary;
            Function0<Unit> onSecondary = this.onSecondary;
            // The lambda is remembered under key -2090915205; the two action callbacks come from
            // locals and the other five values from the final fields, so all match what the
            // constructor received.
            CardSurface.render(null, null, color, 0L, 0.0f, (Function2) ComposableLambdas.rememberLambda(-2090915205, (Function2<Composer, Integer, Unit>) (c, ch) -> { EnrolStepsContentKt.EnrolStepsContent(this.item, this.enabled, this.model, this.details, this.onDetailsChange, onPrimary, onSecondary, c, 0); return Unit.INSTANCE; }, ((Composer) composer)), ((Composer) composer), 1572864, 59);
        }

        return Unit.INSTANCE;
    }
}
