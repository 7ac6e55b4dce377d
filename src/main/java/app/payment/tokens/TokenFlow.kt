/*
 * For each token reference, builds the stream from TokenFetcher and checks it with
 * NotRateLimitedPredicate in k. It then maps it to the card category with TokenStatusMapper in r.
 * A NOT_FOUND status with an empty reference is passed to l.
 */
package app.payment.tokens

import cards.CardType

fun TapAndPayClients.fetchTokenStatuses(tokenRefs: List<String>,
                                        cardType: Int, cardCategory: CardType): F8.n_2<CardTokenStatus.CategoryTokenStatus> {
    return R8.y_2(F8.i_2.p(tokenRefs), TokenFetcher(this, cardType))
            .k(NotRateLimitedPredicate.instance)
            .r(TokenStatusMapper(cardCategory))
            .l(CardTokenStatus.CategoryTokenStatus(cardCategory, EnrollmentStatus.NOT_FOUND, ""))
}
