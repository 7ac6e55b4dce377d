/*
 * Takes the transactions list out of a (page index, TransactionResult) pair and drops the index,
 * so each page's rows can be flattened into one stream.
 */
package app.tink

import io.reactivex.rxjava3.functions.Function
import app.tink.model.TransactionResult

class ResponsePageExtractor<T, R> : Function<Pair<T, TransactionResult>, Iterable<R>> {

    override fun apply(pair: Pair<T, TransactionResult>): Iterable<R> {
        return pair.second.transactions as Iterable<R>
    }

    companion object {

        private val instance: ResponsePageExtractor<Any?, Any?> =
                ResponsePageExtractor<Any?, Any?>()


        /**
         * Same shared-instance pattern as the other extractors: erased generics let one object
         * pass for any T and R unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T, R> instance(): ResponsePageExtractor<T, R> {
            return instance as ResponsePageExtractor<T, R>
        }
    }

}
