/*
 * Renders the enrolment steps section on a themed CardSurface. Invoke skips the whole body when
 * the changed bits equal 2 and the composer is skipping. Otherwise it picks the background color
 * inside a replace group, then passes CardSurface a remembered EnrolStepsSection. That section is
 * built from the captured profile and user states, both callbacks and five boolean flags.
 */
package app.mellenix.ui2;

import app.enrolment.ProfileState;
import app.enrolment.UserState;
import colors.ThemeColorSelector;
import composable.ComposableLambdas;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import material.CardSurface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomBarContent implements Function2 {
    public final boolean enabled;
    public final UserState state;
    public final boolean primary;
    public final boolean secondary;
    public final ProfileState model;
    public final boolean loading;
    public final boolean visible;
    public final Function0<Unit> onPrimary;
    public final Function0<Unit> onSecondary;

    /**
     * Parameter order differs from field order, and EnrolStepsSection below is built in this same
     * parameter order, so adding or reordering parameters means updating that call too.
     */
    public BottomBarContent(ProfileState model, UserState state, Function0 onPrimary, Function0 onSecondary, boolean enabled, boolean primary, boolean secondary, boolean loading, boolean visible) {
        this.enabled = enabled;
        this.state = state;
        this.primary = primary;
        this.secondary = secondary;
        this.model = model;
        this.loading = loading;
        this.visible = visible;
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
            // Key 561583914 groups just this lookup, the same key the other themed surfaces in
            // this package use; start and end must stay paired.
            long color = ThemeColorSelector.selectThemeColorInverse(AppColors.background, AppColors.backgroundInverse, ((Composer) composer));
            ((Composer) composer).endReplaceGroup();
            Function0<Unit> onPrimary = this.onPrimary;
            boolean enabled = this.enabled;
            UserState state = this.state;
            boolean primary = this.primary;
            boolean secondary = this.secondary;
            ProfileState model = this.model;
            boolean loading = this.loading;
            boolean visible = this.visible;
            // EnrolStepsSection is a separate object remembered under key -2017333395 rather than
            // an inline lambda; each value it gets was copied to a local first, except
            // onSecondary, which is read straight from the field.
            CardSurface.render(null, null, color, 0L, 0.0f, ComposableLambdas.rememberLambda(-2017333395, new EnrolStepsSection(model, state, onPrimary, this.onSecondary, enabled, primary, secondary, loading, visible), ((Composer) composer)), ((Composer) composer), 1572864, 59);
        }

        return Unit.INSTANCE;
    }
}
