package app.crypto

import app.card2.Card
import app.card2.CardList
import io.reactivex.rxjava3.functions.Function

/**
 * Functions the cards repository applies to the cards service's answers.
 */
internal object CardTypeOptionUpdateScope {

    /** Turns the service's card list into its cards, so they can be emitted one by one. */
    object Mapper : Function<CardList, Iterable<Card>> {
        override fun apply(t: CardList): Iterable<Card> = t.cards
    }
}
