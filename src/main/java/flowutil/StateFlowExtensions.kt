package flowutil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow as readOnlyStateFlow

/** The read-only view of this state flow, so holders of it cannot set the value. */
fun <T> MutableStateFlow<T>.asStateFlow(): StateFlow<T> = readOnlyStateFlow()
