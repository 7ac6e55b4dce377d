package flow2

import j9.h_2
import kotlin.jvm.internal.Ref

/**
 * The collector behind [PredicateFlow]: drops values while [predicate] holds, then passes the
 * first failing value and every later one on to [downstream] (a drop-while). [matched] records
 * that the predicate has failed once.
 */
class SubscriptionsView<T>(
    private val matched: Ref.BooleanRef,
    private val downstream: h_2<T>,
    private val predicate: suspend (T) -> Boolean
) : h_2<T> {
    override suspend fun emit(value: T) {
        if (matched.element) {
            downstream.emit(value)
        } else if (!predicate(value)) {
            matched.element = true
            downstream.emit(value)
        }
    }
}
