package j9

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The collector of a mapped flow: each value goes through transform (a suspending function taking
 * the value, compiled as a Function2 of value and continuation) and the result goes downstream.
 */
class CardBodyContent<T>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val transform: Function2<Any?, Any?, Any?>
) : kotlinx.coroutines.flow.FlowCollector<T> {

    override suspend fun emit(value: T) {
        val mapped = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> transform(value, continuation) }
        downstream.emit(mapped)
    }
}
