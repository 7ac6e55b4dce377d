/*
 * Decides when transaction paging stops: given a (page index, TransactionResult) pair, it tests
 * whether pages of 500 rows reach the reported total.
 */
package app.tink

import io.reactivex.rxjava3.functions.Predicate
import app.tink.model.TransactionResult

class HasMorePagesPredicate<T : Any> : Predicate<T> {

    // true once this page reaches the total, which ends the paging
    override fun test(o: T): Boolean {
        // Any T that is not such a pair fails here with ClassCastException. With total 1200, pages
        // 0 and 1 give 500 and 1000 (false), and page 2 gives 1500 (true); total 0 stops at page
        // 0.
        val (first, second) = o as Pair<Int, TransactionResult>
        return (first + 1) * 500 >= second.total;
    }

    companion object {

        private val instance: HasMorePagesPredicate<Any> =
                HasMorePagesPredicate<Any>()


        @Suppress("UNCHECKED_CAST")
        fun <T : Any> instance(): HasMorePagesPredicate<T> {
            return instance as HasMorePagesPredicate<T>
        }
    }

}
