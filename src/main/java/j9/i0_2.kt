package j9

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** kotlinx's SafeFlow (what `flow { }` builds) under its minified name: collecting runs block. */
class i0_2<T>(block: suspend FlowCollector<T>.() -> Unit) : Flow<T> {

    private val flow: Flow<T> = flow(block)

    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)
}
