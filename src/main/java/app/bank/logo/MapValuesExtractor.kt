/*
 * Exposes a map's value lists so flattenAsObservable can emit each list separately.
 */
package app.bank.logo

import io.reactivex.rxjava3.functions.Function

internal object MapValuesExtractor : Function<Map<*, List<Any?>>, Iterable<List<Any?>>> {
    override fun apply(
        map: Map<*, List<Any?>>
    ): Collection<List<Any?>> {
        return map.values
    }
}
