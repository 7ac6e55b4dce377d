/*
 * Keeps any pair whose code is not 15003, including a null code; one shared instance in the
 * companion is reused.
 */
package app.payment.tokens

class NotRateLimitedPredicate<T: Any?>: I8.h_2<Pair<Int?, T>> {

    // drops lookups that reported 15003
    override fun test(pair: Pair<Int?, T>): Boolean {
        return (pair.first == null || pair.first != 15003)
    }

    companion object {

        @JvmField
        val instance = NotRateLimitedPredicate<Any>()

    }

}
