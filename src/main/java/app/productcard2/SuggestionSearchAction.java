/*
 * Holds every argument of one renderProductCard call and replays that call when it is invoked with
 * a composer, so the product card can be composed again with identical inputs.
 */
package app.productcard2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.payments.accounts.CardLifecycleState;

public final class SuggestionSearchAction implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String name;
    public final String description;
    public final int count;
    public final float height;
    public final CardLifecycleState state;
    public final String imageUrl;
    /**
     * Changed flags captured from the original call; bit 0 is forced on when the call is replayed.
     */
    public final int changed;
    /**
     * Default-parameter mask captured from the original call.
     */
    public final int defaults;

    /**
     * Parameters are stored in the same order that renderProductCard takes them.
     */
    public SuggestionSearchAction(androidx.compose.ui.Modifier modifier, String name, String description, int count, float height, CardLifecycleState state, String imageUrl, int changed, int defaults) {
        this.modifier = modifier;
        this.name = name;
        this.description = description;
        this.count = count;
        this.height = height;
        this.state = state;
        this.imageUrl = imageUrl;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The lowest bit is set on the captured changed flags before they go through updateChangedFlags. The
        // defaults mask is passed on unchanged.
        ProductCardKt.renderProductCard(this.modifier, this.name, this.description, this.count, this.height, this.state, this.imageUrl, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
