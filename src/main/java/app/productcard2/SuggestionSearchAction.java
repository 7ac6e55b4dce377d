package app.productcard2;

import modifier.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.payments.accounts.CardLifecycleState;

/**
 * Compose restart lambda. Each invoke draws the product card again with the values captured at
 * construction.
 */
public final class SuggestionSearchAction implements Function2 {
    public final i_2 modifier;
    public final String name;
    public final String description;
    public final int count;
    public final float height;
    public final CardLifecycleState state;
    public final String imageUrl;
    public final int changed;
    public final int defaults;

    public SuggestionSearchAction(i_2 modifier, String name, String description, int count, float height, CardLifecycleState state, String imageUrl, int changed, int defaults) {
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
        Q0.i_2 composer = (Q0.i_2) obj;
        // The lowest bit is set on the captured changed flags before they go through E5.b_2.j. The
        // defaults mask is passed on unchanged.
        ProductCardKt.renderProductCard(this.modifier, this.name, this.description, this.count, this.height, this.state, this.imageUrl, composer, E5.b_2.j(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
