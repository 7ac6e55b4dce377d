package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** A [MutableStateFlow] holding [value] to start with. */
@Suppress("FunctionName")
fun <T> MutableStateFlow(value: T): MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)

/** Builds the view models' state flows. */
object StateFlowFactory {
    /** A new [MutableStateFlow] holding [initial]. */
    @JvmStatic
    fun <T> create(initial: T): MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(initial)
}
