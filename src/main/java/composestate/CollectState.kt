package composestate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** The current value of [flow]; a new value recomposes the caller. */
@Composable
fun <T> collectState(flow: StateFlow<T>): T = flow.collectAsState().value
