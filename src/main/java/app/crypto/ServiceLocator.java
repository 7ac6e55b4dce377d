package app.crypto;

import app.card2.Card;

import nb.common.networking.rest.RestRequest;

/**
 * Hands out caches by name and the session store, and offers shutdown.
 */
public interface ServiceLocator {
    void shutdown();
    F8.n_2<Card> createCall(RestRequest patch, String cardId);
    F8.n_2<Card> getRepository(String cardId);
    F8.i_2<Card> getSessionStore();

    /** The card with this id, from the per-card cache. */
    default F8.n_2<Card> getCard(String cardId) {
        return getRepository(cardId);
    }

    /** Every card of the session, one by one. */
    default F8.i_2<Card> getCards() {
        return getSessionStore();
    }
}
