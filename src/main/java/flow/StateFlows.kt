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

/** kotlinx.coroutines' MutableStateFlow, as the view models here name it. */
typealias MutableStateFlow2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

/** kotlinx.coroutines' StateFlow, for the read-only side the view models hand out. */
typealias ReadOnlyStateFlow<T> = kotlinx.coroutines.flow.StateFlow<T>

/** Builds the view models' state flows. */
object StateFlowFactory {
    /** A new [MutableStateFlow2] holding [initial]. */
    @JvmStatic
    fun <T> create(initial: T): MutableStateFlow2<T> = kotlinx.coroutines.flow.MutableStateFlow(initial)
}
