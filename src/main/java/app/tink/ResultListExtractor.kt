/*
 * Turns a ProviderList into its providers list as an Iterable for RxJava flattening operators.
 */
package app.tink

import io.reactivex.rxjava3.functions.Function
import provider.ProviderList

class ResultListExtractor<T, R> : Function<ProviderList, Iterable<T>> {

    override fun apply(providerList: ProviderList): Iterable<T> {
        return providerList.providers as Iterable<T>
    }

    companion object {

        private val instance: ResultListExtractor<Any?, Any?> =
                ResultListExtractor<Any?, Any?>()


        /**
         * The single instance is reused for any T and R; the cast is unchecked because generics
         * are erased.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T, R> instance(): ResultListExtractor<T, R> {
            return instance as ResultListExtractor<T, R>
        }
    }

}
