/*
 * Lets flatMapIterable emit each element of an emitted list on its own.
 */
package app.consent4

import io.reactivex.rxjava3.functions.Function

internal object ListToIterable : Function<List<*>, Iterable<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(list: List<*>): Iterable<Any> = list as Iterable<Any>
}
