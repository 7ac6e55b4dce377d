/*
 * A composable lambda that draws CardStatusContent for the captured card. It uses the feature
 * settings read from the product card fragment when the lambda runs.
 */
package app.productcard3;

import androidx.compose.runtime.Composer;

import app.card.display.CardStatusView;
import app.card2.Card;
import app.common.features.FeatureFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableScreen implements Function2 {
    public final Card theme;
    public final ProductCardFragment screenState;

    public ComposableScreen(Card theme,
                            ProductCardFragment screenState) {
        this.theme = theme;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object composer, Object param) {
        Composer comp = (Composer) composer;
        // Only the low two bits are tested. For flags 2, 2 & 3 = 2, so the group is skipped if the
        // composer allows it. Flags 0, 1 or 3 always draw.
        int flags = ((Number) param).intValue();

        // Nothing changed and the composer may skip: skip this group.
        if ((flags & 3) == 2 && comp.getSkipping()) {
            comp.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        // Feature settings are fetched on every run that is not skipped, not captured at
        // construction.
        FeatureFlags features = this.screenState.getFeatureSettings();
        CardStatusView.CardStatusContent(this.theme, features, comp, 8);
        return Unit.INSTANCE;
    }
}
