/*
 * Turns a ProductResults value into its results list as an Iterable for RxJava flattening
 * operators.
 */
package app.tink

import io.reactivex.rxjava3.functions.Function
import app.product2.ProductResults

class HoldingListExtractor<T, R> : Function<ProductResults, Iterable<T>> {

    override fun apply(productResults: ProductResults): Iterable<T> {
        return productResults.results as Iterable<T>
    }

    companion object {

        private val instance: HoldingListExtractor<Any?, Any?> =
                HoldingListExtractor<Any?, Any?>()


        /**
         * The one instance is shared across all T and R; erased generics make this cast unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T, R> instance(): HoldingListExtractor<T, R> {
            return instance as HoldingListExtractor<T, R>
        }
    }

}
