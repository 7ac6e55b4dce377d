/*
 * Each collection passes a fresh boolean flag, the downstream collector and the predicate to
 * SubscriptionsView.
 */
package flow2

import j9.g_2
import j9.h_2
import kotlin.jvm.internal.Ref

class PredicateFlow<T>(
    private val upstream: g_2<T>,
    private val transform: suspend (T) -> Boolean
) : g_2<T> {
    override suspend fun collect(collector: h_2<T>) {
        val emitted = Ref.BooleanRef()
        upstream.collect(SubscriptionsView(emitted, collector, transform))
    }
}
