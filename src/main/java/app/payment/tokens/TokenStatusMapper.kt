/*
 * Turns a (code, reference) pair into a CategoryTokenStatus for the fixed category. The pair's
 * reference is kept unchanged.
 */
package app.payment.tokens

import cards.CardType

class TokenStatusMapper(private val cardCategory: CardType):
        I8.g_2<Pair<Int?, String>, CardTokenStatus.CategoryTokenStatus> {

    override fun apply_2(kvPair: Pair<Int?, String>): CardTokenStatus.CategoryTokenStatus {
        // A null code throws NullPointerException here. For example, (3, "r1") maps to NEEDS_IAV
        // with reference "r1", and 15003 or 0 maps to UNKNOWN.
        val status = when (kvPair.first!!) {
            2 -> EnrollmentStatus.PENDING
            3 -> EnrollmentStatus.NEEDS_IAV
            4 -> EnrollmentStatus.SUSPENDED
            5 -> EnrollmentStatus.ACTIVE
            else -> EnrollmentStatus.UNKNOWN
        }
        return CardTokenStatus.CategoryTokenStatus(cardCategory, status, kvPair.second)
    }
}
