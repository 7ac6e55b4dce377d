package app.cards;

import app.card2.CardInfo;

/**
 * Turns a card's product code (and sub-code) into its {@link CardInfo}.
 */
public interface CardTypeResolver {
    CardInfo createEngine(String type, String subCode);
}
