/*
 * Shows a title with an icon for exploring new cards, with $onClick passed along, but only when
 * $showExplore is true; when it is false the body draws nothing.
 */
package app.disturbance;

import faq.model.common.uitoolkit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExploreCardsLambda implements Function2 {
    public final boolean $showExplore;
    public final Function0<Unit> $onClick;

    public ExploreCardsLambda(boolean showExplore, Function0<Unit> onClick) {
        this.$showExplore = showExplore;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (this.$showExplore) {
            // The test tag is the decimal text of the explore-cards resource id; the changed mask
            // passed is 0, so no change information goes to the callee.
            CategoryComposables.showTitleWithIcon(H0.p_2.f(R.string.Finances_ExploreNewCards, composer), 0, String.valueOf(nb.features.mmf.R.id.contextual_entry_explore_cards), this.$onClick, composer, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
