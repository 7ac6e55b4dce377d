@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package j9

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/** kotlinx FlowCollector under its minified name. */
interface h_2<T> : FlowCollector<T>

/**
 * kotlinx Flow under its minified name: implementers collect into an h_2, and the library's collect
 * hands any other collector on to it.
 */
interface g_2<T> : Flow<T> {

    suspend fun collect(collector: h_2<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        collect(collector as? h_2<T> ?: object : h_2<T> {
            override suspend fun emit(value: T) = collector.emit(value)
        })
    }
}

/** kotlinx SharedFlow under its minified name. */
@SubclassOptInRequired(ExperimentalForInheritanceCoroutinesApi::class)
interface s0_2<T> : SharedFlow<T>

/** kotlinx MutableSharedFlow under its minified name: a is tryEmit. */
@SubclassOptInRequired(ExperimentalForInheritanceCoroutinesApi::class)
interface k0_2<T> : MutableSharedFlow<T>, s0_2<T> {

    fun a(value: T): Boolean = tryEmit(value)
}

/** kotlinx MutableStateFlow under its minified name: d is compareAndSet. */
class t0_2<T>(private val state: MutableStateFlow<T>) : MutableStateFlow<T> by state, k0_2<T> {

    fun d(expect: T, update: T): Boolean = state.compareAndSet(expect, update)

    override suspend fun collect(collector: FlowCollector<T>): Nothing = state.collect(collector)
}

private class SharedFlowOf<T>(private val flow: MutableSharedFlow<T>) : MutableSharedFlow<T> by flow, k0_2<T> {

    override suspend fun collect(collector: FlowCollector<T>): Nothing = flow.collect(collector)
}

/** kotlinx SharedFlowKt under its minified name. */
object l0_2 {

    /** MutableSharedFlow with no replay, the extra buffer and the overflow policy given. */
    @JvmStatic
    fun <T> b(extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): k0_2<T> =
        SharedFlowOf(MutableSharedFlow(0, extraBufferCapacity, onBufferOverflow))
}

/** kotlinx StateFlowKt under its minified name. */
object u0 {

    /** MutableStateFlow holding value. */
    @JvmStatic
    fun <T> a(value: T): t0_2<T> = t0_2(MutableStateFlow(value))
}
