/*
 * Turns a TinkTransactionCategories value into its transactionCategories list as an Iterable, for
 * RxJava operators such as flattenAsObservable.
 */
package app.tink

import io.reactivex.rxjava3.functions.Function
import app.tink.model.TinkTransactionCategories

class CategoryListExtractor<T, R> : Function<TinkTransactionCategories, Iterable<T>> {

    override fun apply(categories: TinkTransactionCategories): Iterable<T> {
        return categories.transactionCategories as Iterable<T>
    }

    companion object {

        private val instance: CategoryListExtractor<Any?, Any?> =
                CategoryListExtractor<Any?, Any?>()


        /**
         * One shared instance serves every T and R; type arguments are erased at run time, so this
         * cast checks nothing.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T, R> instance(): CategoryListExtractor<T, R> {
            return instance as CategoryListExtractor<T, R>
        }
    }

}
