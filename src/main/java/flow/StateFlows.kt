package flow

/** kotlinx.coroutines' StateFlow: a flow that always has a current value. */
typealias StateFlow<T> = kotlinx.coroutines.flow.StateFlow<T>

/** kotlinx.coroutines' MutableStateFlow: a StateFlow whose value can be set. */
typealias MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

/** kotlinx.coroutines' FlowCollector, as the collectors here name it. */
typealias ValueCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

/** A [MutableStateFlow] holding [value] to start with. */
@Suppress("FunctionName")
fun <T> MutableStateFlow(value: T): MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)
