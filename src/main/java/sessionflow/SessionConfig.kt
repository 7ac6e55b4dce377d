package sessionflow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A cold stream of session values, such as whether a token is held. */
typealias SessionConfig<T> = Flow<T>

/** A [SessionConfig] whose values [block] emits each time it is collected. */
fun <T> SessionConfig(block: suspend FlowCollector<T>.() -> Unit): SessionConfig<T> = flow(block)
