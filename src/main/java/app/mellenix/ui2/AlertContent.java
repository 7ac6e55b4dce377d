/*
 * Renders an enrolment sheet on a CardSurface whose color comes from the theme background or its
 * inverse. Invoke first checks the changed bits and the composer's skipping state. When it cannot
 * skip, it picks the color inside a replace group, then hands CardSurface a remembered lambda that
 * draws EnrolmentSheetContent with all seven captured values.
 */
package app.mellenix.ui2;

import mellenix.enrolment2.CardInfoParcel;
import mellenix.enrolment2.EnrolmentResultV2;
import colors.ThemeColorSelector;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import material.CardSurface;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AlertContent implements Function2 {
    public final Function0<Unit> onClose;
    public final int count;
    public final String title;
    public final String message;
    public final List<CardInfoParcel> entries;
    public final EnrolmentResultV2 state;
    public final Function1<CardInfoParcel, Unit> onEntrySelected;

    public AlertContent(Function0<Unit> onClose, int count, String title, String message, List<CardInfoParcel> entries, EnrolmentResultV2 state, Function1<? super CardInfoParcel, Unit> onEntrySelected) {
        this.onClose = onClose;
        this.count = count;
        this.title = title;
        this.message = message;
        this.entries = entries;
        this.state = state;
        this.onEntrySelected = (Function1<CardInfoParcel, Unit>) onEntrySelected;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        boolean skippable = false;
        // Only the two low bits count: changed 2 or 6 gives 2 and allows skipping, while 0, 1 or 3
        // makes the body run.
        if((((Number) changed).intValue() & 3) == 2) {
            skippable = true;
        }

        // Nothing changed: let the composer skip this group.
        if(skippable && (((Composer) composer).getSkipping())) {
            ((Composer) composer).skipToGroupEnd();
        }
        else {
            ((Composer) composer).startReplaceGroup(561583914);
            // The color lookup sits in its own replace group with key 561583914, so the start and
            // end calls must stay paired around it.
            long color = ThemeColorSelector.selectThemeColorInverse(AppColors.getBackground(), AppColors.getBackgroundInverse(), ((Composer) composer));
            ((Composer) composer).endReplaceGroup();
            Function1<CardInfoParcel, Unit> onEntrySelected = this.onEntrySelected;
            EnrolmentResultV2 state = this.state;
            // The lambda is remembered under key -501599582 and reads onClose, count, title,
            // message and entries from the fields when it runs, with state and onEntrySelected
            // taken from the locals above; all are final, so the values match.
            CardSurface.render(null, null, color, 0L, 0.0f, (Function2) ComposableLambdas.rememberLambda(-501599582, (Function2<Composer, Integer, Unit>) (c, ch) -> { EnrolmentSheetContentKt.EnrolmentSheetContent(this.onClose, this.count, this.title, this.message, this.entries, state, onEntrySelected, c, 0); return Unit.INSTANCE; }, ((Composer) composer)), ((Composer) composer), 1572864, 59);
        }

        return Unit.INSTANCE;
    }
}
