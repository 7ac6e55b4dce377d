package app.wearables

import selnelio.WearablesTokenList

/**
 * Wearable payment tokens of a card: creating a token, confirming its signing and the cached
 * token list of a card.
 */
interface WearablesService {

    /** Creates a card token; emits the signing id the server asks the token to be signed with. */
    fun createCardToken(cardId: String, signedTokenRef: String): S8.w_2<String>

    /** Confirms the signing of a token with the authorisation code of the signing order. */
    fun confirmSigning(
        cardId: String,
        signedTokenRef: String,
        authorisationCode: String,
        signingOrderId: String
    ): N8.s_2

    /** The subject that holds the card's token list; [update] discards a cached list first. */
    fun getCardTokenSubject(cardId: String, update: Boolean): d9.f_2<WearablesTokenList>
}
