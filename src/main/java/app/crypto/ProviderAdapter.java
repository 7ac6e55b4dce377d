/*
 * Implements CardTypeResolver by passing createEngine's type and group unchanged to
 * CardProducts.resolveCardType and returning its result.
 */
package app.crypto;

import app.card.display.CardProducts;
import app.card2.CardInfo;
import app.cards.CardTypeResolver;

public final class ProviderAdapter implements CardTypeResolver {
    @Override
    public final CardInfo createEngine(String type, String group) {
        return CardProducts.resolveCardType(type, group);
    }
}
